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

    private static final Object[][] GROUPS = {
            {1, "資訊", "资讯", "Information"},
            {2, "股票", "股票", "Stocks"},
            {3, "假期", "假期", "Holidays"},
            {4, "個人", "个人", "Personal"},
    };

    // type id, position, group id, TC, SC, EN, red, green, blue
    private static final Object[][] TYPES = {
            {1, 1, 1, "經濟數據", "经济数据", "Economic Data", 0, 128, 128},
            {2, 2, 1, "央行會議", "央行会议", "Central Bank Meetings", 0, 96, 160},
            {3, 3, 1, "財經統計", "财经统计", "Financial Statistics", 64, 64, 192},
            {5, 4, 2, "股東大會", "股东大会", "Shareholders' Meetings", 128, 64, 160},
            {7, 5, 2, "新股上市", "新股上市", "IPO Listing", 40, 120, 200},
            {8, 6, 2, "新股認購", "新股认购", "IPO Subscription", 0, 160, 200},
            {9, 7, 2, "業績公佈", "业绩公布", "Results Announcement", 200, 120, 0},
            {10, 8, 2, "派息", "派息", "Results and Dividends", 220, 160, 0},
            {11, 9, 3, "香港假期", "香港假期", "Hong Kong Holidays", 230, 60, 60},
            {12, 10, 3, "中國假期", "中国假期", "China Holidays", 200, 40, 40},
            {13, 11, 3, "美國假期", "美国假期", "US Holidays", 60, 60, 230},
            {14, 12, 3, "英國假期", "英国假期", "UK Holidays", 90, 90, 200},
            {15, 13, 3, "日本假期", "日本假期", "Japan Holidays", 230, 100, 160},
            {16, 14, 3, "其他假期", "其他假期", "Other Holidays", 150, 150, 150},
            {19, 15, 4, "我的事件", "我的事件", "My Events", 60, 170, 60},
    };

    private static final Object[][] CONTENT_FILTERS = {
            {0, "ipo"},
            {1, "statistics"},
            {2, "results"},
    };

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("INSERT INTO DBVersion (major, minor, update_date) VALUES (?, ?, ?)", new Object[]{1, 0, SEED_DATE});
            for (Object[] group : GROUPS) {
                db.execSQL("INSERT INTO EventTypeGroup (group_id, displayTc, displaySc, displayEng) VALUES (?, ?, ?, ?)", group);
            }
            for (Object[] type : TYPES) {
                db.execSQL("INSERT INTO EventType (type_id, position, group_id, display_tc, display_sc, display_en, color_red, color_green, color_blue, icon, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '', 'active')", type);
            }
            for (Object[] filter : CONTENT_FILTERS) {
                db.execSQL("INSERT INTO MContentDataMetafile (type_id, file_name, update_date) VALUES (?, ?, ?)", new Object[]{filter[0], filter[1], SEED_DATE});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
