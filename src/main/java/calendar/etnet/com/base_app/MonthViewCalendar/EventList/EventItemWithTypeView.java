/*
 * Event row whose public bind methods first choose whether the label column shows and then share
 * bindItem. bindItem turns a null label into an empty one and sizes the label to two lines when it
 * contains a newline, as in the timed range labels EventCardListView builds, otherwise one. It
 * binds the event through bindTypedEvent when a type is given and through bindBaseEvent otherwise.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.content.Context;
import android.view.MotionEvent;

import app.clock.BaseEvent;
import app.clock.EventType;

public class EventItemWithTypeView extends BaseEventItemView {

    public EventItemWithTypeView(Context context) {
        super(context);
    }

    protected void bindItem(String lang, String eventTypeText, EventType eventType, BaseEvent event, boolean bindIcon) {

        // The line count is reset on every bind, so a reused row goes back from two lines to one.
        String text = eventTypeText == null ? "" : eventTypeText;
        if (text.contains("\n")) {
            getEventTypeTextView().setLines(2);
        }else{
            getEventTypeTextView().setLines(1);
        }
        getEventTypeTextView().setText(text);
        // With a null event only the label changes; the event view keeps whatever it showed
        // before.
        if (event != null) {
            if (eventType == null) {
                getEventTextView().bindBaseEvent(lang, event, bindIcon);
            } else {
                getEventTextView().bindTypedEvent(lang, eventType, event, bindIcon);
            }
        }
    }

    /**
     * Always shows the label column and looks up the icon.
     */
    public void bindEventText(String lang, String eventTypeText, BaseEvent event) {
        getEventTypeTextView().setVisibility(VISIBLE);
        bindItem(lang, eventTypeText, null, event, true);
    }

    public void bindEventTextOptional(String lang, String eventTypeText, BaseEvent event, boolean bindIcon) {
        getEventTypeTextView().setVisibility(VISIBLE);
        bindItem(lang, eventTypeText, null, event, bindIcon);
    }

    public void bindEventTypeText(String lang, String eventTypeText, EventType eventType, BaseEvent event, boolean bindIcon) {
        getEventTypeTextView().setVisibility(VISIBLE);
        bindItem(lang, eventTypeText, eventType, event, bindIcon);
    }

    public void bindEventOnly(String lang, BaseEvent event, boolean bindIcon) {
        getEventTypeTextView().setVisibility(GONE);
        bindItem(lang, null, null, event, bindIcon);
    }

    public void bindEventTypeOnly(String lang, EventType eventType, BaseEvent event, boolean bindIcon) {
        getEventTypeTextView().setVisibility(GONE);
        bindItem(lang, null, eventType, event, bindIcon);
    }

    /**
     * Returning true keeps touches from the children, so taps reach this row's click listener,
     * which EventCardListView sets.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
