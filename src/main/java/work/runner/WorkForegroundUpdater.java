/*
 * Implements WorkManager's ForegroundUpdater: setForegroundAsync moves a work spec into foreground
 * execution on a background thread and reports the outcome through a future. The constructor keeps
 * the WorkSpecDao for the state check, the foreground processor that receives startForeground, and
 * the executor that runs the task. The returned future completes with null after the service start
 * is requested, or fails with whatever was thrown.
 */
package work.runner;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.UUID;

import androidx.work.WorkInfo;

import androidx.work.impl.model.WorkSpecDao;

public class WorkForegroundUpdater implements androidx.work.ForegroundUpdater {

    private static final String TAG = androidx.work.Logger.tagWithPrefix("WMFgUpdater");
    final androidx.work.impl.foreground.ForegroundProcessor foregroundNotifier;
    private final androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor;
    final WorkSpecDao workSpecDao;

    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            androidx.work.impl.foreground.ForegroundProcessor notifier,
            androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor) {

        foregroundNotifier = notifier;
        this.taskExecutor = taskExecutor;
        workSpecDao = workDatabase.workSpecDao();
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<Void> setForegroundAsync(
            final Context context,
            final UUID id,
            final androidx.work.ForegroundInfo foregroundInfo) {
        // The future is returned at once and completed only inside the background task, so callers
        // must wait on the future to learn the outcome.
        final SettableFuture<Void> future = SettableFuture.create();
        //通知一个调度器线程 启动前台任务
        taskExecutor.executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A future cancelled before the task runs skips the checks and the service
                    // start, but set(null) is still called.
                    if (!future.isCancelled()) {
                        String workSpecId = id.toString();
                        WorkInfo.State state = workSpecDao.getState(workSpecId);
                        // A null or finished state is refused; the exception lands in the future
                        // through setException() instead of escaping on the executor.
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker"
                                    + " signals completion of work by returning an instance of "
                                    + "Result.");
                        }
                        // startForeground() is called before the service intent is built and started.
                        foregroundNotifier.startForeground(workSpecId, foregroundInfo);
                        // The notify intent carries the work spec id and the foreground info, and
                        // context.startService delivers it.
                        Intent intent = androidx.work.impl.foreground.SystemForegroundDispatcher.createNotifyIntent(context,
                                workSpecId,
                                foregroundInfo);
                        context.startService(intent);
                    }
                    future.set(null);
                } catch (Throwable throwable) {
                    // Throwable rather than only Exception is caught, so errors also reach the
                    // future instead of leaving it pending.
                    future.setException(throwable);
                }
            }
        });
        return future;
    }
}
