/*
 * Keeps the app's settings, flags, counters, timestamps and cached price strings in one private
 * SharedPreferences file, each exposed as a typed getter and setter over a fixed key.
 * Companion.getInstance hands out one shared instance per application context and rebuilds it when
 * a different application context arrives. Getters read the in-memory copy and fall back to a
 * per-key default (false, 0, 0L, an empty string, or 1 for dailyCount); setters store one value
 * each through apply. Several accessors share a key, so a write through one is read back through
 * another, and a few getters derive their answer from other getters.
 */
package notes.pro.android.notepad.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings and flags of program B, kept in one SharedPreferences file. One instance per
 * process: UserConfig.Companion.getInstance(context).
 */
public class UserConfig {

    /**
     * Changing this name points every accessor at a different file, so all getters would return
     * their defaults until the values are written again.
     */
    public static final String PREFS_NAME = "user_config";

    /**
     * The Companion constructor is private, so this field is the only Companion and getInstance is
     * reached through it.
     */
    public static final Companion Companion = new Companion();

    /**
     * volatile makes a thread that reads this outside the lock see either null or a fully built
     * instance, never one that is half set up.
     */
    private static volatile UserConfig sInstance;

    private final Context appContext;
    private final SharedPreferences prefs;

    /**
     * The constructor is public, so extra instances can be made directly. They still read and
     * write the same data, because Context caches SharedPreferences by file name within a process.
     */
    public UserConfig(Context context) {
        this.appContext = context.getApplicationContext();
        this.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static final class Companion {
        private Companion() {
        }

        /** The instance of the running application (a new application gets a new one). */
        public UserConfig getInstance(Context context) {
            // Comparing against the application context means an activity, a service and the
            // application itself all get the same instance.
            Context app = context.getApplicationContext();
            // The instance is rebuilt only when the stored application context differs by
            // reference, so repeated calls within one application cost one field read and no
            // locking.
            if (sInstance == null || sInstance.appContext != app) {
                // Checking again under the lock stops two threads that both passed the first check
                // from each building an instance; the second thread finds the first one's result
                // and keeps it.
                synchronized (UserConfig.class) {
                    if (sInstance == null || sInstance.appContext != app) {
                        // The raw context is passed on, and the constructor reduces it to the
                        // application context, so the stored appContext is the same object as app
                        // and the next check matches.
                        sInstance = new UserConfig(context);
                    }
                }
            }
            return sInstance;
        }
    }

    /** Any stored subscription. */
    public boolean getHasSubscribe() {
        // Short-circuits from left to right. With hasMSubscribe false and hasYSubscribe true, it
        // returns true without reading hasLifetime; it returns false only when all three flags are
        // false.
        return getHasMSubscribe() || getHasYSubscribe() || getHasLifetime();
    }

    /**
     * Reads nothing from the file, so it returns true whatever is stored.
     */
    public boolean alwaysTrue() {
        return true;
    }

    /**
     * This class has no setter for this key, so it returns false until the key is written through
     * another editor of the same file.
     */
    public boolean needsPrivacyConsent() {
        return prefs.getBoolean("needsPrivacyConsent", false);
    }

    public long getAdmobShow() {
        return prefs.getLong("admobShow", 0L);
    }

    /**
     * Reads the same "appLock" key as isAppLockEnabled, so the two always agree, and setAppLock
     * changes both.
     */
    public boolean getAppLock() {
        return prefs.getBoolean("appLock", false);
    }

    /**
     * apply updates the in-memory copy at once, so a getter called right after sees the new value.
     * The disk write runs in the background and reports no failure. Every setter in this class
     * follows this pattern with one key per edit.
     */
    public void setAppLock(boolean value) {
        prefs.edit().putBoolean("appLock", value).apply();
    }

    public boolean isAppLockEnabled() {
        return prefs.getBoolean("appLock", false);
    }

    public boolean getAppNotificationSwitch() {
        return prefs.getBoolean("appNotificationSwitch", false);
    }

    public boolean getAutoClick() {
        return prefs.getBoolean("autoClick", false);
    }

    public void setAutoClick(boolean value) {
        prefs.edit().putBoolean("autoClick", value).apply();
    }

    public boolean getBackupAutoRed() {
        return prefs.getBoolean("backupAutoRed", false);
    }

    public void setBackupAutoRed(boolean value) {
        prefs.edit().putBoolean("backupAutoRed", value).apply();
    }

    public boolean getBackupAutoSwitch() {
        return prefs.getBoolean("backupAutoSwitch", false);
    }

    public void setBackupAutoSwitch(boolean value) {
        prefs.edit().putBoolean("backupAutoSwitch", value).apply();
    }

    public long getBackupBannerShowTime() {
        return prefs.getLong("backupBannerShowTime", 0L);
    }

    public void setBackupBannerShowTime(long value) {
        prefs.edit().putLong("backupBannerShowTime", value).apply();
    }

    public boolean getBackupImageQuality() {
        return prefs.getBoolean("backupImageQuality", false);
    }

    /**
     * A separate key from backupImageQuality. The two flags are stored and changed independently.
     */
    public boolean getBackupImageQualityL() {
        return prefs.getBoolean("backupImageQualityL", false);
    }

    public boolean getBackupLocaled() {
        return prefs.getBoolean("backupLocaled", false);
    }

    public boolean isBackupLocked() {
        return prefs.getBoolean("backupLocked", false);
    }

    /**
     * Writes "timeBackupNotification", the same key that setTimeBackupNotification writes and
     * getTimeBackupNotification reads.
     */
    public void setBackupNotificationShown(boolean value) {
        prefs.edit().putBoolean("timeBackupNotification", value).apply();
    }

    public void setBackupPromptShown(boolean value) {
        prefs.edit().putBoolean("backupPromptShown", value).apply();
    }

    public boolean getBlackPageShowed() {
        return prefs.getBoolean("blackPageShowed", false);
    }

    public void setBlackPageShowed(boolean value) {
        prefs.edit().putBoolean("blackPageShowed", value).apply();
    }

    /**
     * The value is read back by getIsCalendarGuideDialogShow, which uses the same key.
     */
    public void setCalendarGuideDialogShow(boolean value) {
        prefs.edit().putBoolean("calendarGuideDialogShow", value).apply();
    }

    public long getCalendarSelectionTime() {
        return prefs.getLong("calendarSelectionTime", 0L);
    }

    public void setCalendarSelectionTime(long value) {
        prefs.edit().putLong("calendarSelectionTime", value).apply();
    }

    /**
     * Defaults to 0 when nothing has been stored.
     */
    public int getCateIndex() {
        return prefs.getInt("cateIndex", 0);
    }

    public void setCateIndex(int value) {
        prefs.edit().putInt("cateIndex", value).apply();
    }

    public void setChecklistBtnClick(boolean value) {
        prefs.edit().putBoolean("checklistBtnClick", value).apply();
    }

    public boolean getChecklistSort() {
        return prefs.getBoolean("checklistSort", false);
    }

    public boolean getChoosePicBtnClick() {
        return prefs.getBoolean("choosePicBtnClick", false);
    }

    public void setChoosePicBtnClick(boolean value) {
        prefs.edit().putBoolean("choosePicBtnClick", value).apply();
    }

    /**
     * Returns the given default when the key is absent. A getString on a key stored as another
     * type throws ClassCastException, so a key must keep one type in every getter and setter.
     */
    public String getClipboardContent() {
        return prefs.getString("clipboardContent", "");
    }

    public boolean isClipboardEnabled() {
        return prefs.getBoolean("clipboardEnabled", false);
    }

    public boolean getClipboardSwitch() {
        return prefs.getBoolean("clipboardSwitch", false);
    }

    public boolean isCoverGuideShown() {
        return prefs.getBoolean("coverGuideShown", false);
    }

    public String getCurrentDiscount() {
        return prefs.getString("currentDiscount", "");
    }

    public void setCurrentDiscount(String value) {
        prefs.edit().putString("currentDiscount", value).apply();
    }

    public void setCutoffDate(long value) {
        prefs.edit().putLong("cutoffDate", value).apply();
    }

    /**
     * Unlike the other int keys, this one defaults to 1, so a fresh install reads 1 before
     * anything is stored.
     */
    public int getDailyCount() {
        return prefs.getInt("dailyCount", 1);
    }

    /**
     * Storing a count back after reading it is two separate calls and not atomic. Two writers that
     * both read 3 would both store 4.
     */
    public void setDailyCount(int value) {
        prefs.edit().putInt("dailyCount", value).apply();
    }

    public long getDailyLocle() {
        return prefs.getLong("dailyLocle", 0L);
    }

    public void setDailyLocle(long value) {
        prefs.edit().putLong("dailyLocle", value).apply();
    }

    public int getDefaultStartWeek() {
        return prefs.getInt("defaultStartWeek", 0);
    }

    public void setDefaultStartWeek(int value) {
        prefs.edit().putInt("defaultStartWeek", value).apply();
    }

    public boolean getDrawBtnClick() {
        return prefs.getBoolean("drawBtnClick", false);
    }

    public void setDrawBtnClick(boolean value) {
        prefs.edit().putBoolean("drawBtnClick", value).apply();
    }

    public int getDrawCount() {
        return prefs.getInt("drawCount", 0);
    }

    public void setDrawCount(int value) {
        prefs.edit().putInt("drawCount", value).apply();
    }

    public void setDrawing(boolean value) {
        prefs.edit().putBoolean("drawing", value).apply();
    }

    public boolean isEligibleForPromo() {
        return prefs.getBoolean("eligibleForPromo", false);
    }

    public boolean getEmojiBtnClick() {
        return prefs.getBoolean("emojiBtnClick", false);
    }

    public void setEmojiBtnClick(boolean value) {
        prefs.edit().putBoolean("emojiBtnClick", value).apply();
    }

    /**
     * Read back through getIsEnableFingerprintSwitch, which uses the same key.
     */
    public void setEnableFingerprintSwitch(boolean value) {
        prefs.edit().putBoolean("enableFingerprintSwitch", value).apply();
    }

    public long getEnterVipTime() {
        return prefs.getLong("enterVipTime", 0L);
    }

    public void setEnterVipTime(long value) {
        prefs.edit().putLong("enterVipTime", value).apply();
    }

    public boolean getFacebookRedFlag() {
        return prefs.getBoolean("facebookRedFlag", false);
    }

    public void setFacebookRedFlag(boolean value) {
        prefs.edit().putBoolean("facebookRedFlag", value).apply();
    }

    public String getFakePriceLife() {
        return prefs.getString("fakePriceLife", "");
    }

    public boolean getFirstCateCr() {
        return prefs.getBoolean("firstCateCr", false);
    }

    public void setFirstCateCr(boolean value) {
        prefs.edit().putBoolean("firstCateCr", value).apply();
    }

    /**
     * Goes to getInstallTime, which goes to getFirstTime, so all three return the "firstTime"
     * value, which is 0L until setFirstTime stores one.
     */
    public long getFirstInstallTime() {
        return getInstallTime();
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("firstLaunch", false);
    }

    public void setFirstOldEnterTime(boolean value) {
        prefs.edit().putBoolean("firstOldEnterTime", value).apply();
    }

    public boolean isFirstOpen() {
        return prefs.getBoolean("firstOpen", false);
    }

    public void setFirstOpen(boolean value) {
        prefs.edit().putBoolean("firstOpen", value).apply();
    }

    public boolean isFirstPromoEnabled() {
        return prefs.getBoolean("firstPromoEnabled", false);
    }

    public void setFirstPromoEnabled(boolean value) {
        prefs.edit().putBoolean("firstPromoEnabled", value).apply();
    }

    /**
     * Written under "firstSplashShown" and read back by hasSeenSplash.
     */
    public void setFirstSplashShown(boolean value) {
        prefs.edit().putBoolean("firstSplashShown", value).apply();
    }

    public long getFirstTime() {
        return prefs.getLong("firstTime", 0L);
    }

    public void setFirstTime(long value) {
        prefs.edit().putLong("firstTime", value).apply();
    }

    public boolean getFirstWrite() {
        return prefs.getBoolean("firstWrite", false);
    }

    /**
     * Writes the "firstWrite" key that getFirstWrite reads, even though the method name differs.
     */
    public void setFirstWriteNote(boolean value) {
        prefs.edit().putBoolean("firstWrite", value).apply();
    }

    public boolean getFontBtnClick() {
        return prefs.getBoolean("fontBtnClick", false);
    }

    public void setFontBtnClick(boolean value) {
        prefs.edit().putBoolean("fontBtnClick", value).apply();
    }

    public boolean isForceBlackFriday() {
        return prefs.getBoolean("forceBlackFriday", false);
    }

    public void setForceBlackFriday(boolean value) {
        prefs.edit().putBoolean("forceBlackFriday", value).apply();
    }

    public void setHandGuide(boolean value) {
        prefs.edit().putBoolean("handGuide", value).apply();
    }

    public boolean getHasClickAdded() {
        return prefs.getBoolean("hasClickAdded", false);
    }

    public void setHasClickAdded(boolean value) {
        prefs.edit().putBoolean("hasClickAdded", value).apply();
    }

    public void setHasCreate(boolean value) {
        prefs.edit().putBoolean("hasCreate", value).apply();
    }

    /**
     * One of the three flags that getHasSubscribe combines. Its setter is setHasLifetime further
     * down.
     */
    public boolean getHasLifetime() {
        return prefs.getBoolean("hasLifetime", false);
    }

    public boolean getHasMSubscribe() {
        return prefs.getBoolean("hasMSubscribe", false);
    }

    public boolean getHasWrite() {
        return prefs.getBoolean("hasWrite", false);
    }

    public void setHasWrite(boolean value) {
        prefs.edit().putBoolean("hasWrite", value).apply();
    }

    public boolean getHasYSubscribe() {
        return prefs.getBoolean("hasYSubscribe", false);
    }

    public void setHomeBackupRedShown(boolean value) {
        prefs.edit().putBoolean("homeBackupRedShown", value).apply();
    }

    public void setHomeShareDialogShown(boolean value) {
        prefs.edit().putBoolean("homeShareDialogShown", value).apply();
    }

    /**
     * Read back by getIsHomepageCalendarViewClick under the same key.
     */
    public void setHomepageCalendarViewClick(boolean value) {
        prefs.edit().putBoolean("homepageCalendarViewClick", value).apply();
    }

    public boolean isHomepageListShown() {
        return prefs.getBoolean("homepageListShown", false);
    }

    public boolean getInitCate() {
        return prefs.getBoolean("initCate", false);
    }

    public void setInitCate(boolean value) {
        prefs.edit().putBoolean("initCate", value).apply();
    }

    /** When the app first started (App stores it). */
    public long getInstallTime() {
        // Delegates rather than reading a key of its own, so changing firstTime through
        // setFirstTime also changes what this returns.
        return getFirstTime();
    }

    public boolean getIsCalendarGuideDialogShow() {
        return prefs.getBoolean("calendarGuideDialogShow", false);
    }

    public boolean getIsEnableFingerprintSwitch() {
        return prefs.getBoolean("enableFingerprintSwitch", false);
    }

    public boolean getIsHomepageCalendarViewClick() {
        return prefs.getBoolean("homepageCalendarViewClick", false);
    }

    /**
     * Shares its key with setShowSidebarCalendarRed.
     */
    public boolean getIsShowSidebarCalendarRed() {
        return prefs.getBoolean("showSidebarCalendarRed", false);
    }

    public String getJsonConfig() {
        return prefs.getString("jsonConfig", "");
    }

    /**
     * The config and its version are separate keys written by separate apply calls. Between
     * setJsonConfig and setJsonVersion, a reader can see the new config with the old version, so
     * callers that compare versions should store both.
     */
    public void setJsonConfig(String value) {
        prefs.edit().putString("jsonConfig", value).apply();
    }

    public int getJsonVersion() {
        return prefs.getInt("jsonVersion", 0);
    }

    public void setJsonVersion(int value) {
        prefs.edit().putInt("jsonVersion", value).apply();
    }

    public void setJumpedToWelcome(boolean value) {
        prefs.edit().putBoolean("jumpedToWelcome", value).apply();
    }

    public long getLastNotesReport() {
        return prefs.getLong("lastNotesReport", 0L);
    }

    public void setLastNotesReport(long value) {
        prefs.edit().putLong("lastNotesReport", value).apply();
    }

    public void setLastOpenTime(long value) {
        prefs.edit().putLong("lastOpenTime", value).apply();
    }

    public long getLastPushTime() {
        return prefs.getLong("lastPushTime", 0L);
    }

    public void setLastPushTime(long value) {
        prefs.edit().putLong("lastPushTime", value).apply();
    }

    public String getLifePrice() {
        return prefs.getString("lifePrice", "");
    }

    public String getLifePriceDiscount() {
        return prefs.getString("lifePriceDiscount", "");
    }

    public String getLifePriceDiscount10() {
        return prefs.getString("lifePriceDiscount10", "");
    }

    public String getLifePriceDiscount30() {
        return prefs.getString("lifePriceDiscount30", "");
    }

    public void setLockClick(boolean value) {
        prefs.edit().putBoolean("lockClick", value).apply();
    }

    /**
     * Each medal level has its own key, and this class has no setter for any of them. A level
     * reads false until its key is written through another editor of the same file.
     */
    public boolean getMedalL1Reached() {
        return prefs.getBoolean("medalL1Reached", false);
    }

    public boolean getMedalL2Reached() {
        return prefs.getBoolean("medalL2Reached", false);
    }

    public boolean getMedalL3Reached() {
        return prefs.getBoolean("medalL3Reached", false);
    }

    public boolean getMedalL4Reached() {
        return prefs.getBoolean("medalL4Reached", false);
    }

    public boolean getMedalL5Reached() {
        return prefs.getBoolean("medalL5Reached", false);
    }

    public boolean getMedalL6Reached() {
        return prefs.getBoolean("medalL6Reached", false);
    }

    public boolean getMedalL7Reached() {
        return prefs.getBoolean("medalL7Reached", false);
    }

    public boolean getMedalL8Reached() {
        return prefs.getBoolean("medalL8Reached", false);
    }

    public boolean getMedalL9Reached() {
        return prefs.getBoolean("medalL9Reached", false);
    }

    public String getMonthPrice() {
        return prefs.getString("monthPrice", "");
    }

    public String getMonthPriceNew() {
        return prefs.getString("monthPriceNew", "");
    }

    public boolean getMoveList() {
        return prefs.getBoolean("moveList", false);
    }

    public void setMoveList(boolean value) {
        prefs.edit().putBoolean("moveList", value).apply();
    }

    public boolean getNewDrawbgRelease1() {
        return prefs.getBoolean("newDrawbgRelease1", false);
    }

    public boolean getNewDrawbgRelease11() {
        return prefs.getBoolean("newDrawbgRelease11", false);
    }

    public void setNewDrawbgRelease11(boolean value) {
        prefs.edit().putBoolean("newDrawbgRelease11", value).apply();
    }

    public boolean getNewDrawpenRelease1() {
        return prefs.getBoolean("newDrawpenRelease1", false);
    }

    public boolean getNewDrawpenRelease11() {
        return prefs.getBoolean("newDrawpenRelease11", false);
    }

    public void setNewDrawpenRelease11(boolean value) {
        prefs.edit().putBoolean("newDrawpenRelease11", value).apply();
    }

    public boolean getNewEmojiRelease1() {
        return prefs.getBoolean("newEmojiRelease1", false);
    }

    public boolean getNewEmojiRelease11() {
        return prefs.getBoolean("newEmojiRelease11", false);
    }

    public void setNewEmojiRelease11(boolean value) {
        prefs.edit().putBoolean("newEmojiRelease11", value).apply();
    }

    public boolean getNewFontRelease1() {
        return prefs.getBoolean("newFontRelease1", false);
    }

    public void setNewFontRelease1(boolean value) {
        prefs.edit().putBoolean("newFontRelease1", value).apply();
    }

    public boolean getNewFontRelease11() {
        return prefs.getBoolean("newFontRelease11", false);
    }

    public void setNewFontRelease11(boolean value) {
        prefs.edit().putBoolean("newFontRelease11", value).apply();
    }

    public boolean getNewFontRelease1Default() {
        return prefs.getBoolean("newFontRelease1Default", false);
    }

    public boolean getNewReleaseVersion19() {
        return prefs.getBoolean("newReleaseVersion19", false);
    }

    public void setNewReleaseVersion19(boolean value) {
        prefs.edit().putBoolean("newReleaseVersion19", value).apply();
    }

    public boolean getNewReleaseVersion30() {
        return prefs.getBoolean("newReleaseVersion30", false);
    }

    public void setNewReleaseVersion30(boolean value) {
        prefs.edit().putBoolean("newReleaseVersion30", value).apply();
    }

    public boolean getNewUser() {
        return prefs.getBoolean("newUser", false);
    }

    public int getNewUserClickHomepageCreateNoteButton() {
        return prefs.getInt("newUserClickHomepageCreateNoteButton", 0);
    }

    /**
     * A read followed by a write of this counter is not atomic, in the same way as the other int
     * counters here.
     */
    public void setNewUserClickHomepageCreateNoteButton(int value) {
        prefs.edit().putInt("newUserClickHomepageCreateNoteButton", value).apply();
    }

    public boolean getNewWidget4() {
        return prefs.getBoolean("newWidget4", false);
    }

    public void setNewWidget4(boolean value) {
        prefs.edit().putBoolean("newWidget4", value).apply();
    }

    public boolean getNoSetPasswordBuriedPoint() {
        return prefs.getBoolean("noSetPasswordBuriedPoint", false);
    }

    public void setNoSetPasswordBuriedPoint(boolean value) {
        prefs.edit().putBoolean("noSetPasswordBuriedPoint", value).apply();
    }

    public boolean getNoteLockSwitch() {
        return prefs.getBoolean("noteLockSwitch", false);
    }

    public void setNoteLockSwitch(boolean value) {
        prefs.edit().putBoolean("noteLockSwitch", value).apply();
    }

    public boolean getNoteNotCreateNotification1() {
        return prefs.getBoolean("noteNotCreateNotification1", false);
    }

    public void setNoteNotCreateNotification1(boolean value) {
        prefs.edit().putBoolean("noteNotCreateNotification1", value).apply();
    }

    public boolean getNoteNotCreateNotification2() {
        return prefs.getBoolean("noteNotCreateNotification2", false);
    }

    public void setNoteNotCreateNotification2(boolean value) {
        prefs.edit().putBoolean("noteNotCreateNotification2", value).apply();
    }

    public int getNotesClick() {
        return prefs.getInt("notesClick", 0);
    }

    public void setNotesClick(int value) {
        prefs.edit().putInt("notesClick", value).apply();
    }

    public int getNotificationCount() {
        return prefs.getInt("notificationCount", 0);
    }

    public void setNotificationCount(int value) {
        prefs.edit().putInt("notificationCount", value).apply();
    }

    /** The daily reminders switch of the notification settings. */
    public boolean isNotificationsEnabled() {
        // Returns the appNotificationSwitch value, so setAppNotificationSwitch is the only setter
        // in this class that changes it.
        return getAppNotificationSwitch();
    }

    public long getOldCountDown() {
        return prefs.getLong("oldCountDown", 0L);
    }

    public void setOldCountDown(long value) {
        prefs.edit().putLong("oldCountDown", value).apply();
    }

    public boolean getPatternPwdSetOk() {
        return prefs.getBoolean("patternPwdSetOk", false);
    }

    public void setPatternPwdSetOk(boolean value) {
        prefs.edit().putBoolean("patternPwdSetOk", value).apply();
    }

    public String getPwdCode() {
        return prefs.getString("pwdCode", "");
    }

    public void setPwdCode(String value) {
        prefs.edit().putString("pwdCode", value).apply();
    }

    public String getPwdQuestionContent() {
        return prefs.getString("pwdQuestionContent", "");
    }

    public void setPwdQuestionContent(String value) {
        prefs.edit().putString("pwdQuestionContent", value).apply();
    }

    /**
     * An index that defaults to 0, so with nothing stored the first question position is used.
     */
    public int getPwdQuestionPosition() {
        return prefs.getInt("pwdQuestionPosition", 0);
    }

    public void setPwdQuestionPosition(int value) {
        prefs.edit().putInt("pwdQuestionPosition", value).apply();
    }

    public boolean getPwdSetOk() {
        return prefs.getBoolean("pwdSetOk", false);
    }

    public void setPwdSetOk(boolean value) {
        prefs.edit().putBoolean("pwdSetOk", value).apply();
    }

    public void setQuestionSet(boolean value) {
        prefs.edit().putBoolean("questionSet", value).apply();
    }

    public boolean getRecordBtnClick() {
        return prefs.getBoolean("recordBtnClick", false);
    }

    public void setRecordBtnClick(boolean value) {
        prefs.edit().putBoolean("recordBtnClick", value).apply();
    }

    /**
     * Defaults to 0 when no region has been stored.
     */
    public int getRegionCode() {
        return prefs.getInt("regionCode", 0);
    }

    public void setRegionCode(int value) {
        prefs.edit().putInt("regionCode", value).apply();
    }

    public boolean getRememberSwitch() {
        return prefs.getBoolean("rememberSwitch", false);
    }

    public String getSavePatternPassword() {
        return prefs.getString("savePatternPassword", "");
    }

    public void setSavePatternPassword(String value) {
        prefs.edit().putString("savePatternPassword", value).apply();
    }

    public String getSavedTags() {
        return prefs.getString("savedTags", "");
    }

    public boolean isSecondPromoEnabled() {
        return prefs.getBoolean("secondPromoEnabled", false);
    }

    public void setSecondPromoEnabled(boolean value) {
        prefs.edit().putBoolean("secondPromoEnabled", value).apply();
    }

    /**
     * Reads the "firstSplashShown" key that setFirstSplashShown writes.
     */
    public boolean hasSeenSplash() {
        return prefs.getBoolean("firstSplashShown", false);
    }

    public int getSelectColorPosition() {
        return prefs.getInt("selectColorPosition", 0);
    }

    public void setSelectColorPosition(int value) {
        prefs.edit().putInt("selectColorPosition", value).apply();
    }

    public int getSettingsDate() {
        return prefs.getInt("settingsDate", 0);
    }

    public void setSettingsDate(int value) {
        prefs.edit().putInt("settingsDate", value).apply();
    }

    public void setSettingsLanguage(int value) {
        prefs.edit().putInt("settingsLanguage", value).apply();
    }

    /**
     * Defaults to 0. In ColorConstants.localeMap, 0 has no entry and follows the device, and 1
     * maps to English.
     */
    public int getSettingsLanguage() {
        return prefs.getInt("settingsLanguage", 0);
    }

    public boolean getSeventyOff() {
        return prefs.getBoolean("seventyOff", false);
    }

    public void setSeventyOff(boolean value) {
        prefs.edit().putBoolean("seventyOff", value).apply();
    }

    public boolean getShowCreateGuide() {
        return prefs.getBoolean("showCreateGuide", false);
    }

    public boolean getShowFaceBookDialog() {
        return prefs.getBoolean("showFaceBookDialog", false);
    }

    public void setShowMedalEnter(boolean value) {
        prefs.edit().putBoolean("showMedalEnter", value).apply();
    }

    public boolean getShowSecondRate() {
        return prefs.getBoolean("showSecondRate", false);
    }

    public void setShowSidebarCalendarRed(boolean value) {
        prefs.edit().putBoolean("showSidebarCalendarRed", value).apply();
    }

    public boolean getShowWelcom() {
        return prefs.getBoolean("showWelcom", false);
    }

    public boolean hasShownBubble() {
        return prefs.getBoolean("shownBubble", false);
    }

    public boolean getSiderMedalRed() {
        return prefs.getBoolean("siderMedalRed", false);
    }

    public boolean isSplashSkipped() {
        return prefs.getBoolean("splashSkipped", false);
    }

    public boolean getSplashSwitch() {
        return prefs.getBoolean("splashSwitch", false);
    }

    public boolean getStillShowChristmas() {
        return prefs.getBoolean("stillShowChristmas", false);
    }

    public boolean getStillShowNewyear() {
        return prefs.getBoolean("stillShowNewyear", false);
    }

    public String getSymbleMon30() {
        return prefs.getString("symbleMon30", "");
    }

    public long getSymbleUmn30() {
        return prefs.getLong("symbleUmn30", 0L);
    }

    public boolean getSyncAutoSwitch() {
        return prefs.getBoolean("syncAutoSwitch", false);
    }

    public void setSyncAutoSwitch(boolean value) {
        prefs.edit().putBoolean("syncAutoSwitch", value).apply();
    }

    public void setSyncBannerShowTime(long value) {
        prefs.edit().putLong("syncBannerShowTime", value).apply();
    }

    public boolean getSyncClick() {
        return prefs.getBoolean("syncClick", false);
    }

    public void setSyncClick(boolean value) {
        prefs.edit().putBoolean("syncClick", value).apply();
    }

    public String getTags() {
        return prefs.getString("tags", "");
    }

    public void setTags(String value) {
        prefs.edit().putString("tags", value).apply();
    }

    /**
     * ColorConstants.isDarkTheme treats 1 as dark and 2 as following the system; 0, the default,
     * is light. For example, with state 2 and a UI mode of 33 the theme is dark, while state 2
     * with any other mode is light.
     */
    public int getThemeState() {
        return prefs.getInt("themeState", 0);
    }

    /**
     * Accepts any int. isDarkTheme reads every value other than 1, and 2 under UI mode 33, as
     * light.
     */
    public void setThemeState(int value) {
        prefs.edit().putInt("themeState", value).apply();
    }

    public boolean getTimeAutoBackupDialog() {
        return prefs.getBoolean("timeAutoBackupDialog", false);
    }

    public void setTimeAutoBackupDialog(boolean value) {
        prefs.edit().putBoolean("timeAutoBackupDialog", value).apply();
    }

    public long getTimeBackupLastTime() {
        return prefs.getLong("timeBackupLastTime", 0L);
    }

    public void setTimeBackupLastTime(long value) {
        prefs.edit().putLong("timeBackupLastTime", value).apply();
    }

    /**
     * Shares this key with setBackupNotificationShown, so either setter changes what this returns.
     */
    public boolean getTimeBackupNotification() {
        return prefs.getBoolean("timeBackupNotification", false);
    }

    public void setTimeBackupNotification(boolean value) {
        prefs.edit().putBoolean("timeBackupNotification", value).apply();
    }

    public boolean getTimeClickRateNow() {
        return prefs.getBoolean("timeClickRateNow", false);
    }

    public boolean getTimeDiscountShowed() {
        return prefs.getBoolean("timeDiscountShowed", false);
    }

    /**
     * The timeEdit*Red values are stored as int, while timeHomeBackupRed is a boolean. Reading a
     * key with the wrong typed getter throws ClassCastException.
     */
    public int getTimeEditBgRed() {
        return prefs.getInt("timeEditBgRed", 0);
    }

    public void setTimeEditBgRed(int value) {
        prefs.edit().putInt("timeEditBgRed", value).apply();
    }

    public int getTimeEditEmojiRed() {
        return prefs.getInt("timeEditEmojiRed", 0);
    }

    public void setTimeEditEmojiRed(int value) {
        prefs.edit().putInt("timeEditEmojiRed", value).apply();
    }

    public int getTimeEditFontRed() {
        return prefs.getInt("timeEditFontRed", 0);
    }

    public void setTimeEditFontRed(int value) {
        prefs.edit().putInt("timeEditFontRed", value).apply();
    }

    public int getTimeEditPicRed() {
        return prefs.getInt("timeEditPicRed", 0);
    }

    public void setTimeEditPicRed(int value) {
        prefs.edit().putInt("timeEditPicRed", value).apply();
    }

    public int getTimeEditRecRed() {
        return prefs.getInt("timeEditRecRed", 0);
    }

    public void setTimeEditRecRed(int value) {
        prefs.edit().putInt("timeEditRecRed", value).apply();
    }

    public int getTimeEditSketchRed() {
        return prefs.getInt("timeEditSketchRed", 0);
    }

    public void setTimeEditSketchRed(int value) {
        prefs.edit().putInt("timeEditSketchRed", value).apply();
    }

    public int getTimeEditSketchRedAlt() {
        return prefs.getInt("timeEditSketchRedAlt", 0);
    }

    public void setTimeEditSketchRedAlt(int value) {
        prefs.edit().putInt("timeEditSketchRedAlt", value).apply();
    }

    public boolean getTimeFamilyAppRed() {
        return prefs.getBoolean("timeFamilyAppRed", false);
    }

    public void setTimeFamilyAppRed(boolean value) {
        prefs.edit().putBoolean("timeFamilyAppRed", value).apply();
    }

    public boolean getTimeHomeBackupDialog() {
        return prefs.getBoolean("timeHomeBackupDialog", false);
    }

    public void setTimeHomeBackupDialog(boolean value) {
        prefs.edit().putBoolean("timeHomeBackupDialog", value).apply();
    }

    public boolean getTimeHomeBackupRed() {
        return prefs.getBoolean("timeHomeBackupRed", false);
    }

    public void setTimeHomeBackupRed(boolean value) {
        prefs.edit().putBoolean("timeHomeBackupRed", value).apply();
    }

    /**
     * An int, unlike the boolean timeHomeBackupDialog and timeHomeShareDialog keys, so it can hold
     * a count rather than a yes/no.
     */
    public int getTimeHomeLockDialog() {
        return prefs.getInt("timeHomeLockDialog", 0);
    }

    public void setTimeHomeLockDialog(int value) {
        prefs.edit().putInt("timeHomeLockDialog", value).apply();
    }

    public boolean getTimeHomeShareDialog() {
        return prefs.getBoolean("timeHomeShareDialog", false);
    }

    public void setTimeHomeShareDialog(boolean value) {
        prefs.edit().putBoolean("timeHomeShareDialog", value).apply();
    }

    public boolean getTimeSecondRateDialog() {
        return prefs.getBoolean("timeSecondRateDialog", false);
    }

    public void setTimeSecondRateDialog(boolean value) {
        prefs.edit().putBoolean("timeSecondRateDialog", value).apply();
    }

    /**
     * This class has no getter for "timeVip02"; it is a different key from timeVip2.
     */
    public void setTimeVip02(long value) {
        prefs.edit().putLong("timeVip02", value).apply();
    }

    public long getTimeVip03() {
        return prefs.getLong("timeVip03", 0L);
    }

    public void setTimeVip03(long value) {
        prefs.edit().putLong("timeVip03", value).apply();
    }

    public long getTimeVip1() {
        return prefs.getLong("timeVip1", 0L);
    }

    public void setTimeVip1(long value) {
        prefs.edit().putLong("timeVip1", value).apply();
    }

    public long getTimeVip2() {
        return prefs.getLong("timeVip2", 0L);
    }

    public void setTimeVip2(long value) {
        prefs.edit().putLong("timeVip2", value).apply();
    }

    /**
     * The timeVip2Showed and timeVip3Showed flags have no setter in this class, so they read false
     * until written through another editor of the same file.
     */
    public boolean getTimeVip2Showed() {
        return prefs.getBoolean("timeVip2Showed", false);
    }

    public boolean getTimeVip3Showed() {
        return prefs.getBoolean("timeVip3Showed", false);
    }

    public long getTimeVipAfter9() {
        return prefs.getLong("timeVipAfter9", 0L);
    }

    public void setTimeVipAfter9(long value) {
        prefs.edit().putLong("timeVipAfter9", value).apply();
    }

    public int getTueCount() {
        return prefs.getInt("tueCount", 0);
    }

    public void setTueCount(int value) {
        prefs.edit().putInt("tueCount", value).apply();
    }

    public int getUpdateState() {
        return prefs.getInt("updateState", 0);
    }

    public boolean getVipHasShowed() {
        return prefs.getBoolean("vipHasShowed", false);
    }

    public void setVipHasShowed(boolean value) {
        prefs.edit().putBoolean("vipHasShowed", value).apply();
    }

    /**
     * This class has no setter for this key, so it reads 0L unless written through another editor
     * of the same file.
     */
    public long getVipHasShowedTime() {
        return prefs.getLong("vipHasShowedTime", 0L);
    }

    public int getVipPageShow() {
        return prefs.getInt("vipPageShow", 0);
    }

    public void setVipPageShow(int value) {
        prefs.edit().putInt("vipPageShow", value).apply();
    }

    /**
     * Read back by getVipReverse at the end of this class.
     */
    public void setVipReverse(boolean value) {
        prefs.edit().putBoolean("vipReverse", value).apply();
    }

    public boolean isWelcomeShown() {
        return prefs.getBoolean("welcomeShown", false);
    }

    public void setWelcomeShown(boolean value) {
        prefs.edit().putBoolean("welcomeShown", value).apply();
    }

    public long getWidgetBannerShowTime() {
        return prefs.getLong("widgetBannerShowTime", 0L);
    }

    public void setWidgetBannerShowTime(long value) {
        prefs.edit().putLong("widgetBannerShowTime", value).apply();
    }

    public void setWidgetClick(boolean value) {
        prefs.edit().putBoolean("widgetClick", value).apply();
    }

    public boolean getWidgetNotifySwitch() {
        return prefs.getBoolean("widgetNotifySwitch", false);
    }

    public String getYearPrice() {
        return prefs.getString("yearPrice", "");
    }

    public String getYearPriceDiscount() {
        return prefs.getString("yearPriceDiscount", "");
    }

    public String getYearPriceDiscount10() {
        return prefs.getString("yearPriceDiscount10", "");
    }

    public String getYearPriceDiscount30() {
        return prefs.getString("yearPriceDiscount30", "");
    }

    public String getYearPriceOriginDouble() {
        return prefs.getString("yearPriceOriginDouble", "");
    }

    /** When the last home prompt dialog was shown (0 = never). */
    public long getLastPromptTime() {
        return prefs.getLong("lastPromptTime", 0L);
    }

    public void setLastPromptTime(long value) {
        prefs.edit().putLong("lastPromptTime", value).apply();
    }

    /**
     * Sets one of the three flags read by getHasSubscribe. Setting any one of them true makes
     * getHasSubscribe return true.
     */
    public void setHasLifetime(boolean value) {
        prefs.edit().putBoolean("hasLifetime", value).apply();
    }

    public void setHasMSubscribe(boolean value) {
        prefs.edit().putBoolean("hasMSubscribe", value).apply();
    }

    public void setHasYSubscribe(boolean value) {
        prefs.edit().putBoolean("hasYSubscribe", value).apply();
    }

    // b-more: setters of the settings, backup and paywall screens

    public void setAppNotificationSwitch(boolean value) {
        // Also changes isNotificationsEnabled, which reads this same key.
        prefs.edit().putBoolean("appNotificationSwitch", value).apply();
    }

    public void setBackupImageQuality(boolean value) {
        prefs.edit().putBoolean("backupImageQuality", value).apply();
    }

    public void setBackupImageQualityL(boolean value) {
        prefs.edit().putBoolean("backupImageQualityL", value).apply();
    }

    public void setChecklistSort(boolean value) {
        prefs.edit().putBoolean("checklistSort", value).apply();
    }

    public void setClipboardSwitch(boolean value) {
        prefs.edit().putBoolean("clipboardSwitch", value).apply();
    }

    public void setRememberSwitch(boolean value) {
        prefs.edit().putBoolean("rememberSwitch", value).apply();
    }

    public void setSplashSwitch(boolean value) {
        prefs.edit().putBoolean("splashSwitch", value).apply();
    }

    public void setWidgetNotifySwitch(boolean value) {
        prefs.edit().putBoolean("widgetNotifySwitch", value).apply();
    }

    /**
     * Pairs with getBackupLocaled, which reads "backupLocaled".
     */
    public void setBackupLocaled(boolean value) {
        prefs.edit().putBoolean("backupLocaled", value).apply();
    }

    public void setStillShowNewyear(boolean value) {
        prefs.edit().putBoolean("stillShowNewyear", value).apply();
    }

    /**
     * Pairs with isClipboardEnabled. It is a separate key from clipboardSwitch, so the two flags
     * can differ.
     */
    public void setClipboardEnabled(boolean value) {
        prefs.edit().putBoolean("clipboardEnabled", value).apply();
    }

    public boolean isRated() {
        return prefs.getBoolean("rated", false);
    }

    public void setRated(boolean value) {
        prefs.edit().putBoolean("rated", value).apply();
    }

    /**
     * Paired with getSymbleUmn, just as symbleMon30 is paired with symbleUmn30. This class has no
     * setter for either key.
     */
    public String getSymbleMon() {
        return prefs.getString("symbleMon", "");
    }

    /** The discounted yearly price in micros, paired with getSymbleMon (as symbleUmn30 with symbleMon30). */
    public long getSymbleUmn() {
        return prefs.getLong("symbleUmn", 0L);
    }

    public String getLifetimePrice() {
        return prefs.getString("lifetimePrice", "");
    }

    public String getYearrFake() {
        return prefs.getString("yearrFake", "");
    }

    public String getLifetime1Fake() {
        return prefs.getString("lifetime1Fake", "");
    }

    /**
     * Like the other cached price strings here, this has no setter in this class and returns the
     * default while the key is absent.
     */
    public String getYearPrice30() {
        return prefs.getString("yearPrice30", "");
    }

    public String getLifetimePrice30() {
        return prefs.getString("lifetimePrice30", "");
    }

    /**
     * Reads the "vipReverse" key written by setVipReverse.
     */
    public boolean getVipReverse() {
        return prefs.getBoolean("vipReverse", false);
    }
}
