/*
 * Card that lists events as rows in a vertical container, either grouped by event type or as
 * all-day then timed personal events, and can fold every row after the fifth behind a show
 * more/less button. Both fill methods clear the container, add one EventItemWithTypeView per event
 * wired to the caller's listener, hide late rows while collapsed, and end with setHiddenButton.
 * That call attaches or detaches the button, resets collapsed and runs updateHiddenItems, which
 * syncs row visibility, container margins and button text. The collapsed flag is shared by the
 * fill methods, the button click and updateHiddenItems.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import app.base.ui.DrawerNavActivity;
import app.clock.BaseEvent;
import app.clock.EventType;
import alerts.PersonalEvent;
import androidx.core.graphics.drawable.DrawableCompat;
import date.CalendarDate;
import res.ColorRes;
import res.DrawableRes;
import res.StringRes;

import calendar.etnet.com.base_app.Component.BaseView.EventCardView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EventCardListView extends EventCardView {
    /**
     * True while rows after the fifth are hidden; setHiddenButton sets it to the enabled value, so
     * an enabled card starts folded and a disabled one shows every row.
     */
    private boolean collapsed = true;
    /**
     * updateHiddenItems shows the button only when this is true and there are more than five rows.
     */
    private boolean hiddenButtonEnabled = false;
    private LinearLayout itemContainer;

    /**
     * 5 dp and 25 dp converted to pixels in the constructor; at density 2 these are 10 px and 50
     * px.
     */
    private int smallSpacing;
    private int buttonHeight;

    private FrameLayout buttonLayout;
    private AppCompatTextView toggleText;

    public interface OnEventTypeClickListener {
        void onEventTypeClick(View v, EventType eventType, BaseEvent event);
    }

    public interface OnEventClickListener {
        void onEventClick(View v, PersonalEvent event);
    }

    public EventCardListView(Context context) {
        this(context, null);
    }

    public EventCardListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventCardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Uses the system display density, not the context's resources; rounding gives whole
        // pixels, e.g. density 2.625 gives 13 px and 66 px.
        smallSpacing = Math.round(Resources.getSystem().getDisplayMetrics().density * 5);
        buttonHeight = Math.round(Resources.getSystem().getDisplayMetrics().density * 25);

        ViewGroup.MarginLayoutParams containerParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // The bottom margin reserves room for the button, e.g. 10 + 50 + 10 = 70 px at density 2;
        // updateHiddenItems later overwrites top and bottom, keeping only the side margins.
        containerParams.setMargins(smallSpacing, smallSpacing, smallSpacing, smallSpacing + buttonHeight + smallSpacing);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setLayoutParams(containerParams);
        addView(itemContainer);

        //[button]showmore button init (added by setHiddenButton)
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        // Bottom gravity pins the button to the card's bottom edge, inside the band the
        // container's bottom margin reserves.
        buttonParams.setMargins(smallSpacing, smallSpacing, 0 , smallSpacing);
        buttonParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Built here but not attached; setHiddenButton adds or removes it as a child.
        buttonLayout = new FrameLayout(context);
        buttonLayout.setLayoutParams(buttonParams);
        buttonLayout.setBackgroundResource(DrawableRes.showMoreBackground);

        toggleText = new AppCompatTextView(context);
        toggleText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(toggleText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        toggleText.setLines(1);
        toggleText.setGravity(Gravity.CENTER);
        toggleText.setTextSize(12);
        toggleText.setTextColor(getResources().getColor(ColorRes.showMoreText));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        toggleText.setLayoutParams(textParams);
        // Top padding of smallSpacing pushes the single line down within the fixed buttonHeight.
        toggleText.setPadding(0,smallSpacing,0,0);

        buttonLayout.addView(toggleText);
    }

    /**
     * Reapplies collapsed to rows from index 5 on and sets the button and container margins to
     * match. Example: with 8 rows and collapsed true, rows 5, 6 and 7 become GONE and the button
     * shows the show more text followed by (3).
     */
    private void updateHiddenItems() {
        if (itemContainer.getChildCount() > 5) {
            // items after the first five follow the collapsed state
            for (int i = 5; i < itemContainer.getChildCount(); i++) {
                View itemView = itemContainer.getChildAt(i);
                if (itemView != null) {
                    itemView.setVisibility(
                            collapsed ? GONE : VISIBLE
                    );
                }
            }

            itemContainer.requestLayout();
        }

        // [button]show more button
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) itemContainer.getLayoutParams();
        // Exactly five rows counts as nothing to fold, so the else branch hides the button and
        // zeroes the margins.
        if (itemContainer.getChildCount() > 5 && hiddenButtonEnabled) {

            containerParams.topMargin =  0;
            // Room for the button plus its top and bottom margins, e.g. 50 + 2 × 10 = 70 px at
            // density 2.
            containerParams.bottomMargin =  buttonHeight + smallSpacing * 2;

            if (collapsed) {
                // The count is the number of rows past the fifth; the default locale formats the
                // digits.
                toggleText.setText(String.format(Locale.getDefault(), getResources().getString(StringRes.showMore)+" (%d)  ", (itemContainer.getChildCount() - 5)));

                Drawable icon = ContextCompat.getDrawable(getContext(), DrawableRes.expandArrow);
                if (icon != null) {
                    // Wrapping lets DrawableCompat apply the black tint on older API levels too.
                    icon = DrawableCompat.wrap(icon);
                    DrawableCompat.setTint(icon, Color.BLACK);

                    toggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                }

            } else {
                // Reached only from a button click: setHiddenButton starts an enabled card
                // collapsed and a disabled one fails the check above, so the tracking below
                // records the expand click.
                toggleText.setText(StringRes.showLess);
                if (getContext() instanceof DrawerNavActivity)
                    ((DrawerNavActivity) getContext()).trackEvent("View", "Click_Card_More");


                Drawable icon = ContextCompat.getDrawable(getContext(), DrawableRes.collapseArrow);
                if (icon != null) {
                    icon = DrawableCompat.wrap(icon);
                    DrawableCompat.setTint(icon, Color.BLACK);

                    toggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);

                    // The 20 px gap is set only here, but it stays on the text view after the card
                    // collapses again.
                    toggleText.setCompoundDrawablePadding(20);

                }
            }

            buttonLayout.setVisibility(VISIBLE);


        } else {
            // Without a button the reserved band below the rows is removed.
            containerParams.topMargin =  0;
            containerParams.bottomMargin = 0;

            buttonLayout.setVisibility(GONE);

        }



    }

    /**
     * Called last by both fill methods, after every row exists, so updateHiddenItems sees the
     * final row count.
     */
    private void setHiddenButton(boolean enabled) {
        hiddenButtonEnabled = enabled;
        collapsed = enabled;
        if (enabled) {
            // The parent check stops a second addView on later fills, which would throw because
            // the view already has a parent.
            if (buttonLayout.getParent() == null) {
                addView(buttonLayout);
            }
            buttonLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the state; updateHiddenItems re-applies it to the existing rows
                    // without rebuilding them.
                    collapsed = !collapsed;
                    // The hide click is tracked here, since every rebuild also starts collapsed;
                    // only a DrawerNavActivity host tracks it, other hosts just skip it.
                    if (collapsed && getContext() instanceof DrawerNavActivity)
                        ((DrawerNavActivity) getContext()).trackEvent("View", "Click_Card_Hide");
                    updateHiddenItems();
                }
            });
        } else {
            // Detaches only when this card is the parent, so a button that was never attached is
            // left alone.
            if (buttonLayout.getParent() == this) {
                removeView(buttonLayout);
            }
            buttonLayout.setOnClickListener(null);
        }
        updateHiddenItems();
    }

    /**
     * Adds one row per event in the map's iteration order; the type's display name labels only the
     * first row of each type's list and later rows get an empty label.
     */
    public void setEventTypeItems(String lang, int decoColor, Map<EventType, List<BaseEvent>> itemMap, final OnEventTypeClickListener listener, boolean _hiddenButtonEnabled) {
        setDecoColor(decoColor);
        itemContainer.removeAllViews();

        for (Map.Entry<EventType, List<BaseEvent>> entry : itemMap.entrySet()) {
            final EventType eventType = entry.getKey();
            final List<BaseEvent> itemList = entry.getValue();

            for (final BaseEvent event : itemList) {
                EventItemWithTypeView eventItemView = new EventItemWithTypeView(getContext());
                eventItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventTypeClick(v, eventType, event);
                        }
                    }
                });

                String body;
                // indexOf uses equals, so an event equal to the list's first one is labelled too.
                // Codes compare case-insensitively; anything but sc or tc, null included, gives
                // the English name, and a null key gives empty labels.
                if (itemList.indexOf(event) == 0 && eventType != null) {
                    if ("sc".equalsIgnoreCase(lang))
                        body = eventType.getDisplaySc();
                    else if ("tc".equalsIgnoreCase(lang))
                        body = eventType.getDisplayTc();
                    else
                        body = eventType.getDisplayEn();
                } else {
                    body = "";
                }
                // bindEventText passes no EventType, so the row binds through bindBaseEvent and
                // the type appears only as label text.
                eventItemView.bindEventText(lang, body, event);

                //[button]Item Hidden (ItemCount > 5)
                if (itemContainer.getChildCount() >= 5 && collapsed) {
                    // Uses collapsed as left by the previous call; a count of 5 or more means this
                    // is the sixth or later row, and setHiddenButton re-applies the final state
                    // afterwards.
                    eventItemView.setVisibility(GONE);
                }
                itemContainer.addView(eventItemView);
            }
        }
        setHiddenButton(_hiddenButtonEnabled);
    }

    /**
     * Lists all-day events first, then timed ones, under one shared five-row fold; a null list is
     * skipped, and both lists are sorted in place, reordering the caller's lists.
     */
    public void setEvents(String lang, int decoColor, List<PersonalEvent> allDayItems, List<PersonalEvent> timedItems, final OnEventClickListener listener, boolean _hiddenButtonEnabled) {
        setDecoColor(decoColor);
        itemContainer.removeAllViews();

        if (allDayItems != null) {
            // getDuration is the key, so the longest all-day event comes first.
            Collections.sort(allDayItems, new Comparator<PersonalEvent>() {
                @Override
                public int compare(PersonalEvent o1, PersonalEvent o2) {
                    // Sorts by descending sort key.
                    return Long.compare(o2.getDuration(), o1.getDuration());
                }
            });
            boolean first = true;
            for (final PersonalEvent event : allDayItems) {
                EventItemWithTypeView eventItemView = new EventItemWithTypeView(getContext());
                eventItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventClick(v, event);
                        }
                    }
                });

                if (first) {
                    // Only the first all-day row carries the all-day label; the rest get an empty
                    // one.
                    eventItemView.bindEventText(lang, getContext().getString(StringRes.allDay), event);
                    first = false;
                } else {
                    eventItemView.bindEventText(lang, "", event);
                }

                //[button]Item Hidden (ItemCount > 5)
                if (itemContainer.getChildCount() >= 5 && collapsed) {
                    eventItemView.setVisibility(GONE);
                }
                itemContainer.addView(eventItemView);
            }
        }


        if (timedItems != null) {
            Collections.sort(timedItems, new Comparator<PersonalEvent>() {
                @Override
                public int compare(PersonalEvent o1, PersonalEvent o2) {
                    // Orders by start time ascending.
                    int compare = Long.compare(o1.getStartTime().getTime(), o2.getStartTime().getTime());

                    // Equal start times fall back to end time ascending; an event with no end time
                    // sorts before one with an end time, and two without an end tie.
                    if (compare != 0)
                        return compare;

                    else if (o1.getEndTime() != null && o2.getEndTime() != null)
                        return new CalendarDate(o1.getEndTime()).compareTo(new CalendarDate(o2.getEndTime().getTime()));

                    else if (o1.getEndTime() == null && o2.getEndTime() == null)
                        return 0;

                    else if (o1.getEndTime() == null)
                        return -1;

                    else
                        return 1;
                }
            });

            for (final PersonalEvent event : timedItems) {
                EventItemWithTypeView eventItemView = new EventItemWithTypeView(getContext());
                eventItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventClick(v, event);
                        }
                    }
                });

                // The label is the start time, e.g. 09:00; when start and end CalendarDate values
                // differ it becomes 09:00 -\n10:30, which EventItemWithTypeView shows on two
                // lines.
                String time = new CalendarDate(event.getStartTime()).format("HH:mm");

                String endTime = new CalendarDate(event.getEndTime()).format("HH:mm");

                if (!new CalendarDate(event.getStartTime()).equals(new CalendarDate(event.getEndTime()))) {
                    time += " -\n" + endTime;
                }


                eventItemView.bindEventText(lang, time, event);


                //[button]Item Hidden (ItemCount > 5)
                if (itemContainer.getChildCount() >= 5 && collapsed) {
                    // The count already includes the all-day rows, so timed rows are hidden once
                    // the sixth row overall is reached.
                    eventItemView.setVisibility(GONE);
                }

                itemContainer.addView(eventItemView);
            }
        }
        setHiddenButton(_hiddenButtonEnabled);
    }
}
