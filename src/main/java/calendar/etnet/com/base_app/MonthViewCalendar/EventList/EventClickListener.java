/*
 * Single callback for both kinds of row tap, covering a typed event with its type and a personal
 * event.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.view.View;

import alerts.PersonalEvent;
import app.clock.BaseEvent;
import app.clock.EventType;

public interface EventClickListener {
    public void onEventTypeClick(View v, EventType eventType, BaseEvent event);
    public void onEventClick(View v, PersonalEvent event);
}
