/*
 * Pins down CalendarDate's calendar arithmetic, start of day, day counting, locale formatting,
 * equality and ordering, all in Hong Kong time. Each test builds values from ISO-like strings,
 * millisecond instants or Date objects and checks the fields read back. The default Joda zone is
 * swapped before each test and put back after it, so results do not depend on the machine's zone.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import date.CalendarDate;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Locale;
import java.util.TreeMap;

import time.DateUtils;

public class CalendarDateTest {
    /**
     * Holds the machine's default zone from setZone until restoreZone.
     */
    private DateTimeZone zone;

    @Before
    public void setZone() {
        zone = DateTimeZone.getDefault();
        // Hong Kong has no daylight saving, so every day here is 24 hours and hour arithmetic
        // never skips or repeats a clock time.
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Hong_Kong"));
    }

    @After
    public void restoreZone() {
        DateTimeZone.setDefault(zone);
    }

    @Test
    public void arithmeticCrossesMonthAndYearEnds() {
        CalendarDate jan31 = new CalendarDate("2023-01-31T10:15");
        CalendarDate feb1 = jan31.plusDays(1);
        assertEquals(2, feb1.getMonth());
        assertEquals(1, feb1.getDayOfMonth());
        assertEquals(10, feb1.getHour());
        assertEquals(15, feb1.getMinute());
        assertEquals(3, feb1.getDayOfWeek()); // Wednesday, Monday being 1
        assertEquals(31, jan31.getDayOfMonth()); // the original is unchanged

        // 23:30 plus 45 minutes is 00:15 on the next day, which rolls the day, month and year at
        // once into 1 January 2024.
        CalendarDate newYear = new CalendarDate("2023-12-31T23:30").addMinutes(45);
        assertEquals(2024, newYear.getYear());
        assertEquals(1, newYear.getMonth());
        assertEquals(1, newYear.getDayOfMonth());
        assertEquals(12, newYear.minusDays(1).getMonth());
        assertEquals(2023, newYear.minusHours(1).getYear());
        assertEquals(28, jan31.addMonths(1).getDayOfMonth()); // clipped to the end of February
    }

    @Test
    public void startOfDayAndDayCounts() {
        CalendarDate evening = new CalendarDate("2024-02-29T21:45:30.500");
        CalendarDate start = evening.startOfDay();
        // 2024 is a leap year, so 29 February exists, and startOfDay drops 21:45:30.500 to
        // midnight, matching the date-only string.
        assertEquals(new CalendarDate("2024-02-29").getMillis(), start.getMillis());
        assertEquals(start.toDate(), evening.startOfDay().toDate());
        // The day's range ends at the next midnight, 1 March, rather than at the last minute of 29
        // February.
        assertEquals(new CalendarDate("2024-03-01").toDate(), evening.getDateRange().getEnd().toDate());
        // The last instant of the day, as the event editor sets an all-day end.
        assertEquals(start.plusDays(1).getMillis() - 1, start.plusDays(1).minusMillis(1).getMillis());
        // From midnight of 29 February to the start of 2 March is two whole days; the 01:00 time
        // is cut away first. With the arguments swapped, as below, the count is -2.
        assertEquals(2, DateUtils.daysBetween(start, new CalendarDate("2024-03-02T01:00").startOfDay()).getDays());
        assertEquals(-2, DateUtils.daysBetween(new CalendarDate("2024-03-02"), start).getDays());
    }

    @Test
    public void formatsJodaPatternInTheGivenLocale() {
        CalendarDate date = new CalendarDate("2024-03-05T09:07");
        assertEquals("Mar 05 09:07", date.format("MMM dd HH:mm", Locale.ENGLISH));
        // MMM in Traditional Chinese gives the month number followed by the month character, not
        // an abbreviated name.
        assertEquals("3月", date.format("MMM", Locale.TRADITIONAL_CHINESE));
        // The pattern is digits only, so the expected text is the same whichever locale this
        // overload uses.
        assertEquals("09:07", date.format("HH:mm"));
    }

    @Test
    public void equalValuesShareAMapKeyAndSortByInstant() {
        TreeMap<CalendarDate, String> byDay = new TreeMap<>();
        byDay.put(new CalendarDate("2024-01-02"), "second");
        byDay.put(new CalendarDate("2024-01-01"), "first");
        // Noon of 2 January cut to its start of day compares equal to the first key, so the
        // TreeMap replaces that value instead of adding a third entry, and values come back in
        // instant order.
        byDay.put(new CalendarDate("2024-01-02T12:00").startOfDay(), "second again");
        assertEquals(Arrays.asList("first", "second again"), Arrays.asList(byDay.values().toArray()));
        CalendarDate a = new CalendarDate(1700000000000L);
        // The same instant built from a java.util.Date must be equal and hash alike, or hash-based
        // maps would hold the two as separate keys.
        CalendarDate b = new CalendarDate(new java.util.Date(1700000000000L));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertTrue(a.isBefore(a.plusHours(1)) && a.plusHours(1).isAfter(a));
        assertEquals(a, new CalendarDate(a));
    }
}
