package v2;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;
import settings.SettingsEntity;

/**
 * DAO of the prepopulated database: takes over the user's data and reads its version.
 */
public interface PrepopulatedEventDao {

    /**
     * Each insert runs the main database's statement for that row type.
     */
    void insertAlerts(Alert... alerts);

    void insertBookmarks(Bookmark... bookmarks);

    void insertPersonalEvents(PersonalEvent... personalEvents);

    /**
     * Null when DBVersion has no row.
     */
    SettingsEntity getSettings();
}
