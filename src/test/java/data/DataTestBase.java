package data;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.contentevent.EnContentEvent;
import app.data.calendar.CalendarRepository;
import date.CalendarDate;

/**
 * The app's own database, reached through the repositories; Room refuses the main thread, so
 * calls run on a worker thread as the screens' background tasks do.
 */
abstract class DataTestBase {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * One thread runs every bg call in submission order. get() blocks the test until the call
     * finishes and rethrows its failure wrapped in an ExecutionException.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    <T> T bg(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    void bg(Runnable run) throws Exception {
        worker.submit(run).get();
    }

    static Date at(String isoDateTime) {
        return new CalendarDate(isoDateTime).toDate();
    }

    /** An English content event of one hour (the runtime class routes it to MContentEventEN). */
    static EnContentEvent en(String id, int type, String start, String description, String code) {
        return new EnContentEvent(id, description, description, description, at(start), new CalendarDate(start).plusHours(1).toDate(), false, type, code, null, "");
    }

    @After
    public void closeDatabase() throws Exception {
        // The repository's date window is static, so it is widened back to its full bounds;
        // otherwise a range narrowed by one test would carry into the next.
        CalendarRepository.setStartDate(CalendarRepository.EARLIEST_DATE.toDate());
        CalendarRepository.setEndDate(CalendarRepository.LATEST_DATE.toDate());
        bg(CalendarRepository.CalendarDatabaseProvider::closeDatabase);
        // Shutting down comes last because submitting to a shut-down executor throws
        // RejectedExecutionException, which would break the close above.
        worker.shutdown();
    }
}
