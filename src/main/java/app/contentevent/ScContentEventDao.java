package app.contentevent;

import java.util.Date;
import java.util.List;

/**
 * Event type IDs are passed as int. By the numbered delete methods, types 3, 7 and 10 have their
 * own clean-up.
 */
public interface ScContentEventDao {

    void insertAll(ScContentEvent... contentEvents);

    ScContentEvent findEvent(String eventId, int eventtype, Date start, Date end);

    List<ScContentEvent> findByDescription(String description, Date start, Date end);

    List<ScContentEvent> findByStockCode(String datasource, Date start, Date end);

    List<ScContentEvent> findByTypeInRange(int eventtypeid, Date start, Date end);

    List<ScContentEvent> findBookmarkedInRange(Date start, Date end);

    /**
     * The parameter names say end and start time, but only a single cut-off moment is passed to
     * each.
     */
    void deleteType3Since(Date endtime);

    void deleteType7Since(Date starttime);

    void deleteType10Since(Date start);

}
