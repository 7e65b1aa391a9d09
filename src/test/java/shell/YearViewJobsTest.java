/*
 * Drives the year view through one long scenario on a 360×720 dp screen. Holiday and listing
 * content is stored and the month view is opened, and its tagger opens the year view. Each later
 * check reads the pager, the title, the mini-month grid or the day colours. Paging, the back
 * button, the search button and tapping a mini-month run in that order, because tapping a month
 * finishes the screen. The last step restarts and then destroys the screen through its controller
 * while its event load may still be pending.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.Search.SearchActivity;
import calendar.etnet.com.base_app.YearViewCalendar.YearViewCalendarActivity;
import date.CalendarDate;
import res.IdRes;

/** The year view: a page a year of the calendar's range, twelve mini-months a page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class YearViewJobsTest extends ShellTestBase {
    @Test
    public void theYearsOfTheRangeShowTheirMonthsInTheSelectedTypesColoursAndOpenAMonth() throws Exception {
        // Two holidays and one listing are stored, so a red day and a listing day can be told
        // apart on the year page.
        storeTypes();
        storeContent(content("H1", HK_HOLIDAY, "2027-01-20T00:00", null, "假期", null),
                content("H2", HK_HOLIDAY, "2027-03-10T00:00", null, "假期", null),
                content("L1", IPO_LISTING, "2027-01-13T00:00", null, "網易", "9999"));
        MonthViewCalendarActivity month = monthView("2027-01-13", true);
        // The tagger in the month view's header is the way into the year view, and openNext hands
        // back the screen it started.
        month.findViewById(IdRes.monthYearTagger).performClick();
        YearViewCalendarActivity screen = openNext();
        // Day colours arrive after the events load, so the checks below wait until January's 20th
        // turns red before reading any colour.
        until("the holiday colour", () -> dayColours(months(screen).getChildAt(0)).get("20") == RED);

        ViewPager years = screen.findViewById(IdRes.yearPager);
        // The pager has one page for each year from 2012 through 2032: 2032 - 2012 + 1 = 21 pages.
        assertEquals(2032 - 2012 + 1, years.getAdapter().getCount());
        // The page index counts from 2012, so 2027 opens on page 15.
        assertEquals(2027 - 2012, years.getCurrentItem());
        assertEquals("2027年", title(screen));
        ViewGroup months = months(screen);
        assertEquals(12, months.getChildCount());
        assertTrue(shownText(months).startsWith("1月 | 2月 | 3月 | "));
        Map<String, Integer> january = dayColours(months.getChildAt(0));
        // The listing on the 13th does not give that day the holiday red. The 13th has the same
        // colour as the 14th, which has no stored content.
        assertNotEquals(RED, (int) january.get("13"));
        assertEquals(january.get("14"), january.get("13"));
        // Child 2 is March, and its 10th carries the second holiday.
        assertEquals(RED, (int) dayColours(months.getChildAt(2)).get("10"));
        // The screen is drawn into target/year-view.png, so the rendered page can be looked at
        // after the run.
        save(screen, "target/year-view.png");

        // Page 16 is 2012 + 16 = 2028, and the title follows the page.
        years.setCurrentItem(16);
        assertEquals("2028年", title(screen));

        // today: this year's page, scrolled to this month's row
        screen.findViewById(IdRes.backButton).performClick();
        int thisYear = CalendarDate.now().getYear();
        assertEquals(thisYear - 2012, years.getCurrentItem());
        idle();
        ScrollView page = (ScrollView) months(screen).getParent();
        int rowHeight = months(screen).getChildAt(0).getHeight();
        // Mini-months sit two to a row, so month m is in row (m + 1) / 2. For example, July (7) is
        // in row 4 and December (12) is in row 6.
        int row = (CalendarDate.now().getMonth() + 1) / 2;
        // The page scrolls to the top of that row, but never past its last scroll position, which
        // is six rows less the page height. For July that is 3 row heights, unless 3 rows would
        // run past the end.
        assertEquals(Math.min((row - 1) * rowHeight, 6 * rowHeight - page.getHeight()), page.getScrollY());

        screen.findViewById(IdRes.searchButton).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a month opens in the month view, on today's day of the month (or the month's last)
        years.setCurrentItem(15);
        idle();
        // Page 15 is 2027, and child 1 is its February.
        months(screen).getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MonthViewCalendarActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a month replaces the year view instead of stacking on it.
        assertTrue(screen.isFinishing());
        MonthViewCalendarActivity february = open(opened);
        settle();
        // February 2027 has 28 days, so a later day of the month falls back to the 28th.
        assertTrue(title(february), title(february).contains("2月" + Math.min(28, CalendarDate.now().getDayOfMonth()) + "日"));

        // the year view starts again, which loads its events again, and is left before they come
        ActivityController<?> left = controller(screen);
        // Stopping and starting again reloads the events. The second stop and destroy come before
        // that load answers, and settle then lets it finish against a destroyed screen without the
        // test failing.
        left.pause().stop().start();
        left.stop().destroy();
        settle();
    }

    /**
     * Captures the whole window at its laid-out size. It needs the native graphics mode set on the
     * class so that drawing produces real pixels.
     */
    private static void save(YearViewCalendarActivity screen, String file) throws Exception {
        View root = root(screen);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Creates the target folder first, because FileOutputStream does not create missing parent
        // directories.
        new File(file).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
