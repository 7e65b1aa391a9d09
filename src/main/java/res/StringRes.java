/*
 * Maps each string the code shows to its generated resource id, so screens refer to res.StringRes
 * rather than to R. Every field except today has the same name as its resource. A string removed
 * from the resources breaks the build at its line here. Several meanings appear under more than
 * one name, for example drawer_open and drawerOpen; each is its own resource with its own text, so
 * editing one leaves the other unchanged.
 */
package res;

import calendar.etnet.com.base_app.R;

/**
 * String resources by the names the code uses.
 */
public final class StringRes {
    public static final int about = R.string.about;
    public static final int allDay = R.string.allDay;
    public static final int app_name = R.string.app_name;
    public static final int app_setting_title = R.string.app_setting_title;
    public static final int at_event_time = R.string.at_event_time;
    public static final int bookmark_screen = R.string.bookmark_screen;
    public static final int bookmark_title = R.string.bookmark_title;
    public static final int bookmarkAdded = R.string.bookmarkAdded;
    public static final int bookmarkRemoved = R.string.bookmarkRemoved;
    public static final int cancel = R.string.cancel;
    /**
     * date_format_same_year, date_format_other_year, dateFormatCurrentYear, dateFormatOtherYear
     * and dateFormatWithYear are five separate patterns; what a screen shows depends on which
     * field it reads.
     */
    public static final int date_format_other_year = R.string.date_format_other_year;
    public static final int date_format_same_year = R.string.date_format_same_year;
    public static final int dateFormatCurrentYear = R.string.dateFormatCurrentYear;
    public static final int dateFormatOtherYear = R.string.dateFormatOtherYear;
    public static final int dateFormatWithYear = R.string.dateFormatWithYear;
    /**
     * The interval labels come in plain and "_at" forms for days and weeks, with on_event_day_at
     * and at_event_time besides; minutes_before and hours_before have no "_at" form.
     */
    public static final int days_before = R.string.days_before;
    public static final int days_before_at = R.string.days_before_at;
    public static final int defaultEventTitle = R.string.defaultEventTitle;
    public static final int download_notice = R.string.download_notice;
    public static final int drawer_close = R.string.drawer_close;
    public static final int drawer_open = R.string.drawer_open;
    public static final int drawerClose = R.string.drawerClose;
    public static final int drawerOpen = R.string.drawerOpen;
    public static final int event_list = R.string.event_list;
    public static final int event_list_screen = R.string.event_list_screen;
    /**
     * Names the event type with id 19, which PrepopulatedMigration seeds as the user's own events.
     */
    public static final int event_type_19_name = R.string.event_type_19_name;
    public static final int events = R.string.events;
    public static final int header_text = R.string.header_text;
    public static final int hours_before = R.string.hours_before;
    public static final int information_title = R.string.information_title;
    public static final int language = R.string.language;
    public static final int minutes_before = R.string.minutes_before;
    public static final int month_header_format = R.string.month_header_format;
    public static final int month_year_header_format = R.string.month_year_header_format;
    public static final int monthly_view = R.string.monthly_view;
    public static final int my_bookmarks = R.string.my_bookmarks;
    public static final int my_events = R.string.my_events;
    /**
     * navigation_drawer_open and navigation_drawer_close are a third pair for the drawer, beside
     * drawer_open/drawer_close and drawerOpen/drawerClose.
     */
    public static final int navigation_drawer_close = R.string.navigation_drawer_close;
    public static final int navigation_drawer_open = R.string.navigation_drawer_open;
    public static final int on_event_day_at = R.string.on_event_day_at;
    public static final int optionMenuTitle = R.string.optionMenuTitle;
    public static final int personal_events_empty = R.string.personal_events_empty;
    public static final int personal_events_title = R.string.personal_events_title;
    public static final int retry = R.string.retry;
    public static final int shareFooterHeading = R.string.shareFooterHeading;
    public static final int shareFooterText = R.string.shareFooterText;
    public static final int showLess = R.string.showLess;
    public static final int showMore = R.string.showMore;
    public static final int sub_header_text = R.string.sub_header_text;
    // The word; R.string.today is the current-year date pattern that EventDetailBaseActivity formats with.
    public static final int today = R.string.today_word;
    public static final int tomorrow = R.string.tomorrow;
    /**
     * unit_day to unit_week are the four interval units, matching the minute, hour, day and week
     * labels above.
     */
    public static final int unit_day = R.string.unit_day;
    public static final int unit_hour = R.string.unit_hour;
    public static final int unit_minute = R.string.unit_minute;
    public static final int unit_week = R.string.unit_week;
    public static final int version = R.string.version;
    public static final int version_check_error = R.string.version_check_error;
    public static final int weekly_view = R.string.weekly_view;
    public static final int weeks_before = R.string.weeks_before;
    public static final int weeks_before_at = R.string.weeks_before_at;
    public static final int yearFormat = R.string.yearFormat;
    public static final int yearly_view = R.string.yearly_view;
}
