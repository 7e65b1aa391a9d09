package app.data.calendar;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import alerts.Alert;
import app.clock.BaseEvent;
import broadcast.LocalBroadcastHub;

public class AlertEventRepository {
    /**
     * The broadcast is sent after the delete returns, so receivers that reload see the row already
     * gone.
     */
    public static void dropAlertEvent(Context context, Alert alert) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .deleteAlert(alert);

        // The action and the extra key are both the repository class name; the extra value names
        // the change, and receivers filter on these strings.
        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "ALERT_EVENT_DROPPED");

        LocalBroadcastHub.getInstance(context).sendBroadcast(i);
    }

    public static List<Alert> getAlertsForEvent(Context context, BaseEvent item) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .getAlertsForEvent(item.getEventType(), item.getEventId()));
    }

    public static Alert getAlertEvent(Context context, long id) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .getAlertById(id));
    }

    public static List<Alert> getAllAlertEvents(Context context) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .getAllAlerts());
    }

    /**
     * The new row id is returned only after the broadcast, so listeners may be told before the
     * caller has the id.
     */
    public static long addAlertEvent(Context context, Alert alert) {
        long alertId = CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .insertAlert(alert);

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "ALERT_EVENT_ADDED");

        LocalBroadcastHub.getInstance(context).sendBroadcast(i);

        return (alertId);

    }

    /**
     * Counts by event id only, unlike the lookup in getAlertsForEvent, which also matches the
     * event type.
     */
    public static boolean hasAlertEvent(Context context, BaseEvent eventItem2) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .countAlertsForEvent(eventItem2.getEventId()) > 0);
    }

    /**
     * Sends the update broadcast even when the update matched no row.
     */
    public static void updateAlertEvent(Context context, Alert alert) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getAlertDao()
                .updateAlert(alert);

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "ALERT_EVENT_UPDATED");

        LocalBroadcastHub.getInstance(context).sendBroadcast(i);
    }
}
