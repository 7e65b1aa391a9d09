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
 * Room DAO over table MContentEventTC. Every method checks that it is not on the main thread, and
 * every statement or query it takes is released in a finally block.
 */
public final class TcContentEventDaoImpl implements TcContentEventDao {
    private final RoomDatabase db;
    private final EntityDeletionOrUpdateAdapter<TcContentEvent> deletionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteType10Statement;
    private final SharedSQLiteStatement deleteType3Statement;
    private final SharedSQLiteStatement deleteType7Statement;
    private final EntityInsertionAdapter<TcContentEvent> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<TcContentEvent> updateAdapter;

    /**
     * The adapters and shared statements are built once here and reused across calls. Each bind()
     * must number its parameters in the same order as the column list in its own SQL.
     */
    public TcContentEventDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<TcContentEvent>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing one replaces it rather
                // than failing the batch. Parameter positions 1 to 11 follow this column list.
                return "INSERT OR REPLACE INTO `MContentEventTC` (`ref_event_id`,`desc_tc`,`desc_sc`,`desc_en`,`stock_code`,`data_source_address`,`event_id`,`event_type_id`,`start_time`,`end_time`,`is_date_only`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TcContentEvent contentEventItem2) {
                // A null field is bound as SQL NULL rather than skipped, so every position from 1
                // to 11 is always set.
                if (contentEventItem2.getRefEventId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, contentEventItem2.getRefEventId());
                }
                if (contentEventItem2.getDescriptionTc() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, contentEventItem2.getDescriptionTc());
                }
                if (contentEventItem2.getDescriptionSc() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, contentEventItem2.getDescriptionSc());
                }
                if (contentEventItem2.getDescriptionEn() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, contentEventItem2.getDescriptionEn());
                }
                if (contentEventItem2.getFormattedCode() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, contentEventItem2.getFormattedCode());
                }
                if (contentEventItem2.getDataSourceAddress() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, contentEventItem2.getDataSourceAddress());
                }
                if (contentEventItem2.getEventId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, contentEventItem2.getEventId());
                }
                if (contentEventItem2.getEventType() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, contentEventItem2.getEventType().intValue());
                }
                // Dates are stored as the Long produced by DateConverter. A null Date, or a null
                // result, becomes NULL in start_time.
                Long timestamp = DateConverter.toTimestamp(contentEventItem2.getAdjustedStartTime());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, timestamp.longValue());
                }
                Long timestamp2 = DateConverter.toTimestamp(contentEventItem2.getAdjustedEndTime());
                if (timestamp2 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, timestamp2.longValue());
                }
                // is_date_only is stored as the Integer from BooleanConverter, or NULL if that is
                // null.
                Integer boolean_to_int = BooleanConverter.toInteger(contentEventItem2.getDateOnly());
                if (boolean_to_int == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, boolean_to_int.intValue());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TcContentEvent>(database) {
            @Override
            public String createQuery() {
                // Rows are matched by the pair event_id and event_type_id. A null in either binds
                // NULL, and `= NULL` is never true in SQL, so such an item deletes nothing.
                return "DELETE FROM `MContentEventTC` WHERE `event_id` = ? AND `event_type_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TcContentEvent contentEventItem2) {
                if (contentEventItem2.getEventId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, contentEventItem2.getEventId());
                }
                if (contentEventItem2.getEventType() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, contentEventItem2.getEventType().intValue());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TcContentEvent>(database) {
            @Override
            public String createQuery() {
                // Positions 1 to 11 set every column, including event_id and event_type_id.
                // Positions 12 and 13 repeat those two values for the WHERE clause. OR ABORT makes
                // a conflict fail the statement instead of replacing a row.
                return "UPDATE OR ABORT `MContentEventTC` SET `ref_event_id` = ?,`desc_tc` = ?,`desc_sc` = ?,`desc_en` = ?,`stock_code` = ?,`data_source_address` = ?,`event_id` = ?,`event_type_id` = ?,`start_time` = ?,`end_time` = ?,`is_date_only` = ? WHERE `event_id` = ? AND `event_type_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TcContentEvent contentEventItem2) {
                if (contentEventItem2.getRefEventId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, contentEventItem2.getRefEventId());
                }
                if (contentEventItem2.getDescriptionTc() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, contentEventItem2.getDescriptionTc());
                }
                if (contentEventItem2.getDescriptionSc() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, contentEventItem2.getDescriptionSc());
                }
                if (contentEventItem2.getDescriptionEn() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, contentEventItem2.getDescriptionEn());
                }
                if (contentEventItem2.getFormattedCode() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, contentEventItem2.getFormattedCode());
                }
                if (contentEventItem2.getDataSourceAddress() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, contentEventItem2.getDataSourceAddress());
                }
                if (contentEventItem2.getEventId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, contentEventItem2.getEventId());
                }
                if (contentEventItem2.getEventType() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, contentEventItem2.getEventType().intValue());
                }
                Long timestamp = DateConverter.toTimestamp(contentEventItem2.getAdjustedStartTime());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, timestamp.longValue());
                }
                Long timestamp2 = DateConverter.toTimestamp(contentEventItem2.getAdjustedEndTime());
                if (timestamp2 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, timestamp2.longValue());
                }
                Integer boolean_to_int = BooleanConverter.toInteger(contentEventItem2.getDateOnly());
                if (boolean_to_int == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, boolean_to_int.intValue());
                }
                // This rebinds the item's own event_id as the WHERE key. Because the same value
                // also feeds SET, this statement can never move a row to a new key.
                if (contentEventItem2.getEventId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, contentEventItem2.getEventId());
                }
                if (contentEventItem2.getEventType() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, contentEventItem2.getEventType().intValue());
                }
            }
        };
        // This deletes the rows whose ref_event_id points at a type 3 event starting at or after
        // the bound time. The type 3 rows themselves are removed only if they also reference such
        // an event.
        this.deleteType3Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The subquery runs before any row is deleted, so removing rows does not change
                // which ids it matched.
                return "DELETE FROM MContentEventTC WHERE ref_event_id in ( SELECT event_id FROM MContentEventTC WHERE start_time >= ? AND ( event_type_id = 3 ) ) ";
            }
        };
        // Same shape as the type 3 statement, with event_type_id 7.
        this.deleteType7Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MContentEventTC WHERE ref_event_id in ( SELECT event_id FROM MContentEventTC WHERE start_time >= ? AND ( event_type_id = 7 ) ) ";
            }
        };
        // Same shape as the type 3 statement, with event_type_id 10.
        this.deleteType10Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MContentEventTC WHERE ref_event_id in ( SELECT event_id FROM MContentEventTC WHERE start_time >= ? AND ( event_type_id = 10 ) ) ";
            }
        };
        // This removes every row in the table, with no filter.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM MContentEventTC;";
            }
        };
    }

    /**
     * This DAO declares no converter classes for Room to supply. It calls DateConverter and
     * BooleanConverter statically instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(TcContentEvent... contentEventItem2Arr) {
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(contentEventItem2Arr);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteRefsOfType3Since(Date date) {
        this.db.assertNotMainThread();
        SupportSQLiteStatement acquire = this.deleteType3Statement.acquire();
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestamp.longValue());
        }
        // The transaction wraps a single statement, so the delete commits or rolls back as a unit.
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released, so the shared statement is
            // returned only once the work is finished.
            this.db.endTransaction();
            this.deleteType3Statement.release(acquire);
        }
    }

    @Override
    public void deleteRefsOfType7Since(Date date) {
        this.db.assertNotMainThread();
        SupportSQLiteStatement acquire = this.deleteType7Statement.acquire();
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestamp.longValue());
        }
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteType7Statement.release(acquire);
        }
    }

    @Override
    public void deleteRefsOfType10Since(Date date) {
        this.db.assertNotMainThread();
        SupportSQLiteStatement acquire = this.deleteType10Statement.acquire();
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestamp.longValue());
        }
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteType10Statement.release(acquire);
        }
    }

    @Override
    public TcContentEvent findEvent(String str, int i, Date date, Date date2) {
        TcContentEvent contentEventItem2;
        // The count 4 passed to acquire must equal the number of ? placeholders, otherwise the
        // bindings go out of step.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC WHERE event_id  == ? AND event_type_id == ? AND ? <= start_time AND  start_time <= ?  LIMIT 1", 4);
        boolean z = true;
        // A null str, date or date2 binds NULL. Any comparison with NULL is false, so the method
        // then returns null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, i);
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindLong(3, timestamp.longValue());
        }
        Long timestamp2 = DateConverter.toTimestamp(date2);
        if (timestamp2 == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindLong(4, timestamp2.longValue());
        }
        this.db.assertNotMainThread();
        // The false argument means the cursor is not copied for cancellation support. The null
        // means no cancellation signal is used.
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // Columns are found by name so a change in column order does not break reads. A
            // missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ref_event_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "desc_tc");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "desc_sc");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "desc_en");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "stock_code");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "data_source_address");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "event_id");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "event_type_id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "start_time");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "end_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "is_date_only");
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Integer valueOf = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                Date fromTimestamp = DateConverter.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                Date fromTimestamp2 = DateConverter.toDate(query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10)));
                // SQLite reads a NULL is_date_only as 0 through getInt, so a NULL cell gives
                // false, never null.
                if (query.getInt(columnIndexOrThrow11) == 0) {
                    z = false;
                }
                // The constructor arguments are passed in a different order from the column list.
                // Most of them are Strings, so swapping two would compile and silently mix up the
                // fields.
                contentEventItem2 = new TcContentEvent(string7, string2, string3, string4, fromTimestamp, fromTimestamp2, z, valueOf, string5, string6, string);
            } else {
                contentEventItem2 = null;
            }
            return contentEventItem2;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<TcContentEvent> findByTypeInRange(int i, Date date, Date date2) {
        Boolean bool;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC WHERE event_type_id == ? AND ? <= start_time AND  start_time <= ?  ", 3);
        acquire.bindLong(1, i);
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindLong(2, timestamp.longValue());
        }
        Long timestamp2 = DateConverter.toTimestamp(date2);
        if (timestamp2 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindLong(3, timestamp2.longValue());
        }
        this.db.assertNotMainThread();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ref_event_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "desc_tc");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "desc_sc");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "desc_en");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "stock_code");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "data_source_address");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "event_id");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "event_type_id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "start_time");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "end_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "is_date_only");
            // getCount only sizes the list in advance. Rows are added as the cursor moves forward.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Integer valueOf = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                Date fromTimestamp = DateConverter.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                Date fromTimestamp2 = DateConverter.toDate(query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10)));
                // Integer.valueOf never returns null, so bool is always a Boolean here. A NULL
                // cell reads as 0, which gives false.
                Integer valueOf2 = Integer.valueOf(query.getInt(columnIndexOrThrow11));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                arrayList.add(new TcContentEvent(string7, string2, string3, string4, fromTimestamp, fromTimestamp2, bool, valueOf, string5, string6, string));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<TcContentEvent> findByDescription(String str, Date date, Date date2) {
        Boolean bool;
        // The trailing `? != ''` receives str again, so an empty str returns no rows. A null str
        // also returns none, because every comparison with NULL is false.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC WHERE ( desc_tc == ? OR desc_sc  == ? OR desc_en  == ? )  AND ? <= start_time AND  start_time <= ? AND  ? != '' ", 6);
        // The same str is bound at positions 1, 2, 3 and 6. The date bounds sit between them at
        // positions 4 and 5.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindLong(4, timestamp.longValue());
        }
        Long timestamp2 = DateConverter.toTimestamp(date2);
        if (timestamp2 == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindLong(5, timestamp2.longValue());
        }
        if (str == null) {
            acquire.bindNull(6);
        } else {
            acquire.bindString(6, str);
        }
        this.db.assertNotMainThread();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ref_event_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "desc_tc");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "desc_sc");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "desc_en");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "stock_code");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "data_source_address");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "event_id");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "event_type_id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "start_time");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "end_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "is_date_only");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Integer valueOf = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                Date fromTimestamp = DateConverter.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                Date fromTimestamp2 = DateConverter.toDate(query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10)));
                // As in findByTypeInRange, a NULL is_date_only becomes false.
                Integer valueOf2 = Integer.valueOf(query.getInt(columnIndexOrThrow11));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                arrayList.add(new TcContentEvent(string7, string2, string3, string4, fromTimestamp, fromTimestamp2, bool, valueOf, string5, string6, string));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<TcContentEvent> findByStockCode(String str, Date date, Date date2) {
        Boolean bool;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC WHERE stock_code  == ?  AND ? <= start_time AND  start_time <= ?", 3);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindLong(2, timestamp.longValue());
        }
        Long timestamp2 = DateConverter.toTimestamp(date2);
        if (timestamp2 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindLong(3, timestamp2.longValue());
        }
        this.db.assertNotMainThread();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ref_event_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "desc_tc");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "desc_sc");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "desc_en");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "stock_code");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "data_source_address");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "event_id");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "event_type_id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "start_time");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "end_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "is_date_only");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Integer valueOf = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                Date fromTimestamp = DateConverter.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                Date fromTimestamp2 = DateConverter.toDate(query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10)));
                // As in findByTypeInRange, a NULL is_date_only becomes false.
                Integer valueOf2 = Integer.valueOf(query.getInt(columnIndexOrThrow11));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                arrayList.add(new TcContentEvent(string7, string2, string3, string4, fromTimestamp, fromTimestamp2, bool, valueOf, string5, string6, string));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<TcContentEvent> findBookmarkedInRange(Date date, Date date2) {
        Boolean bool;
        // SELECT * returns the columns of both tables. Names they share, such as event_id, appear
        // more than once in the cursor.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MContentEventTC INNER JOIN Bookmark ON MContentEventTC.event_id = Bookmark.event_id AND MContentEventTC.event_type_id = Bookmark.event_type_id  WHERE ? <= start_time AND  start_time <= ?", 2);
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestamp.longValue());
        }
        Long timestamp2 = DateConverter.toTimestamp(date2);
        if (timestamp2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindLong(2, timestamp2.longValue());
        }
        this.db.assertNotMainThread();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ref_event_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "desc_tc");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "desc_sc");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "desc_en");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "stock_code");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "data_source_address");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "event_id");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "event_type_id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "start_time");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "end_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "is_date_only");
            // The same names are looked up again, so these two indexes refer to the same name
            // lookups as the ones above.
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "event_id");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "event_type_id");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Integer valueOf = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                Date fromTimestamp = DateConverter.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                Date fromTimestamp2 = DateConverter.toDate(query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10)));
                boolean z = true;
                // A NULL is_date_only reads as 0 and becomes false.
                if (query.getInt(columnIndexOrThrow11) == 0) {
                    z = false;
                }
                Boolean valueOf2 = Boolean.valueOf(z);
                // The joined Bookmark columns are read but not used
                String string8 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                Integer valueOf3 = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                // valueOf2 comes from Boolean.valueOf and is never null, so bool always equals z.
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.booleanValue());
                }
                arrayList.add(new TcContentEvent(string7, string2, string3, string4, fromTimestamp, fromTimestamp2, bool, valueOf, string5, string6, string));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
