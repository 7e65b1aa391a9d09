/*
 * Callback that receives the CalendarDate a user selected.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import date.CalendarDate;

public interface DateClickListener {
    void onDateSelected(CalendarDate date);
}
