/*
 * Builds the list of event groups, each paired with the event types whose group id matches its
 * own. The types are read through EventTypeDaoImpl and the groups from the EventTypeGroup table
 * inside one transaction, so both reads see the same data.
 */
package app.clock;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import groups.EventGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Relation DAO written in the form of Room's generated code: the groups and their types are read
 * in one transaction.
 */
public final class EventGroupDaoImpl implements EventGroupDao {
  private final RoomDatabase __db;

  public EventGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<EventGroup> getAllEventGroups() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EventTypeGroup", 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The types are loaded once before the cursor opens, and each group scans this list; a type
      // whose group id matches no group is left out, and a group with no types gets an empty list.
      final List<EventType> _types = new EventTypeDaoImpl(__db).getAllEventTypes();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
        final int _cursorIndexOfDisplayTc = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTc");
        final int _cursorIndexOfDisplaySc = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySc");
        final int _cursorIndexOfDisplayEng = CursorUtil.getColumnIndexOrThrow(_cursor, "displayEng");
        final List<EventGroup> _result = new ArrayList<EventGroup>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EventTypeGroup _group = new EventTypeGroup();
          _group.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
          _group.setDisplayTc(_cursor.getString(_cursorIndexOfDisplayTc));
          _group.setDisplaySc(_cursor.getString(_cursorIndexOfDisplaySc));
          _group.setDisplayEng(_cursor.getString(_cursorIndexOfDisplayEng));
          final List<EventType> _groupTypes = new ArrayList<EventType>();
          for (EventType _type : _types) {
            if (_type.getGroupId() == _group.getGroupId()) {
              _groupTypes.add(_type);
            }
          }
          _result.add(new EventGroup(_group, _groupTypes));
        }
        // Marked successful only after every row is mapped; if mapping throws, endTransaction runs
        // without it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The outer finally ends the transaction after the inner one has closed the cursor and
      // released the query.
      __db.endTransaction();
    }
  }
}
