package work.runner;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.futures.d_2;

import java.util.UUID;

import n1.s_2;

import v1.q_2;

public class WorkForegroundUpdater implements n1.f_2 {

    private static final String TAG = n1.j_2.f("WMFgUpdater");
    final u1.a_2 foregroundNotifier;
    private final x1.a_2 taskExecutor;
    final q_2 workSpecDao;

    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            u1.a_2 notifier,
            x1.a_2 taskExecutor) {

        foregroundNotifier = notifier;
        this.taskExecutor = taskExecutor;
        workSpecDao = workDatabase.M();
    }

    @Override
    public x4.a_2<Void> a(
            final Context context,
            final UUID id,
            final n1.e_2 foregroundInfo) {
        // The future is returned at once and completed later on the executor thread.
        final d_2 future = d_2.u();
        //通知一个调度器线程 启动前台任务
        taskExecutor.b(new Runnable() {
            @Override
            public void run() {
                try {
                    // A future cancelled before the task runs skips the checks and the service
                    // start, but q(null) is still called.
                    if (!future.isCancelled()) {
                        String workSpecId = id.toString();
                        s_2.a_2 state = workSpecDao.j(workSpecId);
                        // A null state, or one for which a() holds, is refused; the exception
                        // lands in the future through r() instead of escaping on the executor.
                        if (state == null || state.a()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker"
                                    + " signals completion of work by returning an instance of "
                                    + "Result.");
                        }
                        // c() is called before the service intent is built and started.
                        foregroundNotifier.c(workSpecId, foregroundInfo);
                        Intent intent = androidx.work.impl.foreground.a_2.b(context,
                                workSpecId,
                                foregroundInfo);
                        context.startService(intent);
                    }
                    future.q(null);
                } catch (Throwable throwable) {
                    future.r(throwable);
                }
            }
        });
        return future;
    }
}
