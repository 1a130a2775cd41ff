package com.galtetix.notelist.ui.page.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts program A under Robolectric the way the launcher does: the manifest's application
 * (com.galtetix.notelist.App) is already running, the launcher SplashActivity is created, and the
 * screen it opens next is created from the intent it sent.
 */
public final class AppStart {

    private AppStart() {
    }

    /** Creates, starts and resumes the launcher, then runs what it posted. */
    public static SplashActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    /** The privacy consent dialog the launcher shows, or null. */
    public static PrivacyPolicyDialog consentDialog(SplashActivity splash) {
        return (PrivacyPolicyDialog) splash.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
    }

    /** Taps "agree" in the consent dialog. */
    public static void agree(SplashActivity splash) {
        Tap.on(consentDialog(splash).agreeButton);
        idle();
    }

    /** The intent of the next screen the activity started, or null. */
    public static Intent nextScreen(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Creates, starts and resumes the home screen from the launcher's intent. */
    public static HomeActivity openHome(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    /** A first start: launch, agree to the privacy policy, open the home screen. */
    public static HomeActivity firstStartToHome() {
        SplashActivity splash = launch();
        agree(splash);
        return openHome(nextScreen(splash));
    }

    /** Draws the activity's window into a PNG file. */
    public static File writePng(android.app.Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs what the main looper holds now; waits that need more use notepad.beiwang.jishi.testing.Idle. */
    public static void idle() {
        Idle.now();
    }
}
