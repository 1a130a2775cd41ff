/*
 * Shows an unlock screen and closes it once the user passes a PIN, pattern or fingerprint check.
 * onCreate runs init, which does three things in order: it makes the window draw edge to edge
 * behind a transparent status bar, it reads the saved codes to choose which of the two lock
 * layouts enters unlock mode, and it attaches listeners to both layouts. The success callbacks set
 * pinSetDone and call finish. The forgotten-password callbacks open a DialogLockFragment. While
 * unlocked is false, back presses go to handleBackPress and have no effect.
 */
package com.galtetix.notelist.ui.page.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout;
import com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.galtetix.notelist.BR;

public class LockAppActivity extends BaseNoteActivity {
    public SetPinPwdLayout pinPwdLayout;
    public SetPatternPwdLayout patternPwdLayout;

    public States mStates;

    public boolean pinSetDone = false;

    public boolean unlocked = false;
    public boolean lockSetupPending;

    /**
     * Gives other objects a way to call finish() on the enclosing activity.
     */
    public class FinishHandler {
        public void finishActivity() {
            finish();
        }
    }

    /**
     * LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content extend under the status bar,
     * and setFitsSystemWindows(true) on the decor view pads the content away from the system bars.
     */
    public final void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // A status bar colour only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
        // which the next line adds.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Must run after initView, because it calls into pinPwdLayout and patternPwdLayout, and both
     * stay null until initView assigns them.
     */
    public final void setupLockListeners() {
        pinPwdLayout.setOnPinSetPwdLayoutListener(new SetPinPwdLayout.PinSetPwdListener() {
            @Override
            public void onVerifyResult(boolean result) {
                // A false result returns without finishing, so the lock screen stays up; only a
                // true result marks the step done and closes the activity.
                if (!result) {
                    return;
                }
                pinSetDone = true;
                finish();
            }

            @Override
            public void onForgetPassword() {
                // The PIN path passes 11 to newInstance and the pattern path passes 12, and both
                // dialogs are shown under the same fragment tag.
                DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(LockAppActivity.this, 11);
                dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                    @Override
                    public void onResult(boolean result) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogLockFragment.show(getSupportFragmentManager(), "322");
            }

            @Override
            public void onPasswordInput(String password, boolean complete) {
            }

            // A fingerprint success ends the screen exactly as a correct PIN does.
            @Override
            public void onFingerprintSuccess() {
                pinSetDone = true;
                finish();
            }

            @Override
            public void onChangeToPattern() {
            }
        });
        patternPwdLayout.setSetPatternPwdListener(new SetPatternPwdLayout.SetPatternPwdListener() {
            @Override
            public void onPatternReset() {
            }

            @Override
            public void onPatternSubmitted(List<Integer> objects, boolean fingerInput) {
            }

            // A confirmed pattern closes the screen the same way the PIN and fingerprint paths do.
            @Override
            public void onUnlockConfirmed() {
                pinSetDone = true;
                finish();
            }

            @Override
            public void onForgetPassword() {
                DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(LockAppActivity.this, 12);
                dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
                    @Override
                    public void onResult(boolean result) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialogLockFragment.show(getSupportFragmentManager(), "322");
            }
        });
    }

    /**
     * Order matters here: window flags come first, then the view lookup and unlock-mode choice,
     * then the listeners that use the views found by the lookup.
     */
    public void init() {
        setupWindow();
        initView();
        setupLockListeners();
    }

    /**
     * When both a PIN code and a pattern are saved, the first branch wins and the pattern layout
     * is used. With only a PIN, the PIN layout is used. With neither, no layout is put into unlock
     * mode. StringUtils.isNotEmpty counts null and "" alike as empty.
     */
    public final void initView() {
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        pinPwdLayout = findViewById(R.id.pinSetPwdLayout);
        patternPwdLayout = findViewById(R.id.setPatternPwdLayout);
        if(StringUtils.isNotEmpty(config.getPwdCode()) && StringUtils.isNotEmpty(config.getPatternPassword())) {
            patternPwdLayout.showUnlockMode(this);
        } else if(StringUtils.isNotEmpty(config.getPwdCode())) {
            pinPwdLayout.showUnlockMode(this);
        } else if(StringUtils.isNotEmpty(config.getPatternPassword())) {
            patternPwdLayout.showUnlockMode(this);
        }

    }

    /**
     * Only when unlocked is true does back reach the default behaviour; otherwise handleBackPress
     * receives it and does nothing.
     */
    @Override
    public void onBackPressed() {
        if (unlocked) {
            super.onBackPressed();
            return;
        }
        handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public final void handleBackPress() {
        // Back navigation disabled - user must unlock
    }

    /**
     * Each time this screen returns to the foreground, it clears the app-wide lock flag held by
     * App.appInstance.
     */
    @Override
    public void onResume() {
        super.onResume();
        App.appInstance.setLockOn(false);
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Reports that this screen itself needs no lock check.
     */
    @Override
    public boolean shouldShowLock() {
        return false;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.archive);
    }

    public static class States extends StateHolder {
    }

    /**
     * mStates is passed as it stands, so it is null here unless initViewModel has already run.
     */
    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_lock_app,
                BR.stateVariable, mStates);
    }

    @Override
    public void initViewModel() {
        mStates = getActivityScopeViewModel(States.class);
    }
}
