/*
 * Drives the event, bookmark and personal lists, search, the information page, the option menu and
 * the language setting under Robolectric, on a 360 by 720 dp screen. Each test stores types,
 * groups and events through the data-layer helpers, opens a screen with its intent, and polls with
 * until() while the screen loads. Rows are then read as joined text through shownText. Clicks are
 * checked through the next started intent on the shadow application, and results are passed back
 * with receiveResult. Events are placed relative to today's start, so expected values come from
 * CalendarDate.now rather than from fixed dates.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import alerts.Bookmark;
import alerts.PersonalEvent;
import app.clock.BaseEvent;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.GatewayEventDataAccess;
import app.data.calendar.PersonalEventRepository;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.EventList.BookmarkEventListActivity;
import calendar.etnet.com.base_app.EventList.EtnetEventListActivity;
import calendar.etnet.com.base_app.EventList.PersonalEventListActivity;
import calendar.etnet.com.base_app.InformationPage.InformationActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventItemView;
import calendar.etnet.com.base_app.MonthViewCalendar.EventList.EventItemWithTypeView;
import calendar.etnet.com.base_app.OptionMenu.OptionMenuActivity;
import calendar.etnet.com.base_app.R;
import calendar.etnet.com.base_app.Search.SearchActivity;
import calendar.etnet.com.base_app.Setting.AppSettingActivity;
import date.CalendarDate;
import event.GatewayEvent;
import searchbar.SearchBarView;
import settings.AppDataManager;

/** One test per job of the event lists, search, information page, option menu and language setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ListJobsTest extends ListsTestBase {
    /**
     * Type ids that serve both as stored type keys and as the type field of the content and
     * gateway events made below.
     */
    static final int SUBSCRIPTION = 5, LISTING = 7, ECONOMY = 3, MY_EVENTS = 19;

    /** Two groups: stocks (subscription, listing) and economy. */
    void storeStockTypes() throws Exception {
        // Subscription is first and listing second in group 2, and economy is first in group 3.
        // The picker therefore lists the two stock types, a separator, then economy and another
        // separator, five entries in all.
        storeTypes(2, type(SUBSCRIPTION, 1, 2, "新股認購", 0x7850C8), type(LISTING, 2, 2, "新股上市", 0x2878C8), type(ECONOMY, 1, 3, "經濟數據", 0x30A030));
    }

    /**
     * Makes a timed, not date-only, gateway event at 15:00 on the day that lies that many days
     * from today.
     */
    static GatewayEvent gateway(String id, int type, int days, String name) {
        GatewayEvent item = new GatewayEvent();
        item.setEventId(id);
        item.setEventType(type);
        item.setStartTime(CalendarDate.now().startOfDay().plusDays(days).plusHours(15).toDate());
        item.setDateOnly(false);
        item.setDescriptionTc(name);
        return item;
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.event_list);
    }

    /** The shown text of the row at that position, null while it is not laid out. */
    static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows the RecyclerView has not bound,
        // such as rows below the screen, so callers poll on it or stop their loops at it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : shownText(holder.itemView);
    }

    static String weekday(CalendarDate day) {
        // getDayOfWeek counts Monday as 1 and Sunday as 7, so subtracting one indexes this
        // Monday-first array.
        return new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"}[day.getDayOfWeek() - 1];
    }

    @Test
    public void etnetListShowsOneRowPerDayWithMonthAndWeekdayScrolledToTodayAndItsTitleOpensTheTypePicker() throws Exception {
        storeStockTypes();
        // Sixteen subscription days, from three days ago to twelve days ahead, with one event
        // each, so today's row sits at position 3.
        for (int days = -3; days <= 12; days++) storeContent(content("S" + days, SUBSCRIPTION, days, "認購" + days, "700"));
        // This listing event is of a type other than the one the list opens on, so the list leaves
        // it out.
        storeContent(content("L1", LISTING, 1, "上市", "700"));
        // This gateway event falls today and has the shown type, so it must join today's row
        // instead of adding a seventeenth row.
        db(() -> GatewayEventDataAccess.saveGatewayEvents(app, gateway("G0", SUBSCRIPTION, 0, "今日閘道")));

        EtnetEventListActivity screen = open(new Intent(app, EtnetEventListActivity.class));
        RecyclerView list = list(screen);
        // The 16 rows are the days from -3 to 12; the gateway event adds no row because it shares
        // day 0.
        until("the subscription days", () -> list.getAdapter().getItemCount() == 16);
        assertEquals("新股認購", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());

        // scrolled to today, whose row holds the gateway event and the content event of that day
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        // Position 3 is day 0, the fourth of the days stored from day -3.
        assertEquals(3, first);
        CalendarDate today = CalendarDate.now().startOfDay();
        String todayRow = row(list, 3);
        // A row starts with the day of the month, the month followed by 月, and the weekday in
        // brackets, each part separated by " | ".
        assertTrue(todayRow, todayRow.contains(today.getDayOfMonth() + " | " + today.getMonth() + "月 (" + weekday(today) + ") | "));
        assertTrue(todayRow, todayRow.contains("認購0") && todayRow.contains("今日閘道"));
        assertFalse(todayRow, todayRow.contains("上市"));

        // the month header tops each row that starts a month
        for (int position = 4; position < 16 && list.findViewHolderForAdapterPosition(position) != null; position++) {
            // Position p holds the day p - 3 days from today; for example, position 5 is the day
            // after tomorrow.
            CalendarDate day = today.plusDays(position - 3);
            TextView header = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.month_header);
            // The header is visible exactly when the day's month differs from the previous day's,
            // which happens on the 1st of a month.
            assertEquals(day.getMonth() != day.plusDays(-1).getMonth(), header.getVisibility() == View.VISIBLE);
            if (header.isShown()) assertEquals(day.getMonth() + "月", header.getText().toString());
        }

        // Tapping the title starts the option menu, with the current type passed as the
        // preselected position.
        screen.findViewById(R.id.header_title).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(OptionMenuActivity.class.getName(), picker.getComponent().getClassName());
        // Position 0 is the subscription type, the first entry in the menu data.
        assertEquals(0, picker.getIntExtra("OPTION_MENU_ACTIVITY_PRESELECTED_POSITION", -1));
        // The menu data holds the five entries: three types and two separators.
        assertEquals(5, ((List<?>) picker.getSerializableExtra("OPTION_MENU_ACTIVITY_DATA")).size());
    }

    @Test
    public void optionMenuShowsGroupsWithSeparatorsChecksThePreselectedRowAndReturnsTheTappedChoice() throws Exception {
        storeStockTypes();
        storeContent(content("S1", SUBSCRIPTION, 1, "認購", "700"), content("E1", ECONOMY, 2, "失業率", null));
        EtnetEventListActivity screen = open(new Intent(app, EtnetEventListActivity.class));
        // At first only the subscription event is shown, as one row for its day.
        until("the groups", () -> list(screen).getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.header_title).performClick();
        // The for-result record keeps the intent and its request code, so the menu's result can be
        // routed back to this screen later.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Launches the menu from the captured intent, as the system would.
        OptionMenuActivity menu = open(picker.intent);

        RecyclerView rows = first(root(menu), RecyclerView.class);
        until("the options", () -> rows.getAdapter().getItemCount() == 5);
        assertEquals("選擇類別", ((TextView) menu.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("新股認購 | 新股上市 | 經濟數據 | ", shownText(rows));
        // View type 1 marks a separator, and the separators sit after each group, at positions 2
        // and 4.
        for (int position : new int[]{2, 4}) assertEquals(1, rows.getAdapter().getItemViewType(position));
        // Position 2 is a separator, so only the type rows 0, 1 and 3 are checked for the tick.
        assertTrue(checked(rows, 0) && !checked(rows, 1) && !checked(rows, 3));

        // Position 3 is the economy type.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        until("the check", () -> checked(rows, 3));
        // The main looper is advanced in 100 ms steps on each poll, so any delayed finish of the
        // menu can run.
        until("the result", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return menu.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());

        // Robolectric does not deliver activity results by itself; receiveResult hands the menu's
        // result intent to the list screen.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(menu).getResultIntent());
        // The title switches to economy, and the list reloads to show E1, stored two days ahead.
        until("the economy list", () -> "經濟數據".contentEquals(((TextView) screen.findViewById(R.id.header_title)).getText())
                && row(list(screen), 0) != null && row(list(screen), 0).contains("失業率"));
    }

    @Test
    public void bookmarkListShowsOnlyTheBookmarkedEventsByDay() throws Exception {
        storeStockTypes();
        // Two subscription events on the same day, of which only S1 is bookmarked.
        storeContent(content("S1", SUBSCRIPTION, 1, "已存認購", "700"), content("S2", SUBSCRIPTION, 1, "未存認購", "5"));
        // Two gateway events two days ahead, of which only G1 is bookmarked.
        db(() -> GatewayEventDataAccess.saveGatewayEvents(app, gateway("G1", LISTING, 2, "已存閘道"), gateway("G2", LISTING, 2, "未存閘道")));
        // A bookmark names an event by its id together with its type.
        db(() -> BookmarkRepository.addBookmark(app, new Bookmark("S1", SUBSCRIPTION)));
        db(() -> BookmarkRepository.addBookmark(app, new Bookmark("G1", LISTING)));

        BookmarkEventListActivity screen = open(new Intent(app, BookmarkEventListActivity.class));
        RecyclerView list = list(screen);
        // Two rows are expected: day 1 holding S1 and day 2 holding G1. Waiting for row 1's holder
        // makes sure both rows are bound before their text is read.
        until("the bookmarked days", () -> list.getAdapter().getItemCount() == 2 && row(list, 1) != null);
        assertEquals("我的書籤", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        assertTrue(row(list, 0), row(list, 0).contains("已存認購") && !row(list, 0).contains("未存"));
        assertTrue(row(list, 1), row(list, 1).contains("已存閘道") && !row(list, 1).contains("未存"));
    }

    @Test
    public void anEmptyEventOrBookmarkListSaysSo() throws Exception {
        storeStockTypes();
        // With types stored but no events, each list shows its own empty text.
        EtnetEventListActivity events = open(new Intent(app, EtnetEventListActivity.class));
        until("the event list's empty text", () -> shownText(root(events)).contains("未有事件"));
        BookmarkEventListActivity bookmarks = open(new Intent(app, BookmarkEventListActivity.class));
        until("the bookmark list's empty text", () -> shownText(root(bookmarks)).contains("未有書籤"));
    }

    @Test
    public void personalListShowsTimedAndAllDayEventsOnEachOfTheirDaysAndItsButtonCreatesOneInTheDetail() throws Exception {
        // One group, id 2, with the personal type in position 1.
        storeTypes(1, type(MY_EVENTS, 1, 2, "我的事項", 0x3CAA3C));
        CalendarDate start = CalendarDate.now().startOfDay().plusDays(2);
        // A timed trip from 09:00 on start to 18:00 two days later, so it covers three days:
        // start, start + 1 and start + 2.
        PersonalEvent trip = new PersonalEvent(start.plusHours(9).toDate(), start.plusDays(2).plusHours(18).toDate(), false, "旅行", "", "", 0, 0);
        // an all-day event over three days, its end stored as the detail saves it: the last millisecond of its last day
        PersonalEvent leave = new PersonalEvent(start.plusDays(4).toDate(), start.plusDays(7).minusMillis(1).toDate(), true, "休假", "", "", 0, 0);
        leave.setEventId(trip.getEventId() + "1"); // made in the same millisecond, it would take the trip's id
        db(() -> PersonalEventRepository.addPersonalEvent(app, trip));
        db(() -> PersonalEventRepository.addPersonalEvent(app, leave));

        PersonalEventListActivity screen = open(new Intent(app, PersonalEventListActivity.class));
        RecyclerView list = list(screen);
        // Six rows are expected: three for the trip and three for the leave. start + 3 has no
        // event and gets no row, and the leave's end one millisecond before midnight keeps start +
        // 7 out.
        until("the six days", () -> list.getAdapter().getItemCount() >= 6 && row(list, 5) != null);
        assertEquals(6, list.getAdapter().getItemCount());
        for (int day = 0; day < 6; day++) {
            // Rows 0 to 2 are start + 0 to 2, and rows 3 to 5 skip the empty day; for example, row
            // 3 is start + 4.
            CalendarDate date = start.plusDays(day < 3 ? day : day + 1);
            assertTrue(row(list, day), row(list, day).contains(date.getDayOfMonth() + " | " + date.getMonth() + "月 (" + weekday(date) + ") | " + (day < 3 ? "旅行" : "休假")));
        }

        // The floating button opens the detail screen with a new personal event.
        screen.findViewById(R.id.fab).performClick();
        until("the detail", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent[] started = new Intent[1];
        // started receives the intent that the detail screen was opened with, and it is read back
        // below.
        EventDetailActivity detail = openNext(started);
        PersonalEvent created = (PersonalEvent) started[0].getSerializableExtra("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG");
        assertTrue(created.getTitle() == null || created.getTitle().isEmpty());
        // The new event must get an id of its own, not the stored trip's.
        assertFalse(trip.getEventId().equals(created.getEventId()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aRowOpensItsEventDetailAndTheSearchButtonOpensSearch() throws Exception {
        storeStockTypes();
        storeContent(content("S1", SUBSCRIPTION, 0, "認購", "700"));
        EtnetEventListActivity screen = open(new Intent(app, EtnetEventListActivity.class));
        RecyclerView list = list(screen);
        until("the row", () -> row(list, 0) != null);

        // The click goes to the event's view inside the day row, not to the row itself.
        all(list, EventItemWithTypeView.class).get(0).performClick();
        until("the detail", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The opened event travels as a Serializable extra, and its id shows which event was
        // opened.
        assertEquals("S1", ((BaseEvent) detail.getSerializableExtra("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG")).getEventId());

        // The search button starts the search screen at once, so no wait is needed before reading
        // the started intent.
        screen.findViewById(R.id.search_button).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsTheCodesEventsByDateFromTheLatestPastOneEachOpeningItsDetailOrShowsTheEmptyText() throws Exception {
        storeStockTypes();
        // Eleven events, one every four days from day -20 to day 20, all with code 9999. The day-4
        // event is of the listing type, so position 0 is day -20, position 5 is today and position
        // 6 is day 4.
        for (int days = -20; days <= 20; days += 4) storeContent(content("S" + days, days == 4 ? LISTING : SUBSCRIPTION, days, "網易" + days, "9999"));
        // Another code, 700, which the 9999 search must leave out.
        storeContent(content("L1", LISTING, 1, "騰訊", "700"));
        SearchActivity screen = open(new Intent(app, SearchActivity.class));
        SearchBarView bar = first(root(screen), SearchBarView.class);
        RecyclerView results = screen.findViewById(R.id.result_list);

        // The query is entered as five digits, matching the 09999 the header shows.
        bar.getSearchView().setQuery("09999", true);
        until("the results", () -> results.getAdapter().getItemCount() == 11 && results.findViewHolderForAdapterPosition(6) != null
                && shownText(results.findViewHolderForAdapterPosition(6).itemView).contains("新股上市"));
        // The header shows the padded code and the name of the earliest event, the one from 20
        // days ago.
        assertEquals("09999 網易-20", ((TextView) screen.findViewById(R.id.result_header)).getText().toString());
        // the latest date begun (today) tops the list, the coming ones follow
        assertEquals(5, ((LinearLayoutManager) results.getLayoutManager()).findFirstVisibleItemPosition());

        // Row 6 is day 4, the listing event S4.
        all(results.findViewHolderForAdapterPosition(6).itemView, EventItemView.class).get(0).performClick();
        until("the detail", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("S4", ((BaseEvent) detail.getSerializableExtra("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG")).getEventId());

        // No stored event carries this code, so the search reaches its empty state.
        bar.getSearchView().setQuery("1234", true);
        until("the empty text", () -> screen.findViewById(R.id.empty_text).isShown());
        assertEquals("找不到相關事件", ((TextView) screen.findViewById(R.id.empty_text)).getText().toString());
        // The results list is hidden while the empty text shows.
        assertFalse(results.isShown());
    }

    @Test
    public void informationPageShowsTheTypesWithTheirColoursNamesAndDescriptions() throws Exception {
        // type 1 may be listed but has no description, so its row stays hidden; type 5 is not listed
        storeTypes(2, type(ECONOMY, 3, 2, "經濟數據", 0x30A030), type(1, 1, 2, "新股", 0x7850C8), type(SUBSCRIPTION, 0, 2, "新股認購", 0x2878C8));
        InformationActivity screen = open(new Intent(app, InformationActivity.class));
        RecyclerView rows = first(root(screen), RecyclerView.class);
        until("the types", () -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null);

        assertEquals("返回 | 關於 | 經濟數據 | 經濟數據公佈日期 | 資料只供參考。 | ", shownText(root(screen)).replace("Ad | ", ""));
        // Row 1 is economy's, and its flag is tinted with the stored colour.
        ImageView flag = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flag_image);
        // type() splits the colour into red, green and blue, and Color.rgb puts them back together
        // to match the tint.
        assertEquals(Color.rgb(0x30, 0xA0, 0x30), ImageViewCompat.getImageTintList(flag).getDefaultColor());
    }

    @Test
    public void languageSettingOffersTheThreeLanguagesStoresTheChoiceAndRecreatesOpenScreensInIt() throws Exception {
        storeTypes(1, type(1, 1, 2, "新股", 0x7850C8));
        // A screen opened before the change, used to check that it is recreated.
        InformationActivity open = open(new Intent(app, InformationActivity.class));
        AppSettingActivity setting = open(new Intent(app, AppSettingActivity.class));
        RecyclerView rows = first(root(setting), RecyclerView.class);
        until("the languages", () -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null);
        // Each language is listed in its own script.
        assertEquals("返回 | 語言 | 繁體中文 | 简体中文 | English | ", shownText(rows.getRootView()).replace("Ad | ", ""));
        // Traditional Chinese, the default language, is the one ticked.
        assertTrue(checked(rows, 0) && !checked(rows, 1) && !checked(rows, 2));

        // Position 2 is English.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        until("the choice", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return setting.isFinishing();
        });
        assertEquals("en", AppDataManager.getInstance(app).getLanguage());
        // The earlier page is destroyed, and latest finds the page made in its place among the
        // opened screens.
        assertTrue(open.isDestroyed());
        until("the page in English", () -> shownText(root(latest(InformationActivity.class))).contains("About | "));
    }

    static boolean checked(RecyclerView rows, int position) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        // A row counts as checked only while its tick view is VISIBLE, and an unbound row reads as
        // unchecked.
        return row != null && row.itemView.findViewById(R.id.itemCheck).getVisibility() == View.VISIBLE;
    }

    static <T extends View> T first(View view, Class<T> type) {
        // get(0) fails when no view of that type is found.
        return all(view, type).get(0);
    }
}
