/*
 * Maps each drawable the code uses to its generated resource id under the same name, so callers
 * depend on res.DrawableRes rather than on R. Several entries come in pairs for two states of one
 * control, such as the expand and collapse arrows, the bookmarked and outline icons, the default
 * and alternate menu icons, and the normal and highlighted header bars.
 */
package res;

import calendar.etnet.com.base_app.R;

/**
 * Drawable resources by the names the code uses.
 */
public final class DrawableRes {
    /**
     * Android resource ids are positive, so passing any of these to OptionMenuAdapter.setIcon
     * shows an icon; only 0 or less hides it.
     */
    public static final int alertIcon = R.drawable.alertIcon;
    public static final int bookmarkIcon = R.drawable.bookmarkIcon;
    public static final int collapseArrow = R.drawable.collapseArrow;
    public static final int expandArrow = R.drawable.expandArrow;
    public static final int fab_add = R.drawable.fab_add;
    public static final int header_bar_highlighted = R.drawable.header_bar_highlighted;
    public static final int header_bar_normal = R.drawable.header_bar_normal;
    public static final int ic_about = R.drawable.ic_about;
    public static final int ic_bookmark = R.drawable.ic_bookmark;
    public static final int ic_create_event = R.drawable.ic_create_event;
    public static final int ic_event = R.drawable.ic_event;
    public static final int ic_event_item = R.drawable.ic_event_item;
    public static final int ic_language = R.drawable.ic_language;
    /**
     * The three suffixes match the language codes tc, sc and en that AppDataManager stores.
     */
    public static final int ic_language_en = R.drawable.ic_language_en;
    public static final int ic_language_sc = R.drawable.ic_language_sc;
    public static final int ic_language_tc = R.drawable.ic_language_tc;
    public static final int ic_monthly = R.drawable.ic_monthly;
    public static final int ic_my_events = R.drawable.ic_my_events;
    public static final int ic_navigation = R.drawable.ic_navigation;
    public static final int ic_weekly = R.drawable.ic_weekly;
    public static final int ic_yearly = R.drawable.ic_yearly;
    public static final int icBookmarked = R.drawable.icBookmarked;
    public static final int icBookmarkOutline = R.drawable.icBookmarkOutline;
    public static final int icEdit = R.drawable.icEdit;
    public static final int menuIconAlternate = R.drawable.menuIconAlternate;
    public static final int menuIconDefault = R.drawable.menuIconDefault;
    /**
     * month_year_tagger and monthYearTagger are two distinct resources, so changing the image of
     * one leaves the other as it was.
     */
    public static final int month_year_tagger = R.drawable.month_year_tagger;
    public static final int monthYearTagger = R.drawable.monthYearTagger;
    public static final int notificationIcon = R.drawable.notificationIcon;
    public static final int ripple_background = R.drawable.ripple_background;
    public static final int showMoreBackground = R.drawable.showMoreBackground;
}
