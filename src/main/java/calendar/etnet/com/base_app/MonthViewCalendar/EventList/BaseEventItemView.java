/*
 * Inflates the shared event row layout into this frame and keeps its two children, an EventItem
 * for the event and a TextView for a label, which subclasses bind. On Lollipop and later, children
 * may draw outside the outline and padding. The theme's selectable item background becomes the
 * touch foreground; any failure resolving it is swallowed and the row has no foreground.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import res.IdRes;
import res.LayoutRes;

abstract class BaseEventItemView extends FrameLayout{
    private final EventItem eventTextView;
    private final TextView eventTypeTextView;

    public BaseEventItemView(Context context) {
        super(context);

        // attachToRoot is true, so the layout becomes a child of this frame, and the findViewById
        // lookups below depend on that.
        LayoutInflater.from(context).inflate(LayoutRes.eventListItem, this, true);

        eventTextView = findViewById(IdRes.eventItem);
        eventTypeTextView = findViewById(IdRes.eventType);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
            setClipToPadding(false);
        }
        try {
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
        } catch (Exception ex) {
        }
    }

    public EventItem getEventTextView() {
        return eventTextView;
    }

    public TextView getEventTypeTextView() {
        return eventTypeTextView;
    }


}
