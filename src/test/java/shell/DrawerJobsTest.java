package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import calendar.etnet.com.base_app.EventList.BookmarkEventListActivity;
import calendar.etnet.com.base_app.EventList.EtnetEventListActivity;
import calendar.etnet.com.base_app.EventList.PersonalEventListActivity;
import calendar.etnet.com.base_app.InformationPage.InformationActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.Setting.AppSettingActivity;
import calendar.etnet.com.base_app.YearViewCalendar.YearViewCalendarActivity;

/** The drawer of the calendar screens, its rows and the broadcasts every drawer screen hears. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DrawerJobsTest extends ShellTestBase {

    private MonthViewCalendarActivity monthView() throws Exception {
        MonthViewCalendarActivity.launchWithMode(caller(), at("2027-01-13T00:00"), true);
        MonthViewCalendarActivity screen = openNext();
        settle();
        return screen;
    }

    /** Taps the row in the drawer and returns the screen it started, if any, once the drawer has closed. */
    private Intent pick(Activity screen, String title) throws Exception {
        DrawerLayout drawer = openDrawer(screen);
        row(screen, title).performClick();
        until("the drawer to close", () -> slid(drawer, false));
        settle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theRowsOpenTheirScreensTheCurrentOneIsMarkedAndBackClosesTheDrawer() throws Exception {
        long t0 = System.nanoTime();
        storeTypes();
        MonthViewCalendarActivity month = monthView();
        System.out.println("T open " + (System.nanoTime() - t0) / 1000000);
        assertTrue(highlighted(row(month, "月曆")));

        DrawerLayout drawer = openDrawer(month);
        month.onBackPressed();
        until("back to close the drawer", () -> slid(drawer, false));
        assertFalse(month.isFinishing());

        assertEquals(null, pick(month, "週曆"));
        assertFalse(month.getCalendar().s());
        assertTrue(highlighted(row(month, "週曆")));
        assertFalse(highlighted(row(month, "月曆")));
        pick(month, "月曆");
        assertTrue(month.getCalendar().s());

        assertEquals(AppSettingActivity.class.getName(), pick(month, "語言").getComponent().getClassName());
        assertEquals(InformationActivity.class.getName(), pick(month, "關於").getComponent().getClassName());
        assertFalse(month.isFinishing());
        assertEquals(EtnetEventListActivity.class.getName(), pick(month, "事件列表").getComponent().getClassName());
        assertEquals(PersonalEventListActivity.class.getName(), pick(month, "我的事項").getComponent().getClassName());
        assertEquals(BookmarkEventListActivity.class.getName(), pick(month, "我的書籤").getComponent().getClassName());
        Intent year = pick(month, "年曆");
        assertEquals(YearViewCalendarActivity.class.getName(), year.getComponent().getClassName());
        assertTrue(month.isFinishing());
        System.out.println("T picks " + (System.nanoTime() - t0) / 1000000);
        YearViewCalendarActivity yearView = open(year);
        settle();
        assertTrue(highlighted(row(yearView, "年曆")));
    }
}
