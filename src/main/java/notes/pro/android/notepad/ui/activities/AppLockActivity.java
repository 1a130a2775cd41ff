/*
 * Shows a lock screen that closes itself once the user unlocks. On creation it picks a theme and
 * opens an unlock dialog right away. If a lock is already set it uses DialogLockFragment,
 * otherwise PasswordDialog. Tapping the lock text opens the dialog again. The back button is
 * overridden, so leaving the screen depends on the unlock callback.
 */
package notes.pro.android.notepad.ui.activities;

import android.os.Bundle;
import android.view.View;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

import qnet.note.app.R;

public class AppLockActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        setAppTheme();
        setContentView(R.layout.activity_app_lock);
        // Lets the user reopen the dialog after it has been dismissed without unlocking.
        findViewById(R.id.tv_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLockDialog();
            }
        });
        showLockDialog();
    }

    private void showLockDialog() {
        // An existing lock is verified through DialogLockFragment; PasswordDialog is shown when no
        // lock is set.
        if (ThemeUtils.LockUtils.isLockSet()) {
            DialogLockFragment fragment = new DialogLockFragment(AppLockActivity.this, 4, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean isSucc) {
                    // Any unlockSucceed callback closes the screen, whatever the flag value.
                    onUnlockSucceed();
                }

                @Override
                public void setPwdSucceed() {

                }
            });
            fragment.show(getSupportFragmentManager(), "322");
        } else {
            PasswordDialog passwordDialog = new PasswordDialog(this, 4, new PasswordDialog.PasswordCallback() {

                @Override
                public void unlockSucceed(boolean isSucc) {
                    onUnlockSucceed();
                }

                @Override
                public void setPwdSucceed() {
                }
            });
            passwordDialog.show();
        }
    }
    /**
     * The body does not call super, so back presses are consumed and the screen stays open.
     */
    @Override
    public void onBackPressed() {

    }

    private void onUnlockSucceed() {
        finish();
    }

    private void setAppTheme() {
        // Theme state 1, or state 2 combined with a UI mode of 33, selects h9; every other case
        // selects h8.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
    }
}
