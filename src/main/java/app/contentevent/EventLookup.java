/*
 * Declares one lookup that returns a single event record by id, type and time range.
 */
package app.contentevent;

import java.util.Date;

public interface EventLookup {
    EventRecord find(String eventId, int eventType, Date startTime, Date endTime);
}
