/*
 * Tracks in three MMKV flags whether a one-time guest-system migration still has to run.
 * initMigration decides once whether it is needed and records that it ran; shouldMigrate reads
 * that decision; setMigrationComplete ends it. shouldMigrate returns false until initMigration has
 * run.
 */
package com.pridelor.libbase.cache;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

public class UserSystemMigrationCache {
    private static String KEY_NEED_MIGRATION = "needMigration";
    private static String KEY_MIGRATION_COMPLETE = "hasMigrationComplete";
    private static String KEY_INIT_MIGRATION = "hasInitMigration";
    private static final String LOG_TAG = "UserSystemMigrationCache";

    private static final class SingletonHolder {
        private static final UserSystemMigrationCache INSTANCE = new UserSystemMigrationCache();

        public static UserSystemMigrationCache getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static UserSystemMigrationCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 获取游客系统是否需要迁移，仅当hasMigrationCompleted=false和isNeedMigration=true时才迁移
     */
    public boolean shouldMigrate() {

        // Before initMigration has stored its decision, no migration is reported, whatever the
        // other flags hold.
        if (!MMKV.defaultMMKV().decodeBool(KEY_INIT_MIGRATION, false)) {
            QLog.debugWithTag(LOG_TAG, "KEY_HAS_INIT = false");
            return false;
        }
        if (isMigrationComplete()) {
            QLog.debugWithTag(LOG_TAG, "hasMigrationCompleted = true");
            return false;
        }
        boolean needMigration = isNeedMigration();
        QLog.debugWithTag(LOG_TAG, "needMigration : " + needMigration);
        return needMigration;
    }

    /**
     * 初始化游客系统迁移状态
     */
    public void initMigration(boolean agreementAgreed) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Runs once and never after completion; later calls keep the first decision even if login
        // or agreement changes.
        if (!mmkv.decodeBool(KEY_INIT_MIGRATION, false) && !isMigrationComplete()) {
            boolean login = UserInfoManager.getInstance().isLogin();
            // Only a logged-in user who has not agreed needs migration: logged in with
            // agreementAgreed false stores true, logged out stores false.
            setNeedMigration(!agreementAgreed && login);
            mmkv.encode(KEY_INIT_MIGRATION, true);
        }
    }

    public boolean isMigrationComplete() {
        return MMKV.defaultMMKV().decodeBool(KEY_MIGRATION_COMPLETE, false);
    }

    public boolean isNeedMigration() {
        return MMKV.defaultMMKV().decodeBool(KEY_NEED_MIGRATION, false);
    }

    public void setMigrationComplete(boolean complete) {
        MMKV.defaultMMKV().encode(KEY_MIGRATION_COMPLETE, complete);
    }

    /**
     * 保存是否需要迁移的状态
     */
    public void setNeedMigration(boolean needMigration) {
        MMKV.defaultMMKV().encode(KEY_NEED_MIGRATION, needMigration);
    }
}
