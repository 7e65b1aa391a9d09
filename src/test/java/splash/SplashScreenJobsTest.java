/*
 * Launches the splash screen the way the launcher or an alert notification does, against the
 * server from StandIn.server(). Each test then pumps the main looper until a dialog shows or a
 * next screen starts. The tests cover the version check's outcomes (forced update, optional
 * update, no update, a failed check and its retry), the database work done before going on, and
 * the two alert intents. Room calls go through a single worker thread, because Room refuses the
 * main thread. Each test starts with the static database holders closed and emptied, so every
 * launch opens its own files as a new process would.
 */
package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.room.RoomDatabase;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;
import app.clock.BaseEvent;
import app.clock.EventType;
import app.contentevent.TcContentEvent;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventGroupDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.SettingsDataAccess;
import app.data.calendar.CalendarRepository.PrepopulatedRepository.PrepopulatedDataAccess;
import app.data.calendar.PersonalEventRepository;
import calendar.etnet.com.base_app.DataDownload.GatewayDataDownLoadService;
import calendar.etnet.com.base_app.DataDownload.MContentDataDownLoadService;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.SplashScreen.SplashScreenActivity;
import date.CalendarDate;
import groups.EventGroup;
import network.StandIn;
import server.CalendarServer;
import settings.SettingsEntity;

/**
 * The splash screen, started as the launcher starts it, against the stand-in server: the version
 * check's answers, then going on (the database prepared, the month view and the downloads).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The one thread that bg submits to. Because it is single, the test's own database calls run
     * one after another, in order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Replaced before each test, so version answers and dropped paths set in one test never reach
     * another.
     */
    private CalendarServer server;

    @Before
    public void freshProcess() throws Exception {
        // Fresh server state for each test. Tests that call no setters get the default answers,
        // which the no-update test reads as no update.
        server = StandIn.server();
        // a new process has no database open yet (the holders are static; each test has its own files)
        CalendarDatabaseProvider.closeDatabase();
        // The prepopulated database holder is private and static, so reflection is the only way to
        // close it and null it. Otherwise the next launch would reuse a database opened on the
        // previous test's files.
        Field prepopulated = CalendarRepository.PrepopulatedRepository.class.getDeclaredField("prepopulatedDb");
        prepopulated.setAccessible(true);
        if (prepopulated.get(null) != null) {
            ((RoomDatabase) prepopulated.get(null)).close();
            prepopulated.set(null, null);
        }
    }

    @After
    public void closeDatabase() {
        CalendarDatabaseProvider.closeDatabase();
        // The worker is shut down after the test, because a new one is created for each test
        // instance.
        worker.shutdown();
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndUpdateOpensTheStorePage() throws Exception {
        // With these two versions the check demands an update. The dialog must then offer no way
        // out except Update.
        server.setVersions("2.1", "2.2");
        SplashScreenActivity splash = launch(launcherIntent());
        AlertDialog dialog = awaitDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The negative button exists but is hidden, so the forced dialog has only one action.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the market scheme and path are checked, not the package id that follows.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
        // The splash finishes as the store opens, so returning from the store does not land on a
        // dead splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSeedNamesEachGroupAndTypeAsTheServerDoesSoADownloadShowsEachOnce() throws Exception {
        launch(launcherIntent());
        assertMonthView(await(() -> shadowOf(app).getNextStartedActivity()));
        Map<Integer, String> seeded = new HashMap<>();
        // Groups and types are read after the first launch has seeded the database, before any
        // download. Each type's three labels are recorded under its type id.
        for (EventGroup group : bg(() -> EventGroupDataAccess.getEventGroups(app))) {
            for (EventType type : group.getEventTypes()) {
                seeded.put(type.getTypeId(), names(type));
            }
        }

        // Runs the gateway download to completion and asserts that it reported success under the
        // service's success tag.
        assertTrue(StandIn.runService(GatewayDataDownLoadService.class, "GatewayDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG"));
        Set<String> groupNames = new HashSet<>();
        Set<String> typeNames = new HashSet<>();
        for (EventGroup group : bg(() -> EventGroupDataAccess.getEventGroups(app))) {
            // Set.add returns false on a repeat, so a group or type name that appears twice after
            // the download fails here with that name as the message.
            assertTrue(group.getCategory().getDisplayTc(), groupNames.add(group.getCategory().getDisplayTc()));
            for (EventType type : group.getEventTypes()) {
                assertTrue(type.getDisplayTc(), typeNames.add(type.getDisplayTc()));
                // an event's type label is the same before the gateway's types arrive and after
                assertEquals(seeded.get(type.getTypeId()), names(type));
            }
        }
        // Every name after the download is distinct, so matching the seeded id count means the
        // download left the same number of types as the seed had.
        assertEquals(seeded.size(), typeNames.size());
    }

    private static String names(EventType type) {
        // Joins the three display labels, so a change to any one of them shows up in the before
        // and after comparison.
        return type.getDisplayTc() + " / " + type.getDisplaySc() + " / " + type.getDisplayEn();
    }

    @Test
    public void optionalUpdateOffersUpdateOrCancelAndCancelGoesOn() throws Exception {
        // These versions ask for an optional update, so both buttons show. Even then, Back and
        // taps outside do not close the dialog.
        server.setVersions("2.0", "2.0.10");
        launch(launcherIntent());
        AlertDialog dialog = awaitDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        // Cancel on the optional dialog goes straight on to the month view.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertMonthView(await(() -> shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void noUpdateGoesOnToTheMonthViewOnTodayAndStartsBothDownloads() throws Exception {
        SplashScreenActivity splash = launch(launcherIntent());
        Intent month = await(() -> shadowOf(app).getNextStartedActivity());
        assertMonthView(month);
        // The month view's date extra defaults to 0 when it is missing, which is the epoch. That
        // default fails the start-of-day comparison with today.
        assertEquals(CalendarDate.now().startOfDay(), new CalendarDate(month.getLongExtra("MONTH_VIEW_CALENDAR_ACTIVITY_DATE_TAG", 0)).startOfDay());
        // Each getNextStartedService call hands out one service, so these two lines check that
        // both downloads started, in this order.
        assertEquals(GatewayDataDownLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MContentDataDownLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedCheckOffersRetryOrCancelAndCancelGoesOn() throws Exception {
        // The control path fails, so the version check never gets an answer.
        server.drop("/calendar/control", true);
        launch(launcherIntent());
        AlertDialog dialog = awaitDialog();
        // The message comes from the app's own string resource, so the check holds in any locale.
        assertEquals(app.getString(res.StringRes.version_check_error), messageOf(dialog));
        // Back or a tap outside would leave the splash with nowhere to go
        assertFalse(shadowOf(dialog).isCancelable());

        // Cancel after a failed check still goes on to the month view, as if no update were
        // needed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertMonthView(await(() -> shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void retryAfterAFailedCheckChecksAgain() throws Exception {
        server.drop("/calendar/control", true);
        launch(launcherIntent());
        AlertDialog failed = awaitDialog();

        // the server is back, now asking for an update
        server.drop("/calendar/control", false);
        server.setVersions("2.0", "2.0.10");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The waiting continues until a dialog other than the failed one is the latest, because
        // the failed dialog may still be the latest when the looper first idles.
        AlertDialog update = await(() -> ShadowDialog.getLatestDialog() != failed ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // The retried check's answer is the optional-update prompt, not a second error, which
        // shows that Retry really asked the server again.
        assertEquals("現有新版本可供使用，要現在更新嗎？", messageOf(update));
    }

    @Test
    public void versionChangeReplacesTheDatabaseKeepingTheUsersBookmarkAlertAndPersonalEvent() throws Exception {
        // One record of each kind the user owns: a personal event, an alert ten minutes (-600000
        // ms) before it, and a bookmark. Each of these has to survive the replacement.
        PersonalEvent personal = new PersonalEvent(new Date(), new Date(), false, "Dentist", "", "", 0f, 0f);
        Alert alert = new Alert(-600000L, personal.getEventId(), personal.getEventType());
        bg(() -> {
            PersonalEventRepository.addPersonalEvent(app, personal);
            alert.setId(AlertEventRepository.addAlertEvent(app, alert));
            BookmarkRepository.addBookmark(app, new Bookmark("E1", 7));
            // The Room database is closed inside the same call, so the raw SQLiteDatabase below
            // can open the file and write to it.
            CalendarDatabaseProvider.closeDatabase();
            return null;
        });
        // the stored data is of an older version than the one the app brings
        SQLiteDatabase main = SQLiteDatabase.openDatabase(app.getDatabasePath("CalendarDatabase").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Version 0.9 is recorded as the stored version, so on launch the app finds data older
        // than what it ships and replaces the database.
        main.execSQL("INSERT INTO DBVersion (major, minor, update_date) VALUES (0, 9, 0)");
        main.close();

        launch(launcherIntent());
        assertMonthView(await(() -> shadowOf(app).getNextStartedActivity()));

        SettingsEntity seeded = bg(() -> PrepopulatedDataAccess.getPrepopulatedSettings(app));
        SettingsEntity stored = bg(() -> SettingsDataAccess.getSettings(app));
        // After the replacement, the stored settings carry the same two version numbers as the
        // prepopulated seed.
        assertEquals(seeded.getVersion(), stored.getVersion());
        assertEquals(seeded.getCalendarVersion(), stored.getCalendarVersion());
        assertEquals("Dentist", bg(() -> PersonalEventRepository.getPersonalEvents(app)).get(0).getTitle());
        // The alert's system token is compared by the id returned when it was added, so the same
        // alert row is found again after the copy.
        assertEquals(alert.getSystemAlertToken(), bg(() -> AlertEventRepository.getAlertEvent(app, alert.getId())).getSystemAlertToken());
        assertEquals("E1", bg(() -> BookmarkRepository.getBookmarks(app)).get(0).getEventId());
    }

    @Test
    public void legacyDatabaseIsMigratedWithAlarmsAndAnUnmatchedAlertRowStays() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Legacy times are stored as text with no zone, so both the JDK and Joda defaults are
        // fixed to one zone while they are written and parsed.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Hong_Kong"));
        try {
            migrateLegacyDatabase();
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
        }
    }

    private void migrateLegacyDatabase() throws Exception {
        // The day is ten days ahead, so every alert time computed below is in the future.
        CalendarDate day = CalendarDate.now().startOfDay().plusDays(10);
        // an ex-date of 00005 in the Traditional Chinese table, the legacy app's language 0
        TcContentEvent exDate = new TcContentEvent("E5", "滙豐控股 除淨日", "", "", day.plusHours(9).toDate(),
                day.plusHours(10).toDate(), false, 8, "00005", null, "");
        // The seed's versions are read first, so that the stored version can be set equal to them
        // below.
        SettingsEntity seeded = bg(() -> PrepopulatedDataAccess.getPrepopulatedSettings(app));
        bg(() -> {
            // The ex-date event is saved before the legacy file exists, so its alert row can be
            // matched on the first launch.
            EventDataAccess.saveContentEvents(app, exDate);
            CalendarDatabaseProvider.closeDatabase();
            return null;
        });
        SQLiteDatabase main = SQLiteDatabase.openDatabase(app.getDatabasePath("CalendarDatabase").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The stored version is set equal to the seed's, so this launch only migrates the legacy
        // file instead of replacing the database.
        main.execSQL("INSERT INTO DBVersion (major, minor, update_date) VALUES (?, ?, 0)", new Object[]{seeded.getVersion(), seeded.getCalendarVersion()});
        main.close();

        File legacyFile = app.getDatabasePath("CalendarDB.db");
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(legacyFile, null);
        legacy.execSQL("CREATE TABLE Personal (_id INTEGER PRIMARY KEY, title TEXT, location TEXT, start_time TEXT, end_time TEXT, notes TEXT, alert INTEGER)");
        legacy.execSQL("CREATE TABLE Alert (_id INTEGER PRIMARY KEY, code TEXT, date TEXT, alert INTEGER, lan INTEGER)");
        // Legacy times are written in this layout, with the weekday in Simplified Chinese, for
        // example "2027-01-23 周六 15:00".
        SimpleDateFormat legacyTime = new SimpleDateFormat("yyyy-MM-dd E HH:mm", Locale.SIMPLIFIED_CHINESE);
        Date start = day.plusHours(15).toDate();
        // A Dentist appointment from 15:00 to 16:00 with alert code 5, which the loop below
        // expects to be one hour before.
        legacy.execSQL("INSERT INTO Personal (title, location, start_time, end_time, notes, alert) VALUES (?, ?, ?, ?, ?, 5)",
                new Object[]{"Dentist", "Central", legacyTime.format(start), legacyTime.format(day.plusHours(16).toDate()), "bring card"});
        String legacyDay = day.format("yyyy-MM-dd");
        // code 2: five minutes before; the second row's code matches no event
        legacy.execSQL("INSERT INTO Alert (_id, code, date, alert, lan) VALUES (1, '5', ?, 2, 0)", new Object[]{legacyDay});
        legacy.execSQL("INSERT INTO Alert (_id, code, date, alert, lan) VALUES (2, '8888', ?, 2, 0)", new Object[]{legacyDay});
        legacy.close();

        launch(launcherIntent());
        assertMonthView(await(() -> shadowOf(app).getNextStartedActivity()));

        // After the first migration, exactly this one personal event comes from the legacy
        // Personal table.
        PersonalEvent personal = bg(() -> PersonalEventRepository.getPersonalEvents(app)).get(0);
        assertEquals("Dentist", personal.getTitle());
        assertEquals("Central", personal.getLocation());
        assertEquals("bring card", personal.getRemark());
        assertEquals(start, personal.getStartTime());
        // A migrated alert row also bookmarks its event.
        assertTrue(bg(() -> BookmarkRepository.hasBookmark(app, exDate)));
        List<Long> expected = new ArrayList<>();
        for (Alert alert : bg(() -> AlertEventRepository.getAllAlertEvents(app))) {
            boolean ofPersonal = alert.getEventId().equals(personal.getEventId());
            assertTrue(alert.getEventId(), ofPersonal || alert.getEventId().equals("E5"));
            // code 5: one hour before; code 2: five minutes before
            assertEquals(ofPersonal ? -3600000L : -300000L, alert.getAlertTimeOffset());
            // The expected trigger time is the event start plus the offset: Dentist 15:00 - 1 h =
            // 14:00, and the ex-date 09:00 - 5 min = 08:55.
            expected.add((ofPersonal ? start : exDate.getStartTime()).getTime() + alert.getAlertTimeOffset());
        }
        List<Long> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarms.add(alarm.getTriggerAtMs());
        }
        // Both lists are sorted, so the comparison ignores the order in which alerts and alarms
        // are listed.
        Collections.sort(expected);
        Collections.sort(alarms);
        // Two alerts, one for each matched legacy row, and no alarm for the 8888 row.
        assertEquals(2, expected.size());
        assertEquals(expected, alarms);

        // the unmatched row keeps the legacy file for a later launch; the rest is gone from it
        legacy = SQLiteDatabase.openDatabase(legacyFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor personalRows = legacy.rawQuery("SELECT * FROM Personal", null);
             Cursor alertRows = legacy.rawQuery("SELECT code FROM Alert", null)) {
            assertEquals(0, personalRows.getCount());
            assertTrue(alertRows.moveToFirst());
            assertEquals("8888", alertRows.getString(0));
            assertEquals(1, alertRows.getCount());
        } finally {
            legacy.close();
        }

        // once its event is known, a later launch migrates the last row and deletes the file; an
        // event saved with no alert (code 0) since then is migrated without one
        legacy = SQLiteDatabase.openDatabase(legacyFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Lunch at 12:00 with code 0 is added only now, so it is migrated on the second launch. It
        // must arrive with no alert and no alarm.
        legacy.execSQL("INSERT INTO Personal (title, location, start_time, end_time, notes, alert) VALUES ('Lunch', '', ?, '', '', 0)",
                new Object[]{legacyTime.format(day.plusHours(12).toDate())});
        legacy.close();
        bg(() -> {
            // An all-day event with code "08888" gives the leftover row '8888' something to match.
            EventDataAccess.saveContentEvents(app, new TcContentEvent("E8", "測試", "", "", day.toDate(), day.toDate(), true, 8, "08888", null, ""));
            return null;
        });
        launch(launcherIntent());
        assertMonthView(await(() -> shadowOf(app).getNextStartedActivity()));
        assertFalse(legacyFile.exists());
        // There are two personal events: Dentist and Lunch.
        assertEquals(2, bg(() -> PersonalEventRepository.getPersonalEvents(app)).size());
        // Three alerts and three alarms: Dentist, E5 and E8. Lunch adds none.
        assertEquals(3, bg(() -> AlertEventRepository.getAllAlertEvents(app)).size());
        assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void aTappedAlertOpensItsEventOverTheMonthViewAndADismissedOneOnlyStartsTheApp() throws Exception {
        // The same alert and event extras go into both intents, and only the action differs.
        TcContentEvent exDate = new TcContentEvent("E5", "滙豐控股 除淨日", "", "", new Date(), new Date(), false, 8, "00005", null, "");
        for (String action : new String[]{"ALERT_CLICK", "ALERT_DELETE"}) {
            Intent intent = new Intent(app, SplashScreenActivity.class).setAction(action);
            intent.putExtra(Alert.class.getName(), new Alert(0L, "E5", 8));
            intent.putExtra(BaseEvent.class.getName(), exDate);
            launch(intent);
            // the screens in the order started (Robolectric hands out the one started last first)
            List<Intent> started = new ArrayList<>();
            // A tap is expected to start the month view and the event detail. A dismissal starts
            // only the month view.
            int screens = action.equals("ALERT_CLICK") ? 2 : 1;
            await(() -> {
                int at = started.size();
                // Each drain inserts at the list's current end, so screens handed out last-first
                // come out in start order. For example, detail then month becomes [month, detail].
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(at, next);
                // The waiting continues until the expected number of screens has started, because
                // they may start across several looper rounds.
                return started.size() >= screens ? started : null;
            });
            assertEquals(screens, started.size());
            assertMonthView(started.get(0));
            if (action.equals("ALERT_CLICK")) {
                // the tapped alert's event opens over the month view, as a day card opens it
                Intent detail = started.get(1);
                assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
                // The detail screen receives the event from the alert intent, looked up by the
                // same extra key the day cards use.
                assertEquals("E5", ((BaseEvent) detail.getSerializableExtra("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG")).getEventId());
            }
        }
        // Nothing beyond the counted screens was started, either by the tap or by the dismissal.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Intent launcherIntent() {
        // The launcher intent comes from the package manager, so the test starts whatever activity
        // the manifest marks as the launcher.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private SplashScreenActivity launch(Intent intent) throws Exception {
        // The launcher component is loaded by its class name. asSubclass throws ClassCastException
        // if that class is not a SplashScreenActivity.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so the version check starts
        // during this call.
        return Robolectric.buildActivity(screen.asSubclass(SplashScreenActivity.class), intent).setup().get();
    }

    private static void assertMonthView(Intent intent) {
        assertEquals(MonthViewCalendarActivity.class.getName(), intent.getComponent().getClassName());
    }

    private static String messageOf(AlertDialog dialog) {
        // Reads the dialog's standard message view. String.valueOf turns a null text into "null"
        // instead of throwing.
        return String.valueOf(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    private static AlertDialog awaitDialog() throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog can still be the latest one, so only a showing dialog counts.
            return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
        });
    }

    /** Runs the main thread until the app has done what the check asks, while its workers run. */
    private static <T> T await(Supplier<T> check) throws InterruptedException {
        // At most 600 rounds of idle, check and a 20 ms sleep, which is about 12 seconds of sleep
        // before giving up.
        for (int i = 0; i < 600; i++) {
            // Idling runs the main-thread tasks posted so far. The sleep between rounds gives the
            // worker threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            T result = check.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the splash screen did not get there");
    }

    /** Room refuses the main thread. */
    private <T> T bg(Callable<T> call) throws Exception {
        // Blocks until the call finishes on the worker. A failure inside it reaches the test as an
        // ExecutionException.
        return worker.submit(call).get();
    }
}
