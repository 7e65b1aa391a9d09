/*
 * Static helpers: one returns the partner of a value from a second array by position, the other
 * reads the google_app_id string resource.
 */
package app.measurement;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

public final class GoogleServiceUtils {
    /**
     * Scans up to the shorter array's length and returns the first match's partner, with null
     * matching null; "b" with {"a","b"} and {"x","y","z"} gives "y". No match returns null, and a
     * null array throws.
     */
    public static String findPairedValue(String value, String[] array1, String[] array2) {
        int count;
        int limit;
        String key;
        Objects.requireNonNull(array1);
        Objects.requireNonNull(array2);
        if (array1.length < array2.length) {
            limit = array1.length;
        } else {
            limit = array2.length;
        }
        for (count = 0; count < limit; count++) {
            key = array1[count];
            if (key == null && value == null) {
                return array2[count];
            }
            if (key != null && value != null && key.equals(value)) {
                return array2[count];
            }
        }
        return null;
    }


    /**
     * A null or empty packageName falls back to ResourceUtils' package lookup; a missing resource
     * yields null.
     */
    public static String getGoogleAppId(Context context, String value, String packageName) {
        Objects.requireNonNull(context);
        if (TextUtils.isEmpty(packageName)) {
            packageName = ResourceUtils.getPackageNameForResources(context);
        }
        return ResourceUtils.getStringByName(
                "google_app_id", context.getResources(), packageName);
    }


}
