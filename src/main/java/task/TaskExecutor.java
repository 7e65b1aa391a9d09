package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's executors: a shared pool for database and network work, and the main thread for
 * touching views. The pool has no fixed size, so a task that waits does not hold up the others.
 */
public final class TaskExecutor {
    /**
     * The cached pool adds threads as needed and reuses idle ones.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static Executor main;

    private TaskExecutor() {
    }

    /** The background pool. */
    public static Executor getBackgroundExecutor() {
        return BACKGROUND;
    }

    /** Runs each task on the main (UI) thread. */
    public static synchronized Executor getMainExecutor() {
        if (main == null) {
            // This is created once, under the lock. Each task is posted to the main looper, and
            // post's result is ignored.
            main = new Handler(Looper.getMainLooper())::post;
        }
        return main;
    }
}
