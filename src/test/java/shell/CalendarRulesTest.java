/*
 * Robolectric tests of the rules the month and year views rest on, run through the ShellTestBase
 * helpers. Each test first stores its types and events through the data layer, then opens the
 * month view as the app's other screens open it. Because loads run on background tasks, a test
 * polls with until, or waits a fixed time with settle. The checks cover the day pager's range,
 * which counts from CalendarRepository.getStartDate, how multi-day events are marked and listed,
 * the category switches in AppDataManager as both views apply them, and a first start with nothing
 * stored.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Map;

import app.data.calendar.CalendarRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventCardListView;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.YearViewCalendar.YearViewCalendarActivity;
import date.CalendarDate;
import res.IdRes;
import settings.AppDataManager;
import time.DateUtils;

/** The rules the calendar views rest on: the day range, multi-day events, the type filter, a first start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CalendarRulesTest extends ShellTestBase {

    @Test
    public void theDayPagerHasAPageForEachDayOfTheCalendarsRange() throws Exception {
        // No events are stored, so only the pager's size and position are checked.
        MonthViewCalendarActivity screen = monthView("2027-01-13", true);
        ViewPager days = days(screen);
        CalendarDate first = new CalendarDate(CalendarRepository.getStartDate());
        assertEquals(new CalendarDate("2012-01-01"), first);
        // The +1 counts both ends of the range, so the last day, 31 Dec 2032, has its own page.
        assertEquals(DateUtils.daysBetween(first, new CalendarDate("2032-12-31")).getDays() + 1, days.getAdapter().getCount());
        // Pages are zero-based offsets from the first day, so the opened day's page equals the
        // days between, with no +1.
        assertEquals(DateUtils.daysBetween(first, new CalendarDate("2027-01-13")).getDays(), days.getCurrentItem());
        days.setCurrentItem(0);
        // The title follows the pager only once the main thread has run the page change.
        idle();
        assertTrue(title(screen), title(screen).endsWith("1月1日 (週日)"));
        days.setCurrentItem(days.getAdapter().getCount() - 1);
        idle();
        assertTrue(title(screen), title(screen).endsWith("12月31日 (週五)"));
    }

    @Test
    public void aMultiDayEventIsMarkedAndListedOnEachOfItsDaysTheLongestFirst() throws Exception {
        storeTypes();
        // The trip covers the 12th to the 14th, while the holiday below covers all five days
        // checked.
        storePersonal("P1", "旅行", "2027-01-12T00:00", "2027-01-14T00:00", true);
        storePersonal("P0", "長假", "2027-01-01T00:00", "2027-02-10T00:00", true);
        // This listing runs from the 13th into the 14th, so it should mark just those two days in
        // blue.
        storeContent(content("L1", IPO_LISTING, "2027-01-13T09:00", "2027-01-14T17:00", "網易", "9999"));
        MonthViewCalendarActivity screen = monthView("2027-01-12", true);
        // Marks appear only after the background load, so the test waits for the first one.
        until("the marks", () -> !marks(screen, "2027-01-12").isEmpty());
        for (String day : new String[]{"2027-01-11", "2027-01-12", "2027-01-13", "2027-01-14", "2027-01-15"}) {
            assertTrue(day, marks(screen, day).contains(GREEN));
            // Blue must be present exactly on the 13th and 14th and absent on the 11th, 12th and
            // 15th.
            assertEquals(day, day.endsWith("13") || day.endsWith("14"), marks(screen, day).contains(BLUE));
            // The pager moves to the day by its offset from the first day of the range.
            days(screen).setCurrentItem(DateUtils.daysBetween(new CalendarDate(CalendarRepository.getStartDate()), new CalendarDate(day)).getDays());
            until("the day's cards", () -> text(shownPage(days(screen)), "長假") != null);
            boolean trip = !day.endsWith("11") && !day.endsWith("15");
            // The 41-day holiday comes before the 3-day trip, and the trip shows only from the
            // 12th to the 14th.
            assertEquals(trip ? "全日 | 長假  | 旅行  | " : "全日 | 長假  | ", shownText(first(shownPage(days(screen)), EventCardListView.class)));
        }
    }

    @Test
    public void anUnselectedTypesEventsAreNeitherMarkedNorListedNorColoured() throws Exception {
        storeDay();
        // Type 12 is stored but never switched off, so its holiday on the 21st keeps its own
        // colour in the year view.
        db(() -> ContentDataAccess.saveEventTypes(app, type(12, 10, 3, "中國假期", 0xFFC82828)));
        storeContent(content("H2", 12, "2027-01-21T00:00", null, "春節", null));
        // The switches are saved before the screen opens, so the first load already filters these
        // types.
        AppDataManager.getInstance(app).setCategoryEnabled(IPO_LISTING, false);
        AppDataManager.getInstance(app).setCategoryEnabled(HK_HOLIDAY, false);
        MonthViewCalendarActivity screen = monthView("2027-01-13", true);
        until("the cards", () -> text(shownPage(days(screen)), "美團") != null);
        // The listing's blue is gone, leaving the subscription and the personal events.
        assertEquals(new HashSet<>(list(PURPLE, GREEN)), marks(screen, "2027-01-13"));
        // The 20th holds only the disabled Hong Kong holiday, so it gets no mark at all.
        assertTrue(marks(screen, "2027-01-20").isEmpty());
        assertNull(text(shownPage(days(screen)), "網易"));

        screen.findViewById(IdRes.monthYearTagger).performClick();
        YearViewCalendarActivity year = openNext();
        // Waiting until the 21st is drawn in type 12's colour shows the year view has finished
        // loading.
        until("the year's colours", () -> dayColours(months(year).getChildAt(0)).get("21") == 0xFFC82828);
        Map<String, Integer> january = dayColours(months(year).getChildAt(0));
        // The disabled holiday on the 20th is drawn in the same colour as the eventless 19th.
        assertEquals(january.get("19"), january.get("20"));
    }

    @Test
    public void aFirstStartWithAnEmptyDatabaseShowsAnEmptyCalendar() throws Exception {
        MonthViewCalendarActivity screen = monthView(CalendarDate.now().toString(), true);
        // An empty result gives until nothing to wait for, so the test waits a fixed time for the
        // loads to finish.
        settle();
        Thread.sleep(500);
        settle();
        assertTrue(marks(screen, CalendarDate.now().toString()).isEmpty());
        assertTrue(all(shownPage(days(screen)), EventCardListView.class).isEmpty());
        // With no types stored, the drawer menu has no category check boxes.
        assertEquals(0, all(screen.findViewById(IdRes.recycler_view), CheckBox.class).size());
        screen.findViewById(IdRes.monthYearTagger).performClick();
        YearViewCalendarActivity year = openNext();
        settle();
        // Even with no data, the year view lays out one mini-month for each month.
        assertEquals(12, ((ViewGroup) year.findViewById(IdRes.monthsContainer)).getChildCount());
    }
}
