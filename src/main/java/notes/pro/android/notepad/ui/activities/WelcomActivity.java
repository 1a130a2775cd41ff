/*
 * Runs the welcome screen that leads into MainActivity. onCreate builds the layout and a
 * transparent status bar, logs a show event and stores the current time as the cutoff date. It
 * sends clicks on the card to this activity's onClick, sends clicks on the feedback text to an
 * in-app browser, and uses a mirrored animation for Persian, Arabic and Urdu. Both onClick and
 * onBackPressed ask PremiumHelper whether the app is up to date. When it is not, a click shows
 * VersionUpdateDialog, which opens MainActivity through openMainActivity only on success.
 * findCachedView stores each view lookup by its id.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.helper.PremiumHelper;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.ui.dialog.VersionUpdateDialog;

import qnet.note.app.R;

public final class WelcomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Maps view ids to the views findCachedView found for them; it is created on the first lookup.
     */
    private HashMap viewCache;
    private final boolean updateRequired;
    /**
     * Returns the stored view for an id, or looks it up and stores it. A null result is stored
     * too, but get cannot tell it from a missing key, so that id is searched again on the next
     * call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Logs the call, then starts the intent from the given activity; a null intent starts nothing.
     */
    public static void launchIntent(WelcomActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/WelcomActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }


    public WelcomActivity() {
        // The flag is true when the update state is 1, or when it is 2 and the theme mode is 33.
        // Any other state gives false. It is set in the constructor, so App.userConfig and App.getAppContext()
        // must exist before this activity is created.
        int updateState = App.userConfig.getUpdateState();
        boolean required = true;
        if (updateState != 1) {
            if (App.userConfig.getUpdateState() == 2) {
                App loadApp = App.getAppContext();
                Intrinsics.checkNotNullExpressionValue(loadApp, "App.getAppContext()");
                if (ThemeUtils.getUiMode(loadApp) != 33) {
                    required = false;
                }
            } else {
                required = false;
            }
        }
        this.updateRequired = required;
    }

    @Override
    public void onBackPressed() {
        // When up to date, MainActivity is started before the default back handling runs;
        // otherwise back only leaves this screen.
        if (PremiumHelper.getInstance().isUpToDate()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The return stops the direct start below, so MainActivity opens only if the dialog
        // reports success.
        if (!PremiumHelper.getInstance().isUpToDate()) {
            VersionUpdateDialog newInstance = VersionUpdateDialog.newInstance();
            newInstance.setSuccessCallback(() -> openMainActivity());
            newInstance.show(getSupportFragmentManager(), "VersionUpdateDialog");
            return;
        }
        // Finishing removes the welcome screen, so back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void openMainActivity() {
        // Skips the start when this activity is already finishing, so a late dialog callback does
        // not open MainActivity from a closing screen.
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean rtl;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l4);
        TextView textView = findViewById(R.id.tv_feedback);
        StatusBarUtils.makeTransparent(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.so));
        EventTracker.getInstance().logEvent("M_welcome_show");
        // Stored in epoch milliseconds on every onCreate, including when the activity is recreated
        // after a configuration change.
        App.userConfig.setCutoffDate(System.currentTimeMillis());
        // The card is the only view that reaches this activity's onClick, which branches on update
        // status.
        CardView cardView = (CardView) findCachedView(R.id.afw);
        if (cardView != null) {
            cardView.setOnClickListener(this);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app browser at the feedback address constant kept by
                // BrowserActivity.
                BrowserActivity.launch(WelcomActivity.this, BrowserActivity.FEEDBACK_URL2);
            }
        });

        // Right-to-left languages use the mirrored animation
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        // The language codes fa, ar and ur count as right-to-left. For example, the locale ar-EG
        // has language ar, so rtl is true, while en-US leaves the layout's default animation.
        if (Intrinsics.areEqual("fa", locale.getLanguage())) {
            rtl = true;
        } else {
            Locale locale2 = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale2, "Locale.getDefault()");
            if (Intrinsics.areEqual("ar", locale2.getLanguage())) {
                rtl = true;
            } else {
                Locale locale3 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale3, "Locale.getDefault()");
                rtl = Intrinsics.areEqual("ur", locale3.getLanguage());
            }
        }
        if (rtl) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedView(R.id.dn);
            if (lottieAnimationView != null) {
                // Lottie loads the reversed animation from the app's assets by this file name.
                lottieAnimationView.setAnimation("iap_reverse.json");
            }
        }
        TextView tvPay = (TextView) findCachedView(R.id.ako);
        if (tvPay != null) {
            Locale locale4 = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale4, "Locale.getDefault()");
            if (!Intrinsics.areEqual("fa", locale4.getLanguage())) {
                Locale locale5 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale5, "Locale.getDefault()");
                if (!Intrinsics.areEqual("ar", locale5.getLanguage())) {
                    Locale locale6 = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale6, "Locale.getDefault()");
                    Intrinsics.areEqual("ur", locale6.getLanguage());
                }
            }
        }
    }
}
