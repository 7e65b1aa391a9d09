/*
 * Keeps static holiday and event lists and loads one year's events into the event list on a
 * background thread. init creates the lists and must run before loadYearEvents, which queries two
 * database sources for the year's range. It then appends the results that are not already present
 * and drops entries whose type is outside the given filter. The caller gets no completion signal,
 * so readers may see the list before or after a load finishes.
 */
package app.calendar.view;

import android.content.Context;

import app.clock.EventDetail;
import app.data.calendar.CalendarRepository;
import event.GatewayEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class EventRepository {
    private static List<GatewayEvent> holidays;
    private static List<EventDetail> events;

    /**
     * A second call replaces both lists with empty ones and discards anything already loaded.
     */
    public static synchronized void init() {
        holidays = new ArrayList();
        events = new ArrayList();
    }

    public static void loadYearEvents(final Context context, final int year, final List<Integer> filterTypes) {
        new Thread() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String yearStart = year + "-01-01";
                String yearEnd = year + "-12-31";
                try {
                    Date startDate = sdf.parse(yearStart);
                    // endDate parses to midnight at the start of December 31, not its end.
                    Date endDate = sdf.parse(yearEnd);
                    List list = new LinkedList();
                    list.addAll(CalendarRepository.CalendarDatabaseProvider.GatewayEventDataAccess.getEventEntitiesInRange(context, startDate, endDate));
                    list.addAll(CalendarRepository.CalendarDatabaseProvider.EventDataAccess.getEventsByTypeInRange(context, 2, 16, startDate, endDate));
                    // Loads run on threads of their own, so the shared list is changed under the
                    // class lock, which init also takes.
                    synchronized (EventRepository.class) {
                        for (EventDetail detail : (List<EventDetail>) list) {
                            // contains compares with equals and scans the whole list, so each
                            // added item costs a linear pass.
                            if (!EventRepository.events.contains(detail)) {
                                EventRepository.events.add(detail);
                            }
                        }
                        // Iterate over a copy so entries can be removed from the shared list
                        List<EventDetail> eventsCopy = new ArrayList();
                        eventsCopy.addAll(EventRepository.events);
                        if (eventsCopy.size() > 0) {
                            for (EventDetail detail : eventsCopy) {
                                // Removes an entry only when it and its type are non-null and the
                                // type is missing from filterTypes; for example, with filterTypes
                                // [1, 3] a type-2 entry is removed while a null-type entry stays.
                                if (!(detail == null || detail.getEventType() == null || filterTypes.contains(detail.getEventType()))) {
                                    EventRepository.events.remove(detail);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }
}
