/*
 * Event row that binds an event together with its type and always hides the label column.
 * bindEventItem stores the pair for the getters, hides the whole row if either is null, and
 * otherwise passes both to the EventItem with the icon flag. Intercepting every touch sends taps
 * to this row's own click listener instead of its children.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.content.Context;
import android.view.MotionEvent;

import app.clock.BaseEvent;
import app.clock.EventType;

public class EventItemView extends BaseEventItemView {
    private EventType eventType;
    private BaseEvent event;

    public EventItemView(Context context) {
        super(context);
    }

    protected void bindEventItem(String lang, String eventTypeText, EventType eventType, BaseEvent event, boolean bindIcon) {
        this.event = event;
        this.eventType = eventType;

        getEventTypeTextView().setVisibility(GONE);
        if (eventType == null || event == null) {
            setVisibility(GONE);
        } else {
            getEventTextView().bindEvent(lang, eventType, event, bindIcon, false);
            setVisibility(VISIBLE);
        }
    }

    public void bindEventWithType(String lang, EventType eventType, BaseEvent event) {
        bindEventItem(lang, null, eventType, event, true);
    }

    public BaseEvent getEvent() {
        return event;
    }

    public EventType getEventType() {
        return eventType;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


}
