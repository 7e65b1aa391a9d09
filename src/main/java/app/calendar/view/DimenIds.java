/*
 * Points the calendar cell text size and padding at the year-view dimension resources.
 */
package app.calendar.view;

import calendar.etnet.com.base_app.R;

public final class DimenIds {
    public static final int cellTextSizeId = R.dimen.year_cell_text_size;
    public static final int cellPaddingId = R.dimen.year_cell_padding;
}
