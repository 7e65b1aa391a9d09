/*
 * Declares the callbacks a job runner reports through: retry decision, service intent hand-off and
 * job completion.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
    boolean shouldRetryJob(int i);

    void onServiceIntent(Intent serviceIntent);
    void finishJob(JobParameters jobParameters, boolean reschedule);


}
