/*
 * Checks the calendar's data rules: a date range covers whole days at both ends, each language
 * keeps its events apart, the month grid marks only bookmarked days, and alerts and bookmarks are
 * keyed by event id and type together. Each test saves its own types and events first, then reads
 * them back through the repositories.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import alerts.Alert;
import alerts.Bookmark;
import app.clock.EventDetail;
import app.clock.EventType;
import app.contentevent.ScContentEvent;
import app.contentevent.TcContentEvent;
import app.contentevent.EventRecord;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import content.EventDay;
import date.CalendarDate;

/**
 * The rules the jobs rest on: range bounds, the language table, the bookmark flag, and one
 * event's alerts and bookmarks staying its own.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest extends DataTestBase {

    /**
     * Saves one active event type per id, named "Type " plus the id, with each save in its own bg
     * call.
     */
    private void saveTypes(int... ids) throws Exception {
        for (int id : ids) {
            bg(() -> ContentDataAccess.saveEventTypes(context, new EventType(id, id, "", "", "Type " + id, "", 0, 0, 0, "active")));
        }
    }

    /**
     * Returns the start of the given day as CalendarDate millis, the form the grid uses for its
     * keys.
     */
    private static long day(String isoDate) {
        return new CalendarDate(isoDate).getMillis();
    }

    @Test
    public void theRangeTakesInTheWholeOfItsFirstAndLastDay() throws Exception {
        saveTypes(7);
        // The bounds fall mid-day, at 15:00 and 08:00, so times are shown to be ignored. BEFORE
        // (June 9) and AFTER (midnight June 21) fall out, while FIRST (midnight, before 15:00) and
        // LAST (22:00, after 08:00) stay in.
        CalendarRepository.setStartDate(at("2021-06-10T15:00"));
        CalendarRepository.setEndDate(at("2021-06-20T08:00"));
        bg(() -> EventDataAccess.saveContentEvents(context,
                en("BEFORE", 7, "2021-06-09T20:00", "a", "1"), en("FIRST", 7, "2021-06-10T00:00", "b", "2"),
                en("LAST", 7, "2021-06-20T22:00", "c", "3"), en("AFTER", 7, "2021-06-21T00:00", "d", "4")));

        List<String> inRange = new ArrayList<>();
        for (EventRecord event : bg(() -> EventDataAccess.getEventsByTypeInCurrentRange(context, 0, 7))) {
            inRange.add(event.getEventId());
        }
        // Sorting by natural order keeps the check independent of the order the query returns rows
        // in.
        inRange.sort(null);
        assertEquals(Arrays.asList("FIRST", "LAST"), inRange);
        // The last day counts up to 23:59; the next midnight is already outside.
        assertTrue(CalendarRepository.isInRange(at("2021-06-20T23:59")));
        assertFalse(CalendarRepository.isInRange(at("2021-06-21T00:00")));

        TreeMap<Long, EventDay> grid = bg(() -> ContentDataAccess.getContentEventsGrouped(context, 0));
        // The grid holds only the two days that have events in range, in ascending order because
        // it is a TreeMap.
        assertEquals(Arrays.asList(day("2021-06-10"), day("2021-06-20")), new ArrayList<>(grid.keySet()));
    }

    @Test
    public void eachLanguageHasItsOwnTable() throws Exception {
        saveTypes(3, 7, 10);
        // One id, X, is saved as English, simplified and traditional records with types 7, 3 and
        // 10, so each language index (0 English, 1 simplified, 2 traditional) must return its own
        // description.
        bg(() -> EventDataAccess.saveContentEvents(context,
                en("X", 7, "2021-06-10T00:00", "english", "1"),
                new ScContentEvent("X", "sc", "sc", "simplified", at("2021-06-10T00:00"), at("2021-06-10T01:00"), false, 3, "1", null, ""),
                new TcContentEvent("X", "tc", "tc", "traditional", at("2021-06-10T00:00"), at("2021-06-10T01:00"), false, 10, "1", null, "")));

        assertEquals("english", ((EventDetail) bg(() -> EventDataAccess.findEvent(context, "X", 7, 0))).getDescriptionEn());
        assertEquals("simplified", ((EventDetail) bg(() -> EventDataAccess.findEvent(context, "X", 3, 1))).getDescriptionEn());
        assertEquals("traditional", ((EventDetail) bg(() -> EventDataAccess.findEvent(context, "X", 10, 2))).getDescriptionEn());
        // Type 3 exists only in the simplified record, so the English range query finds nothing
        // for it.
        assertEquals(0, bg(() -> EventDataAccess.getEventsByTypeInCurrentRange(context, 0, 3)).size());

        assertEquals(Arrays.asList("3"), new ArrayList<>(bg(() -> ContentDataAccess.getContentEventsGrouped(context, 1)).get(day("2021-06-10")).getTypeIds()));
        assertEquals(Arrays.asList("10"), new ArrayList<>(bg(() -> ContentDataAccess.getContentEventsGrouped(context, 2)).get(day("2021-06-10")).getTypeIds()));
    }

    @Test
    public void theGridMarksOnlyTheDaysOfBookmarkedEvents() throws Exception {
        saveTypes(7);
        // E10 begins with E1, so the bookmark on E1 must not be matched by prefix: June 10 is
        // marked and June 11 is not.
        bg(() -> EventDataAccess.saveContentEvents(context,
                en("E1", 7, "2021-06-10T09:00", "a", "1"), en("E10", 7, "2021-06-11T09:00", "b", "2")));
        bg(() -> BookmarkRepository.addBookmark(context, new Bookmark("E1", 7)));

        TreeMap<Long, EventDay> grid = bg(() -> ContentDataAccess.getContentEventsGrouped(context, 0));
        assertTrue(grid.get(day("2021-06-10")).isBookmarked());
        assertFalse(grid.get(day("2021-06-11")).isBookmarked());
    }

    @Test
    public void anAlertOrBookmarkBelongsToItsOwnEvent() throws Exception {
        EventRecord e1 = en("E1", 7, "2021-06-10T09:00", "a", "1");
        EventRecord e10 = en("E10", 7, "2021-06-10T09:00", "b", "2");
        // Has the same id as e1 but type 8, so any lookup by id alone would confuse the two.
        EventRecord e1OtherType = en("E1", 8, "2021-06-10T09:00", "c", "3");
        bg(() -> EventDataAccess.saveContentEvents(context, e1, e10, e1OtherType));
        bg(() -> BookmarkRepository.addBookmark(context, new Bookmark("E1", 7)));
        bg(() -> AlertEventRepository.addAlertEvent(context, new Alert(60000L, "E1", 7)));

        assertFalse(bg(() -> BookmarkRepository.hasBookmark(context, e10)));
        assertFalse(bg(() -> BookmarkRepository.hasBookmark(context, e1OtherType)));
        assertEquals(1, bg(() -> EventDataAccess.getBookmarkedEventsInCurrentRange(context, 0)).size());
        assertFalse(bg(() -> AlertEventRepository.hasAlertEvent(context, e10)));
        assertTrue(bg(() -> AlertEventRepository.getAlertsForEvent(context, e1OtherType)).isEmpty());

        // Dropping the type 8 bookmark must leave e1's bookmark in place, because the keys differ
        // in type.
        bg(() -> BookmarkRepository.dropBookmarkForEvent(context, e1OtherType));
        assertTrue(bg(() -> BookmarkRepository.hasBookmark(context, e1)));
    }
}
