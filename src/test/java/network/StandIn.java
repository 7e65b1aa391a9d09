package network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.joda.time.DateTimeZone;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import server.CalendarServer;

/** The stand-in server the app is pointed at (one per test JVM, reset per test) and a service run. */
public final class StandIn {
    private static CalendarServer server;

    /**
     * Synchronized so that only one server is started per JVM. The URL properties are set once,
     * before the app reads them.
     */
    public static synchronized CalendarServer server() throws IOException {
        if (server == null) {
            server = CalendarServer.start();
            // The gateway and the mcontent URLs both point at the one server.
            System.setProperty("calendar.gateway.url", server.url());
            System.setProperty("calendar.mcontent.url", server.url());
        }
        server.reset();
        return server;
    }

    /** Puts the app in its Hong Kong time zone (or back in the given one); returns the one before. */
    static TimeZone setZone(TimeZone zone) {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(zone);
        // The Joda default is set as well, since the app's code uses both zone APIs. Setting only
        // one of them would mix zones.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
        return before;
    }

    /** Runs a database read off the main thread, as Room requires. */
    static <T> T read(Callable<T> query) throws Exception {
        FutureTask<T> task = new FutureTask<>(query);
        // Uses a new thread per call. `get` blocks until the query finishes and rethrows its
        // failure wrapped in ExecutionException.
        new Thread(task).start();
        return task.get();
    }

    /** Starts the service with the intent the splash screen sends; returns its broadcast flag. */
    public static boolean runService(Class<? extends Service> service, String successExtra) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // An array, so that the receiver can write to it. Null means no broadcast has arrived yet.
        Boolean[] result = new Boolean[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                result[0] = intent.getBooleanExtra(successExtra, false);
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(service.getName()));
        // Each call builds a fresh service with start id 1.
        Robolectric.buildService(service, new Intent(context, service)).create().startCommand(0, 1);
        // Polls up to 600 × 50 ms = 30 s. Idling the main looper lets the local broadcast be
        // delivered.
        for (int i = 0; i < 600 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // Fails with a message here, rather than with a NullPointerException when the result is
        // unboxed.
        assertTrue("no broadcast from " + service.getSimpleName(), result[0] != null);
        return result[0];
    }
}
