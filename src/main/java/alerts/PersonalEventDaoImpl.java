/*
 * Stores, deletes and reads PersonalEvent rows. Inserts go through an adapter that maps the ten
 * columns, turning dates into timestamps with DateConverter and the date-only flag into an integer
 * with BooleanConverter. Deletes go by id through a reusable statement. Every read builds its
 * query and passes it to the private query helper, which maps each row back into a PersonalEvent
 * and releases the query. Writes each run in their own transaction.
 */
package alerts;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.BooleanConverter;
import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * PersonalEvent DAO written in the form of Room's generated code. Times are stored as they are
 * set on the event, not adjusted.
 */
public final class PersonalEventDaoImpl implements PersonalEventDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<PersonalEvent> insertionAdapter;

    private final SharedSQLiteStatement deleteByIdStatement;

    public PersonalEventDaoImpl(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<PersonalEvent>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 10 in bind below and must
                // change together with them.
                return "INSERT OR REPLACE INTO `PersonalEvent` (`title`,`desc`,`location`,`latitude`,`longitude`,`event_id`,`event_type_id`,`start_time`,`end_time`,`is_date_only`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PersonalEvent value) {
                bindText(stmt, 1, value.getTitle());
                // The remark getter returns the desc field, so it fills the desc column that query
                // reads back with setRemark.
                bindText(stmt, 2, value.getRemark());
                bindText(stmt, 3, value.getLocation());
                // A null coordinate is stored as NULL, not 0.0, so query can restore it as null.
                if (value.getLatitude() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindDouble(5, value.getLongitude());
                }
                bindText(stmt, 6, value.getEventId());
                stmt.bindLong(7, value.getEventType());
                // Unlike the end time there is no null branch here, so an event needs a start time
                // to be inserted.
                stmt.bindLong(8, DateConverter.toTimestamp(value.getStartTime()));
                final Long _tmp = DateConverter.toTimestamp(value.getEndTime());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp);
                }
                // The Boolean flag is stored as an integer and turned back by
                // BooleanConverter.toBoolean when read.
                stmt.bindLong(10, BooleanConverter.toInteger(value.getDateOnly()));
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One id may match rows of several types, and every one of them is removed.
                return "DELETE FROM PersonalEvent WHERE event_id = ?";
            }
        };
    }

    /**
     * Both the reusable statements and the pooled queries are SupportSQLiteProgram, so this one
     * helper binds nullable text for both.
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
    public void insertPersonalEvent(PersonalEvent... personalEvents) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All the events go in under one transaction, so if one fails none are committed.
            insertionAdapter.insert(personalEvents);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deletePersonalEvent(String eventId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        bindText(_stmt, 1, eventId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public PersonalEvent getPersonalEvent(String eventId, int eventTypeId) {
        // LIMIT 1 keeps one row at most; the method returns null when nothing matches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PersonalEvent WHERE event_id = ? AND event_type_id = ? LIMIT 1", 2);
        bindText(_statement, 1, eventId);
        _statement.bindLong(2, eventTypeId);
        final List<PersonalEvent> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<PersonalEvent> getAllPersonalEvents() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM PersonalEvent", 0));
    }

    @Override
    public List<PersonalEvent> getPersonalEventsInRange(Date start, Date end) {
        // The range overlap test uses start_time when end_time is NULL. With start 100 and end
        // 200: an event starting at 150 with no end passes (150 < 200, 150 >= 100); one from 50 to
        // 100 passes (100 >= 100); one starting at 200 fails, as 200 is not below 200.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PersonalEvent WHERE start_time < ? AND IFNULL(end_time, start_time) >= ?", 2);
        // The end is bound first and the start second, following the order of the placeholders in
        // the SQL.
        _statement.bindLong(1, DateConverter.toTimestamp(end));
        _statement.bindLong(2, DateConverter.toTimestamp(start));
        return query(_statement);
    }

    /**
     * Shared by every read; it releases the statement it is given, so callers must not use it
     * afterwards.
     */
    private List<PersonalEvent> query(RoomSQLiteQuery _statement) {
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfIsDateOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_date_only");
            final List<PersonalEvent> _result = new ArrayList<PersonalEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The no-argument constructor assigns a fresh "P" id; setEventId below overwrites
                // it with the stored one, so that call must stay.
                final PersonalEvent _item = new PersonalEvent();
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setRemark(_cursor.getString(_cursorIndexOfDesc));
                _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
                _item.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude));
                _item.setEventId(_cursor.getString(_cursorIndexOfEventId));
                _item.setEventType(_cursor.getInt(_cursorIndexOfEventTypeId));
                // The start time is read without a NULL check, matching the insert, which always
                // binds it.
                _item.setStartTime(DateConverter.toDate(_cursor.getLong(_cursorIndexOfStartTime)));
                // A NULL end time stays null, which the range query treats as an event with no
                // end.
                _item.setEndTime(_cursor.isNull(_cursorIndexOfEndTime) ? null : DateConverter.toDate(_cursor.getLong(_cursorIndexOfEndTime)));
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
