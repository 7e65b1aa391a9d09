/*
 * Implements the Room database for the calendar data: it creates, drops, validates and clears
 * twelve SQLite tables, and hands out lazily built DAO objects bound to this database.
 * createOpenHelper wraps a RoomOpenHelper.Delegate whose callbacks Room's open helper drives.
 * createAllTables runs on a fresh file, dropAllTables on a destructive migration, onValidateSchema
 * compares each live table with its expected TableInfo, and onOpen records the handle and starts
 * the invalidation tracker. clearAllTables empties every table in one transaction and then
 * compacts the file. The table list in the create, drop, delete, validate and tracker code must
 * stay in step, and the identity hash written by createAllTables must match the one passed to
 * RoomOpenHelper.
 */
package calendar.etnet.com.data.Database.Calendar;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import alerts.AlertDao;
import alerts.AlertDaoImpl;
import alerts.BookmarkDao;
import alerts.BookmarkDaoImpl;
import alerts.PersonalEventDao;
import alerts.PersonalEventDaoImpl;

import app.contentevent.EnContentEventDao;
import app.contentevent.EnContentEventDaoImpl;
import app.contentevent.ScContentEventDao;
import app.contentevent.ScContentEventDaoImpl;
import app.contentevent.TcContentEventDao;
import app.contentevent.TcContentEventDaoImpl;
import app.contentevent.EventLookup;
import app.contentevent.EventLookupImpl;
import contentevent.GatewayDao;
import contentevent.GatewayDaoImpl;

import app.clock.EventDao;
import app.clock.EventDaoImpl;
import app.clock.EventTypeDao;
import app.clock.EventTypeDaoImpl;
import app.clock.EventTypeGroupDao;
import app.clock.EventTypeGroupDaoImpl;

import event.GatewayEventDao;
import event.GatewayEventDaoImpl;

import mcontentmeta.MContentMetafileDao;
import mcontentmeta.MContentMetafileDaoImpl;

import app.clock.EventGroupDao;
import app.clock.EventGroupDaoImpl;


import version.DBVersionDao;
import version.DBVersionDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete class that CalendarDatabase callers receive. It owns the open helper callbacks and one
 * cached instance of each DAO implementation, each built with this database so they share its
 * connection, transactions and invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalendarDatabase_Impl extends CalendarDatabase {
  // Each DAO field starts null and is set once by its getter under a lock on this object; volatile
  // makes the fully constructed instance visible to threads that read the field without taking the
  // lock.
  private volatile EnContentEventDao enContentEventDao;

  // Filled by getEventGroupDao.
  private volatile EventGroupDao eventGroupDao;

  // Filled by getDownloadEntryDao, not by a getter named after its type.
  private volatile GatewayDao gatewayDao;

  private volatile EventDao eventDao;

  private volatile EventTypeDao eventTypeDao;

  private volatile EventTypeGroupDao eventTypeGroupDao;

  private volatile TcContentEventDao tcContentEventDao;

  private volatile ScContentEventDao scContentEventDao;

  private volatile GatewayEventDao gatewayEventDao;

  // Filled by getContentEntryDao.
  private volatile MContentMetafileDao mContentMetafileDao;

  // Filled by getSettingsDao, not by a getter named after its type.
  private volatile DBVersionDao dbVersionDao;

  private volatile AlertDao alertDao;

  private volatile PersonalEventDao personalEventDao;

  private volatile BookmarkDao bookmarkDao;

  // Filled by getEventLookup and listed in getRequiredTypeConverters alongside the DAO types.
  private volatile EventLookup eventLookup;

  // Builds the platform open helper for the configured file. Room's open helper callback wraps the
  // delegate below, and the factory from the configuration turns the context, name and callback
  // into the SupportSQLiteOpenHelper that Room uses for its connections.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1, which Room compares with the file's stored
    // version to choose between create, plain open and migration. The two hash strings given to
    // RoomOpenHelper are checked against the identity_hash row in room_master_table; the first is
    // the same literal that createAllTables writes, so a file created here passes that check on
    // later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // type_id alone is the primary key; position and group_id are required integers, while the
        // display texts, icon, colour components and status may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventType` (`type_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `display_tc` TEXT, `display_sc` TEXT, `display_en` TEXT, `group_id` INTEGER NOT NULL, `icon` TEXT, `color_red` INTEGER, `color_green` INTEGER, `color_blue` INTEGER, `status` TEXT, PRIMARY KEY(`type_id`))");
        // The display columns use camelCase names (displayTc, displaySc, displayEng), unlike the
        // snake_case columns elsewhere, so queries must use these exact names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventTypeGroup` (`group_id` INTEGER NOT NULL, `displayTc` TEXT, `displaySc` TEXT, `displayEng` TEXT, PRIMARY KEY(`group_id`))");
        // Keyed by type_id, so each type holds at most one file_name and update_date at a time;
        // all four columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventDataMetafile` (`is_successfully_updated` INTEGER NOT NULL, `type_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`type_id`))");
        // Composite key (event_id, event_type_id): the same event_id may appear under different
        // type ids. For example, ("A", 1) and ("A", 2) are two rows, but a second ("A", 1)
        // conflicts. end_time may be null while start_time may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GatewayEvent` (`location` TEXT, `latitude` REAL, `longitude` REAL, `desc_tc` TEXT, `desc_sc` TEXT, `desc_en` TEXT, `stock_code` TEXT, `data_source_address` TEXT, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        // Non-unique index on start_time for lookups by time; onValidateSchema expects it by this
        // exact name, so it must exist alongside the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GatewayEvent_start_time` ON `GatewayEvent` (`start_time`)");
        // id is AUTOINCREMENT, so SQLite does not reuse ids even after deletes. event_id and
        // event_type_id are plain columns without a uniqueness rule, so one event can own several
        // alert rows with different offsets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Alert` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `system_alert_token` INTEGER, `alert_time_offset` INTEGER NOT NULL, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL)");
        // Bookmark rows carry nothing but the key; the composite key makes a second bookmark of
        // the same event and type a conflict rather than a duplicate row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        // Same key shape and time columns as GatewayEvent, but no index on start_time is created
        // for this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PersonalEvent` (`title` TEXT, `desc` TEXT, `location` TEXT, `latitude` REAL, `longitude` REAL, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        // Same layout as EventDataMetafile minus the is_successfully_updated column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MContentDataMetafile` (`type_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`type_id`))");
        // The TC, SC and EN tables share one column layout: a required ref_event_id plus the
        // composite key and time fields seen in GatewayEvent, each table with its own start_time
        // index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MContentEventTC` (`ref_event_id` TEXT NOT NULL, `desc_tc` TEXT, `desc_sc` TEXT, `desc_en` TEXT, `stock_code` TEXT, `data_source_address` TEXT, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MContentEventTC_start_time` ON `MContentEventTC` (`start_time`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MContentEventSC` (`ref_event_id` TEXT NOT NULL, `desc_tc` TEXT, `desc_sc` TEXT, `desc_en` TEXT, `stock_code` TEXT, `data_source_address` TEXT, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MContentEventSC_start_time` ON `MContentEventSC` (`start_time`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MContentEventEN` (`ref_event_id` TEXT NOT NULL, `desc_tc` TEXT, `desc_sc` TEXT, `desc_en` TEXT, `stock_code` TEXT, `data_source_address` TEXT, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MContentEventEN_start_time` ON `MContentEventEN` (`start_time`)");
        // Nothing in the schema limits DBVersion to one row, because _id is AUTOINCREMENT; major,
        // minor and update_date are all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBVersion` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `major` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `update_date` INTEGER NOT NULL)");
        // room_master_table holds the identity hash that Room checks on later opens; INSERT OR
        // REPLACE on a fixed id keeps it at a single row however often this runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '515141f4ea70404992b9d84ab36a5241')");
      }

      // Called when Room falls back to a destructive migration. Every entity table is dropped,
      // registered callbacks are told, and Room then rebuilds the tables through createAllTables.
      // room_master_table is absent from this list, and the later INSERT OR REPLACE overwrites its
      // row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `EventType`");
        _db.execSQL("DROP TABLE IF EXISTS `EventTypeGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `EventDataMetafile`");
        _db.execSQL("DROP TABLE IF EXISTS `GatewayEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `Alert`");
        _db.execSQL("DROP TABLE IF EXISTS `Bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `PersonalEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `MContentDataMetafile`");
        _db.execSQL("DROP TABLE IF EXISTS `MContentEventTC`");
        _db.execSQL("DROP TABLE IF EXISTS `MContentEventSC`");
        _db.execSQL("DROP TABLE IF EXISTS `MContentEventEN`");
        _db.execSQL("DROP TABLE IF EXISTS `DBVersion`");
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added, hence the check; the indexed loop notifies them in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and forwards the event to each builder callback
      // in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the opened handle in the base class, then initialises the invalidation tracker
        // on it, and only then notifies builder callbacks, so a callback that queries or observes
        // tables finds the tracker already set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to run before migrations for this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Removes full-text-search sync triggers left in the file; the schema declares no FTS
      // tables, so none are recreated afterwards.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read on the
      // live file. It returns at the first mismatch with a message naming the entity class and
      // printing both descriptions. Room calls this after a migration and when the file has no
      // stored identity hash; a false result makes Room raise an error instead of using a
      // mismatched schema.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, SQLite type affinity, not-null flag, primary-key position,
        // default value and a final created-from flag; position 0 means the column is outside the
        // key. The map capacity matches the column count, here eleven.
        final HashMap<String, TableInfo.Column> _columnsEventType = new HashMap<String, TableInfo.Column>(11);
        // type_id is the only column with a non-zero key position, mirroring PRIMARY KEY(type_id)
        // in createAllTables.
        _columnsEventType.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 1, null, 1));
        _columnsEventType.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsEventType.put("display_tc", new TableInfo.Column("display_tc", "TEXT", false, 0, null, 1));
        _columnsEventType.put("display_sc", new TableInfo.Column("display_sc", "TEXT", false, 0, null, 1));
        _columnsEventType.put("display_en", new TableInfo.Column("display_en", "TEXT", false, 0, null, 1));
        _columnsEventType.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        _columnsEventType.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsEventType.put("color_red", new TableInfo.Column("color_red", "INTEGER", false, 0, null, 1));
        _columnsEventType.put("color_green", new TableInfo.Column("color_green", "INTEGER", false, 0, null, 1));
        _columnsEventType.put("color_blue", new TableInfo.Column("color_blue", "INTEGER", false, 0, null, 1));
        _columnsEventType.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        // Empty sets mean the live table must have no foreign keys and no indices for equals to
        // succeed; an index added to EventType by other means would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventType = new TableInfo("EventType", _columnsEventType, _foreignKeysEventType, _indicesEventType);
        final TableInfo _existingEventType = TableInfo.read(_db, "EventType");
        // equals compares the table name, columns, foreign keys and indices; the column comparison
        // covers type affinity, nullability and key position.
        if (! _infoEventType.equals(_existingEventType)) {
          return new RoomOpenHelper.ValidationResult(false, "EventType(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Base.EventType).\n"
                  + " Expected:\n" + _infoEventType + "\n"
                  + " Found:\n" + _existingEventType);
        }
        // EventTypeGroup expects the camelCase column names exactly as created, so renaming a
        // column in only one place shows up here as a mismatch.
        final HashMap<String, TableInfo.Column> _columnsEventTypeGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsEventTypeGroup.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1, null, 1));
        _columnsEventTypeGroup.put("displayTc", new TableInfo.Column("displayTc", "TEXT", false, 0, null, 1));
        _columnsEventTypeGroup.put("displaySc", new TableInfo.Column("displaySc", "TEXT", false, 0, null, 1));
        _columnsEventTypeGroup.put("displayEng", new TableInfo.Column("displayEng", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTypeGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTypeGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTypeGroup = new TableInfo("EventTypeGroup", _columnsEventTypeGroup, _foreignKeysEventTypeGroup, _indicesEventTypeGroup);
        final TableInfo _existingEventTypeGroup = TableInfo.read(_db, "EventTypeGroup");
        if (! _infoEventTypeGroup.equals(_existingEventTypeGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "EventTypeGroup(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Base.EventTypeGroup).\n"
                  + " Expected:\n" + _infoEventTypeGroup + "\n"
                  + " Found:\n" + _existingEventTypeGroup);
        }
        // EventDataMetafile: all four columns must be NOT NULL, and only type_id is keyed.
        final HashMap<String, TableInfo.Column> _columnsEventDataMetafile = new HashMap<String, TableInfo.Column>(4);
        _columnsEventDataMetafile.put("is_successfully_updated", new TableInfo.Column("is_successfully_updated", "INTEGER", true, 0, null, 1));
        _columnsEventDataMetafile.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 1, null, 1));
        _columnsEventDataMetafile.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsEventDataMetafile.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventDataMetafile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventDataMetafile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventDataMetafile = new TableInfo("EventDataMetafile", _columnsEventDataMetafile, _foreignKeysEventDataMetafile, _indicesEventDataMetafile);
        final TableInfo _existingEventDataMetafile = TableInfo.read(_db, "EventDataMetafile");
        if (! _infoEventDataMetafile.equals(_existingEventDataMetafile)) {
          return new RoomOpenHelper.ValidationResult(false, "EventDataMetafile(calendar.etnet.com.data.Database.Calendar.Table.MetaTable.MetaData.Gateway.EventDataMetafile).\n"
                  + " Expected:\n" + _infoEventDataMetafile + "\n"
                  + " Found:\n" + _existingEventDataMetafile);
        }
        // GatewayEvent's expected description holds thirteen columns and also its single
        // start_time index.
        final HashMap<String, TableInfo.Column> _columnsGatewayEvent = new HashMap<String, TableInfo.Column>(13);
        _columnsGatewayEvent.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsGatewayEvent.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsGatewayEvent.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsGatewayEvent.put("desc_tc", new TableInfo.Column("desc_tc", "TEXT", false, 0, null, 1));
        _columnsGatewayEvent.put("desc_sc", new TableInfo.Column("desc_sc", "TEXT", false, 0, null, 1));
        _columnsGatewayEvent.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, 1));
        _columnsGatewayEvent.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, 1));
        _columnsGatewayEvent.put("data_source_address", new TableInfo.Column("data_source_address", "TEXT", false, 0, null, 1));
        // event_id has key position 1 and event_type_id position 2, the order written in PRIMARY
        // KEY(event_id, event_type_id); swapping them would fail validation against the created
        // table.
        _columnsGatewayEvent.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
        _columnsGatewayEvent.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, 1));
        _columnsGatewayEvent.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsGatewayEvent.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, 1));
        _columnsGatewayEvent.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGatewayEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGatewayEvent = new HashSet<TableInfo.Index>(1);
        // The index is expected to be non-unique, on start_time alone and ascending, and to carry
        // exactly the name used in createAllTables.
        _indicesGatewayEvent.add(new TableInfo.Index("index_GatewayEvent_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
        final TableInfo _infoGatewayEvent = new TableInfo("GatewayEvent", _columnsGatewayEvent, _foreignKeysGatewayEvent, _indicesGatewayEvent);
        final TableInfo _existingGatewayEvent = TableInfo.read(_db, "GatewayEvent");
        if (! _infoGatewayEvent.equals(_existingGatewayEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "GatewayEvent(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Gateway.GatewayEvent).\n"
                  + " Expected:\n" + _infoGatewayEvent + "\n"
                  + " Found:\n" + _existingGatewayEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsAlert = new HashMap<String, TableInfo.Column>(5);
        // Alert's id is key position 1; AUTOINCREMENT is not part of a column description, so it
        // is not compared. event_id and event_type_id have position 0 because they are not keyed.
        _columnsAlert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlert.put("system_alert_token", new TableInfo.Column("system_alert_token", "INTEGER", false, 0, null, 1));
        _columnsAlert.put("alert_time_offset", new TableInfo.Column("alert_time_offset", "INTEGER", true, 0, null, 1));
        _columnsAlert.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0, null, 1));
        _columnsAlert.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlert = new TableInfo("Alert", _columnsAlert, _foreignKeysAlert, _indicesAlert);
        final TableInfo _existingAlert = TableInfo.read(_db, "Alert");
        if (! _infoAlert.equals(_existingAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "Alert(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Local.Alert).\n"
                  + " Expected:\n" + _infoAlert + "\n"
                  + " Found:\n" + _existingAlert);
        }
        // Bookmark expects only its two key columns, at positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(2);
        _columnsBookmark.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
        _columnsBookmark.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "Bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "Bookmark(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Local.Bookmark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // PersonalEvent: ten columns and no expected index, which matches its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPersonalEvent = new HashMap<String, TableInfo.Column>(10);
        _columnsPersonalEvent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPersonalEvent.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        _columnsPersonalEvent.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsPersonalEvent.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsPersonalEvent.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsPersonalEvent.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
        _columnsPersonalEvent.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, 1));
        _columnsPersonalEvent.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsPersonalEvent.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, 1));
        _columnsPersonalEvent.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonalEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonalEvent = new TableInfo("PersonalEvent", _columnsPersonalEvent, _foreignKeysPersonalEvent, _indicesPersonalEvent);
        final TableInfo _existingPersonalEvent = TableInfo.read(_db, "PersonalEvent");
        if (! _infoPersonalEvent.equals(_existingPersonalEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "PersonalEvent(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Local.PersonalEvent).\n"
                  + " Expected:\n" + _infoPersonalEvent + "\n"
                  + " Found:\n" + _existingPersonalEvent);
        }
        // MContentDataMetafile is checked like EventDataMetafile but without
        // is_successfully_updated.
        final HashMap<String, TableInfo.Column> _columnsMContentDataMetafile = new HashMap<String, TableInfo.Column>(3);
        _columnsMContentDataMetafile.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 1, null, 1));
        _columnsMContentDataMetafile.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsMContentDataMetafile.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMContentDataMetafile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMContentDataMetafile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMContentDataMetafile = new TableInfo("MContentDataMetafile", _columnsMContentDataMetafile, _foreignKeysMContentDataMetafile, _indicesMContentDataMetafile);
        final TableInfo _existingMContentDataMetafile = TableInfo.read(_db, "MContentDataMetafile");
        if (! _infoMContentDataMetafile.equals(_existingMContentDataMetafile)) {
          return new RoomOpenHelper.ValidationResult(false, "MContentDataMetafile(calendar.etnet.com.data.Database.Calendar.Table.MetaTable.MetaData.MContent.MContentDataMetafile).\n"
                  + " Expected:\n" + _infoMContentDataMetafile + "\n"
                  + " Found:\n" + _existingMContentDataMetafile);
        }
        final HashMap<String, TableInfo.Column> _columnsMContentEventTC = new HashMap<String, TableInfo.Column>(11);
        // ref_event_id is required but unkeyed (position 0); the key is still event_id followed by
        // event_type_id.
        _columnsMContentEventTC.put("ref_event_id", new TableInfo.Column("ref_event_id", "TEXT", true, 0, null, 1));
        _columnsMContentEventTC.put("desc_tc", new TableInfo.Column("desc_tc", "TEXT", false, 0, null, 1));
        _columnsMContentEventTC.put("desc_sc", new TableInfo.Column("desc_sc", "TEXT", false, 0, null, 1));
        _columnsMContentEventTC.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, 1));
        _columnsMContentEventTC.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, 1));
        _columnsMContentEventTC.put("data_source_address", new TableInfo.Column("data_source_address", "TEXT", false, 0, null, 1));
        _columnsMContentEventTC.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
        _columnsMContentEventTC.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, 1));
        _columnsMContentEventTC.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsMContentEventTC.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, 1));
        _columnsMContentEventTC.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMContentEventTC = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMContentEventTC = new HashSet<TableInfo.Index>(1);
        // Each language table expects its own start_time index, named after its table.
        _indicesMContentEventTC.add(new TableInfo.Index("index_MContentEventTC_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
        final TableInfo _infoMContentEventTC = new TableInfo("MContentEventTC", _columnsMContentEventTC, _foreignKeysMContentEventTC, _indicesMContentEventTC);
        final TableInfo _existingMContentEventTC = TableInfo.read(_db, "MContentEventTC");
        if (! _infoMContentEventTC.equals(_existingMContentEventTC)) {
          return new RoomOpenHelper.ValidationResult(false, "MContentEventTC(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.MContent.MContentEventTC).\n"
                  + " Expected:\n" + _infoMContentEventTC + "\n"
                  + " Found:\n" + _existingMContentEventTC);
        }
        // The SC description matches TC's except for the table and index names.
        final HashMap<String, TableInfo.Column> _columnsMContentEventSC = new HashMap<String, TableInfo.Column>(11);
        _columnsMContentEventSC.put("ref_event_id", new TableInfo.Column("ref_event_id", "TEXT", true, 0, null, 1));
        _columnsMContentEventSC.put("desc_tc", new TableInfo.Column("desc_tc", "TEXT", false, 0, null, 1));
        _columnsMContentEventSC.put("desc_sc", new TableInfo.Column("desc_sc", "TEXT", false, 0, null, 1));
        _columnsMContentEventSC.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, 1));
        _columnsMContentEventSC.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, 1));
        _columnsMContentEventSC.put("data_source_address", new TableInfo.Column("data_source_address", "TEXT", false, 0, null, 1));
        _columnsMContentEventSC.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
        _columnsMContentEventSC.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, 1));
        _columnsMContentEventSC.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsMContentEventSC.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, 1));
        _columnsMContentEventSC.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMContentEventSC = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMContentEventSC = new HashSet<TableInfo.Index>(1);
        _indicesMContentEventSC.add(new TableInfo.Index("index_MContentEventSC_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
        final TableInfo _infoMContentEventSC = new TableInfo("MContentEventSC", _columnsMContentEventSC, _foreignKeysMContentEventSC, _indicesMContentEventSC);
        final TableInfo _existingMContentEventSC = TableInfo.read(_db, "MContentEventSC");
        if (! _infoMContentEventSC.equals(_existingMContentEventSC)) {
          return new RoomOpenHelper.ValidationResult(false, "MContentEventSC(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.MContent.MContentEventSC).\n"
                  + " Expected:\n" + _infoMContentEventSC + "\n"
                  + " Found:\n" + _existingMContentEventSC);
        }
        // The EN description matches TC's except for the table and index names.
        final HashMap<String, TableInfo.Column> _columnsMContentEventEN = new HashMap<String, TableInfo.Column>(11);
        _columnsMContentEventEN.put("ref_event_id", new TableInfo.Column("ref_event_id", "TEXT", true, 0, null, 1));
        _columnsMContentEventEN.put("desc_tc", new TableInfo.Column("desc_tc", "TEXT", false, 0, null, 1));
        _columnsMContentEventEN.put("desc_sc", new TableInfo.Column("desc_sc", "TEXT", false, 0, null, 1));
        _columnsMContentEventEN.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, 1));
        _columnsMContentEventEN.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, 1));
        _columnsMContentEventEN.put("data_source_address", new TableInfo.Column("data_source_address", "TEXT", false, 0, null, 1));
        _columnsMContentEventEN.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
        _columnsMContentEventEN.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, 1));
        _columnsMContentEventEN.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsMContentEventEN.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, 1));
        _columnsMContentEventEN.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMContentEventEN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMContentEventEN = new HashSet<TableInfo.Index>(1);
        _indicesMContentEventEN.add(new TableInfo.Index("index_MContentEventEN_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
        final TableInfo _infoMContentEventEN = new TableInfo("MContentEventEN", _columnsMContentEventEN, _foreignKeysMContentEventEN, _indicesMContentEventEN);
        final TableInfo _existingMContentEventEN = TableInfo.read(_db, "MContentEventEN");
        if (! _infoMContentEventEN.equals(_existingMContentEventEN)) {
          return new RoomOpenHelper.ValidationResult(false, "MContentEventEN(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.MContent.MContentEventEN).\n"
                  + " Expected:\n" + _infoMContentEventEN + "\n"
                  + " Found:\n" + _existingMContentEventEN);
        }
        // DBVersion's _id is key position 1; the other three columns must be non-null integers.
        final HashMap<String, TableInfo.Column> _columnsDBVersion = new HashMap<String, TableInfo.Column>(4);
        _columnsDBVersion.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsDBVersion.put("major", new TableInfo.Column("major", "INTEGER", true, 0, null, 1));
        _columnsDBVersion.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0, null, 1));
        _columnsDBVersion.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBVersion = new TableInfo("DBVersion", _columnsDBVersion, _foreignKeysDBVersion, _indicesDBVersion);
        final TableInfo _existingDBVersion = TableInfo.read(_db, "DBVersion");
        if (! _infoDBVersion.equals(_existingDBVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "DBVersion(calendar.etnet.com.data.Database.Calendar.Table.MetaTable.VersionControl.DBVersion).\n"
                  + " Expected:\n" + _infoDBVersion + "\n"
                  + " Found:\n" + _existingDBVersion);
        }
        // Reached only when every table matched; the null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "515141f4ea70404992b9d84ab36a5241", "c00a395cea90e00621654e06b727eeed");
    // Carries the context and file name from the Room configuration into the platform
    // configuration, along with the callback that drives the delegate above; a null name gives an
    // in-memory database with the framework helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder, so the helper implementation can be swapped without
    // touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Deletes all rows from every table but keeps the schema. It refuses to run on the main thread,
  // wraps the deletes in one transaction, and afterwards checkpoints the write-ahead log and
  // vacuums to shrink the file. A failing DELETE rolls the whole batch back through
  // endTransaction, yet the checkpoint and VACUUM still run before the exception leaves the
  // method.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Fetching the writable database may open the file for the first time and so fire the create
    // or open callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begun through the base class so Room's own transaction bookkeeping and invalidation
      // tracking see these deletes.
      super.beginTransaction();
      // DELETE without WHERE leaves AUTOINCREMENT counters alone, so new Alert and DBVersion ids
      // continue after the highest ids used before the clear.
      _db.execSQL("DELETE FROM `EventType`");
      _db.execSQL("DELETE FROM `EventTypeGroup`");
      _db.execSQL("DELETE FROM `EventDataMetafile`");
      _db.execSQL("DELETE FROM `GatewayEvent`");
      _db.execSQL("DELETE FROM `Alert`");
      _db.execSQL("DELETE FROM `Bookmark`");
      _db.execSQL("DELETE FROM `PersonalEvent`");
      _db.execSQL("DELETE FROM `MContentDataMetafile`");
      _db.execSQL("DELETE FROM `MContentEventTC`");
      _db.execSQL("DELETE FROM `MContentEventSC`");
      _db.execSQL("DELETE FROM `MContentEventEN`");
      _db.execSQL("DELETE FROM `DBVersion`");
      // Only marks success; the commit happens in endTransaction, and without this call every
      // delete would be rolled back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages into the main file; the cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Registers every entity table with the tracker so observers are told when writes change any of
  // them. There are no FTS shadow tables or views, hence the empty maps; a table left out of this
  // list would never notify its observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EventType","EventTypeGroup","EventDataMetafile","GatewayEvent","Alert","Bookmark","PersonalEvent","MContentDataMetafile","MContentEventTC","MContentEventSC","MContentEventEN","DBVersion");
  }

  // Maps each DAO type to the converter classes its implementation reports needing; Room checks
  // these against the converters given to the builder when the database is set up.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventTypeDao.class, EventTypeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventTypeGroupDao.class, EventTypeGroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TcContentEventDao.class, TcContentEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ScContentEventDao.class, ScContentEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GatewayEventDao.class, GatewayEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MContentMetafileDao.class, MContentMetafileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DBVersionDao.class, DBVersionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AlertDao.class, AlertDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PersonalEventDao.class, PersonalEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventLookup.class, EventLookupImpl.getRequiredConverters());
    _typeConvertersMap.put(EnContentEventDao.class, EnContentEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventGroupDao.class, EventGroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GatewayDao.class, GatewayDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so version changes rely on migrations supplied to the
    // builder or on destructive fallback.
    return Arrays.asList();
  }

  // Empty because no automatic migration needs a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Lazily creates the AlertDao. The unlocked read returns the cached instance on the fast path,
  // and the second null check inside the lock stops two racing threads from each building one, so
  // every caller gets the same object.
  @Override
  public AlertDao getAlertDao() {
    if (alertDao != null) {
      return alertDao;
    } else {
      synchronized(this) {
        if(alertDao == null) {
          alertDao = new AlertDaoImpl(this);
        }
        return alertDao;
      }
    }
  }

  // Same double-checked creation; the BookmarkDao is bound to this database instance.
  @Override
  public BookmarkDao getBookmarkDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDaoImpl(this);
        }
        return bookmarkDao;
      }
    }
  }

  // Returns the DBVersionDao even though the method is named getSettingsDao; callers asking for
  // settings receive the DBVersionDaoImpl.
  @Override
  public DBVersionDao getSettingsDao() {
    if (dbVersionDao != null) {
      return dbVersionDao;
    } else {
      synchronized(this) {
        if(dbVersionDao == null) {
          dbVersionDao = new DBVersionDaoImpl(this);
        }
        return dbVersionDao;
      }
    }
  }

  // Builds the TcContentEventDao on first call and returns the cached one afterwards.
  @Override
  public TcContentEventDao getTcContentDao() {
    if (tcContentEventDao != null) {
      return tcContentEventDao;
    } else {
      synchronized(this) {
        if(tcContentEventDao == null) {
          tcContentEventDao = new TcContentEventDaoImpl(this);
        }
        return tcContentEventDao;
      }
    }
  }

  // Builds the EventTypeDao on first call and returns the cached one afterwards.
  @Override
  public EventTypeDao getEventTypeDao() {
    if (eventTypeDao != null) {
      return eventTypeDao;
    } else {
      synchronized(this) {
        if(eventTypeDao == null) {
          eventTypeDao = new EventTypeDaoImpl(this);
        }
        return eventTypeDao;
      }
    }
  }

  // Builds the EventDao on first call and returns the cached one afterwards.
  @Override
  public EventDao getEventDao() {
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  // Builds the ScContentEventDao on first call and returns the cached one afterwards.
  @Override
  public ScContentEventDao getScContentDao() {
    if (scContentEventDao != null) {
      return scContentEventDao;
    } else {
      synchronized(this) {
        if(scContentEventDao == null) {
          scContentEventDao = new ScContentEventDaoImpl(this);
        }
        return scContentEventDao;
      }
    }
  }

  // Builds the EventTypeGroupDao on first call and returns the cached one afterwards.
  @Override
  public EventTypeGroupDao getEventTypeGroupDao() {
    if (eventTypeGroupDao != null) {
      return eventTypeGroupDao;
    } else {
      synchronized(this) {
        if(eventTypeGroupDao == null) {
          eventTypeGroupDao = new EventTypeGroupDaoImpl(this);
        }
        return eventTypeGroupDao;
      }
    }
  }

  // Builds the GatewayEventDao on first call and returns the cached one afterwards.
  @Override
  public GatewayEventDao getGatewayEventDao() {
    if (gatewayEventDao != null) {
      return gatewayEventDao;
    } else {
      synchronized(this) {
        if(gatewayEventDao == null) {
          gatewayEventDao = new GatewayEventDaoImpl(this);
        }
        return gatewayEventDao;
      }
    }
  }

  // Returns the MContentMetafileDao under the name getContentEntryDao, created once and cached.
  @Override
  public MContentMetafileDao getContentEntryDao() {
    if (mContentMetafileDao != null) {
      return mContentMetafileDao;
    } else {
      synchronized(this) {
        if(mContentMetafileDao == null) {
          mContentMetafileDao = new MContentMetafileDaoImpl(this);
        }
        return mContentMetafileDao;
      }
    }
  }

  // Builds the EventLookup on first call and returns the cached one afterwards.
  @Override
  public EventLookup getEventLookup() {
    if (eventLookup != null) {
      return eventLookup;
    } else {
      synchronized(this) {
        if(eventLookup == null) {
          eventLookup = new EventLookupImpl(this);
        }
        return eventLookup;
      }
    }
  }

  // Builds the EnContentEventDao on first call and returns the cached one afterwards.
  @Override
  public EnContentEventDao getEnContentDao() {
    if (enContentEventDao != null) {
      return enContentEventDao;
    } else {
      synchronized(this) {
        if(enContentEventDao == null) {
          enContentEventDao = new EnContentEventDaoImpl(this);
        }
        return enContentEventDao;
      }
    }
  }

  // Returns the GatewayDao under the name getDownloadEntryDao, created once and cached.
  @Override
  public GatewayDao getDownloadEntryDao() {
    if (gatewayDao != null) {
      return gatewayDao;
    } else {
      synchronized(this) {
        if(gatewayDao == null) {
          gatewayDao = new GatewayDaoImpl(this);
        }
        return gatewayDao;
      }
    }
  }

  // Builds the EventGroupDao on first call and returns the cached one afterwards.
  @Override
  public EventGroupDao getEventGroupDao() {
    if (eventGroupDao != null) {
      return eventGroupDao;
    } else {
      synchronized(this) {
        if(eventGroupDao == null) {
          eventGroupDao = new EventGroupDaoImpl(this);
        }
        return eventGroupDao;
      }
    }
  }

  // Like the other getters, it locks on this object, so first-time DAO creation contends with any
  // other code that synchronises on the database instance.
  @Override
  public PersonalEventDao getPersonalEventDao() {
    if (personalEventDao != null) {
      return personalEventDao;
    } else {
      synchronized(this) {
        if(personalEventDao == null) {
          personalEventDao = new PersonalEventDaoImpl(this);
        }
        return personalEventDao;
      }
    }
  }
}
