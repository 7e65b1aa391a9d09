/*
 * Holds the month view's events, a map sorted by Long key with a list of entries per key, as
 * LiveData for lifecycle-bound observers.
 */
package calendar.etnet.com.base_app.MonthViewCalendar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import entries.CalendarEntry;

import java.util.List;
import java.util.TreeMap;

public class MonthViewCalendarActivityModel extends ViewModel {
    private MutableLiveData<TreeMap<Long, List<CalendarEntry>>> eventsData;

    public MonthViewCalendarActivityModel() {
        eventsData = new MutableLiveData<>();
    }

    void observeEvents(LifecycleOwner owner, Observer<TreeMap<Long, List<CalendarEntry>>> observer) {
        eventsData.observe(owner, observer);
    }

    /**
     * postValue accepts calls from any thread but delivers later on the main thread, so getEvents
     * called right after may still return the old map.
     */
    void setEvents(TreeMap<Long, List<CalendarEntry>> data) {
        eventsData.postValue(data);
    }

    /**
     * Before any value arrives this returns a new empty map, which is not stored.
     */
    TreeMap<Long, List<CalendarEntry>> getEvents() {
        TreeMap<Long, List<CalendarEntry>> data = eventsData.getValue();
        if(null  == data){
            data=new TreeMap<>();
        }
        return data;
    }

}
