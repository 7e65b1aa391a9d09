/*
 * Resolves the package to read resources from and looks up string resources by name.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;

import common.CommonResourceIds;

public final class ResourceUtils {
    /**
     * Uses the package that owns CommonResourceIds.resourceId, or the app's own package if that id
     * is unknown.
     */
    public static String getPackageNameForResources(Context context) {
        try {
            return context.getResources().getResourcePackageName(CommonResourceIds.resourceId);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }



    /**
     * A missing name (getIdentifier returns 0) or a failed read both yield null.
     */
    public static final String getStringByName(String name, Resources resources, String packageName) {
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
