package app.schedule;

import app.model.ScheduleEntry;
import org.joda.time.DateTime;

import java.util.List;

/**
 * Schedule entries are loaded and saved per DateTime month value, and cleared for a whole year.
 */
public interface ScheduleSource {
    List<ScheduleEntry> loadEvents(DateTime month);

    void saveEvents(DateTime month);

    void clearYear(int year);
}
