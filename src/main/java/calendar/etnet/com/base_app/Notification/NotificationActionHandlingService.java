/*
 * Handles actions from alert notifications on the IntentService worker thread. ALERT_CLICK opens
 * the splash screen, ALERT_DELETE goes to handleDeleteAction, and other actions or null intents
 * are ignored.
 */
package calendar.etnet.com.base_app.Notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import calendar.etnet.com.base_app.SplashScreen.SplashScreenActivity;

public class NotificationActionHandlingService extends IntentService {
    public NotificationActionHandlingService() {
        super(NotificationActionHandlingService.class.getName());
    }

    private void handleClickAction(Intent intent) {
        Bundle extras = intent.getExtras();

        // A click intent without extras opens nothing.
        if (extras != null) {
            Intent intentAction = new Intent(this, SplashScreenActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context
            // rather than from an activity.
            intentAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentAction);
        }
    }

    private void handleDeleteAction(Intent intent) {
        intent.getExtras();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("ALERT_CLICK".equals(action)) {
                handleClickAction(intent);
            } else if ("ALERT_DELETE".equals(action)) {
                handleDeleteAction(intent);
            }
        }
    }
}
