package lists;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.base.ui.DrawerNavActivity;
import app.clock.EventType;
import app.clock.EventTypeGroup;
import app.contentevent.ContentEventItem2;
import app.data.calendar.CalendarRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.MiscDataAccess;
import date.CalendarDate;

/**
 * The list, search, information, option-menu and language screens, started with the intents the
 * app uses, in Hong Kong time, on data stored through the data layer; each test starts as a new
 * process would (no cached types or groups) in the default language, Traditional Chinese.
 */
abstract class ListsTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private TimeZone zone;

    @Before
    public void newProcess() throws Exception {
        zone = TimeZone.getDefault();
        setZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        Field groups = DrawerNavActivity.class.getDeclaredField("cachedEvents");
        groups.setAccessible(true);
        groups.set(null, new ArrayList<>());
        Field types = ContentDataAccess.class.getDeclaredField("cachedEventTypes");
        types.setAccessible(true);
        ((List<?>) types.get(null)).clear();
    }

    @After
    public void endProcess() throws Exception {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        idle();
        db(() -> CalendarRepository.CalendarDatabaseProvider.closeDatabase());
        setZone(zone);
    }

    private static void setZone(TimeZone zone) {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /** A data-layer call off the main thread, as Room requires. */
    static <T> T db(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    static void db(Runnable call) throws Exception {
        Executors.newSingleThreadExecutor().submit(call).get();
    }

    static EventType type(int id, int position, int group, String name, int rgb) {
        EventType type = new EventType(id, position, name, name + " sc", name + " en", "", rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, "active");
        type.setGroupId(group);
        return type;
    }

    /** Stores the type groups (ids 2, 3, ...) and the types, each naming its group. */
    void storeTypes(int groupCount, EventType... types) throws Exception {
        List<EventTypeGroup> groups = new ArrayList<>();
        for (int id = 2; id < 2 + groupCount; id++) {
            EventTypeGroup group = new EventTypeGroup();
            group.setGroupId(id);
            groups.add(group);
        }
        db(() -> MiscDataAccess.saveHolidays(app, groups));
        db(() -> ContentDataAccess.saveEventTypes(app, types));
    }

    /** A content event of the default language's table, on the day given in days from today at 10:00. */
    static ContentEventItem2 content(String id, int type, int days, String name, String code) {
        CalendarDate start = CalendarDate.now().startOfDay().plusDays(days).plusHours(10);
        return new ContentEventItem2(id, name, name, name, start.toDate(), start.plusHours(1).toDate(), false, type, code, null, "");
    }

    void storeContent(ContentEventItem2... events) throws Exception {
        db(() -> EventDataAccess.saveContentEvents(app, events));
    }

    /** Opens the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return (T) screen.get();
    }

    /** The screen of that type opened first, as it is now (after a recreate, the new one). */
    Activity latest(Class<? extends Activity> type) {
        for (ActivityController<?> screen : opened) if (type.isInstance(screen.get())) return screen.get();
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }

    /** The activity the app has started last, opened (the intent is returned too, in started[0]). */
    <T extends Activity> T openNext(Intent... started) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        if (started.length > 0) started[0] = next;
        return open(next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread and the background tasks run until the condition holds (at most 15 s). */
    static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the main thread and the background tasks run for a while. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(30);
        }
        idle();
    }

    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        for (TextView t : all(view, TextView.class)) {
            if (t.isShown() && t.getText().length() > 0) text.append(t.getText()).append(" | ");
        }
        return text.toString();
    }

    /** The shown text view under the view whose text contains the given text. */
    static TextView text(View view, String text) {
        for (TextView t : all(view, TextView.class)) {
            if (t.isShown() && t.getText().toString().contains(text)) return t;
        }
        throw new AssertionError("no \"" + text + "\" in " + shownText(view));
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }
}
