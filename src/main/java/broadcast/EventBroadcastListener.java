package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the app's local broadcasts into calls: the end of a gateway or content download (with
 * its success flag), and a change to saved events (the change name is the extra keyed by the
 * broadcast's action).
 */
public abstract class EventBroadcastListener extends BroadcastReceiver {
    private static final String EVENT_DATA_RESULT = "GatewayDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG";
    private static final String CONTENT_DATA_RESULT = "MContentDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG";

    public abstract void onEventDataResult(boolean success);

    public abstract void onEventChanged(String change);

    public abstract void onContentDataResult(boolean success);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked in this order: a broadcast with both download flags reports only the gateway
        // result.
        if (intent.hasExtra(EVENT_DATA_RESULT)) {
            onEventDataResult(intent.getBooleanExtra(EVENT_DATA_RESULT, false));
        } else if (intent.hasExtra(CONTENT_DATA_RESULT)) {
            onContentDataResult(intent.getBooleanExtra(CONTENT_DATA_RESULT, false));
        } else if (intent.getAction() != null && intent.getStringExtra(intent.getAction()) != null) {
            onEventChanged(intent.getStringExtra(intent.getAction()));
        }
    }
}
