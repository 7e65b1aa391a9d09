/*
 * Callback through which a day row reports a tapped event.
 */
package calendar.etnet.com.base_app.EventList;

import android.view.View;

import app.clock.BaseEvent;

interface OnEventClickListener {
    void onItemClick(View view, BaseEvent baseEvent);
}
