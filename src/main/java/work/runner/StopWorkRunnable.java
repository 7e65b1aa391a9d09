package work.runner;

import androidx.work.impl.WorkDatabase;

import n1.s_2;

import v1.q_2;

/**
 * Stops one work spec, on the foreground path through n() or otherwise through o(), and logs the
 * result.
 */
public class StopWorkRunnable implements Runnable {

    private static final String TAG = n1.j_2.f("StopWorkRunnable");
    private final o1.i_2 workManager;

    private final String workSpecId;

    private final boolean stopInForeground;

    public StopWorkRunnable(o1.i_2 workManager, String workSpecId,
                            boolean stopInForeground) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = workManager.o();
        o1.d_2 processor = workManager.m();

        q_2 workSpecDao = workDatabase.M();
        workDatabase.e();
        try {
            // Read before n() or o() runs, so it reflects the processor's state prior to the stop.
            boolean isEnqueued = processor.h(workSpecId);
            boolean isStopped;
            //处于有前台服务的情况
            if (stopInForeground) {
                isStopped = workManager.m().n(workSpecId);
            } else {
                // Only on the non-foreground path, a spec the processor does not report but the
                // store marks RUNNING is reset to ENQUEUED.
                if (!isEnqueued && workSpecDao.j(workSpecId) == s_2.a_2.RUNNING) {
                    workSpecDao.b(s_2.a_2.ENQUEUED, workSpecId);
                }
                isStopped = workManager.m().o(workSpecId);
            }
            n1.j_2.c().a(
                    TAG,
                    String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                            workSpecId,
                            isStopped));
            workDatabase.B();
        } finally {
            // j() runs even if a step throws; B() is then skipped because it is the last step of
            // the try.
            workDatabase.j();
        }
    }
}
