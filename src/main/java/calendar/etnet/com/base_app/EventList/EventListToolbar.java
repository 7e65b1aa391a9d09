/*
 * A toolbar that inflates its own layout into itself and forwards taps on its search button and
 * title to abstract hooks that each screen implements. setHeader then changes the title text and
 * the color bar's background. Views missing from the layout are skipped, so those taps and header
 * updates do nothing.
 */
package calendar.etnet.com.base_app.EventList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

abstract class EventListToolbar extends Toolbar {

    private View colorBar;
    private AppCompatTextView titleView;

    public EventListToolbar(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.event_list_toolbar, this, true);
        // A zero start inset when a navigation icon is present keeps the inflated content next to
        // the drawer icon without the default gap.
        setContentInsetStartWithNavigation(0);

        View searchView = findViewById(IdRes.search_button);
        if (searchView != null) {
            searchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchClick();
                }
            });
        }
        colorBar = findViewById(IdRes.header_bar);
        titleView = findViewById(IdRes.header_title);
        if (titleView != null) {
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClick(EventListToolbar.this);
                }
            });
        }
    }

    public abstract void onTitleClick(EventListToolbar toolbar);
    public abstract void onSearchClick();

    public void setHeader(String headerTitle, boolean highlighted) {
        if (titleView != null) {
            titleView.setText(headerTitle);
        }
        if (colorBar != null) {
            // highlighted picks between the two header bar drawables.
            colorBar.setBackgroundResource(highlighted ? DrawableRes.header_bar_highlighted : DrawableRes.header_bar_normal);
        }
    }
}
