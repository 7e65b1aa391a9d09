package calendar.etnet.com.data.Database.Calendar;

import androidx.room.RoomDatabase;

import alerts.AlertDao;
import alerts.BookmarkDao;
import alerts.PersonalEventDao;
import app.clock.EventDao;
import app.clock.EventGroupDao;
import app.clock.EventTypeDao;
import app.clock.EventTypeGroupDao;
import app.contentevent.EnContentEventDao;
import app.contentevent.ScContentEventDao;
import app.contentevent.TcContentEventDao;
import app.contentevent.EventLookup;
import contentevent.GatewayDao;
import event.GatewayEventDao;
import mcontentmeta.MContentMetafileDao;
import version.DBVersionDao;

/**
 * The app's Room database (schema version 1, file "CalendarDatabase"); CalendarDatabase_Impl
 * creates and validates its tables and hands out the DAOs.
 */
public abstract class CalendarDatabase extends RoomDatabase {

    /**
     * Room generates each getter in CalendarDatabase_Impl, which creates the DAO on first call and
     * returns the same instance afterwards.
     */
    public abstract AlertDao getAlertDao();

    public abstract BookmarkDao getBookmarkDao();

    public abstract PersonalEventDao getPersonalEventDao();

    public abstract EventTypeDao getEventTypeDao();

    public abstract EventTypeGroupDao getEventTypeGroupDao();

    public abstract EventGroupDao getEventGroupDao();

    /**
     * The day list over the gateway events and one language table.
     */
    public abstract EventDao getEventDao();

    /**
     * The three language tables have separate DAOs; a lookup across all of them goes through
     * getEventLookup.
     */
    public abstract EnContentEventDao getEnContentDao();

    public abstract ScContentEventDao getScContentDao();

    public abstract TcContentEventDao getTcContentDao();

    /**
     * Finds one content event in any of the three language tables.
     */
    public abstract EventLookup getEventLookup();

    /**
     * These are the gateway events that the day list from getEventDao reads.
     */
    public abstract GatewayEventDao getGatewayEventDao();

    public abstract GatewayDao getDownloadEntryDao();

    public abstract MContentMetafileDao getContentEntryDao();

    public abstract DBVersionDao getSettingsDao();
}
