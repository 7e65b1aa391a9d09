/*
 * Adds a referenced event id, with a getter and setter, to the fields inherited from EventDetail.
 */
package app.contentevent;

import app.clock.EventDetail;

import java.util.Date;

public class EventRecord extends EventDetail {


    /**
     * Starts as an empty string, but the lookup sets null when the column is NULL.
     */
    private String refEventId = "";

    /**
     * Package-private; the lookup creates an empty record here and fills it through setters.
     */
    EventRecord() {
        super();
    }

    public EventRecord(String eventId, String descriptionTc, String descriptionSc, String descriptionEn, Date startTime, Date endTime, Boolean dateOnly, Integer eventType, String code, String dataSourceAddress, String refEventId) {
        super(eventId, descriptionTc, descriptionSc, descriptionEn, startTime, endTime, dateOnly, eventType, code, dataSourceAddress);
        this.refEventId = refEventId;
    }

    public String getRefEventId() {
        return refEventId;
    }

    public void setRefEventId(String refEventId) {
        this.refEventId = refEventId;
    }
}
