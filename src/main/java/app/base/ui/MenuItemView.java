/*
 * A clickable menu row that inflates a title, an optional marker and an icon into itself, then
 * recolours them on each call to bind. The constructor installs one internal click handler that
 * forwards to whichever listener bind or setOnClickListener stored last. This lets callers swap
 * listeners on recycled rows without replacing the view's own handler. bind relies on the children
 * the constructor inflated, so it works on any constructed instance.
 */
package app.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

class MenuItemView extends FrameLayout {

    /**
     * A light grey fill shared by every instance for the selected state; unselected rows get a
     * transparent background instead.
     */
    private static final int selectedBackground = Color.rgb(245, 245, 245);
    private final int selectedIconTint;
    private final int selectedTextColor;
    /**
     * The unselected icon tint is a fixed colour, unlike the text and selected colours, which the
     * constructor reads from resources.
     */
    private int iconTint = Color.rgb(124, 134, 162);
    private int textColor = Color.BLACK;
    private View.OnClickListener clickListener;

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        this.selectedIconTint = ContextCompat.getColor(context, ColorRes.color_primary);
        this.selectedTextColor = ContextCompat.getColor(context, ColorRes.color_primary);
        this.textColor = ContextCompat.getColor(context, ColorRes.color_text);


        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the layout to this view is what lets bind find title, selected_mark and icon
        // with findViewById.
        inflater.inflate(LayoutRes.menu_item, this, true);

        // Clicks always go to the listener kept in clickListener
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        setClickable(true);
        setFocusable(true);
        setForeground(ContextCompat.getDrawable(context, DrawableRes.ripple_background));
    }

    public void bind(String title, boolean showNew, int icon, View.OnClickListener listener, boolean selected) {
        clickListener = listener;

        TextView titleTv = findViewById(IdRes.title);
        titleTv.setText(title);

        TextView newTv = findViewById(IdRes.selected_mark);
        // When showNew is false the marker is removed from layout (GONE), not just made invisible,
        // so it takes no space.
        newTv.setVisibility(showNew ? VISIBLE : GONE);

        ImageView iconView = findViewById(IdRes.icon);
        iconView.setImageResource(icon);

        // Both branches set text colour, icon tint and background, so a recycled row never keeps
        // the previous row's selected styling.
        if (selected) {
            titleTv.setTextColor(selectedTextColor);
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(selectedIconTint));
            setBackgroundColor(selectedBackground);
        } else {
            titleTv.setTextColor(textColor);
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(iconTint));
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only the stored target changes; the handler set in the constructor stays in place, so
        // passing null leaves the row clickable but silent.
        clickListener = l;
    }
}
