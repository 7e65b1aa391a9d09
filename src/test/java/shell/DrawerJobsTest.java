/*
 * Robolectric tests of the drawer on the calendar screens and of the broadcasts an open month view
 * reacts to. The pick helper opens the drawer with the toolbar button, taps a row, waits for the
 * slide to close and returns the intent that row started, if any. Rows either start another screen
 * or switch the month view between month and week mode in place. Category rows change
 * AppDataManager at once, but the calendar applies the change only once the drawer closes. The
 * other tests check a language change that recreates the open screen, and local broadcasts that
 * make it reload.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.clock.EventTypeGroup;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.MiscDataAccess;
import calendar.etnet.com.base_app.DataDownload.GatewayDataDownLoadService;
import calendar.etnet.com.base_app.DataDownload.MContentDataDownLoadService;
import calendar.etnet.com.base_app.EventList.BookmarkEventListActivity;
import calendar.etnet.com.base_app.EventList.EtnetEventListActivity;
import calendar.etnet.com.base_app.EventList.PersonalEventListActivity;
import calendar.etnet.com.base_app.InformationPage.InformationActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.Setting.AppSettingActivity;
import calendar.etnet.com.base_app.YearViewCalendar.YearViewCalendarActivity;
import res.IdRes;
import settings.AppDataManager;

/** The drawer of the calendar screens, its rows and the broadcasts every drawer screen hears. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DrawerJobsTest extends ShellTestBase {

    /** Taps the row in the drawer and returns the screen it started, if any, once the drawer has closed. */
    private Intent pick(Activity screen, String title) throws Exception {
        DrawerLayout drawer = openDrawer(screen);
        row(screen, title).performClick();
        // The close is animated, and each slid call advances one frame, so the test waits for it.
        until("the drawer to close", () -> slid(drawer, false));
        settle();
        // This is null when the row started nothing; taking the intent also removes it, so each
        // pick sees only its own.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theRowsOpenTheirScreensTheCurrentOneIsMarkedAndBackClosesTheDrawer() throws Exception {
        storeTypes();
        MonthViewCalendarActivity month = monthView("2027-01-13", true);
        assertTrue(highlighted(row(month, "月曆")));

        DrawerLayout drawer = openDrawer(month);
        // Back with the drawer open closes the drawer instead of finishing the screen.
        month.onBackPressed();
        until("back to close the drawer", () -> slid(drawer, false));
        assertFalse(month.isFinishing());

        // The week row starts no activity; it switches the month view's mode in place and moves
        // the highlight.
        assertEquals(null, pick(month, "週曆"));
        assertFalse(month.getCalendar().isMonthState());
        assertTrue(highlighted(row(month, "週曆")));
        assertFalse(highlighted(row(month, "月曆")));
        pick(month, "月曆");
        assertTrue(month.getCalendar().isMonthState());

        assertEquals(AppSettingActivity.class.getName(), pick(month, "語言").getComponent().getClassName());
        assertEquals(InformationActivity.class.getName(), pick(month, "關於").getComponent().getClassName());
        // The settings and about rows leave the month view open underneath.
        assertFalse(month.isFinishing());
        assertEquals(EtnetEventListActivity.class.getName(), pick(month, "事件列表").getComponent().getClassName());
        assertEquals(PersonalEventListActivity.class.getName(), pick(month, "我的事項").getComponent().getClassName());
        assertEquals(BookmarkEventListActivity.class.getName(), pick(month, "我的書籤").getComponent().getClassName());
        Intent year = pick(month, "年曆");
        assertEquals(YearViewCalendarActivity.class.getName(), year.getComponent().getClassName());
        // Unlike the rows before it, the year row also finishes the month view.
        assertTrue(month.isFinishing());
        YearViewCalendarActivity yearView = open(year);
        settle();
        // The year view highlights its own row once it has opened.
        assertTrue(highlighted(row(yearView, "年曆")));
    }

    @Test
    public void aTypesCheckRowTurnsItOffAndOnClosingTheDrawerTheCalendarDropsIt() throws Exception {
        storeTypes();
        storeContent(content("S1", IPO_SUBSCRIPTION, "2027-01-13T00:00", null, "美團", "3690"),
                content("L1", IPO_LISTING, "2027-01-13T00:00", null, "網易", "9999"));
        MonthViewCalendarActivity month = monthView("2027-01-13", true);
        until("the cards", () -> text(shownPage(days(month)), "網易") != null);
        // One mark per type on the 13th: subscription and listing.
        assertEquals(2, marks(month, "2027-01-13").size());

        DrawerLayout drawer = openDrawer(month);
        View type = row(month, "新股上市");
        assertTrue(first(type, CheckBox.class).isChecked());
        // The tap flips the row's check box and saves the type as disabled straight away.
        type.performClick();
        assertFalse(first(type, CheckBox.class).isChecked());
        assertFalse(AppDataManager.getInstance(app).isCategoryEnabled(IPO_LISTING));
        // The day list still shows the listing while the drawer is open.
        assertNotNull(text(shownPage(days(month)), "網易"));

        month.onBackPressed();
        // A single wait covers the drawer closing, the mark count dropping to one and the
        // listing's card disappearing.
        until("the calendar to drop the type", () -> slid(drawer, false) && marks(month, "2027-01-13").size() == 1 && text(shownPage(days(month)), "網易") == null);
        assertNotNull(text(shownPage(days(month)), "美團"));
    }

    @Test
    public void aLanguageChosenInTheSettingsAppliesToTheOpenScreenAndTheNextOnes() throws Exception {
        storeTypes();
        MonthViewCalendarActivity month = monthView("2027-01-13", true);
        // The controller is kept because the language change recreates the activity, and the new
        // instance is reached through it.
        ActivityController<?> shown = controller(month);
        Activity settings = open(pick(month, "語言"));
        View english = text(root(settings), "English");
        while (!english.hasOnClickListeners()) english = (View) english.getParent();
        english.performClick();
        // Choosing a language closes the settings screen.
        until("the settings to close", settings::isFinishing);

        MonthViewCalendarActivity again = (MonthViewCalendarActivity) shown.get();
        // A new instance shows the month view was recreated rather than just updated.
        assertNotSame(month, again);
        settle();
        // The title switches to the English date format, still on the 13th.
        assertTrue(title(again), title(again).matches("13 Jan.* \\(Wed\\)"));
        assertTrue(highlighted(row(again, "Monthly")));
        again.findViewById(IdRes.monthYearTagger).performClick();
        YearViewCalendarActivity year = openNext();
        settle();
        // A year view opened afterwards uses the new language too.
        assertNotNull(text(root(year), "Jan"));
    }

    @Test
    public void downloadAndDataChangeBroadcastsReachTheOpenScreen() throws Exception {
        storeTypes();
        MonthViewCalendarActivity month = monthView("2027-01-13", true);
        settle();

        // the download services save what they fetched, then report
        EventTypeGroup forex = new EventTypeGroup();
        // The data is saved first, as the download services would, so the broadcasts find it
        // waiting when the screen reloads.
        forex.setGroupId(5);
        forex.setDisplayTc("外匯");
        db(() -> MiscDataAccess.saveEventTypeGroups(app, Collections.singletonList(forex)));
        // The new type goes into the new group 5.
        db(() -> ContentDataAccess.saveEventTypes(app, type(20, 16, 5, "議息", 0x808080)));
        storeContent(content("L1", IPO_LISTING, "2027-01-13T00:00", null, "網易", "9999"));
        LocalBroadcastManager hub = LocalBroadcastManager.getInstance(app);
        // Each broadcast's action is the service's class name; the extra reports success for one
        // service and failure for the other.
        hub.sendBroadcast(new Intent(GatewayDataDownLoadService.class.getName()).putExtra("GatewayDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG", true));
        hub.sendBroadcast(new Intent(MContentDataDownLoadService.class.getName()).putExtra("MContentDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG", false));
        // The wait needs both the update notice and the listing's card, which shows the screen
        // reloaded its data.
        until("the new data", () -> text(root(month), "日曆資料已更新") != null && text(shownPage(days(month)), "網易") != null);
        // The listing is the only event on the 13th, so there is exactly one mark.
        assertEquals(1, marks(month, "2027-01-13").size());
        // row asserts the drawer menu now has the new type's row, so the groups and types were
        // reloaded as well.
        row(month, "議息");

        // another screen saves a personal event
        storePersonal("P1", "會議", "2027-01-13T10:00", "2027-01-13T11:00", false);
        // The month view must still pick it up, showing its card and a second mark on the 13th.
        until("the event", () -> text(shownPage(days(month)), "會議") != null && marks(month, "2027-01-13").size() == 2);
    }
}
