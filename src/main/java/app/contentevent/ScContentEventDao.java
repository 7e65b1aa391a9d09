package app.contentevent;

import java.util.Date;
import java.util.List;

/**
 * Event type IDs are passed as int. By the numbered delete methods, types 3, 7 and 10 have their
 * own clean-up.
 */
public interface ScContentEventDao {

    void insertAll(ScContentEvent... events);

    /**
     * Returns null when no row matches. Both time bounds are inclusive, and a null bound matches
     * nothing.
     */
    ScContentEvent findEvent(String eventId, int eventType, Date start, Date end);

    List<ScContentEvent> findByDescription(String description, Date start, Date end);

    List<ScContentEvent> findByStockCode(String stockCode, Date start, Date end);

    List<ScContentEvent> findByTypeInRange(int typeId, Date start, Date end);

    /**
     * Only events that have a Bookmark row with the same event_id and event_type_id are returned.
     */
    List<ScContentEvent> findBookmarkedInRange(Date start, Date end);

    /**
     * Each removes the rows that refer to events of its type starting at or after the given
     * moment.
     */
    void deleteRefsOfType3Since(Date start);

    void deleteRefsOfType7Since(Date start);

    void deleteRefsOfType10Since(Date start);

}
