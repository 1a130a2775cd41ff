/*
 * Base for the app's note screens: before super.onCreate it reads the dark-mode setting and
 * applies the current theme style, then sets the status bar icon colour, sizes top_layout to the
 * status bar and wires the toolbar. Each activity is registered with AppConfigManager in onCreate
 * and removed in onDestroy. On every resume the app lock state is checked and LockAppActivity may
 * be opened. Subclasses supply the toolbar title and can switch the toolbar between a normal mode
 * with a popup "more" menu and a multi-select mode. Key dispatch swallows focus-search crashes.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.example.zhouwei.library.CustomPopWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.BaseActivity;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import app.log2.DisplayUtils;
import app.log2.FireflyLogger;

import notes.easy.android.mynotes.models.views.ToolbarView;

import app.util3.AppConfigManager;
import app.util3.CrashReporter;
import app.util3.SystemDarkMode;

public abstract class BaseNoteActivity extends BaseActivity implements ShowAdTagInterface {

    public enum ToolbarMode {
        TYPE_NORMAL,
        TYPE_SELECT_MODE
    }

    /**
     * Set from App.isSettingEnabled() by loadDarkMode, which onCreate calls first; false until
     * then.
     */
    public boolean isDark = false;

    /**
     * Stores the looked-up view in toolbar even when it is null, so later toolbar helpers do
     * nothing on layouts without toolbar_layout. The back button finishes the activity.
     */
    private void initToolbar(){
        ToolbarView toolbar = findViewById(R.id.toolbar_layout);
        this.toolbar = toolbar;
        if(toolbar != null) {
            toolbar.setToolbarTitle(getToolbarTitle());
            toolbar.setOnToolbarClickListener(new ToolbarView.OnToolbarClick() {
                @Override
                public void onBackClicked(View view) {
                    finish();
                }
            });
        }

    }

    public ToolbarView toolbar;

    public abstract String getToolbarTitle();

    public void tintBackButton(){
        if(toolbar != null){
            toolbar.blackAndWhiteBackBtn();
        }
    }

    /**
     * Runs only when shouldShowLock() holds and the config exists. It returns early, leaving the
     * app lock flag on, when neither a pattern nor a code is set or when the user is not logged
     * in. Otherwise it opens LockAppActivity. Every path that reaches the end clears the flag, so
     * later resumes skip the lock until the flag is set again.
     */
    public void checkAppLock() {
        if (shouldShowLock()) {
            SettingConfig setting = SettingsHelper.INSTANCE.getConfig();
            if (setting != null) {
                if (TextUtils.isEmpty(setting.getPatternPassword())
                        && TextUtils.isEmpty(setting.getPwdCode())) {
                    QLog.d(AppTag, "密码异常");
                    return;
                } else {
                    if(!UserInfoManager.getInstance().isLogin()) {
                        QLog.d(AppTag, "未登录不弹app锁");
                        return;
                    }
                    Intent intent = new Intent(this, LockAppActivity.class);
                    startActivity(intent);
                    // Zero enter and exit animations make the lock screen appear in place over the
                    // current page.
                    overridePendingTransition(0, 0);
                }
            }
        }
        App.appInstance.setLockOn(false);
    }

    public void loadDarkMode(){
        isDark = App.getInstance().isSettingEnabled();
        FireflyLogger.verbose("====isDark===" + isDark);
    }

    /**
     * Resizes top_layout to the navigation bar height rather than the status bar height; does
     * nothing when the layout has no top_layout.
     */
    public void adjustTopLayoutToNavBar(){
        View topView = findViewById(R.id.top_layout);
        if(topView != null){
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = SystemDarkMode.getNavigationBarHeight(this);
            Log.i("", "===navi height==== " + params.height);

            topView.setLayoutParams(params);
        }
    }

    public void adjustTopLayoutToStatusBar(){
        View topView = findViewById(R.id.top_layout);
        if(topView != null){
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = DisplayUtils.getStatusBarHeight();
            topView.setLayoutParams(params);
        }
    }

    /**
     * Dark status bar icons are used on light themes. onCreate passes this value to ImmersionBar,
     * and subclasses may override it.
     */
    public boolean shouldUseDarkStatusIcons(){
        return !SettingsHelper.ThemeSettings.isCurrentThemeDark();
    }

    /**
     * Normal mode shows only right button 0 with the more icon, and that button opens
     * showMoreMenu. Select mode resets the title to a count of 0 and shows three buttons. It sets
     * no click listeners, so button 0 keeps whatever listener it had before.
     */
    public void setToolbarMode(ToolbarMode mode){
        if(toolbar != null) {
            if(mode == ToolbarMode.TYPE_NORMAL){
                toolbar.setToolbarTitle(getToolbarTitle());
                toolbar.setToolbarRightBtn0Show(true);
                toolbar.setToolbarRightBtn0Res(R.drawable.ic_more);
                toolbar.setToolbarRightBtn1Show(false);
                toolbar.setToolbarRightBtn2Show(false);
                toolbar.setOnToolbarRight0ClickListener(new ToolbarView.OnToolbarRight0Click() {
                    @Override
                    public void onRight0Clicked(View view) {
                        Log.i("", "======param1View====");
                        showMoreMenu(view);
                    }
                });
            }else if(mode == ToolbarMode.TYPE_SELECT_MODE){
                toolbar.setToolbarTitle("0" + " " + getString(R.string.notes_selected));
                toolbar.setToolbarRightBtn0Show(true);
                toolbar.setToolbarRightBtn0Res(R.drawable.ic_select_all_black);
                toolbar.setToolbarRightBtn1Show(true);
                toolbar.setToolbarRightBtn1Res(R.drawable.ic_pop_unarchive);
                toolbar.setToolbarRightBtn2Show(true);
                toolbar.setToolbarRightBtn2Res(R.drawable.ic_trash);
            }
        }
    }

    /**
     * Both the app-wide lock flag and the isLockApp setting must be on.
     */
    public boolean shouldShowLock() {
        boolean showLock = App.appInstance.isLockOn()
                && SettingsHelper.INSTANCE.getConfig().isLockApp();
        FireflyLogger.verbose("showLock : " + showLock);
        return showLock;
    }

    /**
     * Positions the popup's top-left corner at (offsetX, bottom edge of the anchor) in screen
     * coordinates.
     */
    public void showMoreMenu(View anchor){

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int halfAnchorWidth = anchor.getWidth() / 2;
        int [] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorTop = location[1];
        int anchorHeight = anchor.getHeight();
        // Align the popup's right side with the screen edge, shifted left by half the anchor width
        int offsetX = (int)(ScreenUtils.getScreenWidth(this) - this.getResources().getDimension(R.dimen.pad_size_204dp)) - halfAnchorWidth;
        // An anchor at y = 100 that is 96 px tall gives offsetY = 196, so the menu opens directly
        // below it.
        int offsetY = anchorTop + anchorHeight;

        View contentView = mLayoutInflater.inflate(R.layout.dialog_popup_menu_more, null);

        contentView.findViewById(R.id.pop_listview).setOnClickListener(param -> { onPopListClick(param);});
        contentView.findViewById(R.id.pop_gridview).setOnClickListener(param -> { onPopGridClick(param);});
        contentView.findViewById(R.id.pop_select).setOnClickListener(param -> { onPopSelectClick(param);});
        contentView.findViewById(R.id.pop_sort).setOnClickListener(param -> { onPopSortClick(param);});

        new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, offsetX, offsetY);
    }

    public static void onPopListClick(View param){

    }

    public static void onPopGridClick(View param){

    }

    public static void onPopSelectClick(View param){

    }

    public static void onPopSortClick(View param){

    }


    @Override
    public boolean dispatchKeyEvent (KeyEvent event) {
        try {
            return super.dispatchKeyEvent(event);
        } catch (IllegalStateException e) {
            // Focus-search failures are reported and swallowed; anything else is rethrown
            String message = e.getMessage();
            if (message != null && message.contains("focus search")) {
                CrashReporter.reportCrash(e);
                // Returning true reports the key event as consumed, so it is not handled any
                // further.
                return true;
            }

            throw e;
        }
    }

    private static final String AppTag = "BaseNoteActivity";

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Dark mode and the theme are set before super.onCreate so the theme applies to views
        // created from that call onward.
        loadDarkMode();
        setTheme(SettingsHelper.ThemeSettings.getCurrentThemeStyleRes());
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(shouldUseDarkStatusIcons())
                .init();

        // Both look up views by id, so they need the layout set up in super.onCreate. They skip
        // silently when the ids are missing.
        adjustTopLayoutToStatusBar();
        initToolbar();

        // Paired with removeActivity in onDestroy, so AppConfigManager holds this activity only
        // between creation and destruction.
        AppConfigManager.getInstance().addActivity(this);

    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        AppConfigManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkAppLock tests shouldShowLock again itself; this outer check only avoids the call
        // when no lock is due.
        if (shouldShowLock()) {
            checkAppLock();
        }
    }

}
