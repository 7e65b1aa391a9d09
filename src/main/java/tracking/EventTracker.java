package tracking;

import android.app.Activity;

/** Takes the usage events and screen views that the drawer activities report. */
public interface EventTracker {
    void logEvent(Activity activity, String category, String action);

    void logScreen(Activity activity, String screenName);
}
