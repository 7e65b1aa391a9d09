/*
 * Builds an alert offset from a count, a unit picked in a spinner and, for date-only events, an
 * hour and minute. Every change to these recomputes a negative millisecond offset from the event's
 * adjusted start. That offset is reported as an Alert with type "Customized" through the listener.
 * applyInterval goes the other way: it splits an Alert's offset into a unit and count and sets the
 * widgets to match, with the listener detached while it does so.
 */
package calendar.etnet.com.base_app.AlertSetting.AlertIntervalPopupMenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import alerts.Alert;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import app.clock.BaseEvent;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Built only from code with an event and listener, so it lacks the standard view constructors that
 * XML inflation needs.
 */
@SuppressLint("ViewConstructor")
class CustomIntervalView extends FrameLayout {

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private EditText valueEdit;
    private Spinner unitSpinner;
    private IntervalSelectionListener listener;
    private BaseEvent event;
    /**
     * Maps each unit label to its length in negative milliseconds, so multiplying by a positive
     * count places the alert before the start. Spinner positions index this map in insertion
     * order.
     */
    private Map<String, Long> optionMillis = new LinkedHashMap<>();//小 -> 大
    /**
     * unitCount starts equal to the edit field's initial text. unitMillis stays 1 until the
     * spinner reports a selection.
     */
    private int unitCount = 10;
    private long unitMillis = 1;

    /**
     * event must be non-null, because init reads getDateOnly on it. A null listener only means
     * changes are not reported.
     */
    public CustomIntervalView(Context context,BaseEvent event, IntervalSelectionListener listener) {
        super(context);
        this.event = event;
        this.listener = listener;
        init(context);
    }

    /**
     * offset = unitCount * unitMillis + time. Example: 2 days (-86,400,000 ms each) with
     * pickers at 09:30 against hour 0, minute 0 gives -172,800,000 + 34,200,000 = -138,600,000 ms.
     */
    private void notifyChange() {
        // The picker values are taken relative to this hour and minute of the event's start, so
        // pickers matching the start add 0.
        org.joda.time.base.AbstractDateTime date = new org.joda.time.DateTime(this.event.getAdjustedStartTime());
        int hour = date.getHourOfDay();
        int minute = date.getMinuteOfHour();
        long time = 0;
        // The time part counts only when the time pickers are shown, which happens for date-only
        // events. Timed events use just count times unit.
        if (findViewById(IdRes.time_layout).getVisibility() == View.VISIBLE){
            // The largest value, 23 h = 82,800,000 ms, still fits in int arithmetic.
            time = (hourPicker.getValue() - hour) * 60 * 60 * 1000 + (minutePicker.getValue() - minute) * 60 * 1000;
        }
        long timeValue = unitCount * unitMillis + time;
        Alert interval = new Alert(timeValue, this.event.getEventId(), event.getEventType());
        if (listener != null){
            listener.onIntervalSelected(this, interval, "Customized");
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.view_custom_interval, this, true);
        findViewById(IdRes.interval_tag).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared from the count field before the page changes.
                if (valueEdit.isFocused()){
                    valueEdit.clearFocus();
                }
                if (listener != null){
                    listener.onIntervalTagClick(v);
                }
            }
        });

        //小时
        hourPicker = findViewById(IdRes.hour_picker);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(9);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.getDefault(),"%02d", value);
            }
        });
        // Each scroll of either picker recomputes and reports the offset.
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChange();
            }
        });

        //分钟
        minutePicker = findViewById(IdRes.minute_picker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.getDefault(),"%02d", value);
            }
        });
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChange();
            }
        });

        //设置数字
        valueEdit = findViewById(IdRes.value_edit);
        // The text is set before the watcher is attached, so building the view reports nothing.
        valueEdit.setText(String.valueOf(unitCount));
        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text keeps the previous count. Text that does not parse, such as
                // 9999999999, throws NumberFormatException, which is swallowed and leaves
                // unitCount unchanged.
                if (s != null && s.length() > 0){
                    try {
                        unitCount = Integer.parseInt(s.toString());
                        notifyChange();
                    } catch (Exception ignore) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        //设置单位
        optionMillis.clear();
        // Date-only events offer day and week, and show the time pickers for the alert's clock
        // time. Timed events offer minute through week and hide the pickers, which also turns off
        // the time term in notifyChange.
        if(this.event.getDateOnly()){
            optionMillis.put(getResources().getString(StringRes.unit_day), -24 * 60 * 60 * 1000L);
            optionMillis.put(getResources().getString(StringRes.unit_week), -7 * 24 * 60 * 60 * 1000L);
            findViewById(IdRes.time_layout).setVisibility(VISIBLE);
        }else{
            optionMillis.put(getResources().getString(StringRes.unit_minute), -1 * 60 * 1000L);
            optionMillis.put(getResources().getString(StringRes.unit_hour), -1 * 60 * 60 * 1000L);
            optionMillis.put(getResources().getString(StringRes.unit_day), -24 * 60 * 60 * 1000L);
            optionMillis.put(getResources().getString(StringRes.unit_week), -7 * 24 * 60 * 60 * 1000L);
            findViewById(IdRes.time_layout).setVisibility(GONE);
        }
        unitSpinner = findViewById(IdRes.unit_spinner);
        unitSpinner.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return optionMillis.size();
            }

            @Override
            public String getItem(int position) {
                // The keys are copied into a list on each call. Position follows insertion order,
                // the same order used for the values in onItemSelected.
                return (new LinkedList<>(optionMillis.keySet())).get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(parent.getContext());
                textView.setText(getItem(position));
                textView.setTextColor(Color.BLACK);
                // Converts 10 dp to pixels with the system display density.
                int padding = (int) (10 * Resources.getSystem().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                return textView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.START); // 设置左对齐
                textView.setText(getItem(position));
                textView.setTextColor(Color.BLACK);
                int padding = (int) (10 * Resources.getSystem().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                return textView;
            }
        });
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the value at the same position as the label. This works because both
                // iterate the LinkedHashMap in insertion order.
                unitMillis = new LinkedList<>(optionMillis.values()).get(position);
                notifyChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * 应用通知选项
     */
    public void applyInterval(Alert alert){
        // While the widgets are set, the listener is null, so the text watcher's notifyChange
        // reports nothing. The finally block restores the listener even if an exception occurs.
        IntervalSelectionListener savedListener = listener;
        try {
            listener = null;
            LinkedList<Long> millisList = new LinkedList<>(optionMillis.values());
            boolean matched = false;
            if(alert.getAlertTimeOffset() != 0){
                // Scans from the largest unit down and takes the first that divides the offset
                // exactly. Example with day and week: -172,800,000 % -604,800,000 is not zero, but
                // % -86,400,000 is, so the result is day with a count of 2.
                for (int j = millisList.size() - 1; j >= 0; j--) {
                    if ((alert.getAlertTimeOffset() % millisList.get(j)) == 0) {
                        if (unitSpinner != null) {
                            unitSpinner.setSelection(j);
                            valueEdit.setText(String.valueOf(Math.abs(alert.getAlertTimeOffset() / millisList.get(j))));
                            matched = true;
                            break;
                        }
                    }
                }

                // If no unit divides exactly, it falls back to the smallest unit with a truncated
                // count. For a timed event, -90,000 ms becomes 1 minute.
                if (!matched && unitSpinner != null) {
                    unitSpinner.setSelection(0);
                    valueEdit.setText(String.valueOf(Math.abs(alert.getAlertTimeOffset() / millisList.get(0))));
                }
            }else{
                // A zero offset selects the smallest unit with a count of 0.
                if (unitSpinner != null) {
                    unitSpinner.setSelection(0);
                    valueEdit.setText(String.valueOf(Math.abs(alert.getAlertTimeOffset() / millisList.get(0))));
                }
            }
            // The pickers show the clock time of start plus offset, the time at which the alert
            // fires.
            org.joda.time.base.AbstractDateTime date = new org.joda.time.DateTime(this.event.getAdjustedStartTime()).plus(alert.getAlertTimeOffset());
            hourPicker.setValue(date.getHourOfDay());
            minutePicker.setValue(date.getMinuteOfHour());
        }catch (Exception ignored){}
        finally {
            listener = savedListener;
        }
    }

}
