/*
 * Keeps per-account sync bookkeeping in one MMKV store. Each key is a base name plus "_" and the
 * logged-in openId, so accounts on one device keep separate flags. While logged out, the marking
 * methods do nothing and the readers return false. hasLocalChanges compares the timestamps written
 * by markLocalChange and updateLastSyncTime, and the download flag decides whether the remote
 * config is fetched.
 */
package app.sync2;

import com.pridelor.libbase.login.UserInfoManager;
import com.tencent.mmkv.MMKV;

public class SyncStateStore {
    public static final String SP_NAME = "user_config_sync";
    public static final String KEY_LOCAL_CHANGE_TIME = "localChangeTime";
    public static final String KEY_LAST_SYNC_TIME = "lastSyncTime";
    public static final String KEY_DOWNLOAD_SUCCESS = "downloadSuccess";

    public final MMKV store;

    public SyncStateStore() {
        store = MMKV.mmkvWithID(SP_NAME);
    }

    public static class InstanceHolder {
        public static final SyncStateStore instance = new SyncStateStore();

        public static SyncStateStore getInstance() {
            return instance;
        }
    }

    public static SyncStateStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Writes false, while isDownloadSuccess reads an absent key as true. The flag therefore reads
     * true until the first call for this openId and false afterwards.
     */
    public void markDownloadSuccess() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        String openId = UserInfoManager.getInstance().getOpenId();
        store.encode(KEY_DOWNLOAD_SUCCESS + "_" + openId, false);
    }

    public void markLocalChange() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        String openId = UserInfoManager.getInstance().getOpenId();
        store.encode(KEY_LOCAL_CHANGE_TIME + "_" + openId, System.currentTimeMillis());
    }

    public void updateLastSyncTime() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        String openId = UserInfoManager.getInstance().getOpenId();
        store.encode(KEY_LAST_SYNC_TIME + "_" + openId, System.currentTimeMillis());
    }

    public boolean isDownloadSuccess() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return false;
        }
        String openId = UserInfoManager.getInstance().getOpenId();
        return store.decodeBool(KEY_DOWNLOAD_SUCCESS + "_" + openId, true);
    }

    /**
     * Both times default to 0, so nothing counts as changed before the first markLocalChange. For
     * example, a change at 1500 with the last sync at 1200 gives true, and a later sync at 1600
     * turns it false.
     */
    public boolean hasLocalChanges() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return false;
        }
        String openId = UserInfoManager.getInstance().getOpenId();
        long localChangeTime = store.decodeLong(KEY_LOCAL_CHANGE_TIME + "_" + openId, 0);
        long lastSyncTime = store.decodeLong(KEY_LAST_SYNC_TIME + "_" + openId, 0);
        return localChangeTime > lastSyncTime;
    }

    /**
     * Wipes the keys of every account with no login check, so every download flag reads true
     * again.
     */
    public void clearAll() {
        store.clearAll();
    }

}
