/*
 * Stores and reads EnContentEvent rows in the MContentEventEN table through one RoomDatabase.
 * Batch inserts go through an insertion adapter inside a transaction. Each finder binds its
 * arguments into a pooled RoomSQLiteQuery, runs it, and maps every cursor row column by column
 * into a new EnContentEvent. The three type-specific deletes remove rows whose ref_event_id points
 * at a later event of that type. They reuse shared compiled statements, each bound and then run in
 * its own transaction. Every read and write closes or releases its statement in a finally block,
 * so a thrown exception does not leak the cursor or the pooled statement.
 */
package app.contentevent;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import converter.BooleanConverter;

import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class EnContentEventDaoImpl implements EnContentEventDao {
  /**
   * Every adapter and shared statement below is built on this same database, so their transactions
   * and statement pools all belong to it.
   */
  private final RoomDatabase database;

  /**
   * Writes whole entities with INSERT OR REPLACE, so a new row that collides on a unique
   * constraint replaces the existing row instead of failing.
   */
  private final androidx.room.EntityInsertionAdapter<EnContentEvent> insertionAdapter;

  /**
   * Matches rows by the event_id and event_type_id pair, the same pair the update adapter uses in
   * its WHERE clause.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<EnContentEvent> deletionAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter<EnContentEvent> updateAdapter;

  /**
   * Holds one compiled DELETE whose only parameter is a start time. The type-7 and type-10 fields
   * below differ only in the event_type_id literal inside the subquery.
   */
  private final SharedSQLiteStatement deleteType3Statement;

  private final SharedSQLiteStatement deleteType7Statement;

  private final SharedSQLiteStatement deleteType10Statement;

  /**
   * When executed, this statement removes every row of MContentEventEN, with no parameters and no
   * filter.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public EnContentEventDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<EnContentEvent>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions below: 1 ref_event_id through 11
        // is_date_only. Reordering either side without the other writes values into the wrong
        // columns.
        return "INSERT OR REPLACE INTO `MContentEventEN` (`ref_event_id`,`desc_tc`,`desc_sc`,`desc_en`,`stock_code`,`data_source_address`,`event_id`,`event_type_id`,`start_time`,`end_time`,`is_date_only`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each getter to its placeholder. Every nullable value is checked first and bound as
      // NULL when absent. Note that getFormattedCode feeds stock_code and the adjusted start and
      // end times feed start_time and end_time.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EnContentEvent entity) {
        if (entity.getRefEventId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRefEventId());
        }
        if (entity.getDescriptionTc() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDescriptionTc());
        }
        if (entity.getDescriptionSc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescriptionSc());
        }
        if (entity.getDescriptionEn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescriptionEn());
        }
        if (entity.getFormattedCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFormattedCode());
        }
        if (entity.getDataSourceAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDataSourceAddress());
        }
        if (entity.getEventId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEventId());
        }
        if (entity.getEventType() == null) {
          statement.bindNull(8);
        } else {
          // The Integer event type is unboxed and bound as a long. A null type goes through the
          // bindNull branch above instead of unboxing.
          statement.bindLong(8, entity.getEventType().intValue());
        }
        // The Date goes through DateConverter. When the converter yields null, the column is
        // written as NULL rather than a number.
        final Long _tmp = DateConverter.toTimestamp(entity.getAdjustedStartTime());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp.longValue());
        }
        final Long _tmp_1 = DateConverter.toTimestamp(entity.getAdjustedEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1.longValue());
        }
        // The Boolean flag becomes an Integer through BooleanConverter, and a null result is
        // stored as NULL.
        final Integer _tmp_2 = BooleanConverter.toInteger(entity.getDateOnly());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2.intValue());
        }
      }
    };
    this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<EnContentEvent>(database) {
      @Override
      public String createQuery() {
        // A null event id binds NULL, and `event_id = NULL` is never true in SQL, so such an
        // entity deletes nothing.
        return "DELETE FROM `MContentEventEN` WHERE `event_id` = ? AND `event_type_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EnContentEvent entity) {
        if (entity.getEventId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEventId());
        }
        if (entity.getEventType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getEventType().intValue());
        }
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<EnContentEvent>(database) {
      @Override
      public String createQuery() {
        // Any constraint violation aborts this statement. The last two placeholders form the WHERE
        // key, so parameters 12 and 13 must repeat the key values.
        return "UPDATE OR ABORT `MContentEventEN` SET `ref_event_id` = ?,`desc_tc` = ?,`desc_sc` = ?,`desc_en` = ?,`stock_code` = ?,`data_source_address` = ?,`event_id` = ?,`event_type_id` = ?,`start_time` = ?,`end_time` = ?,`is_date_only` = ? WHERE `event_id` = ? AND `event_type_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EnContentEvent entity) {
        if (entity.getRefEventId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRefEventId());
        }
        if (entity.getDescriptionTc() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDescriptionTc());
        }
        if (entity.getDescriptionSc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescriptionSc());
        }
        if (entity.getDescriptionEn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescriptionEn());
        }
        if (entity.getFormattedCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFormattedCode());
        }
        if (entity.getDataSourceAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDataSourceAddress());
        }
        if (entity.getEventId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEventId());
        }
        if (entity.getEventType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getEventType().intValue());
        }
        final Long _tmp = DateConverter.toTimestamp(entity.getAdjustedStartTime());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp.longValue());
        }
        final Long _tmp_1 = DateConverter.toTimestamp(entity.getAdjustedEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1.longValue());
        }
        final Integer _tmp_2 = BooleanConverter.toInteger(entity.getDateOnly());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2.intValue());
        }
        // Example: an entity with event id "E1" and type 3 sets event_id = 'E1' and event_type_id
        // = 3 and matches WHERE event_id = 'E1' AND event_type_id = 3. The row keeps its key while
        // every other column is overwritten.
        if (entity.getEventId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEventId());
        }
        if (entity.getEventType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getEventType().intValue());
        }
      }
    };
    // Only the outer rows whose ref_event_id appears in the subquery are removed. The type-3
    // events themselves stay unless their own ref_event_id also matches. Example: start bound 400,
    // event A of type 3 with start_time 500, row B with ref_event_id equal to A's id. Row B is
    // deleted and A is kept.
    this.deleteType3Statement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The comparison is start_time >= ?, so this removes
        // dependents of later events, not earlier ones. A NULL bound matches nothing.
        final String _query = "DELETE FROM MContentEventEN WHERE ref_event_id in ( SELECT event_id FROM MContentEventEN WHERE start_time >= ? AND ( event_type_id = 3 ) ) ";
        return _query;
      }
    };
    this.deleteType7Statement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MContentEventEN WHERE ref_event_id in ( SELECT event_id FROM MContentEventEN WHERE start_time >= ? AND ( event_type_id = 7 ) ) ";
        return _query;
      }
    };
    this.deleteType10Statement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MContentEventEN WHERE ref_event_id in ( SELECT event_id FROM MContentEventEN WHERE start_time >= ? AND ( event_type_id = 10 ) ) ";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // When executed, this clears the whole table, with no WHERE clause.
        final String _query = "DELETE  FROM MContentEventEN;";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes, because DateConverter and BooleanConverter are called directly
   * as static methods in the bind and read code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs all rows in one transaction, so a failure part-way rolls back every row in the batch. The
   * transaction is marked successful before it is ended.
   */
  @Override
  public void insert(final EnContentEvent... params) {
    // This check runs before the transaction opens, so a failing check leaves no transaction to
    // end.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The entities are inserted in array order. If two of them collide on a unique constraint,
      // the later one replaces the earlier one because of OR REPLACE.
      insertionAdapter.insert(params);
      database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached because insert threw, ending the transaction
      // here rolls back the batch.
      database.endTransaction();
    }
  }

  

  @Override
  public EnContentEvent findEvent(String eventId, int eventType, Date start, Date end) {
        // The window is inclusive at both ends: with bound values 1000 and 2000, stored start_time
        // values 1000 through 2000 match. A null eventId, start or end binds NULL, which makes the
        // comparison unknown, so no row matches and the method returns null.
        final String _sql = "SELECT * FROM MContentEventEN WHERE event_id  == ? AND event_type_id == ? AND ? <= start_time AND  start_time <= ?  LIMIT 1";
    // The count passed to acquire must equal the number of placeholders in the SQL, here four.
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
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp);
    }
        _argIndex = 4;
    final Long _tmp_1 = DateConverter.toTimestamp(end);
    if (_tmp_1 == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp_1);
    }
    // assertNotSuspendingTransaction() is called before the query runs; in Room this checks that the call is not on the main
    // thread.
    database.assertNotSuspendingTransaction();
    final EnContentEvent _result;
    // The cursor is not copied first and no cancellation signal is passed. The cursor stays open
    // until the finally block closes it.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Every column index is resolved once before the row is read. A missing column throws here,
      // before any entity is built.
      final int _cursorIndexOfRefEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescEventTc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescEventSc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEventEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockcode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDatasourceaddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      // Only the first row is read, and LIMIT 1 keeps the result to at most one row. An empty
      // result sets the return value to null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescEventTc;
        if (_cursor.isNull(_cursorIndexOfDescEventTc)) {
          _tmpDescEventTc = null;
        } else {
          _tmpDescEventTc = _cursor.getString(_cursorIndexOfDescEventTc);
        }
        final String _tmpDescEventSc;
        if (_cursor.isNull(_cursorIndexOfDescEventSc)) {
          _tmpDescEventSc = null;
        } else {
          _tmpDescEventSc = _cursor.getString(_cursorIndexOfDescEventSc);
        }
        final String _tmpDescEventEn;
        if (_cursor.isNull(_cursorIndexOfDescEventEn)) {
          _tmpDescEventEn = null;
        } else {
          _tmpDescEventEn = _cursor.getString(_cursorIndexOfDescEventEn);
        }
        final String _tmpStockcode;
        if (_cursor.isNull(_cursorIndexOfStockcode)) {
          _tmpStockcode = null;
        } else {
          _tmpStockcode = _cursor.getString(_cursorIndexOfStockcode);
        }
        final String _tmpDatasourceaddress;
        if (_cursor.isNull(_cursorIndexOfDatasourceaddress)) {
          _tmpDatasourceaddress = null;
        } else {
          _tmpDatasourceaddress = _cursor.getString(_cursorIndexOfDatasourceaddress);
        }
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        }
        final Date _tmpStartTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        // A NULL start_time reaches DateConverter as a null Long, so whatever toDate returns for
        // null becomes the entity's start time.
        _tmpStartTime = DateConverter.toDate(_tmp_2);
        final Date _tmpEndTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = DateConverter.toDate(_tmp_3);
        final boolean _tmpDateOnly;
        final int _tmp_4;
        // is_date_only is read without a null check, and any nonzero integer maps to true.
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpDateOnly = _tmp_4 != 0;
        // The constructor takes its arguments in a different order from the table columns: eventId
        // first and refEventId last. Swapping two String arguments here would compile and silently
        // mix up the fields.
        _result = new EnContentEvent(_tmpEventId,_tmpDescEventTc,_tmpDescEventSc,_tmpDescEventEn,_tmpStartTime,_tmpEndTime,_tmpDateOnly,_tmpEventType,_tmpStockcode,_tmpDatasourceaddress,_tmpRefEventId);
      } else {
        _result = null;
      }
      } finally {
      _cursor.close();
      // release() returns the pooled statement and runs even if reading the cursor throws.
      _statement.release();
    }
        return _result;
  }


  /**
   * Matches the argument against the three description columns. The start_time window is
   * inclusive at both ends.
   */
  @Override

  public List<EnContentEvent> findByDescription(String description, Date start, Date end) {
        // Placeholders 1 to 3 and 6 all take the description, and 4 and 5 take the window. An
        // empty description makes the trailing `? != ''` false, so the result is empty. A null
        // description matches nothing because every comparison with NULL is unknown.
        final String _sql = "SELECT * FROM MContentEventEN WHERE ( desc_tc == ? OR desc_sc  == ? OR desc_en  == ? )  " +
                            "AND ? <= start_time AND  start_time <= ? AND  ? != '' ";
    // Six placeholders, even though the description value is bound into four of them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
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
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 5;
    final Long _tmp_1 = DateConverter.toTimestamp(end);
    if (_tmp_1 == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp_1);
    }
    // The sixth slot feeds the `? != ''` guard at the end of the SQL. It is bound last because
    // placeholders are numbered in the order they appear in the text.
    _argIndex = 6;
    if (description == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindString(_argIndex, description);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRefEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescEventTc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescEventSc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEventEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockcode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDatasourceaddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      // The list is sized from the row count, so an empty result returns an empty list rather than
      // null.
      final List<EnContentEvent> _result = new ArrayList<EnContentEvent>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while(_cursor.moveToNext()) {
        final EnContentEvent _item;
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescEventTc;
        if (_cursor.isNull(_cursorIndexOfDescEventTc)) {
          _tmpDescEventTc = null;
        } else {
          _tmpDescEventTc = _cursor.getString(_cursorIndexOfDescEventTc);
        }
        final String _tmpDescEventSc;
        if (_cursor.isNull(_cursorIndexOfDescEventSc)) {
          _tmpDescEventSc = null;
        } else {
          _tmpDescEventSc = _cursor.getString(_cursorIndexOfDescEventSc);
        }
        final String _tmpDescEventEn;
        if (_cursor.isNull(_cursorIndexOfDescEventEn)) {
          _tmpDescEventEn = null;
        } else {
          _tmpDescEventEn = _cursor.getString(_cursorIndexOfDescEventEn);
        }
        final String _tmpStockcode;
        if (_cursor.isNull(_cursorIndexOfStockcode)) {
          _tmpStockcode = null;
        } else {
          _tmpStockcode = _cursor.getString(_cursorIndexOfStockcode);
        }
        final String _tmpDatasourceaddress;
        if (_cursor.isNull(_cursorIndexOfDatasourceaddress)) {
          _tmpDatasourceaddress = null;
        } else {
          _tmpDatasourceaddress = _cursor.getString(_cursorIndexOfDatasourceaddress);
        }
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        }
        final Date _tmpStartTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = DateConverter.toDate(_tmp_2);
        final Date _tmpEndTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = DateConverter.toDate(_tmp_3);
        final Boolean _tmpDateOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpDateOnly = _tmp_4 != 0;
        // The argument order matches the constructor call in findEvent, not the column order.
        _item = new EnContentEvent(_tmpEventId,_tmpDescEventTc,_tmpDescEventSc,_tmpDescEventEn,_tmpStartTime,_tmpEndTime,_tmpDateOnly,_tmpEventType,_tmpStockcode,_tmpDatasourceaddress,_tmpRefEventId);
        _result.add(_item);
      }
      // The return happens inside try, so the finally block closes the cursor and releases the
      // statement before the caller gets the list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The value is compared with the stock_code column. Matching uses exact equality, and the
   * window is inclusive.
   */
  @Override

  public List<EnContentEvent> findByStockCode(String stockCode, Date start, Date end) {
        // A null stockCode binds NULL and returns an empty list, because `stock_code == NULL` is
        // never true.
        final String _sql = "SELECT * FROM MContentEventEN WHERE stock_code  == ?  AND ? <= start_time AND  start_time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (stockCode == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindString(_argIndex, stockCode);
    }
        _argIndex = 2;
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp);
    }
        _argIndex = 3;
    final Long _tmp_1 = DateConverter.toTimestamp(end);
    if (_tmp_1 == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp_1);
    }
    // Binding is finished before the query runs, so the statement is complete when DBUtil executes
    // it.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRefEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescEventTc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescEventSc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEventEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockcode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDatasourceaddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      // Rows come back in whatever order SQLite produces, since there is no ORDER BY.
      final List<EnContentEvent> _result = new ArrayList<EnContentEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EnContentEvent _item;
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescEventTc;
        if (_cursor.isNull(_cursorIndexOfDescEventTc)) {
          _tmpDescEventTc = null;
        } else {
          _tmpDescEventTc = _cursor.getString(_cursorIndexOfDescEventTc);
        }
        final String _tmpDescEventSc;
        if (_cursor.isNull(_cursorIndexOfDescEventSc)) {
          _tmpDescEventSc = null;
        } else {
          _tmpDescEventSc = _cursor.getString(_cursorIndexOfDescEventSc);
        }
        final String _tmpDescEventEn;
        if (_cursor.isNull(_cursorIndexOfDescEventEn)) {
          _tmpDescEventEn = null;
        } else {
          _tmpDescEventEn = _cursor.getString(_cursorIndexOfDescEventEn);
        }
        final String _tmpStockcode;
        if (_cursor.isNull(_cursorIndexOfStockcode)) {
          _tmpStockcode = null;
        } else {
          _tmpStockcode = _cursor.getString(_cursorIndexOfStockcode);
        }
        final String _tmpDatasourceaddress;
        if (_cursor.isNull(_cursorIndexOfDatasourceaddress)) {
          _tmpDatasourceaddress = null;
        } else {
          _tmpDatasourceaddress = _cursor.getString(_cursorIndexOfDatasourceaddress);
        }
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        }
        final Date _tmpStartTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = DateConverter.toDate(_tmp_2);
        final Date _tmpEndTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = DateConverter.toDate(_tmp_3);
        final Boolean _tmpDateOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpDateOnly = _tmp_4 != 0;
        // Each row becomes a new entity appended in cursor order.
        _item = new EnContentEvent(_tmpEventId,_tmpDescEventTc,_tmpDescEventSc,_tmpDescEventEn,_tmpStartTime,_tmpEndTime,_tmpDateOnly,_tmpEventType,_tmpStockcode,_tmpDatasourceaddress,_tmpRefEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the type 10 statement, which removes rows referring to type 10 events with start_time at
   * or after the bound time.
   */
  @Override
  public void deleteRefsOfType10Since(final Date start) {
    database.assertNotSuspendingTransaction();
    // acquire() takes the shared compiled statement. The release() call in finally hands it back so the next
    // caller can reuse it.
    final SupportSQLiteStatement _stmt = deleteType10Statement.acquire();
    // The statement is bound before the transaction begins. Because it is a shared statement, any
    // earlier binding is replaced here.
    int _argIndex = 1;
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // Wrapping the single DELETE in a transaction means setTransactionSuccessful decides whether
    // it commits. A throw in executeUpdateDelete rolls it back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is handed back only after the transaction ends, so no other caller can
      // rebind it while this delete is still in flight.
      deleteType10Statement.release(_stmt);
    }
  }

  /**
   * Type filter plus an inclusive start_time window. Since typeId is a primitive int, it can
   * never bind NULL.
   */
  @Override
  


  public List<EnContentEvent> findByEventTypeInRange(int typeId, Date start, Date end) {
        // Example: typeId 7 with bounds 1000 and 2000 selects type-7 rows whose start_time is
        // between 1000 and 2000 inclusive. A null start or end yields no rows.
        final String _sql = "SELECT * FROM MContentEventEN WHERE event_type_id == ? AND ? <= start_time AND  start_time <= ?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
        _statement.bindLong(_argIndex, typeId);
    _argIndex = 2;
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp);
    }
        _argIndex = 3;
    final Long _tmp_1 = DateConverter.toTimestamp(end);
    if (_tmp_1 == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp_1);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRefEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescEventTc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescEventSc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEventEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockcode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDatasourceaddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      // An empty match returns an empty list, not null.
      final List<EnContentEvent> _result = new ArrayList<EnContentEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EnContentEvent _item;
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescEventTc;
        if (_cursor.isNull(_cursorIndexOfDescEventTc)) {
          _tmpDescEventTc = null;
        } else {
          _tmpDescEventTc = _cursor.getString(_cursorIndexOfDescEventTc);
        }
        final String _tmpDescEventSc;
        if (_cursor.isNull(_cursorIndexOfDescEventSc)) {
          _tmpDescEventSc = null;
        } else {
          _tmpDescEventSc = _cursor.getString(_cursorIndexOfDescEventSc);
        }
        final String _tmpDescEventEn;
        if (_cursor.isNull(_cursorIndexOfDescEventEn)) {
          _tmpDescEventEn = null;
        } else {
          _tmpDescEventEn = _cursor.getString(_cursorIndexOfDescEventEn);
        }
        final String _tmpStockcode;
        if (_cursor.isNull(_cursorIndexOfStockcode)) {
          _tmpStockcode = null;
        } else {
          _tmpStockcode = _cursor.getString(_cursorIndexOfStockcode);
        }
        final String _tmpDatasourceaddress;
        if (_cursor.isNull(_cursorIndexOfDatasourceaddress)) {
          _tmpDatasourceaddress = null;
        } else {
          _tmpDatasourceaddress = _cursor.getString(_cursorIndexOfDatasourceaddress);
        }
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        }
        final Date _tmpStartTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = DateConverter.toDate(_tmp_2);
        final Date _tmpEndTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = DateConverter.toDate(_tmp_3);
        final Boolean _tmpDateOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpDateOnly = _tmp_4 != 0;
        _item = new EnContentEvent(_tmpEventId,_tmpDescEventTc,_tmpDescEventSc,_tmpDescEventEn,_tmpStartTime,_tmpEndTime,_tmpDateOnly,_tmpEventType,_tmpStockcode,_tmpDatasourceaddress,_tmpRefEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EnContentEvent> findBookmarkedInRange(Date start, Date end) {
        // Only events with a matching Bookmark row on both event_id and event_type_id are
        // returned. An event that matches several Bookmark rows appears once per match.
        final String _sql = "SELECT * FROM MContentEventEN INNER JOIN Bookmark ON MContentEventEN.event_id = Bookmark.event_id AND MContentEventEN.event_type_id = Bookmark.event_type_id  WHERE ? <= start_time AND  start_time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp);
    }
        _argIndex = 2;
    final Long _tmp_1 = DateConverter.toTimestamp(end);
    if (_tmp_1 == null) {
          _statement.bindNull(_argIndex);
    } else {
          _statement.bindLong(_argIndex, _tmp_1);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRefEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescEventTc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescEventSc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescEventEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfStockcode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDatasourceaddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      // These lookups use the same names as the ones above. Because the join makes both tables'
      // event_id and event_type_id equal on every returned row, either column yields the same
      // value.
      final int _cursorIndexOfEventId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventType_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final List<EnContentEvent> _result = new ArrayList<EnContentEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EnContentEvent _item;
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        final String _tmpDescEventTc;
        if (_cursor.isNull(_cursorIndexOfDescEventTc)) {
          _tmpDescEventTc = null;
        } else {
          _tmpDescEventTc = _cursor.getString(_cursorIndexOfDescEventTc);
        }
        final String _tmpDescEventSc;
        if (_cursor.isNull(_cursorIndexOfDescEventSc)) {
          _tmpDescEventSc = null;
        } else {
          _tmpDescEventSc = _cursor.getString(_cursorIndexOfDescEventSc);
        }
        final String _tmpDescEventEn;
        if (_cursor.isNull(_cursorIndexOfDescEventEn)) {
          _tmpDescEventEn = null;
        } else {
          _tmpDescEventEn = _cursor.getString(_cursorIndexOfDescEventEn);
        }
        final String _tmpStockcode;
        if (_cursor.isNull(_cursorIndexOfStockcode)) {
          _tmpStockcode = null;
        } else {
          _tmpStockcode = _cursor.getString(_cursorIndexOfStockcode);
        }
        final String _tmpDatasourceaddress;
        if (_cursor.isNull(_cursorIndexOfDatasourceaddress)) {
          _tmpDatasourceaddress = null;
        } else {
          _tmpDatasourceaddress = _cursor.getString(_cursorIndexOfDatasourceaddress);
        }
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        }
        final Date _tmpStartTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = DateConverter.toDate(_tmp_2);
        final Date _tmpEndTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = DateConverter.toDate(_tmp_3);
        // Unlike the two list finders before this one, the flag is held in a primitive boolean
        // here. It is still derived from a nonzero check.
        final boolean _tmpDateOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        _tmpDateOnly = _tmp_4 != 0;
        // The joined Bookmark columns are read but not used
        final String _tmpEventId_1;
        if (_cursor.isNull(_cursorIndexOfEventId_1)) {
          _tmpEventId_1 = null;
        } else {
          _tmpEventId_1 = _cursor.getString(_cursorIndexOfEventId_1);
        }
        final Integer _tmpEventType_1;
        if (_cursor.isNull(_cursorIndexOfEventType_1)) {
          _tmpEventType_1 = null;
        } else {
          _tmpEventType_1 = _cursor.getInt(_cursorIndexOfEventType_1);
        }
        // The entity is built only from the event columns, in the same argument order as the other
        // finders.
        _item = new EnContentEvent(_tmpEventId,_tmpDescEventTc,_tmpDescEventSc,_tmpDescEventEn,_tmpStartTime,_tmpEndTime,_tmpDateOnly,_tmpEventType,_tmpStockcode,_tmpDatasourceaddress,_tmpRefEventId);
        _result.add(_item);
      }
      // A null start or end bound makes every window comparison unknown, so the list comes back
      // empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  

  @Override
  public void deleteRefsOfType3Since(Date start) {
    database.assertNotSuspendingTransaction();
    // The type-3 statement is acquired here and must be released to the same object in finally, or
    // later callers compile a fresh statement.
    final SupportSQLiteStatement _stmt = deleteType3Statement.acquire();
    int _argIndex = 1;
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // Example: with start bound 400, every row whose ref_event_id names a type-3 event with
    // start_time 400 or later is deleted. The deletion commits only if the transaction is marked
    // successful.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The release happens after endTransaction, even when the delete throws.
      deleteType3Statement.release(_stmt);
    }
  }

  @Override
  public void deleteRefsOfType7Since(Date start) {
    database.assertNotSuspendingTransaction();
    // This is the same acquire, bind, transaction and release sequence as the type-3 delete. Only
    // the statement, and so the event_type_id literal, differs.
    final SupportSQLiteStatement _stmt = deleteType7Statement.acquire();
    int _argIndex = 1;
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // The transaction commits only if the delete returns without throwing.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteType7Statement.release(_stmt);
    }
  }

  

}
