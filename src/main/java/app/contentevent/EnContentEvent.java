package app.contentevent;

import java.util.Date;

/**
 * Public-constructor subtype that EnContentEventDao returns and inserts.
 */
public class EnContentEvent extends EventRecord {

    public EnContentEvent(String code, String descriptionTc, String descriptionSc, String descriptionEn, Date startTime, Date endTime, Boolean dateOnly, Integer eventType, String eventId, String dataSourceAddress, String refEventId) {
        super(code, descriptionTc, descriptionSc, descriptionEn, startTime, endTime, dateOnly, eventType, eventId, dataSourceAddress, refEventId);
    }

}
