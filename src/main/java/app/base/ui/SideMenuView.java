/*
 * Builds a side drawer as a RecyclerView whose single anonymous adapter places fixed rows (view
 * modes, event lists, settings, version) around a variable block of event-type checkboxes.
 * setItems flattens event groups into header and type pairs, which the adapter indexes from
 * position 8. updateViewType moves the highlight kept in the static selectedIndex. Taps go to a
 * MenuListener set through setMenuListener and, when the context is a DrawerNavActivity, are
 * logged with trackEvent. Checkbox rows read and write per-type enablement through the
 * AppDataManager passed to the constructor.
 */
package app.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import settings.AppDataManager;

import calendar.etnet.com.base_app.EventList.BookmarkEventListActivity;
import calendar.etnet.com.base_app.EventList.EtnetEventListActivity;
import calendar.etnet.com.base_app.EventList.PersonalEventListActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.YearViewCalendar.YearViewCalendarActivity;

import com.necer.ncalendar.calendar.NCalendar;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.clock.EventType;
import app.clock.EventTypeGroup;

import groups.EventGroup;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

@SuppressLint("ViewConstructor")
class SideMenuView extends FrameLayout {

    /**
     * Callbacks for each tappable row; onNotificationToggled receives the new checkbox state of an
     * event-type row.
     */
    public interface MenuListener {
        void onYearlyViewSelected();
        void onMonthlyViewSelected();
        void onWeeklyViewSelected();
        void onNotificationToggled(boolean active);
        void onAboutSelected();
        void onLanguageSelected();

        void onEventListSelected();
        void onMyEventsSelected();
        void onMyBookmarksSelected();
    }

    /**
     * View-type codes returned by getItemViewType and dispatched in onCreateViewHolder;
     * TYPE_CHECK_1 and TYPE_CHECK_DEFAULT share the value 1, so every event-type row gets the same
     * holder class.
     */
    private static final int TYPE_VIEW = 0;
    private static final int TYPE_CHECK_1 = 1;
    private static final int TYPE_CHECK_DEFAULT = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_MENU = 3;
    private static final int TYPE_DIVIDER = 4;

    private AppDataManager settings;
    private MenuListener listener;
    /**
     * Flattened event rows: a pair whose second is null is a group header, otherwise it is one
     * event type of that group. setItems replaces the whole list.
     */
    private List<Pair<EventTypeGroup, EventType>> items = new LinkedList<>();
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {

        @Override
        public int getItemCount() {
            // Twelve fixed rows plus one per entry in items: positions 0 to 7 come before the
            // event block and four rows follow it. With four items the count is 16 and the last
            // row is at position 15.
            return 8 + 3 + 1 + items.size();
        }

        // Rows: divider, three view modes, title, three event lists, event types,
        // then a title, language, about and the version row
        @Override
        public int getItemViewType(int position) {
            // TYPE_VIEW is the fallback for any position not matched below.
            int type = TYPE_VIEW;
            if (position == 0) {
                type = TYPE_DIVIDER;
            } else if ((position >= 1) && (position <= 3)) {
                type = TYPE_VIEW;
            } else if (position == 4) {
                type = TYPE_TITLE;
            } else if ((position >= 5) && (position <= 7)) {
                type = TYPE_VIEW;
            } else if (position < (8 + items.size())) {
                // Event block: position 8 maps to items index 0, so with four items positions 8 to
                // 11 cover indexes 0 to 3.
                int index = position - 8;
                if (items.size() > index) {
                    Pair<EventTypeGroup, EventType> pair = items.get(index);
                    // Group headers render as title rows; event types pick a checkbox type by
                    // group id, and every branch yields the same value.
                    if (pair.second == null) {
                        type = TYPE_TITLE;
                    } else {
                        if (pair.first.getGroupId() == 1) {
                            type = TYPE_CHECK_1;
                        } else if (pair.first.getGroupId() == 2) {
                            type = TYPE_CHECK_DEFAULT;
                        } else {
                            type = TYPE_CHECK_DEFAULT;
                        }
                    }
                }
            } else if (position == (8 + items.size())) {
                // Trailing rows follow the event block: a title, language, about and version; with
                // four items these sit at 12, 13, 14 and 15.
                type = TYPE_TITLE;
            } else if (position == (8 + items.size() + 1)) {
                type = TYPE_MENU;
            } else if (position == (8 + items.size() + 2)) {
                type = TYPE_MENU;
            } else if (position == (8 + items.size() + 3)) {
                type = TYPE_TITLE;
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 covers both checkbox constants; anything not matched, including TYPE_TITLE,
            // becomes a TitleHolder.
            if ((viewType == TYPE_DIVIDER)) {
                return new DividerHolder(parent.getContext(), parent);
            } else if ((viewType == TYPE_VIEW)) {
                return new MenuActionHolder(parent.getContext());
            } else if ((viewType == TYPE_CHECK_1) || (viewType == TYPE_CHECK_DEFAULT)) {
                return new CheckHolder(parent.getContext(), parent);
            } else if (viewType == TYPE_MENU) {
                return new MenuItemHolder(parent.getContext());
            } else {
                return new TitleHolder(parent.getContext(), parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every title row is first cleared to an empty string, which makes TitleHolder show
            // its divider; only the events row and the version row below set real text.
            boolean isTitleHolder = (holder instanceof TitleHolder);
            if (isTitleHolder) {
                ((TitleHolder) holder).setTitle("");
            }

            // Each branch pairs a position with a holder class check, so a holder of another class
            // is left unbound rather than cast.
            if (position == 0) {
                // Do nothing
            } else if ((position == 1) && (holder instanceof MenuActionHolder)) {
                ((MenuActionHolder) holder).bind(
                        position,
                        getResources().getString(StringRes.yearly_view),
                        false,
                        DrawableRes.ic_yearly,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onYearlyViewSelected();
                                }

                                // Analytics run after the listener callback, and only when the
                                // hosting context is a DrawerNavActivity.
                                if (getContext() instanceof DrawerNavActivity) {
                                    //ga
                                    ((DrawerNavActivity) getContext()).trackEvent("Menu", "Menu_View_Yearly");
                                }
                            }
                        }
                );
            } else if ((position == 2) && (holder instanceof MenuActionHolder)) {
                ((MenuActionHolder) holder).bind(
                        position,
                        getResources().getString(StringRes.monthly_view),
                        false,
                        DrawableRes.ic_monthly,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onMonthlyViewSelected();
                                }

                                if (getContext() instanceof DrawerNavActivity) {
                                    //ga
                                    ((DrawerNavActivity) getContext()).trackEvent("Menu", "Menu_View_Monthly");
                                }

                                // Rebinds positions 2 and 3 so the monthly and weekly rows pick up
                                // the selectedIndex that MenuActionHolder stored before this
                                // callback ran.
                                adapter.notifyItemRangeChanged(2, 2);
                            }
                        }
                );
            } else if ((position == 3) && (holder instanceof MenuActionHolder)) {
                ((MenuActionHolder) holder).bind(
                        position,
                        getResources().getString(StringRes.weekly_view),
                        false,
                        DrawableRes.ic_weekly,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onWeeklyViewSelected();
                                }

                                if (getContext() instanceof DrawerNavActivity) {
                                    //ga
                                    ((DrawerNavActivity) getContext()).trackEvent("Menu", "Menu_View_Weekly");
                                }

                                adapter.notifyItemRangeChanged(2, 2);
                            }
                        }
                );
            } else if (position == 4) {
                // Do nothing
            } else if ((position == 5) && (holder instanceof MenuActionHolder)) {
                ((MenuActionHolder) holder).bind(
                        position,
                        getResources().getString(StringRes.event_list),
                        false,
                        DrawableRes.ic_event,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onEventListSelected();
                                }

                                if (getContext() instanceof DrawerNavActivity) {
                                    //ga
                                    ((DrawerNavActivity) getContext()).trackEvent("Menu", "Menu_Event_View");
                                }
                            }
                        }
                );
            } else if ((position == 6) && (holder instanceof MenuActionHolder)) {
                ((MenuActionHolder) holder).bind(
                        position,
                        getResources().getString(StringRes.my_events),
                        false,
                        DrawableRes.ic_my_events,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onMyEventsSelected();
                                }

                                if (getContext() instanceof DrawerNavActivity) {
                                    //ga
                                    ((DrawerNavActivity) getContext()).trackEvent("Menu", "Menu_My_Event");
                                }
                            }
                        }
                );
            } else if ((position == 7) && (holder instanceof MenuActionHolder)) {
                ((MenuActionHolder) holder).bind(
                        position,
                        getResources().getString(StringRes.my_bookmarks),
                        false,
                        DrawableRes.ic_bookmark,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onMyBookmarksSelected();
                                }

                                if (getContext() instanceof DrawerNavActivity) {
                                    //ga
                                    ((DrawerNavActivity) getContext()).trackEvent("Menu", "Menu_My_Bookmark");
                                }
                            }
                        }
                );
            } else if (position < (8 + items.size())) {
                // The items index uses the same mapping as getItemViewType; for example, position
                // 9 is index 1.
                int index = position - 8;
                if (items.size() <= index) {
                    return;
                }

                Pair<EventTypeGroup, EventType> pair = items.get(index);
                final EventType type = pair.second;
                // A group header row returns here, so its TitleHolder keeps the empty title set at
                // the top and shows only its divider.
                if (type == null) {
                    return;
                }

                if (holder instanceof MenuActionHolder) {
                    ((MenuActionHolder) holder).bind(
                            position,
                            type.getDisplayTc(),
                            false,
                            DrawableRes.ic_event_item,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }
                    );
                } else if (holder instanceof CheckHolder) {
                    // The label is chosen by the stored language code, compared
                    // case-insensitively: "sc" and "tc" select their own display names, and any
                    // other value falls back to English.
                    String displayName;
                    String language = settings.getLanguage();
                    if (language.equalsIgnoreCase("sc")) {
                        displayName = pair.second.getDisplaySc();
                    } else if (language.equalsIgnoreCase("tc")) {
                        displayName = pair.second.getDisplayTc();
                    } else {
                        displayName = pair.second.getDisplayEn();
                    }

                    ((CheckHolder) holder).bind(
                            type,
                            displayName,
                            settings.isCategoryEnabled(type.getTypeId()),
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                                    // Both the callback and the stored setting depend on a
                                    // listener having been set. The new state is saved under the
                                    // type id so that later binds restore it through
                                    // isCategoryEnabled.
                                    if (listener != null) {
                                        listener.onNotificationToggled(checked);
                                        settings.setCategoryEnabled(type.getTypeId(), checked);

                                        //ga
                                        if (getContext() instanceof DrawerNavActivity && !TextUtils.isEmpty(type.getDisplayEn())) {
                                            // Spaces become underscores to form the event name;
                                            // for example, an English name "Public Holiday"
                                            // switched on logs "Event_Public_Holiday_On".
                                            String category = type.getDisplayEn().replace(" ", "_");
                                            ((DrawerNavActivity) getContext()).trackEvent("Menu", "Event_" + category + (checked ? "_On" : "_Off"));
                                        }
                                    }
                                }
                            }
                    );
                }
            } else if (position == (8 + items.size())) {
                // A non-empty title here hides the title row's divider, so this row shows a label
                // instead of a separator.
                if (isTitleHolder) {
                    ((TitleHolder) holder).setTitle(getResources().getString(StringRes.events));
                }
            } else if (position == (8 + items.size() + 1)) {
                if ((holder instanceof MenuItemHolder)) {
                    ((MenuItemHolder) holder).bindItem(
                            getResources().getString(StringRes.language),
                            true,
                            DrawableRes.ic_language,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onLanguageSelected();
                                    }

                                    if (getContext() instanceof DrawerNavActivity) {
                                        //ga
                                        ((DrawerNavActivity) getContext()).trackEvent("Menu", "Menu_Setting_Language");
                                    }
                                }
                            }
                    );
                }
            } else if (position == (8 + items.size() + 2)) {
                if ((holder instanceof MenuItemHolder)) {
                    ((MenuItemHolder) holder).bindItem(
                            getContext().getString(StringRes.about),
                            false,
                            DrawableRes.ic_about,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onAboutSelected();
                                    }
                                }
                            }
                    );
                }
            } else if (position == (8 + items.size() + 3)) {
                // The version row reuses the title layout, with the fixed version text appended to
                // the localized label; being non-empty, it hides the divider.
                if (isTitleHolder) {
                    ((TitleHolder) holder).setTitle(getResources().getString(StringRes.version) + "  2.0.5");
                }
            }
        }
    };

    /**
     * The list is inflated before settings is stored; settings is read only when checkbox rows
     * bind.
     */
    public SideMenuView(Context context, AppDataManager settings) {
        super(context);

        initView(context);
        this.settings = settings;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(LayoutRes.side_menu, this, true);
        RecyclerView recyclerView = view.findViewById(IdRes.recycler_view);
        // A vertical list whose one adapter instance is also notified by updateViewType and
        // setItems.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps the current activity to the row that should be highlighted: 1 yearly, 2 monthly, 3
     * weekly, 5 event list, 6 my events, 7 bookmarks. For the month calendar, the week row is
     * chosen only when getCalendar() returns a calendar whose isMonthState() is false.
     */
    public void updateViewType() {
        Context context = getContext();
        int type = -1;
        if (context instanceof YearViewCalendarActivity) {
            type = 1;
        } else if (context instanceof MonthViewCalendarActivity) {
            NCalendar calendar = ((MonthViewCalendarActivity) context).getCalendar();
            if ((calendar != null) && (!calendar.isMonthState())) {
                type = 3;
            } else {
                type = 2;
            }
        } else if (context instanceof EtnetEventListActivity) {
            type = 5;
        } else if (context instanceof PersonalEventListActivity) {
            type = 6;
        } else if (context instanceof BookmarkEventListActivity) {
            type = 7;
        }

        // When the activity matches a row, both the new row and the previously highlighted row are
        // rebound so the old highlight clears. For example, going from monthly to the event list
        // notifies 5, then 2. With no match, nothing changes.
        if (type > 0) {
            int selected = MenuActionHolder.selectedIndex.get();
            MenuActionHolder.selectedIndex.set(type);
            adapter.notifyItemChanged(type);
            adapter.notifyItemChanged(selected);
        }
    }

    public void setMenuListener(MenuListener l) {
        this.listener = l;
    }

    public void setItems(List<EventGroup> newItems) {
        // Each group with a non-null getGroup adds a header pair, then one pair per event type, so
        // groups with three and two types yield seven rows. Groups whose getGroup is null are
        // dropped along with their types.
        List<Pair<EventTypeGroup, EventType>> types = new LinkedList<>();
        for (EventGroup it : newItems) {
            EventTypeGroup group = it.getGroup();
            if (group == null) {
                continue;
            }

            types.add(new Pair<>(group, null));

            for (EventType child : it.getEventTypes()) {
                types.add(new Pair<EventTypeGroup, EventType>(group, child));
            }
        }

        // The list is replaced rather than changed in place, then the whole adapter rebinds
        // because every row from position 8 onward may shift.
        this.items = types;

        // Notify the recycle view to rebind all if possible
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps a MenuItemView that fills the width; bindItem always draws it unselected.
     */
    private static class MenuItemHolder extends RecyclerView.ViewHolder {

        private MenuItemView item;

        MenuItemHolder(Context context) {
            super(new MenuItemView(context));
            this.item = (MenuItemView) itemView;
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        MenuItemView getItem() {
            return item;
        }

        void bindItem(String title, boolean showNew, int icon, View.OnClickListener clickListener) {
            item.bind(title, showNew, icon, clickListener, false);
        }
    }

    private static class MenuActionHolder extends MenuItemHolder implements View.OnClickListener {

        /**
         * Because this is static, the highlighted position is shared by every holder and every
         * SideMenuView in the process; it starts at 2, the monthly row.
         */
        private static final AtomicInteger selectedIndex = new AtomicInteger(2);
        private int position = -1;
        private View.OnClickListener clickListener;

        MenuActionHolder(Context context) {
            super(context);
        }

        /**
         * Passes itself as the row's click listener so that onClick can record the position before
         * forwarding. The row is drawn selected when its position equals selectedIndex.
         */
        void bind(int position, String title, boolean showNew, int icon, View.OnClickListener clickListener) {
            this.position = position;
            this.clickListener = clickListener;
            getItem().bind(title, showNew, icon, this, (position == selectedIndex.get()));
        }

        @Override
        public void onClick(View v) {
            // The new selection is stored before the callback runs, so handlers that rebind rows
            // already see it.
            synchronized (selectedIndex) {
                selectedIndex.set(position);
            }

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    private static class DividerHolder extends RecyclerView.ViewHolder {

        DividerHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(LayoutRes.divider_item, parent, false));
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {

        TitleHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(LayoutRes.title_item, parent, false));
        }

        void setTitle(String title) {
            TextView titleTv = itemView.findViewById(IdRes.title);
            if (titleTv != null) {
                titleTv.setText(title);

                // The divider shows only when the title is empty, so one title layout serves as
                // either a labelled header or a plain separator.
                itemView.findViewById(IdRes.divider).setVisibility(TextUtils.isEmpty(title) ? VISIBLE : GONE);
            }
        }
    }

    private static class CheckHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        CheckHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(LayoutRes.check_item, parent, false));
            this.checkBox = itemView.findViewById(IdRes.checkbox);
        }

        void bind(EventType type, String name, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
            // Detaching the old listener first keeps setChecked on a recycled row from firing the
            // previous row's callback.
            checkBox.setOnCheckedChangeListener(null);

            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked }, // checked
                    new int[] { }  // default
            };
            // Both states use the event type's RGB colour at full opacity, so the box keeps one
            // tint whether it is checked or not.
            int[] colors = new int[] {
                    Color.argb(255, type.getColorRed(), type.getColorGreen(), type.getColorBlue()),
                    Color.argb(255, type.getColorRed(), type.getColorGreen(), type.getColorBlue())
            };
            CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, colors));
            checkBox.setChecked(checked);

            TextView titleTv = itemView.findViewById(IdRes.title);
            titleTv.setText((name == null) ? "" : name);

            // Tapping anywhere on the row clicks the checkbox, which toggles it and reaches the
            // listener attached at the end of bind.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = itemView.findViewById(IdRes.checkbox);
                    checkBox.performClick();
                }
            });

            // Attached last, so the setChecked call above does not trigger it; only changes after
            // binding do.
            checkBox.setOnCheckedChangeListener(listener);
        }
    }
}
