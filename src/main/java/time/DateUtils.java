package time;

import date.CalendarDate;

import org.joda.time.DateTime;
import org.joda.time.Days;

/** Whole days between two dates, in the default time zone. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Signed number of whole days from {@code start} to {@code end}. */
    public static DayCount daysBetween(CalendarDate start, CalendarDate end) {
        // Joda counts only whole days: 23:00 to 22:00 the next day gives 0, and an end before the
        // start gives a negative count.
        return new DayCount(Days.daysBetween(new DateTime(start.getMillis()), new DateTime(end.getMillis())).getDays());
    }

    /** A number of days, read with getDays(). */
    public static final class DayCount {
        private final int days;

        DayCount(int days) {
            this.days = days;
        }

        public int getDays() {
            return days;
        }
    }
}
