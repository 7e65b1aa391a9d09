/*
 * Reads and writes GatewayEvent rows in a Room database. Each read acquires a pooled query, binds
 * its arguments in placeholder order and hands it to the shared query helper, which maps every
 * cursor row to a GatewayEvent and then closes the cursor and releases the statement. Inserts run
 * as one transaction through a reusable INSERT OR REPLACE adapter. Dates cross into SQL as epoch
 * millis through DateConverter, and every range filter tests start_time alone, inclusive at both
 * ends.
 */
package event;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.BooleanConverter;
import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * GatewayEvent DAO written in the form of Room's generated code. Like the content tables, it
 * stores the adjusted start and end times of an event.
 */
public final class GatewayEventDaoImpl implements GatewayEventDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<GatewayEvent> insertionAdapter;

    public GatewayEventDaoImpl(RoomDatabase __db) {
        database = __db;
        // Binding follows the column order of the query. The write side takes the adjusted start
        // and end times, and the read side passes the stored values to setStartTime and
        // setEndTime, so a row reads back with the adjusted times as its times.
        insertionAdapter = new EntityInsertionAdapter<GatewayEvent>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `GatewayEvent` (`location`,`latitude`,`longitude`,`desc_tc`,`desc_sc`,`desc_en`,`stock_code`,`data_source_address`,`event_id`,`event_type_id`,`start_time`,`end_time`,`is_date_only`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GatewayEvent value) {
                bindText(stmt, 1, value.getLocation());
                // A null coordinate becomes SQL NULL; binding it with bindDouble would unbox it
                // and throw.
                if (value.getLatitude() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindDouble(2, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, value.getLongitude());
                }
                bindText(stmt, 4, value.getDescriptionTc());
                bindText(stmt, 5, value.getDescriptionSc());
                bindText(stmt, 6, value.getDescriptionEn());
                // The stock_code column receives the formatted code, and reading passes that
                // stored text to setCode.
                bindText(stmt, 7, value.getFormattedCode());
                bindText(stmt, 8, value.getDataSourceAddress());
                bindText(stmt, 9, value.getEventId());
                stmt.bindLong(10, value.getEventType());
                // The start time is required, since a null converts to a null Long and unboxing it
                // for bindLong throws; a null end time is stored as NULL just below.
                stmt.bindLong(11, DateConverter.toTimestamp(value.getAdjustedStartTime()));
                final Long _tmp = DateConverter.toTimestamp(value.getAdjustedEndTime());
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp);
                }
                // The date-only flag must be set: a null Boolean converts to a null Integer, and
                // unboxing it throws.
                stmt.bindLong(13, BooleanConverter.toInteger(value.getDateOnly()));
            }
        };
    }

    /**
     * Accepts SupportSQLiteProgram so that the adapter's statement and the RoomSQLiteQuery objects
     * can share it; a null string is bound as NULL rather than passed to bindString.
     */
    private static void bindText(SupportSQLiteProgram stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public GatewayEvent findGatewayEvent(String eventId, int eventTypeId) {
        // With LIMIT 1, only the first matching row is mapped; no match gives null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GatewayEvent WHERE event_id = ? AND event_type_id = ? LIMIT 1", 2);
        bindText(_statement, 1, eventId);
        _statement.bindLong(2, eventTypeId);
        final List<GatewayEvent> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<GatewayEvent> getGatewayEventsByCode(String stockCode, Date start, Date end) {
        // Inclusive at both ends: a start of 1 March 00:00 and an end of 31 March 23:59:59.999
        // select every event starting in March. Both dates must be non-null, since unboxing a null
        // timestamp throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GatewayEvent WHERE stock_code = ? AND ? <= start_time AND start_time <= ?", 3);
        bindText(_statement, 1, stockCode);
        _statement.bindLong(2, DateConverter.toTimestamp(start));
        _statement.bindLong(3, DateConverter.toTimestamp(end));
        return query(_statement);
    }

    @Override
    public List<GatewayEvent> getGatewayEventsByDescription(String description, Date start, Date end) {
        // The description fills four placeholders: the three language columns at 1 to 3 and the
        // final guard at 6, while 4 and 5 carry the range. The guard makes an empty description
        // match nothing, and with a null one each comparison is NULL in SQL, so no row matches
        // either.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GatewayEvent WHERE ( desc_tc = ? OR desc_sc = ? OR desc_en = ? ) AND ? <= start_time AND start_time <= ? AND ? != ''", 6);
        for (int _argIndex : new int[]{1, 2, 3, 6}) {
            bindText(_statement, _argIndex, description);
        }
        _statement.bindLong(4, DateConverter.toTimestamp(start));
        _statement.bindLong(5, DateConverter.toTimestamp(end));
        return query(_statement);
    }

    @Override
    public List<GatewayEvent> getAllGatewayEvents() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM GatewayEvent", 0));
    }

    @Override
    public List<GatewayEvent> getGatewayEventsInRange(Date start, Date end) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GatewayEvent WHERE ? <= start_time AND start_time <= ?", 2);
        _statement.bindLong(1, DateConverter.toTimestamp(start));
        _statement.bindLong(2, DateConverter.toTimestamp(end));
        return query(_statement);
    }

    @Override
    public List<GatewayEvent> getGatewayEventsByTypeIds(Integer[] eventTypeIds, Date start, Date end) {
        // One placeholder per id: three ids give IN (?,?,?) and five arguments in all, with the
        // ids at 1 to 3, the start at 4 and the end at 5.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM GatewayEvent WHERE event_type_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, eventTypeIds.length);
        _stringBuilder.append(") AND ? <= start_time AND start_time <= ?");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), eventTypeIds.length + 2);
        int _argIndex = 1;
        for (Integer _item : eventTypeIds) {
            _statement.bindLong(_argIndex++, _item);
        }
        // The range comes after every id, so its indexes move with the array length.
        _statement.bindLong(_argIndex++, DateConverter.toTimestamp(start));
        _statement.bindLong(_argIndex, DateConverter.toTimestamp(end));
        return query(_statement);
    }

    @Override
    public void insertGatewayEvents(GatewayEvent... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If any insert throws, the transaction is not marked successful and endTransaction
            // rolls back every item of the call.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Takes ownership of the statement: whatever happens while mapping, the finally block closes
     * the cursor and releases the statement, so a caller must not reuse it afterwards.
     */
    private List<GatewayEvent> query(RoomSQLiteQuery _statement) {
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop, and a missing column throws
            // instead of yielding a wrong value.
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfDescTc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_tc");
            final int _cursorIndexOfDescSc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_sc");
            final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfDataSourceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source_address");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfIsDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
            final List<GatewayEvent> _result = new ArrayList<GatewayEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GatewayEvent _item = new GatewayEvent();
                _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
                // The isNull checks keep absent coordinates and end time null; getDouble on NULL
                // would not tell them apart from a stored value.
                _item.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude));
                _item.setDescriptionTc(_cursor.getString(_cursorIndexOfDescTc));
                _item.setDescriptionSc(_cursor.getString(_cursorIndexOfDescSc));
                _item.setDescriptionEn(_cursor.getString(_cursorIndexOfDescEn));
                _item.setCode(_cursor.getString(_cursorIndexOfCode));
                _item.setDataSourceAddress(_cursor.getString(_cursorIndexOfDataSourceAddress));
                _item.setEventId(_cursor.getString(_cursorIndexOfEventId));
                _item.setEventType(_cursor.getInt(_cursorIndexOfEventTypeId));
                _item.setStartTime(DateConverter.toDate(_cursor.getLong(_cursorIndexOfStartTime)));
                _item.setEndTime(_cursor.isNull(_cursorIndexOfEndTime) ? null : DateConverter.toDate(_cursor.getLong(_cursorIndexOfEndTime)));
                // The column is read as an int, so toBoolean never sees null here: 0 gives false
                // and any other value gives true.
                _item.setDateOnly(BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsDateOnly)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
