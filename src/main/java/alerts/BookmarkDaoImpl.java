/*
 * Reads and writes bookmark rows, each identified by an event id and an event type id, through one
 * shared RoomDatabase. Each write runs in its own transaction. insert replaces a conflicting row.
 * delete removes the row matching both columns, and deleteByEvent does the same from bare values
 * through a reusable statement. The two reads take a pooled query and hand it back when done;
 * countByEvent lets callers ask whether an event is bookmarked without loading every row.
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

/**
 * Bookmark DAO written in the form of Room's generated code; rows are keyed by event id and type.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
    private final RoomDatabase database;

    /**
     * Built once and reused; its statement takes the event id as parameter 1 and the type as
     * parameter 2, and on a constraint conflict the existing row is replaced rather than the
     * insert failing.
     */
    private final EntityInsertionAdapter<Bookmark> insertionAdapter;

    /**
     * Matching on both columns means a bookmark removes only the row with the same id and the same
     * type, not other types sharing that id.
     */
    private final EntityDeletionOrUpdateAdapter<Bookmark> deletionAdapter;

    /**
     * Reused across calls, so every acquire must be paired with a release.
     */
    private final SharedSQLiteStatement deleteByEventStatement;

    public BookmarkDaoImpl(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<Bookmark>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Bookmark` (`event_id`,`event_type_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bookmark value) {
                stmt.bindString(1, value.getEventId());
                // The Integer type is unboxed here, so a bookmark needs a type before it is
                // written.
                stmt.bindLong(2, value.getEventType());
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Bookmark` WHERE `event_id` = ? AND `event_type_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bookmark value) {
                stmt.bindString(1, value.getEventId());
                stmt.bindLong(2, value.getEventType());
            }
        };
        deleteByEventStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the type and parameter 2 the id, the reverse of the adapters'
                // order; deleteByEvent binds in this order.
                return "DELETE FROM Bookmark WHERE event_type_id = ? AND event_id = ?";
            }
        };
    }

    /**
     * An empty list tells Room this DAO needs no type converters supplied.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(Bookmark bookmark) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(bookmark);
            // The commit happens only when this is reached; if the insert throws, endTransaction
            // runs without it and the write is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(Bookmark bookmark) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If no row matches, nothing changes and no error is raised.
            deletionAdapter.handle(bookmark);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Bookmark> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bookmark", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Looking the column up by name throws at once if the schema lacks it, instead of
            // reading the wrong column.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type_id");
            final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A bookmark is rebuilt from the two key columns only, with the int type boxed
                // into the Integer field.
                _result.add(new Bookmark(_cursor.getString(_cursorIndexOfEventId), _cursor.getInt(_cursorIndexOfEventTypeId)));
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally returns them even when reading
            // a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByEvent(int eventTypeId, String eventId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(1) FROM Bookmark WHERE event_type_id = ? AND event_id = ?", 2);
        _statement.bindLong(1, eventTypeId);
        // A null id is bound as SQL NULL, and "event_id = NULL" is never true in SQL, so the count
        // comes out 0.
        if (eventId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, eventId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // count(1) yields one row, so this normally returns that count; the moveToFirst guard
            // gives 0 if no row comes back.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByEvent(int eventTypeId, String eventId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByEventStatement.acquire();
        _stmt.bindLong(1, eventTypeId);
        if (eventId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, eventId);
        }
        database.beginTransaction();
        try {
            // The number of deleted rows is discarded; deleting a key that isn't stored is not an
            // error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement goes back to the shared holder only after the transaction has ended.
            deleteByEventStatement.release(_stmt);
        }
    }
}
