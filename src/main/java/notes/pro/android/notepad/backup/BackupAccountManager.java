package notes.pro.android.notepad.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/** The Google account the Drive backup uses: sign-in, its result, and the account signed in now. */
public final class BackupAccountManager {
    /** Request code of the sign-in screen. */
    public static final int REQUEST_SIGN_IN = 1003;
    private static final Scope DRIVE_APPDATA = new Scope("https://www.googleapis.com/auth/drive.appdata");
    private static final Scope DRIVE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    private BackupAccountManager() {
    }

    public static GoogleSignInAccount getSignedInAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public static GoogleSignInAccount getAccount(Context context) {
        return getSignedInAccount(context);
    }

    /** Signed in and granted the Drive scopes the backup writes with. */
    public static boolean isAccountReady(Context context) {
        GoogleSignInAccount account = getSignedInAccount(context);
        return account != null && GoogleSignIn.hasPermissions(account, DRIVE_APPDATA, DRIVE_FILE);
    }

    public static void requestSignIn(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(DRIVE_APPDATA, DRIVE_FILE)
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), REQUEST_SIGN_IN);
    }

    /** Hands the signed-in account to the listener when the result is the sign-in screen's and it succeeded. */
    public static void handleSignInResult(int requestCode, Intent data, OnSuccessListener listener) {
        if (requestCode != REQUEST_SIGN_IN) {
            return;
        }
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(listener);
    }

    /** As above; a failed sign-in goes to the failure listener. */
    public static void handleSignInResult(int requestCode, Intent data, OnSuccessListener listener, OnFailureListener failureListener) {
        if (requestCode != REQUEST_SIGN_IN) {
            return;
        }
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(listener).addOnFailureListener(failureListener);
    }
}
