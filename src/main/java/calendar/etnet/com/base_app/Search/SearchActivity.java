/*
 * Searches calendar events by a numeric code and lists the matches grouped by day. A submitted
 * all-digit query runs searchByCode on a background executor, which groups repository records into
 * a date-keyed TreeMap and posts it to searchResults. The observer registered in the constructor
 * switches between loading, empty and result views, builds the header from the first match and
 * scrolls the list. The adapter reads the same LiveData in getItemCount and caches it for binding,
 * while a second background load fills eventTypes, which supplies each row's color and decides
 * which events are drawn. Searches can only start from the search bar built in createContentView,
 * so the views the observer uses without null checks are assigned by then.
 */
package calendar.etnet.com.base_app.Search;

import app.base.ui.DrawerNavActivity;
import app.clock.BaseEvent;
import app.clock.EventDetail;
import app.clock.EventType;
import app.contentevent.EventRecord;
import app.data.calendar.CalendarRepository;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.DataChangeListener;

import calendar.etnet.com.base_app.Component.BaseView.EventCardView;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventItemView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import searchbar.SearchBarView;

import date.CalendarDate;

import groups.EventGroup;

import task.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.base.ArrayResources;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public class SearchActivity extends DrawerNavActivity {

    /**
     * Starts as "Search" and becomes "Search_Result_Code" once a search has finished.
     */
    private volatile String screenName = "Search";

    private RecyclerView resultList;
    private TextView headerText;
    private FrameLayout loadingView;
    private TextView emptyText;

    private SearchBarView searchBar;
    /**
     * Written from the background thread with postValue and delivered to the observer on the main
     * thread; each key is a start-of-day date and each list holds that day's records in repository
     * order.
     */
    private MutableLiveData<TreeMap<CalendarDate, List<BaseEvent>>> searchResults = new MutableLiveData<>();
    private RecyclerView.Adapter adapter;
    /**
     * Maps a type id to its EventType; it is replaced as a whole by the loader in
     * createContentView, never edited in place.
     */
    private volatile Map<Integer, EventType> eventTypes = new TreeMap<>();

    public String getScreenName() {
        return screenName;
    }

    /**
     * Redraws every row from the results already held; it is called by the type loader and by
     * every data-change callback.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The language is read here on the calling thread and captured for the worker. It becomes the
     * query's language index: "sc" gives 1, "tc" gives 2, anything else gives 0. The code is
     * zero-padded to five digits, so 42 is sent as "00042", while 999999 keeps all six digits.
     * Only records between the repository's start and end dates are searched.
     */
    private void searchByCode(int code) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        String lang = getLocaleDelegate().getLanguage();
        //do search in other thread
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TreeMap<CalendarDate, List<BaseEvent>> results = new TreeMap<>();

                List<? extends EventRecord> records = CalendarRepository.CalendarDatabaseProvider.EventDataAccess.getEventsByCodeInRange(
                        SearchActivity.this,
                        "sc".equalsIgnoreCase(lang) ? 1 : ("tc".equalsIgnoreCase(lang) ? 2 : 0),
                        String.format(Locale.US, "%05d", code),
                        new CalendarDate(CalendarRepository.getStartDate()), new CalendarDate(CalendarRepository.getEndDate())
                );
                for (EventRecord record : records) {
                    // Records are keyed by the start of their adjusted start day, so two events on
                    // the same day share one list, and the TreeMap keeps the days in date order.
                    CalendarDate date = new CalendarDate(record.getAdjustedStartTime()).startOfDay();
                    List<BaseEvent> eventList;
                    // A day's list is created when its first record arrives, so no list in the map
                    // is ever empty.
                    if (results.containsKey(date)) {
                        eventList = results.get(date);
                    } else {
                        eventList = new ArrayList<>();
                        results.put(date, eventList);
                    }
                    eventList.add(record);
                }
                // postValue is required because this runs off the main thread; the observer then
                // updates the views on the main thread.
                searchResults.postValue(results);
                // The screen name is reassigned on the background thread; the field is volatile,
                // so getScreenName reads the new name.
                screenName = "Search_Result_Code";
                trackScreen(screenName);
            }
        });
    }


    public SearchActivity() {
        // The activity is the lifecycle owner, so results are only delivered while it is at least
        // started.
        searchResults.observe(this, new Observer<TreeMap<CalendarDate, List<BaseEvent>>>() {
            @Override
            public void onChanged(TreeMap<CalendarDate, List<BaseEvent>> eventsByDay) {
                // A null or empty map shows the empty text; the adapter is still notified so that
                // old rows are cleared.
                if (eventsByDay == null || eventsByDay.size() == 0) {
                    loadingView.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);
                    headerText.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    loadingView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    headerText.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                    // The keys come from a TreeMap, so the first date is the earliest day with a
                    // match.
                    List<CalendarDate> dates = new ArrayList<>(eventsByDay.keySet());
                    //find the header text
                    if(dates.size() > 0) {
                        CalendarDate date = dates.get(0);
                        List<BaseEvent> records = eventsByDay.get(date);
                        // Safe to take index 0, because every list gets its first record when it
                        // is created.
                        BaseEvent firstEvent = records.get(0);
                        if (firstEvent != null && firstEvent instanceof EventDetail) {
                            String header = null;
                            EventDetail detail = (EventDetail) firstEvent;
                            String code = detail.getFormattedCode();
                            String lang = getLocaleDelegate().getLanguage();
                            String text = "sc".equalsIgnoreCase(lang) ? detail.getDescriptionSc() : ("tc".equalsIgnoreCase(lang) ? detail.getDescriptionTc() : detail.getDescriptionEn());
                            if (!TextUtils.isEmpty(text)) {
                                // With code "X" and description "Y" the header reads "X Y"; if the
                                // description for the language is empty, only the code is shown.
                                header = TextUtils.join(" ", new String[]{code, text});
                            } else {
                                header = code;
                            }
                            headerText.setText(header);
                        }
                    }
                    Collections.sort(dates);
                    // scroll list to the last date before the current date
                    int pos = 0;
                    for (int i = 0; i < dates.size(); i ++ ) {
                        CalendarDate d = dates.get(i);
                        if (d.compareTo(new CalendarDate(System.currentTimeMillis())) >= 0) {
                            break;
                        } else {
                            pos = i;
                        }
                    }
                    if(resultList.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) resultList.getLayoutManager();
                        // An offset of 0 places the chosen day at the top of the list instead of
                        // merely bringing it into view.
                        llm.scrollToPositionWithOffset(pos, 0);
                    }else {
                        resultList.scrollToPosition(pos);
                    }
                }
            }
        });

        // init adapter
        adapter = new RecyclerView.Adapter() {
            // A snapshot refreshed by every getItemCount call; onBindViewHolder reads positions
            // from the snapshot taken by the latest call.
            TreeMap<CalendarDate, List<BaseEvent>> groupedEvents;
            List<CalendarDate> dateKeys;

            private final int headerTextRes = StringRes.header_text;
            private final int subHeaderTextRes = StringRes.sub_header_text;

            // A month header is shown on the first row and on any row whose month or year differs
            // from the previous row: Jan 31 followed by Feb 2 shows one on Feb 2, while Feb 2
            // followed by Feb 20 does not. Comparing the year as well separates the same month in
            // different years.
            private boolean needsDateHeader(int pos) {
                if (pos == 0) {
                    return true;
                } else {
                    if (dateKeys.size() > pos && (dateKeys.get(pos).getMonth() != dateKeys.get(pos - 1).getMonth() || dateKeys.get(pos).getYear() != dateKeys.get(pos - 1).getYear())) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public int getItemCount() {
                if (searchResults != null) {
                    groupedEvents = searchResults.getValue();
                    if (groupedEvents != null) {
                        dateKeys = new ArrayList<CalendarDate>(groupedEvents.keySet());
                        Collections.sort(dateKeys);
                        return groupedEvents.size();
                    }
                }
                return 0;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final int defaultColor = 0;

                String lang = getLocaleDelegate().getLanguage();
                Locale loc = getLocaleDelegate().getLocale(SearchActivity.this);

                List<BaseEvent> events = groupedEvents.get(dateKeys.get(position));

                //display event
                if (events.size() > 0) {

                    holder.itemView.setVisibility(View.VISIBLE);
                    //Date
                    CalendarDate date = dateKeys.get(position);
                    TextView monthHeaderText = holder.itemView.findViewById(IdRes.month_header);
                    // Dates in the current year use the same-year format, all others the
                    // other-year format.
                    if (needsDateHeader(position)) {
                        monthHeaderText.setVisibility(View.VISIBLE);
                        if (date.getYear() == new CalendarDate().getYear())
                            monthHeaderText.setText(date.format(getString(StringRes.date_format_same_year), loc));
                        else
                            monthHeaderText.setText(date.format(getString(StringRes.date_format_other_year), loc));
                    } else
                        monthHeaderText.setVisibility(View.GONE);
                    String dateText = String.valueOf(date.getDayOfMonth());
                    TextView dateTextView = holder.itemView.findViewById(IdRes.day_of_month_text);
                    dateTextView.setText(dateText);
                    String[] weekDayNames = getResources().getStringArray(ArrayResources.week_day_names);
                    // The day-of-week value is used one-based, so day 1 reads the first name in
                    // the array; the month is the locale's short name.
                    String monthWeekdayText = date.format("MMM", loc) + " (" + weekDayNames[date.getDayOfWeek() - 1] + ")";
                    TextView monthWeekdayTextView = holder.itemView.findViewById(IdRes.month_weekday_text);
                    monthWeekdayTextView.setText(monthWeekdayText);


                    //show decoration color with first event's type
                    int selectedColor = defaultColor;
                    if (!events.isEmpty()) {
                        BaseEvent firstEvent = events.get(0);
                        // eventTypes is filled on a background thread. Until that finishes,
                        // lookups find nothing: the decoration falls back to 0 and events are
                        // skipped until the list is redrawn.
                        EventType eventType = eventTypes.get(firstEvent.getEventType());
                        if (eventType != null) {
                            selectedColor = Color.rgb(eventType.getColorRed(), eventType.getColorGreen(), eventType.getColorBlue());
                        }
                    }

                    EventCardView decoColorView = holder.itemView.findViewById(IdRes.event_card);
                    if (decoColorView != null) {
                        decoColorView.setDecoColor(selectedColor);
                    }

                    //create view for each event of date
                    LinearLayout eventLayout = holder.itemView.findViewById(IdRes.event_container);
                    // Holders are recycled, so the previous day's event views must be removed
                    // first; otherwise they would pile up in reused rows.
                    eventLayout.removeAllViews();

                    for (final BaseEvent event : events) {
                        EventItemView eventItemView = new EventItemView(holder.itemView.getContext());
                        EventType eventType = eventTypes.get(event.getEventType());
                        // Events whose type has no entry in eventTypes are not shown at all.
                        if (eventType == null) continue;

                        eventItemView.bindEventWithType(lang, eventType, event);
                        eventLayout.addView(eventItemView);

                        eventItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The event is read back from the clicked view rather than from
                                // the loop variable before the detail screen opens.
                                if (v instanceof EventItemView) {
                                    BaseEvent event = ((EventItemView) v).getEvent();
                                    if (event != null) {
                                        EventDetailActivity.launch(SearchActivity.this, event);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // An empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(inflater.inflate(LayoutRes.search_result_item, parent, false)) {
                };
            }
        };
    }

    /**
     * Locale, notification and filter changes are ignored by this screen.
     */
    @Override
    public void onLocaleChanged(Locale locale) {

    }

    @Override
    public void onNotificationToggled(boolean isOn) {

    }

    @Override
    public void onFilterIdsChanged(Set<Integer> ids) {

    }

    @Override
    protected View createContentView(ViewGroup container, FloatingActionButton fab, DrawerLayout drawerLayout, CollapsingToolbarLayout collapsingToolbarLayout) {
        // The action button is hidden and the drawer is locked closed, so the search bar is the
        // only control in the top area.
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        searchBar = new SearchBarView(this);
        searchBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchBar.getSearchView().setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to SearchView's default handling; nothing is
                // searched until the query is submitted.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Empty or non-digit queries are ignored. Anything longer than five digits becomes
                // "999999", which keeps Integer.valueOf within int range: "42" searches 42, while
                // "12345678901" would overflow and instead searches 999999.
                if(!TextUtils.isEmpty(query) && TextUtils.isDigitsOnly(query)) {
                    if(query.length() > 5) query = "999999";

                    searchByCode(Integer.valueOf(query));

                    searchBar.getSearchView().clearFocus();
                }
                return false;
            }
        });
        collapsingToolbarLayout.addView(searchBar);

        View view = LayoutInflater.from(this).inflate(LayoutRes.search_content, container, false);
        resultList = view.findViewById(IdRes.result_list);
        headerText = view.findViewById(IdRes.result_header);
        loadingView = view.findViewById(IdRes.loading_view);
        emptyText = view.findViewById(IdRes.empty_text);
        // Hidden until a search returns no matches.
        emptyText.setVisibility(View.GONE);

        resultList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter was built in the constructor, so it exists before the list is attached.
        resultList.setAdapter(adapter);
        // fetching event color
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The map is filled before it takes the field's place, so a bind never reads it
                // while it is written; the list is redrawn once it is in place.
                Map<Integer, EventType> types = new TreeMap<>();
                List<EventGroup> eventGroups = CalendarRepository.CalendarDatabaseProvider.EventGroupDataAccess.getEventGroups(SearchActivity.this);
                for (EventGroup g : eventGroups) {
                    for (EventType type : g.getEventTypes()) {
                        // Types from all groups are flattened into one map; if two groups share a
                        // type id, the later one wins.
                        types.put(type.getTypeId(), type);
                    }
                }
                eventTypes = types;
                // Redrawing has to happen on the main thread, so the refresh is posted there.
                runOnUiThread(SearchActivity.this::refreshList);
            }
        });

        return view;
    }

    @Override
    protected void onDataDownloaded() {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is hidden on resume only when results are already shown; getItemCount also
        // refreshes the adapter's snapshot.
        if (adapter != null && adapter.getItemCount() > 0) {
            hideKeyboard();
        }
    }

    @Override
    protected DataChangeListener getEventUpdateListener() {
        // Every callback only redraws the rows already held; the search is not run again, so added
        // or removed events appear only after the next search.
        return new DataChangeListener() {
            @Override
            public void onAlertEventAdded() {
                refreshList();
            }

            @Override
            public void onAlertEventUpdated() {
                refreshList();
            }

            @Override
            public void onAlertEventDropped() {
                refreshList();
            }

            @Override
            public void onPersonalEventAdded() {
                refreshList();
            }

            @Override
            public void onPersonalEventUpdated() {
                refreshList();
            }

            @Override
            public void onPersonalEventDropped() {
                refreshList();
            }

            @Override
            public void onBookmarkAdded() {
                refreshList();
            }

            @Override
            public void onBookmarkDropped() {
                refreshList();
            }
        };
    }
}
