/*
 * Robolectric tests of the month view on data from ShellTestBase.storeDay. tapGrid finds a day
 * cell by touch coordinates derived from the grid's width and screen density. clickable walks up
 * from a label to the view that handles its click. icon compares a row's end drawable with a
 * drawable resource. The tests pick the day through the grid, the pager and the top menu buttons,
 * check that those three stay in step, and check the day's cards, their icons and the screens they
 * start. They also check that the mode and the selected day survive a recreate.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;
import app.clock.BaseEvent;
import app.clock.EventDetail;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventCardListView;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventItemWithTypeView;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.Search.SearchActivity;
import calendar.etnet.com.base_app.YearViewCalendar.YearViewCalendarActivity;
import date.CalendarDate;
import res.DrawableRes;
import res.IdRes;
import time.DateUtils;

/** The month view: its grid, its top menu, the day's cards and its state across a recreate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MonthViewJobsTest extends ShellTestBase {
    /** Taps the grid on the day, the given number of days after the first Sunday shown. */
    private static void tapGrid(MonthViewCalendarActivity screen, int cell) {
        // The day grid is the calendar's first child.
        View grid = ((ViewGroup) screen.getCalendar()).getChildAt(0);
        float density = grid.getResources().getDisplayMetrics().density;
        // A cell is a seventh of the grid's width, but at most 48dp high; for example, a
        // 360px-wide grid at density 1 gives min(51.4, 48) = 48.
        float size = Math.min(grid.getWidth() / 7f, 48 * density);
        // x is the centre of the cell's column; y skips a 24dp header and centres in the row. For
        // cell 24 that is column 3 (a Wednesday) and y = 24dp + 3.5 rows.
        float x = (cell % 7 + 0.5f) * grid.getWidth() / 7f, y = 24 * density + (cell / 7 + 0.5f) * size;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, form a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theGridMarksTheDaysAndTheDayIsPickedOnTheGridThePagerAndTheTopMenu() throws Exception {
        storeDay();
        MonthViewCalendarActivity screen = monthView("2027-01-13", true);
        until("the marks", () -> !marks(screen, "2027-01-20").isEmpty());
        // On the 13th the subscription, the listings and the personal events each add their type's
        // colour.
        assertEquals(new HashSet<>(list(PURPLE, BLUE, GREEN)), marks(screen, "2027-01-13"));
        assertEquals(Collections.singleton(RED), marks(screen, "2027-01-20"));
        assertTrue(marks(screen, "2027-01-15").isEmpty());
        assertTrue(title(screen), title(screen).endsWith("1月13日 (週三)"));

        // a tap on the 20th (the grid starts on Sunday 27 December)
        tapGrid(screen, 24);
        // Cell 24 counts 24 days from Sunday 27 December, which is 20 January.
        idle();
        assertTrue(title(screen).endsWith("1月20日 (週三)"));
        ViewPager days = days(screen);
        // startOfDay makes the offset count whole days.
        CalendarDate first = new CalendarDate(CalendarRepository.getStartDate()).startOfDay();
        // The pager follows a tap on the grid.
        assertEquals(DateUtils.daysBetween(first, new CalendarDate("2027-01-20")).getDays(), days.getCurrentItem());
        assertNotNull(text(shownPage(days), "假期"));

        // a swipe of the day list to the next day
        days.setCurrentItem(days.getCurrentItem() + 1);
        idle();
        // The title follows a swipe of the pager.
        assertTrue(title(screen).endsWith("1月21日 (週四)"));

        // the arrow switches to the week and back; the drawer marks the week row meanwhile, and
        // the day list fills the room the grid leaves
        screen.findViewById(IdRes.yearButton).performClick();
        idle();
        // In week mode the pager takes the full height of its container.
        assertEquals(screen.findViewById(IdRes.event_list_pager).getHeight(), days.getHeight());
        assertFalse(screen.getCalendar().isMonthState());
        assertTrue(highlighted(row(screen, "週曆")));
        screen.findViewById(IdRes.yearButton).performClick();
        // The second click returns to month mode.
        assertTrue(screen.getCalendar().isMonthState());

        // today
        screen.findViewById(IdRes.backButton).performClick();
        idle();
        CalendarDate today = CalendarDate.now();
        // The back button selects today, and the title shows it in the M月d日 form.
        assertTrue(title(screen).contains(today.format("M月d日")));
        assertEquals(DateUtils.daysBetween(first, today.startOfDay()).getDays(), days.getCurrentItem());

        // search
        screen.findViewById(IdRes.searchButton).performClick();
        // The search button starts SearchActivity.
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the title's tagger opens the year view on the selected day, in the mode shown
        screen.findViewById(IdRes.monthYearTagger).performClick();
        Intent year = shadowOf(app).getNextStartedActivity();
        assertEquals(YearViewCalendarActivity.class.getName(), year.getComponent().getClassName());
        // The extra carries the selected day as milliseconds; after the back button that day is
        // today.
        assertEquals(today.startOfDay(), new CalendarDate(year.getLongExtra("YEARVIEW_START_YEAR_TAG", 0)).startOfDay());
        assertTrue(year.getBooleanExtra("YEARVIEW_ISMONTH_TAG", false));
        // Opening the year view finishes the month view.
        assertTrue(screen.isFinishing());
    }

    private static View clickable(View view) {
        while (!(view instanceof EventItemWithTypeView) && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static boolean icon(TextView row, int drawable) {
        // Slot 2 is the right-hand drawable. The constant states are compared because each
        // getDrawable call returns a new object; an empty slot returns false.
        return row.getCompoundDrawables()[2] != null && row.getCompoundDrawables()[2].getConstantState()
                .equals(ContextCompat.getDrawable(row.getContext(), drawable).getConstantState());
    }

    @Test
    public void theDaysCardsShowPersonalEventsFirstThenEachTypesEventsAndOpenThem() throws Exception {
        storeDay();
        db(() -> BookmarkRepository.addBookmark(app, new Bookmark("S1", IPO_SUBSCRIPTION)));
        // An alert set 15 minutes before the meeting should give its row the alert icon.
        db(() -> AlertEventRepository.addAlertEvent(app, new Alert(15 * 60000L, "P2", MY_EVENTS)));
        MonthViewCalendarActivity screen = monthView("2027-01-13", true);
        until("the cards", () -> text(shownPage(days(screen)), "美團") != null);
        View page = shownPage(days(screen));
        List<EventCardListView> cards = all(page, EventCardListView.class);
        // There are three cards: personal events, then subscriptions, then listings.
        assertEquals(3, cards.size());
        // The all-day trip comes before the timed meeting.
        assertEquals("全日 | 旅行  | 10:00 -\n11:00 | 會議  | ", shownText(cards.get(0)));
        assertEquals("新股認購 | 03690  美團  | ", shownText(cards.get(1)));
        // Each row's text ends in "  | ", so the split counts the shown rows: five of the six
        // listings.
        assertEquals(5, shownText(cards.get(2)).split("  \\| ").length - 1);
        assertNull(text(cards.get(2), "網易"));
        // The icons come from a later load, so the test waits for them.
        until("the icons", () -> icon(text(page, "美團"), DrawableRes.bookmarkIcon) && icon(text(page, "會議"), DrawableRes.alertIcon));
        assertEquals(null, text(page, "快手").getCompoundDrawables()[2]);

        // show more / show less
        clickable(text(cards.get(2), "顯示更多 (1)")).performClick();
        // "Show more (1)" reveals the one hidden listing.
        assertNotNull(text(cards.get(2), "網易"));
        clickable(text(cards.get(2), "顯示較少")).performClick();
        assertNull(text(cards.get(2), "網易"));

        // a row opens its event
        clickable(text(page, "快手")).performClick();
        // The detail screen may start only after a background step, so the test waits for it.
        until("the detail", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A content event reaches the detail screen as an EventDetail carrying its id.
        assertEquals("L6", ((EventDetail) detail.getSerializableExtra("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG")).getEventId());
        clickable(text(page, "會議")).performClick();
        until("the detail", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The personal event arrives under the same extra, read as a BaseEvent.
        assertEquals("P2", ((BaseEvent) shadowOf(app).getNextStartedActivity().getSerializableExtra("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG")).getEventId());

        // the button adds a personal event on the day, from the next hour, for an hour
        CalendarDate start = new CalendarDate("2027-01-13").plusHours(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1);
        // The start is the selected day plus one more than the current hour; for example, at 14:20
        // it is 15:00 on the 13th.
        screen.findViewById(IdRes.fab).performClick();
        until("the new event", () -> shadowOf(app).peekNextStartedActivity() != null);
        PersonalEvent added = (PersonalEvent) shadowOf(app).getNextStartedActivity().getSerializableExtra("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG");
        assertEquals(start.toDate(), added.getStartTime());
        // The new event lasts exactly one hour.
        assertEquals(start.plusHours(1).toDate(), added.getEndTime());
    }

    @Test
    public void theModeAndTheSelectedDaySurviveARecreate() throws Exception {
        storeTypes();
        // The view opens in week mode, which is switched to month mode before the recreate.
        MonthViewCalendarActivity screen = monthView("2027-01-13", false);
        assertFalse(screen.getCalendar().isMonthState());
        screen.findViewById(IdRes.yearButton).performClick();
        // Moving two pages on from the 13th selects the 15th.
        days(screen).setCurrentItem(days(screen).getCurrentItem() + 2);
        idle();

        ActivityController<?> controller = controller(screen);
        // The recreate runs through the controller, which saves and restores the activity's state
        // as Android would.
        controller.recreate();
        settle();
        MonthViewCalendarActivity again = (MonthViewCalendarActivity) controller.get();
        assertTrue(again.getCalendar().isMonthState());
        assertTrue(title(again), title(again).endsWith("1月15日 (週五)"));
        // The pager reopens on the page of the restored day.
        assertEquals(DateUtils.daysBetween(new CalendarDate(CalendarRepository.getStartDate()), new CalendarDate("2027-01-15")).getDays(), days(again).getCurrentItem());
    }
}
