/*
 * Packages the arguments of one upload so that SyncHelper.runUpload can run later, on whatever
 * thread or executor receives this Runnable.
 */
package app.sync;

import com.pridelor.sync.http.entity.SyncConfig;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import java.util.HashMap;
import java.util.List;

public final class SyncUploadRunnable implements Runnable {
    public final SyncHelper syncHelper;
    public final SyncUploadTaskInfo taskInfo;
    public final SyncConfig syncConfig;
    public final HashMap params;
    public final long value;
    public final List list;

    public SyncUploadRunnable(SyncHelper syncHelper, SyncUploadTaskInfo taskInfo, SyncConfig syncConfig, HashMap params, long value, List list) {
        this.syncHelper = syncHelper;
        this.taskInfo = taskInfo;
        this.syncConfig = syncConfig;
        this.params = params;
        this.value = value;
        this.list = list;
    }

    @Override
    public final void run() {
        // All six fields are passed in constructor order; the class adds no logic, so runUpload's
        // contract governs every argument.
        SyncHelper.runUpload(this.syncHelper, this.taskInfo, this.syncConfig, this.params, this.value, this.list);
    }
}
