// Stand-in for the datatransport JobService of the same name (Google datatransport, not served as a
// jar here). Only copied code (app/dispatch/DispatchRunnable kind 2) finishes a job on it. It is not in
// the manifest, so the system never starts it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
