package calendar.etnet.com.base_app.DataDownload;

import java.util.List;

import logging.LogListener;

/**
 * Sends each log line to every registered listener; with no listener list it does nothing.
 */
class DownloadLogger
{
    private static List<LogListener<String>> listeners;

    static void log(String log)
    {
        if (listeners == null)
        {
            return;
        }

        for (LogListener<String> listener : listeners)
        {
            listener.onLog(log);
        }
    }
}
