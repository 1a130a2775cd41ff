/*
 * Gathers user settings behind typed getters and setters over three stores: the caching wrapper of
 * the default SharedPreferences, the default MMKV instance, and a separately named
 * SharedPreferences file opened on first use. List show and sort types are read once and then held
 * in fields, which their setters update along with the store. Several lock and password setters
 * mark a local change in SyncStateStore before saving. Password-related strings pass through
 * AesCipher on the way in and on the way out. Static methods reach MMKV directly and need no
 * instance, while a few fields only hold values in memory.
 */
package com.galtetix.notelist.ui.page.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.util.ScreenUtils;
import com.tencent.mmkv.MMKV;

import codec.StringListCodec;

import app.log2.AppContextHolder;

import app.log2.FireflyLogger;

import app.notes.AppVariant;

import app.notes.ProductConfig;

import app.sync2.SyncStateStore;

import app.util3.AesCipher;

import java.util.List;
import java.util.Locale;

public class SettingConfig {

  /**
   * 各设置项的 key
   */
  public static final String KEY_AUTO_LOCATE_NOTE = "auto_locate_note";

  public static final String KEY_AUTO_SORT_TODO = "auto_sort_todo";

  public static final String KEY_REFRESH_HOME_LIST = "refresh_home_list";

  public static final String KEY_TODO_TUTORIAL_SEEDED = "todo_tutorial_seeded";

  public static final String KEY_REMEMBER_BG = "remember_bg";

  public static final String KEY_SETTING_CLIP = "setting_clip";

  public static final String KEY_SETTING_NOTIFY_SHOW_ICON = "setting_notify_show_icon";

  public static final String KEY_SETTING_READING_SHOW_ICON = "setting_reading_show_icon";

  public static final String KEY_SETTING_LOGO_SHOW_ICON = "setting_logo_show_icon";

  public static final String KEY_CREATE_NOTE_TYPE = "create_note_type";

  public static final String KEY_UPLOAD_PIC_QUALITY = "upload_pic_quality";

  public static final String KEY_SETTING_DATE_TYPE = "setting_date_type";

  public static final String KEY_SETTING_DATE_START = "setting_date_start";

  public static final String KEY_SETTING_BACKGROUND = "setting_backgroud";

  public static final String KEY_EDITOR_IMAGE_MODE = "editor_image_mode";

  public static final String KEY_HIDE_DONE_TODO = "hide_done_todo";

  /**
   * Filled only by getPrefs and null until then.
   */
  public SharedPreferences prefs;

  public CachePreferences cachePrefs;

  /**
   * -1 means not yet loaded; getListShowType reads the store once and keeps the result here.
   */
  public int listShowType = -1;
  /**
   * Null until getListSortType loads it; setListSortType sets it directly.
   */
  public Constants.SortType sortType;

  public SettingConfig(Context context) {
    // Only the caching wrapper is built here; the other stores are reached on demand.
    cachePrefs = new CachePreferences(context);
  }

  public Locale getLocale() {
    // Selection 0 follows the system locale; any other value is used as an index into
    // ProductConfig.LOCALES, e.g. 2 returns the entry at index 2.
    if (getLanguageSelect() == 0) {
      return ScreenUtils.getSystemLocale();
    } else {
      return ProductConfig.LOCALES.get(getLanguageSelect());
    }
  }

  public int getLanguageSelect() {
    return cachePrefs.getInt("language_select", 0);
  }

  public void setListShowType(int type) {
    listShowType = type;
    // The field changes first, so the next getListShowType returns type without reading the store.
    cachePrefs.edit().putInt("key_list_show_type", type).apply();
  }

  public void setListSortType(Constants.SortType sortType) {
    this.sortType = sortType;
    cachePrefs.edit().putInt("key_list_sort_type", sortType.getValue()).apply();
  }

  public Integer getListShowType() {
    if (listShowType == -1) {
      // The resource integer gives the fallback, and a legacy expanded_view flag in the named file
      // overrides it: true gives 1 and false gives 2. A fallback of 0 becomes 1, so a resource
      // value of 0 with no flag falls back to 1. A stored key_list_show_type value always wins
      // over the fallback.
      int defaultValue = AppContextHolder.getAppContext().getResources()
          .getInteger(R.integer.random_view_select);
      SharedPreferences pref = getPrefs();
      if (pref.contains("expanded_view")) {
        defaultValue =
            pref.getBoolean("expanded_view", false) ? 1 : 2;
      }
      // Loaded once; a stored value changed later without setListShowType is not seen through this
      // getter.
      listShowType = cachePrefs.getInt("key_list_show_type", defaultValue == 0 ? 1 : defaultValue);
    }
    return listShowType;
  }

  public Constants.SortType getListSortType() {
    if (sortType == null) {
      // The fallback is custom order when AppVariant.isBianqianApp() is true, and descending
      // creation time otherwise.
      sortType = Constants.SortType.fromValue(cachePrefs.getInt("key_list_sort_type", (AppVariant.isBianqianApp() ? Constants.SortType.SORT_TYPE_CUSTOM :
          Constants.SortType.SORT_TYPE_CREATE_TIME_DESC).getValue()));
    }
    return sortType;
  }

  public final SharedPreferences getPrefs() {
    if (prefs == null) {
      // A named file apart from the default preferences behind cachePrefs, opened once with the
      // given mode flag and then reused.
      prefs = AppContextHolder.getAppContext()
          .getSharedPreferences("notes.pro.android.notepad_preferences", 4);
    }
    return prefs;
  }

  public int getDateTypeIndex() {
    // Maps the configured date type string to its index through SettingsHelper.DateFormatSettings.
    return SettingsHelper.DateFormatSettings
        .indexOfDateType(SettingsHelper.INSTANCE.getConfig().getDateType());
  }

  public final boolean isNoSetPasswordBuriedPoint() {
    return cachePrefs.getBoolean("noSetPasswordBuriedPoint", false);
  }

  public final void setNoPasswordBuriedPoint(boolean noPasswordBuriedPoint) {
    cachePrefs.edit().putBoolean("noSetPasswordBuriedPoint", noPasswordBuriedPoint).apply();
  }

  public boolean isShowingGuide() {
    // MMKV flags are written at once and bypass the cached preferences and their editor.
    return MMKV.defaultMMKV().decodeBool("showing_guide", false);
  }

  public void markShowingGuide() {
    MMKV.defaultMMKV().encode("showing_guide", true);
  }

  public void clearShowingGuide() {
    MMKV.defaultMMKV().encode("showing_guide", false);
  }

  // ============================== guide red start

  public boolean isMoreActionRed() {
    // The red marks default to true, so each one counts as pending until its clear method stores
    // false.
    return MMKV.defaultMMKV().decodeBool("more_action_red", true);
  }

  public void clearMoreActionRed() {
    MMKV.defaultMMKV().encode("more_action_red", false);
  }

  public boolean isBulletGuideRed() {
    return MMKV.defaultMMKV().decodeBool("bullet_guide_red", true);
  }

  public void clearBulletGuideRed() {
    MMKV.defaultMMKV().encode("bullet_guide_red", false);
  }

  public boolean isBgGuide() {
    // Unlike the red marks, this flag starts false and becomes true once markBgGuideShown runs.
    return MMKV.defaultMMKV().decodeBool("bg_guide", false);
  }

  public void markBgGuideShown() {
    MMKV.defaultMMKV().encode("bg_guide", true);
  }

  public boolean isBgGuideRed() {
    return MMKV.defaultMMKV().decodeBool("bg_guide_red", true);
  }

  public void clearBgGuideRed() {
    MMKV.defaultMMKV().encode("bg_guide_red", false);
  }

  // ============================== guide red end

  public boolean hasWritten() {
    return cachePrefs.getBoolean("has_write", false);
  }

  public void markHasWritten() {
    cachePrefs.edit().putBoolean("has_write", true).apply();
  }

  public boolean isLockApp() {
    return cachePrefs.getBoolean("setting_lock_app", false);
  }

  public void setLockApp(boolean open) {
    // The change is marked for sync before the value is written.
    SyncStateStore.getInstance().markLocalChange();
    // commit saves synchronously and its result is ignored. Through CacheEditor it also rewrites
    // every other cached entry.
    cachePrefs.edit().putBoolean("setting_lock_app", open).commit();
  }

  public boolean isLockFinger() {
    return cachePrefs.getBoolean("setting_lock_finger", false);
  }

  public void setLockFinger(boolean open) {
    SyncStateStore.getInstance().markLocalChange();
    // Same steps as setLockApp, but the save is asynchronous through apply.
    cachePrefs.edit().putBoolean("setting_lock_finger", open).apply();
  }

  public boolean isLockNote() {
    return cachePrefs.getBoolean("setting_lock_note", false);
  }

  public void setLockNote(boolean open) {
    SyncStateStore.getInstance().markLocalChange();
    cachePrefs.edit().putBoolean("setting_lock_note", open).commit();
  }

  /** The editor opens the keyboard on the focused block by itself (on unless turned off). */
  public boolean isAutoShowKeyboard() {
    return cachePrefs.getBoolean("key_auto_show_keyboard", true);
  }

  /** The editor keeps the cursor hidden when a block gains focus (off unless turned on). */
  public boolean isCursorHidden() {
    return cachePrefs.getBoolean("key_cursor_hidden", false);
  }

  /** The editor's paragraph spacing (SettingsHelper.EditorSettings). */
  public float getBrSpace() {
    return SettingsHelper.EditorSettings.getBrSpace();
  }

  public void setBgColors(List<String> colors) {
    // Only a list of exactly four colors is stored; null or any other size leaves the saved colors
    // unchanged.
    if (colors != null && colors.size() == 4) {
      MMKV.defaultMMKV().encode("bg_color", new StringListCodec().encode(colors));
    }
  }

  public List<String> getBgColors() {
    String bg_color = MMKV.defaultMMKV().decodeString("bg_color", "");
    return new StringListCodec().decode(bg_color);
  }

  public final void setPwdQuestionContent(String questionContent) {
    SyncStateStore.getInstance().markLocalChange();
    String decodeContent = AesCipher.encrypt(questionContent);
    if (TextUtils.isEmpty(decodeContent)) {
      FireflyLogger.debug("!! encrypt error !!");
    } else {
      questionContent = decodeContent;
    }
    cachePrefs.edit().putString("setting_pwd_question_content", questionContent)
        .apply();
  }

  public final String getPwdQuestionContent() {
    // A missing or empty value is returned as the empty default without decryption. An empty or
    // null decryption result is logged and returned as is.
    String pwdQuestionContent = cachePrefs.getString("setting_pwd_question_content", "");
    if (!TextUtils.isEmpty(pwdQuestionContent)) {
      pwdQuestionContent = AesCipher.decrypt(pwdQuestionContent);
      if (TextUtils.isEmpty(pwdQuestionContent)) {
        FireflyLogger.debug(" decrypt fail !!");
      }
    }
    return pwdQuestionContent;
  }

  public final void setPwdQuestionPosition(int index) {
    SyncStateStore.getInstance().markLocalChange();
    cachePrefs.edit().putInt("setting_pwd_question_position", index).apply();
  }

  public final int getPwdQuestionPosition() {
    return cachePrefs.getInt("setting_pwd_question_position", 0);
  }

  public final void setPatternPassword(String pw) {
    SyncStateStore.getInstance().markLocalChange();
    String s = AesCipher.encrypt(pw);
    if (TextUtils.isEmpty(s)) {
      FireflyLogger.error("!! encrypt error !!");
    } else {
      pw = s;
    }
    cachePrefs.edit().putString("setting_pattern_pwd", pw).apply();
  }

  public final String getPatternPassword() {
    // The default is null, so an unset pattern returns null; TextUtils.isEmpty treats null and
    // empty alike, so decryption is skipped in both cases.
    String pw = cachePrefs.getString("setting_pattern_pwd", null);
    if (!TextUtils.isEmpty(pw)) {
      pw = AesCipher.decrypt(pw);
      if (TextUtils.isEmpty(pw)) {
        FireflyLogger.debug(" decrypt fail !!");
      }
    }
    return pw;
  }

  public final void setPwdCode(String pwdCode) {
    String encrypt = AesCipher.encrypt(pwdCode);
    if (TextUtils.isEmpty(encrypt)) {
      FireflyLogger.error("!! encrypt error !!");
    } else {
      pwdCode = encrypt;
    }
    cachePrefs.edit().putString("setting_pwd_code", pwdCode).apply();
  }

  public final String getPwdCode() {
    String pwdCode = cachePrefs.getString("setting_pwd_code", "");
    if (!TextUtils.isEmpty(pwdCode)) {
      pwdCode = AesCipher.decrypt(pwdCode);
      if (TextUtils.isEmpty(pwdCode)) {
        FireflyLogger.error(" decrypt fail !!");
      }
    }
    return pwdCode;
  }

  public String getDateType() {
    // Date settings live in MMKV, and the default type comes from
    // SettingsHelper.DateFormatSettings.
    return MMKV.defaultMMKV().decodeString(KEY_SETTING_DATE_TYPE, SettingsHelper.DateFormatSettings.defaultDateType);
  }

  public String getDateStart() {
    return MMKV.defaultMMKV().decodeString(KEY_SETTING_DATE_START, "calendar_start_week_monday");
  }

  public boolean isNotifyShowIconSet() {
    // The static isNotifyShowIcon uses the same key string but reads MMKV, which is a separate
    // store.
    return cachePrefs.getBoolean("setting_notify_show_icon", true);
  }

  public boolean isNotifySwitch() {
    return cachePrefs.getBoolean("setting_notify_switch", false);
  }

  public boolean isDisabled() {
    // A constant false; no stored setting is read.
    return false;
  }

  public String getLanguage() {
    // A language name string, kept apart from the numeric language_select that getLocale uses.
    return cachePrefs.getString("setting_language", "Default");
  }

  public final long getRemindId() {
    // getLong matches only Long values, so an id stored as another type reads as 0.
    return cachePrefs.getLong("remind_id", 0L);
  }

  public final void setRemindId(long remindId) {
    cachePrefs.edit().putLong("remind_id", remindId).apply();
  }

  public final void setRingtoneName(String ringtoneName) {
    cachePrefs.edit().putString("rington_name", ringtoneName).apply();
  }

  public final String getRingtoneName() {
    return cachePrefs.getString("rington_name", "");
  }

  /** Reminder sound picked by the user; empty for the default ringtone. */
  public final String getRingtoneUri() {
    return cachePrefs.getString("rington_uri", "");
  }

  /** Version suffix of the current reminder notification channel. */
  public final long getChannelVersion() {
    // Reads 0 until a version has been saved with setChannelVersion.
    return cachePrefs.getLong("reminder_channel_version", 0L);
  }

  public final void setChannelVersion(long version) {
    cachePrefs.edit().putLong("reminder_channel_version", version).apply();
  }

  /**
   * Plain in-memory fields; this class never writes them to any store.
   */
  public String text;
  public String content;
  public long timestamp;

  public void setContent(String content) {
    this.content = content;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public String getContent() {
    return content;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setLanguageSelect(int num) {
    CachePreferences.CacheEditor edit = cachePrefs.edit();
    // The editor writes into the cache before apply, so getLocale sees the new selection at once.
    edit.putInt("language_select", num);
    edit.apply();
  }

  /**
   * Generic access for any key through the cached preferences; the getter returns the result boxed
   * as Boolean.
   */
  public void setPrefBoolean(String key, boolean value) {
    cachePrefs.edit().putBoolean(key, value).apply();
  }

  public Boolean getPrefBoolean(String key, boolean defValue) {
    return cachePrefs.getBoolean(key, defValue);
  }

  // -----------------------------------------------------------------------------

  public static boolean isRefreshHomeList() {
    // Static MMKV flags, each with its default given in its own call: auto-locate, clip and
    // notify-show-icon default to true, and the rest default to false.
    return MMKV.defaultMMKV().decodeBool(KEY_REFRESH_HOME_LIST, false);
  }

  public static void setRefreshHomeList(boolean refresh) {
    MMKV.defaultMMKV().encode(KEY_REFRESH_HOME_LIST, refresh);
  }

  public static boolean isAutoLocateNote() {
    return MMKV.defaultMMKV().decodeBool(KEY_AUTO_LOCATE_NOTE, true);
  }

  public static void setAutoLocateNote(boolean autoLocate) {
    MMKV.defaultMMKV().encode(KEY_AUTO_LOCATE_NOTE, autoLocate);
  }

  public static boolean isAutoSortTodo() {
    return MMKV.defaultMMKV().decodeBool(KEY_AUTO_SORT_TODO, false);
  }

  public static void setAutoSortTodo(boolean autoSort) {
    MMKV.defaultMMKV().encode(KEY_AUTO_SORT_TODO, autoSort);
  }

  public static boolean isRememberBg() {
    return MMKV.defaultMMKV().decodeBool(KEY_REMEMBER_BG, false);
  }

  public static void setRememberBg(boolean remember) {
    MMKV.defaultMMKV().encode(KEY_REMEMBER_BG, remember);
  }

  public static boolean isClipEnabled() {
    return MMKV.defaultMMKV().decodeBool(KEY_SETTING_CLIP, true);
  }

  public static void setClipEnabled(boolean enable) {
    MMKV.defaultMMKV().encode(KEY_SETTING_CLIP, enable);
  }

  public static boolean isNotifyShowIcon() {
    return MMKV.defaultMMKV().decodeBool(KEY_SETTING_NOTIFY_SHOW_ICON, true);
  }

  public static void setNotifyShowIcon(boolean show) {
    MMKV.defaultMMKV().encode(KEY_SETTING_NOTIFY_SHOW_ICON, show);
  }

  public static boolean isReadingShowIcon() {
    return MMKV.defaultMMKV().decodeBool(KEY_SETTING_READING_SHOW_ICON, false);
  }

  public static void setReadingShowIcon(boolean show) {
    MMKV.defaultMMKV().encode(KEY_SETTING_READING_SHOW_ICON, show);
  }

  public static boolean isLogoShowIcon() {
    return MMKV.defaultMMKV().decodeBool(KEY_SETTING_LOGO_SHOW_ICON, false);
  }

  public static void setLogoShowIcon(boolean show) {
    MMKV.defaultMMKV().encode(KEY_SETTING_LOGO_SHOW_ICON, show);
  }

  public static boolean isTodoTutorialSeeded() {
    return MMKV.defaultMMKV().decodeBool(KEY_TODO_TUTORIAL_SEEDED, false);
  }

  public static void setTodoTutorialSeeded(boolean seeded) {
    MMKV.defaultMMKV().encode(KEY_TODO_TUTORIAL_SEEDED, seeded);
  }

  public static boolean isHideDoneTodo() {
    return MMKV.defaultMMKV().decodeBool(KEY_HIDE_DONE_TODO, false);
  }

  public static void setHideDoneTodo(boolean hide) {
    MMKV.defaultMMKV().encode(KEY_HIDE_DONE_TODO, hide);
  }

  // -------------------------------------------------------------------------------------------

  public NewWidgetStyleBean widgetStyle;

  /**
   * Held only in memory, so it is null in each new SettingConfig until setWidgetStyle runs.
   */
  public NewWidgetStyleBean getWidgetStyle() {
    return widgetStyle;
  }

  public void setWidgetStyle(NewWidgetStyleBean widgetStyleBean) {
    widgetStyle = widgetStyleBean;
  }
}
