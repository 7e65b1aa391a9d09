/*
 * Writes EventTypeGroup rows into the EventTypeGroup table with one reusable insert-or-replace
 * statement, running each batch inside a single transaction.
 */
package app.clock;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EventTypeGroupDaoImpl implements EventTypeGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventTypeGroup> __insertionAdapterOfEventTypeGroup;

  public EventTypeGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventTypeGroup = new EntityInsertionAdapter<EventTypeGroup>(__db) {
      @Override
      public String createQuery() {
        // The column names match the JSON keys on EventTypeGroup; placeholder order sets the bind
        // indexes below.
        return "INSERT OR REPLACE INTO `EventTypeGroup` (`group_id`,`displayTc`,`displaySc`,`displayEng`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTypeGroup value) {
        // groupId is a primitive defaulting to 0, so a group never given an id is written with
        // group_id 0.
        stmt.bindLong(1, value.getGroupId());
        // The display fields default to empty strings; they bind as NULL only after being set to
        // null.
        if (value.getDisplayTc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayTc());
        }
        if (value.getDisplaySc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplaySc());
        }
        if (value.getDisplayEng() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayEng());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(EventTypeGroup... eventTypeGroups) {
    __db.assertNotMainThread();
    // One transaction per call: any failing row rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTypeGroup.insert(eventTypeGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
