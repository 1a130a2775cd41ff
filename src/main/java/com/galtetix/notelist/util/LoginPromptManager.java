/*
 * Decides which login prompt a user who is not logged in should see, from counters kept in a
 * SharedPreferences file: note count, minutes of use, distinct days of use and the first day of
 * use. A process-wide instance adds a resource offset to every note threshold. startSession and
 * incrementNoteCount update the counters, clear the in-memory banner suppression and notify the
 * single listener for users who are not logged in. accumulateSessionTime closes the session that
 * startSession opened. getPromptType returns the first match in the order Dialog3, Dialog2,
 * Dialog1, banner, and persisted shown or rejected flags stop dialogs from being offered again.
 */
package com.galtetix.notelist.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtetix.notelist.R;
import com.pridelor.libbase.login.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录引导管理器 — 纯计数三阶段触发
 *
 * 三级文案：≥3 基础 / ≥10 危机 / ≥20 损失
 * 三阶段弹窗（累计达标即触发）：
 *   Dialog1: ≥15分钟 OR ≥10条 OR ≥7天
 *   Dialog2: ≥20条 AND ≥14天
 *   Dialog3: ≥21天
 * 
 * 条数增加 offset 配置（通过 R.integer.login_prompt_note_offset 设置）
 */
public class LoginPromptManager {

    /**
     * All counters and flags live under these keys and survive restarts; only suppressed and
     * listener are held in memory.
     */
    public static final String PREFS_NAME = "login_prompt_prefs";
    public static final String KEY_NOTE_COUNT = "note_count";
    public static final String KEY_TOTAL_MINUTES = "total_minutes";
    public static final String KEY_FIRST_USE_DATE = "first_use_date";
    public static final String KEY_LAST_USE_DATE = "last_use_date";
    public static final String KEY_CONSECUTIVE_DAYS = "consecutive_days";
    public static final String KEY_SESSION_START_MS = "session_start_ms";
    public static final String KEY_BANNER_CLOSED = "banner_closed";
    public static final String KEY_DIALOG3_REJECTED = "dialog3_rejected";
    public static final String KEY_DIALOG1_SHOWN = "dialog1_shown";
    public static final String KEY_DIALOG2_SHOWN = "dialog2_shown";

    /**
     * These are base values; getOffsetThreshold adds noteOffset, so an offset of 2 moves the
     * banner to 5 notes and Dialog1 to 12.
     */
    public static final int BANNER_MIN_NOTES = 3;
    public static final int DIALOG1_MIN_NOTES = 10;
    public static final int DIALOG2_MIN_NOTES = 20;

    /** 后两个阶段的基础条数阈值（在此基础上加上 offset） */
    public static final int LEVEL_10_MIN_NOTES = 10;
    public static final int LEVEL_20_MIN_NOTES = 20;

    /**
     * getInstance creates this lazily under synchronization, but the constructor is public, so
     * other instances can exist and share the same preference file.
     */
    public static LoginPromptManager instance;
    public final SharedPreferences prefs;
    public final int noteOffset; // 通过 resource 读取，可由外部调整
    /**
     * A closed banner reappears after the next startSession or incrementNoteCount, because both
     * reset this flag.
     */
    public boolean suppressed = false;
    /**
     * Only one listener is held, and setListener replaces any earlier one.
     */
    public PromptListener listener;

    public enum BannerLevel {
        LEVEL_3, LEVEL_10, LEVEL_20
    }

    public enum PromptType {
        NONE, BANNER, DIALOG_1, DIALOG_2, DIALOG_3
    }

    /** 监听器：未登录时提示条件变化通知 */
    public interface PromptListener {
        void onPromptChanged();
    }

    public static synchronized LoginPromptManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginPromptManager(context);
        }
        return instance;
    }

    public LoginPromptManager(Context context) {
        // The instance keeps only objects from the application context, never the context passed
        // in.
        Context appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // offset 从 resource 读取，可通过修改 resource 文件调整
        noteOffset = appContext.getResources().getInteger(R.integer.login_prompt_note_offset);
    }

    /** 开始会话：记录开始时间与每日使用 */
    public void startSession() {
        clearSuppression();
        // The start time is persisted, so accumulateSessionTime can still close a session after a
        // process restart.
        prefs.edit().putLong(KEY_SESSION_START_MS, System.currentTimeMillis()).apply();
        recordDailyUse();
        if (!UserInfoManager.getInstance().isLogin() && listener != null) {
            listener.onPromptChanged();
        }
    }

    /** 累加本次会话时长 */
    public void accumulateSessionTime() {
        long start = prefs.getLong(KEY_SESSION_START_MS, 0);
        // A start of 0 means no open session, so a second call without startSession adds nothing.
        if (start > 0) {
            long elapsed = System.currentTimeMillis() - start;
            // Integer division drops partial minutes: 150000 ms adds 2 minutes, and the remaining
            // 30 seconds are lost.
            int minutes = (int)(elapsed / 60000);
            int total = getTotalMinutes() + minutes;
            prefs.edit()
                    .putInt(KEY_TOTAL_MINUTES, total)
                    .putLong(KEY_SESSION_START_MS, 0)
                    .apply();
        }
    }

    /** 笔记计数加一 */
    public void incrementNoteCount() {
        clearSuppression();
        int count = getNoteCount() + 1;
        prefs.edit().putInt(KEY_NOTE_COUNT, count).apply();
        if (!UserInfoManager.getInstance().isLogin() && listener != null) {
            listener.onPromptChanged();
        }
    }

    /** 当前应展示的提示类型 */
    public PromptType getPromptType() {
        // Dialog3 outranks the rest, so on day 21 this returns DIALOG_3 even if Dialog1 was never
        // shown.
        if (shouldShowDialog3()) return PromptType.DIALOG_3;
        if (shouldShowDialog2()) return PromptType.DIALOG_2;
        if (shouldShowDialog1()) return PromptType.DIALOG_1;
        if (shouldShowBanner()) return PromptType.BANNER;
        return PromptType.NONE;
    }

    // ── Banner ──

    public boolean shouldShowBanner() {
        // Suppression hides only the banner and has no effect on the dialog checks.
        return getNoteCount() >= getOffsetThreshold(BANNER_MIN_NOTES) && !suppressed;
    }

    public void suppressBanner() { suppressed = true; }

    public BannerLevel getBannerLevel() {
        int notes = getNoteCount();
        // Example: with offset 0, 12 notes give LEVEL_10; with offset 5, 12 notes are below 15 and
        // give LEVEL_3. LEVEL_3 is returned even below the banner threshold.
        if (notes >= getOffsetThreshold(LEVEL_20_MIN_NOTES)) return BannerLevel.LEVEL_20;
        if (notes >= getOffsetThreshold(LEVEL_10_MIN_NOTES)) return BannerLevel.LEVEL_10;
        return BannerLevel.LEVEL_3;
    }

    public String getBannerText() {
        int count = getNoteCount();
        switch (getBannerLevel()) {
            case LEVEL_20:
                return "你的 " + count + " 条笔记尚未备份";
            case LEVEL_10:
                return "已有 " + count + " 条笔记未备份";
            case LEVEL_3:
            default:
                return "已记录 " + count + " 条笔记";
        }
    }

    /** 登录引导文案，根据计数分阶段 */
    public String getLoginPromptText() {
        switch (getBannerLevel()) {
            case LEVEL_20:
                return "登录后可云端同步，换手机也不丢失";
            case LEVEL_10:
                return "登录后笔记可永久同步与恢复";
            case LEVEL_3:
            default:
                return "登录后自动备份，换手机也不会丢失";
        }
    }

    // ── Dialog 触发判定 ──

    /** Dialog1: ≥15分钟 OR ≥(10+offset)条笔记 OR ≥7天 */
    public boolean shouldShowDialog1() {
        // After markDialog1Shown this is false for good, whatever the counters say.
        if (prefs.getBoolean(KEY_DIALOG1_SHOWN, false)) return false;
        return getTotalMinutes() >= 15
                || getNoteCount() >= getOffsetThreshold(DIALOG1_MIN_NOTES)
                || getDaysSinceFirstUse() >= 7;
    }

    /** Dialog2: ≥(20+offset)条笔记 AND ≥14天 */
    public boolean shouldShowDialog2() {
        if (prefs.getBoolean(KEY_DIALOG2_SHOWN, false)) return false;
        // This counter grows on every new date seen by recordDailyUse and is never reset when days
        // are skipped, so it counts distinct days of use.
        return getConsecutiveDays() >= 14
                && getNoteCount() >= getOffsetThreshold(DIALOG2_MIN_NOTES);
    }

    /** Dialog3: 未被拒绝 AND 首次使用起 ≥21天 */
    public boolean shouldShowDialog3() {
        // With no shown flag, this stays true on every call from day 21 until markDialog3Rejected
        // is called.
        if (prefs.getBoolean(KEY_DIALOG3_REJECTED, false)) return false;
        return getDaysSinceFirstUse() >= 21;
    }

    // ── 状态标记 ──

    public void markDialog1Shown() { prefs.edit().putBoolean(KEY_DIALOG1_SHOWN, true).apply(); }
    public void markDialog2Shown() { prefs.edit().putBoolean(KEY_DIALOG2_SHOWN, true).apply(); }
    public void markDialog3Rejected() { prefs.edit().putBoolean(KEY_DIALOG3_REJECTED, true).apply(); }

    public void clearSuppression() {
        suppressed = false;
    }

    /** 设置笔记计数 */
    public void setNoteCount(int count) {
        // Unlike incrementNoteCount, this neither clears suppression nor notifies the listener.
        prefs.edit().putInt(KEY_NOTE_COUNT, count).apply();
    }

    /** 设置监听器 */
    public void setListener(PromptListener listener) {
        this.listener = listener;
    }

    /** 移除监听器（传入相同引用才移除） */
    public void removeListener(PromptListener listener) {
        // The match is by reference, so a different but equal listener leaves the current one in
        // place.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    // ── 内部辅助 ──

    /** 基础阈值 + offset */
    public final int getOffsetThreshold(int baseThreshold) {
        return baseThreshold + noteOffset;
    }

    public final void recordDailyUse() {
        // The day key follows the device's default time zone, so a time-zone change can shift
        // which day a use counts for.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        SharedPreferences.Editor edit = prefs.edit();

        // On the very first call, the first date, last date and a day count of 1 are seeded
        // together.
        if (!prefs.contains(KEY_FIRST_USE_DATE)) {
            edit.putString(KEY_FIRST_USE_DATE, today);
            edit.putInt(KEY_CONSECUTIVE_DAYS, 1);
            edit.putString(KEY_LAST_USE_DATE, today);
            edit.apply();
            return;
        }

        String lastUseDate = prefs.getString(KEY_LAST_USE_DATE, today);
        // A repeat use on the same day changes nothing and applies an empty editor.
        if (today.equals(lastUseDate)) {
            edit.apply();
            return;
        }

        // Any later date adds exactly one day, however many days have passed since the last use.
        int consecutive = prefs.getInt(KEY_CONSECUTIVE_DAYS, 1);
        edit.putInt(KEY_CONSECUTIVE_DAYS, consecutive + 1);
        edit.putString(KEY_LAST_USE_DATE, today);
        edit.apply();
    }

    // ── Getters ──

    public int getNoteCount() { return prefs.getInt(KEY_NOTE_COUNT, 0); }
    public int getTotalMinutes() { return prefs.getInt(KEY_TOTAL_MINUTES, 0); }
    public int getConsecutiveDays() { return prefs.getInt(KEY_CONSECUTIVE_DAYS, 0); }
    public int getDaysSinceFirstUse() {
        String dateStr = prefs.getString(KEY_FIRST_USE_DATE, null);
        if (dateStr == null) return 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date d = sdf.parse(dateStr);
            long diff = System.currentTimeMillis() - d.getTime();
            // The +1 counts the first day as day 1: parsing gives midnight of the first day, so 36
            // hours later the result is 1 + 1 = 2. A missing or unparsable date gives 0.
            return (int)(diff / (24 * 60 * 60 * 1000L)) + 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
