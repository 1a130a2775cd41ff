/*
 * Runs a settings screen for an app lock switch, a note lock switch and a fingerprint switch,
 * along with rows to set, change or clear a password. The constructor fixes nightMode and
 * passwordSet once. Every handler then reads and updates these fields, the stored UserConfig flags
 * and the widgets. onResume re-applies the stored flags through updateViews. Turning the app lock
 * off opens DialogLockFragment or PasswordDialog, chosen by ThemeUtils.LockUtils.isNightMode(),
 * while turning the note lock off always opens DialogLockFragment; in both, only the unlock
 * callback changes state. A confirmed note-lock clear starts a NoteLoadTask, and onEvent unlocks
 * notes and categories while the stored note lock flag is false.
 */
package notes.pro.android.notepad.ui.activities;

import android.graphics.Color;
import android.view.WindowManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.async.tasks.NoteLoadTask;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.dialog.ClearLockDialog;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.AppStateUtils;
import notes.pro.android.notepad.utils.LockSettings;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

import qnet.note.app.R;

import rx.Observable;
import rx.functions.Func1;

/**
 * Extends BaseActivity, from which it reads the navigation field in onResume and calls
 * setNavigation in onEvent. Most handlers are anonymous classes that reach back into these fields
 * through LockActivity.this.
 */
public final class LockActivity extends BaseActivity {
    /**
     * Set to the dialog's answer only around the code that turns the fingerprint switch off inside
     * the two clear-lock callbacks, then reset to false. Only that switch's listener reads it, so
     * it is false at every other moment.
     */
    boolean lockCleared;
    /**
     * Copy of the inherited navigation value taken in each onResume. onEvent hands it back to
     * setNavigation. It starts as the empty string from the constructor, until the first onResume
     * replaces it.
     */
    private String savedNavigation;
    /**
     * Computed once in the constructor and never recomputed here. It picks the activity theme, the
     * status bar color and most enabled or disabled text colors. setupToolbar runs its own copy of
     * the same test.
     */
    boolean nightMode;
    /**
     * Starts true when either pwdSetOk or patternPwdSetOk is stored. Each setPwdSucceed callback
     * that has a body sets it to true, and both clear-lock callbacks set it to false. It decides
     * whether a toggle asks for a new password or for an unlock.
     */
    boolean passwordSet;
    /**
     * Kept in a field so code can detach it, change the note lock switch silently and attach the
     * same instance again, as setNoteLockChecked and onNoteLockChanged do.
     */
    private CompoundButton.OnCheckedChangeListener noteLockListener;
    /**
     * Raw map from a boxed view id to the View that findViewById returned. findCachedView creates
     * it on first use and fills it.
     */
    private HashMap viewCache;
    /**
     * The app lock listener reattaches itself through this field after each silent change to
     * appLockSwitch, so the field must be assigned before the switch is first handed this
     * listener.
     */
    private CompoundButton.OnCheckedChangeListener appLockListener;
    /**
     * Null until setupSwitches runs. setNoteLockChecked does nothing while it is still null.
     */
    private Switch noteLockSwitch;
    /**
     * Persisted lock flags, taken from UserConfig.Companion.getInstance with the application
     * context. The theme state is read from the separate static App.userConfig.
     */
    UserConfig userConfig;
    /**
     * Simple class name, used as the QLog tag.
     */
    private final String tag = LockActivity.class.getSimpleName();
    /**
     * Runs before onCreate, so it uses App.getAppContext() rather than this activity. Theme state
     * 1 forces night mode. State 2 follows the system, and getUiMode returning 33 counts as night.
     * Any other state leaves nightMode false.
     */
    public LockActivity() {
        Context context = App.getAppContext();
        // Intrinsics.checkNotNullExpressionValue throws a NullPointerException carrying this
        // message if the value is null. The same check guards the later Kotlin-style lookups in
        // this class.
        Intrinsics.checkNotNullExpressionValue(context, "App.getAppContext()");
        this.userConfig = UserConfig.Companion.getInstance(context);
        boolean hasPassword = false;
        if (App.userConfig.getThemeState() == 1) {
            this.nightMode = true;
        } else if (App.userConfig.getThemeState() == 2) {
            App app = App.getAppContext();
            Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
            this.nightMode = ThemeUtils.getUiMode(app) == 33;
        }
        UserConfig userConfig2 = this.userConfig;
        // Either flag alone is enough. For example, pwdSetOk false with patternPwdSetOk true still
        // makes passwordSet true.
        if (userConfig2.getPwdSetOk() || userConfig2.getPatternPwdSetOk()) {
            hasPassword = true;
        }
        this.passwordSet = hasPassword;
        this.savedNavigation = "";
    }

    /**
     * Lets the layout extend under the status bar and makes the bar transparent. onCreate calls it
     * after setContentView and before StatusBarUtils.setStatusBarColor, so that later call runs
     * last.
     */
    private final void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // With fitsSystemWindows on the decor view, the system bar insets are applied as padding,
        // so content is not drawn beneath the bars despite the full-screen layout flags.
        decorView.setFitsSystemWindows(true);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        View decorView2 = window2.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView2, "window.decorView");
        decorView2.setSystemUiVisibility(1280);
        Window window3 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window3, "window");
        window3.setStatusBarColor(Color.TRANSPARENT);
        // setStatusBarColor needs this flag to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Attaches listeners to the note lock, app lock and fingerprint switches. initView calls it
     * after updateViews, which sets the app lock and fingerprint checked states while no listener
     * is attached yet. Those initial states therefore fire nothing.
     */
    private final void setupSwitches() {
        noteLockSwitch = (Switch) findViewById(R.id.switch_note_lock);
        final Switch appLockSwitch = findViewById(R.id.switch_app_lock);
        // Any locked note in the database forces the stored note lock flag on, even if it was
        // saved as off. For example, one locked note makes the switch below start checked.
        if (DbHelper.getInstance().getNotesLockedSize() > 0) {
            QLog.d(tag, "notesLockedSize > 0");
            userConfig.setNoteLockSwitch(true);
        }
        // Checked before noteLockListener is attached, so this initial state does not call
        // onNoteLockChanged.
        noteLockSwitch.setChecked(userConfig.getNoteLockSwitch());
        // Every user toggle of the note lock switch goes to onNoteLockChanged, which first reverts
        // the change and applies it only after confirmation.
        noteLockListener = (buttonView, isChecked) -> onNoteLockChanged(buttonView, isChecked);
        noteLockSwitch.setOnCheckedChangeListener(noteLockListener);
        // Covers three cases in order: no password yet, a password exists and the switch was
        // turned off, or a password exists and the switch was turned on.
        appLockListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Without a password the switch is pushed back off. It is turned on only by
                // appLockSwitch.setChecked(true) in a setPwdSucceed callback. This setChecked runs
                // with the listener attached, so when the switch was on it re-enters this method
                // with isChecked false, again in this branch.
                if (!LockActivity.this.passwordSet) {
                    appLockSwitch.setChecked(false);
                    // A non-VIP user with the lock feature flag enabled is shown BubbleHelper with
                    // a null config instead of any password dialog.
                    if (!App.isVip() && LockSettings.getInstance().isFeatureEnabled("lock")) {
                        BubbleHelper.show(LockActivity.this, (UserConfig) null, "Lock");
                    } else {
                        // The dialog class follows ThemeUtils.LockUtils.isNightMode(), not the
                        // nightMode field. Both dialogs get mode 1, and only setPwdSucceed has a
                        // body.
                        boolean nightStyle = ThemeUtils.LockUtils.isNightMode();
                        if (nightStyle) {
                            new DialogLockFragment(LockActivity.this, 1, new DialogLockFragment.OnUnlockStateInterface() {
                                @Override
                                public void unlockSucceed(boolean isFirstSet) {
                                }

                                @Override
                                public void setPwdSucceed() {
                                    // passwordSet must be true before the fingerprint switch is
                                    // checked below. Its listener stores isChecked && passwordSet,
                                    // so this order makes it store true rather than turning the
                                    // switch back off.
                                    LockActivity.this.passwordSet = true;
                                  LinearLayout layout1 = (LinearLayout) findCachedView(R.id.iu);
                                  if (layout1 != null) {
                                    layout1.setEnabled(true);
                                  }
                                    // Only this DialogLockFragment path enables the
                                    // change-password text. The PasswordDialog path below recolors
                                    // it but leaves its enabled state as it was.
                                    findViewById(R.id.tv_change_password).setEnabled(true);
                                    Switch fingerprintSwitch = (Switch) findCachedView(R.id.om);
                                    if (fingerprintSwitch != null) {
                                        fingerprintSwitch.setChecked(true);
                                    }
                                    // Fires appLockListener again with isChecked true. passwordSet
                                    // is already true, so the call takes the last branch, which
                                    // also stores setAppLock(true).
                                    appLockSwitch.setChecked(true);
                                    LockActivity.this.userConfig.setAppLock(true);
                                    LockActivity.this.userConfig.setEnableFingerprintSwitch(true);
                                    // Enabled captions take color so in night mode and bi
                                    // otherwise. The disabled state elsewhere uses sa or p4.
                                    if (LockActivity.this.nightMode) {
                                      TextView view = (TextView) findCachedView(R.id.iv);
                                      if (view != null) {
                                        view.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme)null));
                                      }
                                      TextView view1 = (TextView) findCachedView(R.id.oo);
                                      if (view1 != null) {
                                        view1.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme)null));
                                      }
                                      ((TextView) findViewById(R.id.tv_change_password)).setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme)null));
                                    } else {
                                      TextView view = (TextView) findCachedView(R.id.iv);
                                      if (view != null) {
                                        view.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme)null));
                                      }
                                      TextView view1 = (TextView) findCachedView(R.id.oo);
                                      if (view1 != null) {
                                        view1.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme)null));
                                      }
                                      ((TextView) findViewById(R.id.tv_change_password)).setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme)null));
                                    }
                                }
                            }).show(LockActivity.this.getSupportFragmentManager(), "322");
                        } else {
                            // Same steps as the fragment callback above, except tv_change_password
                            // is not enabled here, and setAppLock(true) is stored only through the
                            // listener call that appLockSwitch.setChecked(true) triggers.
                            new PasswordDialog(LockActivity.this, 1, new PasswordDialog.PasswordCallback() {
                                @Override
                                public void unlockSucceed(boolean unlockState) {
                                }

                                @Override
                                public void setPwdSucceed() {
                                    LockActivity.this.passwordSet = true;
                                   LinearLayout layout1 = (LinearLayout) findCachedView(R.id.iu);
                                   if (layout1 != null) {
                                     layout1.setEnabled(true);
                                   }
                                    Switch fingerprintSwitch = (Switch) findCachedView(R.id.om);
                                    if (fingerprintSwitch != null) {
                                        fingerprintSwitch.setChecked(true);
                                    }
                                    appLockSwitch.setChecked(true);
                                    LockActivity.this.userConfig.setEnableFingerprintSwitch(true);
                                    if (LockActivity.this.nightMode) {
                                      TextView view = (TextView) findCachedView(R.id.iv);
                                      if (view != null) {
                                        view.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme)null));
                                      }
                                      TextView view1 = (TextView) findCachedView(R.id.oo);
                                      if (view1 != null) {
                                        view1.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme)null));
                                      }
                                      ((TextView) findViewById(R.id.tv_change_password)).setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme)null));
                                    } else {
                                      TextView view = (TextView) findCachedView(R.id.iv);
                                      if (view != null) {
                                        view.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme)null));
                                      }
                                      TextView view1 = (TextView) findCachedView(R.id.oo);
                                      if (view1 != null) {
                                        view1.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme)null));
                                      }
                                      ((TextView) findViewById(R.id.tv_change_password)).setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme)null));
                                    }
                                }
                            }).show();
                        }
                        // Logged right after the dialog is shown, before the user has entered
                        // anything. The set event goes out once, because NoSetPasswordBuriedPoint
                        // is stored true the first time and later taps skip it.
                        if (!LockActivity.this.userConfig.getPwdSetOk() && !LockActivity.this.userConfig.getNoSetPasswordBuriedPoint()) {
                            LockActivity.this.userConfig.setNoSetPasswordBuriedPoint(true);
                            EventTracker.getInstance().logEvent("setting_lock_password_set");
                        }
                        // The change event fires whenever either password kind is missing. For
                        // example, pwdSetOk true with patternPwdSetOk false still logs it.
                        if (!LockActivity.this.userConfig.getPwdSetOk() || !LockActivity.this.userConfig.getPatternPwdSetOk()) {
                            EventTracker.getInstance().logEvent("setting_lock_password_change");
                        }
                    }
                } else if (!isChecked) {
                    // Keep the switch on until the user has unlocked
                    appLockSwitch.setOnCheckedChangeListener(null);
                    // The listener is detached so that this revert to on does not re-enter this
                    // method and run the last branch, which would store setAppLock(true) before
                    // any unlock.
                    appLockSwitch.setChecked(true);
                    appLockSwitch.setOnCheckedChangeListener(LockActivity.this.appLockListener);
                    boolean nightStyle = ThemeUtils.LockUtils.isNightMode();
                    if (nightStyle) {
                        // Mode 10 is passed and only unlockSucceed has a body. If the dialog ends
                        // without it, the switch stays on and the stored app lock flag is
                        // unchanged.
                        new DialogLockFragment(LockActivity.this, 10, new DialogLockFragment.OnUnlockStateInterface() {
                            @Override
                            public void setPwdSucceed() {
                            }

                            @Override
                            public void unlockSucceed(boolean isFirstSet) {
                                // Detached so that turning the switch off here does not reach the
                                // second branch again and open another unlock dialog.
                                appLockSwitch.setOnCheckedChangeListener(null);
                                appLockSwitch.setChecked(false);
                                appLockSwitch.setOnCheckedChangeListener(LockActivity.this.appLockListener);
                                LockActivity.this.userConfig.setAppLock(false);
                            }
                        }).show(LockActivity.this.getSupportFragmentManager(), "322");
                    } else {
                        // Same unlock flow as the fragment above, used when
                        // ThemeUtils.LockUtils.isNightMode() is false.
                        new PasswordDialog(LockActivity.this, 10, new PasswordDialog.PasswordCallback() {
                            @Override
                            public void setPwdSucceed() {
                            }

                            @Override
                            public void unlockSucceed(boolean unlockState) {
                                appLockSwitch.setOnCheckedChangeListener(null);
                                appLockSwitch.setChecked(false);
                                appLockSwitch.setOnCheckedChangeListener(LockActivity.this.appLockListener);
                                LockActivity.this.userConfig.setAppLock(false);
                            }
                        }).show();
                    }
                } else {
                    // A password exists and the user turned the switch on, so no dialog is needed.
                    // Only the stored flag changes.
                    LockActivity.this.userConfig.setAppLock(true);
                }
            }
        };
        appLockSwitch.setOnCheckedChangeListener(appLockListener);
        // findCachedView returns null when the layout has no view with this id. The fingerprint
        // listener is then never attached.
        Switch fingerprintSwitch = (Switch) findCachedView(R.id.om);
        if (fingerprintSwitch != null) {
            fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public final LockActivity owner;

                {
                    // owner is the enclosing activity. The listener body reads every field through
                    // it.
                    this.owner = LockActivity.this;
                }

                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    LockActivity activity = this.owner;
                    // The event name follows the transition, so an unchecked result is logged as
                    // on_off and a checked one as off_on.
                    if (!isChecked) {
                        EventTracker.getInstance().logEvent("setting_lock_fingerprint_on_off");
                    } else {
                        EventTracker.getInstance().logEvent("setting_lock_fingerprint_off_on");
                    }
                    // Without a password the switch cannot stay on. It is set back off, and its
                    // description text gets the disabled color, sa at night and p4 by day.
                    if (!activity.passwordSet) {
                        Switch fingerprint = (Switch) activity.findCachedView(R.id.om);
                        if (fingerprint != null) {
                            fingerprint.setChecked(false);
                        }
                        // lockCleared is true only inside a clear-lock result callback, between
                        // being set to isChecked and being reset. That suppresses this toast when the
                        // switch is turned off by code after a confirmed clear.
                        if (!activity.lockCleared) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.ta),
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (activity.nightMode) {
                            TextView textView = (TextView) activity.findCachedView(R.id.oo);
                            if (textView != null) {
                                textView.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.sa, (Resources.Theme) null));

                            }
                        } else {
                            TextView textView2 = (TextView) activity.findCachedView(R.id.oo);
                            if (textView2 != null) {
                                textView2.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.p4, (Resources.Theme) null));
                            }
                        }
                    }
                    // Stores the value this call received, or false while no password is set.
                    activity.userConfig.setEnableFingerprintSwitch(isChecked && activity.passwordSet);

                }
            });
        }
    }

    /**
     * Called for every user toggle of the note lock switch, with isChecked as the new state. The
     * change is undone at once. The new state reaches the switch only through setNoteLockChecked
     * in the confirmed branches.
     */
    private void onNoteLockChanged(CompoundButton buttonView, boolean isChecked) {
        // Revert the toggle; it is applied once the user has confirmed
        noteLockSwitch.setOnCheckedChangeListener(null);
        noteLockSwitch.setChecked(!isChecked);
      noteLockSwitch.setOnCheckedChangeListener(noteLockListener);
        // Without a password, this uses the same VIP and feature-flag gate as the app lock. No
        // analytics events are logged on this path.
        if (!passwordSet) {
            if (!App.isVip() && LockSettings.getInstance().isFeatureEnabled("lock")) {
                BubbleHelper.show(this, (UserConfig) null, "Lock");
            } else {
                boolean nightStyle = ThemeUtils.LockUtils.isNightMode();
                if (nightStyle) {
                    // Mode 1 asks for a new password. Only setPwdSucceed reacts, and closing the
                    // dialog leaves everything as it was.
                    new DialogLockFragment(LockActivity.this, 1, new DialogLockFragment.OnUnlockStateInterface() {
                        @Override
                        public void unlockSucceed(boolean isFirstSet) {
                        }

                        @Override
                        public void setPwdSucceed() {
                            // Marks a password present and stores setNoteLockSwitch(true). The
                            // switch itself was reverted above and is not set here, so it stays
                            // off on screen while the stored flag is true.
                            LockActivity.this.passwordSet = true;
                            LinearLayout layout1 = (LinearLayout) findCachedView(R.id.iu);
                            if (layout1 != null) {
                                layout1.setEnabled(true);
                            }
                            Switch fingerprintSwitch = (Switch) findCachedView(R.id.om);
                            if (fingerprintSwitch != null) {
                                fingerprintSwitch.setChecked(true);
                            }
                            LockActivity.this.userConfig.setNoteLockSwitch(true);
                            LockActivity.this.userConfig.setEnableFingerprintSwitch(true);
                            if (LockActivity.this.nightMode) {
                                TextView view = (TextView) findCachedView(R.id.iv);
                                if (view != null) {
                                    view.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                                }
                                TextView view1 = (TextView) findCachedView(R.id.oo);
                                if (view1 != null) {
                                    view1.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                                }
                            } else {
                                TextView view = (TextView) findCachedView(R.id.iv);
                                if (view != null) {
                                    view.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                                }
                                TextView view1 = (TextView) findCachedView(R.id.oo);
                                if (view1 != null) {
                                    view1.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                                }
                            }

                        }
                    }).show(LockActivity.this.getSupportFragmentManager(), "322");
                } else {
                    // Same callback as the DialogLockFragment branch, used when
                    // ThemeUtils.LockUtils.isNightMode() is false.
                    new PasswordDialog(LockActivity.this, 1, new PasswordDialog.PasswordCallback() {
                        @Override
                        public void unlockSucceed(boolean unlockState) {
                        }

                        @Override
                        public void setPwdSucceed() {
                            LockActivity.this.passwordSet = true;
                            LinearLayout layout1 = (LinearLayout) findCachedView(R.id.iu);
                            if (layout1 != null) {
                                layout1.setEnabled(true);
                            }
                            Switch fingerprintSwitch = (Switch) findCachedView(R.id.om);
                            if (fingerprintSwitch != null) {
                                fingerprintSwitch.setChecked(true);
                            }
                            LockActivity.this.userConfig.setNoteLockSwitch(true);
                            LockActivity.this.userConfig.setEnableFingerprintSwitch(true);
                            if (LockActivity.this.nightMode) {
                                TextView view = (TextView) findCachedView(R.id.iv);
                                if (view != null) {
                                    view.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                                }
                                TextView view1 = (TextView) findCachedView(R.id.oo);
                                if (view1 != null) {
                                    view1.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                                }
                            } else {
                                TextView view = (TextView) findCachedView(R.id.iv);
                                if (view != null) {
                                    view.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                                }
                                TextView view1 = (TextView) findCachedView(R.id.oo);
                                if (view1 != null) {
                                    view1.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                                }
                            }
                        }
                    }).show();
                }
            }
        } else if (!isChecked) {
            // Turning the note lock off with a password always uses DialogLockFragment in mode 10,
            // whatever isNightMode returns. Without unlockSucceed, nothing changes.
            new DialogLockFragment(LockActivity.this, 10, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void setPwdSucceed() {
                }

                @Override
                public void unlockSucceed(boolean isFirstSet) {
                    // The unlock can complete after the activity has started finishing. In that
                    // case ClearLockDialog is not shown and no state changes.
                    if (LockActivity.this.isFinishing()) {
                        return;
                    }
                    ClearLockDialog instance = ClearLockDialog.getInstance();
                    LockActivity activity = LockActivity.this;
                    instance.show(activity, activity.nightMode, new ClearLockDialog.ClearLockCallback() {
                        @Override
                        public void onResult(boolean clear) {
                            QLog.d(LockActivity.this.tag, "clearLock : " + clear);
                            // Confirmed: every lock for the current user id is removed in the
                            // database, and a NoteLoadTask starts on the AsyncTask thread pool.
                            // The flag is stored false in this same callback, and onEvent does its
                            // clearing only while that flag is false.
                            if (clear) {
                                DbHelper.getInstance().clearUserAllLock(UserInfoManager.getInstance().getUserId());
                                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, false);
                                setNoteLockChecked(false, false);
                                LockActivity.this.userConfig.setNoteLockSwitch(false);
                                return;
                            }
                            // Declined: the switch is set back on silently, and the stored flag is
                            // kept true.
                            setNoteLockChecked(true, false);
                            LockActivity.this.userConfig.setNoteLockSwitch(true);
                        }
                    });
                }
            }).show(LockActivity.this.getSupportFragmentManager(), "322");
        } else {
            // Turning the note lock on while a password exists needs no confirmation. The switch
            // is set silently and the flag is stored.
            setNoteLockChecked(true, false);
            LockActivity.this.userConfig.setNoteLockSwitch(true);
        }
    }

    // Without notifying, the listener is detached while the state changes
    private void setNoteLockChecked(boolean checked, boolean isUser) {
        if (noteLockSwitch != null) {
            // isUser true would let the change reach onNoteLockChanged. Every call in this class
            // passes false.
            if (isUser) {
                noteLockSwitch.setChecked(checked);
            } else {
                noteLockSwitch.setOnCheckedChangeListener(null);
                noteLockSwitch.setChecked(checked);
                noteLockSwitch.setOnCheckedChangeListener(noteLockListener);
            }
        }
    }

    /**
     * Configures the toolbar. Its id comes from notepad.beiwang.jishi.R rather than
     * qnet.note.app.R, which is used everywhere else here. Each step looks it up through
     * findCachedView, so after one non-null lookup the map answers the rest.
     */
    private final void setupToolbar() {
        ToolbarView view = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
        if (view != null) {
            view.setToolbarTitle(R.string.oe);
        }
        ToolbarView view2 = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
        if (view2 != null) {
            view2.setToolbarLayoutBackColor(Color.TRANSPARENT);
        }
        // Repeats the constructor's night test instead of reading nightMode: theme state 1, or
        // state 2 with getUiMode equal to 33. The title is colored so for night and bd otherwise.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            ToolbarView view3 = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
            if (view3 != null) {
                view3.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.so));
            }
        } else {
            ToolbarView view4 = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
            if (view4 != null) {
                view4.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.bd));
            }
        }
        ToolbarView view5 = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
        if (view5 != null) {
            view5.setToolbarLeftResources(R.drawable.fb);
        }
        ToolbarView view6 = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
        if (view6 != null) {
            view6.setToolbarLeftBackground(R.drawable.p2);
        }
        ToolbarView view7 = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
        if (view7 != null) {
            view7.setToolbarBackShow(true);
        }
        ToolbarView view8 = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
        if (view8 != null) {
          // Only the back button acts, and it closes this activity. The right button is hidden
          // below and its handler is empty.
          view8.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick(View v) {
              LockActivity.this.finish();
            }

            @Override
            public void onRightBtnClick(View v) {
            }
          });
        }
        ToolbarView view9 = (ToolbarView) findCachedView(notepad.beiwang.jishi.R.id.aky);
        if (view9 != null) {
            view9.hideRightBtnMore();
        }
    }

    /**
     * The order matters. updateViews sets checked states before setupSwitches attaches the
     * listeners, and setupClickListeners runs last, once the switch listeners exist.
     */
    private final void initView() {
        updateViews();
        setupToolbar();
        setupSwitches();
        setupClickListeners();
    }

    /**
     * Brings the widgets in line with passwordSet, VIP status, the lock feature flag and device
     * support. It runs from initView and again in every onResume. On later runs the listeners are
     * attached, so setChecked with a stored value that differs from the screen runs them.
     * CompoundButton notifies only on a real change.
     */
    private void updateViews(){
        // Set password change button state
        TextView tvChangePassword = findViewById(R.id.tv_change_password);
        tvChangePassword.setEnabled(passwordSet);
        // The text is disabled without a password and given the disabled color, sa at night and p4
        // by day.
        if (!passwordSet) {
            if (nightMode) {
                tvChangePassword.setTextColor(ResourcesCompat.getColor(getResources(), R.color.sa, (Resources.Theme)null));
            } else {
                tvChangePassword.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, (Resources.Theme)null));
            }
        }

        // Handle pro version
        if (App.isVip()) {
            // Set biometric switch state
            Switch enableFingerprintSwitch = (Switch) findCachedView(R.id.om);
            if (enableFingerprintSwitch != null) {
                enableFingerprintSwitch.setChecked(userConfig.getIsEnableFingerprintSwitch());
            }

            // Set app lock switch state
            Switch appLockSwitch = findViewById(R.id.switch_app_lock);
            appLockSwitch.setChecked(userConfig.getAppLock());

            // No password: the fingerprint switch is forced off and false is stored, even if the
            // saved flag said true. The captions are colored sa at night and black by day.
            if (!passwordSet) {
                // Disable biometric if no password set
                LinearLayout biometricContainer = (LinearLayout) findCachedView(R.id.iu);
                if (biometricContainer != null) {
                    biometricContainer.setEnabled(false);
                }

                Switch biometricSwitch = (Switch) findCachedView(R.id.om);
                if (biometricSwitch != null) {
                    biometricSwitch.setChecked(false);
                }

                userConfig.setEnableFingerprintSwitch(false);

                // Set disabled text colors based on theme
                if (nightMode) {
                    TextView tvBiometric = (TextView) findCachedView(R.id.iv);
                    if (tvBiometric != null) {
                        tvBiometric.setTextColor(ResourcesCompat.getColor(getResources(), R.color.sa, (Resources.Theme) null));
                    }

                    TextView tvBiometricDesc = (TextView) findCachedView(R.id.oo);
                    if (tvBiometricDesc != null) {
                        tvBiometricDesc.setTextColor(ResourcesCompat.getColor(getResources(), R.color.sa, (Resources.Theme) null));
                    }
                } else {
                    TextView tvBiometric = (TextView) findCachedView(R.id.iv);
                    if (tvBiometric != null) {
                        tvBiometric.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, (Resources.Theme) null));
                    }

                    TextView tvBiometricDesc = (TextView) findCachedView(R.id.oo);
                    if (tvBiometricDesc != null) {
                        tvBiometricDesc.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, (Resources.Theme) null));
                    }
                }
            }
        } else {
            // Disable pro features
            LinearLayout biometricContainer = (LinearLayout) findCachedView(R.id.iu);
            if (biometricContainer != null) {
                biometricContainer.setEnabled(false);
            }

            Switch biometricSwitch = (Switch) findCachedView(R.id.om);
            if (biometricSwitch != null) {
                biometricSwitch.setEnabled(false);
            }

            userConfig.setEnableFingerprintSwitch(false);

            // Set disabled text colors
            if (nightMode) {
                TextView tvBiometric = (TextView) findCachedView(R.id.iv);
                if (tvBiometric != null) {
                    tvBiometric.setTextColor(ResourcesCompat.getColor(getResources(), R.color.sa, (Resources.Theme) null));
                }

                TextView tvBiometricDesc = (TextView) findCachedView(R.id.oo);
                if (tvBiometricDesc != null) {
                    tvBiometricDesc.setTextColor(ResourcesCompat.getColor(getResources(), R.color.sa, (Resources.Theme) null));
                }
            } else {
                TextView tvBiometric = (TextView) findCachedView(R.id.iv);
                if (tvBiometric != null) {
                    tvBiometric.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, (Resources.Theme) null));
                }

                TextView tvBiometricDesc = (TextView) findCachedView(R.id.oo);
                if (tvBiometricDesc != null) {
                    tvBiometricDesc.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, (Resources.Theme) null));
                }
            }
        }

        // Set VIP icons and biometric visibility based on feature flags and support
        LockSettings lockSettings = LockSettings.getInstance();
        // The lock feature flag shows both VIP icons here. The VIP block at the end can hide them
        // again.
        if (lockSettings.isFeatureEnabled("lock")) {
            findViewById(R.id.iv_note_vip).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_app_vip).setVisibility(View.VISIBLE);
        }

        // When AppStateUtils.isSupported() returns false, the whole biometric row (ol) is removed
        // from the layout.
        if (!AppStateUtils.isSupported()) {
            LinearLayout biometricLayout = (LinearLayout) findCachedView(R.id.ol);
            if (biometricLayout != null) {
                biometricLayout.setVisibility(View.GONE);
            }
        }

        // Hide VIP icons and pro views for pro version
        if (App.isVip()) {
            ImageView privateSpaceVip = (ImageView) findCachedView(R.id.ue);
            if (privateSpaceVip != null) {
                privateSpaceVip.setVisibility(View.GONE);
            }

            findViewById(R.id.iv_note_vip).setVisibility(View.GONE);
            findViewById(R.id.iv_app_vip).setVisibility(View.GONE);
        }
    }

  /**
   * Wires three click targets: the biometric row iu, which clears the lock, tv_change_password,
   * and the row ado, which sets or changes the password.
   */
  private final void setupClickListeners() {
    LinearLayout layout1 = (LinearLayout) findCachedView(R.id.iu);
    if (layout1 != null) {
      layout1.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view2) {
          EventTracker.getInstance().logEvent("setting_lock_clearlock_click");
          // Every clear starts with a mode 10 unlock. ClearLockDialog appears only after
          // unlockSucceed.
          boolean nightStyle = ThemeUtils.LockUtils.isNightMode();
          if (nightStyle) {
            new DialogLockFragment(LockActivity.this, 10, new DialogLockFragment.OnUnlockStateInterface() {
              @Override
              public void setPwdSucceed() {
              }

              @Override
              public void unlockSucceed(boolean isFirstSet) {
                ClearLockDialog.getInstance().show(LockActivity.this, LockActivity.this.nightMode, new ClearLockDialog.ClearLockCallback() {
                  @Override
                  public void onResult(boolean clear) {
                    // onResult receives both answers, and these steps run whether clear is true or
                    // false.
                    LockActivity.this.passwordSet = false;
                    LinearLayout layout1 = (LinearLayout) findCachedView(R.id.iu);
                    if (layout1 != null) {
                      layout1.setEnabled(false);
                    }
                    // passwordSet is already false here, so turning the fingerprint switch off
                    // below re-enters its listener through the no-password branch. lockCleared
                    // carries clear across that call, so the listener shows its toast only when clear is
                    // false. It is reset to false right after.
                    LockActivity.this.lockCleared = clear;
                    Switch fingerprintSwitch = (Switch) findCachedView(R.id.om);
                    if (fingerprintSwitch != null) {
                      fingerprintSwitch.setChecked(false);
                    }
                    Switch noteSwitch = LockActivity.this.findViewById(R.id.switch_note_lock);
                    Switch appSwitch = LockActivity.this.findViewById(R.id.switch_app_lock);
                    // The note lock switch goes off silently, but userConfig's note lock flag is
                    // not changed here.
                    setNoteLockChecked(false, false);
                    // The app lock switch is turned off with its listener detached, so the
                    // no-password branch of that listener does not run, and the stored flag is set
                    // false directly.
                    appSwitch.setOnCheckedChangeListener(null);
                    appSwitch.setChecked(false);
                    appSwitch.setOnCheckedChangeListener(LockActivity.this.appLockListener);
                    LockActivity.this.userConfig.setAppLock(false);
                    LockActivity.this.lockCleared = false;
                    LockActivity.this.userConfig.setEnableFingerprintSwitch(false);
                    // These are the disabled colors, sa at night and p4 by day, matching
                    // updateViews for a missing password.
                    if (LockActivity.this.nightMode) {
                      TextView view2 = (TextView) LockActivity.this.findCachedView(R.id.iv);
                      if (view2 != null) {
                        view2.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.sa, (Resources.Theme) null));
                      }
                      TextView view3 = (TextView) LockActivity.this.findCachedView(R.id.oo);
                      if (view3 != null) {
                        view3.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.sa, (Resources.Theme) null));
                      }
                    } else {
                      TextView view4 = (TextView) LockActivity.this.findCachedView(R.id.iv);
                      if (view4 != null) {
                        view4.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.p4, (Resources.Theme) null));
                      }
                      TextView view5 = (TextView) LockActivity.this.findCachedView(R.id.oo);
                      if (view5 != null) {
                        view5.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.p4, (Resources.Theme) null));

                      }
                    }
                  }
                });
              }
            }).show(LockActivity.this.getSupportFragmentManager(), "322");
            // Returns so the PasswordDialog flow below does not also run for the same click.
            return;
          }
          // Unlike the fragment path, this callback leaves the note and app lock switches and the
          // stored app lock flag untouched. It also uses so and bi, the enabled colors, for the
          // captions.
          new PasswordDialog(LockActivity.this, 10, new PasswordDialog.PasswordCallback() {
            @Override
            public void setPwdSucceed() {
            }

            @Override
            public void unlockSucceed(boolean unlockState) {
              ClearLockDialog.getInstance().show(LockActivity.this, LockActivity.this.nightMode, new ClearLockDialog.ClearLockCallback() {
                @Override
                public void onResult(boolean clear) {
                  LockActivity.this.passwordSet = false;
                  LinearLayout layout2 = (LinearLayout) LockActivity.this.findCachedView(R.id.iu);
                  if (layout2 != null) {
                    layout2.setEnabled(false);
                  }
                  // Same ordering as the other clear-lock path. lockCleared holds clear only while the
                  // fingerprint switch is turned off, so the listener skips its toast when clear is
                  // true.
                  LockActivity.this.lockCleared = clear;
                  Switch fingerprintSwitch = (Switch) LockActivity.this.findCachedView(R.id.om);
                  if (fingerprintSwitch != null) {
                    fingerprintSwitch.setChecked(false);
                  }
                  LockActivity.this.lockCleared = false;
                  LockActivity.this.userConfig.setEnableFingerprintSwitch(false);
                  if (LockActivity.this.nightMode) {
                    TextView view2 = (TextView) LockActivity.this.findCachedView(R.id.iv);
                    if (view2 != null) {
                      view2.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                    }
                    TextView view3 = (TextView) LockActivity.this.findCachedView(R.id.oo);
                    if (view3 != null) {
                      view3.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                    }
                  } else {
                    TextView view4 = (TextView) LockActivity.this.findCachedView(R.id.iv);
                    if (view4 != null) {
                      view4.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                    }
                    TextView view5 = (TextView) LockActivity.this.findCachedView(R.id.oo);
                    if (view5 != null) {
                      view5.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                    }
                  }
                }
              });
            }
          }).show();
        }
      });
    }
    // Mode 1 is passed when no password exists and 2 otherwise. Both callbacks are empty, so
    // passwordSet and the widgets here do not change after this dialog.
    findViewById(R.id.tv_change_password).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        int mode = 1;
        if (LockActivity.this.passwordSet) {
          mode = 2;
        }
        boolean nightStyle = ThemeUtils.LockUtils.isNightMode();
        if (nightStyle) {
          new DialogLockFragment(LockActivity.this, mode, new DialogLockFragment.OnUnlockStateInterface() {
            @Override
            public void setPwdSucceed() {
            }

            @Override
            public void unlockSucceed(boolean isFirstSet) {
            }
          }).show(LockActivity.this.getSupportFragmentManager(), "322");
        } else {
          new PasswordDialog(LockActivity.this, mode, new PasswordDialog.PasswordCallback() {
            @Override
            public void unlockSucceed(boolean unlockState) {
            }

            @Override
            public void setPwdSucceed() {
            }
          }).show();
        }
      }
    });
    // Same gate and dialogs as the app lock's no-password branch, except BubbleHelper receives
    // userConfig rather than null. The mode follows passwordSet as for the change-password text.
    LinearLayout layout2 = (LinearLayout) findCachedView(R.id.ado);
    if (layout2 != null) {
      layout2.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          int mode = 1;
          if (LockActivity.this.passwordSet) {
            mode = 2;
          }
          if (!App.isVip() && LockSettings.getInstance().isFeatureEnabled("lock")) {
            BubbleHelper.show(LockActivity.this, LockActivity.this.userConfig, "Lock");
          } else {
            boolean nightStyle = ThemeUtils.LockUtils.isNightMode();
            if (nightStyle) {
              new DialogLockFragment(LockActivity.this, mode, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean isFirstSet) {
                }

                @Override
                public void setPwdSucceed() {
                  // Marks the password present and re-enables the biometric row. Checking the
                  // fingerprint switch after this stores true through its listener.
                  LockActivity.this.passwordSet = true;
                  LinearLayout layout3 = (LinearLayout) LockActivity.this.findCachedView(R.id.iu);
                  if (layout3 != null) {
                    layout3.setEnabled(true);
                  }
                  Switch fingerprintSwitch = (Switch) LockActivity.this.findCachedView(R.id.om);
                  if (fingerprintSwitch != null) {
                    fingerprintSwitch.setChecked(true);
                  }
                  LockActivity.this.userConfig.setEnableFingerprintSwitch(true);
                  if (LockActivity.this.nightMode) {
                    TextView view2 = (TextView) LockActivity.this.findCachedView(R.id.iv);
                    if (view2 != null) {
                      view2.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                    }
                    TextView view3 = (TextView) LockActivity.this.findCachedView(R.id.oo);
                    if (view3 != null) {
                      view3.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                    }
                  } else {
                    TextView view4 = (TextView) LockActivity.this.findCachedView(R.id.iv);
                    if (view4 != null) {
                      view4.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                    }
                    TextView view5 = (TextView) LockActivity.this.findCachedView(R.id.oo);
                    if (view5 != null) {
                      view5.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                    }
                  }
                }
              }).show(LockActivity.this.getSupportFragmentManager(), "322");
            } else {
              new PasswordDialog(LockActivity.this, mode, new PasswordDialog.PasswordCallback() {
                @Override
                public void unlockSucceed(boolean unlockState) {
                }

                @Override
                public void setPwdSucceed() {
                  LockActivity.this.passwordSet = true;
                  LinearLayout layout3 = (LinearLayout) LockActivity.this.findCachedView(R.id.iu);
                  if (layout3 != null) {
                    layout3.setEnabled(true);
                  }
                  Switch fingerprintSwitch = (Switch) LockActivity.this.findCachedView(R.id.om);
                  if (fingerprintSwitch != null) {
                    fingerprintSwitch.setChecked(true);
                  }
                  LockActivity.this.userConfig.setEnableFingerprintSwitch(true);
                  if (LockActivity.this.nightMode) {
                    TextView view2 = (TextView) LockActivity.this.findCachedView(R.id.iv);
                    if (view2 != null) {
                      view2.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                    }
                    TextView view3 = (TextView) LockActivity.this.findCachedView(R.id.oo);
                    if (view3 != null) {
                      view3.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.so, (Resources.Theme) null));
                    }
                  } else {
                    TextView view4 = (TextView) LockActivity.this.findCachedView(R.id.iv);
                    if (view4 != null) {
                      view4.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                    }
                    TextView view5 = (TextView) LockActivity.this.findCachedView(R.id.oo);
                    if (view5 != null) {
                      view5.setTextColor(ResourcesCompat.getColor(LockActivity.this.getResources(), R.color.bi, (Resources.Theme) null));
                    }
                  }
                }
              }).show();
            }
            // Same analytics as the app lock switch. They are logged when the dialog opens, and
            // the set event goes out only once.
            if (!LockActivity.this.userConfig.getPwdSetOk() && !LockActivity.this.userConfig.getNoSetPasswordBuriedPoint()) {
              LockActivity.this.userConfig.setNoSetPasswordBuriedPoint(true);
              EventTracker.getInstance().logEvent("setting_lock_password_set");
            }
            if (!LockActivity.this.userConfig.getPwdSetOk() || !LockActivity.this.userConfig.getPatternPwdSetOk()) {
              EventTracker.getInstance().logEvent("setting_lock_password_change");
            }
          }

        }
      });
    }
  }

    /**
     * Memoizes findViewById results by id. A null result is stored too, but get returns null
     * again, so a missing view is looked up on every call. For example, a layout without ol makes
     * each lookup of ol scan the view tree again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView, so inflation uses style xn at night and xo
        // otherwise.
        if (this.nightMode) {
            setTheme(R.style.xn);
        } else {
            setTheme(R.style.xo);
        }
        setContentView((int) R.layout.ac);
        setupWindow();
        if (this.nightMode) {
            // The status bar gets bi at night and so otherwise. This is the reverse of the enabled
            // text colors used elsewhere.
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.bi));
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.so));
        }
        // Registered here and unregistered in onDestroy, so onEvent is delivered only while this
        // activity lives.
        EventBus.getDefault().register(this);
        EventTracker.getInstance().logEvent("setting_lock_show");
        // Runs last, after the layout is inflated and the window is set up, because every step
        // looks up views.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each NotesLoadedEvent posted while this activity is registered to this
     * method.
     */
    public final void onEvent(NotesLoadedEvent notesLoadedEvent) {
        Intrinsics.checkNotNullParameter(notesLoadedEvent, "notesLoadedEvent");
        // Only the reload after the note lock was turned off and its locks cleared: every other
        // list load (the home screen's) leaves the locks as they are.
        if (userConfig.getNoteLockSwitch()) {
            return;
        }
        // Locked notes are collected first and cleared in a second loop, so the notes list is not
        // changed while it is being walked.
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        for (Note note : notesLoadedEvent.notes) {
            Intrinsics.checkNotNullExpressionValue(note, "notes");
            Boolean isLocked = note.isLocked();
            // If isLocked returns null, this check throws and the rest of the handler, including
            // the category updates, does not run.
            Intrinsics.checkNotNullExpressionValue(isLocked, "notes.isLocked");
            if (isLocked.booleanValue()) {
                arrayList.add(note);
            }
        }
        for (Note note : (ArrayList<Note>) arrayList) {
            DbHelper.getInstance().clearNoteLock(note);
        }
        DbHelper instance = DbHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "DbHelper.getInstance()");
        // The identity map leaves each element as it is. toBlocking().single() waits on the
        // calling thread for the one list, so the result is getCategories copied into a List.
        List categories = (List) Observable.from(instance.getCategories()).map(new Func1<Category, Category>() {
            @Override
            public final Category call(Category category) {
                return category;
            }
        }).toList().toBlocking().single();
        for (Category category : (List<Category>) categories) {
            if (category != null) {
                // Each category is unlocked; its description, the custom sort position, stays.
                Category categoryByCount = category;
                if (categoryByCount != null) {
                    // setLocked(0) marks the category unlocked, and updateCategory writes it back
                    // to the database one category at a time.
                    categoryByCount.setLocked(0);
                    DbHelper.getInstance().updateCategory(categoryByCount);
                }
            }
        }
        // Raises the static pendingSync flag after the database edits above.
        DriveSyncDirs.pendingSync = true;
        // Restores the navigation value captured in the last onResume.
        setNavigation(this.savedNavigation);
        // If MainActivity.instance exists and has an intent, that intent's action is set to
        // android.intent.action.MAIN.
        if (MainActivity.instance != null) {
            MainActivity mainActivity = MainActivity.instance;
            Intrinsics.checkNotNullExpressionValue(mainActivity, "MainActivity.mMactivity");
            if (mainActivity.getIntent() != null) {
                MainActivity mainActivity2 = MainActivity.instance;
                Intrinsics.checkNotNullExpressionValue(mainActivity2, "MainActivity.mMactivity");
                Intent intent = mainActivity2.getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "MainActivity.mMactivity.intent");
                intent.setAction("android.intent.action.MAIN");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // navigation is inherited from BaseActivity. The check throws if it is null, before
        // savedNavigation is replaced.
        String currentNavigation = navigation;
        Intrinsics.checkNotNullExpressionValue(currentNavigation, "navigation");
        this.savedNavigation = currentNavigation;
        // Re-applies the stored flags each time the screen returns. On the first resume this
        // repeats the call made in initView.
        updateViews();
    }
}
