/*
 * Defines an event type that carries the same eleven values as EventRecord and hands them straight
 * to it.
 */
package app.contentevent;

import java.util.Date;

/**
 * Adds nothing to EventRecord. It exists only so a distinct type can be returned by
 * ScContentEventDao.
 */
public class ScContentEvent extends EventRecord {

    public ScContentEvent(String eventId,
                            String descEventTc,
                            String descEventSc,
                            String descEventEn,
                            Date startTime,
                            Date endTime,
                            Boolean dateOnly,
                            Integer eventTypeId,
                            String stockCode,
                            String dataSourceAddress,
                            String refEventId) {
        // The arguments are passed on in the same order they arrive, eventId first and refEventId
        // last.
        super(eventId, descEventTc, descEventSc, descEventEn, startTime, endTime, dateOnly, eventTypeId, stockCode, dataSourceAddress, refEventId);
    }

    
}
