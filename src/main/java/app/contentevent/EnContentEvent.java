/*
 * Hands every field unchanged to EventRecord, giving the English content DAO a concrete public
 * type it can build from rows and insert.
 */
package app.contentevent;

import java.util.Date;

/**
 * Public-constructor subtype that EnContentEventDao returns and inserts.
 */
public class EnContentEvent extends EventRecord {

    public EnContentEvent(String eventId, String descriptionTc, String descriptionSc, String descriptionEn, Date startTime, Date endTime, Boolean dateOnly, Integer eventType, String code, String dataSourceAddress, String refEventId) {
        super(eventId, descriptionTc, descriptionSc, descriptionEn, startTime, endTime, dateOnly, eventType, code, dataSourceAddress, refEventId);
    }

}
