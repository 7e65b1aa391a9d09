package app.contentevent;

import java.util.Date;
import java.util.List;

public interface EnContentEventDao {
    /**
     * Each range query takes a start and due date bounding the events returned.
     */
    List<EnContentEvent> findInRange(Date start,Date due);

    List<EnContentEvent> findByStockCodeInRange(String stockCode, Date start, Date due);

    List<EnContentEvent> findByEventTypeInRange(int typeId, Date start, Date due);

    List<EnContentEvent> findByDataSourceInRange(String dataSourceAddress, Date start, Date due);

    /**
     * Returns one event matching id and type within the range.
     */
    EnContentEvent findEvent(String eventId, int typeId, Date start, Date due);

    void deleteBefore(Date date);

    void insert(EnContentEvent... events);

    /**
     * Separate deletes let callers prune by start time or by end time.
     */
    void deleteStartedBefore(Date date);

    void deleteEndedBefore(Date date);

}
