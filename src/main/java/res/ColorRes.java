/*
 * Gives each colour resource a constant under the name the code uses, so callers import
 * res.ColorRes instead of R, and a renamed resource changes only its line here.
 */
package res;

import calendar.etnet.com.base_app.R;

/**
 * Colour resources by the names the code uses.
 */
public final class ColorRes {
    public static final int bookmark_deco = R.color.bookmark_deco;
    public static final int checkTint = R.color.checkTint;
    public static final int color_primary = R.color.color_primary;
    public static final int color_text = R.color.color_text;
    public static final int eventCardDeco = R.color.eventCardDeco;
    public static final int fabIconTint = R.color.fabIconTint;
    public static final int listBackground = R.color.listBackground;
    public static final int monthHeaderText = R.color.monthHeaderText;
    public static final int showMoreText = R.color.showMoreText;
}
