/*
 * Wraps an immutable Joda DateTime in the default zone, and every setter, adder and subtracter
 * returns a new CalendarDate around a new DateTime, so a value can be shared freely. Building from
 * an arbitrary object goes through Joda's converters, except that another CalendarDate hands over
 * its own DateTime. Ordering uses the instant only, while equality and hashing use the full
 * DateTime, zone and chronology included.
 */
package date;

import dateapi.TimedValue;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

import java.util.Date;
import java.util.Locale;

/**
 * The app's date-time value: an immutable Joda {@link DateTime} in the default time zone. Months
 * run 1 to 12 and days of the week 1 (Monday) to 7 (Sunday). Every change returns a new value.
 */
public final class CalendarDate implements Comparable<CalendarDate>, TimedValue {
    private final DateTime dt;

    public CalendarDate() {
        this(new DateTime());
    }

    /** From a Date, epoch millis (Long), ISO string, Calendar or another CalendarDate. */
    public CalendarDate(Object instant) {
        // Joda reads a null argument as the current instant; a type with no Joda converter throws
        // IllegalArgumentException.
        this(instant instanceof CalendarDate ? ((CalendarDate) instant).dt : new DateTime(instant));
    }

    private CalendarDate(DateTime dt) {
        this.dt = dt;
    }

    public static CalendarDate now() {
        return new CalendarDate();
    }

    public Date toDate() {
        return dt.toDate();
    }

    public long getMillis() {
        return dt.getMillis();
    }

    @Override
    public long getTimeInMillis() {
        return getMillis();
    }

    /**
     * On a day whose midnight is skipped by a daylight-saving change, Joda gives the first valid
     * time of that day rather than midnight.
     */
    public CalendarDate startOfDay() {
        return new CalendarDate(dt.withTimeAtStartOfDay());
    }

    public LocalDate toLocalDate() {
        return dt.toLocalDate();
    }

    /** The whole day this value falls on: from its start to the next day's start. */
    public Interval getDateRange() {
        // For 14:30 on 5 March this gives the interval from 5 March 00:00 up to, but not
        // including, 6 March 00:00.
        return dt.dayOfMonth().toInterval();
    }

    public int getYear() {
        return dt.getYear();
    }

    public int getMonth() {
        return dt.getMonthOfYear();
    }

    public int getDayOfMonth() {
        return dt.getDayOfMonth();
    }

    public int getDayOfWeek() {
        // ISO numbering: 1 is Monday and 7 is Sunday.
        return dt.getDayOfWeek();
    }

    public int getHour() {
        return dt.getHourOfDay();
    }

    public int getMinute() {
        return dt.getMinuteOfHour();
    }

    public CalendarDate setYear(int year) {
        return new CalendarDate(dt.withYear(year));
    }

    public CalendarDate setMonth(int month) {
        // A day past the new month's end is clamped: 31 January set to month 2 gives the last day
        // of February; a month outside 1 to 12 throws.
        return new CalendarDate(dt.withMonthOfYear(month));
    }

    public CalendarDate setDay(int day) {
        // A day the current month lacks, such as 31 in April, throws rather than rolling over.
        return new CalendarDate(dt.withDayOfMonth(day));
    }

    public CalendarDate setHour(int hour) {
        return new CalendarDate(dt.withHourOfDay(hour));
    }

    public CalendarDate setMinute(int minute) {
        return new CalendarDate(dt.withMinuteOfHour(minute));
    }

    public CalendarDate setSecond(int second) {
        return new CalendarDate(dt.withSecondOfMinute(second));
    }

    public CalendarDate setMillisecond(int millis) {
        return new CalendarDate(dt.withMillisOfSecond(millis));
    }

    /**
     * Adds an exact duration, so across a daylight-saving change the wall-clock time shifts;
     * plusDays instead keeps the local time and moves the calendar day.
     */
    public CalendarDate plus(long millis) {
        return new CalendarDate(dt.plus(millis));
    }

    public CalendarDate plusDays(int days) {
        return new CalendarDate(dt.plusDays(days));
    }

    public CalendarDate plusHours(int hours) {
        return new CalendarDate(dt.plusHours(hours));
    }

    public CalendarDate addMinutes(int minutes) {
        return new CalendarDate(dt.plusMinutes(minutes));
    }

    public CalendarDate addSeconds(int seconds) {
        return new CalendarDate(dt.plusSeconds(seconds));
    }

    public CalendarDate addWeeks(int weeks) {
        return new CalendarDate(dt.plusWeeks(weeks));
    }

    public CalendarDate addMonths(int months) {
        // Clamps like setMonth: 31 January plus one month gives the last day of February.
        return new CalendarDate(dt.plusMonths(months));
    }

    public CalendarDate minusDays(int days) {
        return new CalendarDate(dt.minusDays(days));
    }

    public CalendarDate minusHours(int hours) {
        return new CalendarDate(dt.minusHours(hours));
    }

    public CalendarDate minusMinutes(int minutes) {
        return new CalendarDate(dt.minusMinutes(minutes));
    }

    public CalendarDate minusMillis(long millis) {
        return new CalendarDate(dt.minus(millis));
    }

    public boolean isBefore(CalendarDate other) {
        return dt.isBefore(other.dt);
    }

    public boolean isAfter(CalendarDate other) {
        return dt.isAfter(other.dt);
    }

    /** Formats with a Joda pattern in the default locale. */
    public String format(String pattern) {
        // The pattern is a Joda DateTimeFormat pattern; an invalid one throws
        // IllegalArgumentException.
        return dt.toString(pattern);
    }

    /** Formats with a Joda pattern in the given locale. */
    public String format(String pattern, Locale locale) {
        return dt.toString(pattern, locale);
    }

    @Override
    public int compareTo(CalendarDate other) {
        // Compares instants only, so two values at the same instant in different zones compare as
        // 0.
        return dt.compareTo(other.dt);
    }

    @Override
    public boolean equals(Object o) {
        // DateTime equality also checks chronology and zone, so values that compare as 0 can still
        // be unequal.
        return o instanceof CalendarDate && dt.equals(((CalendarDate) o).dt);
    }

    @Override
    public int hashCode() {
        return dt.hashCode();
    }

    @Override
    public String toString() {
        return dt.toString();
    }
}
