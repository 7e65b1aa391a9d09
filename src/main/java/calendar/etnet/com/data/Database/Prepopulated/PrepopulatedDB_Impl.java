/*
 * Stores calendar data in a SQLite database managed by Room. The data covers event types and their
 * groups, gateway events, per-language content events, personal events, alerts, bookmarks,
 * metadata-file records and version rows. createOpenHelper wraps a delegate whose createAllTables,
 * dropAllTables, onValidateSchema and lifecycle hooks Room calls when the file is created,
 * upgraded or opened. onOpen stores the live database and starts the invalidation tracker. The
 * same twelve table names appear in the create, drop, clear, validation and tracker code, so a
 * change to one table has to be mirrored in each of those places. Callers reach the data through
 * getEventDao, which lazily builds one DAO bound to this database.
 */
package calendar.etnet.com.data.Database.Prepopulated;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import v2.PrepopulatedEventDao;
import v2.PrepopulatedEventDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the schema, open-helper, tracker and DAO hooks that the PrepopulatedDB base leaves
 * abstract. It declares no constructor, so it is built through the implicit no-argument one, and
 * it keeps no state of its own beyond the cached DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrepopulatedDB_Impl extends PrepopulatedDB {
  // Cached DAO, null until the first getEventDao call. It is volatile so that a thread reading it
  // without the lock sees either null or a fully constructed object.
  private volatile PrepopulatedEventDao _eventDao;

  // Builds the SupportSQLiteOpenHelper behind every connection of this database. The callback
  // below handles create, upgrade, validation and open, and the factory taken from the
  // configuration turns that callback into a concrete helper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first hash string after the delegate must equal
    // the value written into room_master_table by createAllTables. RoomOpenHelper compares the
    // stored hash on open, and a mismatch is reported as a schema change without a version change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs on a brand-new file, and again after dropAllTables during a destructive migration. IF
      // NOT EXISTS keeps a second run from failing on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // EventType is keyed by type_id alone. position and group_id are required, while the three
        // display texts, icon, status and the three colour components may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventType` (`type_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `display_tc` TEXT, `display_sc` TEXT, `display_en` TEXT, `group_id` INTEGER NOT NULL, `icon` TEXT, `color_red` INTEGER, `color_green` INTEGER, `color_blue` INTEGER, `status` TEXT, PRIMARY KEY(`type_id`))");
        // EventTypeGroup uses camel-case column names (displayTc, displaySc, displayEng), unlike
        // the underscore names in EventType. Queries and the validation map below must use these
        // exact spellings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventTypeGroup` (`group_id` INTEGER NOT NULL, `displayTc` TEXT, `displaySc` TEXT, `displayEng` TEXT, PRIMARY KEY(`group_id`))");
        // One metadata row per type_id. is_successfully_updated is an INTEGER because SQLite has
        // no boolean type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventDataMetafile` (`is_successfully_updated` INTEGER NOT NULL, `type_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`type_id`))");
        // The composite key (event_id, event_type_id) lets the same event_id appear once per event
        // type. start_time is required, while end_time may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GatewayEvent` (`location` TEXT, `latitude` REAL, `longitude` REAL, `desc_tc` TEXT, `desc_sc` TEXT, `desc_en` TEXT, `stock_code` TEXT, `data_source_address` TEXT, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        // Non-unique index on start_time for time-range lookups. Validation expects it with
        // exactly this name and ascending order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GatewayEvent_start_time` ON `GatewayEvent` (`start_time`)");
        // With AUTOINCREMENT, SQLite never hands out an id again after its row is deleted.
        // event_id and event_type_id refer to an event by the same pair the event tables use as
        // their key, but no foreign key is declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Alert` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `system_alert_token` INTEGER, `alert_time_offset` INTEGER NOT NULL, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL)");
        // Bookmark holds only the event key pair as its primary key, so a second insert of the
        // same pair conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        // PersonalEvent has the same key and time columns as GatewayEvent and adds title and desc,
        // but it gets no start_time index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PersonalEvent` (`title` TEXT, `desc` TEXT, `location` TEXT, `latitude` REAL, `longitude` REAL, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        // Same shape as EventDataMetafile, without the is_successfully_updated column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MContentDataMetafile` (`type_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`type_id`))");
        // MContentEventTC, MContentEventSC and MContentEventEN share one column layout and differ
        // only in table and index names. ref_event_id is required text outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MContentEventTC` (`ref_event_id` TEXT NOT NULL, `desc_tc` TEXT, `desc_sc` TEXT, `desc_en` TEXT, `stock_code` TEXT, `data_source_address` TEXT, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MContentEventTC_start_time` ON `MContentEventTC` (`start_time`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MContentEventSC` (`ref_event_id` TEXT NOT NULL, `desc_tc` TEXT, `desc_sc` TEXT, `desc_en` TEXT, `stock_code` TEXT, `data_source_address` TEXT, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        // Index names are global within one SQLite schema, so each table's start_time index
        // carries its table name to avoid clashing with the other two.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MContentEventSC_start_time` ON `MContentEventSC` (`start_time`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MContentEventEN` (`ref_event_id` TEXT NOT NULL, `desc_tc` TEXT, `desc_sc` TEXT, `desc_en` TEXT, `stock_code` TEXT, `data_source_address` TEXT, `event_id` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `is_date_only` INTEGER NOT NULL, PRIMARY KEY(`event_id`, `event_type_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MContentEventEN_start_time` ON `MContentEventEN` (`start_time`)");
        // Each DBVersion row carries major, minor and update_date. _id auto-increments, so a row
        // added later gets a higher _id than any earlier one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBVersion` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `major` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `update_date` INTEGER NOT NULL)");
        // Bookkeeping table for Room, created in the same pass as the app tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '515141f4ea70404992b9d84ab36a5241')");
      }

      // Called when Room falls back to destructive migration. Every app table is dropped, while
      // room_master_table is left in place. Each registered callback is then told through
      // onDestructiveMigration, and Room recreates the tables afterwards through createAllTables.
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
        // mCallbacks comes from the base class and is null when no callbacks were registered,
        // hence the check. The indexed loop calls the callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables, only when the file is brand new, so registered callbacks can
      // seed data. Opening an existing file does not reach this method.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called each time a connection is opened, after any create or upgrade handling has
      // finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker setup and the callbacks, so code running in
        // either of them already finds the open database on this instance.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection, so later writes to the tracked
        // tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty: no work is done on the file before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // DBUtil removes the FTS content-sync triggers it recognises by name, so triggers left
        // from an earlier schema cannot fire on the migrated tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the schema found in the file with the expected one, table by table in the same
      // order as createAllTables. Each block builds a TableInfo from columns, foreign keys and
      // indices and reads the real table with TableInfo.read. The first mismatch returns an
      // invalid result carrying both descriptions, and any tables after it are not checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 11 matches the eleven columns. The Column arguments are name, SQL type,
        // not-null flag, primary-key position, default value and origin. Position 0 means the
        // column is outside the key, and here type_id alone has position 1.
        final HashMap<String, TableInfo.Column> _columnsEventType = new HashMap<String, TableInfo.Column>(11);
        _columnsEventType.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("display_tc", new TableInfo.Column("display_tc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("display_sc", new TableInfo.Column("display_sc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("display_en", new TableInfo.Column("display_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("color_red", new TableInfo.Column("color_red", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("color_green", new TableInfo.Column("color_green", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("color_blue", new TableInfo.Column("color_blue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventType.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // EventType declares no foreign keys and no indices, so both sets stay empty, and a table
        // read from the file must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventType = new TableInfo("EventType", _columnsEventType, _foreignKeysEventType, _indicesEventType);
        // TableInfo.read inspects the live table. A missing table comes back with no columns, so
        // it fails the equals check below.
        final TableInfo _existingEventType = TableInfo.read(_db, "EventType");
        // Equality covers the name, columns, foreign keys and indices. A column that is missing,
        // renamed, retyped, or differs in nullability or key position makes the whole result
        // invalid.
        if (! _infoEventType.equals(_existingEventType)) {
          // The message names the table and its entity class, then prints the expected and the
          // found description, so the differing column can be spotted by comparing the two.
          return new RoomOpenHelper.ValidationResult(false, "EventType(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Base.EventType).\n"
                  + " Expected:\n" + _infoEventType + "\n"
                  + " Found:\n" + _existingEventType);
        }
        final HashMap<String, TableInfo.Column> _columnsEventTypeGroup = new HashMap<String, TableInfo.Column>(4);
        // group_id is the only key column, at position 1; the three camel-case text columns are
        // nullable.
        _columnsEventTypeGroup.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTypeGroup.put("displayTc", new TableInfo.Column("displayTc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTypeGroup.put("displaySc", new TableInfo.Column("displaySc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTypeGroup.put("displayEng", new TableInfo.Column("displayEng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTypeGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTypeGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTypeGroup = new TableInfo("EventTypeGroup", _columnsEventTypeGroup, _foreignKeysEventTypeGroup, _indicesEventTypeGroup);
        final TableInfo _existingEventTypeGroup = TableInfo.read(_db, "EventTypeGroup");
        if (! _infoEventTypeGroup.equals(_existingEventTypeGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "EventTypeGroup(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Base.EventTypeGroup).\n"
                  + " Expected:\n" + _infoEventTypeGroup + "\n"
                  + " Found:\n" + _existingEventTypeGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsEventDataMetafile = new HashMap<String, TableInfo.Column>(4);
        // The third argument must mirror NOT NULL in the CREATE statement exactly. Here
        // is_successfully_updated is required (true) but outside the key (0).
        _columnsEventDataMetafile.put("is_successfully_updated", new TableInfo.Column("is_successfully_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDataMetafile.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDataMetafile.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDataMetafile.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventDataMetafile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventDataMetafile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventDataMetafile = new TableInfo("EventDataMetafile", _columnsEventDataMetafile, _foreignKeysEventDataMetafile, _indicesEventDataMetafile);
        final TableInfo _existingEventDataMetafile = TableInfo.read(_db, "EventDataMetafile");
        if (! _infoEventDataMetafile.equals(_existingEventDataMetafile)) {
          return new RoomOpenHelper.ValidationResult(false, "EventDataMetafile(calendar.etnet.com.data.Database.Calendar.Table.MetaTable.MetaData.Gateway.EventDataMetafile).\n"
                  + " Expected:\n" + _infoEventDataMetafile + "\n"
                  + " Found:\n" + _existingEventDataMetafile);
        }
        // Thirteen columns. event_id at position 1 and event_type_id at position 2 form the
        // composite key in that order, matching PRIMARY KEY(`event_id`, `event_type_id`). Swapping
        // the two positions would fail against files created by the DDL above.
        final HashMap<String, TableInfo.Column> _columnsGatewayEvent = new HashMap<String, TableInfo.Column>(13);
        _columnsGatewayEvent.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("desc_tc", new TableInfo.Column("desc_tc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("desc_sc", new TableInfo.Column("desc_sc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("data_source_address", new TableInfo.Column("data_source_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayEvent.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGatewayEvent = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single start_time index.
        final HashSet<TableInfo.Index> _indicesGatewayEvent = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag, column list and sort orders. Making it unique
        // or renaming it would fail validation against a file created with the non-unique CREATE
        // INDEX above.
        _indicesGatewayEvent.add(new TableInfo.Index("index_GatewayEvent_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
        final TableInfo _infoGatewayEvent = new TableInfo("GatewayEvent", _columnsGatewayEvent, _foreignKeysGatewayEvent, _indicesGatewayEvent);
        final TableInfo _existingGatewayEvent = TableInfo.read(_db, "GatewayEvent");
        if (! _infoGatewayEvent.equals(_existingGatewayEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "GatewayEvent(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Gateway.GatewayEvent).\n"
                  + " Expected:\n" + _infoGatewayEvent + "\n"
                  + " Found:\n" + _existingGatewayEvent);
        }
        // id is the key at position 1. The Column description has no field for AUTOINCREMENT, so
        // only the type, not-null flag and key position of id are compared.
        final HashMap<String, TableInfo.Column> _columnsAlert = new HashMap<String, TableInfo.Column>(5);
        _columnsAlert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlert.put("system_alert_token", new TableInfo.Column("system_alert_token", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlert.put("alert_time_offset", new TableInfo.Column("alert_time_offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // In Alert, event_id and event_type_id have key position 0: they are plain required
        // columns here, not part of any key.
        _columnsAlert.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlert.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlert = new TableInfo("Alert", _columnsAlert, _foreignKeysAlert, _indicesAlert);
        final TableInfo _existingAlert = TableInfo.read(_db, "Alert");
        if (! _infoAlert.equals(_existingAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "Alert(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Local.Alert).\n"
                  + " Expected:\n" + _infoAlert + "\n"
                  + " Found:\n" + _existingAlert);
        }
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(2);
        // Both Bookmark columns are key columns, event_id first and event_type_id second.
        _columnsBookmark.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "Bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "Bookmark(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Local.Bookmark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // Ten columns with the same composite key as GatewayEvent. The empty index set below means
        // a start_time index on this table would fail validation.
        final HashMap<String, TableInfo.Column> _columnsPersonalEvent = new HashMap<String, TableInfo.Column>(10);
        _columnsPersonalEvent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalEvent.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonalEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonalEvent = new TableInfo("PersonalEvent", _columnsPersonalEvent, _foreignKeysPersonalEvent, _indicesPersonalEvent);
        final TableInfo _existingPersonalEvent = TableInfo.read(_db, "PersonalEvent");
        if (! _infoPersonalEvent.equals(_existingPersonalEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "PersonalEvent(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.Local.PersonalEvent).\n"
                  + " Expected:\n" + _infoPersonalEvent + "\n"
                  + " Found:\n" + _existingPersonalEvent);
        }
        // Three required columns, keyed by type_id.
        final HashMap<String, TableInfo.Column> _columnsMContentDataMetafile = new HashMap<String, TableInfo.Column>(3);
        _columnsMContentDataMetafile.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentDataMetafile.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentDataMetafile.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMContentDataMetafile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMContentDataMetafile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMContentDataMetafile = new TableInfo("MContentDataMetafile", _columnsMContentDataMetafile, _foreignKeysMContentDataMetafile, _indicesMContentDataMetafile);
        final TableInfo _existingMContentDataMetafile = TableInfo.read(_db, "MContentDataMetafile");
        if (! _infoMContentDataMetafile.equals(_existingMContentDataMetafile)) {
          return new RoomOpenHelper.ValidationResult(false, "MContentDataMetafile(calendar.etnet.com.data.Database.Calendar.Table.MetaTable.MetaData.MContent.MContentDataMetafile).\n"
                  + " Expected:\n" + _infoMContentDataMetafile + "\n"
                  + " Found:\n" + _existingMContentDataMetafile);
        }
        // ref_event_id is NOT NULL (true) but outside the key (0). The key is again event_id at 1
        // and event_type_id at 2.
        final HashMap<String, TableInfo.Column> _columnsMContentEventTC = new HashMap<String, TableInfo.Column>(11);
        _columnsMContentEventTC.put("ref_event_id", new TableInfo.Column("ref_event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("desc_tc", new TableInfo.Column("desc_tc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("desc_sc", new TableInfo.Column("desc_sc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("data_source_address", new TableInfo.Column("data_source_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventTC.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMContentEventTC = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMContentEventTC = new HashSet<TableInfo.Index>(1);
        // Each MContent table expects its own start_time index, named after the table.
        _indicesMContentEventTC.add(new TableInfo.Index("index_MContentEventTC_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
        final TableInfo _infoMContentEventTC = new TableInfo("MContentEventTC", _columnsMContentEventTC, _foreignKeysMContentEventTC, _indicesMContentEventTC);
        final TableInfo _existingMContentEventTC = TableInfo.read(_db, "MContentEventTC");
        if (! _infoMContentEventTC.equals(_existingMContentEventTC)) {
          return new RoomOpenHelper.ValidationResult(false, "MContentEventTC(calendar.etnet.com.data.Database.Calendar.Table.ContentTable.MContent.MContentEventTC).\n"
                  + " Expected:\n" + _infoMContentEventTC + "\n"
                  + " Found:\n" + _existingMContentEventTC);
        }
        // Same eleven-column layout as MContentEventTC. The three MContent blocks must change
        // together to stay in line with their CREATE statements.
        final HashMap<String, TableInfo.Column> _columnsMContentEventSC = new HashMap<String, TableInfo.Column>(11);
        _columnsMContentEventSC.put("ref_event_id", new TableInfo.Column("ref_event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("desc_tc", new TableInfo.Column("desc_tc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("desc_sc", new TableInfo.Column("desc_sc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("data_source_address", new TableInfo.Column("data_source_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventSC.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        // Third copy of the MContent layout; only the table and index names differ.
        final HashMap<String, TableInfo.Column> _columnsMContentEventEN = new HashMap<String, TableInfo.Column>(11);
        _columnsMContentEventEN.put("ref_event_id", new TableInfo.Column("ref_event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("desc_tc", new TableInfo.Column("desc_tc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("desc_sc", new TableInfo.Column("desc_sc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("data_source_address", new TableInfo.Column("data_source_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMContentEventEN.put("is_date_only", new TableInfo.Column("is_date_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        // _id is the key at position 1, and major, minor and update_date are all required.
        final HashMap<String, TableInfo.Column> _columnsDBVersion = new HashMap<String, TableInfo.Column>(4);
        _columnsDBVersion.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBVersion.put("major", new TableInfo.Column("major", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBVersion.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBVersion.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBVersion = new TableInfo("DBVersion", _columnsDBVersion, _foreignKeysDBVersion, _indicesDBVersion);
        final TableInfo _existingDBVersion = TableInfo.read(_db, "DBVersion");
        if (! _infoDBVersion.equals(_existingDBVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "DBVersion(calendar.etnet.com.data.Database.Calendar.Table.MetaTable.VersionControl.DBVersion).\n"
                  + " Expected:\n" + _infoDBVersion + "\n"
                  + " Found:\n" + _existingDBVersion);
        }
        // Reached only when all twelve tables matched, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "515141f4ea70404992b9d84ab36a5241", "c00a395cea90e00621654e06b727eeed");
    // The helper configuration carries the app context, the file name from Room's configuration
    // and the callback above. SupportSQLiteOpenHelper treats a null name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the concrete SQLite implementation is
    // chosen there, not in this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Deletes every row from the twelve tables while keeping their schema, then checkpoints the
  // write-ahead log and reclaims file space.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed in the Room
    // configuration.
    super.assertNotMainThread();
    // Fetching the writable database opens the file if needed, so the create, migrate and open
    // hooks above may run at this point.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twelve deletes share one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every delete back, so no table is left half-cleared.
      super.beginTransaction();
      // A plain DELETE leaves the AUTOINCREMENT counters in sqlite_sequence untouched. New Alert
      // and DBVersion rows therefore continue after the old highest id instead of restarting at 1.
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
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally so it runs on both success and failure: it commits when the transaction
      // was marked successful and rolls back otherwise.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection, for example when clearAllTables was called from within
      // another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lists the tables whose writes Room reports to observers. There are no FTS shadow tables and no
  // views, so both maps are empty. A table has to be named here before it can be observed.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EventType","EventTypeGroup","EventDataMetafile","GatewayEvent","Alert","Bookmark","PersonalEvent","MContentDataMetafile","MContentEventTC","MContentEventSC","MContentEventEN","DBVersion");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared for this schema, so the list is empty and the spec map
    // passed in is not read.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no AutoMigrationSpec instances have to be supplied through the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are DAO classes and values are the converter classes each one needs.
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    // Room uses this map to know which type converters each DAO needs; PrepopulatedEventDaoImpl
    // reports its own list.
    _result.put(PrepopulatedEventDao.class, PrepopulatedEventDaoImpl.getRequiredConverters());
    return _result;
  }

  @Override
  public PrepopulatedEventDao getEventDao() {
    // Double-checked lazy creation: the volatile field lets the unsynchronized read see a fully
    // built DAO, and the second null check under the lock makes sure only one
    // PrepopulatedEventDaoImpl is ever created for this database.
    if (_eventDao != null) {
      // Fast path: once the DAO exists it is returned without taking the lock.
      return _eventDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO while this
        // one waited for the monitor.
        if(_eventDao == null) {
          // The DAO is given this database so that its queries run through the same open helper
          // and transaction state as the rest of the class.
          _eventDao = new PrepopulatedEventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }
}
