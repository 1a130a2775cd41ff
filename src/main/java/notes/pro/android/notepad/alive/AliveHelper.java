package notes.pro.android.notepad.alive;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Keeps the background work of program B scheduled: {@link NotesJobService} runs periodically to
 * reschedule the daily alarms and post the backup reminder. Starting it again replaces the job.
 */
public final class AliveHelper {

    public static final int JOB_ID = 1001;
    /** The shortest period the job scheduler allows. */
    private static final long PERIOD_MILLIS = JobInfo.getMinPeriodMillis();

    private AliveHelper() {
    }

    public static void start(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, NotesJobService.class))
                .setPeriodic(PERIOD_MILLIS)
                .build();
        try {
            scheduler.schedule(job);
        } catch (IllegalArgumentException ignored) {
            // The service is not declared in this build's manifest: nothing is scheduled.
        }
    }
}
