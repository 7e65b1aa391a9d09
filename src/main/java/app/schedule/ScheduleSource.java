package app.schedule;

import app.model.ScheduleEntry;
import j7.b_2;

import java.util.List;

/**
 * Schedule entries are loaded and saved per b_2 month value, and cleared for a whole year.
 */
public interface ScheduleSource {
    List<ScheduleEntry> loadEvents(b_2 month);

    void saveEvents(b_2 month);

    void clearYear(int year);
}
