/*
 * Exposes the month-name and weekday-name array references from R, plus one fixed integer
 * constant.
 */
package app.base;

import calendar.etnet.com.base_app.R;

public final class ArrayResources {
    public static final int iconId = 2130903041;
    public static final int month_names = R.array.month_names;
    public static final int week_day_names = R.array.week_day_names;
}
