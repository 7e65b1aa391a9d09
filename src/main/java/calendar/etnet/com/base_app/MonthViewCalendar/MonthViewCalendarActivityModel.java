package calendar.etnet.com.base_app.MonthViewCalendar;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;

import com.necer.ncalendar.a.a_2;

import java.util.List;
import java.util.TreeMap;

/**
 * Holds month-view events keyed by a long value, in sorted order, so they survive configuration
 * changes.
 */
public class MonthViewCalendarActivityModel extends ViewModel {
    private m<TreeMap<Long, List<a_2>>> eventsData;

    public MonthViewCalendarActivityModel() {
        eventsData = new m<>();
    }

    void observeEvents(LifecycleOwner owner, Observer<TreeMap<Long, List<a_2>>> observer) {
        eventsData.observe(owner, observer);
    }

    void setEvents(TreeMap<Long, List<a_2>> data) {
        eventsData.a(data);
    }

    /**
     * Never returns null; before any data is set an empty map is returned but not stored.
     */
    TreeMap<Long, List<a_2>> getEvents() {
        TreeMap<Long, List<a_2>> data = eventsData.getValue();
        if(null  == data){
            data=new TreeMap<>();
        }
        return data;
    }

}
