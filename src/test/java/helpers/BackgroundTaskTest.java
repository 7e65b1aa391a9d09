/*
 * Checks that a BackgroundTask run on TaskExecutor's background executor does its work off the
 * main thread and hands its result to onPostExecute on the main looper's thread. Both threads are
 * recorded in shared arrays. A latch tells the test when the work has run, and the Robolectric
 * main looper is then drained in short steps until the result arrives.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import task.BackgroundTask;
import task.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    @Test
    public void resultIsDeliveredOnTheMainThread() throws Exception {
        final Thread[] threads = new Thread[2];
        final String[] delivered = new String[1];
        final CountDownLatch worked = new CountDownLatch(1);

        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<String>() {
            @Override
            protected String doInBackground() {
                threads[0] = Thread.currentThread();
                worked.countDown();
                return "loaded";
            }

            @Override
            protected void onPostExecute(String result) {
                threads[1] = Thread.currentThread();
                delivered[0] = result;
            }
        });

        // The latch only proves that doInBackground ran. The onPostExecute call it posts still
        // waits in the main looper until idle() runs it.
        worked.await(5, TimeUnit.SECONDS);
        // Up to 50 rounds of 20 ms, about one second in all, so the executor has time to post its
        // result before each idle.
        for (int i = 0; i < 50 && delivered[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("loaded", delivered[0]);
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }
}
