package app.contentevent;

import java.util.Date;
import java.util.List;

/**
 * This interface uses the same query set as ScContentEventDao, typed on TcContentEvent. Each date
 * range is inclusive at both ends, and the delete methods remove only the rows that reference
 * events of the named type.
 */
public interface TcContentEventDao {
  /**
   * Returns null when nothing matches. The from and to bounds apply to start_time only, not
   * end_time.
   */
  TcContentEvent findEvent(String eventId, int eventType, Date from, Date to);

  List<TcContentEvent> findByDescription(String description, Date from, Date to);

  List<TcContentEvent> findByStockCode(String stockCode, Date from, Date to);

  void deleteRefsOfType10Since(Date date);

  List<TcContentEvent> findByTypeInRange(int typeId, Date from, Date to);

  List<TcContentEvent> findBookmarkedInRange(Date from, Date to);

  void deleteRefsOfType3Since(Date date);

  void deleteRefsOfType7Since(Date date);

  /**
   * An item that conflicts with a stored row replaces that row instead of failing the call.
   */
  void insertAll(TcContentEvent... events);
}
