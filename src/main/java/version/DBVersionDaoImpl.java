/*
 * Reads one DBVersion row through Room's query helpers and turns its major and minor columns into
 * a SettingsEntity.
 */
package version;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import settings.SettingsEntity;

import java.util.Collections;
import java.util.List;

/**
 * DBVersion DAO written in the form of Room's generated code.
 */
public final class DBVersionDaoImpl implements DBVersionDao {
    private final RoomDatabase database;

    public DBVersionDaoImpl(RoomDatabase __db) {
        database = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public SettingsEntity get() {
        // The row with the highest _id wins, so after several inserts the newest one is read; the
        // query takes no bind arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DBVersion ORDER BY _id DESC LIMIT 1", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // major becomes version and minor becomes calendarVersion, so the seeded row gives 1
            // and 0.
            return new SettingsEntity(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "major")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "minor")));
        } finally {
            // The cursor is closed and the statement released back to Room's pool even when a
            // column is missing and getColumnIndexOrThrow throws.
            _cursor.close();
            _statement.release();
        }
    }
}
