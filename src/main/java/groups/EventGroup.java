package groups;

import app.clock.EventType;
import app.clock.EventTypeGroup;

import java.util.List;

/** An event type group with the event types that carry its group id. */
public class EventGroup {
    private final EventTypeGroup group;
    private final List<EventType> eventTypes;

    public EventGroup(EventTypeGroup group, List<EventType> eventTypes) {
        this.group = group;
        this.eventTypes = eventTypes;
    }

    public EventTypeGroup getGroup() {
        return group;
    }

    /**
     * Returns the same object as getGroup.
     */
    public EventTypeGroup getCategory() {
        return group;
    }

    /**
     * Returns the list as it was passed in, not a copy.
     */
    public List<EventType> getEventTypes() {
        return eventTypes;
    }
}
