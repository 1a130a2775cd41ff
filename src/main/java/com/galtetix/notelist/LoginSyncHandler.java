package com.galtetix.notelist;

import android.text.TextUtils;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginResultListener;
import com.pridelor.libbase.qlog.QLog;

import app.sync2.UserConfigSyncHelper;

import app.repository.LocalDataSource;

import app.notes.AppVariant;

import app.state.FirstSyncFlag;

import com.galtetix.notelist.domain.request.NoteDataRequest;

public class LoginSyncHandler extends NoOpLoginResultListener {
    public final App app;

    public LoginSyncHandler(App application) {
        this.app = application;
    }

    @Override
    public void onSuccess(String loginType) {
        QLog.debugWithTag(App.TAG2, "login onSuccess");
        // A new thread is used because the steps below write to Room.
        new Thread(this::mergeAndSyncUserData).start();
    }

    private void mergeAndSyncUserData() {
        String openId = UserInfoManager.getInstance().getOpenId();
        // Without an openId nothing is merged or assigned.
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        // 开启首次同步
        FirstSyncFlag.getInstance().setFirstSync(openId, true);
        // 合并标签
        App.runMerge(app);
        QLog.debugWithTag(App.TAG2, "margeTag end");
        if (!AppVariant.isDragNoteEnabled()) {
            NoteDataRequest.getInstance().bindNotes();
        }
        // 默认分类
        LocalDataSource.getInstance().getCategoryDao().assignUser(openId);
        LocalDataSource.getInstance().getTodoDao().claimUnowned(openId);
        // 清除本地锁
        UserConfigSyncHelper.getInstance().clearLockConfig();
        QLog.debugWithTag(App.TAG2, "clearLockConfig end");
        // 加载设置
        UserConfigSyncHelper.getInstance().loadUserConfig(new UserConfigCallback(this));
        // 刷新界面
        App.getMainHandler().post(new PostRefreshRunnable(this));
    }
}
