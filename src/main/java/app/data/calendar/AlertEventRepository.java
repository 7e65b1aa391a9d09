/*
 * Static helpers that read and change alert rows through the alert DAO of the shared calendar
 * database from CalendarRepository.CalendarDatabaseProvider.getDatabase. The three writing methods
 * (drop, add, update) first run their DAO call and then send a local broadcast. That broadcast's
 * action and extra key are both CalendarRepository's class name, and its value names the change.
 * The read methods send nothing. Any method may be the first to touch the database, and then
 * getDatabase opens it.
 */
package app.data.calendar;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import alerts.Alert;
import app.clock.BaseEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AlertEventRepository {
    /**
     * The broadcast is sent only after the delete call returns; if the DAO throws, no
     * ALERT_EVENT_DROPPED goes out.
     */
    public static void dropAlertEvent(Context context, Alert alert) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .delete(alert);

        // Bookmark and personal event broadcasts use this same action and key, so one receiver
        // gets all of them and tells them apart by the string value.
        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "ALERT_EVENT_DROPPED");

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Passes the event's type before its id, the order the DAO method takes, and returns whatever
     * list the DAO gives for that pair.
     */
    public static List<Alert> getAlertsForEvent(Context context, BaseEvent item) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .findByEventAndType(item.getEventType(), item.getEventId()));
    }

    public static Alert getAlertEvent(Context context, long id) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .findById(id));
    }

    public static List<Alert> getAllAlertEvents(Context context) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .getAll());
    }

    /**
     * Returns the row id reported by the DAO insert, after the ALERT_EVENT_ADDED broadcast has
     * been sent.
     */
    public static long addAlertEvent(Context context, Alert alert) {
        long alertId = CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .insert(alert);

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "ALERT_EVENT_ADDED");

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);

        return (alertId);

    }

    /**
     * Matches event type and id, as the lookup in getAlertsForEvent does.
     */
    public static boolean hasAlertEvent(Context context, BaseEvent event) {
        // Loads the whole matching list only to test its size, so an empty list gives false and
        // any row gives true.
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .findByEventAndType(event.getEventType(), event.getEventId()).size() > 0);
    }

    /**
     * As with add and drop, ALERT_EVENT_UPDATED is sent only once the DAO update has returned.
     */
    public static void updateAlertEvent(Context context, Alert alert) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .update(alert);

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "ALERT_EVENT_UPDATED");

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
}
