/*
 * Shows the sync-capacity-full dialog inside its own activity, with a rate limit stored in MMKV.
 * showIfAllowed starts the activity only when fewer than three pops have happened and more than
 * five minutes have passed since the last one. onCreate then records the time, increments the
 * count and shows CapacityOverflowDialog. The activity finishes when that dialog is dismissed.
 */
package com.galtetix.notelist.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

/**
 * 同步容量满了弹窗承载Activity
 */
public class CapacityOverflowActivity extends BaseActivity {

    public static final String TAG3 = "CapacityOverflowActivity";
    public static final String KEY_LAST_POP_TIME = "capacity_overflow_last_pop_time";
    public static final String KEY_POP_COUNT = "capacity_overflow_pop_count";

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final long MIN_POP_INTERVAL_MS = 5 * 60 * 1000;
    public static final long MAX_POP_COUNT = 3;

    /**
     * 判断是否允许弹出，并只在允许时启动Activity
     *
     * @param context 上下文
     */
    public static void showIfAllowed(Context context) {
        // 检查弹出次数限制
        if (getPopCount() >= MAX_POP_COUNT) {
            QLog.debugWithTag(TAG3, "LIMIT_COUNT");
            return;
        }

        // 检查时间限制
        long currentTime = System.currentTimeMillis();
        long lastPopTime = getLastPopTime();
        // The check is inclusive, so a call exactly 300000 ms after the last pop is still refused.
        // On first use the stored time is 0, so the difference is large and the check passes.
        if (currentTime - lastPopTime <= MIN_POP_INTERVAL_MS) {
            QLog.debugWithTag(TAG3, "LIMIT_TIME");
            return;
        }

        QLog.debugWithTag(TAG3, "show CapacityOverflowActivity");
        Intent intent = new Intent(context, CapacityOverflowActivity.class);
        // Needed because the given context may not be an activity, for example a service or a
        // receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the dialog is restored by the fragment manager; only reattach the listener.
        CapacityOverflowDialog restored = (CapacityOverflowDialog) getSupportFragmentManager()
                .findFragmentByTag("CapacityOverflowDialog");
        // The counters below are updated only on a fresh start. A recreation after a configuration
        // change therefore neither counts as a new pop nor stacks a second dialog; the fragment
        // manager's tag lookup must match the tag used in show.
        if (savedInstanceState != null && restored != null) {
            restored.setDismissListener(() -> onDialogDismissed());
            return;
        }

        saveLastPopTime(System.currentTimeMillis());
        long popCount = getPopCount();
        savePopCount(popCount + 1);

        // 显示对话框
        CapacityOverflowDialog dialog = CapacityOverflowDialog.newInstance5();
        dialog.setDismissListener(() -> {
            // 对话框关闭时关闭Activity
            onDialogDismissed();
        });
        dialog.show(getSupportFragmentManager(), "CapacityOverflowDialog");
    }

    /**
     * 对话框关闭回调
     */
    private void onDialogDismissed() {
        finish();
    }

    public static long getLastPopTime() {
        return MMKV.defaultMMKV().decodeLong(KEY_LAST_POP_TIME, 0);
    }

    public static void saveLastPopTime(long time) {
        MMKV.defaultMMKV().encode(KEY_LAST_POP_TIME, time);
    }

    public static long getPopCount() {
        return MMKV.defaultMMKV().decodeLong(KEY_POP_COUNT, 0);
    }

    public static void savePopCount(long count) {
        MMKV.defaultMMKV().encode(KEY_POP_COUNT, count);
    }
}
