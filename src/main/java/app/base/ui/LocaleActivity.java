package app.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import settings.AppDataManager;
import core.LocaleOwner;

/**
 * A base activity that applies the locale supplied by its {@link AppDataManager}.
 */
public abstract class LocaleActivity extends AppCompatActivity implements LocaleOwner {

    /** Delegate that supplies the app locale. */
    private final AppDataManager localeDelegate = AppDataManager.create(this);

    /** Delegate accessor for use in subclasses. */
    public AppDataManager getLocaleDelegate() {
        return localeDelegate;
    }

    /**
     * Hiding runs before super.onPause so the window token is still attached when the IME is told
     * to hide.
     */
    @Override
    protected void onPause() {
        // Dismiss the keyboard whenever the activity is paused,
        // regardless of the concrete subclass.
        hideKeyboard();
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The configuration is copied so the base context's own Configuration object is never
        // mutated; only the wrapped context carries the locale.
        Resources res = base.getResources();
        Configuration config = new Configuration(res.getConfiguration());

        // Apply the user-selected locale via the delegate.
        config.setLocale(localeDelegate.getLocale(base));

        // The locale must be applied before super.attachBaseContext, since resources resolved
        // later come from this wrapped context.
        super.attachBaseContext(base.createConfigurationContext(config));
    }

    // -------------------------------------------------------------------------
    // Keyboard helpers
    // -------------------------------------------------------------------------

    protected void hideKeyboard() {
        View view = getWindow().getDecorView();
        if (view != null) {
            view.clearFocus();
            // Hide the IME using the decor view's window token.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Does nothing when no view holds focus, because showSoftInput needs a focused target view.
     */
    protected void showKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }
}
