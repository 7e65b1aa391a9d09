/*
 * Stores and reads content events in the SQLite table MContentEventTC through Room. The
 * constructor builds the prepared statements once: an insert adapter, a delete adapter and an
 * update adapter that find rows by event_id plus event_type_id, and four shared delete statements.
 * Each write method runs its statement inside a database transaction. Each find method binds its
 * arguments into a pooled RoomSQLiteQuery, runs it, and turns each cursor row into a
 * TcContentEvent, converting dates and the date-only flag on the way. Every method that touches
 * the database first asserts that it is off the main thread, and every query method closes its
 * cursor and releases its statement in a finally block.
 */
package app.contentevent;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.BooleanConverter;
import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * All fields are set once in the constructor against one RoomDatabase, so every statement here
 * works through that database and its transactions.
 */
public final class TcContentEventDaoImpl implements TcContentEventDao {
    /**
     * Database that every adapter and statement is created against; its beginTransaction,
     * endTransaction and query calls frame each method below.
     */
    private final RoomDatabase db;
    /**
     * Deletes the one row whose event_id and event_type_id match the given entity.
     */
    private final EntityDeletionOrUpdateAdapter<TcContentEvent> deletionAdapter;
    /**
     * Empties the whole table, with no condition.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Removes rows whose ref_event_id points at a type-10 event starting on or after a bound date.
     */
    private final SharedSQLiteStatement deleteType10Statement;
    /**
     * Same as the type-10 statement, but for parent events of type 3.
     */
    private final SharedSQLiteStatement deleteType3Statement;
    /**
     * Same as the type-10 statement, but for parent events of type 7.
     */
    private final SharedSQLiteStatement deleteType7Statement;
    /**
     * Writes whole entities with INSERT OR REPLACE, so a row that clashes on a unique key replaces
     * the stored one instead of failing.
     */
    private final EntityInsertionAdapter<TcContentEvent> insertionAdapter;
    /**
     * Rewrites every column of the row found by the entity's event_id and event_type_id.
     */
    private final EntityDeletionOrUpdateAdapter<TcContentEvent> updateAdapter;

    /**
     * Only builds the adapters and statements; no SQL runs until a method is called. In each
     * adapter, the createQuery text and the fixed bind indices must agree, or values land in the
     * wrong columns.
     */
    public TcContentEventDaoImpl(RoomDatabase database) {
        this.db = database;
        // The column list runs in the same order as bind's positions 1 to 11, so a column added or
        // moved here needs the same change in bind.
        this.insertionAdapter = new EntityInsertionAdapter<TcContentEvent>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MContentEventTC` (`ref_event_id`,`desc_tc`,`desc_sc`,`desc_en`,`stock_code`,`data_source_address`,`event_id`,`event_type_id`,`start_time`,`end_time`,`is_date_only`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable field binds SQL NULL instead of a value. Position 5 takes
            // getFormattedCode and fills the stock_code column. Dates go through DateConverter and
            // the flag through BooleanConverter, and a null result from either is bound as NULL.
            @Override
            public void bind(SupportSQLiteStatement statement, TcContentEvent value) {
                if (value.getRefEventId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getRefEventId());
                }
                if (value.getDescriptionTc() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDescriptionTc());
                }
                if (value.getDescriptionSc() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescriptionSc());
                }
                if (value.getDescriptionEn() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDescriptionEn());
                }
                if (value.getFormattedCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFormattedCode());
                }
                if (value.getDataSourceAddress() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDataSourceAddress());
                }
                if (value.getEventId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getEventId());
                }
                if (value.getEventType() == null) {
                    statement.bindNull(8);
                } else {
                    // The event type is stored as an integer; intValue unboxes only after the null
                    // check above.
                    statement.bindLong(8, value.getEventType().intValue());
                }
                // Start and end times are stored as the number DateConverter returns, and the find
                // methods compare their bounds against that number.
                Long startMillis = DateConverter.toTimestamp(value.getAdjustedStartTime());
                if (startMillis == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, startMillis.longValue());
                }
                Long endMillis = DateConverter.toTimestamp(value.getAdjustedEndTime());
                if (endMillis == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, endMillis.longValue());
                }
                // The date-only flag becomes an integer in is_date_only. The find methods read 0
                // as false and any other value as true.
                Integer dateOnly = BooleanConverter.toInteger(value.getDateOnly());
                if (dateOnly == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, dateOnly.intValue());
                }
            }
        };
        // Matches only on event_id and event_type_id, so the other fields of the passed entity do
        // not affect which row is deleted. A null id or type binds NULL, the equality never holds,
        // and nothing is deleted.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TcContentEvent>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MContentEventTC` WHERE `event_id` = ? AND `event_type_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TcContentEvent value) {
                if (value.getEventId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getEventId());
                }
                if (value.getEventType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getEventType().intValue());
                }
            }
        };
        // UPDATE OR ABORT stops the statement and undoes its changes if the new values break a
        // constraint. Positions 1 to 11 set the columns, and 12 and 13 feed the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TcContentEvent>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MContentEventTC` SET `ref_event_id` = ?,`desc_tc` = ?,`desc_sc` = ?,`desc_en` = ?,`stock_code` = ?,`data_source_address` = ?,`event_id` = ?,`event_type_id` = ?,`start_time` = ?,`end_time` = ?,`is_date_only` = ? WHERE `event_id` = ? AND `event_type_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TcContentEvent value) {
                if (value.getRefEventId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getRefEventId());
                }
                if (value.getDescriptionTc() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDescriptionTc());
                }
                if (value.getDescriptionSc() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescriptionSc());
                }
                if (value.getDescriptionEn() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDescriptionEn());
                }
                if (value.getFormattedCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFormattedCode());
                }
                if (value.getDataSourceAddress() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDataSourceAddress());
                }
                if (value.getEventId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getEventId());
                }
                if (value.getEventType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getEventType().intValue());
                }
                Long startMillis = DateConverter.toTimestamp(value.getAdjustedStartTime());
                if (startMillis == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, startMillis.longValue());
                }
                Long endMillis = DateConverter.toTimestamp(value.getAdjustedEndTime());
                if (endMillis == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, endMillis.longValue());
                }
                Integer dateOnly = BooleanConverter.toInteger(value.getDateOnly());
                if (dateOnly == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, dateOnly.intValue());
                }
                // Positions 12 and 13 bind the same id and type as 7 and 8, so the row is looked
                // up by the values it is being set to. An update can only touch a row that already
                // has this entity's id and type.
                if (value.getEventId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getEventId());
                }
                if (value.getEventType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getEventType().intValue());
                }
            }
        };
        // The subquery collects the event_id of type-3 rows whose start_time is at or after the
        // bound value, and the outer delete removes rows whose ref_event_id is in that set.
        // Example: take row A (event_id "a", type 3, start_time 100) and row B (ref_event_id "a").
        // Binding 50 deletes B and keeps A, and binding 150 deletes nothing. Rows whose
        // ref_event_id is NULL are never removed.
        this.deleteType3Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MContentEventTC WHERE ref_event_id in ( SELECT event_id FROM MContentEventTC WHERE start_time >= ? AND ( event_type_id = 3 ) ) ";
            }
        };
        // Same shape as the type-3 statement, but the subquery selects parent rows with
        // event_type_id 7.
        this.deleteType7Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MContentEventTC WHERE ref_event_id in ( SELECT event_id FROM MContentEventTC WHERE start_time >= ? AND ( event_type_id = 7 ) ) ";
            }
        };
        // Same shape as the type-3 statement, but the subquery selects parent rows with
        // event_type_id 10.
        this.deleteType10Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MContentEventTC WHERE ref_event_id in ( SELECT event_id FROM MContentEventTC WHERE start_time >= ? AND ( event_type_id = 10 ) ) ";
            }
        };
        // Deletes every row of the table, whatever its type or time.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM MContentEventTC;";
            }
        };
    }

    /**
     * Returns an empty list. The code in this class calls DateConverter and BooleanConverter
     * directly as static methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts all given events in one transaction. If the adapter throws partway,
     * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written,
     * so either all are kept or none. An empty call commits an empty transaction.
     */
    @Override
    public void insertAll(TcContentEvent... events) {
        // Room's main-thread check runs before beginTransaction, so a rejected call leaves no
        // transaction open.
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // The insert runs the compiled statement once per event, in array order. If two events
            // in one call clash on a unique key, the later one replaces the earlier.
            this.insertionAdapter.insert(events);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes rows that refer to type-3 events starting at or after date. A date the converter
     * turns into null binds NULL; start_time >= NULL is never true, so nothing is deleted.
     */
    @Override
    public void deleteRefsOfType3Since(Date date) {
        this.db.assertNotMainThread();
        // acquire hands out the shared compiled statement. It must be handed back with release,
        // which the finally block does even if the delete throws.
        SupportSQLiteStatement statement = this.deleteType3Statement.acquire();
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, timestamp.longValue());
        }
        // Binding happens before the transaction opens, and only the delete runs inside it. If the
        // delete fails, the transaction is not marked successful, so endTransaction rolls it back.
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, which this method does not
            // pass on.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteType3Statement.release(statement);
        }
    }

    /**
     * Same steps as deleteRefsOfType3Since, using the type-7 statement; the date bound is
     * inclusive.
     */
    @Override
    public void deleteRefsOfType7Since(Date date) {
        this.db.assertNotMainThread();
        SupportSQLiteStatement statement = this.deleteType7Statement.acquire();
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, timestamp.longValue());
        }
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteType7Statement.release(statement);
        }
    }

    /**
     * Same steps as deleteRefsOfType3Since, using the type-10 statement; the date bound is
     * inclusive.
     */
    @Override
    public void deleteRefsOfType10Since(Date date) {
        this.db.assertNotMainThread();
        SupportSQLiteStatement statement = this.deleteType10Statement.acquire();
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, timestamp.longValue());
        }
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteType10Statement.release(statement);
        }
    }

    /**
     * Returns a row with this event_id and event_type_id whose start_time lies in the inclusive
     * range from..to, or null if none. There is no ORDER BY, so when several rows match, SQLite
     * decides which one LIMIT 1 keeps. Example: if from and to convert to 1000 and 2000, a
     * start_time of 2000 matches and 2001 does not.
     */
    @Override
    public TcContentEvent findEvent(String id, int typeId, Date from, Date to) {
        TcContentEvent result;
        // The 4 passed to acquire is the number of ? placeholders, and it must change with them.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC WHERE event_id  == ? AND event_type_id == ? AND ? <= start_time AND  start_time <= ?  LIMIT 1", 4);
        // Starts true and is cleared only when the stored is_date_only reads as 0, so any nonzero
        // value gives true.
        boolean dateOnly = true;
        // A null id, from or to binds NULL. Any comparison with NULL is false, so the method
        // then returns null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // typeId is a primitive int, so this position is never NULL.
        statement.bindLong(2, typeId);
        Long fromMillis = DateConverter.toTimestamp(from);
        if (fromMillis == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, fromMillis.longValue());
        }
        Long toMillis = DateConverter.toTimestamp(to);
        if (toMillis == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, toMillis.longValue());
        }
        this.db.assertNotMainThread();
        // The cursor reads from the database directly, so it must be closed; the finally block
        // closes it and then returns the query to Room's pool.
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            // Indices are found by column name, so the order of SELECT * columns does not matter.
            // A missing column throws here, before any row is read.
            int refEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ref_event_id");
            int descTcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_tc");
            int descScIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_sc");
            int descEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_en");
            int stockCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stock_code");
            int dataSourceAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_source_address");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int dateOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_date_only");
            // On an empty result moveToFirst is false, and the method returns null.
            if (cursor.moveToFirst()) {
                String refEventId = cursor.isNull(refEventIdIndex) ? null : cursor.getString(refEventIdIndex);
                String descTc = cursor.isNull(descTcIndex) ? null : cursor.getString(descTcIndex);
                String descSc = cursor.isNull(descScIndex) ? null : cursor.getString(descScIndex);
                String descEn = cursor.isNull(descEnIndex) ? null : cursor.getString(descEnIndex);
                String stockCode = cursor.isNull(stockCodeIndex) ? null : cursor.getString(stockCodeIndex);
                String dataSourceAddress = cursor.isNull(dataSourceAddressIndex) ? null : cursor.getString(dataSourceAddressIndex);
                String eventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                Integer eventType = cursor.isNull(eventTypeIndex) ? null : Integer.valueOf(cursor.getInt(eventTypeIndex));
                // A NULL cell passes null to DateConverter.toDate rather than a timestamp of 0.
                Date startTime = DateConverter.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex)));
                Date endTime = DateConverter.toDate(cursor.isNull(endTimeIndex) ? null : Long.valueOf(cursor.getLong(endTimeIndex)));
                if (cursor.getInt(dateOnlyIndex) == 0) {
                    dateOnly = false;
                }
                // The constructor takes fields in a different order from the columns: event id and
                // the three descriptions first, then times, flag, type, stock code and address,
                // with the ref id last.
                result = new TcContentEvent(eventId, descTc, descSc, descEn, startTime, endTime, dateOnly, eventType, stockCode, dataSourceAddress, refEventId);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            // release returns the query object to Room's pool, so it must not be used after this
            // line.
            statement.release();
        }
    }

    /**
     * Returns every row with the given event_type_id whose start_time lies in the inclusive
     * from..to range, in no fixed order. If either bound converts to null, the range test is never
     * true and the list is empty. The method never returns null.
     */
    @Override
    public List<TcContentEvent> findByTypeInRange(int typeId, Date from, Date to) {
        Boolean dateOnly;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC WHERE event_type_id == ? AND ? <= start_time AND  start_time <= ?  ", 3);
        // typeId fills the first ? and the two bounds the next two, matching the placeholder order
        // in the SQL.
        statement.bindLong(1, typeId);
        Long fromMillis = DateConverter.toTimestamp(from);
        if (fromMillis == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, fromMillis.longValue());
        }
        Long toMillis = DateConverter.toTimestamp(to);
        if (toMillis == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, toMillis.longValue());
        }
        this.db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int refEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ref_event_id");
            int descTcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_tc");
            int descScIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_sc");
            int descEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_en");
            int stockCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stock_code");
            int dataSourceAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_source_address");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int dateOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_date_only");
            // The cursor's row count sizes the list up front, so it does not have to grow while it
            // fills.
            ArrayList<TcContentEvent> result = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext reads each row, the first
            // included, exactly once.
            while (cursor.moveToNext()) {
                String refEventId = cursor.isNull(refEventIdIndex) ? null : cursor.getString(refEventIdIndex);
                String descTc = cursor.isNull(descTcIndex) ? null : cursor.getString(descTcIndex);
                String descSc = cursor.isNull(descScIndex) ? null : cursor.getString(descScIndex);
                String descEn = cursor.isNull(descEnIndex) ? null : cursor.getString(descEnIndex);
                String stockCode = cursor.isNull(stockCodeIndex) ? null : cursor.getString(stockCodeIndex);
                String dataSourceAddress = cursor.isNull(dataSourceAddressIndex) ? null : cursor.getString(dataSourceAddressIndex);
                String eventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                Integer eventType = cursor.isNull(eventTypeIndex) ? null : Integer.valueOf(cursor.getInt(eventTypeIndex));
                Date startTime = DateConverter.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex)));
                // end_time is converted the same way as start_time; a NULL cell gives a null end
                // date on the event.
                Date endTime = DateConverter.toDate(cursor.isNull(endTimeIndex) ? null : Long.valueOf(cursor.getLong(endTimeIndex)));
                // Integer.valueOf never returns null, so dateOnly is always a Boolean here. A NULL
                // cell reads as 0, which gives false.
                Integer dateOnlyValue = Integer.valueOf(cursor.getInt(dateOnlyIndex));
                if (dateOnlyValue == null) {
                    dateOnly = null;
                } else {
                    dateOnly = Boolean.valueOf(dateOnlyValue.intValue() != 0);
                }
                result.add(new TcContentEvent(eventId, descTc, descSc, descEn, startTime, endTime, dateOnly, eventType, stockCode, dataSourceAddress, refEventId));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns rows where any one of desc_tc, desc_sc or desc_en equals description exactly, with
     * no pattern matching, and start_time lies in the inclusive range. Example: searching "X"
     * matches a row whose desc_sc is "X" even if desc_tc and desc_en differ. A row that matches
     * through more than one language column is still returned once.
     */
    @Override
    public List<TcContentEvent> findByDescription(String description, Date from, Date to) {
        Boolean dateOnly;
        // The trailing `? != ''` receives the description again, so an empty one returns no rows. A
        // null one also returns none, because every comparison with NULL is false.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC WHERE ( desc_tc == ? OR desc_sc  == ? OR desc_en  == ? )  AND ? <= start_time AND  start_time <= ? AND  ? != '' ", 6);
        // The same description is bound at positions 1, 2, 3 and 6. The date bounds sit between them
        // at positions 4 and 5.
        if (description == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, description);
        }
        if (description == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, description);
        }
        if (description == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, description);
        }
        Long fromMillis = DateConverter.toTimestamp(from);
        if (fromMillis == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, fromMillis.longValue());
        }
        Long toMillis = DateConverter.toTimestamp(to);
        if (toMillis == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, toMillis.longValue());
        }
        if (description == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, description);
        }
        this.db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int refEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ref_event_id");
            int descTcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_tc");
            int descScIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_sc");
            int descEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_en");
            int stockCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stock_code");
            int dataSourceAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_source_address");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int dateOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_date_only");
            // Rows are turned into events the same way as in findByTypeInRange, and an empty
            // result gives an empty list, not null.
            ArrayList<TcContentEvent> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String refEventId = cursor.isNull(refEventIdIndex) ? null : cursor.getString(refEventIdIndex);
                String descTc = cursor.isNull(descTcIndex) ? null : cursor.getString(descTcIndex);
                String descSc = cursor.isNull(descScIndex) ? null : cursor.getString(descScIndex);
                String descEn = cursor.isNull(descEnIndex) ? null : cursor.getString(descEnIndex);
                String stockCode = cursor.isNull(stockCodeIndex) ? null : cursor.getString(stockCodeIndex);
                String dataSourceAddress = cursor.isNull(dataSourceAddressIndex) ? null : cursor.getString(dataSourceAddressIndex);
                String eventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                Integer eventType = cursor.isNull(eventTypeIndex) ? null : Integer.valueOf(cursor.getInt(eventTypeIndex));
                Date startTime = DateConverter.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex)));
                Date endTime = DateConverter.toDate(cursor.isNull(endTimeIndex) ? null : Long.valueOf(cursor.getLong(endTimeIndex)));
                Integer dateOnlyValue = Integer.valueOf(cursor.getInt(dateOnlyIndex));
                if (dateOnlyValue == null) {
                    dateOnly = null;
                } else {
                    dateOnly = Boolean.valueOf(dateOnlyValue.intValue() != 0);
                }
                // Every matching row becomes its own event. If several rows carry the same
                // description, all of them are returned.
                result.add(new TcContentEvent(eventId, descTc, descSc, descEn, startTime, endTime, dateOnly, eventType, stockCode, dataSourceAddress, refEventId));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns rows whose stock_code equals code exactly and whose start_time lies in the inclusive
     * range. The stock_code column is filled from getFormattedCode on insert, so code must be in
     * that same form to match. A null code binds NULL and gives an empty list.
     */
    @Override
    public List<TcContentEvent> findByStockCode(String code, Date from, Date to) {
        Boolean dateOnly;
        // Three placeholders in order: the code, then the lower and upper start_time bounds; the 3
        // passed to acquire must match them.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC WHERE stock_code  == ?  AND ? <= start_time AND  start_time <= ?", 3);
        if (code == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, code);
        }
        Long fromMillis = DateConverter.toTimestamp(from);
        if (fromMillis == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, fromMillis.longValue());
        }
        Long toMillis = DateConverter.toTimestamp(to);
        if (toMillis == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, toMillis.longValue());
        }
        this.db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int refEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ref_event_id");
            int descTcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_tc");
            int descScIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_sc");
            int descEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_en");
            int stockCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stock_code");
            int dataSourceAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_source_address");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int dateOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_date_only");
            // The stored stock_code comes back as the constructor's stockCode argument. Each row
            // is mapped as in the other list queries.
            ArrayList<TcContentEvent> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String refEventId = cursor.isNull(refEventIdIndex) ? null : cursor.getString(refEventIdIndex);
                String descTc = cursor.isNull(descTcIndex) ? null : cursor.getString(descTcIndex);
                String descSc = cursor.isNull(descScIndex) ? null : cursor.getString(descScIndex);
                String descEn = cursor.isNull(descEnIndex) ? null : cursor.getString(descEnIndex);
                String stockCode = cursor.isNull(stockCodeIndex) ? null : cursor.getString(stockCodeIndex);
                String dataSourceAddress = cursor.isNull(dataSourceAddressIndex) ? null : cursor.getString(dataSourceAddressIndex);
                String eventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                Integer eventType = cursor.isNull(eventTypeIndex) ? null : Integer.valueOf(cursor.getInt(eventTypeIndex));
                Date startTime = DateConverter.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex)));
                Date endTime = DateConverter.toDate(cursor.isNull(endTimeIndex) ? null : Long.valueOf(cursor.getLong(endTimeIndex)));
                Integer dateOnlyValue = Integer.valueOf(cursor.getInt(dateOnlyIndex));
                if (dateOnlyValue == null) {
                    dateOnly = null;
                } else {
                    dateOnly = Boolean.valueOf(dateOnlyValue.intValue() != 0);
                }
                result.add(new TcContentEvent(eventId, descTc, descSc, descEn, startTime, endTime, dateOnly, eventType, stockCode, dataSourceAddress, refEventId));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns events that have a Bookmark row with the same event_id and event_type_id and whose
     * start_time lies in the inclusive from..to range. Because this is an inner join, an event
     * with no bookmark is left out, and an event with several matching Bookmark rows comes back
     * once per match.
     */
    @Override
    public List<TcContentEvent> findBookmarkedInRange(Date from, Date to) {
        Boolean dateOnly;
        // The join matches on both key columns. Matching on event_id alone would also pair a
        // bookmark with events of other types that share the id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC INNER JOIN Bookmark ON MContentEventTC.event_id = Bookmark.event_id AND MContentEventTC.event_type_id = Bookmark.event_type_id  WHERE ? <= start_time AND  start_time <= ?", 2);
        Long fromMillis = DateConverter.toTimestamp(from);
        if (fromMillis == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, fromMillis.longValue());
        }
        Long toMillis = DateConverter.toTimestamp(to);
        if (toMillis == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, toMillis.longValue());
        }
        this.db.assertNotMainThread();
        // Only the two date bounds are bound; which events qualify beyond the time range is
        // decided by the join alone.
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int refEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ref_event_id");
            int descTcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_tc");
            int descScIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_sc");
            int descEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_en");
            int stockCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stock_code");
            int dataSourceAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_source_address");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int dateOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_date_only");
            int bookmarkEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int bookmarkEventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type_id");
            ArrayList<TcContentEvent> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String refEventId = cursor.isNull(refEventIdIndex) ? null : cursor.getString(refEventIdIndex);
                String descTc = cursor.isNull(descTcIndex) ? null : cursor.getString(descTcIndex);
                String descSc = cursor.isNull(descScIndex) ? null : cursor.getString(descScIndex);
                String descEn = cursor.isNull(descEnIndex) ? null : cursor.getString(descEnIndex);
                String stockCode = cursor.isNull(stockCodeIndex) ? null : cursor.getString(stockCodeIndex);
                String dataSourceAddress = cursor.isNull(dataSourceAddressIndex) ? null : cursor.getString(dataSourceAddressIndex);
                String eventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                Integer eventType = cursor.isNull(eventTypeIndex) ? null : Integer.valueOf(cursor.getInt(eventTypeIndex));
                Date startTime = DateConverter.toDate(cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex)));
                Date endTime = DateConverter.toDate(cursor.isNull(endTimeIndex) ? null : Long.valueOf(cursor.getLong(endTimeIndex)));
                // The flag defaults to true and is cleared only for a stored 0, the same rule as
                // in findEvent.
                boolean dateOnlyFlag = true;
                if (cursor.getInt(dateOnlyIndex) == 0) {
                    dateOnlyFlag = false;
                }
                Boolean dateOnlyValue = Boolean.valueOf(dateOnlyFlag);
                // The joined Bookmark columns are read but not used
                String bookmarkEventId = cursor.isNull(bookmarkEventIdIndex) ? null : cursor.getString(bookmarkEventIdIndex);
                Integer bookmarkEventType = cursor.isNull(bookmarkEventTypeIndex) ? null : Integer.valueOf(cursor.getInt(bookmarkEventTypeIndex));
                // dateOnlyValue comes from Boolean.valueOf and is never null, so dateOnly always
                // equals dateOnlyFlag.
                if (dateOnlyValue == null) {
                    dateOnly = null;
                } else {
                    dateOnly = Boolean.valueOf(dateOnlyValue.booleanValue());
                }
                result.add(new TcContentEvent(eventId, descTc, descSc, descEn, startTime, endTime, dateOnly, eventType, stockCode, dataSourceAddress, refEventId));
            }
            // When nothing matches, the method returns an empty list, never null.
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
