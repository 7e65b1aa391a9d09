/*
 * Event value type whose constructor passes all eleven arguments unchanged to EventRecord, adding
 * no fields or behavior of its own.
 */
package app.contentevent;

import java.util.Date;

public class TcContentEvent extends EventRecord {
  public TcContentEvent(String eventId, String descTc, String descSc, String descEn,
      Date startTime, Date endTime, Boolean dateOnly, Integer eventType,
      String stockCode, String dataSourceAddress, String refEventId) {
    super(eventId, descTc, descSc, descEn, startTime, endTime, dateOnly, eventType, stockCode,
        dataSourceAddress, refEventId);
  }
}
