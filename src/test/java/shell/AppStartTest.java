/*
 * Starts the launcher intent, then repeatedly runs the main looper and the services and activities
 * the app asks for, until MonthViewCalendarActivity is reached. It then moves the day pager to the
 * server's day and polls the visible text. Robolectric only records started services and
 * activities, so step builds each one from its component class name. Every activity opened is
 * added to screens, which appears in the failure message and in the printed output.
 */
package shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import date.CalendarDate;
import org.joda.time.DateTimeZone;
import network.StandIn;
import server.CalendarServer;
import time.DateUtils;

/**
 * The app started as the launcher would, against the stand-in server, as far as the month view.
 * It is also the README's start command: it prints the screens passed and the month view's text
 * and saves a screenshot as target/month-view.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> screens = new ArrayList<>();

    @Test
    public void launcherReachesTheMonthViewShowingTheServersEventOnItsDay() throws Exception {
        // The device is in the market's zone, as the app's users are (Hong Kong).
        TimeZone zone = TimeZone.getDefault();
        // Both the java.util and the Joda defaults are set, and finally restores them even when
        // launch fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Hong_Kong"));
        try {
            launch();
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
        }
    }

    private void launch() throws Exception {
        // Called for its effect: the server is started, the app's URLs point at it, and it is
        // reset.
        StandIn.server();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Allows up to 1200 steps of at least 50 ms each, about a minute, and stops at the first
        // MonthViewCalendarActivity.
        for (int i = 0; i < 1200 && !(screen instanceof MonthViewCalendarActivity); i++) {
            screen = step(screen);
        }
        assertTrue("stopped at " + screens, screen instanceof MonthViewCalendarActivity);

        // The server's IPO subscription day: the day list is swiped there, as the user would.
        CalendarDate day = new CalendarDate(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(CalendarServer.day(2)));
        // The first ViewPager found depth-first under the decor view.
        ViewPager days = find(screen.getWindow().getDecorView(), ViewPager.class);
        // Moves one page per day from today's start to the server's day; for example, a day three
        // days ahead goes from item n to n+3, without animation.
        days.setCurrentItem(days.getCurrentItem() + DateUtils.daysBetween(CalendarDate.now().startOfDay(), day).getDays(), false);
        String text = "";
        // Steps up to 600 times until "網易" appears among the visible texts.
        for (int i = 0; i < 600 && !text.contains("網易"); i++) {
            step(screen);
            text = visibleText(screen.getWindow().getDecorView());
        }
        System.out.println("Screens passed: " + String.join(" -> ", screens));
        System.out.println("Month view text: " + text);
        View root = screen.getWindow().getDecorView();
        // A bitmap of the decor view's size; native graphics mode makes draw render real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target folder is resolved against the working directory and created if it is
        // missing.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/month-view.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Checked after the printout and the screenshot, so both are produced even when the text
        // is missing.
        assertTrue(text, text.contains("網易"));
    }

    /** Runs the main thread, the services and the activities the app has asked for, once. */
    private Activity step(Activity screen) throws Exception {
        // Runs posted main-thread work first, which may start services or activities.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        // Drains every recorded service start, building each service by class name and starting it
        // with startId 1.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        Thread.sleep(50);
        // Opens at most one recorded activity per step; otherwise the current screen stays.
        return next != null ? open(next) : screen;
    }

    private Activity open(Intent intent) throws Exception {
        // Needs an explicit intent; without a component, getComponent() returns null and this
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first view of the type, or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String visibleText(View view) {
        // A view that is not shown contributes nothing, and neither do its children.
        if (!view.isShown()) return "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Each non-empty TextView contributes its text followed by " | ".
            return text.length() > 0 ? text + " | " : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
