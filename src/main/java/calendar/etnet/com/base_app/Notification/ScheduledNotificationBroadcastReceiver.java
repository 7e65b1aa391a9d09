/*
 * Schedules exact alarms for calendar alerts and turns each fired alarm into a localized
 * inbox-style notification. registerAlarm and unregisterAlarm build a broadcast PendingIntent
 * keyed by the alert's system token, and reRegisterAllAlerts rebuilds the alarm for each alert
 * that has a token after a boot. When an alarm fires, onReceive checks the action, reads the alert
 * id and hands the work to the background executor while goAsync keeps the broadcast open. There
 * sendEventAlertNotification loads the alert, its event and the event type, buildNotificationLines
 * turns them into text lines in the saved app language, and NotificationHelper posts the result.
 * The public static entry points are synchronized on the class, so registering, cancelling and
 * re-registering do not interleave.
 */
package calendar.etnet.com.base_app.Notification;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.clock.BaseEvent;
import app.clock.EventDetail;
import app.clock.EventType;
import app.contentevent.EventRecord;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.CalendarRepository;
import alerts.Alert;
import alerts.PersonalEvent;

import settings.AppDataManager;

import notification.NotificationChannelType;
import notification.NotificationHelper;

import logging.LogListener;

import date.CalendarDate;

import event.GatewayEvent;

import task.TaskExecutor;

import res.DrawableRes;
import res.StringRes;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ScheduledNotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Used both as the action on every alarm intent and as the check in dispatchAlertIntent; since
     * PendingIntent matching compares actions, register and unregister must both keep setting it.
     */
    public final static String alertAction = ScheduledNotificationBroadcastReceiver.class.getSimpleName();

    /**
     * Calls the listener only for intents that carry this receiver's action and an ALERT_ID extra;
     * any other intent, such as the boot broadcast, passes through with no effect.
     */
    private static void dispatchAlertIntent(Intent intent, LogListener<EventAlertExtras> alertListener) {
        if (alertAction.equals(intent.getAction())) { // validate the intent is for the scheduled event
            // to read the extras
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("ALERT_ID")) {
                long alertId = bundle.getLong("ALERT_ID", 0);
                // registerAlarm puts only ALERT_ID, so on that path the event code is the
                // empty-string default; only the alert id is used further on.
                String eventCode = bundle.getString("EVENT_ID", "");
                EventAlertExtras extras = new EventAlertExtras(alertId, eventCode);
                alertListener.accept(extras);
            }
        }
    }

    /**
     * Copies the current configuration and swaps in the locale, so strings read from the returned
     * resources follow the chosen language without changing the context's own configuration.
     */
    @SuppressLint("ObsoleteSdkInt")
    private static Resources createLocalizedResources(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        Configuration localizedConfiguration = new Configuration(configuration);
        localizedConfiguration.setLocale(locale);
        Context localizedContext = context.createConfigurationContext(localizedConfiguration);
        return localizedContext.getResources();
    }

    /**
     * Builds the notification text as lines: the first holds an optional five-digit code, the
     * description or title and the type name; the dates and times follow, then a personal event's
     * location and description. For example, a timed EventRecord with code "700", English
     * description "Results", type name "Earnings" and equal start and end this year yields "00700
     * Results Earnings" and then "<start date> 14:30". The language code picks the locale: "tc"
     * and "sc" map to the Chinese locales, anything else to English.
     */
    private static String[] buildNotificationLines(Context context, String currentLanguage, EventType eventType, BaseEvent event){
        // Determine the locale
        Locale locale;
        if ("tc".equals(currentLanguage)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if ("sc".equals(currentLanguage)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }
        Resources localizedResources = createLocalizedResources(context, locale);
        String eventTypeStr = null;
        String title = "";
        String content = "";
        // lines of a personal event, appended after the dates
        String extraLines = "";
        // Types listed in specialEventTypes keep an empty type name; for the others the display
        // name follows the language, and a null name becomes empty just below.
        if(!specialEventTypes.contains(eventType.getTypeId())) {
            if (currentLanguage.equalsIgnoreCase("sc")) {
                eventTypeStr = eventType.getDisplaySc();
            } else {
                if (currentLanguage.equalsIgnoreCase("tc")) {
                    eventTypeStr = eventType.getDisplayTc();
                } else {
                    eventTypeStr = eventType.getDisplayEn();
                }
            }
        }
        if (eventTypeStr == null) {
            eventTypeStr = "";
        }
        // Get title and content based on event type and language
        if (event instanceof EventRecord) {
            EventRecord eventRecord = (EventRecord) event;
            // Only an all-digit code is shown, zero-padded to five digits with Locale.US so the
            // digits stay ASCII: "123" becomes "00123 ".
            if(!TextUtils.isEmpty(eventRecord.getFormattedCode()) && TextUtils.isDigitsOnly(eventRecord.getFormattedCode())) {
                int code = Integer.parseInt(eventRecord.getFormattedCode());
                title = String.format(Locale.US,"%05d", code) + " ";
            }
            if (currentLanguage.equalsIgnoreCase("sc")) {
                content = eventRecord.getDescriptionSc();
            } else if (currentLanguage.equalsIgnoreCase("tc")) {
                content = eventRecord.getDescriptionTc();
            } else {
                content = eventRecord.getDescriptionEn();
            }
        } else if (event instanceof GatewayEvent) {
            // A GatewayEvent is read through EventDetail, so it must also be an EventDetail or
            // this cast throws.
            EventDetail eventDetail = (EventDetail) event;
            if(!TextUtils.isEmpty(eventDetail.getFormattedCode()) && TextUtils.isDigitsOnly(eventDetail.getFormattedCode())) {
                int code = Integer.parseInt(eventDetail.getFormattedCode());
                title = String.format(Locale.US,"%05d", code) + " ";
            }
            if (currentLanguage.equalsIgnoreCase("sc")) {
                content =  eventDetail.getDescriptionSc();
            } else if (currentLanguage.equalsIgnoreCase("tc")) {
                content =  eventDetail.getDescriptionTc();
            } else {
                content = eventDetail.getDescriptionEn();
            }
        } else if(event instanceof PersonalEvent) {
            PersonalEvent personalEvent = (PersonalEvent) event;
            content = personalEvent.getTitle();
            if(!TextUtils.isEmpty(personalEvent.getLocation()))
                extraLines += "\n" + personalEvent.getLocation();
            if(!TextUtils.isEmpty(personalEvent.getDescription()))
                extraLines += "\n" + personalEvent.getDescription();
            // Personal events never show a type name, whatever the type lookup returned.
            eventTypeStr = "";
        }

        // The first line always ends with a space plus the type name, so it ends in a bare space
        // when the name is empty.
        title += content;
        title += " "+eventTypeStr;

        CalendarDate startDate = new CalendarDate(event.getAdjustedStartTime());
        // A missing end time is taken as the start time, so such an event formats as a single day
        // and, for timed events, as a single moment.
        CalendarDate endDate = new CalendarDate((event.getAdjustedEndTime()==null?event.getAdjustedStartTime():event.getAdjustedEndTime()));
        if (event.getDateOnly()) { // time field is ignored
            // Each date uses the shorter current-year format when its own year equals this year
            // and the format with a year otherwise; start and end are checked separately.
            if(startDate.toLocalDate().equals(endDate.toLocalDate())) { // same day
                if(startDate.getYear() == Calendar.getInstance().get(Calendar.YEAR))
                    title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatCurrentYear), locale);
                else
                    title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatWithYear), locale);
            } else {
                if(startDate.getYear() == Calendar.getInstance().get(Calendar.YEAR))
                    title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatCurrentYear), locale);
                else
                    title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatWithYear), locale);

                // The end goes on its own line after " - ", so after the split the start line ends
                // in " - ".
                if(endDate.getYear() == Calendar.getInstance().get(Calendar.YEAR))
                    title += " - \n"+endDate.format(localizedResources.getString(StringRes.dateFormatCurrentYear), locale);
                else
                    title += " - \n"+endDate.format(localizedResources.getString(StringRes.dateFormatWithYear), locale);
            }
        } else {
            if(startDate.toLocalDate().equals(endDate.toLocalDate())) { // same day
                // Same instant: the date and time share one line. Same day but different times:
                // the date, then a "HH:mm - HH:mm" line.
                if (startDate.equals(endDate)) {
                    if(startDate.getYear() == Calendar.getInstance().get(Calendar.YEAR))
                        title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatCurrentYear), locale);
                    else
                        title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatWithYear), locale);
                    title += " "+startDate.format("HH:mm", locale);
                } else {
                    if(startDate.getYear() == Calendar.getInstance().get(Calendar.YEAR))
                        title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatCurrentYear), locale);
                    else
                        title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatWithYear), locale);
                    title += "\n"+startDate.format("HH:mm", locale);
                    title += " - "+endDate.format("HH:mm", locale);
                }
            } else {
                // Across days with times, start and end each get their date and time on one line,
                // joined by " - " at the line break.
                if(startDate.getYear() == Calendar.getInstance().get(Calendar.YEAR))
                    title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatCurrentYear), locale);
                else
                    title += "\n"+startDate.format(localizedResources.getString(StringRes.dateFormatWithYear), locale);
                title += " "+startDate.format("HH:mm", locale);

                if(endDate.getYear() == Calendar.getInstance().get(Calendar.YEAR))
                    title += " - \n"+endDate.format(localizedResources.getString(StringRes.dateFormatCurrentYear), locale);
                else
                    title += " - \n"+endDate.format(localizedResources.getString(StringRes.dateFormatWithYear), locale);
                title += " "+endDate.format("HH:mm", locale);
            }
        }

        // Splitting on newline turns every "\n" added above into a separate array entry; the
        // personal event lines come last.
        return (title + extraLines).split("\n");
    }

    /**
     * Carries the values read from an alarm intent from dispatchAlertIntent to sendAlertAsync.
     */
    private static class EventAlertExtras {
        long alertId;
        String eventId;
        public EventAlertExtras(long alertId, String eventId) {
            this.alertId = alertId;
            this.eventId = eventId;
        }
    }

    /**
     * Only the alert id is passed on; the event and the rest are reloaded through the
     * repositories.
     */
    private static void onAlertTriggered(Context context, EventAlertExtras extras) {
        sendEventAlertNotification(context, extras.alertId);
    }
    /**
     * Alerts with a non-positive id, including the 0 default for a missing extra, are ignored; the
     * lookup runs on the executor since it reads the database, and the broadcast is kept alive
     * until it is done.
     */
    private static void sendAlertAsync(Context context, EventAlertExtras extras, BroadcastReceiver receiver) {
        if(extras.alertId > 0) {
            // finish sits in the finally block, so the pending result is released even when
            // building the notification throws.
            final PendingResult pending = receiver.goAsync();
            TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        onAlertTriggered(context, extras);
                    } finally {
                        pending.finish();
                    }
                }
            });
        }
    }
    private static void logDebug(String message){
    }
    /**
     * Walks every stored alert and re-arms only those that have a system alert token and whose
     * event can still be found; the rest are skipped without change.
     */
    public static synchronized void reRegisterAllAlerts(Context context) {
        logDebug("#reRegisterAllAlerts");
        Iterator<Alert> alertIterator = AlertEventRepository.getAllAlertEvents(context).iterator();
        for(;alertIterator.hasNext();) {
            Alert alert = alertIterator.next();
            if(alert.getSystemAlertToken() != null) {
                BaseEvent event = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.findEvent(context, alert.getEventId(), alert.getEventTypeId(), 2);
                if(event != null) {
                    logDebug("#reRegisterAllAlerts: re-registered "+alert+" for "+event);
                    registerAlarm(context, event, alert);
                }
            }
        }
    }
    /**
     * Returns without scheduling when there is no alarm service, no alert or no token. The token
     * is the PendingIntent request code, so each token names one alarm slot, and registering the
     * same token again replaces its extras through FLAG_UPDATE_CURRENT.
     */
    public static synchronized void registerAlarm(Context context, BaseEvent event, Alert alert) {
        logDebug("#registerScheduledEventAlertNotification - event: "+event+" alert: "+alert);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null || alert == null || alert.getSystemAlertToken() == null)
            return;
        Intent intent = new Intent(context, ScheduledNotificationBroadcastReceiver.class); // Define the intent for the alarm
        intent.setAction(alertAction);
        intent.putExtra("ALERT_ID", alert.getId());

        // On S and later a mutability flag is required; FLAG_UPDATE_CURRENT is kept with it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alert.getSystemAlertToken(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT:PendingIntent.FLAG_UPDATE_CURRENT);

        // Fires at the event's adjusted start plus the alert offset, in wall-clock milliseconds
        // with wake-up: for a 10:00 start and an offset of -900000 ms the alarm is set for 09:45.
        // From M on, the idle-allowed variant still fires in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, event.getAdjustedStartTime().getTime() + alert.getAlertTimeOffset(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, event.getAdjustedStartTime().getTime() + alert.getAlertTimeOffset(), pendingIntent);
        }
    }
    /**
     * Loads the alert, its event and the event type in turn, and returns without a notification if
     * any of them is missing. Channels are created before posting, since on recent Android a
     * notification needs its channel to exist.
     */
    private static void sendEventAlertNotification(Context context, long alertId) {
        logDebug("#sendEventAlertNotification - alertId: "+alertId);
        String currentLanguage = AppDataManager.getInstance(context).getLanguage();
        Alert alert = AlertEventRepository.getAlertEvent(context, alertId);
        if(alert == null)
            return;
        BaseEvent event = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.findEvent(context, alert.getEventId(), alert.getEventTypeId(), -1);
        if(event == null)
            return;
        EventType eventType = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.getEventType(context, event.getEventType());
        if(eventType == null)
            return;
        NotificationHelper.createNotificationChannels(context);
        Bundle extras = new Bundle();
        extras.putSerializable("ALERT", alert);
        extras.putSerializable("EVENT", event);
        String title = "";
        String bigContent = "";
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        String[] lines = buildNotificationLines(context, currentLanguage, eventType, event);
        for(int i = 0; i < lines.length; i++){
            if(i == 0) {
                title = lines[i];
            } else {
                if(i==1) {
                    bigContent = lines[i];
                    style.addLine(lines[i]);
                } else {
                    style.addLine(lines[i]);
                }
            }
        }
        // An empty first line means nothing is posted.
        if(TextUtils.isEmpty(title))
            return;
        NotificationHelper.showAlertNotification(context, NotificationChannelType.PERSONAL_EVENT_ALERT, DrawableRes.notificationIcon, title, bigContent, style, event, alert);
    }

    /**
     * Rebuilds an intent that matches the registered one: same component, same action, and the
     * token as request code. Extras are not part of intent matching, so ALERT_ID can be left out.
     */
    public static synchronized void unregisterAlarm(Context context, Alert alert) {
        logDebug("#unregisterScheduledEventAlertNotification - alert: "+alert);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null || alert == null || alert.getSystemAlertToken() == null)
            return;
        Intent intent = new Intent(context, ScheduledNotificationBroadcastReceiver.class);
        // the action must match the registered intent for the pending intent to be found
        intent.setAction(alertAction);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alert.getSystemAlertToken(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?PendingIntent.FLAG_MUTABLE:PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancel the scheduled alarm
        pendingIntent.cancel();
        // Also removes the alarm from AlarmManager, so nothing stays scheduled for this token.
        alarmManager.cancel(pendingIntent);
    }
    // event types whose type name is left out of the notification
    private final static List<Integer> specialEventTypes = Arrays.asList(11, 12, 13, 14, 15, 16);
    /**
     * Handles both broadcasts this receiver gets: a boot broadcast re-arms all alerts, and every
     * intent then goes through dispatchAlertIntent, which ignores any intent without this
     * receiver's action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        logDebug("#onReceive");
        // alarms do not survive a reboot: set them again, off the main thread as they are read
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    reRegisterAllAlerts(context);
                }
            });
        }
        dispatchAlertIntent(intent, new LogListener<EventAlertExtras>() {
            @Override
            public void accept(EventAlertExtras extras) {
                sendAlertAsync(context, extras, ScheduledNotificationBroadcastReceiver.this);
            }
        });
    }
}
