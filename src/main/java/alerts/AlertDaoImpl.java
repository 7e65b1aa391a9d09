/*
 * AlertDaoImpl implements AlertDao on a Room database, mapping Alert objects to the `Alert` table
 * with columns id, system_alert_token, alert_time_offset, event_id and event_type_id. Writes go
 * through adapters built once in the constructor and reused, each wrapped in its own transaction.
 * Reads acquire a pooled query, bind the arguments, walk a cursor and copy each column into an
 * Alert created with the no-argument constructor. Every read and write first calls
 * assertNotSuspendingTransaction, and each read releases both the cursor and the query in a
 * finally block, even when mapping throws.
 */
package alerts;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlertDaoImpl implements AlertDao {
    private final RoomDatabase database;

    /**
     * Binds all five columns, in table order, for the insert statement.
     */
    private final EntityInsertionAdapter<Alert> insertionAdapter;

    /**
     * Binds only the id, so a delete matches by primary key whatever the other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter<Alert> deletionAdapter;

    /**
     * Binds all five columns plus the id again for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<Alert> updateAdapter;

    // Not used by any method of this DAO.
    private final SharedSQLiteStatement deleteByEventIdStatement;

    /**
     * All three adapters and the shared statement share the passed database, so their statements
     * run on the same connection and transactions that the methods below open.
     */
    public AlertDaoImpl(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<Alert>(__db) {

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id; any
                // other id is kept, and OR REPLACE overwrites the existing row with that id rather
                // than failing on the duplicate key.
                return "INSERT OR REPLACE INTO `Alert` (`id`,`system_alert_token`,`alert_time_offset`,`event_id`,`event_type_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Alert value) {
                stmt.bindLong(1, value.getId());
                // A null token is written as SQL NULL; otherwise the Integer is unboxed into
                // bindLong.
                if (value.getSystemAlertToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getSystemAlertToken());
                }
                stmt.bindLong(3, value.getAlertTimeOffset());
                // A null event id is stored as NULL instead of throwing inside bindString.
                if (value.getEventId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEventId());
                }
                stmt.bindLong(5, value.getEventTypeId());
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Alert` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Alert value) {
                stmt.bindLong(1, value.getId());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure abort this statement and raise an error; an
                // id with no matching row changes nothing.
                return "UPDATE OR ABORT `Alert` SET `id` = ?,`system_alert_token` = ?,`alert_time_offset` = ?,`event_id` = ?,`event_type_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Alert value) {
                stmt.bindLong(1, value.getId());
                if (value.getSystemAlertToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getSystemAlertToken());
                }
                stmt.bindLong(3, value.getAlertTimeOffset());
                if (value.getEventId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEventId());
                }
                stmt.bindLong(5, value.getEventTypeId());
                // Parameter 6 is the WHERE id; it is the same value as parameter 1, so the id
                // column is rewritten with its existing value.
                stmt.bindLong(6, value.getId());
            }
        };
        deleteByEventIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Delete From Alert Where event_id = ? ";
            }
        };
    }

    /**
     * No type converters are needed, since each column maps to a long, an int, an Integer or a
     * String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Alert> getAll() {
        final String _sql = "SELECT * FROM Alert";
        // The second argument is the number of bind parameters; this query takes none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The two trailing arguments ask for no result copying and no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop, and an exception is thrown if
            // the table lacks any of them.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSystemAlertToken = CursorUtil.getColumnIndexOrThrow(_cursor, "system_alert_token");
            final int _cursorIndexOfAlertTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_time_offset");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
            // getCount sizes the list up front, so the loop adds rows without growing it.
            final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Alert _item;
                _item = new Alert();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpSystemAlertToken;
                // Checking isNull first keeps a stored NULL token as null; getInt alone would
                // return 0.
                if (_cursor.isNull(_cursorIndexOfSystemAlertToken)) {
                    _tmpSystemAlertToken = null;
                } else {
                    _tmpSystemAlertToken = _cursor.getInt(_cursorIndexOfSystemAlertToken);
                }
                _item.setSystemAlertToken(_tmpSystemAlertToken);
                final long _tmpAlertTimeOffset;
                _tmpAlertTimeOffset = _cursor.getLong(_cursorIndexOfAlertTimeOffset);
                _item.setAlertTimeOffset(_tmpAlertTimeOffset);
                final String _tmpEventId;
                // A NULL event id stays null on the loaded Alert rather than the constructor's
                // empty-string default.
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _item.setEventId(_tmpEventId);
                final int _tmpEventTypeId;
                _tmpEventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
                _item.setEventTypeId(_tmpEventTypeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled statement
            // even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(Alert alert) {
        database.assertNotSuspendingTransaction();
        // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // update back.
        database.beginTransaction();
        try {
            updateAdapter.handle(alert);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(Alert alert) {
        long _result;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id of the inserted or replaced row; for an Alert with id 0 that is
            // the newly assigned id, which the caller must apply to the object itself, as the
            // Alert's own id is left unchanged.
            _result = insertionAdapter.insertAndReturnId(alert);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public Alert findById(long id) {
        // limit 1 stops the query after the first row; id is matched exactly.
        final String _sql = "SELECT * FROM Alert WHERE id = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSystemAlertToken = CursorUtil.getColumnIndexOrThrow(_cursor, "system_alert_token");
            final int _cursorIndexOfAlertTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_time_offset");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
            final Alert _result;
            // No matching row yields null, so callers must check the result before use.
            if (_cursor.moveToFirst()) {
                _result = new Alert();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Integer _tmpSystemAlertToken;
                if (_cursor.isNull(_cursorIndexOfSystemAlertToken)) {
                    _tmpSystemAlertToken = null;
                } else {
                    _tmpSystemAlertToken = _cursor.getInt(_cursorIndexOfSystemAlertToken);
                }
                _result.setSystemAlertToken(_tmpSystemAlertToken);
                final long _tmpAlertTimeOffset;
                _tmpAlertTimeOffset = _cursor.getLong(_cursorIndexOfAlertTimeOffset);
                _result.setAlertTimeOffset(_tmpAlertTimeOffset);
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _result.setEventId(_tmpEventId);
                final int _tmpEventTypeId;
                _tmpEventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
                _result.setEventTypeId(_tmpEventTypeId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByEventId(String eventId) {
        // count(1) always returns one row, so the 0 fallback below is reached only if the cursor
        // is empty.
        final String _sql = "SELECT count(1) FROM Alert WHERE event_id = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL makes the comparison event_id = NULL, which SQL never treats as true, so a
        // null eventId counts 0 rows.
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the count, the query's only column.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Alert> findByEventAndType(int eventTypeId, String eventId) {
        // Both conditions must hold; a null eventId matches no row, for the same reason as in
        // countByEventId.
        final String _sql = "SELECT * FROM Alert WHERE event_id = ? AND event_type_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        // Parameter indexes follow the order of the placeholders in the SQL, not the order of the
        // method's arguments.
        _argIndex = 2;
        _statement.bindLong(_argIndex, eventTypeId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSystemAlertToken = CursorUtil.getColumnIndexOrThrow(_cursor, "system_alert_token");
            final int _cursorIndexOfAlertTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_time_offset");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
            final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Alert _item;
                _item = new Alert();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpSystemAlertToken;
                if (_cursor.isNull(_cursorIndexOfSystemAlertToken)) {
                    _tmpSystemAlertToken = null;
                } else {
                    _tmpSystemAlertToken = _cursor.getInt(_cursorIndexOfSystemAlertToken);
                }
                _item.setSystemAlertToken(_tmpSystemAlertToken);
                final long _tmpAlertTimeOffset;
                _tmpAlertTimeOffset = _cursor.getLong(_cursorIndexOfAlertTimeOffset);
                _item.setAlertTimeOffset(_tmpAlertTimeOffset);
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _item.setEventId(_tmpEventId);
                final int _tmpEventTypeId;
                _tmpEventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
                _item.setEventTypeId(_tmpEventTypeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(Alert alert) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The row is removed by id only; if no row has that id, nothing is deleted and the
            // transaction still commits.
            deletionAdapter.handle(alert);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
