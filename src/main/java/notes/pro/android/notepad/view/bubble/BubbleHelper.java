package notes.pro.android.notepad.view.bubble;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.pridelor.libbase.appbase.ui.web.BrowserActivity;

import java.io.File;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;

/**
 * The upsell: opens the VIP purchase page for a feature ("reason"), unless the user is VIP; and the feedback page.
 */
public final class BubbleHelper {

    /** The purchase page. */
    private static final String VIP_PAGE = "notes.pro.android.notepad.ui.activities.VipBillingActivityA78VersionCase1";

    private static boolean showing;

    private BubbleHelper() {
    }

    public static void show(Context context, UserConfig userConfig, String reason) {
        if (context == null || App.isVip()) {
            return;
        }
        Intent intent = new Intent().setClassName(context, VIP_PAGE);
        intent.putExtra("reason", reason == null ? "" : reason);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        showing = true;
        context.startActivity(intent);
    }

    /** The feedback page (the drawer's and the welcome's feedback entries open it too). */
    public static void show(Context context) {
        BrowserActivity.launch(context, BrowserActivity.FEEDBACK_URL2);
    }

    /** True once the purchase page was opened in this process. */
    public static boolean isShowing() {
        return showing;
    }

    /** First-run upsell goes to non-VIP users only. */
    public static boolean shouldShowBubble() {
        return !App.isVip();
    }

    /** The drawer's "follow us" row: the follow-us screen (WhatsApp, Facebook, Instagram). */
    public static void showFacebookBubble(Context context) {
        context.startActivity(new Intent(context, notes.pro.android.notepad.ui.activities.SocialActivity.class));
    }

    public static void openFacebookPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static int adjustAlpha(float factor, int color) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** File size in MB. */
    public static long getFileSize(File file) {
        return file == null || !file.exists() ? 0L : file.length() / (1024L * 1024L);
    }
}
