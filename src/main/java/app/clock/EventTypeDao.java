/*
 * Declares listing, varargs insertion, lookup by int id and lookup by status string for EventType
 * records.
 */
package app.clock;

import java.util.List;

public interface EventTypeDao {

    List<EventType> getAllEventTypes();

    void insertEventTypes(EventType... types);

    EventType findEventTypeById(int id);

    List<EventType> findEventTypes(String status);
}
