/*
 * A selectable row with an optional icon, a title and a check mark. bind installs the view's own
 * click handler, which on a tap of an unchecked row checks it and then calls the stored click
 * listener and the select listener. Once the check mark shows, the row takes all touches itself.
 * setOnClickListener is overridden to store a listener for that handler instead of replacing it.
 */
package calendar.etnet.com.base_app.OptionMenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import menu.OptionMenuAdapter;

import res.IdRes;
import res.LayoutRes;

class OptionMenuItemView extends FrameLayout implements OptionMenuAdapter {
    interface OnSelectListener{
        void onSelect(OptionMenuItemView view);
    }
    private TextView titleView;
    private ImageView checkView;
    private ImageView iconView;
    /**
     * Tracks the state set by setChecked; the click handler acts only while it is false.
     */
    boolean checked = false;
    private OnSelectListener selectListener;
    private View.OnClickListener clickListener;
    public OptionMenuItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.optionMenuItem, this, true);

        // Adds the theme's selectable background as foreground for touch feedback; if the lookup
        // fails, the row goes without it.
        try {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme()
                    .resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            setForeground(androidx.core.content.ContextCompat.getDrawable(context, typedValue.resourceId));
        } catch (Exception ex) {
            // Not much drama in this case.
        }

        iconView = findViewById(IdRes.itemIcon);
        titleView = findViewById(IdRes.itemTitle);
        checkView = findViewById(IdRes.itemCheck);

        // Five density-independent pixels on each side, using the system display density: at
        // density 2.0 that is 10 px.
        int padding = Math.round(5 * Resources.getSystem().getDisplayMetrics().density);
        this.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void setIcon(int icon) {
        if (iconView != null) {
            // A resource id of 0 or less hides the icon; OptionMenuViewHolder always passes 0.
            if (icon > 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Visibility changes only when it differs from the requested state.
        if (checkView != null && checked != (checkView.getVisibility() == View.VISIBLE)) {
            checkView.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }
    public void setOnSelectListener(OnSelectListener selectListener){
        this.selectListener = selectListener;
    }
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void bind(String title, int icon, int checkedColor) {
        // Goes to super because the overridden setOnClickListener only stores the listener.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checked) {
                    setChecked(true);
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    if (selectListener != null) {
                        selectListener.onSelect(OptionMenuItemView.this);
                    }
                }
            }
        });
        setIcon(icon);
        setTitle(title);
        // Each bind hides the check mark and tints it; the holder sets the real state after bind.
        checkView.setVisibility(View.GONE);
        ImageViewCompat.setImageTintList(checkView, ColorStateList.valueOf(checkedColor));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (checkView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
