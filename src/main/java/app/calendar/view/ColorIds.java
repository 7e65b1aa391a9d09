/*
 * Holds the colour resource ids used by the year grid's painters as constants, each forwarding one
 * R.color id, so a colour changes in the resource.
 */
package app.calendar.view;

import calendar.etnet.com.base_app.R;

/**
 * Colours of the year grid (BasePainter, EventColors).
 */
public final class ColorIds {
    public static final int dayTextColorId = R.color.color_text;
    public static final int firstColumnColorId = R.color.year_first_column;
    public static final int paintColorId = R.color.year_paint;
    public static final int todayCircleColorId = R.color.year_today_circle;
    public static final int todayTextColorId = R.color.year_today_text;
}
