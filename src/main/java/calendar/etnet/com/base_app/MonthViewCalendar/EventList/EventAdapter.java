/*
 * Feeds a RecyclerView with one card per colour group of typed events, and puts a card of the
 * day's personal events ahead of them when there are any. setData replaces all data at once and
 * rebinds every row. Each row is an EventCardListView. onBindViewHolder maps a position either to
 * the personal card or to a group, and sends that card's clicks on to the single
 * EventClickListener.
 */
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
    
    /**
     * Ten density-independent pixels converted with the system density. For example, at density
     * 2.0 this is 20 px, so each card gets 10 px side margins, and each card after the first gets
     * a 5 px top margin.
     */
    private int itemSpacing = Math.round(Resources.getSystem().getDisplayMetrics().density * 10);
    private String language = "en";
    private List<PersonalEvent> allDayEvents = null;
    private List<PersonalEvent> timedEvents = null;
    private List<Pair<Integer, TreeMap<EventType, List<BaseEvent>>>> groups = new LinkedList<>();
    private int highlightColor = 0;
    private EventClickListener listener;
    
    /**
     * True when either list is non-null and non-empty. The item count, the position shift and the
     * first-card margin all use this same test, so they stay consistent with each other.
     */
    private boolean hasPersonalEvents() {
        return allDayEvents != null && allDayEvents.size() > 0 || timedEvents != null && timedEvents.size() > 0;
    }
    
    @Override
    public int getItemCount() {
        // When any personal events exist, position 0 is a single card of them placed ahead of the
        // type groups.
        return groups.size() + (hasPersonalEvents() ? 1 : 0);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasPersonalEvents()) {
            // After this shift, -1 means the personal events' card and 0 or more indexes into
            // groups.
            position--;
        }
        
        if (position < 0) {
            EventCardListView eventListView = ((EventCardListView) holder.itemView);
            
            // The last argument is true only when the list holds more than this one card.
            eventListView.setEvents(language, highlightColor, allDayEvents, timedEvents,new EventCardListView.OnEventClickListener() {
                @Override
                public void onEventClick(View anchor, PersonalEvent event) {
                    if (listener != null) {
                        listener.onEventClick(anchor, event);
                    }
                }
            },getItemCount() > 1);
        } else {
            // A group whose colour is null is drawn with colour 0.
            Pair<Integer, TreeMap<EventType, List<BaseEvent>>> group = groups.get(position);
            EventCardListView eventListView = ((EventCardListView) holder.itemView);
            
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            eventListView.setEventTypeItems(language, group.first == null ? 0 : group.first, group.second, new EventCardListView.OnEventTypeClickListener() {
                @Override
                public void onEventTypeClick(View anchor, EventType type, BaseEvent event) {
                    if (listener != null) {
                        listener.onEventTypeClick(anchor, type, event);
                    }
                }
            },getItemCount() > 1);
        }
        
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first visible card gets half the spacing as its top margin. That card is
        // position -1 when personal events exist and position 0 otherwise. Every later card gets a
        // quarter, and the bottom margin is always 0.
        params.setMargins(itemSpacing / 2, (hasPersonalEvents() && position == -1 || !hasPersonalEvents() && position == 0) ? itemSpacing / 2 : itemSpacing / 4, itemSpacing / 2, 0);
        holder.itemView.setLayoutParams(params);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the new card.
        // There is only one view type.
        return new RecyclerView.ViewHolder(new EventCardListView(parent.getContext())) {
        };
    }
    
    void setOnItemClickListener(EventClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Stores the given lists as they are passed and then rebinds every row. A null groups list
     * would make getItemCount throw.
     */
    void setData(String lang, int highlight, List<PersonalEvent> allDayEvents, List<PersonalEvent> timedEvents, List<Pair<Integer, TreeMap<EventType, List<BaseEvent>>>> groups) {
		this.highlightColor = highlight;
        this.allDayEvents = allDayEvents;
        this.timedEvents = timedEvents;
        this.groups = groups;
        this.language = lang;
        
        notifyDataSetChanged();
    }
}
