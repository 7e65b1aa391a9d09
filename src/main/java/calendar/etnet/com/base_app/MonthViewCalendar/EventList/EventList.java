/*
 * A vertical RecyclerView of one day's events. loadEvents runs on the background executor: it
 * reads all event types, the day's event summaries and the day's personal events. It keeps only
 * enabled, active types, splits personal events into all-day and timed, and groups summaries into
 * runs of the same type colour. It then posts the result to the main executor, which hands it to
 * the adapter only if the list is still showing the same date. setDate starts a reload whenever it
 * receives a different date object.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alerts.PersonalEvent;
import androidx.core.util.Pair;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import app.data.calendar.PersonalEventRepository;
import app.clock.BaseEvent;
import app.clock.EventDetail;
import app.clock.EventType;
import res.ColorRes;
import settings.AppDataManager;
import task.TaskExecutor;
import date.CalendarDate;
import time.DateUtils;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

class EventList extends RecyclerView {
    
    private CalendarDate date = new CalendarDate();
    private EventAdapter adapter = new EventAdapter();
    
    public EventList(Context context) {
        this(context, null);
    }
    
    public EventList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EventList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(getContext()));
        setBackgroundColor(context.getResources().getColor(ColorRes.listBackground));
        setAdapter(adapter);
    }
    
    public void setDate(final AppDataManager manager, CalendarDate date) {
        // This compares references, so a new CalendarDate object for the same day still triggers a
        // reload.
        if (this.date != date) {
            this.date = date;
            loadEvents(manager);
        }
    }
    
    /**
     * Each call starts its own task for the day set now; a task whose day setDate has since
     * replaced drops its result, so the list shows the latest day.
     */
    public void loadEvents(final AppDataManager manager) {
        // Captured so the main-thread step can check whether setDate has replaced the date while
        // this load was running.
        final CalendarDate date = this.date;
        // 在背景執行緒載入事件
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String lang = manager.getLanguage();
                final List<Pair<Integer, TreeMap<EventType, List<BaseEvent>>>> groups = new LinkedList<>();
                final List<PersonalEvent> allDayEvents = new LinkedList<>();
                final List<PersonalEvent> timedEvents = new LinkedList<>();
                
                // 查詢事件類型及當日事件
                List<EventType> allTypes = CalendarDatabaseProvider.ContentDataAccess.getEventTypes(getContext());
                // The language code is chosen case-insensitively: "sc" maps to 1, "tc" to 2 and
                // anything else to 0. The start and end of the day's range bound both this query
                // and the personal-event query.
                List<EventDetail> details = CalendarDatabaseProvider.ContentDataAccess
                        .getEventSummaries(getContext(), "sc".equalsIgnoreCase(lang) ? 1 : "tc".equalsIgnoreCase(lang) ? 2 : 0, date.getDateRange().getStart().toDate(), date.getDateRange().getEnd().toDate());
                List<PersonalEvent> personalEvents = PersonalEventRepository.getPersonalEventsInRange(getContext(), date.getDateRange().getStart().toDate(), date.getDateRange().getEnd().toDate());
                
                final List<EventType> types = new LinkedList<>();
                EventType holidayEventType = null;
                
                for (EventType t : allTypes) {
                    // Type id 19 is always kept out of the shown types, whatever its enabled or
                    // active flags say. Its only use is to supply the highlight colour.
                    if (t.getTypeId() == 19) {
                        // holiday event type
                        holidayEventType = t;
                        continue;
                    }
                    
                    if (manager.isCategoryEnabled(t.getTypeId()) && t.isActive()) {
                        types.add(t);
                    }
                }
                
                for (PersonalEvent event : personalEvents) {
                    // The && binds tighter than the ||. An event is all-day if it is flagged
                    // date-only, or if it has an end whose calendar day is after the start's. For
                    // example, 23:00 to 01:00 the next day spans 1 day, so it is all-day.
                    boolean isAllDay = event.getDateOnly() || event.getAdjustedEndTime() != null
                            && DateUtils.daysBetween(new CalendarDate(event.getAdjustedStartTime()).startOfDay(), new CalendarDate(event.getAdjustedEndTime()).startOfDay()).getDays() > 0;
                    if (isAllDay) {
                        allDayEvents.add(event);
                    } else {
                        timedEvents.add(event);
                    }
                }
                
                Pair<Integer, TreeMap<EventType, List<BaseEvent>>> lastGroup = null;
                
                for (BaseEvent summary : details) {
                    EventType t = null;
                    // A linear lookup by type id. Summaries whose type is disabled, inactive, id
                    // 19 or unknown find no match and are skipped.
                    for (EventType et : types) {
                        if (summary.getEventType().equals(et.getTypeId())) {
                            t = et;
                            break;
                        }
                    }
                    
                    if (t == null) {
                        continue;
                    }
                    
                    int color = Color.rgb(t.getColorRed(), t.getColorGreen(), t.getColorBlue());
                    
                    // A new group starts whenever a kept summary's colour differs from the
                    // previous kept summary's colour. Groups are therefore consecutive runs:
                    // colours A, A, B, A make three groups, not two.
                    if (lastGroup == null || lastGroup.first == null || lastGroup.first != color) {
                        lastGroup = new Pair<Integer, TreeMap<EventType, List<BaseEvent>>>(
                                color,
                                new TreeMap<EventType, List<BaseEvent>>(new Comparator<EventType>() {
                                    @Override
                                    public int compare(EventType o1, EventType o2) {
                                        return o1.getPosition() - o2.getPosition();
                                    }
                                })
                        );
                        groups.add(lastGroup);
                    }
                    
                    if (lastGroup.second == null) {
                        continue;
                    }
                    
                    if (!lastGroup.second.containsKey(t)) {
                        lastGroup.second.put(t, new LinkedList<BaseEvent>());
                    }
                    
                    lastGroup.second.get(t).add(summary);
                }
                
                // Stays 0 when no type with id 19 exists.
                final int highlight = holidayEventType == null ? 0 : Color.rgb(
                        holidayEventType.getColorRed(),
                        holidayEventType.getColorGreen(),
                        holidayEventType.getColorBlue()
                );
                
                // 將結果切換到主線程更新 UI
                TaskExecutor.getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A reference check against the current date. A load overtaken by setDate
                        // is discarded here.
                        if (date == EventList.this.date)
                            adapter.setData(lang, highlight, allDayEvents, timedEvents, groups);
                    }
                });
            }
        });
    }
    
    public void setOnEventClickListener(EventClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }
}
