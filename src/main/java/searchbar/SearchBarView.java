/*
 * Builds the search bar in code as a horizontal row: a white back arrow, then a search field that
 * is open from the start and takes the rest of the width. Callers wire up behaviour through the
 * two getters, for example a click listener on the back view and a query listener on the search
 * view.
 */
package searchbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * The search screen's bar: a back arrow followed by an open search field.
 */
public class SearchBarView extends LinearLayout {
    private final ImageView backView;
    private final SearchView searchView;

    public SearchBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 12 dp to pixels for the arrow's padding; at density 2.0 this is 24 px on each
        // side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        backView = new AppCompatImageView(context);
        backView.setPadding(padding, padding, padding, padding);
        Drawable back = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (back != null) {
            // mutate gives this view its own drawable state, so the white tint does not spread to
            // other users of the same resource.
            back = DrawableCompat.wrap(back.mutate());
            DrawableCompat.setTint(back, Color.WHITE);
            backView.setImageDrawable(back);
        }
        addView(backView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchView = new SearchView(context);
        // Together the two calls keep the field expanded with its text box showing, instead of
        // collapsed to a search icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        addView(searchView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public ImageView getBackView() {
        return backView;
    }

    public SearchView getSearchView() {
        return searchView;
    }
}
