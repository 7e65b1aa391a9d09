/*
 * Runs MContentDataDownLoadService against a local CalendarServer and checks what lands in the
 * event tables. Each test first stores three content filters whose last update is midnight two
 * months ago. After the run, events are read back by language table and type, and the filters'
 * last-update times are compared. The default zone is set to Hong Kong for the run; afterwards the
 * database is closed and the zone restored.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.contentevent.EventRecord;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import calendar.etnet.com.base_app.DataDownload.MContentDataDownLoadService;
import content.ContentEntry;
import server.CalendarServer;

@RunWith(RobolectricTestRunner.class)
public class ContentDownloadTest {
    /**
     * Name of the success flag that runService reads from the service.
     */
    private static final String SUCCESS = "MContentDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG";
    /**
     * Table indexes passed to getEventsByTypeInRange and used to choose which description column
     * to read.
     */
    private static final int EN = 0, SC = 1, TC = 2;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Midnight two months back. It is the filters' starting update time and also the value a
     * failed filter must keep.
     */
    private final Date twoMonthsAgo = DateTime.now().minusMonths(2).withTimeAtStartOfDay().toDate();
    private CalendarServer server;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        // setZone returns the zone it replaced, which tearDown puts back.
        zone = StandIn.setZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        StandIn.read(() -> {
            EventDataAccess.saveContentEntries(context, new ContentEntry(0, CalendarServer.IPO, twoMonthsAgo),
                    new ContentEntry(1, CalendarServer.STATISTICS, twoMonthsAgo), new ContentEntry(2, CalendarServer.RESULTS, twoMonthsAgo));
            return null;
        });
    }

    @After
    public void tearDown() {
        CalendarDatabaseProvider.closeDatabase();
        StandIn.setZone(zone);
    }

    private List<String> events(int table, int type) throws Exception {
        List<String> found = new ArrayList<>();
        // The range runs from the epoch to three years ahead, so every stored event of the type
        // within it is read.
        for (EventRecord event : StandIn.read(() -> EventDataAccess.getEventsByTypeInRange(context, table, type,
                new Date(0), DateTime.now().plusYears(3).toDate()))) {
            // Each event reads as its id, a space, then the description in the table's language.
            // An id is the yyyyMMdd day, the type and the name, as in "yyyyMMdd_7_name name".
            found.add(event.getEventId() + " " + (table == EN ? event.getDescriptionEn() : table == SC ? event.getDescriptionSc() : event.getDescriptionTc()));
        }
        return found;
    }

    private Date lastUpdate(String filter) throws Exception {
        for (ContentEntry entry : StandIn.read(() -> EventDataAccess.getEventFilters(context))) {
            if (entry.getFilterId().equals(filter)) {
                return entry.getLastUpdateTime();
            }
        }
        // An unknown filter fails the test, with the filter id as the message.
        throw new AssertionError(filter);
    }

    /**
     * Turns a server day in dd/MM/yyyy form into the yyyyMMdd prefix of an event id; for example,
     * 05/03/2024 becomes 20240305.
     */
    private static String key(String serverDay) throws Exception {
        SimpleDateFormat in = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat out = new SimpleDateFormat("yyyyMMdd");
        return out.format(in.parse(serverDay));
    }

    @Test
    public void storesEachVariantsEventsInTheThreeLanguageTables() throws Exception {
        assertTrue(StandIn.runService(MContentDataDownLoadService.class, SUCCESS));

        String listing = key(CalendarServer.day(12)) + "_7_";
        // The same listing event is stored once in each language table, under that table's name.
        assertEquals(List.of(listing + "NetEase NetEase"), events(EN, 7));
        assertEquals(List.of(listing + "網易 網易"), events(TC, 7));
        assertEquals(List.of(listing + "网易 网易"), events(SC, 7));
        // Other types are checked only by their count, in one table each.
        assertEquals(1, events(TC, 5).size());
        String payrolls = key(CalendarServer.day(5)) + "_3_";
        assertEquals(List.of(payrolls + "US Nonfarm Payrolls US Nonfarm Payrolls"), events(EN, 3));
        assertEquals(List.of(payrolls + "美國非農就業數據 美國非農就業數據"), events(TC, 3));
        assertEquals(2, events(SC, 10).size());
        assertEquals(1, events(EN, 8).size());
        assertEquals(1, events(TC, 9).size());
        Date today = DateTime.now().withTimeAtStartOfDay().toDate();
        // A filter fetched successfully moves its last update to today's midnight.
        assertEquals(today, lastUpdate(CalendarServer.IPO));
        assertEquals(today, lastUpdate(CalendarServer.RESULTS));
    }

    @Test
    public void aMalformedRecordIsSkippedWithoutLosingTheOthers() throws Exception {
        // Three records whose subSDate is not in the dd/MM/yyyy form that CalendarServer.day
        // gives, put into the IPO feed.
        server.putContent(CalendarServer.IPO,
                CalendarServer.object("Code", "01234", "Name", "Broken", "NameEng", "Broken", "listDate", CalendarServer.day(15), "subSDate", "2027-01-01"),
                CalendarServer.object("Code", "01234", "Name", "Broken", "NameEng", "Broken", "listDate", CalendarServer.day(15), "subSDate", "2027-01-01"),
                CalendarServer.object("Code", "01234", "Name", "Broken", "NameEng", "Broken", "listDate", CalendarServer.day(15), "subSDate", "2027-01-01"));
        assertTrue(StandIn.runService(MContentDataDownLoadService.class, SUCCESS));

        // The well-formed listing and type-5 events still arrive.
        assertEquals(List.of(key(CalendarServer.day(12)) + "_7_NetEase NetEase"), events(EN, 7));
        assertEquals(1, events(TC, 5).size());
    }

    @Test
    public void aFilterWhoseRequestTheServerFailsKeepsItsLastUpdateForTheNextRun() throws Exception {
        // Makes only the Traditional Chinese request of the statistics filter fail.
        server.fail("/mcontent/calendar/tc/" + CalendarServer.STATISTICS, true);
        // The success flag is not checked, since part of the run fails.
        StandIn.runService(MContentDataDownLoadService.class, SUCCESS);

        // The failed filter keeps its old time, so its span is fetched again on the next run.
        assertEquals(twoMonthsAgo, lastUpdate(CalendarServer.STATISTICS));
        // The filters whose requests succeeded still advance to today.
        assertEquals(DateTime.now().withTimeAtStartOfDay().toDate(), lastUpdate(CalendarServer.IPO));
    }

    @Test
    public void aServerDateGivesTheEventsDayInHongKong() throws Exception {
        assertTrue(StandIn.runService(MContentDataDownLoadService.class, SUCCESS));

        SimpleDateFormat hongKong = new SimpleDateFormat("dd/MM/yyyy");
        // Parsed in Hong Kong time, the server day becomes that day's midnight there, which is the
        // start the event must have in every table.
        hongKong.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        for (int table : new int[]{EN, SC, TC}) {
            EventRecord payrolls = StandIn.read(() -> EventDataAccess.getEventsByTypeInRange(context, table, 3,
                    new Date(0), DateTime.now().plusYears(3).toDate())).get(0);
            assertEquals(hongKong.parse(CalendarServer.day(5)), payrolls.getStartTime());
        }
    }
}
