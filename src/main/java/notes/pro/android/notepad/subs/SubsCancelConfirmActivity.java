/*
 * Shows the last step of a subscription cancellation: the user either keeps the subscription or is
 * sent to an external page to cancel it. Both buttons log an analytics event and post a
 * BillingEvent of type EVT_GLOBAL_SUBS_QA_FINISH on EventBus. This activity receives that event
 * and finishes itself, so the screen closes through the bus, and the same post reaches any other
 * BillingEvent subscriber. Registration in onCreate is paired with unregistration in onDestroy.
 */
package notes.pro.android.notepad.subs;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;

import de.greenrobot.event.EventBus;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.analytics.RemoteConfig;
import notes.pro.android.notepad.async.event.BillingEvent;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.view.ToolbarView;

public class SubsCancelConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before setupViews looks up views. Ids come from two R
        // classes, the imported one and qnet.note.app.R.
        setContentView(qnet.note.app.R.layout.ai);

        if (App.getAppContext() != null) {
            // setupWindow runs after this, and on API 21 and up it sets the status bar to
            // transparent.
            StatusBarUtils.setStatusBarColor(this, App.getAppContext().getResources().getColor(R.color.so));
        }
        setupWindow();
        // Registered before the buttons exist, so a BillingEvent posted from a click always finds
        // this activity.
        EventBus.getDefault().register(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        // Together with fitsSystemWindows, this lets the window draw under the status bar while
        // the decor view keeps its insets.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * EventBus of this package finds handlers by the onEvent name. Concatenating with an empty
     * string turns a null type into "null", so the comparison cannot throw.
     */
    public void onEvent(final BillingEvent event) {
        if (TextUtils.equals("EVT_GLOBAL_SUBS_QA_FINISH", event.type + "")) {
            finish();
        }
    }

    public void setupViews() {
        setupToolbar();
        setupSubtitle();
        setupClickListeners();
        // Logged once per creation, after the views are wired.
        EventTracker.getInstance().logEvent("subscription_cancel_final_show");
    }

    private void setupToolbar() {
        final ToolbarView toolbar = (ToolbarView) findViewById(R.id.aku);
        toolbar.setToolbarLayoutBackColor(Color.TRANSPARENT);
        toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.bd));
        toolbar.setToolbarLeftResources(R.drawable.fb);
        toolbar.setToolbarLeftBackground(R.drawable.p2);
        toolbar.setToolbarBackShow(true);
        toolbar.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick(final View v) {
                // Back closes the screen directly, without posting the finish event or logging.
                finish();
            }

            @Override
            public void onRightBtnClick(final View v) {
            }
        });
        toolbar.hideRightBtnMore();
    }

    private void setupSubtitle() {
        final TextView subtitle = (TextView) findViewById(qnet.note.app.R.id.agt);
        String text = App.getAppContext().getResources().getString(qnet.note.app.R.string.wx);
        // wy is formatted with wx as its argument, and the span colors the first place wx occurs.
        // For example, if wx is "X" and the result is "Tap X now", start is 4 and end is 5. If wx
        // is not found, start is -1 and the text is shown unstyled.
        final String boldStr = App.getAppContext().getResources().getString(qnet.note.app.R.string.wy, text);
        final SpannableString spannableString = new SpannableString(boldStr);
        final int start = boldStr.indexOf(text);

        if (start >= 0) {
            final int end = start + text.length();
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, qnet.note.app.R.color.ic)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        subtitle.setText(spannableString);
    }

    private void setupClickListeners() {
        final View keepBtn = findViewById(qnet.note.app.R.id.ags);
        final View action = findViewById(qnet.note.app.R.id.agr);
        keepBtn.setOnClickListener(v -> onKeepClicked(v));
        action.setOnClickListener(v -> onActionClicked(v));
    }

    private void onActionClicked(final View v) {
        // Set once either launch returns without throwing.
        boolean opened = false;
        // Open the preferred subscription page first and fall back to the other one
        if (RemoteConfig.getLong("subscription_method") == 2) {
            try {
                launchActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/store/account/subscriptions")));
                opened = true;
            } catch (final Exception e) {
                try {
                    launchActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/googleplay/answer/7018481")));
                    opened = true;
                } catch (final Exception ex) {
                }
            }
        } else {
            try {
                launchActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/googleplay/answer/7018481")));
                opened = true;
            } catch (final Exception e) {
                try {
                    launchActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/store/account/subscriptions")));
                    opened = true;
                } catch (final Exception ex) {
                }

            }
        }
        // can_not_open is logged only when both attempts threw, while final_cancel is logged in
        // every case.
        if (!opened) {
            EventTracker.getInstance().logEvent("subscription_cancel_can_not_open");
        }
        EventTracker.getInstance().logEvent("subscription_cancel_final_cancel");
        // Posted even when no page opened, so the screen always closes after this button.
        EventBus.getDefault().post(new BillingEvent("EVT_GLOBAL_SUBS_QA_FINISH"));
    }

    /**
     * Static because it uses no activity state; closing happens through the posted event.
     */
    private static void onKeepClicked(final View v) {
        EventTracker.getInstance().logEvent("subscription_cancel_final_keep");
        EventBus.getDefault().post(new BillingEvent("EVT_GLOBAL_SUBS_QA_FINISH"));
    }

    /**
     * A null intent is skipped. Exceptions from startActivity reach the caller, and the fallback
     * in onActionClicked relies on that.
     */
    public static void launchActivity(final SubsCancelConfirmActivity activity, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/subs/SubsCancelConfirmActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
