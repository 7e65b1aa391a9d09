/*
 * Drives the event detail screen the way the app opens and uses it, one test per job. Each test
 * first stores types, events, bookmarks or alerts through the repositories on the base class's
 * worker thread. It then opens the screen and acts on it with taps, menu entries and dialogs.
 * Finally it checks what the views show and reads the stored rows back. The screen loads and saves
 * in the background, so every check that depends on that work polls the main looper through
 * waitFor until the result appears.
 */
package detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;
import app.contentevent.EnContentEvent;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import app.data.calendar.PersonalEventRepository;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.EventList.PersonalEventListActivity;
import calendar.etnet.com.base_app.R;

/**
 * One test per job of the event detail screen, opened as the app opens it, on stored data.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailJobsTest extends DetailTestBase {

    /**
     * Stores type 7 and content event E1 of that type: stock code 9999, starting 11 June 2031 at
     * 10:00 Hong Kong time and lasting one hour. When asked, it also stores a bookmark keyed by
     * the same id and type, so the screen opens the event as bookmarked.
     */
    private EnContentEvent storedIpo(boolean bookmarked) throws Exception {
        saveType(7, "IPO Listing");
        EnContentEvent ipo = content("E1", 7, "2031-06-11T10:00", "NetEase", "9999");
        bg(() -> {
            EventDataAccess.saveContentEvents(app, ipo);
            if (bookmarked) BookmarkRepository.addBookmark(app, new Bookmark("E1", 7));
            return null;
        });
        return ipo;
    }

    /**
     * The offset is in milliseconds from the event's start, so -3600000 is one hour before and
     * -600000 is ten minutes before. The alert is keyed by the event's id and type, the same pair
     * the repositories look it up by.
     */
    private void storedAlert(app.clock.BaseEvent event, long offset) throws Exception {
        bg(() -> AlertEventRepository.addAlertEvent(app, new Alert(offset, event.getEventId(), event.getEventType())));
    }

    @Test
    public void openingAContentEventShowsItsFieldsAndAlertsAndBackClosesIt() throws Exception {
        EnContentEvent ipo = storedIpo(true);
        storedAlert(ipo, -3600000L);

        EventDetailActivity screen = open(ipo);

        // The code 9999 is shown zero-padded to five digits ahead of the name. The subtitle is the
        // name saved for type 7 in storedIpo.
        assertEquals("09999 NetEase", note(screen).getText().toString());
        assertEquals("IPO Listing", text(screen, R.id.subtitle_edit));
        assertTrue(text(screen, R.id.reminder_edit), text(screen, R.id.reminder_edit).contains("10:00 - 11:00"));
        // the date in the app's language (Traditional Chinese), not the device's
        assertTrue(text(screen, R.id.reminder_edit), text(screen, R.id.reminder_edit).startsWith("2031年6月11日 (週三)"));
        // The label is built from the app's own string with "(s)" removed, so the expected text
        // follows the resource. The alert rows fill in the background, hence the wait.
        String label = "1 " + screen.getString(R.string.hours_before).replace("(s)", "");
        waitFor("the alert row", () -> alertRows(screen).toString().equals("[" + label + "]"), () -> alertRows(screen));
        // The toolbar's home entry acts as back and must leave the screen finishing.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFabUnbookmarksAContentEventDroppingItsAlertsAndBookmarksItAgain() throws Exception {
        EnContentEvent ipo = storedIpo(true);
        storedAlert(ipo, -3600000L);
        EventDetailActivity screen = open(ipo);
        // Arms the stored alert's alarm in the screen's own context, as a save would have done, so
        // the check below can see the unbookmark cancel it.
        armStoredAlerts(screen, ipo);

        // The first tap drops the bookmark. Its snackbar text signals that the background work has
        // ended, after which the bookmark, the alert row and the armed alarm must all be gone.
        screen.findViewById(R.id.fab).performClick();
        waitFor("the bookmark dropped", () -> shows(screen, screen.getString(R.string.bookmarkRemoved)));
        assertFalse(bg(() -> BookmarkRepository.hasBookmark(app, ipo)));
        assertTrue(bg(() -> AlertEventRepository.getAlertsForEvent(app, ipo)).isEmpty());
        assertTrue(alarms(screen).isEmpty());

        // A second tap on the same button bookmarks the event again. Only the bookmark is checked;
        // the dropped alert is not expected back.
        screen.findViewById(R.id.fab).performClick();
        waitFor("the bookmark added", () -> shows(screen, screen.getString(R.string.bookmarkAdded)));
        assertTrue(bg(() -> BookmarkRepository.hasBookmark(app, ipo)));
    }

    /**
     * Opens the event and runs the menu entry R.id.delete_item, which these tests expect to start
     * a chooser. The chooser's wrapped intent carries the event as plain text, which is returned
     * for the caller to check. The one-slot array lets the waiting lambda keep the intent it took
     * off the started queue.
     */
    private String shared(app.clock.BaseEvent event) throws Exception {
        EventDetailActivity screen = open(event);
        menu(screen, R.id.delete_item);
        Intent[] chooser = new Intent[1];
        waitFor("the chooser", () -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSendsThePersonalEventAsText() throws Exception {
        // The shared text must open with the title, hold the one-hour range, and give the location
        // and then the remark, each on a line of its own.
        PersonalEvent dentist = savedPersonal("Dentist", "2031-06-11T10:00", "2031-06-11T11:00", false);
        String text = shared(dentist);
        assertTrue(text, text.startsWith("Dentist") && text.contains("10:00 - 11:00")
                && text.contains("\nRoom 5\nBring the papers\n"));
    }

    @Test
    public void shareSendsAContentEventWithoutAnEndWithItsStartTimeAlone() throws Exception {
        saveType(7, "IPO Listing");
        // The end time is null. The shared text must then give the start time alone after the
        // date's closing bracket, with no " - " range anywhere.
        EnContentEvent listing = new EnContentEvent("E2", "NetEase", "NetEase", "NetEase",
                at("2031-06-11T10:00").toDate(), null, false, 7, "9999", null, "");
        bg(() -> {
            EventDataAccess.saveContentEvents(app, listing);
            return null;
        });
        String text = shared(listing);
        assertTrue(text, text.startsWith("09999 NetEase IPO Listing\n") && text.contains(") 10:00\n") && !text.contains(" - "));
    }

    @Test
    public void theListsFabCreatesAPersonalEventFromTheFieldsTyped() throws Exception {
        saveType(19, "My events");
        // The list is started with no intent. Its button opens the detail screen empty and already
        // in edit mode.
        PersonalEventListActivity list = start(PersonalEventListActivity.class, null);
        list.findViewById(R.id.fab).performClick();
        EventDetailActivity screen = openFrom(list, EventDetailActivity.class);
        assertTrue(screen.isEditable());
        // the row that keeps the remark is hinted so
        assertEquals("備註", ((EditText) screen.findViewById(R.id.title_edit)).getHint().toString());

        // The note layout holds the title, title_edit the remark and location_edit the location,
        // as the fields read back below show.
        note(screen).setTextAutoSized("Dentist");
        ((EditText) screen.findViewById(R.id.title_edit)).setText("Bring the papers");
        ((EditText) screen.findViewById(R.id.location_edit)).setText("Room 5");
        // Saving a new event closes the screen, so the wait is on finishing. Exactly one event
        // must then be stored, carrying the three values typed.
        menu(screen, R.id.done_item);
        waitFor("the screen closed", screen::isFinishing);

        List<PersonalEvent> saved = bg(() -> PersonalEventRepository.getPersonalEvents(app));
        assertEquals(1, saved.size());
        assertEquals("Dentist", saved.get(0).getTitle());
        assertEquals("Bring the papers", saved.get(0).getRemark());
        assertEquals("Room 5", saved.get(0).getLocation());
    }

    @Test
    public void editingAPersonalEventSavesItAndShowsEachFieldBack() throws Exception {
        saveType(19, "My events");
        PersonalEvent dentist = savedPersonal("Dentist", "2031-06-11T10:00", "2031-06-11T11:00", false);
        EventDetailActivity screen = open(dentist);
        assertEquals("Bring the papers", text(screen, R.id.title_edit));
        waitFor("the location", () -> "Room 5".equals(text(screen, R.id.location_edit)));

        // On a stored personal event the button switches the screen to edit mode.
        screen.findViewById(R.id.fab).performClick();
        assertTrue(screen.isEditable());
        note(screen).setTextAutoSized("Dentist, check-up");
        ((EditText) screen.findViewById(R.id.location_edit)).setText("Room 6");
        // Saving an existing event returns the screen to view mode and keeps it open, unlike the
        // create path. The remark was not touched, so it must keep its stored value, while the
        // view shows the new location.
        menu(screen, R.id.done_item);
        waitFor("view mode", () -> !screen.isEditable());

        assertFalse(screen.isFinishing());
        PersonalEvent saved = stored(dentist);
        assertEquals("Dentist, check-up", saved.getTitle());
        assertEquals("Bring the papers", saved.getRemark());
        assertEquals("Room 6", saved.getLocation());
        assertEquals("Bring the papers", text(screen, R.id.title_edit));
        assertEquals("Room 6", text(screen, R.id.location_edit));
    }

    @Test
    public void deleteRemovesThePersonalEventWithItsAlertsAndAlarms() throws Exception {
        PersonalEvent dentist = savedPersonal("Dentist", "2031-06-11T10:00", "2031-06-11T11:00", false);
        // A ten-minute alert is stored and its alarm armed. Checking that one alarm exists first
        // gives meaning to the empty list checked after the delete.
        storedAlert(dentist, -600000L);
        EventDetailActivity screen = open(dentist);
        armStoredAlerts(screen, dentist);
        assertEquals(1, alarms(screen).size());

        // The menu entry R.id.copy_item is the one these tests expect to delete the event, its
        // alerts and its alarm, and close the screen.
        menu(screen, R.id.copy_item);
        waitFor("the screen closed", screen::isFinishing);
        assertNull(stored(dentist));
        assertTrue(bg(() -> AlertEventRepository.getAlertsForEvent(app, dentist)).isEmpty());
        assertTrue(alarms(screen).isEmpty());
    }

    @Test
    public void theAllDaySwitchSavesAnEventOfWholeDays() throws Exception {
        PersonalEvent dentist = savedPersonal("Dentist", "2031-06-11T10:00", "2031-06-11T11:00", false);
        EventDetailActivity screen = open(dentist);
        screen.findViewById(R.id.fab).performClick();

        // Turning all day on hides the start time field at once. The save then widens 10:00 to
        // 11:00 on 11 June to the whole day: from midnight to one millisecond before midnight on
        // 12 June.
        screen.findViewById(R.id.all_day_switch).performClick();
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.start_time_edit).getVisibility());
        menu(screen, R.id.done_item);
        waitFor("view mode", () -> !screen.isEditable());

        PersonalEvent saved = stored(dentist);
        assertTrue(saved.getDateOnly());
        assertEquals(at("2031-06-11T00:00").toDate(), saved.getStartTime());
        assertEquals(at("2031-06-12T00:00").minusMillis(1).toDate(), saved.getEndTime());
    }

    @Test
    public void theDateAndTimePickersSetTheStartAndTheEnd() throws Exception {
        PersonalEvent dentist = savedPersonal("Dentist", "2031-06-11T10:00", "2031-06-11T11:00", false);
        EventDetailActivity screen = open(dentist);
        screen.findViewById(R.id.fab).performClick();

        // DatePickerDialog counts months from zero, so month 6 is July: the end becomes 3 July and
        // the start 2 July 2031. Each tap opens a new dialog, read back as the latest one, and its
        // positive button applies the choice.
        tap(screen, R.id.end_date_layout);
        DatePickerDialog endDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        endDate.updateDate(2031, 6, 3);
        endDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(screen, R.id.start_date_layout);
        DatePickerDialog startDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        startDate.updateDate(2031, 6, 2);
        startDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The times are picked after the dates and shown as 24-hour HH:mm, so the saved range runs
        // from 2 July 09:30 to 3 July 17:00.
        tap(screen, R.id.start_time_edit);
        TimePickerDialog startTime = (TimePickerDialog) ShadowDialog.getLatestDialog();
        startTime.updateTime(9, 30);
        startTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(screen, R.id.end_time_edit);
        TimePickerDialog endTime = (TimePickerDialog) ShadowDialog.getLatestDialog();
        endTime.updateTime(17, 0);
        endTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:30", text(screen, R.id.start_time_edit));
        assertEquals("17:00", text(screen, R.id.end_time_edit));
        menu(screen, R.id.done_item);
        waitFor("view mode", () -> !screen.isEditable());

        PersonalEvent saved = stored(dentist);
        assertEquals(at("2031-07-02T09:30").toDate(), saved.getStartTime());
        assertEquals(at("2031-07-03T17:00").toDate(), saved.getEndTime());
    }
}
