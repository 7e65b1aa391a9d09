// Part of the stand-in for NCalendar (stubs/com/necer/ncalendar): the listener the calendar asks
// for each day's marks and tells of the selected day and of month/week changes.
package callbacks;

import java.util.List;

import date.CalendarDate;
import entries.CalendarEntry;

public interface CalendarCallback {
    List<CalendarEntry> getEventsForDate(CalendarDate date);

    void onDateChanged(CalendarDate date);

    /** {@code mode} is NCalendar.MONTH or NCalendar.WEEK. */
    void onScrollModeChanged(int mode);
}
