/*
 * Shows a month or week calendar above a pager of event lists, and keeps the calendar, the list
 * and the top menu on one selected date. That date lives in a LiveData whose observer pushes each
 * change into the three views; the calendar callback, the pager's date listener and the Today
 * button all write back into it. handleIntent reads the start date and mode and creates the view
 * model, createContentView builds the views, and onPostCreate starts loadDayMarks. loadDayMarks
 * builds a per-day entry map off the main thread and posts it; the view model's observer then
 * redraws the calendar, which reads each day's entries from that map. Download, locale,
 * notification and data-change events reload the map, refresh the list, or both.
 */
package calendar.etnet.com.base_app.MonthViewCalendar;

import app.base.ui.DrawerNavActivity;

import alerts.PersonalEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import settings.AppDataManager;
import listener.DataChangeListener;

import calendar.etnet.com.base_app.Component.BaseActivity.CalendarViewTopMenu;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.DateClickListener;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventClickListener;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventListPager;
import calendar.etnet.com.base_app.Search.SearchActivity;
import calendar.etnet.com.base_app.YearViewCalendar.YearViewCalendarActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.necer.ncalendar.calendar.NCalendar;

import eventbuckets.EventBucket;

import content.EventDay;

import date.CalendarDate;
import time.DateUtils;

import app.data.calendar.CalendarRepository;

import app.clock.BaseEvent;
import app.clock.EventType;

import entries.CalendarEntry;

import task.TaskExecutor;

import callbacks.CalendarCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.base.AnimRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public class MonthViewCalendarActivity extends DrawerNavActivity {
    private static final Lock lock = new ReentrantLock();
    /**
     * Key for the selected date as epoch milliseconds, used in the launch intent and in saved
     * instance state.
     */
    private static final String MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG = "MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG";
    /**
     * Key for month mode (true) versus week mode (false), used in the launch intent and in saved
     * instance state.
     */
    private static final String MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG = "MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG";

    private NCalendar monthCalendar;
    private EventListPager eventList;
    private View calendarContainer;
    private CalendarViewTopMenu topMenu;

    /**
     * The only store of the selected date; its observer may fire before createContentView, so the
     * views it updates can still be null.
     */
    private MutableLiveData<CalendarDate> selectedDate = new MutableLiveData<>();
    private MonthEventsViewModel eventViewModel;
    /**
     * Defaults to month mode; handleIntent or onRestoreInstanceState may set it false, and the
     * runnable posted in createContentView then switches the calendar to week.
     */
    private boolean isMonthMode = true;

    /**
     * Sends no mode extra, so isMonthMode keeps its default of true; the fade transition is
     * applied only when the source is an Activity, because a plain Context has no pending
     * transition to override.
     */
    public static void launch(Context source, Date dateTime) {
        Intent intent = new Intent(source, MonthViewCalendarActivity.class);
        long time = dateTime.getTime();
        intent.putExtra(MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG, time);
        source.startActivity(intent);
        if (source instanceof Activity) {
            ((Activity) source).overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
        }
    }

    /**
     * Like launch, but it also passes the mode, which handleIntent reads only when the date extra
     * is present.
     */
    public static void launchWithMode(Context source, Date dateTime, boolean isMonthMode) {
        Intent intent = new Intent(source, MonthViewCalendarActivity.class);
        long time = dateTime.getTime();
        intent.putExtra(MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG, time);
        intent.putExtra(MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG, isMonthMode);
        source.startActivity(intent);
        if (source instanceof Activity) {
            ((Activity) source).overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
        }
    }

    /**
     * Seeds the selected date and registers its observer at construction, so dates set later by
     * handleIntent or onRestoreInstanceState reach the views once the activity is active.
     */
    public MonthViewCalendarActivity() {
        super();
        selectedDate.setValue(new CalendarDate());
        selectedDate.observe(this, new Observer<CalendarDate>() {
            @Override
            public void onChanged(CalendarDate d) {
                // A null value falls back to a new CalendarDate, so the views never receive null.
                if (d == null) d = new CalendarDate();

                if (eventList != null) {
                    eventList.setDate(d);
                }
                if (monthCalendar != null) {
                    monthCalendar.setDate(d);
                }
                if (topMenu != null) {
                    topMenu.setDate(d);
                }
            }
        });
    }

    /**
     * Builds the per-day entry map on a background thread and posts it to the view model.
     */
    private void loadDayMarks() {
        String currentLanguage = getLocaleDelegate().getLanguage();
        // Maps the language to the index passed to the content query: "tc" gives 2, "sc" gives 1,
        // and anything else gives 0. The index is computed on the calling thread before the task
        // is queued.
        final int localeIndex = "tc".equalsIgnoreCase(currentLanguage) ? 2 :
                "sc".equalsIgnoreCase(currentLanguage) ? 1 : 0;
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The view model is created in handleIntent; while it is still null, the load is
                // dropped.
                if (eventViewModel == null) {
                    return;
                }

                {
                    AppDataManager appDataManager = getLocaleDelegate();
                    // Content events grouped by day, queried with the locale index and the user's
                    // selected filters.
                    TreeMap<Long, EventDay> eventDays = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.getContentEventsGrouped(MonthViewCalendarActivity.this, localeIndex, appDataManager.getSelectedFilters().toArray(new String[0]));
                    List<EventType> contentEventTypeList = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.getEventTypes(MonthViewCalendarActivity.this);

                    TreeMap<Long, EventBucket> eventBuckets = new TreeMap<>();
                    for (Map.Entry<Long, EventDay> eventEntry : eventDays.entrySet()) {
                        EventDay eventDay = eventEntry.getValue();
                        // Buckets are keyed by the start of the event's day, so several groups
                        // that fall on one day share a bucket.
                        long key = eventDay.getDate().startOfDay().getMillis();

                        if (!eventBuckets.containsKey(key)) {
                            eventBuckets.put(key, new EventBucket());
                        }

                        EventBucket bucket = eventBuckets.get(key);

                        for (EventType eventType : contentEventTypeList) {
                            // A type and the day's events are added only when the day carries that
                            // type id and the category is enabled. The events are added once per
                            // matching type, so a day with two enabled types calls addEvents
                            // twice.
                            if (eventDay.getTypeIds().contains(String.valueOf(eventType.getTypeId())) && appDataManager.isCategoryEnabled(eventType.getTypeId())) {
                                bucket.addType(eventType);
                                bucket.addEvents(eventDay.getEvents());
                            }
                        }
                    }

                    TreeMap<Long, List<CalendarEntry>> calendarEntryMap = new TreeMap<>();

                    // With no group (nothing downloaded yet) there is no range, so the empty map is
                    // posted as it is.
                    if (eventDays.isEmpty()) {
                        eventViewModel.setEventsByDate(calendarEntryMap);
                        return;
                    }
                    // The first and last keys of the sorted TreeMap give the earliest and latest
                    // groups, and both are reduced to the start of the day.
                    CalendarDate start = new CalendarDate(eventDays.keySet().toArray()[0]).startOfDay();
                    CalendarDate end = new CalendarDate(eventDays.keySet().toArray()[eventDays.size() - 1]).startOfDay();

                    // Every day from start to end inclusive gets a key. For example, a start on
                    // the 3rd and an end on the 5th gives daysBetween 2 and three keys. Days with
                    // no bucket get an empty list, so the range has no gaps.
                    for (int i = 0; i < DateUtils.daysBetween(start, end).getDays() + 1; i++) {
                        long date = start.plusDays(i).startOfDay().getMillis();

                        List<CalendarEntry> eventEntries;
                        if (eventBuckets.containsKey(date)) {
                            eventEntries = eventBuckets.get(date).getEntries();
                        } else {
                            eventEntries = new LinkedList<>();
                        }

                        calendarEntryMap.put(date, eventEntries);
                    }

                    // The observer set up in handleIntent receives this map and redraws the
                    // calendar.
                    eventViewModel.setEventsByDate(calendarEntryMap);
                }
            }
        });
    }

    /**
     * The day marks reload asynchronously while the list refreshes at once, so the list can update
     * before the calendar's marks do.
     */
    private void refreshAll() {
        loadDayMarks();
        refreshEventList();
    }

    private void refreshEventList() {
        if (eventList != null) {
            eventList.refresh(getLocaleDelegate());
        }
    }

    @Override
    public void onYearlyViewSelected() {
        CalendarDate d = selectedDate.getValue();
        // Opens the year view at the selected date, or at now if none is set, with the current
        // mode (month when the calendar is missing), then closes this screen.
        long targetTime = d != null ? d.toDate().getTime() : System.currentTimeMillis();
        boolean isMonthMode = monthCalendar == null || monthCalendar.isMonthState();
        YearViewCalendarActivity.start(this, targetTime, isMonthMode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onDataDownloaded() {
        // Newly downloaded content can change both the day marks and the list, so both are
        // reloaded.
        refreshAll();
    }

    public NCalendar getCalendar() {
        return monthCalendar;
    }

    @Override
    public void onWeeklyViewSelected() {
        if (monthCalendar != null) monthCalendar.toWeek();
    }

    @Override
    public void onFilterIdsChanged(Set<Integer> set) {
    }

    @Override
    public void onLocaleChanged(Locale newLocale) {
        // The list is set up again with the calendar's visible range before recreate rebuilds the
        // activity.
        if (eventList != null && monthCalendar != null) {
            eventList.setup(
                    getLocaleDelegate(),
                    monthCalendar.getStartDateTime(),
                    monthCalendar.getEndDateTime()
            );
        }
        recreate();
    }

    @Override
    protected void onHeaderScrolled(AppBarLayout appBarLayout, float progress) {
    }

    @Override
    protected View createContentView(
            ViewGroup parent,
            FloatingActionButton fab,
            DrawerLayout drawerLayout,
            CollapsingToolbarLayout toolbarLayout) {

        ViewGroup.LayoutParams toolbarParams = toolbarLayout.getLayoutParams();
        // Scroll flags of 0 keep the toolbar pinned instead of letting it collapse with the
        // content.
        if (toolbarParams instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) toolbarParams).setScrollFlags(0);
        }
        toolbarLayout.setLayoutParams(toolbarParams);
        toolbarLayout.setTitleEnabled(false);

        Drawable fabDrawable = ContextCompat.getDrawable(this, DrawableRes.fab_add);
        // The create button is tinted white and shown only when its icon loads; otherwise it is
        // hidden.
        if (fabDrawable != null) {
            DrawableCompat.setTint(fabDrawable, Color.WHITE);
            fab.setImageDrawable(fabDrawable);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseEvent pe = new PersonalEvent();
                    CalendarDate d = selectedDate.getValue();
                    if (d != null) {
                        trackEvent("Frame", "Button_Create_Event");
                        // Strips hours and minutes so that d is midnight of the selected day, then
                        // starts the event an hour past the current hour. For example, with 14:30
                        // selected and a current time of 09:xx, the event runs from 10:00 to 11:00
                        // on the selected day. Nothing is launched when no date is set.
                        d = d.getHour() == 0 ? d : d.minusHours(d.getHour());
                        d = d.getMinute() == 0 ? d : d.minusMinutes(d.getMinute());
                        pe.setStartTime(d.plusHours(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1).toDate());
                        pe.setEndTime(d.plusHours(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2).toDate());
                        EventDetailActivity.launch(MonthViewCalendarActivity.this, pe);
                    }
                }
            });
        } else {
            fab.setVisibility(View.GONE);
        }

        topMenu = new CalendarViewTopMenu(this);
        topMenu.setMonthYearTaggerImageResource(DrawableRes.month_year_tagger);
        topMenu.setOnCalendarEventListener(new CalendarViewTopMenu.MenuListener() {
            @Override
            public void onMonthYearClick() {
                trackEvent("Frame", "Button_View_Yearly");
                CalendarDate d = selectedDate.getValue();
                long targetTime = d != null ? d.toDate().getTime() : System.currentTimeMillis();
                boolean isMonthMode = monthCalendar == null || monthCalendar.isMonthState();
                // Same target and mode as onYearlyViewSelected, but launched without the fade
                // transition.
                YearViewCalendarActivity.start(MonthViewCalendarActivity.this, targetTime, isMonthMode);
                finish();
            }

            @Override
            public void onYearClick() {
                if (monthCalendar != null) {
                    // The label names the mode being switched to: when isMonthState() is false it
                    // logs "Monthly", otherwise "Weekly".
                    trackEvent("Frame", "Button_Arrow_" + (!monthCalendar.isMonthState() ? "Monthly" : "Weekly"));
                    monthCalendar.toggleState();
                }
            }

            @Override
            public void onBackClick() {
                trackEvent("Frame", "Button_Today");
                if (monthCalendar != null) {
                    // Today sets the calendar and the list directly, then sets selectedDate, whose
                    // observer passes the same date to them again along with the menu.
                    monthCalendar.setDate(new CalendarDate());
                }
                if (eventList != null) {
                    eventList.setDate(new CalendarDate());
                }
                selectedDate.setValue(new CalendarDate());
            }

            @Override
            public void onToolbarTouchUp() {
                trackEvent("Frame", "Button_OpenMenu");
            }

            @Override
            public void onSearchClick() {
                // Search opens only once the content view has been built.
                if (calendarContainer != null) {
                    trackEvent("Frame", "Button_Search");
                    Intent intent = new Intent(MonthViewCalendarActivity.this, SearchActivity.class);
                    MonthViewCalendarActivity.this.startActivity(intent);
                    overridePendingTransition(AnimRes.search_enter, android.R.anim.fade_out);
                }
            }
        });
        topMenu.showIconDefault();
        toolbarLayout.addView(topMenu);

        // The top menu serves as the action bar, and the drawer toggle is attached to it with a
        // white arrow so that the menu opens and closes the navigation drawer.
        setSupportActionBar(topMenu);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, topMenu,
                StringRes.drawer_open,
                StringRes.drawer_close);
        drawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        toolbarLayout.setTitleEnabled(false);

        calendarContainer = LayoutInflater.from(this).inflate(LayoutRes.month_view_content, parent, false);
        monthCalendar = calendarContainer.findViewById(IdRes.ncalendar);

        if (monthCalendar != null) {
            monthCalendar.setINCalendar(new CalendarCallback() {
                @Override
                public List<CalendarEntry> getEventsForDate(CalendarDate date) {
                    TreeMap<Long, List<CalendarEntry>> eventsByDate;
                    if (eventViewModel != null) {
                        eventsByDate = eventViewModel.getEventsByDate();
                    } else {
                        eventsByDate = new TreeMap<>();
                    }

                    return eventsByDate.containsKey(date.startOfDay().getMillis()) ?
                            eventsByDate.get(date.startOfDay().getMillis()) : new LinkedList<CalendarEntry>();
                }

                @Override
                public void onDateChanged(CalendarDate date) {
                    // A date equal to the one already selected is not set again, so the observer
                    // does not re-notify the views for it.
                    if (!date.equals(selectedDate.getValue())) {
                        selectedDate.setValue(date);
                    }
                }

                @Override
                public void onScrollModeChanged(int newMode) {
                    // MONTH: monthly scroll mode, WEEK: weekly scroll mode
                    if (newMode == NCalendar.MONTH) {
                        if (topMenu != null) topMenu.showIconDefault();
                        trackEvent("View", "Scroll_View_Monthly");
                    } else if (newMode == NCalendar.WEEK) {
                        if (topMenu != null) topMenu.showIconAlternate();
                        trackEvent("View", "Scroll_View_Weekly");
                    }
                    // The nav view is refreshed after every mode change, including modes other
                    // than MONTH and WEEK.
                    refreshNavView();
                }
            });

            // The switch to week runs as a posted runnable and re-reads isMonthMode when it runs,
            // so a value restored in between still applies.
            if (!isMonthMode) {
                monthCalendar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (monthCalendar != null && !isMonthMode) monthCalendar.toWeek();
                    }
                });
            }
        }

        eventList = calendarContainer.findViewById(IdRes.event_list_pager);
        if (eventList != null) {
            // The pager receives the locale delegate and the calendar's visible date range.
            eventList.setup(
                    getLocaleDelegate(),
                    monthCalendar.getStartDateTime(),
                    monthCalendar.getEndDateTime()
            );
            eventList.setOnEtnetEventItemClickedListener(new EventClickListener() {
                @Override
                public void onEventClick(View view, PersonalEvent ev) {
                    EventDetailActivity.launch(MonthViewCalendarActivity.this, ev);
                }

                @Override
                public void onEventTypeClick(View view, EventType et, BaseEvent ev) {
                    EventDetailActivity.launch(MonthViewCalendarActivity.this, ev);
                }
            });

            eventList.setOnDateChangedListener(new DateClickListener() {
                @Override
                public void onDateSelected(CalendarDate date) {
                    // A date picked in the pager moves the calendar and the menu directly, then
                    // goes through selectedDate like the other sources.
                    if (monthCalendar != null) monthCalendar.setDate(date);
                    if (topMenu != null) topMenu.setDate(date);
                    selectedDate.setValue(date);
                }
            });
        }

        // Setting the current value again after this pass re-sends it to the observer, so the
        // views created above get the selected date even if it was set before they existed.
        calendarContainer.post(new Runnable() {
            @Override
            public void run() {
                CalendarDate d = selectedDate.getValue();
                d = d != null ? d : new CalendarDate();
                selectedDate.setValue(d);
            }
        });

        return calendarContainer;
    }

    @Override
    protected void handleIntent(Intent intent) {
        Bundle extra = intent.getExtras();
        // Without the date extra the screen finishes, but the view model is still created below.
        if (extra != null && extra.containsKey(MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG)) {
            selectedDate.setValue(new CalendarDate(extra.getLong(MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG, System.currentTimeMillis())));

            if (extra.containsKey(MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG)) {
                // The mode is read only alongside the date extra; otherwise it stays at its
                // current value.
                isMonthMode = extra.getBoolean(MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG, true);
            }
        } else {
            finish();
        }

        // ViewModelProviders returns the same view model across configuration changes, so a map
        // loaded before a rotation is kept.
        eventViewModel = ViewModelProviders.of(this).get(MonthEventsViewModel.class);
        eventViewModel.observe(this, new Observer<TreeMap<Long, List<CalendarEntry>>>() {
            @Override
            public void onChanged(TreeMap<Long, List<CalendarEntry>> eventsByDate) {
                if (eventsByDate != null && monthCalendar != null) {
                    // Any new map triggers a full redraw, during which the calendar pulls entries
                    // through getEventsForDate.
                    monthCalendar.redrawDays();
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loads after onCreate, once handleIntent has created the view model, so the null guard in
        // loadDayMarks does not drop this first load.
        loadDayMarks();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the mode saved by onSaveInstanceState by switching the calendar directly.
        if (monthCalendar != null && savedInstanceState.containsKey(MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG)) {
            // Also read by the switch to week mode posted in createContentView, which runs later.
            isMonthMode = savedInstanceState.getBoolean(MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG);
            if (savedInstanceState.getBoolean(MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG,
                    getIntent().getBooleanExtra(MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG, false))) {
                monthCalendar.toMonth();
            } else {
                monthCalendar.toWeek();
            }
        }

        if (savedInstanceState.containsKey(MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG)) {
            long date = savedInstanceState.getLong(
                    MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG,
                    getIntent().getLongExtra(MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG, System.currentTimeMillis())
            );
            // The saved date goes through selectedDate, whose observer moves the views to it.
            selectedDate.setValue(new CalendarDate(date));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CalendarDate d = selectedDate.getValue();
        // Falls back to now so that a date is always saved; the mode is saved as false (week) when
        // the calendar is missing.
        d = d != null ? d : CalendarDate.now();
        outState.putLong(MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG, d.getMillis());
        outState.putBoolean(
                MONTH_VIEW_CALENDAR_ACTIVITY_ISMONTH_TAG,
                monthCalendar != null && monthCalendar.isMonthState()
        );
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNotificationToggled(boolean enabled) {
        // Enabling or disabling a type reloads the events, so the calendar shows only the types on.
        refreshAll();
    }

    @Override
    public void onMonthlyViewSelected() {
        if (monthCalendar != null) monthCalendar.toMonth();
    }

    @Override
    protected DataChangeListener getEventUpdateListener() {
        return new DataChangeListener() {
            @Override
            public void onAlertEventAdded() {
                refreshEventList();
            }

            @Override
            public void onAlertEventDropped() {
                refreshEventList();
            }

            @Override
            public void onPersonalEventAdded() {
                refreshAll();
            }

            @Override
            public void onPersonalEventUpdated() {
                refreshAll();
            }

            @Override
            public void onAlertEventUpdated() {
                refreshEventList();
            }

            @Override
            public void onPersonalEventDropped() {
                refreshAll();
            }

            @Override
            public void onBookmarkAdded() {
                refreshAll();
            }

            @Override
            public void onBookmarkDropped() {
                refreshAll();
            }
        };
    }
}
