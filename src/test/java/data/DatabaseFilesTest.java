/*
 * Exercises the two database files through the repositories on the base class's worker thread. One
 * test strips Room's bookkeeping from an existing main file and reopens it. The other fills the
 * prepopulated file with an alert, a bookmark and a personal event, copies it over the main file
 * and reads everything back. Each test closes the main database before touching the file directly,
 * so no open connection holds the old file while it is edited or replaced.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.ContentDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.SettingsDataAccess;
import app.data.calendar.CalendarRepository.PrepopulatedRepository.PrepopulatedDataAccess;
import settings.SettingsEntity;

/**
 * The two database files: Room opens and validates the main one, and the prepopulated one, filled
 * with the seed data and the user's data, opens in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseFilesTest extends DataTestBase {

    @Test
    public void anExistingMainDatabaseIsValidatedAgainstTheSchemaWhenOpened() throws Exception {
        // Writing a bookmark creates the main file with its tables; closing it afterwards releases
        // the file so the raw SQLite handle below can change it.
        bg(() -> BookmarkRepository.addBookmark(context, new Bookmark("E1", 7)));
        bg(CalendarDatabaseProvider::closeDatabase);
        // without the version and the stored identity Room treats the file as new, and since it
        // already holds tables it validates every one of them before use
        File file = context.getDatabasePath("CalendarDatabase");
        // Dropping room_master_table removes the stored identity and setVersion(0) clears the user
        // version, the two things the comment above says Room reads to recognise the file.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("DROP TABLE room_master_table");
        raw.setVersion(0);
        raw.close();

        // The bookmark written before the tampering is still read back, so validation accepted the
        // existing tables and kept their rows.
        assertEquals(1, bg(() -> BookmarkRepository.getBookmarks(context)).size());
    }

    @Test
    public void thePrepopulatedDatabaseTakesTheUsersDataAndReplacesTheMainOne() throws Exception {
        PersonalEvent personal = new PersonalEvent();
        Alert alert = new Alert(60000L, personal.getEventId(), personal.getEventType());
        // The row id returned by the insert is set on the alert so the same row can be fetched
        // after the copy.
        alert.setId(bg(() -> AlertEventRepository.addAlertEvent(context, alert)));

        // Before any user data goes in, the seed settings in the prepopulated file carry version 1
        // and calendar version 0.
        SettingsEntity seeded = bg(() -> PrepopulatedDataAccess.getPrepopulatedSettings(context));
        assertEquals(1, seeded.getVersion());
        assertEquals(0, seeded.getCalendarVersion());
        // getAllAlertEvents runs inside the same worker task, so the alerts handed over are those
        // in the main database at this point, including the one just added.
        bg(() -> PrepopulatedDataAccess.insertPrepopulatedData(context, AlertEventRepository.getAllAlertEvents(context),
                Arrays.asList(new Bookmark("E1", 7)), Collections.singletonList(personal)));

        // the start-up step: close the main database and copy the prepopulated file over it
        bg(CalendarDatabaseProvider::closeDatabase);
        // The prepopulated file sits beside the main one in the databases directory, and
        // REPLACE_EXISTING lets the copy overwrite the closed main file.
        File databases = context.getDatabasePath("CalendarDatabase").getParentFile();
        Files.copy(new File(databases, "Prepopulated.db").toPath(), new File(databases, "CalendarDatabase").toPath(), StandardCopyOption.REPLACE_EXISTING);

        // The next call reopens the main database from the copied file, whose settings now report
        // version 1 instead of none.
        assertEquals(1, bg(() -> SettingsDataAccess.getSettings(context)).getVersion());
        Alert copied = bg(() -> AlertEventRepository.getAlertEvent(context, alert.getId()));
        // Comparing the system alert token checks that the alert row came across with more than
        // its id.
        assertEquals(alert.getSystemAlertToken(), copied.getSystemAlertToken());
        assertTrue(bg(() -> BookmarkRepository.hasBookmark(context, en("E1", 7, "2021-06-11T00:00", "NetEase", "9999"))));
        // This test saved no filters or event types itself, so the three event filters and the
        // listed type ids all come from the seed data.
        assertEquals(3, bg(() -> EventDataAccess.getEventFilters(context)).size());
        for (int type : new int[]{3, 5, 7, 8, 9, 10, 11, 12, 19}) {
            assertEquals(type, (int) bg(() -> ContentDataAccess.getEventType(context, type)).getTypeId());
        }
    }
}
