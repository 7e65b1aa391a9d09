/*
 * Binds one day's events into a list row: a decorated card, an optional month header, the day
 * number with a month and weekday label, and one child view per event. bind is the entry point. It
 * hides the row for a null or empty list, and also for any exception thrown while bindDay fills
 * it, so a bad event hides its whole day instead of failing the list. The abstract isHighlighted,
 * implemented by the adapter that creates the holder, decides per type whether an event uses the
 * type-labelled views.
 */
package calendar.etnet.com.base_app.EventList;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clock.BaseEvent;
import app.clock.EventType;
import alerts.PersonalEvent;

import calendar.etnet.com.base_app.Component.BaseView.EventCardView;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventItemWithTypeView;

import androidx.core.util.Pair;
import date.CalendarDate;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.base.ArrayResources;
import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

abstract class EventGroupViewHolder extends RecyclerView.ViewHolder {
    private View root = itemView;
    abstract boolean isHighlighted(EventType eventType);
    /**
     * Loaded once per holder from the resource array, then indexed by day of week in bindDay.
     */
    private String[] weekDayNames;
    EventGroupViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.event_group_item, parent, false));
        weekDayNames = parent.getContext().getResources().getStringArray(ArrayResources.week_day_names);
    }

    public void bind(String language, CalendarDate date, List<Pair<EventType, BaseEvent>> items, boolean isHeaderNeeded, boolean isTimeLabelNeeded, OnEventClickListener listener) {
        if (items == null || items.isEmpty())
            root.setVisibility(View.GONE);
        else
            try {
                bindDay(language, date, items, isHeaderNeeded, isTimeLabelNeeded, listener);
            }catch(Exception e){
                root.setVisibility(View.GONE);
            }
        }
    private void bindDay(String language, CalendarDate date, List<Pair<EventType, BaseEvent>> items, boolean isHeaderNeeded, boolean isTimeLabelNeeded, OnEventClickListener listener) {
        if (items == null)
            items = new LinkedList<>();
        View decoView = root.findViewById(IdRes.event_card);
        // The card color depends on the hosting activity. Bookmarks use one fixed color. The
        // EtnetEventListActivity and personal lists use the first event's type color when its red,
        // green and blue are all set; otherwise the card keeps whatever color it already had.
        if (decoView != null && decoView instanceof EventCardView) {
            if (root.getContext() instanceof BookmarkEventListActivity) {
                ((EventCardView) decoView).setDecoColor(root.getResources().getColor(ColorRes.bookmark_deco));
            }else if (root.getContext() instanceof EtnetEventListActivity || root.getContext() instanceof PersonalEventListActivity) {
                    if (items.size() > 0 && items.get(0) != null && items.get(0).first!=null&&items.get(0).first.getColorBlue()!=null && items.get(0).first.getColorGreen()!=null && items.get(0).first.getColorRed()!=null) {
                        ((EventCardView) decoView).setDecoColor(Color.argb(255,items.get(0).first.getColorRed(),items.get(0).first.getColorGreen(),items.get(0).first.getColorBlue()));
                    }

            }
        }
        TextView headerView = root.findViewById(IdRes.month_header);
        // Dates in the current year use the month-only format and others use the month-with-year
        // format; any language other than en formats with Locale.CHINA.
        if (isHeaderNeeded) {
                headerView.setVisibility(View.VISIBLE);
                String monthText;
                Locale l;
                if (date.getYear() == new CalendarDate().getYear()) {
                    monthText = root.getContext().getString(StringRes.month_header_format);
                    l = !"en".equals(language) ? Locale.CHINA : Locale.ENGLISH;
                } else {
                    monthText = root.getContext().getString(StringRes.month_year_header_format);
                    l = !"en".equals(language) ? Locale.CHINA : Locale.ENGLISH;
                }
                String headerString = date.format(monthText, l);
                headerView.setText(headerString);
        } else
            headerView.setVisibility(View.GONE);

        TextView day = root.findViewById(IdRes.day_of_month);
        String dayName = String.valueOf(date.getDayOfMonth());
        day.setText(dayName);

        Locale l = !"en".equals(language) ? Locale.CHINA : Locale.ENGLISH;
        // getDayOfWeek is 1-based (1 = Monday), so Monday reads week_day_names[0].
        String monthLabel = date.format("MMM", l)+ " (" +  weekDayNames[date.getDayOfWeek()-1]+")";
        ((TextView) root.findViewById(IdRes.month_label)).setText(monthLabel);

        LinearLayout lineItemLayout = root.findViewById(IdRes.event_items);
        // Holders are reused, so without this clearing a recycled row would keep the previous
        // day's event views.
        lineItemLayout.removeAllViews();
        for (Pair<EventType, BaseEvent> pair : items) {
            if (pair.first == null || pair.second == null)
                continue;

            EventItemWithTypeView view = new EventItemWithTypeView(root.getContext());
            String timeLabel = null;
            CalendarDate startDate = new CalendarDate(pair.second.getAdjustedStartTime());
            CalendarDate endDate = new CalendarDate(pair.second.getAdjustedEndTime());
            boolean isDateOnly = pair.second.getDateOnly();
            // Only a timed personal event that starts and ends on the same day gets a time label.
            // Equal start and end give one time, such as 09:00; otherwise start and end appear on
            // two lines, such as 09:00 - then 10:30. All-day, multi-day and other events get none.
            if (pair.second instanceof PersonalEvent) {
                if (isDateOnly == false) {
                    if (startDate.startOfDay().equals(endDate.startOfDay())) {
                        if(startDate.equals(endDate)){
                            timeLabel = new CalendarDate(startDate).format("HH:mm");

                        }else
                            timeLabel = new CalendarDate(startDate).format("HH:mm") + " - \n" + new CalendarDate(endDate).format("HH:mm");
                    }
                }
            }
            boolean isHighlighted = isHighlighted(pair.first);
            // The four bind calls cover a label present or absent, crossed with highlighted or
            // not; only the highlighted ones receive the event type.
            if (timeLabel != null) {
                if (isHighlighted) {
                    view.bindEventTypeText(language, timeLabel, pair.first, pair.second, isTimeLabelNeeded);
                }else
                view.bindEventTextOptional(language, timeLabel, pair.second, isTimeLabelNeeded);
            } else {
                if (isHighlighted) {
                    view.bindEventTypeOnly(language, pair.first, pair.second, isTimeLabelNeeded);
                }else
                view.bindEventOnly(language, pair.second, isTimeLabelNeeded);
            }

            // The listener may be null, in which case a click does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, pair.second);
                    }
                }
            });
            lineItemLayout.addView(view);
        }
        // Set visible at the end because a reused holder may have been hidden by an earlier empty
        // or failed bind.
        root.setVisibility(View.VISIBLE);
    }
}
