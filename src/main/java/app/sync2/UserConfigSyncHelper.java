/*
 * Syncs lock and tag settings between the in-memory SettingConfig and a gzipped JSON object named
 * UserConfig.json in OSS storage. loadUserConfig fetches the object once a token is obtained,
 * applies it to the config and the tags, sets the download flag and reports through SyncCallback
 * on the main thread. uploadUserConfig snapshots the config and tags, writes them compressed to a
 * file under the sync directory, uploads it and records the sync time. SyncStateStore gates both
 * directions: loading runs only while the download flag reads true, and uploading only when a
 * local change is newer than the last sync.
 */
package app.sync2;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtetix.notelist.data.bean.SyncUserConfigBean;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.OssTokenBean;

import app.log2.AppContextHolder;

import app.sync.SyncTaskManager;

import app.util2.GzipUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.repository.SearchHistoryStore;

import app.util3.MainThreadRunner;
import app.util3.NoteTagUtil;

import app.util2.FileUtils;

import oss.OssSyncHelper;

/**
 * 提供给外界使用的全局 类
 */
public class UserConfigSyncHelper {

    public static final String TAG = "UserConfigSyncHelper";

    /**
     * Serves both as the local file name under getSyncDir and as the remote object key, so the two
     * stay paired.
     */
    public final String fileName = "UserConfig.json";

    public UserConfigSyncHelper() {

    }

    /**
     * 实例
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched, which the JVM does once under its
         * class-initialization lock.
         */
        public static final UserConfigSyncHelper instance = new UserConfigSyncHelper();

        public static UserConfigSyncHelper getInstance() {
            return instance;
        }
    }


    public static UserConfigSyncHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Copies only the lock and password fields; the tag list is left unset here and is filled in
     * by uploadUserConfig.
     */
    public static SyncUserConfigBean buildSyncBean(SettingConfig config) {
        SyncUserConfigBean bean = new SyncUserConfigBean();
        bean.setPwdQuestionContent(config.getPwdQuestionContent());
        bean.setPatternPassword(config.getPatternPassword());
        bean.setLockNoteEnabled(config.isLockNote());
        bean.setLockFingerEnabled(config.isLockFinger());
        bean.setPwdQuestionPosition(config.getPwdQuestionPosition());
        bean.setLockAppEnabled(config.isLockApp());
        bean.setCodePassword(config.getPwdCode());
        return bean;
    }


    /**
     * Resets every lock field to empty or off, then wipes the whole sync store. After that the
     * next loadUserConfig downloads again, and hasLocalChanges reads false until markLocalChange
     * is called.
     */
    public void clearLockConfig() {
        QLog.debugWithTag(TAG, "clearLockConfig");

        SettingConfig config = SettingsHelper.INSTANCE.getConfig();

        if (null == config) {
            QLog.debugWithTag(TAG, "SettingConfig = null");
            return;
        }
        config.setPatternPassword("");
        config.setPwdQuestionContent("");
        config.setPwdQuestionPosition(0);
        config.setLockNote(false);
        config.setLockFinger(false);
        config.setLockApp(false);
        config.setPwdCode("");
        SyncStateStore.getInstance().clearAll();

    }


    /**
     * Returns the absolute path of note/sync under the app files dir whether or not mkdirs
     * succeeded, so a missing directory only shows up when a write fails.
     */
    public final String getSyncDir() {
        File syncDir = new File(SyncTaskManager.getAppContext().getFilesDir() + File.separator + "note" + File.separator + "sync");
        if (!syncDir.exists()) {
            if (syncDir.mkdirs()) {
                return syncDir.getAbsolutePath();
            }
        } else {
            return syncDir.getAbsolutePath();
        }
        return syncDir.getAbsolutePath();
    }

    public interface SyncCallback {
        void onSuccess(SyncUserConfigBean config);

        void onError(Throwable throwable);

    }

    /**
     * Has no null check of its own; dispatchError and dispatchSuccess skip a null listener before
     * posting.
     */
    public static void notifySuccess(SyncCallback listener, SyncUserConfigBean config) {
        listener.onSuccess(config);
    }

    public static void notifyError(SyncCallback listener, Throwable throwable) {
        listener.onError(throwable);
    }

    /**
     * Results reach listener only through dispatchError or dispatchSuccess, which post to the main
     * thread, so the callbacks may touch UI.
     */
    public void loadUserConfig(final SyncCallback listener) {
        QLog.debugWithTag(TAG, "loadSaveUserConfig");
        //未登录直接返回
        if (!UserInfoManager.getInstance().isLogin()) {
            QLog.debugWithTag(TAG, "loadSaveUserConfig 没有登录");
            dispatchError(listener, new Throwable("loadSaveUserConfig 没有登录"));
            return;
        }
        // Proceeds only while the flag reads true, that is, before this account's first successful
        // download. After that the local config wins and the caller gets an error.
        if (!SyncStateStore.getInstance().isDownloadSuccess()) {
            QLog.debugWithTag(TAG, "loadSaveUserConfig 已经下载过了以本地为准");
            dispatchError(listener, new Throwable("已经下载过了 , 以为本地为准"));
            return;
        }

        OssSyncHelper.getInstance().initOssToken(AppContextHolder.getAppContext(), new OssSyncHelper.TokenCallback() {
            @Override
            public void onSuccess(OssTokenBean result) {
                // Login is checked again because the account may have logged out while the token
                // request was pending.
                if (!UserInfoManager.getInstance().isLogin()) {
                    dispatchError(listener, new Throwable("loadSaveUserConfig 没有登录"));
                    return;
                }
                String content;
                try {
                    // Reads the whole remote object into a string and gunzips it to the JSON text.
                    content = GzipUtils.gzipDecompress(FileUtils.readStream(OssSyncHelper.getInstance().getObjectStream(fileName)));

                    SyncUserConfigBean bean = new GsonBuilder().create().fromJson(content, SyncUserConfigBean.class);

                    SettingConfig config = SettingsHelper.INSTANCE.getConfig();
                    // Tags are merged before the null-config check, so they are added even when
                    // the settings are then left untouched and an error is reported.
                    List<String> list = bean.getTagList();
                    if (null != list && !list.isEmpty()) {
                        for (String item : list) {
                            NoteTagUtil.addTag(item);
                        }
                    }
                    if (null == config) {
                        QLog.debugWithTag(TAG, "SettingConfig = null");
                        dispatchError(listener, new Throwable("config = null"));
                        return;
                    }
                    // The three switches and the question position always take the remote values.
                    // The pattern, question text and code replace local ones only when the remote
                    // value is non-empty, so an empty cloud field never clears a local secret.
                    config.setLockApp(bean.isLockAppEnabled());
                    config.setLockNote(bean.isLockNoteEnabled());
                    config.setLockFinger(bean.isLockFingerEnabled());
                    if (!TextUtils.isEmpty(bean.getPatternPassword())) {
                        config.setPatternPassword(bean.getPatternPassword());
                    }
                    config.setPwdQuestionPosition(bean.getPwdQuestionPosition());
                    if (!TextUtils.isEmpty(bean.getPwdQuestionContent())) {
                        config.setPwdQuestionContent(bean.getPwdQuestionContent());
                    }
                    if (!TextUtils.isEmpty(bean.getCodePassword())) {
                        config.setPwdCode(bean.getCodePassword());
                    }
                    QLog.debugWithTag(TAG, "loadSaveUserConfig success");
                    // Sets the flag before notifying, so a second loadUserConfig for this account
                    // stops at the download check.
                    SyncStateStore.getInstance().markDownloadSuccess();
                    dispatchSuccess(listener, bean);

                } catch (IOException | ClientException | ServiceException e) {
                    if (e instanceof ServiceException) {
                        ServiceException requestException = (ServiceException) e;
                        // A missing object means nothing was ever uploaded. This counts as success
                        // with an empty bean and also sets the flag, so later loads keep the local
                        // config.
                        if ("NoSuchKey".equals(requestException.getErrorCode())) {
                            QLog.debugWithTag(TAG, "云端没有userconfig 数据");
                            SyncStateStore.getInstance().markDownloadSuccess();
                            dispatchSuccess(listener, new SyncUserConfigBean());
                        } else {
                            // 服务异常。
                            QLog.errorWithTag("RequestId", requestException.getRequestId());
                            QLog.errorWithTag("ErrorCode", requestException.getErrorCode());
                            QLog.errorWithTag("HostId", requestException.getHostId());
                            QLog.errorWithTag("RawMessage", requestException.getRawMessage());
                            dispatchError(listener, e);
                        }
                    } else {
                        // IOException and ClientException go straight to the error callback
                        // without setting the flag, so the next call tries again.
                        QLog.debugWithTag(TAG, "loadUserConfig error : " + e.getMessage());
                        dispatchError(listener, e);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                dispatchError(listener, e);
            }
        });
    }

    /**
     * 请求上传 config
     */
    public void uploadUserConfig() {
        // Unlike loading, this reports nothing to callers and only logs failures. It returns early
        // when logged out, when there is no config, or when hasLocalChanges is false.
        QLog.debugWithTag(TAG, "uploadUserConfig");
        if (!UserInfoManager.getInstance().isLogin()) {
            QLog.debugWithTag(TAG, "uploadUserConfig 未登录");
            return;
        }

        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        if (null == config) {
            QLog.debugWithTag(TAG, "SettingConfig = null");
            return;
        }
        if (!SyncStateStore.getInstance().hasLocalChanges()) {
            QLog.debugWithTag(TAG, "userconfig 没有修改过");
            return;
        }

        // The bean is built before the token request, so the upload carries the config and tags as
        // they were at call time, not as they are when the token arrives.
        SyncUserConfigBean bean = buildSyncBean(config);
        bean.setTagList(NoteTagUtil.splitTags(SearchHistoryStore.getInstance().getTags()));
        OssSyncHelper.getInstance().initOssToken(AppContextHolder.getAppContext(), new OssSyncHelper.TokenCallback() {
            @Override
            public void onSuccess(OssTokenBean result) {
                if (!UserInfoManager.getInstance().isLogin()) {
                    QLog.debugWithTag(TAG, "uploadUserConfig 未登录");
                    return;
                }
                Gson gson = new Gson();
                String json = gson.toJson(bean, SyncUserConfigBean.class);

                // The same path is rewritten on every upload, so only the latest snapshot stays on
                // disk.
                String filePath = getSyncDir() + File.separator + fileName;
                boolean isSave = false;
                try {
                    // The success log fires once the local file is written, before any upload is
                    // tried.
                    isSave = FileUtils.writeStringToFile(GzipUtils.gzipCompress(json), filePath);
                    QLog.debugWithTag(TAG, "uploadUserConfig success");
                } catch (IOException e) {
                    QLog.debugWithTag(TAG, "updateUserConfig saveJsonToFile error : " + e.getMessage());
                }
                if (isSave) {
                    try {
                        OssSyncHelper.getInstance().uploadFile(filePath, fileName);
                        // Runs only if uploadFile returns without throwing, so a failed upload
                        // leaves hasLocalChanges true and the next call retries.
                        SyncStateStore.getInstance().updateLastSyncTime();
                    } catch (Exception e) {
                        // ServiceException carries the server's request id, error code, host id
                        // and raw message, and these are logged before the generic message.
                        if (e instanceof ServiceException) {
                            ServiceException exception = (ServiceException) e;
                            QLog.errorWithTag(TAG,"RequestId : "+exception.getRequestId());
                            QLog.errorWithTag(TAG,"ErrorCode : "+exception.getErrorCode());
                            QLog.errorWithTag(TAG,"HostId : "+exception.getHostId());
                            QLog.errorWithTag(TAG,"RawMessage : "+exception.getRawMessage());
                        }
                        QLog.errorWithTag(TAG, "updateSyncConfig : " + e.getMessage());
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                QLog.debugWithTag(TAG, "updateUserConfig initOssToken error : " + e.getMessage());
            }
        });
    }

    /**
     * Posts to the main thread through MainThreadRunner; a null listener makes the call a no-op.
     */
    public void dispatchError(final SyncCallback listener, final Throwable throwable) {
        if (listener != null) {
            MainThreadRunner.runOnMain(() -> {
                notifyError(listener, throwable);
            });
        }
    }

    public void dispatchSuccess(final SyncCallback listener, final SyncUserConfigBean bean) {
        if (listener != null) {
            MainThreadRunner.runOnMain(() -> {
                notifySuccess(listener, bean);
            });
        }
    }
}
