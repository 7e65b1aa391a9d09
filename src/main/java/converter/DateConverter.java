package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/** Room converter for date columns stored as INTEGER epoch milliseconds; null stays null. */
public final class DateConverter {
    private DateConverter() {
    }

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Date fromTimestamp(Long timestamp) {
        return toDate(timestamp);
    }

    public static Date timestampToDate(Long timestamp) {
        return toDate(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Long dateToTimestamp(Date date) {
        return toTimestamp(date);
    }
}
