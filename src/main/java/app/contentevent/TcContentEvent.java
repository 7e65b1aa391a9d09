package app.contentevent;

import java.util.Date;

/**
 * This class exists only to forward all eleven fields unchanged to EventRecord, in the same order
 * as the item constructor.
 */
public class TcContentEvent extends EventRecord {
  public TcContentEvent(String event_id, String desc_tc, String desc_sc, String desc_en,
      Date start_time, Date end_time, Boolean is_date_only, Integer event_type,
      String stock_code, String data_source_address, String ref_event_id) {
    super(event_id, desc_tc, desc_sc, desc_en, start_time, end_time, is_date_only, event_type, stock_code,
        data_source_address, ref_event_id);
  }
}
