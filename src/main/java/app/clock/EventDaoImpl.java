/*
 * Reads calendar events from the Room database for a start-time window and turns each result row
 * into an EventDetail. Each query combines GatewayEvent rows with one per-variant table
 * (MContentEventEN, TC or SC) through UNION ALL, left-joins EventType only for sorting, and keeps
 * rows whose start_time lies in the half-open range [startTime, endTime). Every call binds its two
 * timestamps, runs on the calling thread, walks the cursor once to build the list, and closes the
 * cursor and releases the pooled statement in finally. The three methods differ only in that
 * second table name.
 */
package app.clock;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import converter.BooleanConverter;
import converter.DateConverter;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl implements EventDao {
  // The database is held for the object's lifetime and used by every query; the class keeps no
  // other state.
  private final RoomDatabase __db;

  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns an empty list because the Date and Boolean conversions below are done by direct static
  // calls on DateConverter and BooleanConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<EventDetail> queryEventsEn(Date startTime, Date endTime) {
    // Both inner branches list the same ten columns in the same order, because UNION ALL pairs
    // columns by position. UNION ALL also keeps duplicates, so an event present in both tables
    // comes back twice. The outer query selects only event.*, so EventType columns are used only
    // in ORDER BY. A row with no matching type has a NULL position, which SQLite sorts before
    // every value in ascending order.
    final String _sql = "SELECT event.* FROM ( ( SELECT event_id, event_type_id, start_time, end_time, is_date_only, desc_tc, desc_sc, desc_en, stock_code, data_source_address FROM GatewayEvent UNION ALL SELECT event_id, event_type_id, start_time, end_time, is_date_only, desc_tc, desc_sc, desc_en, stock_code, data_source_address FROM MContentEventEN ) event LEFT JOIN EventType etype ON event.event_type_id = etype.type_id ) WHERE start_time >= ? AND start_time < ? ORDER BY position, event_type_id, is_date_only, start_time, substr('00000'||stock_code, -5, 5)";
    // Takes a statement from Room's shared pool, sized for the two ? placeholders. It must be
    // handed back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 is the inclusive lower bound. If the converter yields null, NULL is bound;
    // start_time >= NULL is never true in SQL, so the query then returns no rows.
    final Long _tmp = DateConverter.toTimestamp(startTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Placeholder 2 is the exclusive upper bound. An event starting exactly at endTime belongs to
    // the next window instead, so adjacent windows that share a boundary do not overlap.
    final Long _tmp_1 = DateConverter.toTimestamp(endTime);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Room throws here if this blocking call is made while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null means there is no
    // cancellation signal; the query runs synchronously on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, by name, before the loop. getColumnIndexOrThrow
      // throws if a name is absent, so renaming a column in the SQL without updating these lookups
      // breaks every call.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfIsDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      final int _cursorIndexOfDescriptionTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescriptionSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      // The list is presized to the row count, and an empty window yields an empty list, not null.
      final List<EventDetail> _result = new ArrayList<EventDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventDetail _item;
        // This uses EventDetail's protected no-argument constructor, which is reachable from the
        // same package. That constructor sets the start to now, and the start-time setter below
        // overwrites it.
        _item = new EventDetail();
        final String _tmpEventId;
        // Each column is checked with isNull before it is read, so SQL NULL reaches the setter as
        // Java null rather than as whatever getString or getInt return for NULL.
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        _item.setEventType(_tmpEventType);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        // The stored long goes through DateConverter.toDate, the same class that produced the
        // bound parameters.
        final Date _tmpStartTime = DateConverter.toDate(_tmp_2);
        _item.setStartTime(_tmpStartTime);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        final Date _tmpEndTime = DateConverter.toDate(_tmp_3);
        _item.setEndTime(_tmpEndTime);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDateOnly)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDateOnly);
        }
        // is_date_only comes back as an integer and becomes a Boolean through BooleanConverter
        // before it reaches setDateOnly.
        final Boolean _tmpDateOnly = BooleanConverter.toBoolean(_tmp_4);
        _item.setDateOnly(_tmpDateOnly);
        final String _tmpDescriptionTc;
        if (_cursor.isNull(_cursorIndexOfDescriptionTc)) {
          _tmpDescriptionTc = null;
        } else {
          _tmpDescriptionTc = _cursor.getString(_cursorIndexOfDescriptionTc);
        }
        _item.setDescriptionTc(_tmpDescriptionTc);
        final String _tmpDescriptionSc;
        if (_cursor.isNull(_cursorIndexOfDescriptionSc)) {
          _tmpDescriptionSc = null;
        } else {
          _tmpDescriptionSc = _cursor.getString(_cursorIndexOfDescriptionSc);
        }
        _item.setDescriptionSc(_tmpDescriptionSc);
        final String _tmpDescriptionEn;
        if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
          _tmpDescriptionEn = null;
        } else {
          _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
        }
        _item.setDescriptionEn(_tmpDescriptionEn);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        // setCode reformats the value: a numeric stock_code such as '700' is kept as '00700', and
        // a non-numeric or NULL code becomes null.
        _item.setCode(_tmpCode);
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        _item.setDataSourceAddress(_tmpDataSourceAddress);
        _result.add(_item);
      }
      // The list is complete before the finally block closes the cursor, so none of its items
      // reads from the database afterwards.
      return _result;
    } finally {
      // This runs on return and on any exception from the lookups or conversions, so the cursor is
      // closed and the pooled statement returned in every case.
      _cursor.close();
      _statement.release();
    }
  }

  // The steps are the same as in queryEventsEn, with MContentEventTC as the second source table.
  @Override
  public List<EventDetail> queryEventsTc(Date startTime, Date endTime) {
    // The last sort key pads stock_code on the left to a fixed width so that text order follows
    // numeric order. '5' becomes '000005', and substr(..., -5, 5) keeps '00005'. '700' becomes
    // '00000700' and keeps '00700'. So '00005' sorts before '00700', just as 5 comes before 700,
    // whereas unpadded text would put '700' before '8'.
    final String _sql = "SELECT event.* FROM ( ( SELECT event_id, event_type_id, start_time, end_time, is_date_only, desc_tc, desc_sc, desc_en, stock_code, data_source_address FROM GatewayEvent UNION ALL SELECT event_id, event_type_id, start_time, end_time, is_date_only, desc_tc, desc_sc, desc_en, stock_code, data_source_address FROM MContentEventTC ) event LEFT JOIN EventType etype ON event.event_type_id = etype.type_id ) WHERE start_time >= ? AND start_time < ? ORDER BY position, event_type_id, is_date_only, start_time, substr('00000'||stock_code, -5, 5)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = DateConverter.toTimestamp(startTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = DateConverter.toTimestamp(endTime);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfIsDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      final int _cursorIndexOfDescriptionTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescriptionSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final List<EventDetail> _result = new ArrayList<EventDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventDetail _item;
        _item = new EventDetail();
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        _item.setEventType(_tmpEventType);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        final Date _tmpStartTime = DateConverter.toDate(_tmp_2);
        _item.setStartTime(_tmpStartTime);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        final Date _tmpEndTime = DateConverter.toDate(_tmp_3);
        _item.setEndTime(_tmpEndTime);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDateOnly)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDateOnly);
        }
        final Boolean _tmpDateOnly = BooleanConverter.toBoolean(_tmp_4);
        _item.setDateOnly(_tmpDateOnly);
        final String _tmpDescriptionTc;
        if (_cursor.isNull(_cursorIndexOfDescriptionTc)) {
          _tmpDescriptionTc = null;
        } else {
          _tmpDescriptionTc = _cursor.getString(_cursorIndexOfDescriptionTc);
        }
        _item.setDescriptionTc(_tmpDescriptionTc);
        final String _tmpDescriptionSc;
        if (_cursor.isNull(_cursorIndexOfDescriptionSc)) {
          _tmpDescriptionSc = null;
        } else {
          _tmpDescriptionSc = _cursor.getString(_cursorIndexOfDescriptionSc);
        }
        _item.setDescriptionSc(_tmpDescriptionSc);
        final String _tmpDescriptionEn;
        if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
          _tmpDescriptionEn = null;
        } else {
          _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
        }
        _item.setDescriptionEn(_tmpDescriptionEn);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        _item.setDataSourceAddress(_tmpDataSourceAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This reads MContentEventSC; otherwise it matches the other two methods. Any change to the
  // column list or the ORDER BY has to be made in all three SQL strings, so that the variants keep
  // returning the same shape and order.
  @Override
  public List<EventDetail> queryEventsSc(Date startTime, Date endTime) {
    final String _sql = "SELECT event.* FROM ( ( SELECT event_id, event_type_id, start_time, end_time, is_date_only, desc_tc, desc_sc, desc_en, stock_code, data_source_address FROM GatewayEvent UNION ALL SELECT event_id, event_type_id, start_time, end_time, is_date_only, desc_tc, desc_sc, desc_en, stock_code, data_source_address FROM MContentEventSC ) event LEFT JOIN EventType etype ON event.event_type_id = etype.type_id ) WHERE start_time >= ? AND start_time < ? ORDER BY position, event_type_id, is_date_only, start_time, substr('00000'||stock_code, -5, 5)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = DateConverter.toTimestamp(startTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = DateConverter.toTimestamp(endTime);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfIsDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      final int _cursorIndexOfDescriptionTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescriptionSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final List<EventDetail> _result = new ArrayList<EventDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventDetail _item;
        _item = new EventDetail();
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        _item.setEventType(_tmpEventType);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        final Date _tmpStartTime = DateConverter.toDate(_tmp_2);
        _item.setStartTime(_tmpStartTime);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        final Date _tmpEndTime = DateConverter.toDate(_tmp_3);
        _item.setEndTime(_tmpEndTime);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDateOnly)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDateOnly);
        }
        final Boolean _tmpDateOnly = BooleanConverter.toBoolean(_tmp_4);
        _item.setDateOnly(_tmpDateOnly);
        final String _tmpDescriptionTc;
        if (_cursor.isNull(_cursorIndexOfDescriptionTc)) {
          _tmpDescriptionTc = null;
        } else {
          _tmpDescriptionTc = _cursor.getString(_cursorIndexOfDescriptionTc);
        }
        _item.setDescriptionTc(_tmpDescriptionTc);
        final String _tmpDescriptionSc;
        if (_cursor.isNull(_cursorIndexOfDescriptionSc)) {
          _tmpDescriptionSc = null;
        } else {
          _tmpDescriptionSc = _cursor.getString(_cursorIndexOfDescriptionSc);
        }
        _item.setDescriptionSc(_tmpDescriptionSc);
        final String _tmpDescriptionEn;
        if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
          _tmpDescriptionEn = null;
        } else {
          _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
        }
        _item.setDescriptionEn(_tmpDescriptionEn);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        _item.setDataSourceAddress(_tmpDataSourceAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
