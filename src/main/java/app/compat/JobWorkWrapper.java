/*
 * Pairs a JobWorkItem with the JobWorkQueue it came from; both are fixed at construction.
 */
package app.compat;

import android.app.job.JobWorkItem;

public final class JobWorkWrapper {

    public final JobWorkQueue queue;

    public final JobWorkItem workItem;

    public JobWorkWrapper(JobWorkQueue queue, JobWorkItem workItem) {
        this.queue = queue;
        this.workItem = workItem;
    }
}
