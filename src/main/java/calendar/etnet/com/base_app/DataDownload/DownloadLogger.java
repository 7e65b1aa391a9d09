/*
 * Passes each download-service log line to every listener in a static list, which by default holds
 * one listener that writes to the Android debug log.
 */
package calendar.etnet.com.base_app.DataDownload;

import android.util.Log;

import java.util.Collections;
import java.util.List;

import logging.LogListener;

class DownloadLogger
{
    // The download services' lines go to the device log.
    private static List<LogListener<String>> listeners =
            Collections.singletonList(line -> Log.d("DownloadLogger", line));

    static void log(String log)
    {
        // A null list makes logging a silent no-op.
        if (listeners == null)
        {
            return;
        }

        for (LogListener<String> listener : listeners)
        {
            listener.accept(log);
        }
    }
}
