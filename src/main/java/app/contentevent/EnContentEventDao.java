package app.contentevent;

import java.util.Date;
import java.util.List;

public interface EnContentEventDao {
    /**
     * Each range query takes a start and due date bounding the events returned.
     */
    List<EnContentEvent> findBookmarkedInRange(Date start,Date due);

    /**
     * The description must equal a stored description exactly. An empty or null value returns no
     * events.
     */
    List<EnContentEvent> findByDescription(String description, Date start, Date due);

    List<EnContentEvent> findByEventTypeInRange(int typeId, Date start, Date due);

    /**
     * Matched against the stored stock_code, which is written from the event's formatted code.
     */
    List<EnContentEvent> findByStockCode(String stockCode, Date start, Date due);

    /**
     * Returns one event matching id and type within the range.
     */
    EnContentEvent findEvent(String eventId, int typeId, Date start, Date due);

    void deleteRefsOfType10Since(Date date);

    void insert(EnContentEvent... events);

    /**
     * Each delete removes the rows that refer to events of its type starting at or after the date.
     */
    void deleteRefsOfType7Since(Date date);

    void deleteRefsOfType3Since(Date date);

}
