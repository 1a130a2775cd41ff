/*
 * Settings screen for the app lock, made up of a passcode, an app-lock switch and a fingerprint
 * switch, all stored in the SettingsHelper config. loadPasswordState sets isPasswordSet when
 * either a passcode or a pattern is stored. updateTextColors then mutes and disables both switches
 * while neither exists. Both switches share one listener, and code that changes a switch goes
 * through setSwitchCheckedSilently so the listener is not re-entered. Turning the lock off or
 * clearing the passcode first shows DialogLockFragment and acts only in its callback. Clearing
 * also removes category locks and marks a local sync change, and onDestroy uploads the user
 * config.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.ActivityLockBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.setpw.DialogSetPwdKt;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import app.events.CategoryHolder;
import app.sync2.SyncStateStore;
import app.sync2.UserConfigSyncHelper;
import app.util3.FingerprintUtils;
import app.util3.VipHelper;

import com.galtetix.notelist.BR;

public class LockActivity extends BaseNoteActivity {

    private States states;
    private CategoryDataRefreshMessages refreshMessages;
    /**
     * True when a passcode or a pattern is stored; it drives the enabled state of both switches
     * and which dialog type is opened.
     */
    private boolean isPasswordSet;
    private ActivityLockBinding binding;
    private SettingConfig settingConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons are used only when the app is not in dark mode.
        ImmersionBar.with(this)
                .statusBarDarkFont(!SettingsHelper.ThemeSettings.isDarkModeActive())
                .init();
        settingConfig = SettingsHelper.INSTANCE.getConfig();
        binding = (ActivityLockBinding) getBinding();
        // Must run before initView, which reads isPasswordSet to set text colors and switch
        // enablement.
        loadPasswordState();
        initView();
        tintBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uploads the user config once, when leaving the screen, covering every lock change made
        // here.
        UserConfigSyncHelper.getInstance().uploadUserConfig();
    }
    private boolean isUserChange = true;
    /**
     * A single listener instance is shared by both switches; setSwitchCheckedSilently re-attaches
     * this exact instance after a programmatic change.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = (compoundButton, value) -> {
        onSwitchChanged(compoundButton, value);
    };

    private void onSwitchChanged(CompoundButton compoundButton, boolean value) {
        Log.i("---", "------isUserChange--------" + isUserChange);
        // Switch events are ignored whenever isUserChange is false.
        if (isUserChange == false) {
            return;
        }
        int id = compoundButton.getId();
        if (id == R.id.app_lock_switch) {//App锁开关切换
            Log.i("---", "-------onLockAPPChange-------" + compoundButton.isEnabled());
            // The enabled check matters because updateTextColors disables the switch when no
            // passcode is stored.
            if (compoundButton.isEnabled()) {
                onAppLockToggled(value);
            }
        } else if (id == R.id.enable_fingerprint_switch) {
            Log.i("---", "-------onFingerChange-------");
            setFingerprintEnabled(value);
        }
    }

    /**
     * Resets the in-memory flag and the UI first, then the stored lock settings and password, then
     * clears the lock on every category and marks the change for sync.
     */
    private void clearLock() {
        isPasswordSet = false;
        updateTextColors(true);
        setSwitchCheckedSilently(binding.enableFingerprintSwitch, false);
        setSwitchCheckedSilently(binding.appLockSwitch, false);
        settingConfig.setLockFinger(false);
        settingConfig.setLockApp(false);
        //清空设置的密码
        DialogSetPwdKt.clearPasswordSettings();
        syncCategoryData();

        SyncStateStore.getInstance().markLocalChange();
    }


    private void showClearPasscodeDialog() {
        // Only offered when a passcode exists. Dialog type 24 is used, clearLock runs on any
        // onResult without checking isSure, and cancelling does nothing.
        if (isPasswordSet) {
            DialogLockFragment fragment = DialogLockFragment.newInstance(LockActivity.this, 24);
            fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                @Override
                public void onResult(boolean isSure) {
                    clearLock();
                }

                @Override
                public void onCancel() {

                }
            });
            fragment.showInActivity();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        Log.i("---", "---------isSetPwd---------" + isPasswordSet);
        // The argument is inverted: updateTextColors receives true when no passcode exists.
        updateTextColors(!isPasswordSet);
        setSwitchCheckedSilently(binding.appLockSwitch, settingConfig.isLockApp());
        setSwitchCheckedSilently(binding.enableFingerprintSwitch, settingConfig.isLockFinger());
        // The fingerprint row is hidden entirely on devices where fingerprint is unavailable.
        if (!FingerprintUtils.isFingerprintAvailable()) {
            LinearLayout enableFingerLayout = findViewById(R.id.enable_fingerprint_layout);
            if (enableFingerLayout != null) enableFingerLayout.setVisibility(View.GONE);
        }
        View vipView = findViewById(R.id.note_vip);
        // The VIP badge is shown only when VIP features can be used and the user is not a VIP.
        if (VipHelper.canUseVip() && !VipHelper.getVip()) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }

    }

    /**
     * isSet true means no passcode is stored, since callers pass !isPasswordSet or true after
     * clearing. In that case titles and content are muted, both switches are disabled, and the
     * texts prompt to set a passcode; false restores normal colors, enables the switches and
     * offers to change the passcode.
     */
    private void updateTextColors(boolean isSet) {
        int colorBlack = ResourcesCompat.getColor(getResources(), R.color.white, null);
        int colorBlack3 = ResourcesCompat.getColor(getResources(), R.color.theme_text_black_third, null);
        int color_white3 = ResourcesCompat.getColor(getResources(), R.color.theme_text_white_third, null);
        int color_black4 = ResourcesCompat.getColor(getResources(), R.color.theme_text_black_fourth, null);
        int colorBlack2 = ResourcesCompat.getColor(getResources(), R.color.theme_text_black_primary, null);
        int colorTitle = 0;
        int colorContent = 0;
        // isDark picks the palette; in dark mode the content color is the same muted white in both
        // states.
        if (isDark) {
            colorTitle = isSet ? color_white3 : colorBlack;
            colorContent = isSet ? color_white3 : color_white3;
        } else {
            colorTitle = isSet ? color_black4 : colorBlack2;
            colorContent = isSet ? color_black4 : colorBlack3;
        }
        binding.appTitleTv.setTextColor(colorTitle);
        binding.enableFingerprintTv.setTextColor(colorTitle);
        binding.clearLockTv.setTextColor(colorTitle);
        binding.appContentTv.setTextColor(colorContent);
        binding.appLockSwitch.setEnabled(!isSet);
        binding.enableFingerprintSwitch.setEnabled(!isSet);
        if (isSet) {
            setTextFromResId(binding.changePasscode, R.string.set_password_title);
            setTextFromResId(binding.changePasscodeTv, R.string.set_passcode_first_to_enable_lock);
        } else {
            setTextFromResId(binding.changePasscode, R.string.change_passcode);
            setTextFromResId(binding.changePasscodeTv, R.string.passcode_has_already_set);
        }
    }


    /**
     * 加载密码设置状态
     */
    private void loadPasswordState() {
        String pwdPattern = settingConfig.getPatternPassword();
        boolean isEmpty = TextUtils.isEmpty(pwdPattern);
        Log.i("---", "---------111---------" + isEmpty);
        // A passcode counts as set if either the code or the pattern is non-empty; for example, an
        // empty code with a stored pattern still gives true.
        if (TextUtils.isEmpty(settingConfig.getPwdCode()) && TextUtils.isEmpty(settingConfig.getPatternPassword())) {
            isPasswordSet = false;
        } else {
            isPasswordSet = true;
        }
    }

    /**
     * 处理App锁开关切换
     *
     * @param isChecked 开关状态
     */
    private void onAppLockToggled(boolean isChecked) {
        if(isChecked) {
            // Without a passcode the switch is reverted to off silently and the setup dialog opens
            // with type 1, since isPasswordSet is false.
            if (!isPasswordSet) {
                setSwitchCheckedSilently(binding.appLockSwitch, false);
                showSetPasscodeDialog();
            } else {
                setAppLockEnabled(true);
                // With a passcode, the app-lock setting is saved, the app instance's lock state is
                // set to off, and a toast confirms.
                App.appInstance.setLockOn(false);
                Toast.makeText(this, R.string.app_lock_has_been_enabled, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Turning off snaps the switch back on until the type-23 dialog reports a result; only
            // onResult turns the lock off, and cancelling leaves it on.
            setSwitchCheckedSilently(binding.appLockSwitch, true);
            DialogLockFragment fragment = DialogLockFragment.newInstance(LockActivity.this, 23);
            fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                @Override
                public void onResult(boolean isSure) {
                    setAppLockEnabled(false);
                    setSwitchCheckedSilently(binding.appLockSwitch, false);
                    Toast.makeText(LockActivity.this, R.string.removed_app_lock, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {

                }
            });
            fragment.showInActivity();
        }
    }

    /**
     * Detaching the listener before setChecked keeps programmatic changes from reaching
     * onSwitchChanged and opening dialogs or writing settings.
     */
    private void setSwitchCheckedSilently(SwitchCompat checkBox, boolean value) {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(value);
        checkBox.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * 显示设置密码Dialog
     */
    private void showSetPasscodeDialog() {
        // Type 2 is used when a passcode already exists, and type 1 when none is stored.
        int fromType = isPasswordSet ? 2 : 1;
        DialogLockFragment fragment = DialogLockFragment.newInstance(LockActivity.this, fromType);
        fragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSure) {

            }

            @Override
            public void onCancel() {
                isPasswordSet = true;
                setSwitchCheckedSilently(binding.enableFingerprintSwitch, true);
                settingConfig.setLockFinger(true);
                updateTextColors(!isPasswordSet);
            }
        });
        fragment.show(getSupportFragmentManager(), "322");
        // The flag is written once: only while no passcode code is stored and the flag is not yet
        // set.
        if(TextUtils.isEmpty(settingConfig.getPwdCode()) && !settingConfig.isNoSetPasswordBuriedPoint()){
            settingConfig.setNoPasswordBuriedPoint(true);
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // ClickHandler is exposed to the layout as clickProxy, so onClick receives the clicked
        // view.
        return new DataBindingConfig(R.layout.activity_lock, BR.state, states)
                .addBindingParam(BR.clickProxy, new ClickHandler());
    }

    @Override
    protected void initViewModel() {
        states = getApplicationScopeViewModel(States.class);
        refreshMessages = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.setting_lock);
    }

    public class ClickHandler {
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.clear_lock) {
                showClearPasscodeDialog();
            } else if (viewId == R.id.change_passcode_layout) {
                // Changing the passcode requires login first, then VIP when VIP applies; only then
                // does the setup dialog open.
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginActivity.startLogin(LockActivity.this, "login");
                    return;
                }
                boolean canUseVip = VipHelper.canUseVip();
                if (canUseVip && !VipHelper.getVip()) {
                    //开通VIP
                    VipHelper.openPurchase(LockActivity.this);
                } else {
                    showSetPasscodeDialog();
                }
            }
        }
    }

    public static class States extends StateHolder {
    }

    private void setFingerprintEnabled(boolean enable) {
        SettingsHelper.INSTANCE.getConfig().setLockFinger(enable);
    }

    private void setAppLockEnabled(boolean enable) {
        SettingsHelper.INSTANCE.getConfig().setLockApp(enable);
    }

    private void setTextFromResId(TextView textView, int resId) {
        if (textView != null) {
            String wordText = getString(resId);
            textView.setText(wordText);
        }
    }

    private void syncCategoryData() {
        // The refresh message is sent with a new CategoryHolder whether the batch update succeeded
        // or not.
        NoteDataRequest.getInstance().clearAllLocks(new NoteDataRequest.BatchUpdateCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                refreshMessages.notifyResult(new CategoryHolder());
            }
        });
    }

}
