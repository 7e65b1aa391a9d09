package shell;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.necer.ncalendar.calendar.NCalendar;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import alerts.PersonalEvent;
import app.base.ui.DrawerNavActivity;
import app.calendar.view.DayEventsProvider;
import app.clock.EventType;
import app.clock.EventTypeGroup;
import app.contentevent.TcContentEvent;
import app.data.calendar.CalendarRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.MiscDataAccess;
import app.data.calendar.PersonalEventRepository;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import callbacks.CalendarCallback;
import date.CalendarDate;
import entries.CalendarEntry;
import res.IdRes;

/**
 * The screens of the shell run as the app opens them, in Hong Kong time, on events stored through
 * the data layer. Each test starts as a new process would: no cached event types or groups.
 */
public abstract class ShellTestBase {
    /**
     * Screens opened through open() are destroyed after each test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<ActivityController<?>> opened = new ArrayList<>();
    private TimeZone zone;
    /** A task that throws off the main thread ends the app on a device: such a throw fails the test. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler handler;

    /**
     * These ids must match the types stored by storeTypes().
     */
    static final int IPO_LISTING = 7, IPO_SUBSCRIPTION = 5, HK_HOLIDAY = 11, MY_EVENTS = 19;
    /** The types' colours, as drawn. */
    static final int PURPLE = 0xFF7850C8, BLUE = 0xFF2878C8, RED = 0xFFE63C3C, GREEN = 0xFF3CAA3C;

    @Before
    public void newProcess() throws Exception {
        zone = TimeZone.getDefault();
        // Every date the tests write is Hong Kong local time, so day boundaries do not depend on
        // the machine. The old zone is restored afterwards.
        setZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // A throw on any thread is recorded here and fails the test in endProcess.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        clearCaches();
    }

    /** The app's in-process caches of types and groups (static fields, which outlive a test in the test JVM). */
    public static void clearCaches() throws Exception {
        // Reset so a test sees only the types and groups it stores itself.
        Field groups = DrawerNavActivity.class.getDeclaredField("cachedEvents");
        groups.setAccessible(true);
        groups.set(null, new ArrayList<>());
        Field types = ContentDataAccess.class.getDeclaredField("cachedEventTypes");
        types.setAccessible(true);
        ((List<?>) types.get(null)).clear();
    }

    @After
    public void endProcess() throws Exception {
        // Screens already finished or recreated may be destroyed already. The rest are destroyed
        // and their due work run before the database closes.
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        idle();
        db(() -> CalendarRepository.CalendarDatabaseProvider.closeDatabase());
        setZone(zone);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // This is thrown last, so the zone and handler are restored even when it fails.
        if (!crashes.isEmpty()) throw new AssertionError("a background task threw", crashes.get(0));
    }

    private static void setZone(TimeZone zone) {
        TimeZone.setDefault(zone);
        // Joda keeps its own default zone apart from java.util's, so both are set.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /**
     * One thread runs the data calls one at a time in submission order. It is a daemon so it does
     * not keep the JVM alive.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(run -> {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        return thread;
    });

    /** Runs a data-layer call off the main thread, as Room requires. */
    protected static <T> T db(Callable<T> call) throws Exception {
        // get() blocks until the call ends and rethrows its failure wrapped in an
        // ExecutionException.
        return WORKER.submit(call).get();
    }

    protected static void db(Runnable call) throws Exception {
        WORKER.submit(call).get();
    }

    static Date at(String isoDateTime) {
        return new CalendarDate(isoDateTime).toDate();
    }

    static EventType type(int id, int position, int group, String name, int rgb) {
        // The colour is split into bytes and alpha is dropped: 0xFF7850C8 gives 120, 80, 200.
        EventType type = new EventType(id, position, name, name, name, "", rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, "active");
        type.setGroupId(group);
        return type;
    }

    /** The type groups and types of the side menu: stocks (IPO listing and subscription), holidays, personal. */
    void storeTypes() throws Exception {
        List<EventTypeGroup> groups = new ArrayList<>();
        // Group ids 2, 3 and 4 are the groups the types below point to.
        for (Object[] g : new Object[][]{{2, "股票"}, {3, "假期"}, {4, "個人"}}) {
            EventTypeGroup group = new EventTypeGroup();
            group.setGroupId((Integer) g[0]);
            group.setDisplayTc((String) g[1]);
            groups.add(group);
        }
        db(() -> MiscDataAccess.saveEventTypeGroups(app, groups));
        db(() -> ContentDataAccess.saveEventTypes(app,
                type(IPO_SUBSCRIPTION, 4, 2, "新股認購", PURPLE),
                type(IPO_LISTING, 5, 2, "新股上市", BLUE),
                type(HK_HOLIDAY, 9, 3, "香港假期", RED),
                type(MY_EVENTS, 15, 4, "我的事件", GREEN)));
    }

    /** 13 Jan 2027: an IPO subscription, six IPO listings, a personal day trip (12th-14th) and a meeting. */
    void storeDay() throws Exception {
        storeTypes();
        storeContent(content("S1", IPO_SUBSCRIPTION, "2027-01-13T00:00", null, "美團", "3690"),
                content("L1", IPO_LISTING, "2027-01-13T00:00", null, "網易", "9999"),
                content("L2", IPO_LISTING, "2027-01-13T00:00", null, "京東", "9618"),
                content("L3", IPO_LISTING, "2027-01-13T00:00", null, "百度", "9888"),
                content("L4", IPO_LISTING, "2027-01-13T00:00", null, "阿里", "9988"),
                content("L5", IPO_LISTING, "2027-01-13T00:00", null, "小米", "1810"),
                content("L6", IPO_LISTING, "2027-01-13T00:00", null, "快手", "1024"),
                content("H1", HK_HOLIDAY, "2027-01-20T00:00", null, "假期", null));
        storePersonal("P1", "旅行", "2027-01-12T00:00", "2027-01-14T00:00", true);
        storePersonal("P2", "會議", "2027-01-13T10:00", "2027-01-13T11:00", false);
    }

    /** A content event in the default language's (Traditional Chinese) table; without an end, of the whole day. */
    static TcContentEvent content(String id, int type, String start, String end, String name, String code) {
        // A null end stores the event with a null end and the all-day flag set.
        return new TcContentEvent(id, name, name, name, at(start), end == null ? null : at(end), end == null, type, code, null, "");
    }

    protected void storeContent(TcContentEvent... events) throws Exception {
        db(() -> EventDataAccess.saveContentEvents(app, events));
    }

    void storePersonal(String id, String title, String start, String end, boolean dateOnly) throws Exception {
        PersonalEvent event = new PersonalEvent(at(start), at(end), dateOnly, title, "", "", 0, 0);
        event.setEventId(id);
        db(() -> PersonalEventRepository.addPersonalEvent(app, event));
    }

    /** Opens the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the screen through create, start and resume.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return (T) screen.get();
    }

    /** A screen to start the app's screens from, as the splash screen does. */
    Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next activity the app has started, opened (the intent is returned too, in started[0]). */
    protected <T extends Activity> T openNext(Intent... started) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        // started is an out-parameter. Pass a one-element array to get the intent back.
        if (started.length > 0) started[0] = next;
        return open(next);
    }

    ActivityController<?> controller(Activity screen) {
        // Matched by identity, and only among screens opened through open().
        for (ActivityController<?> c : opened) if (c.get() == screen) return c;
        throw new AssertionError(screen + " not opened here");
    }

    /** Runs the main thread's due work, and its clock on by a frame or two (for animations). */
    protected static void idle() {
        // This also moves the main looper's clock on by 50 ms, so delayed posts and animation
        // frames come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the main thread and the background tasks run until the condition holds (at most 15 s). */
    protected static void until(String what, BooleanSupplier done) throws InterruptedException {
        // 1500 passes of 10 ms sleep give at least 15 s. The sleep lets the worker and the app's
        // threads run between checks.
        for (int i = 0; i < 1500; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the main thread and the background tasks run for a while. */
    protected static void settle() throws InterruptedException {
        // About 300 ms in all.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(30);
        }
        idle();
    }

    protected static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static <T extends View> T first(View view, Class<T> type) {
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first shown text view under the view whose text holds the given text, or null. */
    static TextView text(View view, String text) {
        for (TextView t : all(view, TextView.class)) {
            // Hidden views are skipped, and a part of the text is enough to match, as with "顯示更多
            // (1)".
            if (t.isShown() && t.getText().toString().contains(text)) return t;
        }
        return null;
    }

    /** The shown texts under the view, each followed by " | ". */
    protected static String shownText(View view) {
        StringBuilder all = new StringBuilder();
        for (TextView t : all(view, TextView.class)) {
            // Empty texts add nothing, so blank labels do not shift the expected strings.
            if (t.isShown() && t.getText().length() > 0) all.append(t.getText()).append(" | ");
        }
        return all.toString();
    }

    /** The month view, opened on the day (in month or week mode) as the app's other screens open it. */
    MonthViewCalendarActivity monthView(String day, boolean monthMode) throws Exception {
        // Launched through the app's own launcher, so the intent carries the same extras as in the
        // app.
        MonthViewCalendarActivity.launchWithMode(caller(), at(day), monthMode);
        MonthViewCalendarActivity screen = openNext();
        settle();
        return screen;
    }

    /** The colours of the marks the month grid draws on the day. */
    static Set<Integer> marks(MonthViewCalendarActivity screen, String day) {
        Set<Integer> colours = new HashSet<>();
        try {
            Field callback = NCalendar.class.getDeclaredField("callback");
            callback.setAccessible(true);
            // Reads the marks the grid's callback returns for the day, not the drawn pixels.
            for (CalendarEntry mark : ((CalendarCallback) callback.get(screen.getCalendar())).getEventsForDate(new CalendarDate(day))) {
                colours.add(mark.getColor());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return colours;
    }

    /** The colour each day number of a year view's mini-month is drawn in. */
    static Map<String, Integer> dayColours(View month) {
        Map<String, Integer> colours = new HashMap<>();
        // The canvas has no bitmap and records only drawText. If a number is drawn twice, the last
        // colour wins.
        first(month, DayEventsProvider.class).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.put(text, paint.getColor());
            }
        });
        return colours;
    }

    /** The mini-months of the year the year view shows. */
    static ViewGroup months(Activity yearView) {
        return shownPage(yearView.findViewById(IdRes.yearPager)).findViewById(IdRes.monthsContainer);
    }

    /** The title of the top menu: the selected date, or the year. */
    static String title(Activity screen) {
        return ((TextView) screen.findViewById(IdRes.dateText)).getText().toString();
    }

    static ViewPager days(Activity screen) {
        return first(screen.findViewById(IdRes.event_list_pager), ViewPager.class);
    }

    /** The page the pager shows, once it has slid there (each pass is a frame of its slide). */
    static View shownPage(ViewPager pager) {
        for (int frame = 0; frame < 100; frame++) {
            idle();
            // Each pass advances the slide one step. The page whose left edge equals the scroll
            // offset is the one in view, tried for up to 100 frames.
            pager.computeScroll();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Opens the drawer as the user does, with the toolbar's navigation button. */
    static DrawerLayout openDrawer(Activity screen) throws InterruptedException {
        Toolbar bar = first(root(screen), Toolbar.class);
        first(bar, ImageButton.class).performClick();
        DrawerLayout drawer = screen.findViewById(IdRes.drawer_layout);
        until("the drawer to open", () -> slid(drawer, true));
        return drawer;
    }

    /** Whether the drawer has slid open (closed); each call is a frame of its slide. */
    static boolean slid(DrawerLayout drawer, boolean open) {
        // computeScroll advances the drawer's slide by a frame.
        drawer.computeScroll();
        return drawer.isDrawerOpen(GravityCompat.START) == open;
    }

    /** The side menu's row with the title, scrolled into view as the user would. */
    static View row(Activity screen, String title) {
        RecyclerView menu = screen.findViewById(IdRes.recycler_view);
        View row = null;
        // The list lays out only visible rows, so it is searched scrolled to its top, then to its
        // bottom.
        for (int end = 0; row == null && end < 2; end++) {
            menu.scrollToPosition(end == 0 ? 0 : menu.getAdapter().getItemCount() - 1);
            idle();
            for (TextView t : all(menu, TextView.class)) {
                // The title must match exactly. The last match wins.
                if (t.getText().toString().equals(title)) row = t;
            }
        }
        assertTrue("no row " + title, row != null);
        while (!row.isClickable()) row = (View) row.getParent();
        return row;
    }

    /** Whether the row is drawn as the current screen's (its highlight background). */
    static boolean highlighted(View row) {
        // The current screen's row has a plain colour background of rgb(245, 245, 245).
        return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() == Color.rgb(245, 245, 245);
    }

    protected static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    static List<Integer> list(Integer... values) {
        return Arrays.asList(values);
    }
}
