/*
 * Static helpers for personal event rows on the calendar database's personal event DAO. Adding and
 * dropping each send a local broadcast after the DAO call, using CalendarRepository's class name
 * as action and key with PERSONAL_EVENT_ADDED or PERSONAL_EVENT_DROPPED as the value. Reads send
 * nothing. ContentDataAccess.findEvent reaches getPersonalEvent for codes starting with "P".
 */
package app.data.calendar;

import android.content.Context;
import android.content.Intent;

import java.util.Date;
import java.util.List;

import alerts.PersonalEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PersonalEventRepository {

    /**
     * Deletes by code alone, while getPersonalEvent needs both code and type; the broadcast goes
     * out only after the delete returns.
     */
    public static void dropPersonalEvent(Context context, String code) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getPersonalEventDao()
                .deletePersonalEvent(code);

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "PERSONAL_EVENT_DROPPED");

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Returns what the DAO finds for this code and type pair; ContentDataAccess.findEvent returns
     * this result as is.
     */
    public static PersonalEvent getPersonalEvent(Context context, String code, int eventType) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getPersonalEventDao()
                .getPersonalEvent(code, eventType));
    }

    public static List<PersonalEvent> getPersonalEvents(Context context) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getPersonalEventDao()
                .getAllPersonalEvents());
    }

    /**
     * Bounded by the caller's dates, not by CalendarRepository's window.
     */
    public static List<PersonalEvent> getPersonalEventsInRange(Context context, Date startDate, Date endDate) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getPersonalEventDao()
                .getPersonalEventsInRange(startDate, endDate));
    }

    /**
     * The PERSONAL_EVENT_ADDED broadcast follows the insert and is not sent if the insert throws.
     */
    public static void addPersonalEvent(Context context, PersonalEvent personalEvent) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getPersonalEventDao()
                .insertPersonalEvent(personalEvent);

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "PERSONAL_EVENT_ADDED");

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
}
