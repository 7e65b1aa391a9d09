package shell;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ProbeTest extends ShellTestBase {
    @Test
    public void probe() throws Exception {
        storeTypes();
        storeContent(content("C1", IPO_LISTING, "2027-01-13T00:00", null, "網易", "9999"),
                content("C2", IPO_SUBSCRIPTION, "2027-01-13T00:00", null, "美團", "3690"),
                content("C3", HK_HOLIDAY, "2027-01-20T00:00", null, "假期", null));
        storePersonal("P1", "旅行", "2027-01-12T00:00", "2027-01-14T00:00", true);
        storePersonal("P2", "會議", "2027-01-13T10:00", "2027-01-13T11:00", false);
        MonthViewCalendarActivity.launchWithMode(caller(), at("2027-01-13T00:00"), true);
        Activity mv = openNext();
        settle(); Thread.sleep(500); settle();
        System.out.println("TEXT: " + shownText(root(mv)));
        shot(mv, "/tmp/probe/mv.png");
        androidx.appcompat.widget.Toolbar tb = first(root(mv), androidx.appcompat.widget.Toolbar.class);
        for (int i = 0; i < tb.getChildCount(); i++) System.out.println("TB " + i + " " + tb.getChildAt(i));
    }

    static void shot(Activity a, String path) throws Exception {
        View root = root(a);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(path)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
