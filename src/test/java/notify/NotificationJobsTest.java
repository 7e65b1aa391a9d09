/*
 * Drives alert alarms through ScheduledNotificationBroadcastReceiver and
 * NotificationActionHandlingService. Events and alerts are stored through the repositories on a
 * single worker thread. start sets the Hong Kong zone in java.util and Joda, initialises
 * AppDataManager and grants POST_NOTIFICATIONS. stop resets the language, closes the database on
 * the worker and restores the zone. Alarms are registered and then fired through the shadow
 * AlarmManager. deliver idles the main looper and waits for the app's background executor, so the
 * assertions see stored alert tokens and posted notifications. Notification text is compared as
 * the title followed by its text lines.
 */
package notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import alerts.Alert;
import alerts.PersonalEvent;
import app.clock.BaseEvent;
import app.clock.EventType;
import app.contentevent.EnContentEvent;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import app.data.calendar.PersonalEventRepository;
import calendar.etnet.com.base_app.Notification.NotificationActionHandlingService;
import calendar.etnet.com.base_app.Notification.ScheduledNotificationBroadcastReceiver;
import calendar.etnet.com.base_app.SplashScreen.SplashScreenActivity;
import date.CalendarDate;
import settings.AppDataManager;
import task.TaskExecutor;

/**
 * The alarms and notifications of alerts, on events and alerts stored through the data layer, in
 * Hong Kong time; the receiver and service run through their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * One minute in milliseconds; alert offsets are multiples of it, for example -15 * MINUTE =
     * -900000.
     */
    private static final long MINUTE = 60000L;
    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * A single thread runs the database calls in submission order and off the main thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private TimeZone zone;

    @Before
    public void start() {
        // Saved before it is changed, so stop can restore it.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Hong_Kong"));
        // Must run before AppDataManager.getInstance is used, both by setLanguage in the tests and
        // in stop.
        AppDataManager.init(context);
        // Granted for every test; one test denies it again to check the no-permission path.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stop() throws Exception {
        // The language test switches to "en" and "sc". The default-text tests expect Traditional
        // Chinese, so "tc" is set back after every test.
        AppDataManager.getInstance(context).setLanguage("tc");
        // Closed on the worker, like every other database call in these tests.
        bg(() -> {
            CalendarDatabaseProvider.closeDatabase();
            return null;
        });
        // shutdown lets the already submitted close task finish.
        worker.shutdown();
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /**
     * Blocks until the call has run on the worker; a failure inside it surfaces as an
     * ExecutionException from get().
     */
    private <T> T bg(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    /**
     * Epoch milliseconds of a local time in the default zone set by start; for example
     * "2030-01-15T08:45" is 00:45 UTC.
     */
    private static long at(String isoDateTime) {
        return new CalendarDate(isoDateTime).toDate().getTime();
    }

    private PersonalEvent personal(String start, boolean allDay) throws Exception {
        // The event ends one hour after it starts. The returned object supplies the event id and
        // type for its alerts.
        PersonalEvent event = new PersonalEvent(new CalendarDate(start).toDate(), new CalendarDate(start).plusHours(1).toDate(), allDay, "Dentist", "Bring the card", "Central", 0, 0);
        bg(() -> {
            PersonalEventRepository.addPersonalEvent(context, event);
            return null;
        });
        return event;
    }

    /** An IPO of code 9999 on 11 June 2021, 09:30-10:30, in the content tables. */
    private BaseEvent ipo() throws Exception {
        // Event type 7 with code "9999"; the notification title shows the code padded to five
        // digits, "09999".
        EnContentEvent event = new EnContentEvent("E1", "網易", "网易", "NetEase", new CalendarDate("2021-06-11T09:30").toDate(), new CalendarDate("2021-06-11T10:30").toDate(), false, 7, "9999", null, "");
        bg(() -> {
            // Type 7 supplies the tc, sc and English type names used in the notification title.
            // Type 19 is stored alongside it as the Personal type.
            ContentDataAccess.saveEventTypes(context, new EventType(7, 1, "新股上市", "新股上市(简)", "IPO Listing", "", 40, 120, 200, "active"), new EventType(19, 2, "個人", "个人", "Personal", "", 0, 0, 0, "active"));
            EventDataAccess.saveContentEvents(context, event);
            return null;
        });
        return event;
    }

    private Alert alert(long offset, BaseEvent event) throws Exception {
        // The offset is in milliseconds relative to the event's start.
        Alert alert = new Alert(offset, event.getEventId(), event.getEventType());
        // The id returned by addAlertEvent is set on the alert, so tests can read the stored row
        // back.
        alert.setId(bg(() -> AlertEventRepository.addAlertEvent(context, alert)));
        return alert;
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    /** Delivers what sends on the main thread, then waits for the background work it starts. */
    private static void deliver(Runnable send) throws Exception {
        // The cast assumes TaskExecutor's background executor is a ThreadPoolExecutor. The
        // completed count taken before sending marks where the wait begins.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.getBackgroundExecutor();
        long done = pool.getCompletedTaskCount();
        send.run();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 10 s (500 polls of 20 ms) until at least one more task has completed and
        // none is running.
        for (int i = 0; i < 500 && (pool.getCompletedTaskCount() <= done || pool.getActiveCount() > 0); i++) {
            Thread.sleep(20);
        }
    }

    /** Registers the alert's alarm and fires it. */
    private void fire(BaseEvent event, Alert alert) throws Exception {
        // The alarm is registered first, so peekNextScheduledAlarm finds it; firing it sends its
        // PendingIntent to the receiver.
        ScheduledNotificationBroadcastReceiver.registerAlarm(context, event, alert);
        deliver(() -> shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm()));
    }

    /**
     * Index 0 holds EXTRA_TITLE and the rest hold EXTRA_TEXT_LINES in order. A notification
     * without text lines throws a NullPointerException here.
     */
    private static List<String> lines(Notification notification) {
        String[] lines = new String[notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length + 1];
        lines[0] = notification.extras.getString(Notification.EXTRA_TITLE);
        for (int i = 1; i < lines.length; i++) {
            lines[i] = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[i - 1].toString();
        }
        return Arrays.asList(lines);
    }

    @Test
    public void registerAlarmSetsTheExactAlarmAtStartPlusANegativeOffset() throws Exception {
        PersonalEvent event = personal("2030-01-15T09:00", false);
        Alert alert = alert(-15 * MINUTE, event);

        ScheduledNotificationBroadcastReceiver.registerAlarm(context, event, alert);

        // The trigger time is the start plus the offset: 09:00 - 15 min = 08:45. The PendingIntent
        // targets the receiver and carries the alert id as ALERT_ID.
        ScheduledAlarm alarm = scheduled().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at("2030-01-15T08:45"), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ScheduledNotificationBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(alert.getId(), fired.getLongExtra("ALERT_ID", 0));
    }

    @Test
    public void anAllDayEventsAlarmCountsFromTheStartOfItsDay() throws Exception {
        PersonalEvent event = personal("2030-01-15T09:00", true);

        ScheduledNotificationBroadcastReceiver.registerAlarm(context, event, alert(-15 * 60 * MINUTE, event));

        // For an all-day event the offset counts from 00:00 on the 15th, so -15 h lands on the
        // 14th at 09:00, not 18:00.
        assertEquals(at("2030-01-14T09:00"), scheduled().get(0).getTriggerAtMs());
    }

    @Test
    public void unregisterAlarmCancelsIt() throws Exception {
        PersonalEvent event = personal("2030-01-15T09:00", false);
        Alert alert = alert(0, event);
        ScheduledNotificationBroadcastReceiver.registerAlarm(context, event, alert);

        ScheduledNotificationBroadcastReceiver.unregisterAlarm(context, alert);

        // After unregisterAlarm, no alarm is left scheduled.
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void afterARebootTheStoredAlertsWithATokenAndAnEventAreSetAgain() throws Exception {
        PersonalEvent event = personal("2030-01-15T09:00", false);
        // This alert keeps its token and is the only one expected to be scheduled again.
        alert(-MINUTE, event);
        Alert fired = alert(-2 * MINUTE, event);
        // Clearing the token, as a fired alarm does, stops this alert from being set again after a
        // reboot.
        fired.setSystemAlertToken(null);
        bg(() -> {
            AlertEventRepository.updateAlertEvent(context, fired);
            return null;
        });
        // Event "P1" is never stored, so its alert has no event to be scheduled for.
        PersonalEvent gone = new PersonalEvent();
        gone.setEventId("P1");
        alert(-3 * MINUTE, gone);

        // The boot broadcast is sent through the context to the app's receivers.
        deliver(() -> context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));

        assertEquals(1, scheduled().size());
        // Only the first alert is scheduled again: 09:00 - 1 min = 08:59.
        assertEquals(at("2030-01-15T08:59"), scheduled().get(0).getTriggerAtMs());
    }

    @Test
    public void aFiredAlarmPostsTheEventsNotificationAndClearsTheToken() throws Exception {
        BaseEvent ipo = ipo();
        Alert ipoAlert = alert(-MINUTE, ipo);
        fire(ipo, ipoAlert);
        PersonalEvent event = personal("2021-06-12T14:00", false);
        fire(event, alert(0, event));

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // The notifications are posted in firing order, IPO first, each on the
        // PERSONAL_EVENT_ALERT channel.
        assertEquals(2, posted.size());
        assertEquals("PERSONAL_EVENT_ALERT", posted.get(0).getChannelId());
        // The title is the padded code, the name and the type name, followed by a date line with
        // the weekday and the time range.
        assertEquals(Arrays.asList("09999 網易 新股上市", "2021年6月11日 (週五)", "09:30 - 10:30"), lines(posted.get(0)));
        assertEquals("2021年6月11日 (週五)", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The personal title ends with a space, and the location and the note follow the time
        // range.
        assertEquals(Arrays.asList("Dentist ", "2021年6月12日 (週六)", "14:00 - 15:00", "Central", "Bring the card"), lines(posted.get(1)));
        // Firing clears the stored token of the alert.
        assertNull(bg(() -> AlertEventRepository.getAlertEvent(context, ipoAlert.getId())).getSystemAlertToken());
    }

    @Test
    public void theTextFollowsTheAppsLanguage() throws Exception {
        BaseEvent ipo = ipo();
        // The language is read when the alarm fires, so the same event gives English text and then
        // Simplified Chinese text.
        AppDataManager.getInstance(context).setLanguage("en");
        fire(ipo, alert(-MINUTE, ipo));
        AppDataManager.getInstance(context).setLanguage("sc");
        fire(ipo, alert(-2 * MINUTE, ipo));

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(Arrays.asList("09999 NetEase IPO Listing", "11 Jun 2021 (Fri)", "09:30 - 10:30"), lines(posted.get(0)));
        assertEquals(Arrays.asList("09999 网易 新股上市(简)", "2021年6月11日 (周五)", "09:30 - 10:30"), lines(posted.get(1)));
    }

    @Test
    public void noNotificationWhenTheAlertsEventIsGone() throws Exception {
        ipo();
        PersonalEvent gone = new PersonalEvent();
        gone.setEventId("P1");
        Alert alert = alert(-MINUTE, gone);

        // The fired alert's event was never stored.
        fire(gone, alert);

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Nothing is posted, and the stored token still equals the one the alert was created with.
        assertEquals(alert.getSystemAlertToken(), bg(() -> AlertEventRepository.getAlertEvent(context, alert.getId())).getSystemAlertToken());
    }

    @Test
    public void noNotificationWhenNotificationsAreNotAllowedButTheTokenIsCleared() throws Exception {
        // Without the permission nothing is posted, but unlike the missing-event case the token is
        // still cleared.
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        BaseEvent ipo = ipo();
        Alert alert = alert(-MINUTE, ipo);

        fire(ipo, alert);

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(bg(() -> AlertEventRepository.getAlertEvent(context, alert.getId())).getSystemAlertToken());
    }

    @Test
    public void tappingTheNotificationOpensTheApp() throws Exception {
        BaseEvent ipo = ipo();
        fire(ipo, alert(-MINUTE, ipo));

        // Sending the content intent and idling the looper starts the activity it holds.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        // The started activity carries the action ALERT_CLICK.
        assertEquals("ALERT_CLICK", started.getAction());
        // the id it carries is the one the notification is posted under
        assertEquals(shadowOf(notifications).getAllNotifications().get(0), shadowOf(notifications).getNotification(started.getIntExtra("", -1)));
    }

    @Test
    public void theActionServiceOpensTheAppOnClickAndNothingOnDismiss() throws Exception {
        BaseEvent ipo = ipo();
        fire(ipo, alert(-MINUTE, ipo));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);

        // Dismissing starts the action service. Robolectric records started services without
        // running them, so the service is built below and its intent is handled directly.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dismissed = shadowOf(context).getNextStartedService();
        assertEquals(NotificationActionHandlingService.class.getName(), dismissed.getComponent().getClassName());
        Robolectric.buildIntentService(NotificationActionHandlingService.class, dismissed).create().handleIntent();
        // A dismiss starts no activity.
        assertNull(shadowOf(context).getNextStartedActivity());

        // The same intent with the action ALERT_CLICK opens the splash screen.
        Intent clicked = new Intent(dismissed).setAction("ALERT_CLICK");
        Robolectric.buildIntentService(NotificationActionHandlingService.class, clicked).create().handleIntent();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is set, which Android requires for starting an activity from a
        // service context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
