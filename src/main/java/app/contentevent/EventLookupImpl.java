/*
 * Implements the event lookup against a Room database by running one SQL query over the union of
 * three event tables and mapping the first matching row onto an EventRecord. Each call binds four
 * parameters, reads the row through fixed column names, and converts stored numbers back to Date
 * and Boolean values with the converter classes. The cursor is closed and the pooled statement
 * released before the method returns or throws.
 */
package app.contentevent;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import converter.BooleanConverter;
import converter.DateConverter;

import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventLookupImpl implements EventLookup {
  private final RoomDatabase __db;

  public EventLookupImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns an empty list, so no converter instances are declared for this lookup; the
  // DateConverter and BooleanConverter calls below are static calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public EventRecord find(final String eventId, final int typeId, final Date start,
      final Date due) {
    // The union of three tables also drops exact duplicate rows. Both date bounds apply to
    // start_time and are inclusive: if the bounds convert to 1000 and 2000, rows with start_time
    // 1000, 1500 or 2000 pass and 2001 does not. Only one row is kept.
    final String _sql = "SELECT * FROM ( SELECT * FROM MContentEventEN union SELECT * FROM MContentEventTC union SELECT * FROM  MContentEventSC ) WHERE event_id  == ? AND event_type_id == ? AND ? <= start_time AND  start_time <= ?  LIMIT 1";
    // Takes a statement from Room's shared pool, sized for four parameters; it must be released in
    // the finally block so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and event_id == NULL is never true, so the query then
    // matches nothing and find returns null.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    // A null start date is bound as NULL, and any comparison with NULL fails, so no row matches;
    // the same holds for the end date below.
    final Long _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 4;
    final Long _tmp_1 = DateConverter.toTimestamp(due);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name; a column missing from the result throws here, before any
      // row is read.
      final int _cursorIndexOfRefEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_event_id");
      final int _cursorIndexOfDescriptionTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
      final int _cursorIndexOfDescriptionSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
      final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
      final EventRecord _result;
      // When no row matches, moveToFirst returns false and the method returns null rather than an
      // empty record.
      if(_cursor.moveToFirst()) {
        _result = new EventRecord();
        final String _tmpRefEventId;
        if (_cursor.isNull(_cursorIndexOfRefEventId)) {
          _tmpRefEventId = null;
        } else {
          _tmpRefEventId = _cursor.getString(_cursorIndexOfRefEventId);
        }
        _result.setRefEventId(_tmpRefEventId);
        final String _tmpDescriptionTc;
        if (_cursor.isNull(_cursorIndexOfDescriptionTc)) {
          _tmpDescriptionTc = null;
        } else {
          _tmpDescriptionTc = _cursor.getString(_cursorIndexOfDescriptionTc);
        }
        _result.setDescriptionTc(_tmpDescriptionTc);
        final String _tmpDescriptionSc;
        if (_cursor.isNull(_cursorIndexOfDescriptionSc)) {
          _tmpDescriptionSc = null;
        } else {
          _tmpDescriptionSc = _cursor.getString(_cursorIndexOfDescriptionSc);
        }
        _result.setDescriptionSc(_tmpDescriptionSc);
        final String _tmpDescriptionEn;
        if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
          _tmpDescriptionEn = null;
        } else {
          _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
        }
        _result.setDescriptionEn(_tmpDescriptionEn);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpDataSourceAddress;
        if (_cursor.isNull(_cursorIndexOfDataSourceAddress)) {
          _tmpDataSourceAddress = null;
        } else {
          _tmpDataSourceAddress = _cursor.getString(_cursorIndexOfDataSourceAddress);
        }
        _result.setDataSourceAddress(_tmpDataSourceAddress);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result.setEventId(_tmpEventId);
        // The null check matters for numeric columns: on SQLite cursors getInt returns 0 for a
        // NULL value, so reading it directly would turn a missing type into 0.
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        }
        _result.setEventType(_tmpEventType);
        final Date _tmpStartTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        // start_time is stored as a number that the converter turns back into a Date; a NULL
        // column passes null to it.
        _tmpStartTime = DateConverter.toDate(_tmp_2);
        _result.setStartTime(_tmpStartTime);
        final Date _tmpEndTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = DateConverter.toDate(_tmp_3);
        _result.setEndTime(_tmpEndTime);
        final Boolean _tmpDateOnly;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDateOnly)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDateOnly);
        }
        // is_date_only is read as an integer and converted to Boolean, with NULL passed on as
        // null.
        _tmpDateOnly = BooleanConverter.toBoolean(_tmp_4);
        _result.setDateOnly(_tmpDateOnly);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if a column lookup or
      // read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
