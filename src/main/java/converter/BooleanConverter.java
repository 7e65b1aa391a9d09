package converter;

import androidx.room.TypeConverter;

/** Room converter for boolean columns stored as INTEGER (0 or 1); null stays null. */
public final class BooleanConverter {
    private BooleanConverter() {
    }

    @TypeConverter
    public static Boolean toBoolean(Integer value) {
        // Any nonzero integer reads as true, not only 1.
        return value == null ? null : value != 0;
    }

    @TypeConverter
    public static Integer toInteger(Boolean value) {
        return value == null ? null : value ? 1 : 0;
    }
}
