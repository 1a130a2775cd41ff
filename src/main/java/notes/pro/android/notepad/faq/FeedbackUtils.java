/*
 * Opens a mail composer addressed to the support address. The subject is the app's label followed
 * by the Android release and device model in parentheses. A chooser lets the user pick the mail
 * app, and when no app handles the mailto link, nothing happens.
 */
package notes.pro.android.notepad.faq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/** The feedback mail: the support address, the app's name and the device in the subject. */
public final class FeedbackUtils {
    static final String SUPPORT_MAIL = "support@mail.example";

    private FeedbackUtils() {
    }

    public static void sendFeedbackMail(Activity activity) {
        String subject = activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + " feedback (Android " + Build.VERSION.RELEASE + ", " + Build.MODEL + ")";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_MAIL))
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
