package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/** Room converter for date columns stored as INTEGER epoch milliseconds; null stays null. */
public final class DateConverter {
    private DateConverter() {
    }

    @TypeConverter
    public static Date toDate(Long timestamp) {
        // Example: 86400000 becomes the instant one day after the epoch.
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
