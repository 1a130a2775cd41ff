/*
 * Shows a splash screen while ads and a purchase dialog are prepared, then hands off to the
 * welcome or main screen. onCreate either leaves at once for qualifying VIP users, or starts ad
 * loading, inflates the layout with two Lottie views and tints the status bar. When the intro
 * composition loads, the intro plays, and 850 ms later navigateToNextScreen stores a region code,
 * picks the target activity, copies launch extras onto its intent and finishes this activity. The
 * logo's composition listener is attached only after splashDuration, and the logo plays once that
 * composition loads.
 */
package notes.pro.android.notepad.ui.activities;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import java.util.concurrent.atomic.AtomicBoolean;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.RemoteConfig;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.billing.BillingHelper;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import src.ad.ads.AdManager;

public class SplashActivity extends BaseActivity {
    private LottieAnimationView introAnimation;
    private LottieAnimationView logoAnimation;
    private AtomicBoolean launched = new AtomicBoolean(false);
    /**
     * Delay in milliseconds before onCreate attaches the logo's composition listener through
     * setupLogoAnimation.
     */
    private long splashDuration = 2300;

    private void addAnimationListeners() {
        // The intro does not start by itself here: CompositionListener calls playIntroAnimation
        // once the composition is loaded, and that call also schedules the navigation.
        introAnimation.addLottieOnCompositionLoadedListener(new CompositionListener(this));
        introAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        logoAnimation.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void onLottieComposition(LottieComposition lottieComposition) {
        // Reached only through LogoAnimationListener, which is registered by setupLogoAnimation
        // after splashDuration.
        logoAnimation.playAnimation();
    }

    final void onIntroFinished() {
        navigateToNextScreen();
    }

    private void applyStatusBarColor() {
        try {
            StatusBarUtils.setStatusBar(this);
            // The dark colour is used for region code 1, or for region code 2 when
            // ThemeUtils.getUiMode returns 33. Every other combination uses R.color.so.
            // navigateToNextScreen sets the region code only after this method has run in the same
            // launch.
            StatusBarUtils.setStatusBar(this,
                    (App.userConfig.getRegionCode() == 1 || (App.userConfig.getRegionCode() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33))
                            ? ContextCompat.getColor(App.getAppContext(), R.color.bi)
                            : ContextCompat.getColor(App.getAppContext(), R.color.so));
            if ((App.userConfig.getRegionCode() == 1 || (App.userConfig.getRegionCode() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33))) {
                findViewById(qnet.note.app.R.id.abm).setBackgroundColor(Color.parseColor("#181D26"));
            }
        } catch (Exception ignored) {
        }
    }

    final void loadAds() {
        // Nothing is shown unless the remote value is exactly 0.
        if (RemoteConfig.getLong("edit_back_inter_switch") == 0L) {
            String code = ThemeUtils.getCountryCode(App.getAppContext());
            // The interstitial is skipped only on a first open with one of the six listed country
            // codes. For example, "us" on first open shows only the two banners. An empty code, or
            // any later open, also shows the interstitial.
            if (TextUtils.isEmpty(code) || !("kr".equalsIgnoreCase(code)
                    || "de".equalsIgnoreCase(code) || "ca".equalsIgnoreCase(code) || "jp".equalsIgnoreCase(code)
                    || "us".equalsIgnoreCase(code) || "tw".equalsIgnoreCase(code))
                    || !App.userConfig.isFirstOpen()
            )
                AdManager.getAd("notes_edit_back_inter", this).show(this);
            // Both banners are shown whenever the switch is 0, whatever the country.
            AdManager.getAd("notes_home_real_banner", this).show(this);
            AdManager.getAd("notes_home_native_banner", this).show(this);
        }
    }

    private void showStartupDialog() {

        // The plan dialog is offered only to non-VIP users with a network connection. Exceptions
        // from billing setup are ignored.
        if (App.getAppContext() != null && NetworkUtils.isNetworkAvailable(App.getAppContext()) && !App.isVip()) {
            try {
                BillingHelper helper = new BillingHelper(this);
                helper.refresh();
                // The layout is not set yet here, so post through a Handler instead of a view
                new Handler().postDelayed(() -> helper.showPlanDialog(), 500L);
            } catch (Exception ignored) {
            }
        }
    }

    private void playIntroAnimation(LottieComposition composition) {
        if (introAnimation != null) {
            introAnimation.playAnimation();
            // Navigation runs 850 ms after the intro starts, whether or not the animation has
            // ended.
            introAnimation.postDelayed(() -> onIntroFinished(), 850);
        }
    }

    public static void startActivitySafely(
            SplashActivity activity, final Intent intent) {
        // Logs the call before delegating. A null intent is dropped instead of being passed to
        // startActivity.
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SplashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private void navigateToNextScreen() {
        // Clean up animations first
        if (logoAnimation != null) {
            logoAnimation.cancelAnimation();
        }

        String code = ThemeUtils.getCountryCode(App.getAppContext());
        // Only "IN" (1) and "PH" (2) set a region code. Other countries leave the stored value
        // unchanged.
        if (App.userConfig != null) {
            if ("IN".equalsIgnoreCase(code)) {
                App.userConfig.setRegionCode(1);
            } else if ("PH".equalsIgnoreCase(code)) {
                App.userConfig.setRegionCode(2);
            }
        }

        // The null check short-circuits, so App.userConfig is non-null whenever isFirstOpen is called
        // below.
        boolean firstOpen = App.userConfig != null && !App.userConfig.hasSeenSplash();
        if (firstOpen && App.userConfig.isFirstOpen()) {
            EventTracker.getInstance().logEvent("M_first_splash_show");
            App.userConfig.setFirstSplashShown(true);
        }

        Intent intent;
        intent = new Intent(this, MainActivity.class);
        // The welcome screen is shown at most once: all of these must hold, and
        // setWelcomeShown(true) makes the first condition false on later launches. On a first open
        // with an empty country code, the welcome screen is chosen even if the bubble check is
        // false.
        if (App.userConfig != null && !App.userConfig.isWelcomeShown() && App.userConfig.isFirstOpen() &&
                (BubbleHelper.shouldShowBubble() || TextUtils.isEmpty(code))) {
            EventTracker.getInstance().logEvent("M_jump_to_welcom");
            intent = new Intent(this, WelcomActivity.class);
            App.userConfig.setWelcomeShown(true);
        } else
            EventTracker.getInstance().logEvent("M_jump_to_main");

        if (getIntent() != null) {
            // daily_report is always forwarded and defaults to 0. url and discount are forwarded
            // only when present.
            intent.putExtra("daily_report", getIntent().getIntExtra("daily_report", 0));
            if (getIntent().getStringExtra("url") != null) {
                intent.putExtra("url", getIntent().getStringExtra("url"));
            }
            if (getIntent().getStringExtra("discount") != null) {
                intent.putExtra("discount", getIntent().getStringExtra("discount"));
            }
        }
        startActivitySafely(this, intent);
        // Finishing removes the splash, so back from the next screen does not return here.
        finish();
    }

    final void setupLogoAnimation() {
        if (logoAnimation != null) {
            // May run after navigateToNextScreen has already cancelled the logo, because this is
            // driven by its own delay.
            logoAnimation.addLottieOnCompositionLoadedListener(new LogoAnimationListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Disable back press
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // VIP users who skip the splash go straight to the main screen
        if (App.isVip() && App.userConfig != null && App.userConfig.isSplashSkipped()) {
            EventTracker.getInstance().logEvent("M_jump_to_main");
            startActivitySafely(this, new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // Initialise and preload ads
        AdManager.init(SplashActivity.this);

        AdManager.loadSplashAd(this);
        showStartupDialog();
        if (!App.isTopVipInitialized()) {
            // Extra ads are loaded 600 ms later, and only for promo-eligible users with a network
            // connection while App.isTopVipInitialized() is false.
            if (App.userConfig != null && App.userConfig.isEligibleForPromo() && NetworkUtils.isNetworkAvailable(this))
                new Handler().postDelayed(() -> loadAds(), 600L);
        }

        // Prevent duplicate launches if not task root
        if (!isTaskRoot() && getIntent() != null) {
            final String intentAction = getIntent().getAction();
            // A launcher MAIN intent in a task this activity does not root means the app is
            // already running. Finishing here returns the user to that task instead of a second
            // splash.
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
        }

        setContentView(qnet.note.app.R.layout.jy);
        // Both views must be assigned before applyStatusBarColor, the delayed logo setup and
        // addAnimationListeners use them.
        introAnimation = findViewById(qnet.note.app.R.id.a1e);
        logoAnimation = findViewById(qnet.note.app.R.id.ael);

        applyStatusBarColor();

        introAnimation.postDelayed(() -> setupLogoAnimation(), splashDuration);
        addAnimationListeners();
        EventTracker.getInstance().logEvent("M_splash_show");
    }

    /** Starts the intro once its composition is loaded. */
    static final class CompositionListener implements LottieOnCompositionLoadedListener {
        private final SplashActivity activity;

        CompositionListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompositionLoaded(LottieComposition composition) {
            activity.playIntroAnimation(composition);
        }
    }

    /** Starts the logo once its composition is loaded. */
    static final class LogoAnimationListener implements LottieOnCompositionLoadedListener {
        private final SplashActivity activity;

        LogoAnimationListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompositionLoaded(LottieComposition composition) {
            activity.onLottieComposition(composition);
        }
    }
}
