package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.pridelor.libbase.qlog.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.ActionListener;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.billing.BillingHelper;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notes.pro.android.notepad.utils.ExifUtils;
import notes.pro.android.notepad.utils.FileUtils;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.NoteExportUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qnet.note.app.R;

public class MainActivity extends BaseActivity implements OnSharedPreferenceChangeListener,
        DialogHelper2.NoteSelectionListener, DialogHelper2.NavigationListener {
    public static Locale locale;
    public static MainActivity instance;
    public static boolean needsRefresh = false;
    public static long currentNoteId = 1;
    public static Note currentNote;
    public static long lastSyncTime = 0;
    @BindView(R.id.title_top)
    TextView titleTv;
    @BindView(R.id.tag_add)
    ImageView tagAddImg;
    @BindView(R.id.current_date)
    TextView dateOfToday;
    public static Category currentCategory;
    private NavigationDrawerFragment navigationDrawerFragment;
    private boolean isLoading = false;
    public boolean fontsPending = false;
    protected boolean categoriesCreated = false;
    public boolean calendarGuideVisible = false;

    private boolean adShownThisSession = false;
    private PopupWindow popupWindow = null;
    private UserConfig userConfig = UserConfig.instance.init(App.getAppContext());
    private long discountDays = 40;
    private long baseId = 100000001L;
    private ArrayList<String> stringList = new ArrayList<>();
    private List<Category> categoryList = new ArrayList<>();
    public String currentText = "";
    /**
     * Date(String) parses these in the device's local time zone.
     */
    private final Date holidayStartDate = new Date("2021/12/17 00:00:00");
    private final Date holidayEndDate = new Date("2021/12/25 23:59:59");
    private final Date holidayExpireDate = new Date("2021/12/29 00:00:00");

    private boolean canShowDialog() {
        // An ad dialog needs a free user, a network connection, at least one active note, no load
        // in progress and no ad yet this session.
        return (!isLoading && !adShownThisSession && !App.isPro() && NetworkUtils.isConnected(this) && DbHelper.getInstance().getNotesActiveSize() >= 1);
    }

    public void setTitle(String title) {
        QLog.i("MainActivityTAG", "setToolbarText : " + title);
        // A title equal to the app name shows as blank.
        if (getResources().getString(R.string.app_name).equals(title)) {
            titleTv.setText("");
        } else {
            titleTv.setText(title);
        }
    }

    private void loadFontConfig() {
        // Offline, neither the config nor the fonts are touched.
        if (NetworkUtils.isConnected(App.context)) {
            String json = ActionListener.getConfig("font_by_language");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    int version = object.getInt("version");
                    // The stored config is replaced only by a strictly newer version; an equal or
                    // older remote version keeps the stored one.
                    if (version > userConfig.getJsonVersion()) {
                        EventTracker.getInstance().logEvent("edit_tool_font_get_json");
                        userConfig.setJsonConfig(json);
                        userConfig.setJsonVersion(version);
                    }
                    // Fonts load whenever the list is still empty, whether or not the config just
                    // changed.
                    if (DetailFragment.fontList.size() == 0) {
                        loadFontsInBackground();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (DetailFragment.fontList.size() == 0) {
                    loadFontsInBackground();
                }
            }
        }
    }

    private void initLocale() {
        // Index 0 follows the device default locale; other indexes pick from the fixed locale
        // list.
        if (ScreenUtils.getInstance(this).getLanguageIndex() == 0) {
            locale = ScreenUtils.getDefaultLocale();
        } else {
            locale = ColorConstants.LOCALES.get(ScreenUtils.getInstance(this).getLanguageIndex());
        }
        // Runs only while the stored value is 0, so the locale-based default is written once and a
        // user's later choice is kept. Matching is by substring of the locale string, e.g. "ko_KR"
        // matches "ko". Locales matching none of these leave it at 0.
        if (locale != null && userConfig.getSettingsDate() == 0) {
            if (locale.toString().contains("zh") || locale.toString().contains("ko") || locale.toString().contains("ja")) {
                userConfig.setSettingsDate(6);
            } else if (locale.toString().contains("de")) {
                userConfig.setSettingsDate(5);
            } else if (locale.toString().contains("es")) {
                userConfig.setSettingsDate(3);
            } else if (locale.toString().contains("ms")) {
                userConfig.setSettingsDate(7);
            }
        }
    }

    private void loadFontsInBackground() {
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                loadFonts();
            }
        });
    }

    public void loadFonts() {
        String fontJson = userConfig.getJsonConfig();
        if (!TextUtils.isEmpty(fontJson)) {
            if (locale == null) {
                try {
                    JSONObject obj = new JSONObject(fontJson);
                    processFontArray(obj, "en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (locale.toString().contains("zh_")) {
                if ("zh_CN".equalsIgnoreCase(locale.toString())) {
                    parseFontJsonForLocale(fontJson, "zh_CN");
                } else {
                    parseFontJsonForLocale(fontJson, "zh_TW");
                }
            } else {
                // Other locales use the first two characters as the key, e.g. "pt_BR" gives "pt".
                if (!TextUtils.isEmpty(locale.toString()) && locale.toString().length() >= 2) {
                    parseFontJsonForLocale(fontJson, locale.toString().substring(0, 2));
                }
            }
            if (fontParsed.get()) {
                EventTracker.getInstance().logEvent("edit_tool_font_parse_json_OK");
            }
        } else {
            // With no stored config, the bundled asset is parsed with the same locale rules; any
            // read failure is swallowed and no fonts are processed.
            try {
                InputStream in = App.context.getAssets().open("local_fonts_test.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while (true) {
                    len = in.read(buffer);
                    if (len == -1) break;
                    out.write(buffer, 0, len);
                }
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String fontJsonFromFile = new String(out.toByteArray());
                if (!TextUtils.isEmpty(fontJsonFromFile)) {
                    JSONObject obj = null;
                    try {
                        if (locale == null) {
                            try {
                                obj = new JSONObject(fontJsonFromFile);
                                processFontArray(obj, "en");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (locale.toString().contains("zh_")) {
                            if ("zh_CN".equalsIgnoreCase(locale.toString())) {
                                parseFontJsonForLocale(fontJsonFromFile, "zh_CN");
                            } else {
                                parseFontJsonForLocale(fontJsonFromFile, "zh_TW");
                            }
                        } else {
                            if (!TextUtils.isEmpty(locale.toString()) && locale.toString().length() >= 2) {
                                parseFontJsonForLocale(fontJsonFromFile, locale.toString().substring(0, 2));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 根据语言解析字体库
     */
    private void parseFontJsonForLocale(String fontJson, String lang) {
        try {
            JSONObject obj = new JSONObject(fontJson);
            // A missing or non-array key makes getJSONArray throw rather than return null, so the
            // usual fallback to the "en" array happens in the catch block below, which parses the
            // JSON again.
            if (obj.getJSONArray(lang) != null) {
                processFontArray(obj, lang);
            } else {
                processFontArray(obj, "en");
            }
        } catch (JSONException e) {
            try {
                JSONObject obj1 = new JSONObject(fontJson);
                processFontArray(obj1, "en");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Written by the background font load and read after it.
     */
    private AtomicBoolean fontParsed = new AtomicBoolean(false);

    /**
     * Entries are parsed only to learn their preview image names. Nothing is kept here; for fonts
     * not bundled locally, any missing light or dark preview file in the font dir is downloaded. A
     * missing field throws and skips the rest of the array, while earlier downloads stay.
     */
    private void processFontArray(JSONObject obj, String lang) {
        JSONArray fontJsonArray = null;
        try {
            fontJsonArray = obj.getJSONArray(lang);
            if (fontJsonArray == null) return;
            if (fontJsonArray != null && fontJsonArray.length() == 0) {
                return;
            }
            for (int j = 0; j < fontJsonArray.length(); j++) {
                JSONObject server_font = fontJsonArray.getJSONObject(j);
                FontBean bean = new FontBean(server_font.getString("font_name"),
                        server_font.getString("pic_name"),
                        server_font.getString("pic_name_dark"),
                        server_font.getInt("order"),
                        server_font.getBoolean("vip"),
                        server_font.getBoolean("local"));
                if (!bean.isLocal()) {
                    File fileAvata = new File(ExifUtils.getFontDir().getAbsolutePath() + "/" + bean.getFontAvata());
                    File fileAvataDark = new File(ExifUtils.getFontDir().getAbsolutePath() + "/" + bean.getFontAvataDark());
                    if (!fileAvata.exists()) {
                        FileUtils.download(bean.getFontAvata());
                    }
                    if (!fileAvataDark.exists()) {
                        FileUtils.download(bean.getFontAvataDark());
                    }
                }
            }
            // Always true at this point because of the empty-array return above, so the flag is
            // set only after a non-empty array was walked without a parse error.
            if (fontJsonArray.length() > 0) {
                fontParsed.set(true);
            }
        } catch (JSONException e) {
            QLog.e("jsonTest", "default json to jsonArray error: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换
        // 横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                // 竖屏
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Both orientations re-run the list display with the current intent.
            showListIntent(getIntent(), false);
        }
    }

    private void initSettings() {
        // These are static, so they would otherwise carry values from an earlier activity
        // instance.
        DetailFragment.mLastCursorPos = 0;
        DetailFragment.mBackPressCount = 0;
        fontsPending = true;
        needsRefresh = false;
        DetailFragment.lastEditTime = 0;

        preferences.registerOnSharedPreferenceChangeListener(this);
        preferences.edit().putString("navigation", "Notes").apply();
        userConfig.setLastOpenTime(System.currentTimeMillis());
    }

    private void applyTheme() {
        // State 1 always uses h9; state 2 uses h9 only when the system theme mode reads 33;
        // anything else uses h8. Android applies setTheme only to views inflated after the call.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getThemeMode(App.context) == 33)) {
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
    }

    public int getNavigationPosition() {
        // 0 until the drawer fragment exists.
        return navigationDrawerFragment != null ? navigationDrawerFragment.getSelectPosition() : 0;
    }

    @Override
    public void setCalendarGuideVisible(boolean visible) {
        // The guide is marked as shown whether it is being shown or hidden.
        NoteExportUtils.markGuideShown(this);
        calendarGuideVisible = visible;
    }

    @Override
    public void showShareDiscountDialog(int discountExpire) {
        EventTracker.getInstance().logEvent("Shareapp_diacount_click");
        // 分享折扣
        BillingHelper helper = new BillingHelper(this);
        helper.showDiscountDialog(null, 0, discountExpire, "share_dialog_discount10");
    }

    private void handleIntentExtras(Intent intent) {
        if (intent != null) {
            // A missing extra reads as 0 and logs nothing.
            int daily_report = intent.getIntExtra("showDailyReminderClick", 0);
            if (daily_report == 1) {
                EventTracker.getInstance().logEvent("noti_daily_reminder1_click");
            } else if (daily_report == 2) {
                EventTracker.getInstance().logEvent("noti_daily_reminder2_click");
            } else if (daily_report == 3) {
                EventTracker.getInstance().logEvent("noti_daily_reminder3_click");
            } else if (daily_report == 4) {
                EventTracker.getInstance().logEvent("noti_daily_reminder4_click");
            }
            // Checked first because switching on a null String throws NullPointerException.
            if (intent.getStringExtra("week") != null) {
                String day = intent.getStringExtra("week");
                switch (day) {
                    // Saturday maps report 1..3 to events 2..4, Tuesday maps 0..3 to 1..4, and
                    // Friday logs only 0 and 3; other week values are ignored.
                    case "notification_sat":
                        int dailyReport = intent.getIntExtra("daily_report", 0);
                        if (dailyReport == 1) {
                            EventTracker.getInstance().logEvent("daily_notfi_sat2_click");
                        } else if (dailyReport == 2) {
                            EventTracker.getInstance().logEvent("daily_notfi_sat3_click");
                        } else if (dailyReport == 3) {
                            EventTracker.getInstance().logEvent("daily_notfi_sat4_click");
                        }
                        break;
                    case "notification_tue":
                        int dailyReport1 = intent.getIntExtra("daily_report", 0);
                        if (dailyReport1 == 0) {
                            EventTracker.getInstance().logEvent("daily_notfi_tue1_click");
                        } else if (dailyReport1 == 1) {
                            EventTracker.getInstance().logEvent("daily_notfi_tue2_click");
                        } else if (dailyReport1 == 2) {
                            EventTracker.getInstance().logEvent("daily_notfi_tue3_click");
                        } else if (dailyReport1 == 3) {
                            EventTracker.getInstance().logEvent("daily_notfi_tue4_click");
                        }
                        break;
                    case "notification_fri":
                        int dailyReport2 = intent.getIntExtra("daily_report", 0);
                        if (dailyReport2 == 0) {
                            EventTracker.getInstance().logEvent("daily_notfi_fri1_click");
                        } else if (dailyReport2 == 3) {
                            EventTracker.getInstance().logEvent("daily_notfi_fri4_click");
                        }
                        break;
                }
            }
        }
    }

    private void updateTodayDate() {
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date(System.currentTimeMillis()));
        // Day of month in the device time zone, without padding, e.g. "7".
        int today_day = cd.get(Calendar.DAY_OF_MONTH);
        dateOfToday.setText(today_day + "");
    }

    /**
     * The flag is cleared before the popup is posted to the decor view, so the popup is anchored
     * after the view is laid out.
     */
    private void scheduleCalendarGuide() {
        App.userConfig.setCalendarGuideDialogShow(false);
        getWindow().getDecorView().post(() -> {
            // 当View本身显示准备完成后再显示提示
            showCalendarGuideDialog();
        });
    }

    public void showCalendarGuideDialog() {
        QLog.i("MainActivityTAG", "lambda$showCalendarGuideDialog$13");

        int[] location = new int[2];
        tagAddImg.getLocationOnScreen(location);
        int titleBarHeight = location[1];
        int paddingToList = ScreenUtils.dpToPx(6);

        popupWindow = DialogHelper2.Companion.showTagPopup(tagAddImg, instance);
        // Closing the popup is what refreshes the tag icon.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateTagIcon();
            }
        });
    }

    public void updateTagIcon() {
        // The icon changes only while the homepage calendar view has not been clicked; otherwise
        // it is left as is.
        if (!App.userConfig.getIsHomepageCalendarViewClick()) {
            tagAddImg.setImageResource(R.drawable.g6);
        }
    }

    @Override
    public void finish() {
        QLog.i("MainActivityTAG", "MainActivity finish");
        // After finishing, only the dialog matching the lock state is closed: the lock dialog when
        // the lock is on, otherwise the set-password dialog. Nothing is closed if the list
        // fragment is not in the container.
        super.finish();
        Fragment fragment = findFragmentByClass(R.id.rn, ListFragment.class);
        if (fragment == null) {
            return;
        }
        if (ThemeUtils.LockUtils.isLockEnabled()) {
            DialogLockFragment lockDialog = ((ListFragment) fragment).getLockDialog();
            if (lockDialog != null) {
                lockDialog.dismissDialog();
            }
        } else {
            PasswordDialog setPwDialog = ((ListFragment) fragment).getSetPwDialog();
            if (setPwDialog != null) {
                setPwDialog.closeDialog();
            }
        }
    }
}
