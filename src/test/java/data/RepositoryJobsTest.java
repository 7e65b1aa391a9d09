/*
 * Drives each repository and data access call the screens use against the real Room database, on
 * the base class's worker thread. Alongside the stored rows it checks the local broadcasts sent
 * for changes to alerts, bookmarks and personal events. A receiver registered per test, with the
 * repository class name as its action, collects them. They arrive through the main looper, so
 * tests read them only through received(), which idles that looper first. Times come from ISO
 * strings through at(), and after every test the base class resets the repository's date range and
 * closes the database.
 */
package data;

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
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;
import app.clock.EventDetail;
import app.clock.EventType;
import app.clock.EventTypeGroup;
import app.contentevent.EventRecord;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.GatewayEventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.MiscDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventGroupDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.SettingsDataAccess;
import app.data.calendar.PersonalEventRepository;
import content.ContentEntry;
import content.EventDay;
import date.CalendarDate;
import download.DownloadEntry;
import event.GatewayEvent;
import groups.EventGroup;

/**
 * One test per job of the data layer, through the repository calls the screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryJobsTest extends DataTestBase {

    /**
     * Extras in arrival order; JUnit builds a fresh test instance per test, so the list starts
     * empty each time.
     */
    private final List<String> broadcasts = new ArrayList<>();

    private void listen() {
        // The receiver records the extra keyed by the intent's own action, which is the
        // CalendarRepository class name, so each entry is a change name such as ALERT_EVENT_ADDED.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getStringExtra(intent.getAction()));
            }
        }, new IntentFilter(app.data.calendar.CalendarRepository.class.getName()));
    }

    private List<String> received() {
        // LocalBroadcastManager delivers through a main-thread handler, so without idling the main
        // looper, broadcasts sent from the worker would not yet be in the list.
        shadowOf(Looper.getMainLooper()).idle();
        return broadcasts;
    }

    /**
     * Builds an unsaved gateway event with a fixed location and an English description of "Gateway
     * " plus the id, which getEventsByName later matches.
     */
    private static GatewayEvent gateway(String id, int type, String start, String code) {
        GatewayEvent item = new GatewayEvent();
        item.setEventId(id);
        item.setEventType(type);
        item.setStartTime(at(start));
        item.setDescriptionEn("Gateway " + id);
        item.setCode(code);
        item.setLocation("Hong Kong");
        return item;
    }

    @Test
    public void alertsAreAddedUpdatedListedAndDroppedWithBroadcasts() throws Exception {
        listen();
        PersonalEvent event = new PersonalEvent();
        // Offsets are in milliseconds: 15 minutes here, changed to one minute before the update.
        Alert alert = new Alert(15 * 60000L, event.getEventId(), event.getEventType());

        // A positive id shows the insert produced a row; it is set on the alert so the update
        // targets that row.
        long id = bg(() -> AlertEventRepository.addAlertEvent(context, alert));
        assertTrue(id > 0);
        alert.setId(id);
        alert.setAlertTimeOffset(60000L);
        bg(() -> AlertEventRepository.updateAlertEvent(context, alert));

        assertEquals(60000L, bg(() -> AlertEventRepository.getAlertEvent(context, id)).getAlertTimeOffset());
        // a row loaded later equals the alert that was stored, whatever the time it is loaded
        SystemClock.sleep(1000);
        // After the one-second sleep the reloaded row still equals the stored alert and hashes
        // alike, so neither depends on when the object was built or loaded.
        assertEquals(alert, bg(() -> AlertEventRepository.getAlertEvent(context, id)));
        assertEquals(alert.hashCode(), bg(() -> AlertEventRepository.getAlertEvent(context, id)).hashCode());
        // The alert is found through the personal event, by the event id and type it was created
        // with.
        assertEquals(1, bg(() -> AlertEventRepository.getAlertsForEvent(context, event)).size());
        assertEquals(1, bg(() -> AlertEventRepository.getAllAlertEvents(context)).size());
        assertTrue(bg(() -> AlertEventRepository.hasAlertEvent(context, event)));

        bg(() -> AlertEventRepository.dropAlertEvent(context, alert));
        assertFalse(bg(() -> AlertEventRepository.hasAlertEvent(context, event)));
        // Three changes give three broadcasts in order; the lookups in between send none.
        assertEquals(Arrays.asList("ALERT_EVENT_ADDED", "ALERT_EVENT_UPDATED", "ALERT_EVENT_DROPPED"), received());
    }

    @Test
    public void bookmarksAreAddedListedAndDroppedWithBroadcasts() throws Exception {
        listen();
        // en() builds an English content event of type 7 with id E1, and hasBookmark finds the
        // bookmark by that id and type.
        EventRecord event = en("E1", 7, "2021-06-11T00:00", "NetEase", "9999");
        bg(() -> BookmarkRepository.addBookmark(context, new Bookmark("E1", 7)));
        assertTrue(bg(() -> BookmarkRepository.hasBookmark(context, event)));
        assertEquals(1, bg(() -> BookmarkRepository.getBookmarks(context)).size());

        // Dropping by the event and dropping by an equal Bookmark object both remove the row, each
        // with its own broadcast.
        bg(() -> BookmarkRepository.dropBookmarkForEvent(context, event));
        assertFalse(bg(() -> BookmarkRepository.hasBookmark(context, event)));

        bg(() -> BookmarkRepository.addBookmark(context, new Bookmark("E1", 7)));
        bg(() -> BookmarkRepository.dropBookmark(context, new Bookmark("E1", 7)));
        assertTrue(bg(() -> BookmarkRepository.getBookmarks(context)).isEmpty());
        assertEquals(Arrays.asList("BOOKMARK_ADDED", "BOOKMARK_DROPPED", "BOOKMARK_ADDED", "BOOKMARK_DROPPED"), received());
    }

    @Test
    public void personalEventsAreSavedReplacedFoundAndDroppedWithBroadcasts() throws Exception {
        listen();
        PersonalEvent event = new PersonalEvent(at("2021-03-05T09:00"), at("2021-03-05T10:00"), false, "Dentist", "bring card", "Central", 22.28f, 114.16f);
        bg(() -> PersonalEventRepository.addPersonalEvent(context, event));
        event.setTitle("Dentist again");
        // Saving the same object again with a changed title replaces the row instead of adding a
        // second, as the count of one below shows, yet sends ADDED again.
        bg(() -> PersonalEventRepository.addPersonalEvent(context, event));

        PersonalEvent found = bg(() -> PersonalEventRepository.getPersonalEvent(context, event.getEventId(), event.getEventType()));
        // The stored event's id starts with P.
        assertTrue(found.getEventId().startsWith("P"));
        assertEquals("Dentist again", found.getTitle());
        assertEquals("bring card", found.getRemark());
        assertEquals(at("2021-03-05T10:00"), found.getEndTime());
        assertEquals(1, bg(() -> PersonalEventRepository.getPersonalEvents(context)).size());
        // The range query returns the 09:00–10:00 event for 5 March and nothing for 6 March.
        assertEquals(1, bg(() -> PersonalEventRepository.getPersonalEventsInRange(context, at("2021-03-05"), at("2021-03-06"))).size());
        assertTrue(bg(() -> PersonalEventRepository.getPersonalEventsInRange(context, at("2021-03-06"), at("2021-03-07"))).isEmpty());

        bg(() -> PersonalEventRepository.dropPersonalEvent(context, event.getEventId()));
        assertNull(bg(() -> PersonalEventRepository.getPersonalEvent(context, event.getEventId(), event.getEventType())));
        assertEquals(Arrays.asList("PERSONAL_EVENT_ADDED", "PERSONAL_EVENT_ADDED", "PERSONAL_EVENT_DROPPED"), received());
    }

    @Test
    public void eventTypesAndGroupsAreSavedAndListedForTheSideMenu() throws Exception {
        // Group 2 holds both types, one active and one inactive. So the full list has two, the
        // active list one, and the side menu's single group both.
        EventTypeGroup stocks = new EventTypeGroup();
        stocks.setGroupId(2);
        stocks.setDisplayEng("Stocks");
        EventType ipo = new EventType(7, 1, "新股上市", "新股上市", "IPO Listing", "", 40, 120, 200, "active");
        ipo.setGroupId(2);
        EventType old = new EventType(8, 2, "", "", "Old", "", 0, 0, 0, "inactive");
        old.setGroupId(2);
        bg(() -> MiscDataAccess.saveEventTypeGroups(context, Arrays.asList(stocks)));
        bg(() -> ContentDataAccess.saveEventTypes(context, ipo, old));

        assertEquals(2, bg(() -> ContentDataAccess.getEventTypes(context)).size());
        List<EventType> active = bg(() -> ContentDataAccess.getActiveEventTypes(context));
        assertEquals(1, active.size());
        assertEquals("IPO Listing", bg(() -> ContentDataAccess.getEventType(context, 7)).getDisplayEn());

        List<EventGroup> groups = bg(() -> EventGroupDataAccess.getEventGroups(context));
        assertEquals(1, groups.size());
        assertEquals("Stocks", groups.get(0).getCategory().getDisplayEng());
        assertEquals(2, groups.get(0).getEventTypes().size());
    }

    @Test
    public void contentEventsAreSavedFoundAndClearedBeforeARedownload() throws Exception {
        EventRecord listing = en("IPO1", 7, "2021-06-11T00:00", "NetEase", "9999");
        // The subscription is type 8 with no end time and refers to IPO1 through its last
        // argument, which makes it a row that deleteIpoSince later removes.
        EventRecord subscription = new app.contentevent.EnContentEvent("SUB1", "NetEase", "NetEase", "NetEase", at("2021-06-01T00:00"), null, false, 8, "9999", null, "IPO1");
        bg(() -> EventDataAccess.saveContentEvents(context, listing, subscription));
        bg(() -> BookmarkRepository.addBookmark(context, new Bookmark("IPO1", 7)));

        assertEquals("NetEase", ((EventDetail) bg(() -> EventDataAccess.findEvent(context, "IPO1", 7, 0))).getDescriptionEn());
        CalendarDate from = new CalendarDate("2021-06-01");
        CalendarDate to = new CalendarDate("2021-06-30");
        // The lookup by 09999 finds both events saved with code 9999.
        assertEquals(2, bg(() -> EventDataAccess.getEventsByCodeInRange(context, 0, "09999", from, to)).size());
        assertEquals(2, bg(() -> EventDataAccess.getEventsByDescription(context, 0, "NetEase")).size());
        // By type, the range query finds only the type 8 subscription and the current-range query
        // only the type 7 listing.
        assertEquals(1, bg(() -> EventDataAccess.getEventsByTypeInRange(context, 0, 8, from.toDate(), to.toDate())).size());
        assertEquals(1, bg(() -> EventDataAccess.getEventsByTypeInCurrentRange(context, 0, 7)).size());
        // Only IPO1 is bookmarked, so it is first in the bookmarked list.
        assertEquals("IPO1", bg(() -> EventDataAccess.getBookmarkedEventsInCurrentRange(context, 0)).get(0).getEventId());

        // the IPO saver clears the rows that refer to IPO listings from the given day on
        bg(() -> EventDataAccess.deleteIpoSince(context, new DateTime("2021-06-01")));
        // After the delete, the subscription that refers to IPO1 is gone while the listing itself
        // stays.
        assertNull(bg(() -> EventDataAccess.findEvent(context, "SUB1", 8, 0)));
        assertNotNull(bg(() -> EventDataAccess.findEvent(context, "IPO1", 7, 0)));
    }

    @Test
    public void gatewayEventsAndDownloadBookkeepingAreSavedAndFound() throws Exception {
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG")); // a device whose digits are not Latin: codes stay "00005"
        try {
            bg(() -> GatewayEventDataAccess.saveGatewayEvents(context, gateway("G1", 11, "2024-07-01T00:00", null), gateway("G2", 5, "2024-07-02T10:00", "5")));
        } finally {
            Locale.setDefault(device);
        }

        assertEquals("Hong Kong", bg(() -> GatewayEventDataAccess.findEventEntity(context, "G1", 11)).getLocation());
        assertEquals(2, bg(() -> GatewayEventDataAccess.getEventEntities(context)).size());
        // Of types 5 and 6 only G2, of type 5, is stored, so one row comes back.
        assertEquals(1, bg(() -> GatewayEventDataAccess.getEventEntitiesByIds(context, new Integer[]{5, 6})).size());
        // Only G2 starts on 2 July, so the range from 2 to 3 July holds one event.
        assertEquals(1, bg(() -> GatewayEventDataAccess.getEventEntitiesInRange(context, at("2024-07-02"), at("2024-07-03"))).size());
        assertEquals("G2", bg(() -> GatewayEventDataAccess.getGatewayEventsByCodeInRange(context, "00005", new CalendarDate("2024-07-01"), new CalendarDate("2024-07-31"))).get(0).getEventId());
        // G1 is matched by its built description "Gateway G1" within 2024.
        assertEquals(1, bg(() -> GatewayEventDataAccess.getEventsByName(context, "Gateway G1", new CalendarDate("2024-01-01"), new CalendarDate("2024-12-31"))).size());

        Date updated = at("2024-05-01T10:00");
        // The download entry is keyed by event type 11, and its last update time and downloaded
        // flag come back as saved.
        bg(() -> GatewayEventDataAccess.saveDownloadEntries(context, new DownloadEntry(11, "abc123", updated, true)));
        DownloadEntry entry = bg(() -> GatewayEventDataAccess.getDownloadEntry(context, 11));
        assertEquals(updated, entry.getLastUpdateTime());
        assertTrue(entry.isDownloaded());

        // A content entry saved with filter id "ipo" comes back as the first event filter.
        bg(() -> EventDataAccess.saveContentEntries(context, new ContentEntry(0, "ipo", updated)));
        assertEquals("ipo", bg(() -> EventDataAccess.getEventFilters(context)).get(0).getFilterId());
    }

    @Test
    public void theGridGroupsEventsByDayAndTheDayListShowsOneDate() throws Exception {
        bg(() -> ContentDataAccess.saveEventTypes(context, new EventType(7, 1, "", "", "IPO Listing", "", 0, 0, 0, "active")));
        // A timed event from 10 June 09:00 to 11 June 17:00, so it touches two days.
        EventRecord twoDays = new app.contentevent.EnContentEvent("IPO1", "", "", "NetEase", at("2021-06-10T09:00"), at("2021-06-11T17:00"), false, 7, "9999", null, "");
        // a date-only event covers its end day and no more
        EventRecord twoWholeDays = new app.contentevent.EnContentEvent("HOL1", "", "", "Holiday", at("2021-06-14T00:00"), at("2021-06-15T00:00"), true, 7, "", null, "");
        bg(() -> EventDataAccess.saveContentEvents(context, twoDays, twoWholeDays));

        // Grid keys are day starts in milliseconds, sorted by the TreeMap. The timed event gives
        // 10 and 11 June and the date-only one 14 and 15 June.
        TreeMap<Long, EventDay> grid = bg(() -> ContentDataAccess.getContentEventsGrouped(context, 0));
        assertEquals(Arrays.asList(new CalendarDate("2021-06-10").getMillis(), new CalendarDate("2021-06-11").getMillis(),
                new CalendarDate("2021-06-14").getMillis(), new CalendarDate("2021-06-15").getMillis()), new ArrayList<>(grid.keySet()));
        // A day's type ids are held as strings.
        assertTrue(grid.firstEntry().getValue().getTypeIds().contains("7"));

        // The day list for 10 June holds the timed event once, while the list for 11 June is empty
        // although the grid marks that day, so the day list takes events by their start day.
        List<EventDetail> day = bg(() -> ContentDataAccess.getEventSummaries(context, 0, at("2021-06-10"), at("2021-06-11")));
        assertEquals(1, day.size());
        assertEquals("NetEase", day.get(0).getDescriptionEn());
        assertTrue(bg(() -> ContentDataAccess.getEventSummaries(context, 0, at("2021-06-11"), at("2021-06-12"))).isEmpty());
    }

    @Test
    public void theMainDatabaseHasNoVersionUntilThePrepopulatedOneReplacesIt() throws Exception {
        // A fresh main database has no settings row; the settings only arrive with the copied
        // prepopulated file, as DatabaseFilesTest checks.
        assertNull(bg(() -> SettingsDataAccess.getSettings(context)));
    }
}
