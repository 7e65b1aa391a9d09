package app.contentevent;

import java.util.Date;
import java.util.List;

/**
 * This interface uses the same query set as the DAO above, typed on ContentEventItem2. Each date
 * range is inclusive at both ends, and the delete methods remove only the rows that reference
 * events of the named type.
 */
public interface ContentEventDao2 {
  ContentEventItem2 findEvent(String event_id, int event_type, Date from, Date to);

  List<ContentEventItem2> findByDescription(String description, Date from, Date to);

  List<ContentEventItem2> findByStockCode(String stock_code, Date from, Date to);

  void deleteRefsOfType10Since(Date date);

  List<ContentEventItem2> findByTypeInRange(int event_type, Date from, Date to);

  List<ContentEventItem2> findBookmarkedInRange(Date from, Date to);

  void deleteRefsOfType3Since(Date date);

  void deleteRefsOfType7Since(Date date);

  void insertAll(ContentEventItem2... contentEventItems);
}
