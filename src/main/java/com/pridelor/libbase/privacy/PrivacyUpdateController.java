/*
 * Singleton that decides whether to prompt the user about an updated privacy policy. checkUpdate
 * starts a FetchConfigThread, which stores the fetched entity or an error message here and posts
 * the outcome to mainHandler. The success callback then compares the remote version with the one
 * kept in MMKV and opens PrivacyUpdateActivity over the top activity when needed.
 */
package com.pridelor.libbase.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import qcom.common.activity.ActivityProvider;

public class PrivacyUpdateController {

    public static final String TAG = "PrivacyUpdateController";

    public static final String VERSION_KEY = "private_version";

    /**
     * Bound to the main looper, so fetch results reach callbacks on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public PrivacyUpdateController() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so by JVM class-init rules
     * the instance is created lazily and only once.
     */
    public static class InstanceHolder {
        public static final PrivacyUpdateController INSTANCE = new PrivacyUpdateController();

        public static PrivacyUpdateController get() {
            return INSTANCE;
        }
    }

    public static PrivacyUpdateController getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Reports an error at once on the caller's thread, without any network request.
     */
    public void fetchDisabled(Context context, UpdateCallback callBack) {
        if (null != callBack) {
            callBack.onError(new Throwable("关闭此功能"));
        }
    }

    /**
     * Fetches the privacy config; when it announces a newer policy version than the one seen, the
     * update prompt opens over the activity on top (none open: the next start asks again).
     */
    public void checkUpdate(Context context) {
        fetchConfig(context, new UpdateCallback() {
            @Override
            public void onSuccess(PrivacyUpdateEntity entity) {
                Activity top = ActivityProvider.getInstance().peek();
                if (needUpdate(entity) && top != null) {
                    PrivacyUpdateActivity.start(top, entity);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                QLog.debugWithTag(TAG, "checkUpdate : " + throwable.getMessage());
            }
        });
    }

    public boolean needUpdate(PrivacyUpdateEntity entity) {
        if (null == entity) {
            return false;
        }
        QLog.debugWithTag(TAG, "result version : " + entity.getPrivacyVersion());
        QLog.debugWithTag(TAG, "local version : " + getLocalVersion());
        // A renewPrivacy of zero never prompts. Otherwise a higher remote version does: e.g. local
        // 2 and remote 3 gives true, while remote 2 gives false.
        return (entity.getRenewPrivacy() == 0) ? false : getLocalVersion() < entity.getPrivacyVersion();
    }

    public final void fetchConfig(Context context, UpdateCallback callBack) {
        new FetchConfigThread(this, context, callBack).start();
    }


    public int getLocalVersion() {
        // Returns 0 when nothing has been stored yet, so any positive remote version counts as
        // newer.
        return MMKV.defaultMMKV().decodeInt(VERSION_KEY, 0);
    }

    public void setLocalVersion(int version) {
        MMKV.defaultMMKV().encode(VERSION_KEY, version);
    }

    /**
     * This field and errorMessage are written by the fetch thread and read by the tasks it posts;
     * each fetch overwrites the earlier values.
     */
    public PrivacyUpdateEntity entity = null;
    public String errorMessage = "";

    public PrivacyUpdateEntity getEntity() {
        return entity;
    }

    public void setEntity(PrivacyUpdateEntity entity) {
        this.entity = entity;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public interface UpdateCallback {

        void onSuccess(PrivacyUpdateEntity entity);

        void onError(Throwable throwable);
    }
}
