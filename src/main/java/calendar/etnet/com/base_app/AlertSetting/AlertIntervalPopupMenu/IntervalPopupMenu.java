/*
 * Turns a tapped alert preset into an Alert for one event. The constructor computes every preset
 * moment from the event's adjusted start and stores it in an ordered map keyed by item view id.
 * buildItems then inflates the date-only or the timed layout, giving each item the shared click
 * listener and a tag. A tap goes through notifySelected, which reports an Alert whose offset is
 * the preset minus the start. selectByAlert maps an existing alert's offset back to a preset while
 * the listener is detached.
 */
package calendar.etnet.com.base_app.AlertSetting.AlertIntervalPopupMenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import alerts.Alert;
import date.CalendarDate;
import dateapi.TimedValue;
import app.clock.BaseEvent;

import res.IdRes;
import res.LayoutRes;

@SuppressLint({"ViewConstructor"})
class IntervalPopupMenu extends FrameLayout {
   // Shared by every preset item; forwards the view id with the view's tag, or an empty string
   // when the tag is missing or is not a String.
   private View.OnClickListener clickListener;
   private BaseEvent event;
   // Insertion-ordered, so the value and key lists give presets in the same order, which
   // selectByAlert relies on; it holds both the date-only and the timed presets whatever the event
   // type.
   private Map<Integer, CalendarDate> intervalItems;
   private IntervalSelectionListener listener;

   public IntervalPopupMenu(Context context, BaseEvent event, IntervalSelectionListener listener) {
      super(context);
      this.clickListener = new OnClickListener() {
         @Override
         public void onClick(View view) {
            if (view.getTag() != null && view.getTag() instanceof String) {
               IntervalPopupMenu.this.notifySelected(view.getId(), (String)view.getTag());
            } else {
               IntervalPopupMenu.this.notifySelected(view.getId(), "");
            }

         }
      };
      this.intervalItems = new LinkedHashMap();
      this.event = event;
      this.listener = listener;
      this.intervalItems.put(IdRes.alertSameDayMorning, (new CalendarDate(event.getAdjustedStartTime())).setHour(9).setMinute(0).setSecond(0).setMillisecond(0));
      // Each preset lies the named amount before the start, e.g. the day before at 17:00.
      this.intervalItems.put(IdRes.alertDayBeforeEvening, (new CalendarDate(event.getAdjustedStartTime())).plusDays(-1).setHour(17).setMinute(0).setSecond(0).setMillisecond(0));
      // e.g. a start on the 10th at 14:30 gives the 9th at 09:00 here and the 8th at 09:00 on the
      // next line.
      this.intervalItems.put(IdRes.alertDayBeforeMorning, (new CalendarDate(event.getAdjustedStartTime())).plusDays(-1).setHour(9).setMinute(0).setSecond(0).setMillisecond(0));
      this.intervalItems.put(IdRes.alertTwoDaysBeforeMorning, (new CalendarDate(event.getAdjustedStartTime())).plusDays(-2).setHour(9).setMinute(0).setSecond(0).setMillisecond(0));
      // The week-before preset steps back one week, then resets the clock to 09:00 like the
      // day-based presets.
      this.intervalItems.put(IdRes.alertWeekBeforeMorning, (new CalendarDate(event.getAdjustedStartTime())).addWeeks(-1).setHour(9).setMinute(0).setSecond(0).setMillisecond(0));
      // Timed presets keep the start's own time of day and shift only by the named amount; e.g. a
      // 10:00 start gives 09:50 for the ten-minute item.
      this.intervalItems.put(IdRes.alertOnTime, new CalendarDate(event.getAdjustedStartTime()));
      this.intervalItems.put(IdRes.alertTenMinutes, (new CalendarDate(event.getAdjustedStartTime())).addMinutes(-10));
      this.intervalItems.put(IdRes.alertThirtyMinutes, (new CalendarDate(event.getAdjustedStartTime())).addMinutes(-30));
      this.intervalItems.put(IdRes.alertOneHour, (new CalendarDate(event.getAdjustedStartTime())).plusHours(-1));
      // One and two days before keep the start's exact time, unlike the day-before presets above,
      // which reset it to 09:00 or 17:00.
      this.intervalItems.put(IdRes.alertOneDay, (new CalendarDate(event.getAdjustedStartTime())).plusDays(-1));
      this.intervalItems.put(IdRes.alertTwoDays, (new CalendarDate(event.getAdjustedStartTime())).plusDays(-2));
      this.buildItems(context);
   }

   // Only the chosen layout's items get listeners and tags, so map keys of the other layout are
   // never passed to notifySelected by this menu's click listener.
   private void buildItems(Context context) {
      LayoutInflater inflater = LayoutInflater.from(context);
      String tag;
      View lastItem;
      // Date-only events get day-based presets at fixed clock times; timed events get offsets from
      // the start.
      if (this.event.getDateOnly()) {
         inflater.inflate(LayoutRes.alertIntervalDateOnly, this, true);
         this.findViewById(IdRes.alertSameDayMorning).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertDayBeforeEvening).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertDayBeforeMorning).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertTwoDaysBeforeMorning).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertWeekBeforeMorning).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertSameDayMorning).setTag("0d_9:00");
         this.findViewById(IdRes.alertDayBeforeEvening).setTag("1d_17:00");
         this.findViewById(IdRes.alertDayBeforeMorning).setTag("1d_9:00");
         this.findViewById(IdRes.alertTwoDaysBeforeMorning).setTag("2d_9:00");
         lastItem = this.findViewById(IdRes.alertWeekBeforeMorning);
         tag = "1w_9:00";
      } else {
         inflater.inflate(LayoutRes.alertIntervalTimed, this, true);
         this.findViewById(IdRes.alertOnTime).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertTenMinutes).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertThirtyMinutes).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertOneHour).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertOneDay).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertTwoDays).setOnClickListener(this.clickListener);
         this.findViewById(IdRes.alertOnTime).setTag("OnTime");
         this.findViewById(IdRes.alertTenMinutes).setTag("10m");
         this.findViewById(IdRes.alertThirtyMinutes).setTag("30m");
         this.findViewById(IdRes.alertOneHour).setTag("1h");
         this.findViewById(IdRes.alertOneDay).setTag("1d");
         lastItem = this.findViewById(IdRes.alertTwoDays);
         tag = "2d";
      }

      lastItem.setTag(tag);
      // The more button bypasses notifySelected: it produces no Alert and only hands its own view
      // to onIntervalTagClick when a listener is set.
      this.findViewById(IdRes.intervalMoreButton).setOnClickListener((new OnClickListener() {
         @Override
         public void onClick(View view) {
            if (IntervalPopupMenu.this.listener != null) {
               IntervalPopupMenu.this.listener.onIntervalTagClick(view);
            }

         }
      }));
   }

   // Ids not in the map or mapped to null are ignored, as is a missing listener; the menu itself,
   // not the tapped item, is passed as the view.
   protected void notifySelected(int id, String tag) {
      if (this.intervalItems.containsKey(id)) {
         TimedValue item = this.intervalItems.get(id);
         if (item != null) {
            IntervalSelectionListener listener = this.listener;
            if (listener != null) {
               // The offset is the preset time minus the adjusted start, cut to int; e.g. thirty
               // minutes before gives -1,800,000 ms. Offsets beyond about 24.8 days would overflow int.
               listener.onIntervalSelected(this, new Alert((int)(item.getTimeInMillis() - this.event.getAdjustedStartTime().getTime()), this.event.getEventId(), this.event.getEventType()), tag);
            }
         }
      }
   }

   // Looks for the preset whose moment equals the start plus the alert's offset; the finally block
   // restores the saved listener even if the lookup throws.
   public void selectByAlert(Alert alert) {
      // The listener is detached while the alert is matched against the menu items.
      IntervalSelectionListener savedListener = this.listener;
      this.listener = null;

      try {
         // e.g. an offset of -600,000 ms on a 10:00 start gives 09:50, which matches the
         // ten-minute preset when the two compare equal.
         CalendarDate alertDate = new CalendarDate(this.event.getAdjustedStartTime().getTime() + alert.getAlertTimeOffset());
         if (this.intervalItems.containsValue(alertDate)) {
            // Both lists follow insertion order, so the index of the first equal value picks its
            // key; when two presets are equal the earlier-inserted one wins.
            int index = new LinkedList<>(this.intervalItems.values()).indexOf(alertDate);
            new LinkedList<>(this.intervalItems.keySet()).get(index).intValue();
         }
      } finally {
         this.listener = savedListener;
      }

   }
}
