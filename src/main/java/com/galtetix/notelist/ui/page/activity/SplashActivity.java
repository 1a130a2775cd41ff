/*
 * Launch screen built on StartActivity, adding start-time logging and post-privacy setup.
 * Accepting the privacy policy picks the list display type, either at random or from a resource.
 * goToMain then checks the legacy database and migration state. It opens either the home screen or
 * the data migration screen, finishing the splash in both cases.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.appbase.ui.start.StartActivity;
import com.pridelor.libbase.qlog.QLog;

import java.util.Random;

import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.utils.MigrationHelper;

public class SplashActivity extends StartActivity {


    /**
     * Log tag shared by all start-up timing messages.
     */
    public static final String TAG_START_TIME = "StartTimeTag";


    @Override
    public void showPrivacyPolicy() {
        if (ConfigStore.getInstance().isShowPrivacy()) {
            // Resets the recorded start time when the policy dialog is shown.
            App.appStartTime = 0L;
        }
        super.showPrivacyPolicy();
        QLog.debugWithTag(TAG_START_TIME, "showPolicyDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.debugWithTag(TAG_START_TIME, "SplashActivity onCreate start");
        super.onCreate(savedInstanceState);
        QLog.debugWithTag(TAG_START_TIME, "SplashActivity onCreate end");
    }

    @Override
    public void onPrivacyAccepted() {
        super.onPrivacyAccepted();

        // nextInt(10) gives 0–9, so values 0–4 make hit true, about half the time.
        boolean hit = new Random().nextInt(10) < 5;
        QLog.debugWithTag(TAG_START_TIME, "onPrivatePolicyAgree hit : " + hit);

        // A resource value of 0 means random: type 1 if hit, else 2. Any other value is used as
        // the type directly.
        if (getResources().getInteger(R.integer.random_view_select) == 0) {
            // 随机效果
            SettingsHelper.INSTANCE.getConfig().setListShowType(!hit ? 2 : 1);
        } else {
            // 需要些固定效果时
            SettingsHelper.INSTANCE.getConfig().setListShowType(getResources().getInteger(R.integer.random_view_select));
        }
    }


    @Override
    public void goToMain() {
        QLog.debugWithTag(TAG_START_TIME, "SplashActivity startMainActivity");
        DbHelper dbHelper = DbHelper.getInstance(this);
        // True only when neither the "categories" nor the "notes" table exists, so there is
        // nothing to migrate.
        boolean hasNoEasyBackup = !dbHelper.isTableExists(dbHelper.getWritableDatabase(), "categories") &&
                !dbHelper.isTableExists(dbHelper.getWritableDatabase(), "notes");

        if (hasNoEasyBackup) {
            QLog.debugWithTag(TAG_START_TIME, "SplashActivity " + "进入首页");
            openHome();
        } else if (MigrationHelper.getInstance().isUpgradeSure()
                && MigrationHelper.getInstance().isMigrationFinish()) {
            QLog.debugWithTag(TAG_START_TIME, "数据已经迁移完成 进入首页");
            openHome();
        } else {
            QLog.debugWithTag(TAG_START_TIME, "SplashActivity " + "进入数据升级页");
            openDataMigration();
        }
    }

    /**
     * 跳转数据迁移
     */
    public final void openDataMigration() {
        startActivity(
                new Intent(SplashActivity.this, DataMigrationActivity.class));
        // Finishing removes the splash from the back stack.
        finish();
    }

    public final void openHome() {
        startActivity(new Intent(SplashActivity.this,
                HomeActivity.class));
        finish();
    }
}
