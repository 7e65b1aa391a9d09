/*
 * Stores and reads the gateway download's per-type bookkeeping rows in the EventDataMetafile table
 * of a Room database. A batch of entries is written through one reusable insertion adapter inside
 * a single transaction, so the batch is kept whole or rolled back whole. A read runs a one-row
 * query for a type id and rebuilds a DownloadEntry from the cursor, or gives null when that type
 * has no row.
 */
package contentevent;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.DateConverter;
import download.DownloadEntry;

import java.util.Collections;
import java.util.List;

/**
 * EventDataMetafile DAO written in the form of Room's generated code.
 */
public final class GatewayDaoImpl implements GatewayDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DownloadEntry> insertionAdapter;

    public GatewayDaoImpl(RoomDatabase __db) {
        database = __db;
        // The adapter runs its statement once per entry; with INSERT OR REPLACE, an entry that
        // clashes with a stored row on a unique key replaces that row instead of failing.
        insertionAdapter = new EntityInsertionAdapter<DownloadEntry>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `EventDataMetafile` (`is_successfully_updated`,`type_id`,`file_name`,`update_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntry value) {
                // Binding positions follow the column order of the query; the downloaded flag is
                // stored as 1 or 0.
                stmt.bindLong(1, value.isDownloaded() ? 1 : 0);
                stmt.bindLong(2, value.getTypeId());
                stmt.bindString(3, value.getFileName());
                // The update time must be set: toTimestamp gives null for a null date, and
                // unboxing that for bindLong throws.
                stmt.bindLong(4, DateConverter.toTimestamp(value.getLastUpdateTime()));
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertDownloadEntries(DownloadEntry... entries) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every entry of the batch.
            insertionAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public DownloadEntry getDownloadEntry(int typeId) {
        // The statement is taken from Room's pool for one argument and handed back by release in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EventDataMetafile WHERE type_id = ? LIMIT 1", 1);
        _statement.bindLong(1, typeId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Columns are found by name, so the column order of SELECT * does not matter; a stored
            // flag of 0 reads back as false and any other value as true.
            return new DownloadEntry(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type_id")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "file_name")),
                    DateConverter.toDate(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "update_date"))),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_successfully_updated")) != 0);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
