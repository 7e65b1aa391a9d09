/*
 * Displays one alert of an event as a text label with an optional action button, and routes taps
 * to an ItemActionListener. bind stores the alert, builds the label text on a background task, and
 * applies it on completion, where it also shows or hides the button; reset clears both. Taps on
 * the label go to onItemClick when a listener and an alert are set, and otherwise to the listener
 * given through setOnClickListener.
 */
package calendar.etnet.com.base_app.EventDetail;

import alerts.Alert;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.clock.BaseEvent;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import task.BackgroundTask;
import task.TaskExecutor;

import date.CalendarDate;
import time.DateUtils;

/**
 * Shows the reminder of an event as text, with an optional action button.
 */
class EventDetailView extends FrameLayout {

    /**
     * Label view that receives the computed reminder text and the tap handler set in the
     * constructor.
     */
    private AutoSizedEditTextLayout textLayout;
    /**
     * Fallback listener for label taps, used only when no item listener or no alert is set.
     */
    private OnClickListener clickListener;
    /**
     * Alert from the most recent bind; both click handlers and the stale-result check in bind read
     * it.
     */
    private Alert alert;
    private ItemActionListener listener;

    public EventDetailView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutRes.view_event_detail, this, true);
        textLayout = this.findViewById(IdRes.detail_text);
        textLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && alert != null) {
                    listener.onItemClick(EventDetailView.this, alert);
                } else if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the alert in a field so the click handlers use the latest bind. The label is built on
     * a background task from this bind's event and alert, and applied in onPostExecute only while
     * that alert is still the one bound.
     */
    public void bind(final BaseEvent event, final Alert alert, final boolean showAction) {
        this.alert = alert;

        // The text is computed off the main thread and applied in onPostExecute, so bind returns
        // before the label changes.
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<String>() {
            @Override
            protected String doInBackground() {
                CalendarDate date = new CalendarDate(event.getAdjustedStartTime());
                CalendarDate alertDate = date.plus(alert.getAlertTimeOffset());
                // Whole days between the event's start day and the alert's day, made positive so
                // alerts before or after count alike; an alert two weeks before the start day
                // gives 14.
                int diff = Math.abs(DateUtils.daysBetween(date.startOfDay(), alertDate.startOfDay()).getDays());
                // Date-only events name the alert in days or weeks and append its clock time;
                // timed events name only the offset.
                if (event.getDateOnly()) {
                    if (diff > 0) {
                        // Day counts that divide by 7 are shown in weeks: 14 gives count 2, then
                        // "2 " plus the weeks text with "(s)" replaced by "s", then a time such as
                        // " 09:00". A count of 10 goes to the days branch.
                        if (diff % 7 == 0 && diff >= 7) {
                            int count = Math.abs(diff / 7);
                            return String.valueOf(count).concat(" ") + (getContext().getString(StringRes.weeks_before_at).replace("(s)", count > 1 ? "s" : ""))  + alertDate.format(" HH:mm");
                        } else {
                            int count = Math.abs(diff);
                            return String.valueOf(Math.abs(diff)).concat(" ")  + (getContext().getString(StringRes.days_before_at).replace("(s)", count > 1 ? "s" : ""))  + alertDate.format(" HH:mm");
                        }
                    } else {
                        // A diff of 0 means the alert falls on the event's own day.
                        return getContext().getString(StringRes.on_event_day_at) + alertDate.format(" HH:mm");
                    }
                } else {
                    // Timed events use the raw millisecond offset, tested from the largest unit
                    // down, so the label uses the largest unit that divides it exactly.
                    double diffMillis = alert.getAlertTimeOffset();
                    if (diffMillis == 0) {
                        return getContext().getString(StringRes.at_event_time);
                    } else {
                        // A week is 604800000 ms. An offset of 172800000 ms is not a whole week
                        // but is a whole day, giving count 2 and the plural days text.
                        if (diffMillis % (7 * 24 * 60 * 60 * 1000) == 0) {
                            int count = (int) Math.abs(diffMillis / (7 * 24 * 60 * 60 * 1000));
                            return String.valueOf(count).concat(" ") + (getContext().getString(StringRes.weeks_before).replace("(s)", count > 1 ? "s" : ""));
                        } else if (diffMillis % (24 * 60 * 60 * 1000) == 0) {
                            int count = (int) Math.abs(diffMillis / (24 * 60 * 60 * 1000));
                            return String.valueOf(count).concat(" ") + (getContext().getString(StringRes.days_before).replace("(s)", count > 1 ? "s" : ""));
                        } else if (diffMillis % (60 * 60 * 1000) == 0) {
                            int count = (int) Math.abs(diffMillis / (60 * 60 * 1000));
                            return String.valueOf(count).concat(" ") + (getContext().getString(StringRes.hours_before).replace("(s)", count > 1 ? "s" : ""));
                        } else {
                            // Offsets that are not whole hours are shown in whole minutes, and any
                            // leftover seconds are dropped: 5400000 ms gives 90.
                            int count = (int) Math.abs(diffMillis / (1 * 60 * 1000));
                            return String.valueOf(count).concat(" ") + (getContext().getString(StringRes.minutes_before).replace("(s)", count > 1 ? "s" : ""));
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(String result) {
                // A later bind has replaced this one; its own task sets the label.
                if (EventDetailView.this.alert != alert) return;
                // An empty label clears the view through reset, which also hides the button.
                if (TextUtils.isEmpty(result)) {
                    reset();
                } else {
                    textLayout.setTextAutoSized(result);
                    // The button listener reads the alert field when it is clicked, not the
                    // value from this bind, so it acts on whatever alert is bound at that moment.
                    if (showAction) {
                        findViewById(IdRes.action_button).setVisibility(View.VISIBLE);
                        findViewById(IdRes.action_button).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null && EventDetailView.this.alert != null) {
                                    listener.onItemAction(EventDetailView.this, EventDetailView.this.alert);
                                }
                            }
                        });
                    } else {
                        findViewById(IdRes.action_button).setOnClickListener(null);
                        findViewById(IdRes.action_button).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Hides the action button, detaches its listener and blanks the label; onPostExecute calls it
     * for an empty result.
     */
    public void reset() {
        findViewById(IdRes.action_button).setOnClickListener(null);
        findViewById(IdRes.action_button).setVisibility(View.GONE);
        textLayout.setTextAutoSized("");
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Callbacks for a bound alert: onItemClick for a tap on the label, onItemAction for a tap on
     * the action button.
     */
    public interface ItemActionListener {
        void onItemClick(EventDetailView view, Alert alert);

        void onItemAction(EventDetailView view, Alert alert);
    }

}
