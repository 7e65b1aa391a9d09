/*
 * Re-exports the itemBackground attribute reference and holds one fixed integer constant.
 */
package app.base;

import calendar.etnet.com.base_app.R;

public final class AttrRes {
    public static final int dividerColorId = 2130969509;
    public static final int itemBackground = R.attr.itemBackground;
}
