/*
 * Checks the arithmetic behind the detail screen. This covers the offsets the alert picker returns
 * for each preset and for a custom interval, the start and end kept in order when one is moved
 * past the other, and the title given to an untitled personal event. The picker is started from a
 * bare host activity so that its launch intent can be captured. That intent is reused to start
 * fresh pickers, each of which puts the chosen Alert in its result intent.
 */
package detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alerts.Alert;
import alerts.PersonalEvent;
import app.clock.BaseEvent;
import calendar.etnet.com.base_app.AlertSetting.AlertIntervalPopupMenu.AlertTimeOptionMenuActivity;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.R;

/**
 * The rules the detail jobs rest on: where the alert picker puts an alert, the end kept after
 * the start (whichever of the two is picked), and the default title.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest extends DetailTestBase {
    /**
     * One hour in milliseconds, the unit of every alert offset.
     */
    private static final long HOUR = 3600000L;

    private Intent pickerFor(BaseEvent event) {
        // The host only issues the launch; the captured intent carries the event into every picker
        // started from it.
        Activity host = start(Activity.class, null);
        AlertTimeOptionMenuActivity.start(host, event);
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    private static Alert picked(AlertTimeOptionMenuActivity picker) {
        // The chosen alert is read back as a serializable extra of the picker's result intent.
        return (Alert) shadowOf(picker).getResultIntent().getSerializableExtra("ALERT_SETTING_ACTIVITY_RESULT");
    }

    private List<Long> presetOffsets(BaseEvent event, int... presets) {
        Intent intent = pickerFor(event);
        List<Long> offsets = new ArrayList<>();
        for (int preset : presets) {
            // A new picker per preset, because a click finishes the picker and sets its result.
            AlertTimeOptionMenuActivity picker = start(AlertTimeOptionMenuActivity.class, intent);
            picker.findViewById(preset).performClick();
            offsets.add(picked(picker).getAlertTimeOffset());
        }
        return offsets;
    }

    @Test
    public void presetsLieTheNamedTimeBeforeAnAllDayOrATimedEvent() {
        PersonalEvent allDay = new PersonalEvent(at("2031-06-11T00:00").toDate(), at("2031-06-11T00:00").toDate(), true, "Holiday", "", "", 0f, 0f);
        // For an all-day event, offsets count from midnight of its day. Same-day morning is +9 h
        // (09:00) and day-before evening is -7 h (17:00 the day before). Day-before morning (-15
        // h), two days before (-39 h) and a week before (-159 h) each fall at 09:00 of that day.
        assertEquals(Arrays.asList(9 * HOUR, -7 * HOUR, -15 * HOUR, -39 * HOUR, -159 * HOUR),
                presetOffsets(allDay, R.id.alertSameDayMorning, R.id.alertDayBeforeEvening,
                        R.id.alertDayBeforeMorning, R.id.alertTwoDaysBeforeMorning, R.id.alertWeekBeforeMorning));

        PersonalEvent timed = new PersonalEvent(at("2031-06-11T10:00").toDate(), at("2031-06-11T11:00").toDate(), false, "Dentist", "", "", 0f, 0f);
        // For a timed event, offsets count back from the start: 0, 10, 30 and 60 minutes, one day
        // and two days.
        assertEquals(Arrays.asList(0L, -HOUR / 6, -HOUR / 2, -HOUR, -24 * HOUR, -48 * HOUR),
                presetOffsets(timed, R.id.alertOnTime, R.id.alertTenMinutes, R.id.alertThirtyMinutes,
                        R.id.alertOneHour, R.id.alertOneDay, R.id.alertTwoDays));
    }

    private Alert custom(BaseEvent event, int unit, String count, int hour, int minute) throws Exception {
        AlertTimeOptionMenuActivity picker = start(AlertTimeOptionMenuActivity.class, pickerFor(event));
        picker.findViewById(R.id.intervalMoreButton).performClick();
        ((NumberPicker) picker.findViewById(R.id.hour_picker)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.minute_picker)).setValue(minute);
        ((Spinner) picker.findViewById(R.id.unit_spinner)).setSelection(unit);
        settle();
        ((EditText) picker.findViewById(R.id.value_edit)).setText(count);
        picker.findViewById(R.id.confirm_button).performClick();
        // A custom pick is labelled "Customized" in the result-type extra.
        assertEquals("Customized", shadowOf(picker).getResultIntent().getStringExtra("ALERT_SETTING_ACTIVITY_RESULT_TYPE"));
        return picked(picker);
    }

    @Test
    public void aCustomIntervalIsTheCountOfUnitsBeforePlusTheTimeOfDay() throws Exception {
        PersonalEvent allDay = new PersonalEvent(at("2031-06-11T00:00").toDate(), at("2031-06-11T00:00").toDate(), true, "Holiday", "", "", 0f, 0f);
        // All-day, unit 0, count 2 at 09:30: two days back from midnight plus 9.5 h gives -38.5 h,
        // that is 09:30 two days before.
        assertEquals(-48 * HOUR + 9 * HOUR + HOUR / 2, custom(allDay, 0, "2", 9, 30).getAlertTimeOffset());

        PersonalEvent timed = new PersonalEvent(at("2031-06-11T10:00").toDate(), at("2031-06-11T11:00").toDate(), false, "Dentist", "", "", 0f, 0f);
        // Timed, unit 1, count 3 gives -3 h, so each unit here is an hour and the 09:30 time of
        // day does not enter.
        assertEquals(-3 * HOUR, custom(timed, 1, "3", 9, 30).getAlertTimeOffset());
    }

    @Test
    public void theEndMovesWhenTheStartPassesIt() throws Exception {
        PersonalEvent dentist = savedPersonal("Dentist", "2031-06-11T10:00", "2031-06-11T11:00", false);
        EventDetailActivity screen = open(dentist);
        // The fab switches the screen into editing, which done later leaves.
        screen.findViewById(R.id.fab).performClick();

        tap(screen, R.id.start_time_edit);
        TimePickerDialog startTime = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Moving the 10:00–11:00 start to 12:00 passes the end, which moves to 12:00 as well.
        startTime.updateTime(12, 0);
        startTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:00", text(screen, R.id.end_time_edit));

        tap(screen, R.id.start_date_layout);
        DatePickerDialog startDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 5 is June.
        startDate.updateDate(2031, 5, 20);
        startDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        menu(screen, R.id.done_item);
        waitFor("view mode", () -> !screen.isEditable());
        // After the date change both start and end are stored on 20 June at 12:00, so the end
        // follows the start onto its new day.
        assertEquals(at("2031-06-20T12:00").toDate(), stored(dentist).getStartTime());
        assertEquals(at("2031-06-20T12:00").toDate(), stored(dentist).getEndTime());
    }

    @Test
    public void theStartMovesBeforeTheEndWhenTheEndGoesBeforeIt() throws Exception {
        PersonalEvent night = savedPersonal("Night shift", "2031-06-11T10:00", "2031-06-12T09:00", false);
        EventDetailActivity screen = open(night);
        screen.findViewById(R.id.fab).performClick();

        tap(screen, R.id.end_date_layout);
        DatePickerDialog endDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Moving the end from 12 June 09:00 to 11 June 09:00 puts it before the 10:00 start. The
        // start moves to 08:00, one hour before the end.
        endDate.updateDate(2031, 5, 11);
        endDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("08:00", text(screen, R.id.start_time_edit));

        tap(screen, R.id.end_time_edit);
        TimePickerDialog endTime = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the end to 07:00 moves the start again, to 06:00, keeping it one hour earlier.
        endTime.updateTime(7, 0);
        endTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        menu(screen, R.id.done_item);
        waitFor("view mode", () -> !screen.isEditable());
        assertEquals(at("2031-06-11T06:00").toDate(), stored(night).getStartTime());
        assertEquals(at("2031-06-11T07:00").toDate(), stored(night).getEndTime());
    }

    @Test
    public void aPersonalEventSavedWithAnEmptyTitleGetsTheDefaultTitle() throws Exception {
        PersonalEvent untitled = new PersonalEvent();
        untitled.setStartTime(at("2031-06-11T10:00").toDate());
        untitled.setEndTime(at("2031-06-11T11:00").toDate());
        EventDetailActivity screen = open(untitled);

        // For this new event, done closes the screen instead of returning to view mode, and the
        // empty title is stored as the defaultEventTitle string.
        menu(screen, R.id.done_item);
        waitFor("the screen closed", screen::isFinishing);
        assertEquals(screen.getString(R.string.defaultEventTitle), stored(untitled).getTitle());
    }
}
