package alerts;

import java.io.Serializable;

/**
 * Entity for the Bookmark table: only the key of the bookmarked event.
 */
public class Bookmark implements Serializable {
    /**
     * Both key fields are final, so a bookmark's key cannot change after it is built.
     */
    private final String eventId;
    /**
     * Must be non-null for insert or delete, because BookmarkDaoImpl unboxes it when binding.
     */
    private final Integer eventType;

    public Bookmark(String eventId, Integer eventType) {
        this.eventId = eventId;
        this.eventType = eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public Integer getEventType() {
        return eventType;
    }
}
