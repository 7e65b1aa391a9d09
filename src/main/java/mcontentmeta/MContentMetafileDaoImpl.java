/*
 * Stores and lists the content download's bookkeeping rows in the MContentDataMetafile table of a
 * Room database. A batch of entries is written through one reusable INSERT OR REPLACE adapter
 * inside a single transaction; a read returns every row rebuilt as a ContentEntry, or an empty
 * list when the table has none.
 */
package mcontentmeta;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import content.ContentEntry;
import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MContentDataMetafile DAO written in the form of Room's generated code.
 */
public final class MContentMetafileDaoImpl implements MContentMetafileDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ContentEntry> insertionAdapter;

    public MContentMetafileDaoImpl(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<ContentEntry>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MContentDataMetafile` (`type_id`,`file_name`,`update_date`) VALUES (?,?,?)";
            }

            // The variant id is stored in type_id and the filter id in file_name;
            // getAllContentEntries passes those columns back to the constructor in the same order,
            // with the update time third.
            @Override
            public void bind(SupportSQLiteStatement stmt, ContentEntry value) {
                stmt.bindLong(1, value.getVariantId());
                stmt.bindString(2, value.getFilterId());
                // The update time must be set: toTimestamp gives null for a null date, and
                // unboxing that for bindLong throws.
                stmt.bindLong(3, DateConverter.toTimestamp(value.getLastUpdateTime()));
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<ContentEntry> getAllContentEntries() {
        // No arguments to bind; the statement is released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MContentDataMetafile", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            // The list is sized from the cursor's row count.
            final List<ContentEntry> _result = new ArrayList<ContentEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The stored epoch millis are turned back into a Date through the same converter
                // used for writing.
                _result.add(new ContentEntry(_cursor.getInt(_cursorIndexOfTypeId), _cursor.getString(_cursorIndexOfFileName),
                        DateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdateDate))));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool even when a column
            // lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertContentEntries(ContentEntry... entries) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back the whole batch.
            insertionAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
