package alerts;

import java.util.Date;
import java.util.List;

public interface PersonalEventDao {

    /**
     * All events are written in one transaction, so a failure on any one leaves none of them
     * written.
     */
    void insertPersonalEvent(PersonalEvent... personalEvents);

    /**
     * Deletes by event id alone, whatever the type.
     */
    void deletePersonalEvent(String eventId);

    /**
     * Returns null when no row matches.
     */
    PersonalEvent getPersonalEvent(String eventId, int eventTypeId);

    List<PersonalEvent> getAllPersonalEvents();

    /**
     * Events that overlap [start, end): starting before end and ending (or, without an end,
     * starting) at or after start.
     */
    List<PersonalEvent> getPersonalEventsInRange(Date start, Date end);
}
