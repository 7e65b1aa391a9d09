package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import alerts.PersonalEvent;
import androidx.core.util.Pair;
import app.clock.BaseEvent;
import app.clock.EventType;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

class EventAdapter extends RecyclerView.Adapter {
    
    private int itemSpacing = Math.round(Resources.getSystem().getDisplayMetrics().density * 10);
    private String language = "en";
    private List<PersonalEvent> holidays = null;
    private List<PersonalEvent> extraHolidays = null;
    private List<Pair<Integer, TreeMap<EventType, List<BaseEvent>>>> days = new LinkedList<>();
    private int highlightColor = 0;
    private EventClickListener listener;
    
    private boolean hasHolidays() {
        return holidays != null && holidays.size() > 0 || extraHolidays != null && extraHolidays.size() > 0;
    }
    
    @Override
    public int getItemCount() {
        // When any holidays exist, position 0 is a single holiday card placed ahead of the day
        // groups.
        return days.size() + (hasHolidays() ? 1 : 0);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasHolidays()) {
            // After this shift, -1 means the holiday card and 0 or more indexes into days.
            position--;
        }
        
        if (position < 0) {
            EventCardListView eventListView = ((EventCardListView) holder.itemView);
            
            eventListView.setEvents(language, highlightColor, holidays, extraHolidays,new EventCardListView.OnEventClickListener() {
                @Override
                public void onEventClick(View anchor, PersonalEvent event) {
                    if (listener != null) {
                        listener.onEventClick(anchor, event);
                    }
                }
            },getItemCount() > 1);
        } else {
            Pair<Integer, TreeMap<EventType, List<BaseEvent>>> day = days.get(position);
            EventCardListView eventListView = ((EventCardListView) holder.itemView);
            
            eventListView.setEventTypeItems(language, day.first == null ? 0 : day.first, day.second, new EventCardListView.OnEventTypeClickListener() {
                @Override
                public void onEventTypeClick(View anchor, EventType type, BaseEvent events) {
                    if (listener != null) {
                        listener.onEventTypeClick(anchor, type, events);
                    }
                }
            },getItemCount() > 1);
        }
        
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first card gets a top margin of half the spacing and later cards a quarter. At
        // density 2 that is 20px spacing, giving 10px and 5px on top and 10px on each side.
        params.setMargins(itemSpacing / 2, (hasHolidays() && position == -1 || !hasHolidays() && position == 0) ? itemSpacing / 2 : itemSpacing / 4, itemSpacing / 2, 0);
        holder.itemView.setLayoutParams(params);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new EventCardListView(parent.getContext())) {
        };
    }
    
    void setOnItemClickListener(EventClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * The lists are kept as given, not copied, and the whole list is redrawn.
     */
    void setData(String lang, int highlight, List<PersonalEvent> holidays, List<PersonalEvent> extraHolidays, List<Pair<Integer, TreeMap<EventType, List<BaseEvent>>>> events) {
		this.highlightColor = highlight;
        this.holidays = holidays;
        this.extraHolidays = extraHolidays;
        this.days = events;
        this.language = lang;
        
        notifyDataSetChanged();
    }
}
