package lists;

import android.app.Activity;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.clock.EventType;
import app.clock.EventTypeGroup;
import app.contentevent.TcContentEvent;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.MiscDataAccess;
import date.CalendarDate;
import shell.ShellTestBase;

/**
 * The list, search, information, option-menu and language screens, started with the intents the
 * app uses, in Hong Kong time, on data stored through the data layer; each test starts as a new
 * process would (no cached types or groups) in the default language, Traditional Chinese.
 */
abstract class ListsTestBase extends ShellTestBase {
    static EventType type(int id, int position, int group, String name, int rgb) {
        // rgb is split into its red, green and blue bytes; for example 0x30A030 gives 48, 160 and
        // 48. The simplified Chinese and English names get suffixes so each language's name is
        // distinct.
        EventType type = new EventType(id, position, name, name + " sc", name + " en", "", rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, "active");
        type.setGroupId(group);
        return type;
    }

    /** Stores the type groups (ids 2, 3, ...) and the types, each naming its group. */
    void storeTypes(int groupCount, EventType... types) throws Exception {
        List<EventTypeGroup> groups = new ArrayList<>();
        // Group ids start at 2. A groupCount of 2 gives groups 2 and 3, and each type's group
        // argument must fall in that range.
        for (int id = 2; id < 2 + groupCount; id++) {
            EventTypeGroup group = new EventTypeGroup();
            group.setGroupId(id);
            groups.add(group);
        }
        db(() -> MiscDataAccess.saveEventTypeGroups(app, groups));
        db(() -> ContentDataAccess.saveEventTypes(app, types));
    }

    /** A content event of the default language's table, on the day given in days from today at 10:00. */
    static TcContentEvent content(String id, int type, int days, String name, String code) {
        // Starts at 10:00 on the day that many days from today and lasts one hour. One name is
        // used for all three descriptions.
        CalendarDate start = CalendarDate.now().startOfDay().plusDays(days).plusHours(10);
        return new TcContentEvent(id, name, name, name, start.toDate(), start.plusHours(1).toDate(), false, type, code, null, "");
    }

    /** The screen of that type opened first, as it is now (after a recreate, the new one). */
    Activity latest(Class<? extends Activity> type) {
        // Screens are searched in the order they were opened, and the first match wins.
        // screen.get() returns the current instance, which after a recreate is the new one.
        for (ActivityController<?> screen : opened) if (type.isInstance(screen.get())) return screen.get();
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }
}
