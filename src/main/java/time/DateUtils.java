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
        return new DayCount(Days.daysBetween(new DateTime(start.getMillis()), new DateTime(end.getMillis())).getDays());
    }

    public static DayCount between(CalendarDate start, CalendarDate end) {
        return daysBetween(start, end);
    }

    public static DayCount getDaysBetween(CalendarDate start, CalendarDate end) {
        return daysBetween(start, end);
    }

    /** A number of days; callers read it as getDays() or getCount(). */
    public static final class DayCount {
        private final int days;

        DayCount(int days) {
            this.days = days;
        }

        public int getDays() {
            return days;
        }

        public int getCount() {
            return days;
        }
    }
}
