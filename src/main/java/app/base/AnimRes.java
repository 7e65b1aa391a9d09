/*
 * Collects animation resource references from the base_app R class as public int constants, next
 * to two fixed integer constants, so other code can reach all of them through one class.
 */
package app.base;

import calendar.etnet.com.base_app.R;

public final class AnimRes {
    public static final int primaryColorAttr = 2130771996;
    public static final int accentColorAttr = 2130771997;
    public static final int activityEnter = R.anim.activityEnter;
    public static final int close_enter = R.anim.close_enter;
    public static final int close_exit = R.anim.close_exit;
    public static final int open_enter = R.anim.open_enter;
    public static final int open_exit = R.anim.open_exit;
    public static final int search_enter = R.anim.search_enter;
    public static final int searchEnter = R.anim.searchEnter;
}
