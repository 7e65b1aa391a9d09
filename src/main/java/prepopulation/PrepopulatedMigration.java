package prepopulation;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Fills the freshly created prepopulated database. All values below are the app's own seed data:
 * the data version, the event type groups and event types with their names in the three languages
 * and their colours, and one content filter per download variant (0 IPO, 1 financial statistics,
 * 2 result/dividend), dated at the start of the calendar so that the first download fetches them.
 */
public class PrepopulatedMigration extends RoomDatabase.Callback {

    private static final long SEED_DATE = 1325347200000L; // 2012-01-01 00:00 GMT+8

    // The ids are the ones the app's parsers and screens use, each naming the same group or type
    // as in the gateway's data; 19, the user's own events, is the app's alone.
    private static final Object[][] GROUPS = {
            {1, "假期", "假期", "Holidays"},
            {2, "股票", "股票", "Stocks"},
            {3, "個人", "个人", "Personal"},
    };

    // type id, position, group id, TC, SC, EN, red, green, blue
    private static final Object[][] TYPES = {
            {11, 1, 1, "公眾假期", "公众假期", "Public Holiday", 230, 60, 60},
            {12, 2, 1, "休市", "休市", "Market Closed", 200, 120, 40},
            {3, 3, 2, "經濟數據", "经济数据", "Financial Statistics", 60, 160, 90},
            {5, 4, 2, "新股認購", "新股认购", "IPO Subscription", 120, 80, 200},
            {7, 5, 2, "新股上市", "新股上市", "IPO Listing", 40, 120, 200},
            {8, 6, 2, "除淨日", "除净日", "Ex-date", 160, 160, 40},
            {9, 7, 2, "派息日", "派息日", "Payment Date", 200, 80, 160},
            {10, 8, 2, "業績/股息公佈", "业绩/股息公布", "Results/Dividend", 90, 90, 90},
            {19, 9, 3, "我的事項", "我的事项", "My Events", 60, 170, 60},
    };

    private static final Object[][] CONTENT_FILTERS = {
            {0, "ipo"},
            {1, "statistics"},
            {2, "results"},
    };

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // All seed rows go in under one transaction, so a failing insert leaves the new database
        // with none of them.
        db.beginTransaction();
        try {
            // This is data version 1.0, dated with the same SEED_DATE as the content filters.
            db.execSQL("INSERT INTO DBVersion (major, minor, update_date) VALUES (?, ?, ?)", new Object[]{1, 0, SEED_DATE});
            for (Object[] group : GROUPS) {
                // Each group row is bound as it stands, so its order must stay id, TC, SC, EN to
                // match the column list.
                db.execSQL("INSERT INTO EventTypeGroup (group_id, displayTc, displaySc, displayEng) VALUES (?, ?, ?, ?)", group);
            }
            for (Object[] type : TYPES) {
                // The nine values bind in the order given above TYPES. Icon and status are fixed
                // in the SQL, so every seeded type starts active with no icon.
                db.execSQL("INSERT INTO EventType (type_id, position, group_id, display_tc, display_sc, display_en, color_red, color_green, color_blue, icon, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '', 'active')", type);
            }
            for (Object[] filter : CONTENT_FILTERS) {
                // Only the type id and file name come from the table; every filter shares
                // SEED_DATE.
                db.execSQL("INSERT INTO MContentDataMetafile (type_id, file_name, update_date) VALUES (?, ?, ?)", new Object[]{filter[0], filter[1], SEED_DATE});
            }
            // Without this, endTransaction rolls every insert back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
