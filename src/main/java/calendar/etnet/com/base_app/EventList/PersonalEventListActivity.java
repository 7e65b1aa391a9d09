/*
 * Loading runs in two background steps. handleIntent starts a query for the active event types,
 * and the matching type is posted to personalEventType. Its observer then builds the day-grouped
 * map of personal events, which onPostExecute passes to showGroupedEvents. reloadEvents repeats
 * only the second step and reuses the stored type. Each event is listed under every day it spans,
 * with days and each day's events ordered by time.
 */
package calendar.etnet.com.base_app.EventList;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.clock.BaseEvent;
import app.clock.EventType;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.PersonalEventRepository;
import alerts.PersonalEvent;

import calendar.etnet.com.base_app.Search.SearchActivity;

import androidx.core.util.Pair;
import date.CalendarDate;
import time.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import task.BackgroundTask;
import task.TaskExecutor;

import app.base.AnimRes;
import res.StringRes;

/**
 * Lists personal events grouped by calendar day; the event type it pairs with each event comes
 * from the active type list loaded in loadPersonalEventType.
 */
public class PersonalEventListActivity extends BaseEventListActivity {
    /**
     * Set from a background thread with postValue. loadGroupedEvents reads it inside its own
     * background task, and a null value there yields an empty map.
     */
    private MutableLiveData<EventType> personalEventType = new MutableLiveData<>();
    public PersonalEventListActivity() {
        // The grouped list is built only after an event type arrives here, so nothing shows until
        // loadPersonalEventType has published one.
        personalEventType.observe(this, new Observer<EventType>() {
            @Override
            public void onChanged(EventType eventType) {
                if (eventType != null) {
                        loadGroupedEvents();
                }
            }});
    }
    private void loadPersonalEventType() {
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<EventType> eventTypes = ContentDataAccess.getActiveEventTypes(PersonalEventListActivity.this);
                // Types are sorted by position before matching. When several types have id 19 they
                // are posted in that order, and the field ends up holding the last one posted.
                Collections.sort(eventTypes, new Comparator<EventType>() {  //sort by position
                    @Override
                    public int compare(EventType eventType, EventType t1) {
                        return Integer.valueOf(eventType.getPosition()).compareTo(t1.getPosition());
                    }
                });
                for (EventType et : eventTypes) {

                    if (et.getTypeId() == 19) {
                        personalEventType.postValue(et);
                    }
                }

            }
        });
    }

    @Override
    protected void onDataDownloaded() {

    }

    /**
     * Bookmark changes trigger this hook, which does nothing on this screen.
     */
    @Override
    public void onContentRefresh() {

    }

    @Override
    protected Toolbar createToolbar() {
        // A title tap does nothing here. The search button opens the search screen with its own
        // enter animation while this screen fades out.
        EventListToolbar tb = new EventListToolbar(this) {
            @Override
            public void onTitleClick(EventListToolbar toolbar) {}

            @Override
            public void onSearchClick() {
                trackEvent("Frame", "Button_Search");
                Intent intent = new Intent(PersonalEventListActivity.this, SearchActivity.class);
                startActivity(intent);
                overridePendingTransition(AnimRes.search_enter, android.R.anim.fade_out);
            }
        };
        tb.setHeader(getResources().getString(StringRes.personal_events_title),false);
        return tb;
    }
    @Override
    public void reloadEvents() {
        loadGroupedEvents();
    }
    @Override
    protected int getEmptyTextResId() {
        return StringRes.personal_events_empty;
    }

    protected void loadGroupedEvents() {
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>>>() {
            @Override
            protected LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>> doInBackground() {
                // The TreeMap keeps days in ascending order. Copying it into a LinkedHashMap at
                // the end keeps that order, which the base adapter uses as row order and for the
                // scroll-to-today search.
                Map<CalendarDate, List<Pair<EventType, BaseEvent>>> dateGroupedMap = new TreeMap<>(new Comparator<CalendarDate>() {
                    @Override
                    public int compare(CalendarDate o1, CalendarDate o2) {
                        return o1.compareTo(o2);
                    }
                });
                EventType eventType = personalEventType.getValue();
                if (eventType!=null) {
                        List<PersonalEvent> personalEventList = PersonalEventRepository.getPersonalEvents(PersonalEventListActivity.this);
                        for (PersonalEvent p : personalEventList) {

                            // Keys are midnight dates, so every event on the same day lands in the
                            // same entry.
                            CalendarDate startDate = new CalendarDate(p.getAdjustedStartTime()).startOfDay();
                            CalendarDate endDate = null;
                            // An event without an end time occupies only its start day; otherwise
                            // its stored end gives the last day.
                            if (p.getAdjustedEndTime() == null) {

                                endDate = startDate;
                            } else {
                                endDate = new CalendarDate(p.getEndTime()).startOfDay();
                            }
                            // Counts days inclusively. A start of March 30 and an end of April 1
                            // give two days between, plus one, so the event is added under March
                            // 30, March 31 and April 1. An event with no end time gives one day.
                            long numberOfDays = Math.abs(DateUtils.daysBetween(startDate, endDate).getDays()) + 1;
                            for (int i = 0; i < numberOfDays; i++) {

                                CalendarDate day = startDate.plusDays(i);
                                List<Pair<EventType, BaseEvent>> list;
                                if (!dateGroupedMap.containsKey(day)) {
                                    list = new ArrayList<>();
                                    dateGroupedMap.put(day, list);
                                } else
                                    list = dateGroupedMap.get(day);
                                // Every event is paired with the same personal event type.
                                Pair<EventType, BaseEvent> pair = new Pair<>(eventType, p);
                                list.add(pair);
                            }
                        }
                    for (Map.Entry<CalendarDate, List<Pair<EventType, BaseEvent>>> entry : dateGroupedMap.entrySet()) {
                        // Within a day, events are sorted by adjusted start time, with null events
                        // placed first.
                        Collections.sort(entry.getValue(), new Comparator<Pair<EventType, BaseEvent>>() {
                            @Override
                            public int compare(Pair<EventType, BaseEvent> e1, Pair<EventType, BaseEvent> e2) {
                                CalendarDate d1 = null, d2 = null;
                                BaseEvent event1 = e1.second;
                                BaseEvent event2 = e2.second;
                                if(event1==null&&event2==null)
                                    return 0;
                                else  if(event1 == null)
                                    return -1;
                                else  if(event2 == null)
                                    return 1;

                                d1 = new CalendarDate(e1.second.getAdjustedStartTime());
                                d2 = new CalendarDate(e2.second.getAdjustedStartTime().getTime());
                                return d1.compareTo(d2);
                            }
                        });
                    }
                }
                // When no type is stored yet the map stays empty, and the base class shows its
                // empty text for it.
                return new LinkedHashMap<>(dateGroupedMap);
            }
            @Override
            protected void onPostExecute(LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>> result) {
                showGroupedEvents(result);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Handling an intent starts the type query, which in turn reloads the list.
        loadPersonalEventType();
    }
}
