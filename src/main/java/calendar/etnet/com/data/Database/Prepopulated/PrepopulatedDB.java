package calendar.etnet.com.data.Database.Prepopulated;

import androidx.room.RoomDatabase;

import v2.PrepopulatedEventDao;

/**
 * The prepopulated database (same schema as CalendarDatabase, file "Prepopulated.db"), built
 * afresh and filled by PrepopulatedMigration; it replaces the main database when versions differ.
 */
public abstract class PrepopulatedDB extends RoomDatabase {

    /**
     * This returns the v2 PrepopulatedEventDao, not the main database's EventDao, despite the same
     * getter name.
     */
    public abstract PrepopulatedEventDao getEventDao();
}
