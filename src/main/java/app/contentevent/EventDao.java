package app.contentevent;

import java.util.Date;
import java.util.List;

public interface EventDao {
    /**
     * Each range query takes a start and due date bounding the events returned.
     */
    List<EventRecordImpl> findInRange(Date start,Date due);

    List<EventRecordImpl> findByStockCodeInRange(String stockCode, Date start, Date due);

    List<EventRecordImpl> findByEventTypeInRange(int typeId, Date start, Date due);

    List<EventRecordImpl> findByDataSourceInRange(String dataSourceAddress, Date start, Date due);

    /**
     * Returns one event matching id and type within the range.
     */
    EventRecordImpl findEvent(String eventId, int typeId, Date start, Date due);

    void deleteBefore(Date date);

    void insert(EventRecordImpl... events);

    /**
     * Separate deletes let callers prune by start time or by end time.
     */
    void deleteStartedBefore(Date date);

    void deleteEndedBefore(Date date);

}
