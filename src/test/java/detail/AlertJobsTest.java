/*
 * Drives the event detail screen under Robolectric to add, replace and remove alerts for a stored
 * IPO listing. It checks both the alert rows in the database and the alarms set with the system.
 * storedIpo writes the type, the event and any bookmark and alerts before the screen opens, so the
 * screen finds them when it loads. Screen work finishes asynchronously, so assertions wait on
 * conditions instead of reading state right after a click.
 */
package detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;
import app.clock.BaseEvent;
import app.contentevent.EnContentEvent;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import calendar.etnet.com.base_app.AlertSetting.AlertIntervalPopupMenu.AlertTimeOptionMenuActivity;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.R;

/**
 * The alert jobs of the detail screen: adding one through the alert time picker, changing and
 * removing one, each read back from the database and the AlarmManager; a row shows the alert
 * it was last bound to.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest extends DetailTestBase {
    /** The event's start, in Hong Kong time. */
    private static long start() {
        // Uses the same start string as the stored event, so each expected trigger time is this
        // value minus the alert's offset.
        return at("2031-06-11T10:00").getMillis();
    }

    private EnContentEvent storedIpo(boolean bookmarked, long... alertOffsets) throws Exception {
        saveType(7, "IPO Listing");
        EnContentEvent ipo = content("E1", 7, "2031-06-11T10:00", "NetEase", "9999");
        // All rows are written in one worker task; returning null makes the lambda a Callable, so
        // any exception reaches the test through get().
        bg(() -> {
            EventDataAccess.saveContentEvents(app, ipo);
            if (bookmarked) BookmarkRepository.addBookmark(app, new Bookmark("E1", 7));
            for (long offset : alertOffsets) {
                AlertEventRepository.addAlertEvent(app, new Alert(offset, "E1", 7));
            }
            return null;
        });
        return ipo;
    }

    private Alert storedAlert(EnContentEvent ipo) throws Exception {
        return only(bg(() -> AlertEventRepository.getAlertsForEvent(app, ipo)));
    }

    @Test
    public void anAlertPickedForAnEventIsStoredAndItsAlarmSetOnceNotificationsAreAllowed() throws Exception {
        EnContentEvent ipo = storedIpo(false);
        EventDetailActivity screen = open(ipo);

        AlertTimeOptionMenuActivity picker = tapAlertRow(screen, 0);
        int flags = picker.getIntent().getFlags();
        // Masking the flags checks just these two bits, since the intent may carry others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION,
                flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION));
        picker.findViewById(R.id.alertOneHour).performClick();
        // The picker finishes as soon as a preset is clicked.
        assertTrue(picker.isFinishing());
        returnResult(screen, picker);

        waitFor("the permission asked", () -> shadowOf(screen).getLastRequestedPermission() != null);
        // While the permission request is pending the database is still empty; the alert is
        // written only after the answer.
        assertTrue(bg(() -> AlertEventRepository.getAlertsForEvent(app, ipo)).isEmpty());
        answerPermission(screen);
        waitFor("the alarm", () -> alarms(screen).size() == 1);
        // One hour before the 10:00 start triggers at start minus 3,600,000 ms, stored as the
        // negative offset -3600000.
        assertEquals(start() - 3600000L, alarms(screen).get(0).getTriggerAtMs());
        assertEquals(-3600000L, storedAlert(ipo).getAlertTimeOffset());
        assertTrue("an alert bookmarks its event", bg(() -> BookmarkRepository.hasBookmark(app, ipo)));
    }

    @Test
    public void reopeningAnAlertReplacesItWithTheNewPick() throws Exception {
        grantNotifications();
        EnContentEvent ipo = storedIpo(true, -3600000L);
        EventDetailActivity screen = open(ipo);
        armStoredAlerts(screen, ipo);
        waitFor("the alert row", () -> !alertRows(screen).get(0).isEmpty(), () -> alertRows(screen));

        AlertTimeOptionMenuActivity picker = tapAlertRow(screen, 0);
        picker.findViewById(R.id.alertThirtyMinutes).performClick();
        returnResult(screen, picker);

        // Waiting for a single alarm at start minus 30 minutes shows the one-hour alarm was
        // cancelled, not kept alongside the new one.
        waitFor("the new alarm", () -> alarms(screen).size() == 1 && alarms(screen).get(0).getTriggerAtMs() == start() - 1800000L, () -> alarms(screen));
        // The one stored alert now carries the 30-minute offset.
        assertEquals(-1800000L, storedAlert(ipo).getAlertTimeOffset());
    }

    @Test
    public void aRowBoundAgainShowsItsLatestAlertOnly() throws Exception {
        EnContentEvent ipo = storedIpo(true, -3600000L);
        EventDetailActivity screen = open(ipo);
        waitFor("the alert row", () -> !alertRows(screen).get(0).isEmpty(), () -> alertRows(screen));
        // the row is bound as the list's adapter binds it (the row's class is the screen package's own)
        View row = ((RecyclerView) screen.findViewById(R.id.alerts_list)).getChildAt(0);
        // bind is looked up by its signature on the row's runtime class, and setAccessible lets
        // the test call it from outside the screen package.
        Method bind = row.getClass().getMethod("bind", BaseEvent.class, Alert.class, boolean.class);
        bind.setAccessible(true);
        // an all-day event whose label is worked out slowly, as a recycled row's may be
        CountDownLatch gate = new CountDownLatch(1);
        AtomicBoolean done = new AtomicBoolean();
        // The override blocks only off the main thread, so this first bind's background label work
        // waits on the latch while the second bind completes; done records when it is released.
        PersonalEvent holiday = new PersonalEvent(at("2031-06-20T00:00").toDate(), at("2031-06-20T00:00").toDate(), true, "Holiday", "", "", 0f, 0f) {
            @Override
            public Date getAdjustedStartTime() {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        gate.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    done.set(true);
                }
                return super.getAdjustedStartTime();
            }
        };
        // The holiday alert is bound first and the IPO alert second, so the slow result for the
        // holiday arrives after the newer one.
        bind.invoke(row, holiday, new Alert(9 * 3600000L, holiday.getEventId(), 19), true);
        bind.invoke(row, ipo, new Alert(-1800000L, "E1", 7), true);
        // The expected label is the count followed by the minutes-before string with its "(s)"
        // removed.
        String latest = "30 " + screen.getString(R.string.minutes_before).replace("(s)", "");
        waitFor("the latest label", () -> alertRows(screen).get(0).equals(latest), () -> alertRows(screen));

        // Releasing the latch lets the stale label finish; after settling, the row still shows the
        // 30-minute label, so the late result for the old binding is dropped.
        gate.countDown();
        waitFor("the first label worked out", done::get);
        settle();
        assertEquals(latest, alertRows(screen).get(0));
    }

    @Test
    public void removingAnAlertDropsItAndCancelsItsAlarm() throws Exception {
        EnContentEvent ipo = storedIpo(true, -3600000L);
        EventDetailActivity screen = open(ipo);
        armStoredAlerts(screen, ipo);
        assertEquals(1, alarms(screen).size());
        waitFor("the alert row", () -> !alertRows(screen).get(0).isEmpty(), () -> alertRows(screen));

        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.alerts_list);
        // The action button on the first row removes that row's alert.
        list.getChildAt(0).findViewById(R.id.action_button).performClick();

        waitFor("the alarm cancelled", () -> alarms(screen).isEmpty());
        waitFor("the alert dropped", () -> {
            // bg throws checked exceptions, which the condition lambda cannot, so they are
            // rethrown unchecked.
            try {
                return bg(() -> AlertEventRepository.getAlertsForEvent(app, ipo)).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
