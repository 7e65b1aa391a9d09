/*
 * Stores and reads ScContentEvent rows in the MContentEventSC table through Room's SQLite layer,
 * all on the one RoomDatabase given to the constructor. Writes go through three entity adapters
 * built up front (insert-or-replace, delete by key, update by key) and four reusable statements
 * that bulk-delete rows or clear the table. Each finder binds its arguments, runs the query
 * through DBUtil, maps every cursor row to a new ScContentEvent with the same per-column
 * conversion, then closes the cursor and releases the pooled query in a finally block. Dates pass
 * through DateConverter as Long values and the date-only flag through BooleanConverter. Every time
 * filter tests start_time only, inclusive at both ends for the finders.
 */
package app.contentevent;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.BooleanConverter;
import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ScContentEventDaoImpl implements ScContentEventDao {
  /**
   * Every adapter, shared statement and query in this class is bound to this database, and the
   * write methods open and end their transactions on it directly.
   */
  private final RoomDatabase database;

  /**
   * Writes whole rows with INSERT OR REPLACE, so a row that clashes with an existing one on a
   * unique constraint replaces it instead of failing; insertAll is the caller in this class.
   */
  private final EntityInsertionAdapter<ScContentEvent> insertAdapter;

  /**
   * Deletes by the pair event_id and event_type_id taken from the passed object; every other field
   * of that object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ScContentEvent> deleteAdapter;

  /**
   * Rewrites all eleven columns of the row chosen by the passed object's own event_id and
   * event_type_id.
   */
  private final EntityDeletionOrUpdateAdapter<ScContentEvent> updateAdapter;

  /**
   * Reused compiled delete that removes every row whose ref_event_id names a row of event_type_id
   * 3 starting at or after a bound time.
   */
  private final SharedSQLiteStatement deleteRefsOfType3AndLater;

  /**
   * Same shape as the type-3 statement, with the subquery restricted to event_type_id 7.
   */
  private final SharedSQLiteStatement deleteRefsOfType7AndLater;

  /**
   * Same shape as the type-3 statement, with the subquery restricted to event_type_id 10.
   */
  private final SharedSQLiteStatement deleteRefsOfType10AndLater;

  /**
   * Empties the table with no condition and takes no bound arguments.
   */
  private final SharedSQLiteStatement deleteAll;

  /**
   * Builds each adapter and statement against the given database; nothing here executes SQL, that
   * happens only when a DAO method uses them.
   */
  public ScContentEventDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ScContentEvent>(database) {
      @Override
      public String createQuery() {
        // The placeholder order is the contract for bind below: slot 1 is ref_event_id through
        // slot 11 is is_date_only, so adding or moving a column means changing the SQL and the
        // bind calls together.
        return "INSERT OR REPLACE INTO `MContentEventSC` (`ref_event_id`,`desc_tc`,`desc_sc`,`desc_en`,`stock_code`,`data_source_address`,`event_id`,`event_type_id`,`start_time`,`end_time`,`is_date_only`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ScContentEvent value) {
        // Each nullable field binds SQL NULL explicitly, because bindString and bindLong need a
        // non-null value to bind.
        if (value.getRefEventId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRefEventId());
        }
        if (value.getDescriptionTc() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDescriptionTc());
        }
        if (value.getDescriptionSc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDescriptionSc());
        }
        if (value.getDescriptionEn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDescriptionEn());
        }
        // The stock_code column is filled from getFormattedCode, so findByStockCode only matches
        // values in that same form.
        if (value.getFormattedCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFormattedCode());
        }
        if (value.getDataSourceAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDataSourceAddress());
        }
        if (value.getEventId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getEventId());
        }
        // The event type is stored through bindLong and read back later with getInt.
        if (value.getEventType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getEventType());
        }
        // Start and end columns hold the Long that DateConverter returns for the adjusted times; a
        // null result leaves the column NULL, and the finders hand these values back as the start
        // and end constructor arguments.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getAdjustedStartTime());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getAdjustedEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        // The date-only flag is stored as the Integer from BooleanConverter; the finders read it
        // back with non-zero meaning true.
        _tmp_2 = BooleanConverter.toInteger(value.getDateOnly());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ScContentEvent>(database) {
      @Override
      public String createQuery() {
        // With a null event id the test event_id = NULL is never true in SQL, so such an object
        // deletes nothing.
        return "DELETE FROM `MContentEventSC` WHERE `event_id` = ? AND `event_type_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ScContentEvent value) {
        if (value.getEventId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEventId());
        }
        if (value.getEventType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getEventType());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScContentEvent>(database) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert column order and the WHERE key comes from the same
        // object, so the key columns are set to the values they already match: every other field
        // can change, but not which row is targeted. OR ABORT makes a constraint violation fail
        // this statement.
        return "UPDATE OR ABORT `MContentEventSC` SET `ref_event_id` = ?,`desc_tc` = ?,`desc_sc` = ?,`desc_en` = ?,`stock_code` = ?,`data_source_address` = ?,`event_id` = ?,`event_type_id` = ?,`start_time` = ?,`end_time` = ?,`is_date_only` = ? WHERE `event_id` = ? AND `event_type_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ScContentEvent value) {
        if (value.getRefEventId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRefEventId());
        }
        if (value.getDescriptionTc() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDescriptionTc());
        }
        if (value.getDescriptionSc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDescriptionSc());
        }
        if (value.getDescriptionEn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDescriptionEn());
        }
        if (value.getFormattedCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFormattedCode());
        }
        if (value.getDataSourceAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDataSourceAddress());
        }
        if (value.getEventId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getEventId());
        }
        if (value.getEventType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getEventType());
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getAdjustedStartTime());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getAdjustedEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = BooleanConverter.toInteger(value.getDateOnly());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        // Slots 12 and 13 bind the WHERE key and must come after the eleven SET values to line up
        // with the placeholders.
        if (value.getEventId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getEventId());
        }
        if (value.getEventType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getEventType());
        }
      }
    };
    // Each SharedSQLiteStatement keeps its SQL here and hands out a compiled statement through
    // acquire, which the caller gives back with release.
    this.deleteRefsOfType3AndLater = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Example: if a type-3 row with event_id A starts at or after the bound time, every row
        // whose ref_event_id is A is deleted whatever its own type or start; the type-3 row itself
        // stays unless its own ref_event_id also matches. A NULL bound time makes start_time >=
        // NULL unknown, so nothing is deleted.
        final String _query = "DELETE FROM MContentEventSC WHERE ref_event_id in ( SELECT event_id FROM MContentEventSC WHERE start_time >= ? AND ( event_type_id = 3 ) ) ";
        return _query;
      }
    };
    this.deleteRefsOfType7AndLater = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MContentEventSC WHERE ref_event_id in ( SELECT event_id FROM MContentEventSC WHERE start_time >= ? AND ( event_type_id = 7 ) ) ";
        return _query;
      }
    };
    this.deleteRefsOfType10AndLater = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MContentEventSC WHERE ref_event_id in ( SELECT event_id FROM MContentEventSC WHERE start_time >= ? AND ( event_type_id = 10 ) ) ";
        return _query;
      }
    };
    this.deleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM MContentEventSC;";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ScContentEvent... events) {
    // Checks the call is not inside a suspending Room transaction, then writes all events in one
    // transaction: if any insert throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the whole batch back. An empty array commits an empty transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds and executes the insert once per array element, in array order, so a later duplicate
      // key replaces an earlier one within the same batch.
      insertAdapter.insert(events);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds the date before opening the transaction, runs the delete, and in finally ends the
   * transaction before releasing the shared statement, so the statement is returned for reuse even
   * when the delete throws.
   */
  @Override
  public void deleteRefsOfType3Since(final Date date) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteRefsOfType3AndLater.acquire();
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(date);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteRefsOfType3AndLater.release(_stmt);
    }
  }

  /**
   * Same steps as deleteRefsOfType3Since, applied to the type-7 statement.
   */
  @Override
  public void deleteRefsOfType7Since(final Date date) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteRefsOfType7AndLater.acquire();
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(date);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteRefsOfType7AndLater.release(_stmt);
    }
  }

  /**
   * Same steps as deleteRefsOfType3Since, applied to the type-10 statement.
   */
  @Override
  public void deleteRefsOfType10Since(final Date date) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteRefsOfType10AndLater.acquire();
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(date);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteRefsOfType10AndLater.release(_stmt);
    }
  }

  /**
   * Returns one row whose event_id and event_type_id equal the arguments and whose start_time lies
   * in [from, to], or null if none does. With several matches, LIMIT 1 without ORDER BY leaves the
   * choice to SQLite. A null bound, or from later than to, yields null.
   */
  @Override
  public ScContentEvent findEvent(final String eventId, final int eventType, final Date from,
      final Date to) {
    final String _sql = "SELECT * FROM MContentEventSC WHERE event_id  == ? AND event_type_id == ? AND ? <= start_time AND  start_time <= ?  LIMIT 1";
    // Takes a pooled query sized for four arguments; it goes back to the pool through release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventType);
    _argIndex = 3;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 4;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    database.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, and the null signal means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, so the SELECT * column order does not
      // matter; a missing column throws instead of returning -1.
      final int _cursorIndexOfRefEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      final ScContentEvent _result;
      // moveToFirst is false on an empty result, which is how the null return arises.
      if (_cursor.moveToFirst()) {
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescTc;
        if (_cursor.isNull(_cursorIndexOfDescTc)) {
          _tmpDescTc = null;
        } else {
          _tmpDescTc = _cursor.getString(_cursorIndexOfDescTc);
        }
        final String _tmpDescSc;
        if (_cursor.isNull(_cursorIndexOfDescSc)) {
          _tmpDescSc = null;
        } else {
          _tmpDescSc = _cursor.getString(_cursorIndexOfDescSc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpStockCode;
        if (_cursor.isNull(_cursorIndexOfStockCode)) {
          _tmpStockCode = null;
        } else {
          _tmpStockCode = _cursor.getString(_cursorIndexOfStockCode);
        }
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        final String _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEvent_type;
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _tmpEvent_type = null;
        } else {
          _tmpEvent_type = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        final Date _tmpStart_time;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStart_time = DateConverter.toDate(_tmp_2);
        final Date _tmpEnd_time;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEnd_time = DateConverter.toDate(_tmp_3);
        final boolean _tmpIs_date_only;
        final int _tmp_4;
        // is_date_only is read as an int with no isNull check, and any non-zero value maps to
        // true: 1 gives true, 0 gives false.
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpIs_date_only = _tmp_4 != 0;
        // The constructor takes fields in a different order from the table: id, three
        // descriptions, start, end, flag, type, stock code, source address, then ref id; keep this
        // call in step with the ScContentEvent constructor when columns change.
        _result = new ScContentEvent(_tmpEvent_id,_tmpDescTc,_tmpDescSc,_tmpDescEn,_tmpStart_time,_tmpEnd_time,_tmpIs_date_only,_tmpEvent_type,_tmpStockCode,_tmpDataSourceAddress,_tmpRefEventId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit path, including
      // exceptions thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose desc_tc, desc_sc or desc_en equals description exactly and whose
   * start_time lies in [from, to], inclusive.
   */
  @Override
  public List<ScContentEvent> findByDescription(String description, final Date from,
      final Date to) {
    // The trailing ? != '' tests the argument itself: an empty description makes it false and
    // returns an empty list even for rows with an empty text column, and a null description
    // matches nothing because each comparison with NULL is unknown.
    final String _sql = "SELECT * FROM MContentEventSC WHERE ( desc_tc == ? OR desc_sc  == ? OR desc_en  == ? )  AND ? <= start_time AND  start_time <= ? AND  ? != '' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // The one description value fills slots 1, 2, 3 and 6, once for each placeholder that uses it.
    int _argIndex = 1;
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    _argIndex = 2;
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    _argIndex = 3;
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    _argIndex = 4;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 5;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 6;
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRefEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<ScContentEvent> _result = new ArrayList<ScContentEvent>(_cursor.getCount());
      // Rows are mapped in cursor order with the same per-column conversion as findEvent.
      while (_cursor.moveToNext()) {
        final ScContentEvent _item;
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescTc;
        if (_cursor.isNull(_cursorIndexOfDescTc)) {
          _tmpDescTc = null;
        } else {
          _tmpDescTc = _cursor.getString(_cursorIndexOfDescTc);
        }
        final String _tmpDescSc;
        if (_cursor.isNull(_cursorIndexOfDescSc)) {
          _tmpDescSc = null;
        } else {
          _tmpDescSc = _cursor.getString(_cursorIndexOfDescSc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpStockCode;
        if (_cursor.isNull(_cursorIndexOfStockCode)) {
          _tmpStockCode = null;
        } else {
          _tmpStockCode = _cursor.getString(_cursorIndexOfStockCode);
        }
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        final String _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEvent_type;
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _tmpEvent_type = null;
        } else {
          _tmpEvent_type = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        final Date _tmpStart_time;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStart_time = DateConverter.toDate(_tmp_2);
        final Date _tmpEnd_time;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEnd_time = DateConverter.toDate(_tmp_3);
        final boolean _tmpIs_date_only;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpIs_date_only = _tmp_4 != 0;
        _item = new ScContentEvent(_tmpEvent_id,_tmpDescTc,_tmpDescSc,_tmpDescEn,_tmpStart_time,_tmpEnd_time,_tmpIs_date_only,_tmpEvent_type,_tmpStockCode,_tmpDataSourceAddress,_tmpRefEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose stock_code equals the argument exactly and whose start_time lies in
   * [from, to]; since insert fills stock_code from getFormattedCode, the argument must use that
   * form, and a null code or bound matches nothing.
   */
  @Override
  public List<ScContentEvent> findByStockCode(String stockCode, final Date from,
      final Date to) {
    final String _sql = "SELECT * FROM MContentEventSC WHERE stock_code  == ?  AND ? <= start_time AND  start_time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (stockCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockCode);
    }
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRefEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      final List<ScContentEvent> _result = new ArrayList<ScContentEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScContentEvent _item;
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescTc;
        if (_cursor.isNull(_cursorIndexOfDescTc)) {
          _tmpDescTc = null;
        } else {
          _tmpDescTc = _cursor.getString(_cursorIndexOfDescTc);
        }
        final String _tmpDescSc;
        if (_cursor.isNull(_cursorIndexOfDescSc)) {
          _tmpDescSc = null;
        } else {
          _tmpDescSc = _cursor.getString(_cursorIndexOfDescSc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpStockCode;
        if (_cursor.isNull(_cursorIndexOfStockCode)) {
          _tmpStockCode = null;
        } else {
          _tmpStockCode = _cursor.getString(_cursorIndexOfStockCode);
        }
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        final String _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEvent_type;
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _tmpEvent_type = null;
        } else {
          _tmpEvent_type = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        final Date _tmpStart_time;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStart_time = DateConverter.toDate(_tmp_2);
        final Date _tmpEnd_time;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEnd_time = DateConverter.toDate(_tmp_3);
        final boolean _tmpIs_date_only;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpIs_date_only = _tmp_4 != 0;
        _item = new ScContentEvent(_tmpEvent_id,_tmpDescTc,_tmpDescSc,_tmpDescEn,_tmpStart_time,_tmpEnd_time,_tmpIs_date_only,_tmpEvent_type,_tmpStockCode,_tmpDataSourceAddress,_tmpRefEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * typeId is a primitive and is always bound, so rows whose event_type_id is NULL never match;
   * the start_time range is inclusive, and null bounds return an empty list.
   */
  @Override
  public List<ScContentEvent> findByTypeInRange(int typeId, final Date from, final Date to) {
    final String _sql = "SELECT * FROM MContentEventSC WHERE event_type_id == ? AND ? <= start_time AND  start_time <= ?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRefEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      final List<ScContentEvent> _result = new ArrayList<ScContentEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScContentEvent _item;
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescTc;
        if (_cursor.isNull(_cursorIndexOfDescTc)) {
          _tmpDescTc = null;
        } else {
          _tmpDescTc = _cursor.getString(_cursorIndexOfDescTc);
        }
        final String _tmpDescSc;
        if (_cursor.isNull(_cursorIndexOfDescSc)) {
          _tmpDescSc = null;
        } else {
          _tmpDescSc = _cursor.getString(_cursorIndexOfDescSc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpStockCode;
        if (_cursor.isNull(_cursorIndexOfStockCode)) {
          _tmpStockCode = null;
        } else {
          _tmpStockCode = _cursor.getString(_cursorIndexOfStockCode);
        }
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        final String _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEvent_type;
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _tmpEvent_type = null;
        } else {
          _tmpEvent_type = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        final Date _tmpStart_time;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStart_time = DateConverter.toDate(_tmp_2);
        final Date _tmpEnd_time;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEnd_time = DateConverter.toDate(_tmp_3);
        final boolean _tmpIs_date_only;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpIs_date_only = _tmp_4 != 0;
        _item = new ScContentEvent(_tmpEvent_id,_tmpDescTc,_tmpDescSc,_tmpDescEn,_tmpStart_time,_tmpEnd_time,_tmpIs_date_only,_tmpEvent_type,_tmpStockCode,_tmpDataSourceAddress,_tmpRefEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns events that have a Bookmark row with the same event_id and event_type_id and a
   * start_time in [from, to]; the inner join drops events with no bookmark, and an event matched
   * by several Bookmark rows appears once per match.
   */
  @Override
  public List<ScContentEvent> findBookmarkedInRange(final Date from, final Date to) {
    final String _sql = "SELECT * FROM MContentEventSC INNER JOIN Bookmark ON MContentEventSC.event_id = Bookmark.event_id AND MContentEventSC.event_type_id = Bookmark.event_type_id  WHERE ? <= start_time AND  start_time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRefEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      final int _cursorIndexOfEventId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      // Presized to the joined row count, which can exceed the number of distinct events when
      // bookmarks repeat.
      final List<ScContentEvent> _result = new ArrayList<ScContentEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScContentEvent _item;
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescTc;
        if (_cursor.isNull(_cursorIndexOfDescTc)) {
          _tmpDescTc = null;
        } else {
          _tmpDescTc = _cursor.getString(_cursorIndexOfDescTc);
        }
        final String _tmpDescSc;
        if (_cursor.isNull(_cursorIndexOfDescSc)) {
          _tmpDescSc = null;
        } else {
          _tmpDescSc = _cursor.getString(_cursorIndexOfDescSc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpStockCode;
        if (_cursor.isNull(_cursorIndexOfStockCode)) {
          _tmpStockCode = null;
        } else {
          _tmpStockCode = _cursor.getString(_cursorIndexOfStockCode);
        }
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        final String _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEvent_type;
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _tmpEvent_type = null;
        } else {
          _tmpEvent_type = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        final Date _tmpStart_time;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStart_time = DateConverter.toDate(_tmp_2);
        final Date _tmpEnd_time;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEnd_time = DateConverter.toDate(_tmp_3);
        final boolean _tmpIs_date_only;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpIs_date_only = _tmp_4 != 0;
        // The joined Bookmark key columns are read but not used
        final String _tmpEvent_id_1;
        if (_cursor.isNull(_cursorIndexOfEventId_1)) {
          _tmpEvent_id_1 = null;
        } else {
          _tmpEvent_id_1 = _cursor.getString(_cursorIndexOfEventId_1);
        }
        final Integer _tmpEvent_type_1;
        if (_cursor.isNull(_cursorIndexOfEventTypeId_1)) {
          _tmpEvent_type_1 = null;
        } else {
          _tmpEvent_type_1 = _cursor.getInt(_cursorIndexOfEventTypeId_1);
        }
        _item = new ScContentEvent(_tmpEvent_id,_tmpDescTc,_tmpDescSc,_tmpDescEn,_tmpStart_time,_tmpEnd_time,_tmpIs_date_only,_tmpEvent_type,_tmpStockCode,_tmpDataSourceAddress,_tmpRefEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no extra converter classes; the converters used here are called as static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
