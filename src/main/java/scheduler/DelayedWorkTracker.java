package scheduler;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import androidx.work.impl.background.greedy.GreedyScheduler;

import androidx.work.impl.model.WorkSpec;

/**
 * Schedules work for execution at some point in the future.
 */
public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final GreedyScheduler greedyScheduler;
    private final RunnableScheduler scheduler;
    /**
     * Keyed by work id; holds at most one pending runnable per id, so rescheduling replaces rather
     * than stacks.
     */
    private final Map<String, Runnable> pendingRunnables;

    public DelayedWorkTracker(GreedyScheduler greedyScheduler, RunnableScheduler scheduler) {
        this.greedyScheduler = greedyScheduler;
        this.scheduler = scheduler;
        this.pendingRunnables = new HashMap<>();
    }

    public void schedule(final WorkSpec workSpec) {
        // Cancel any earlier runnable for this id first; otherwise both would fire and the
        // greedy scheduler would be asked to run the work twice.
        Runnable runnable = pendingRunnables.remove(workSpec.id);
        if (runnable != null) {
            scheduler.cancel(runnable);
        }

        Runnable scheduledRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG,
                        String.format("Scheduling work %s", workSpec.id));
                greedyScheduler.schedule(workSpec);
            }
        };

        pendingRunnables.put(workSpec.id, scheduledRunnable);
        // Delay is the time left until the next run time
        final long now = System.currentTimeMillis();
        // Delay is next run time minus now, e.g. due at 10,000 ms with now at 9,400 ms gives 600
        // ms; a past run time yields a negative delay.
        scheduler.scheduleWithDelay(workSpec.calculateNextRunTime() - now,
                scheduledRunnable);
    }

    /**
     * Cancels work placed on the tracker.
     */
    public void cancel(String id) {
        // Unknown or already cancelled ids are ignored.
        Runnable runnable = pendingRunnables.remove(id);
        if (runnable != null) {
            scheduler.cancel(runnable);
        }
    }
}
