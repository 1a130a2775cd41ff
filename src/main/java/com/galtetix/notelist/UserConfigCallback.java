/*
 * Callback for the user-config load after login; whichever way the load ends, full sync starts.
 */
package com.galtetix.notelist;

import com.galtetix.notelist.data.bean.SyncUserConfigBean;
import com.pridelor.libbase.qlog.QLog;

import app.sync.SyncTaskManager;

import app.sync2.UserConfigSyncHelper;

public class UserConfigCallback implements UserConfigSyncHelper.SyncCallback {
    public final LoginSyncHandler handler;

    public UserConfigCallback(LoginSyncHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(SyncUserConfigBean user) {
        QLog.debugWithTag(App.TAG2, "loadSaveUserConfig onSuccess");
        SyncTaskManager.getInstance().startSync();
    }

    @Override
    public void onError(Throwable e) {
        // An error still starts sync, so a failed config load does not hold back note syncing.
        SyncTaskManager.getInstance().startSync();
    }
}
