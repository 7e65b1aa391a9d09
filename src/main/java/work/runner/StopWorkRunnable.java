package work.runner;

import androidx.work.impl.WorkDatabase;

import androidx.work.WorkInfo;

import androidx.work.impl.model.WorkSpecDao;

/**
 * Stops one work spec, on the foreground path through stopForegroundWork() or otherwise through
 * stopWork(), and logs the result.
 */
public class StopWorkRunnable implements Runnable {

    private static final String TAG = androidx.work.Logger.tagWithPrefix("StopWorkRunnable");
    private final androidx.work.impl.WorkManagerImpl workManager;

    private final String workSpecId;

    private final boolean stopInForeground;

    public StopWorkRunnable(androidx.work.impl.WorkManagerImpl workManager, String workSpecId,
                            boolean stopInForeground) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        androidx.work.impl.Processor processor = workManager.getProcessor();

        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();
        try {
            // Read before the stop call runs, so it reflects the processor's state prior to the stop.
            boolean isEnqueuedInForeground = processor.isEnqueuedInForeground(workSpecId);
            boolean isStopped;
            //处于有前台服务的情况
            if (stopInForeground) {
                isStopped = workManager.getProcessor().stopForegroundWork(workSpecId);
            } else {
                // Only on the non-foreground path, a spec the processor does not report but the
                // store marks RUNNING is reset to ENQUEUED.
                if (!isEnqueuedInForeground && workSpecDao.getState(workSpecId) == WorkInfo.State.RUNNING) {
                    workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
                }
                isStopped = workManager.getProcessor().stopWork(workSpecId);
            }
            androidx.work.Logger.get().debug(
                    TAG,
                    String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                            workSpecId,
                            isStopped));
            workDatabase.setTransactionSuccessful();
        } finally {
            // endTransaction() runs even if a step throws; setTransactionSuccessful() is then
            // skipped because it is the last step of the try.
            workDatabase.endTransaction();
        }
    }
}
