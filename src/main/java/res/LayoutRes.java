/*
 * Maps each layout the code inflates to its generated resource id under the same name, so screens
 * refer to res.LayoutRes rather than to R. Names in snake case and camel case sit side by side,
 * and each is a distinct resource, so a lookup must use the exact spelling. A layout removed from
 * the resources breaks the build at its line here, which keeps this list and the layout files in
 * step.
 */
package res;

import calendar.etnet.com.base_app.R;

/**
 * Layout resources by the names the code uses.
 */
public final class LayoutRes {
    public static final int activity_alert_time_option_menu = R.layout.activity_alert_time_option_menu;
    public static final int activity_drawer = R.layout.activity_drawer;
    public static final int activity_splash_screen = R.layout.activity_splash_screen;
    /**
     * alertIntervalDateOnly and alertIntervalTimed are separate layouts, so a view added to one
     * does not appear in the other.
     */
    public static final int alertIntervalDateOnly = R.layout.alertIntervalDateOnly;
    public static final int alertIntervalTimed = R.layout.alertIntervalTimed;
    public static final int calendarViewTopMenu = R.layout.calendarViewTopMenu;
    public static final int check_item = R.layout.check_item;
    public static final int divider_item = R.layout.divider_item;
    public static final int event_group_item = R.layout.event_group_item;
    public static final int event_list_content = R.layout.event_list_content;
    public static final int event_list_toolbar = R.layout.event_list_toolbar;
    public static final int eventListItem = R.layout.eventListItem;
    public static final int information_footer = R.layout.information_footer;
    public static final int information_item = R.layout.information_item;
    public static final int menu_item = R.layout.menu_item;
    public static final int month_view_content = R.layout.month_view_content;
    public static final int optionMenuItem = R.layout.optionMenuItem;
    public static final int optionMenuToolbar = R.layout.optionMenuToolbar;
    public static final int search_content = R.layout.search_content;
    public static final int search_result_item = R.layout.search_result_item;
    public static final int side_menu = R.layout.side_menu;
    public static final int title_item = R.layout.title_item;
    public static final int toolbar_header = R.layout.toolbar_header;
    public static final int view_custom_interval = R.layout.view_custom_interval;
    public static final int view_event_detail = R.layout.view_event_detail;
    public static final int yearPage = R.layout.yearPage;
    public static final int yearViewMain = R.layout.yearViewMain;
}
