package app.clock;

import groups.EventGroup;

import java.util.List;

/**
 * A group with no matching types gets an empty type list.
 */
public interface EventGroupDao {
    /**
     * Every event type group with the event types of its group id.
     */
    List<EventGroup> getAllEventGroups();
}
