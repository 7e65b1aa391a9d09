package detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import alerts.Alert;
import alerts.PersonalEvent;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.PersonalEventRepository;
import calendar.etnet.com.base_app.Notification.ScheduledNotificationBroadcastReceiver;
import calendar.etnet.com.base_app.EventDetail.AutoSizedEditTextLayout;
import app.clock.BaseEvent;
import app.clock.EventType;
import app.contentevent.EnContentEvent;
import app.data.calendar.CalendarRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import calendar.etnet.com.base_app.AlertSetting.AlertIntervalPopupMenu.AlertTimeOptionMenuActivity;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.R;
import date.CalendarDate;
import shell.ShellTestBase;

/**
 * The detail screen and the alert picker started as the app starts them, on the app's own
 * database, in Hong Kong time; the screens' background work runs on the app's pool, so the tests
 * wait for its results on the main looper.
 */
abstract class DetailTestBase {
    /**
     * The application Robolectric builds for each test, whose database the repositories open.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * One worker thread runs the data calls one at a time, in the order given, off the main thread
     * the tests idle.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private TimeZone zone;
    /**
     * Every screen started here, so restore can take each one down after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void hongKong() throws Exception {
        // The default zone is JVM-wide, so it is kept here and restored after the test to stop it
        // leaking into later tests.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        // Joda keeps its own default apart from java.util's, so both are set to Hong Kong.
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Hong_Kong"));
        ShellTestBase.clearCaches();
    }

    @After
    public void restore() throws Exception {
        // the screens close (and stop listening for data changes), and their last background
        // reads finish before the database closes, so none reopens it for the next test
        for (ActivityController<?> screen : opened) {
            // A screen the test already destroyed is skipped; the others go through pause, stop
            // and destroy in lifecycle order.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        // Two passes: work let run by the first settle can reopen the database after the first
        // close, so the second pass closes it again.
        for (int i = 0; i < 2; i++) {
            settle();
            // The close goes through the worker, so it runs after every data call queued before
            // it.
            bg(() -> {
                CalendarRepository.CalendarDatabaseProvider.closeDatabase();
                return null;
            });
        }
        ShellTestBase.clearCaches();
        // Queued calls still finish, but no new ones are taken; each test instance has its own
        // worker.
        worker.shutdown();
        TimeZone.setDefault(zone);
        // Joda's default is rebuilt from the saved java.util zone, so both defaults end up
        // agreeing again.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    <T> T bg(Callable<T> call) throws Exception {
        // Blocks until the call ends; an exception thrown inside it comes back wrapped in
        // ExecutionException and fails the test.
        return worker.submit(call).get();
    }

    static void waitFor(String what, BooleanSupplier done) throws Exception {
        waitFor(what, done, () -> "");
    }

    /**
     * Up to 300 rounds of 10 ms of looper time plus 10 ms of sleep: about 3 s of main-thread clock
     * and at least 3 s of real time before failing.
     */
    static void waitFor(String what, BooleanSupplier done, Supplier<Object> seen) throws Exception {
        for (int i = 0; i < 300; i++) {
            // the main thread's clock moves on too, so delayed work (a snackbar's turn) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked only after the looper has run, so it sees whatever the
            // worker posted back to the main thread.
            if (done.getAsBoolean()) return;
            // The sleep gives other threads time to finish their work and post its results.
            Thread.sleep(10);
        }
        // The seen value is built only on failure, to show what was there instead.
        fail("timed out waiting for " + what + ": " + seen.get());
    }

    /**
     * About 200 ms of real time. idle runs only tasks due now and never moves the clock, so
     * delayed work waits for waitFor.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static CalendarDate at(String iso) {
        return new CalendarDate(iso);
    }

    void saveType(int id, String name) throws Exception {
        bg(() -> {
            ContentDataAccess.saveEventTypes(app, new EventType(id, id, name, name, name, "", 0, 0, 0, "active"));
            return null;
        });
    }

    /** A content event of one hour in English, as the download stores it. */
    static EnContentEvent content(String id, int type, String start, String name, String code) {
        // Ends one hour after it starts: "2031-06-11T10:00" gives 10:00 - 11:00.
        return new EnContentEvent(id, name, name, name, at(start).toDate(), at(start).plusHours(1).toDate(), false, type, code, null, "");
    }

    /** A personal event stored through the data layer. */
    PersonalEvent savedPersonal(String title, String start, String end, boolean allDay) throws Exception {
        // The remark and location are fixed, and the tests match "Bring the papers" and "Room 5"
        // against them.
        PersonalEvent event = new PersonalEvent(at(start).toDate(), at(end).toDate(), allDay, title, "Bring the papers", "Room 5", 0f, 0f);
        bg(() -> {
            PersonalEventRepository.addPersonalEvent(app, event);
            return null;
        });
        return event;
    }

    PersonalEvent stored(PersonalEvent event) throws Exception {
        // A fresh read from the database; after a delete this reads back as null, as the delete
        // test expects.
        return bg(() -> PersonalEventRepository.getPersonalEvent(app, event.getEventId(), event.getEventType()));
    }

    /** Runs an entry of the screen's menu as a tap on it does. */
    static void menu(EventDetailActivity screen, int id) throws Exception {
        // The entry may be built or shown only once data has loaded, so it must be present and
        // visible before it runs.
        waitFor("the menu", () -> screen.toolbar.getMenu().findItem(id) != null && screen.toolbar.getMenu().findItem(id).isVisible());
        screen.toolbar.getMenu().performIdentifierAction(id, 0);
    }

    static AutoSizedEditTextLayout note(Activity screen) {
        // The first one met in a depth-first walk of the window.
        return find(screen.getWindow().getDecorView(), AutoSizedEditTextLayout.class);
    }

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the detail screen from another screen, as the lists and the month view do. */
    <T extends Activity> T openFrom(Activity from, Class<T> type) throws Exception {
        // Robolectric only records starts for a result; nothing launches, so the recorded intent
        // is polled and then built by hand.
        ShadowActivity shadow = shadowOf(from);
        List<Intent> started = new ArrayList<>();
        waitFor("a started screen", () -> {
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            // Each poll consumes the entry, so it is collected here for use after the wait.
            if (next != null) started.add(next.intent);
            return !started.isEmpty();
        });
        T screen = start(type, started.get(0));
        // Lets the new screen's first loads reach the main thread before the test looks at it.
        settle();
        return screen;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and makes the window visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    EventDetailActivity open(BaseEvent event) throws Exception {
        // A bare activity with no intent is the screen the detail screen is launched from.
        Activity host = start(Activity.class, null);
        EventDetailActivity.launch(host, event);
        return openFrom(host, EventDetailActivity.class);
    }

    static void grantNotifications() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Answers the notification permission request the screen made, granting it. */
    static void answerPermission(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("the notification permission was asked", request);
        // The grant comes before the callback, so any permission check made inside it sees the
        // permission granted.
        grantNotifications();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** Taps the alert row at the position given and opens the alert picker that it starts. */
    AlertTimeOptionMenuActivity tapAlertRow(EventDetailActivity screen, int position) throws Exception {
        RecyclerView list = screen.findViewById(R.id.alerts_list);
        // getChildAt counts laid-out rows on screen, so position matches the adapter only while
        // the list is unscrolled.
        find(list.getChildAt(position).findViewById(R.id.detail_text), android.widget.EditText.class).performClick();
        return openFrom(screen, AlertTimeOptionMenuActivity.class);
    }

    /** Hands the picker's result back to the detail screen. */
    static void returnResult(EventDetailActivity screen, AlertTimeOptionMenuActivity picker) {
        ShadowActivity p = shadowOf(picker);
        // This intent only names the picker; Robolectric matches it to the screen's earlier start
        // of the picker to find the request code.
        Intent request = new Intent(screen, AlertTimeOptionMenuActivity.class);
        shadowOf(screen).receiveResult(request, p.getResultCode(), p.getResultIntent());
    }

    /** The labels of the alert rows, the add row giving an empty one. */
    static List<String> alertRows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.alerts_list);
        List<String> rows = new ArrayList<>();
        // Only rows that are laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((AutoSizedEditTextLayout) list.getChildAt(i).findViewById(R.id.detail_text)).getText().toString());
        }
        return rows;
    }

    /**
     * The alarms set through the screen: it runs in its own locale context, whose AlarmManager
     * Robolectric keeps apart from the application's.
     */
    static List<ShadowAlarmManager.ScheduledAlarm> alarms(Context screen) {
        return shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Sets the alarm of each stored alert of the event, as the app did when it saved them. */
    void armStoredAlerts(Context screen, BaseEvent event) throws Exception {
        // Alerts are read on the worker, and the alarms are set through the screen's context so
        // they land in its AlarmManager.
        for (Alert alert : bg(() -> AlertEventRepository.getAlertsForEvent(app, event))) {
            ScheduledNotificationBroadcastReceiver.registerAlarm(screen, event, alert);
        }
    }

    /** Taps an edit box of the screen (the inner edit text of an auto-sized one), as a finger does. */
    static void tap(Activity screen, int id) {
        find(screen.findViewById(id), android.widget.EditText.class).performClick();
    }

    static Alert only(List<Alert> alerts) {
        // Fails, listing every alert, when there are none or more than one.
        if (alerts.size() != 1) fail("alerts: " + alerts);
        return alerts.get(0);
    }

    /** Whether some text on the screen (a snackbar's included) reads as given. */
    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Only whole text that matches exactly counts, not a part of it.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static <V extends View> V find(View root, Class<V> type) {
        // The root itself is tried first; the walk is depth-first and returns the first match, or
        // null when there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
