package eventbuckets;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import app.clock.EventType;
import entries.CalendarEntry;

/**
 * One day's marks for the month grid: a mark in its type's colour for each event type added,
 * with the events added after it.
 */
public class EventBucket {
    private final List<CalendarEntry> entries = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();

    public void addType(EventType type) {
        // A null colour component counts as 0, so a type with no colours gets a black mark.
        entries.add(new CalendarEntry(Color.rgb(value(type.getColorRed()), value(type.getColorGreen()), value(type.getColorBlue()))));
    }

    public void addEvents(List<?> dayEvents) {
        // A null list is ignored instead of throwing.
        if (dayEvents != null) events.addAll(dayEvents);
    }

    public List<CalendarEntry> getEntries() {
        return entries;
    }

    private static int value(Integer colour) {
        return colour == null ? 0 : colour;
    }
}
