/*
 * Stores and reads EventType rows in the EventType SQLite table through Room. The constructor
 * builds three statement adapters on the shared database: insert-or-replace, delete by type_id,
 * and update by type_id. Each adapter binds the entity's getters to numbered placeholders. Each
 * query method binds its arguments to a pooled RoomSQLiteQuery and runs it off the main thread. It
 * maps cursor rows to EventType by column name, then closes the cursor and releases the query in a
 * finally block. Batch inserts run inside one transaction, so a failure part way through commits
 * none of the batch.
 */
package app.clock;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EventTypeDaoImpl implements EventTypeDao {
  /**
   * The Room database that every adapter and query in this class runs against; the transaction
   * calls in insertEventTypes also go through it.
   */
  private final RoomDatabase __db;

  /**
   * Reuses one compiled INSERT OR REPLACE statement for every entity passed to insertEventTypes.
   */
  private final EntityInsertionAdapter<EventType> __insertionAdapterOfEventType;

  /**
   * Holds a DELETE statement keyed on type_id.
   */
  private final EntityDeletionOrUpdateAdapter<EventType> __deletionAdapterOfEventType;

  /**
   * Holds a full-row UPDATE statement keyed on type_id.
   */
  private final EntityDeletionOrUpdateAdapter<EventType> __updateAdapterOfEventType;

  /**
   * The adapters are created here, once, and bound to the same database, so the class must be
   * built with the database it will query.
   */
  public EventTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventType = new EntityInsertionAdapter<EventType>(__db) {
      @Override
      public String createQuery() {
        // The column list order fixes the placeholder numbers used in bind below: position 1 is
        // type_id, 6 is group_id and 11 is status. A column added here must be bound at the
        // matching index. OR REPLACE means a row that conflicts on a uniqueness constraint is
        // removed and the new row written instead of the insert failing.
        return "INSERT OR REPLACE INTO `EventType` (`type_id`,`position`,`display_tc`,`display_sc`,`display_en`,`group_id`,`icon`,`color_red`,`color_green`,`color_blue`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventType value) {
        // Nullable wrapper fields are checked before binding, because bindLong and bindString take
        // non-null values; a null id becomes SQL NULL.
        if (value.getTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTypeId());
        }
        // position and group_id come from non-null getters and are bound directly, with no null
        // branch.
        stmt.bindLong(2, value.getPosition());
        if (value.getDisplayTc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayTc());
        }
        if (value.getDisplaySc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplaySc());
        }
        if (value.getDisplayEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayEn());
        }
        stmt.bindLong(6, value.getGroupId());
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getColorRed() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getColorRed());
        }
        if (value.getColorGreen() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getColorGreen());
        }
        if (value.getColorBlue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getColorBlue());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
      }
    };
    this.__deletionAdapterOfEventType = new EntityDeletionOrUpdateAdapter<EventType>(__db) {
      @Override
      public String createQuery() {
        // Only the key column is bound here; the other fields of the passed entity play no part in
        // which row is deleted.
        return "DELETE FROM `EventType` WHERE `type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventType value) {
        // In SQL, `type_id = NULL` is never true, so an entity with a null id matches and deletes
        // no row.
        if (value.getTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTypeId());
        }
      }
    };
    this.__updateAdapterOfEventType = new EntityDeletionOrUpdateAdapter<EventType>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: 1 to 11 set every column in the insert's order, and 12 is the WHERE
        // key. OR ABORT makes a constraint violation abort the statement rather than replace rows.
        return "UPDATE OR ABORT `EventType` SET `type_id` = ?,`position` = ?,`display_tc` = ?,`display_sc` = ?,`display_en` = ?,`group_id` = ?,`icon` = ?,`color_red` = ?,`color_green` = ?,`color_blue` = ?,`status` = ? WHERE `type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventType value) {
        if (value.getTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTypeId());
        }
        stmt.bindLong(2, value.getPosition());
        if (value.getDisplayTc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayTc());
        }
        if (value.getDisplaySc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplaySc());
        }
        if (value.getDisplayEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayEn());
        }
        stmt.bindLong(6, value.getGroupId());
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getColorRed() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getColorRed());
        }
        if (value.getColorGreen() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getColorGreen());
        }
        if (value.getColorBlue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getColorBlue());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        // The key is bound a second time for the WHERE clause, using the same getter as index 1.
        // The row's id is therefore rewritten to its own value; a null id matches no row.
        if (value.getTypeId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTypeId());
        }
      }
    };
  }

  /**
   * No type converters are needed, since every column maps straight to an SQLite integer or text
   * value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<EventType> getAllEventTypes() {
    final String _sql = "SELECT * FROM EventType";
    // Takes a query from Room's pool with zero arguments; it must be handed back with release,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking read on the main thread; callers must run it on a background
    // thread.
    __db.assertNotMainThread();
    // The false flag asks for no cursor copy, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so the result does not depend on the
      // column order SELECT * returns. A missing column throws here rather than mid-row.
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfDisplayTc = CursorUtil.getColumnIndexOrThrow(_cursor, "display_tc");
      final int _cursorIndexOfDisplaySc = CursorUtil.getColumnIndexOrThrow(_cursor, "display_sc");
      final int _cursorIndexOfDisplayEn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_en");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfColorRed = CursorUtil.getColumnIndexOrThrow(_cursor, "color_red");
      final int _cursorIndexOfColorGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "color_green");
      final int _cursorIndexOfColorBlue = CursorUtil.getColumnIndexOrThrow(_cursor, "color_blue");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized from the row count, so the list does not grow while filling; an empty table yields
      // an empty list, not null.
      final List<EventType> _result = new ArrayList<EventType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _tmpTypeId;
        // isNull is checked first so a NULL id becomes a null Integer instead of a number read
        // from a NULL cell.
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        final int _tmpPosition;
        // position and group_id are read without a null check, so every mapped EventType has a
        // concrete int for them.
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpDisplayTc;
        if (_cursor.isNull(_cursorIndexOfDisplayTc)) {
          _tmpDisplayTc = null;
        } else {
          _tmpDisplayTc = _cursor.getString(_cursorIndexOfDisplayTc);
        }
        final String _tmpDisplaySc;
        if (_cursor.isNull(_cursorIndexOfDisplaySc)) {
          _tmpDisplaySc = null;
        } else {
          _tmpDisplaySc = _cursor.getString(_cursorIndexOfDisplaySc);
        }
        final String _tmpDisplayEn;
        if (_cursor.isNull(_cursorIndexOfDisplayEn)) {
          _tmpDisplayEn = null;
        } else {
          _tmpDisplayEn = _cursor.getString(_cursorIndexOfDisplayEn);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final Integer _tmpColorRed;
        if (_cursor.isNull(_cursorIndexOfColorRed)) {
          _tmpColorRed = null;
        } else {
          _tmpColorRed = _cursor.getInt(_cursorIndexOfColorRed);
        }
        final Integer _tmpColorGreen;
        if (_cursor.isNull(_cursorIndexOfColorGreen)) {
          _tmpColorGreen = null;
        } else {
          _tmpColorGreen = _cursor.getInt(_cursorIndexOfColorGreen);
        }
        final Integer _tmpColorBlue;
        if (_cursor.isNull(_cursorIndexOfColorBlue)) {
          _tmpColorBlue = null;
        } else {
          _tmpColorBlue = _cursor.getInt(_cursorIndexOfColorBlue);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // Arguments follow the constructor's parameter order, which skips group_id; a wrong order
        // would silently swap same-typed fields such as the three display strings.
        final EventType _item = new EventType(_tmpTypeId,_tmpPosition,_tmpDisplayTc,_tmpDisplaySc,_tmpDisplayEn,_tmpIcon,_tmpColorRed,_tmpColorGreen,_tmpColorBlue,_tmpStatus);
        final int _tmpGroupId;
        // group_id is filled through the setter after construction, since the constructor call
        // does not take it.
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventType> findEventTypes(String status) {
    // With `==` in SQLite, a null status compares as NULL and matches nothing. For example,
    // findEventTypes(null) returns an empty list, not the rows whose status is NULL.
    final String _sql = "SELECT * FROM EventType WHERE status == ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // One argument, at index 1; a null status is bound as SQL NULL because bindString needs a
    // non-null value.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfDisplayTc = CursorUtil.getColumnIndexOrThrow(_cursor, "display_tc");
      final int _cursorIndexOfDisplaySc = CursorUtil.getColumnIndexOrThrow(_cursor, "display_sc");
      final int _cursorIndexOfDisplayEn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_en");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfColorRed = CursorUtil.getColumnIndexOrThrow(_cursor, "color_red");
      final int _cursorIndexOfColorGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "color_green");
      final int _cursorIndexOfColorBlue = CursorUtil.getColumnIndexOrThrow(_cursor, "color_blue");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Row mapping from here on matches getAllEventTypes column for column.
      final List<EventType> _result = new ArrayList<EventType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpDisplayTc;
        if (_cursor.isNull(_cursorIndexOfDisplayTc)) {
          _tmpDisplayTc = null;
        } else {
          _tmpDisplayTc = _cursor.getString(_cursorIndexOfDisplayTc);
        }
        final String _tmpDisplaySc;
        if (_cursor.isNull(_cursorIndexOfDisplaySc)) {
          _tmpDisplaySc = null;
        } else {
          _tmpDisplaySc = _cursor.getString(_cursorIndexOfDisplaySc);
        }
        final String _tmpDisplayEn;
        if (_cursor.isNull(_cursorIndexOfDisplayEn)) {
          _tmpDisplayEn = null;
        } else {
          _tmpDisplayEn = _cursor.getString(_cursorIndexOfDisplayEn);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final Integer _tmpColorRed;
        if (_cursor.isNull(_cursorIndexOfColorRed)) {
          _tmpColorRed = null;
        } else {
          _tmpColorRed = _cursor.getInt(_cursorIndexOfColorRed);
        }
        final Integer _tmpColorGreen;
        if (_cursor.isNull(_cursorIndexOfColorGreen)) {
          _tmpColorGreen = null;
        } else {
          _tmpColorGreen = _cursor.getInt(_cursorIndexOfColorGreen);
        }
        final Integer _tmpColorBlue;
        if (_cursor.isNull(_cursorIndexOfColorBlue)) {
          _tmpColorBlue = null;
        } else {
          _tmpColorBlue = _cursor.getInt(_cursorIndexOfColorBlue);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final EventType _item = new EventType(_tmpTypeId,_tmpPosition,_tmpDisplayTc,_tmpDisplaySc,_tmpDisplayEn,_tmpIcon,_tmpColorRed,_tmpColorGreen,_tmpColorBlue,_tmpStatus);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertEventTypes(EventType... eventTypeList) {
    // Room rejects this write on the main thread.
    __db.assertNotMainThread();
    // All entities in the call share one transaction. If the third of three inserts throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well.
    __db.beginTransaction();
    try {
      // Runs the insert-or-replace statement once per entity in array order, so a later duplicate
      // key overwrites an earlier one from the same call.
      __insertionAdapterOfEventType.insert(eventTypeList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed on every path; it commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public EventType findEventTypeById(int typeId) {
    // No LIMIT is applied; if several rows shared an id, only the first row the cursor yields
    // would be mapped.
    final String _sql = "SELECT * FROM EventType WHERE type_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding; it can never be null, unlike the entity's Integer
    // id.
    _statement.bindLong(_argIndex, typeId);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfDisplayTc = CursorUtil.getColumnIndexOrThrow(_cursor, "display_tc");
      final int _cursorIndexOfDisplaySc = CursorUtil.getColumnIndexOrThrow(_cursor, "display_sc");
      final int _cursorIndexOfDisplayEn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_en");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfColorRed = CursorUtil.getColumnIndexOrThrow(_cursor, "color_red");
      final int _cursorIndexOfColorGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "color_green");
      final int _cursorIndexOfColorBlue = CursorUtil.getColumnIndexOrThrow(_cursor, "color_blue");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final EventType _result;
      // moveToFirst is false on an empty result, which sends control to the null branch.
      if(_cursor.moveToFirst()) {
        final Integer _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpDisplayTc;
        if (_cursor.isNull(_cursorIndexOfDisplayTc)) {
          _tmpDisplayTc = null;
        } else {
          _tmpDisplayTc = _cursor.getString(_cursorIndexOfDisplayTc);
        }
        final String _tmpDisplaySc;
        if (_cursor.isNull(_cursorIndexOfDisplaySc)) {
          _tmpDisplaySc = null;
        } else {
          _tmpDisplaySc = _cursor.getString(_cursorIndexOfDisplaySc);
        }
        final String _tmpDisplayEn;
        if (_cursor.isNull(_cursorIndexOfDisplayEn)) {
          _tmpDisplayEn = null;
        } else {
          _tmpDisplayEn = _cursor.getString(_cursorIndexOfDisplayEn);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final Integer _tmpColorRed;
        if (_cursor.isNull(_cursorIndexOfColorRed)) {
          _tmpColorRed = null;
        } else {
          _tmpColorRed = _cursor.getInt(_cursorIndexOfColorRed);
        }
        final Integer _tmpColorGreen;
        if (_cursor.isNull(_cursorIndexOfColorGreen)) {
          _tmpColorGreen = null;
        } else {
          _tmpColorGreen = _cursor.getInt(_cursorIndexOfColorGreen);
        }
        final Integer _tmpColorBlue;
        if (_cursor.isNull(_cursorIndexOfColorBlue)) {
          _tmpColorBlue = null;
        } else {
          _tmpColorBlue = _cursor.getInt(_cursorIndexOfColorBlue);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result = new EventType(_tmpTypeId,_tmpPosition,_tmpDisplayTc,_tmpDisplaySc,_tmpDisplayEn,_tmpIcon,_tmpColorRed,_tmpColorGreen,_tmpColorBlue,_tmpStatus);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
      } else {
        // A missing id gives null rather than an exception; for example, findEventTypeById(7) with
        // no row 7 returns null, and callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as getAllEventTypes: close the cursor, then release the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
