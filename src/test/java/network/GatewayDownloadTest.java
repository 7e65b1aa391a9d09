/*
 * Runs GatewayDataDownLoadService against the CalendarServer returned by StandIn.server() and
 * checks what each run stored and which download entries it marked as done, reading them through
 * the data-access classes. setUp resets the server and sets the Hong Kong zone. tearDown closes
 * the database and restores the earlier zone. download() starts the service and waits for its
 * broadcast, returning the success flag the broadcast carries. StandIn.read runs each check off
 * the main thread. Between runs, tests change the server with putEventList and fail, so the second
 * run has something new to fetch or to miss.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.clock.EventType;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.GatewayEventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventGroupDataAccess;
import calendar.etnet.com.base_app.DataDownload.GatewayDataDownLoadService;
import event.GatewayEvent;
import groups.EventGroup;
import server.CalendarServer;

@RunWith(RobolectricTestRunner.class)
public class GatewayDownloadTest {
    /**
     * Extra key under which the service's broadcast carries its success flag; it is read with
     * false as the default.
     */
    private static final String SUCCESS = "GatewayDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG";
    private final Context context = RuntimeEnvironment.getApplication();
    private CalendarServer server;
    /**
     * Default zone in effect before setUp, kept so tearDown can put it back.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // server() starts the server once per JVM and points the app's gateway and content URL
        // properties at it. It resets the server on every call, so each test starts from the
        // server's initial lists.
        server = StandIn.server();
        // setZone changes both the java.util and the Joda default and returns the zone that was in
        // effect before.
        zone = StandIn.setZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
    }

    @After
    public void tearDown() {
        // Runs before the zone is restored, so the database is closed after every test.
        CalendarDatabaseProvider.closeDatabase();
        StandIn.setZone(zone);
    }

    /**
     * Fails the test if no broadcast arrives within about 30 seconds (600 polls of 50 ms).
     */
    private boolean download() throws InterruptedException {
        return StandIn.runService(GatewayDataDownLoadService.class, SUCCESS);
    }

    /**
     * Parses a wall-clock time as Hong Kong time, so the expected Date does not depend on the JVM
     * default; for example "2027-07-01 00:00:00" is 2027-06-30T16:00Z.
     */
    private static Date hongKong(String time) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        return format.parse(time);
    }

    @Test
    public void storesTheServersTypesGroupsAndEventsAndMarksItsEntriesDownloaded() throws Exception {
        assertTrue(download());

        // Type 11 is expected in group 1 and type 7 in group 2, with the display name in English.
        EventType holiday = StandIn.read(() -> ContentDataAccess.getEventType(context, 11));
        assertEquals("Public Holiday", holiday.getDisplayEn());
        assertEquals(1, holiday.getGroupId());
        assertEquals(2, StandIn.read(() -> ContentDataAccess.getEventType(context, 7)).getGroupId());
        // Uses |= so the flag ends true if any group matches, whatever order the groups come back
        // in.
        boolean stocks = false;
        for (EventGroup group : StandIn.read(() -> EventGroupDataAccess.getEventGroups(context))) {
            stocks |= group.getCategory().getGroupId() == 2 && "Stocks".equals(group.getCategory().getDisplayEng());
        }
        assertTrue(stocks);

        // Each event is looked up by its event id together with its type id.
        GatewayEvent day = StandIn.read(() -> GatewayEventDataAccess.findEventEntity(context, "G1001", 11));
        assertEquals("HKSAR Establishment Day", day.getDescriptionEn());
        assertEquals("Hong Kong", day.getLocation());
        assertEquals(hongKong("2027-07-01 00:00:00"), day.getStartTime());
        // The stored source address ends with the path of the list the event came from.
        assertTrue(day.getDataSourceAddress().endsWith("/calendar/plist/public-holidays"));
        GatewayEvent halfDay = StandIn.read(() -> GatewayEventDataAccess.findEventEntity(context, "G2001", 12));
        assertEquals(hongKong("2027-12-24 12:00:00"), halfDay.getStartTime());
        // After a successful run, both entries 11 and 12 are flagged as downloaded.
        assertTrue(StandIn.read(() -> GatewayEventDataAccess.getDownloadEntry(context, 11)).isDownloaded());
        assertTrue(StandIn.read(() -> GatewayEventDataAccess.getDownloadEntry(context, 12)).isDownloaded());
    }

    @Test
    public void fetchesAgainOnlyAnEntryChangedOnTheServer() throws Exception {
        // The first run stores everything and marks the entries; its result is not checked here.
        download();
        // Adds G1003 to list 11 with update time "2026-01-05 10:00:00". The next run must report
        // false and store nothing, so new contents alone do not make an entry pending.
        server.putEventList(11, "public-holidays", "2026-01-05 10:00:00", CalendarServer.object(
                "eventId", "G1003", "type", "11", "startTime", "2027-12-25 00:00:00", "endTime", "",
                "isDateOnly", "1", "descTc", "聖誕節", "descSc", "圣诞节", "descEng", "Christmas Day", "code", ""));
        assertFalse("nothing pending", download());
        assertNull(StandIn.read(() -> GatewayEventDataAccess.findEventEntity(context, "G1003", 11)));

        // A later update time, 2099, makes entry 11 pending again, so this run reports true and
        // stores G1003.
        server.putEventList(11, "public-holidays", "2099-01-01 00:00:00", CalendarServer.object(
                "eventId", "G1003", "type", "11", "startTime", "2027-12-25 00:00:00", "endTime", "",
                "isDateOnly", "1", "descTc", "聖誕節", "descSc", "圣诞节", "descEng", "Christmas Day", "code", ""));
        assertTrue(download());
        assertNotNull(StandIn.read(() -> GatewayEventDataAccess.findEventEntity(context, "G1003", 11)));
    }

    @Test
    public void anEntryWhoseRequestTheServerFailsIsKeptUndownloadedAndFetchedNextRun() throws Exception {
        // Only the market-closures list fails. The run still reports true, entry 12 stays
        // undownloaded while entry 11 is marked, and G2001 is not stored.
        server.fail("/calendar/plist/market-closures", true);
        assertTrue(download());
        assertFalse(StandIn.read(() -> GatewayEventDataAccess.getDownloadEntry(context, 12)).isDownloaded());
        assertTrue(StandIn.read(() -> GatewayEventDataAccess.getDownloadEntry(context, 11)).isDownloaded());
        assertNull(StandIn.read(() -> GatewayEventDataAccess.findEventEntity(context, "G2001", 12)));

        // With the failure cleared, the next run fetches the entry that was left pending and
        // stores G2001.
        server.fail("/calendar/plist/market-closures", false);
        assertTrue(download());
        assertTrue(StandIn.read(() -> GatewayEventDataAccess.getDownloadEntry(context, 12)).isDownloaded());
        assertNotNull(StandIn.read(() -> GatewayEventDataAccess.findEventEntity(context, "G2001", 12)));
    }

    @Test
    public void theServiceStopsOnlyOnceItsRunIsDoneAndEveryTimerReportsOnce() throws Exception {
        // Holds one flag per broadcast; the final count checks that each start reported exactly
        // once.
        List<Boolean> reports = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                reports.add(intent.getBooleanExtra(SUCCESS, false));
            }
        };
        // The filter uses the service's class name, the same action runService listens on.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(GatewayDataDownLoadService.class.getName()));
        // The controller is kept so that both starts reach the same service instance.
        ServiceController<GatewayDataDownLoadService> controller = Robolectric.buildService(GatewayDataDownLoadService.class).create();
        GatewayDataDownLoadService service = controller.get();

        controller.startCommand(0, 1);
        // Waits up to 30 s (3000 polls of 10 ms) until the service calls stopSelf with startId 1.
        for (int i = 0; i < 3000 && shadowOf(service).getStopSelfId() != 1; i++) {
            Thread.sleep(10);
        }
        // Once stopSelf(1) has been seen, the service must report idle, so it did not stop part
        // way through a run.
        assertTrue("stopped mid-download", service.isIdle());
        // a second start right after the first run, before its timer has reported
        controller.startCommand(0, 2);
        // Waits the same way for stopSelf with startId 2.
        for (int i = 0; i < 3000 && shadowOf(service).getStopSelfId() != 2; i++) {
            Thread.sleep(10);
        }
        // Idles the main looper 60 times over about 3 s, so reports posted to the main thread
        // arrive before counting.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The receiver is removed before destroy, so only reports from the two runs are counted.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        controller.destroy();
        // Two starts give exactly two reports, none lost and none duplicated.
        assertEquals(2, reports.size());
    }

    @Test
    public void aRunWhoseEntriesCannotBeSavedStillReports() throws Exception {
        server.putEventList(13, null, "2026-01-05 10:00:00"); // no file name: the entries cannot be saved
        // The unsaveable entry 13 does not stop the broadcast, and the events of the other lists
        // are still stored.
        assertTrue(download());
        assertNotNull(StandIn.read(() -> GatewayEventDataAccess.findEventEntity(context, "G1001", 11)));
    }
}
