/*
 * Copies the user's alerts, bookmarks and personal events into the prepopulated database and reads
 * its version. Each call builds the matching main-database DAO on the database it was given.
 * Alerts and bookmarks go in one at a time, while personal events go in as a single array.
 */
package v2;

import androidx.room.RoomDatabase;

import alerts.Alert;
import alerts.AlertDaoImpl;
import alerts.Bookmark;
import alerts.BookmarkDaoImpl;
import alerts.PersonalEvent;
import alerts.PersonalEventDaoImpl;
import settings.SettingsEntity;
import version.DBVersionDaoImpl;

import java.util.Collections;
import java.util.List;

/**
 * Runs the same statements as the main database's DAOs on the prepopulated database. Alerts keep
 * their id and token, since scheduled alarms refer to both.
 */
public final class PrepopulatedEventDaoImpl implements PrepopulatedEventDao {
    private final RoomDatabase database;

    public PrepopulatedEventDaoImpl(RoomDatabase __db) {
        database = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAlerts(Alert... alerts) {
        AlertDaoImpl alertDao = new AlertDaoImpl(database);
        for (Alert alert : alerts) {
            alertDao.insert(alert);
        }
    }

    @Override
    public void insertBookmarks(Bookmark... bookmarks) {
        BookmarkDaoImpl bookmarkDao = new BookmarkDaoImpl(database);
        for (Bookmark bookmark : bookmarks) {
            bookmarkDao.insert(bookmark);
        }
    }

    @Override
    public void insertPersonalEvents(PersonalEvent... personalEvents) {
        new PersonalEventDaoImpl(database).insertPersonalEvent(personalEvents);
    }

    @Override
    public SettingsEntity getSettings() {
        // Returns null when the DBVersion table is empty; PrepopulatedMigration's onCreate inserts
        // a row with major 1 and minor 0.
        return new DBVersionDaoImpl(database).get();
    }
}
