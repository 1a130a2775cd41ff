/*
 * Shows a numeric password prompt in an AlertDialog. isSetMode() decides once per show() whether
 * the entry becomes the new stored password or is compared with the code stored in App.userConfig;
 * the outcome goes to the callback as setPwdSucceed or unlockSucceed.
 */
package notes.pro.android.notepad.view.setpw;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;

import qnet.note.app.R;

/**
 * The plain password dialog used where the lock fragment is not (day style, old screens). Type 1
 * sets a new password; every other type asks for the stored one. Without a stored password any
 * type sets one first.
 */
public class PasswordDialog {

    public interface PasswordCallback {
        void unlockSucceed(boolean unlocked);

        void setPwdSucceed();
    }

    /** The same callback under the name the home screen uses. */
    public interface OnUnlockListener extends PasswordCallback {
    }

    private final Activity activity;
    private final int type;
    private final PasswordCallback callback;
    private AlertDialog dialog;

    public PasswordDialog(Activity activity, int type, PasswordCallback callback) {
        this.activity = activity;
        this.type = type;
        this.callback = callback;
    }

    /**
     * Checked at show time only; a password saved meanwhile does not switch an open dialog to
     * verifying.
     */
    private boolean isSetMode() {
        UserConfig userConfig = App.userConfig;
        return type == 1 || TextUtils.isEmpty(userConfig.getPwdCode());
    }

    public PasswordDialog show() {
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        final boolean setMode = isSetMode();
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint(R.string.bn_password_hint);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(setMode ? R.string.bn_password_set_title : R.string.bn_password_verify_title)
                .setView(input)
                .setPositiveButton(R.string.bn_ok, null)
                .setNegativeButton(R.string.bn_cancel, null)
                .create();
        // The button only exists once the dialog is shown, hence the OnShowListener.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String pwd = input.getText().toString();
            // An empty entry does nothing and the dialog stays open.
            if (TextUtils.isEmpty(pwd)) {
                return;
            }
            if (setMode) {
                // The entered text becomes the stored code and the set flag is raised, with no
                // second entry to confirm it.
                App.userConfig.setPwdCode(pwd);
                App.userConfig.setPwdSetOk(true);
                dialog.dismiss();
                if (callback != null) {
                    callback.setPwdSucceed();
                }
            } else if (TextUtils.equals(App.userConfig.getPwdCode(), pwd)) {
                dialog.dismiss();
                if (callback != null) {
                    // This dialog passes false to unlockSucceed.
                    callback.unlockSucceed(false);
                }
            } else {
                // Wrong code: the field is cleared, a toast is shown and the dialog stays for
                // another try.
                input.setText("");
                Toast.makeText(activity, R.string.bn_password_wrong, Toast.LENGTH_SHORT).show();
            }
        }));
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void closeDialog() {
        dismiss();
    }
}
