// Part of the stand-in for NCalendar (stubs/com/necer/ncalendar): the mark the calendar draws on a
// day, one per event type shown there, in that type's colour.
package entries;

public class CalendarEntry {
    private final int color;

    public CalendarEntry(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
