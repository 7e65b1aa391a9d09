/*
 * Holds the map from start-of-day millisecond keys to calendar entries in a ViewModel so the
 * loaded map survives configuration changes. A loader posts a new map, observers registered
 * through observe are notified, and getEventsByDate reads the latest value at once, or an empty
 * map before any post.
 */
package calendar.etnet.com.base_app.MonthViewCalendar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import entries.CalendarEntry;

import java.util.List;
import java.util.TreeMap;

public class MonthEventsViewModel extends ViewModel {
    private MutableLiveData<TreeMap<Long, List<CalendarEntry>>> eventsByDate = new MutableLiveData<>();

    TreeMap<Long, List<CalendarEntry>> getEventsByDate() {
        TreeMap<Long, List<CalendarEntry>> current = eventsByDate.getValue();
        return current != null ? current : new TreeMap<Long, List<CalendarEntry>>();
    }

    void setEventsByDate(TreeMap<Long, List<CalendarEntry>> events) {
        // postValue is used because loadDayMarks calls this from a background thread, so a
        // getEventsByDate right after may still return the previous map.
        eventsByDate.postValue(events);
    }

    void observe(LifecycleOwner owner, Observer<TreeMap<Long, List<CalendarEntry>>> observer) {
        eventsByDate.observe(owner, observer);
    }
}
