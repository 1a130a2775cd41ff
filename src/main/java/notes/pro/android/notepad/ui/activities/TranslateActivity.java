/*
 * Shows a screen with a vertical list filled by VolunteerAdapter and a feedback button that opens
 * a prefilled plain-text email. onCreate picks a theme and status bar color from the user's theme
 * state, sets up a window that draws behind the status bar, logs analytics events keyed on intent
 * extras, and then builds the views. Every view lookup goes through findCachedView, so each later
 * call with the same id reads the cached view. The feedback path first targets one specific mail
 * app and falls back to a system chooser if that launch throws.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.HashMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.adapters.VolunteerAdapter;
import notes.pro.android.notepad.utils.date.DateFormatter;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ToolbarView;

import com.safedk.android.utils.Logger;

import qnet.note.app.R;

public final class TranslateActivity extends BaseActivity implements View.OnClickListener {

    private HashMap viewCache;
    private UserConfig userConfig;

    /**
     * Reads the config through the application context because the activity's own context is not
     * attached while the constructor runs.
     */
    public TranslateActivity() {

        Context context = App.getAppContext();
        userConfig = UserConfig.Companion.getInstance(context);

    }

    /**
     * Sets the top strip's height to the status bar height. This must run after setContentView:
     * the lookup is not null-checked, so a missing top_layout throws here.
     */
    private void updateTopLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = findCachedView(R.id.top_layout).getLayoutParams();
        int dd = StatusBarUtils.getStatusBarHeight(App.getAppContext());
        layoutParams.height = dd;
        View view = findCachedView(R.id.top_layout);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Lets the layout extend into the status bar area and clears the status bar color. onCreate
     * runs this after setContentView.
     */
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        Window window = getWindow();
        View decorView = window.getDecorView();

        decorView.setFitsSystemWindows(true);
        Window window2 = getWindow();
        View decorView2 = window2.getDecorView();
        decorView2.setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window3 = getWindow();
            window3.setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // The flag lets the window draw the system bar
            // backgrounds; without it the transparent status bar color is not applied.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Each repeated lookup goes through the cache, so only the first one calls findViewById. The
     * title color uses the same theme-state test as onCreate: states other than 1, and state 2
     * when the UI mode is not 33, take the first color.
     */
    private void initToolbar() {
        ToolbarView toolbar = (ToolbarView) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarTitle(R.string.xc);
        }
        toolbar = (ToolbarView) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarLayoutBackColor(0);
        }
        if (App.userConfig.getThemeState() != 1
                && (App.userConfig.getThemeState() != 2
                        || ThemeUtils.getUiMode(App.getAppContext()) != 33)) {
            toolbar = (ToolbarView) findCachedView(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bd));
            }
        } else {
            toolbar = (ToolbarView) findCachedView(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so));
            }
        }
        toolbar = (ToolbarView) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        }
        toolbar = (ToolbarView) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
        }
        toolbar = (ToolbarView) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarBackShow(true);
        }
        TranslateActivity activity = this;
        toolbar = (ToolbarView) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
                @Override
                public void onBackClick(View v) {
                    // The back arrow closes this screen.
                    activity.finish();
                }

                @Override
                public void onRightBtnClick(View v) {
                }

            });
        }
        // The right button's click handler does nothing, so the button is hidden.
        toolbar = (ToolbarView) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.hideRightBtnMore();
        }
    }

    /**
     * Runs last in onCreate, after the content view exists. The views it looks up are then found
     * and cached.
     */
    private void initViews() {
        updateTopLayoutHeight();
        initToolbar();

        TextView feedbackButton = (TextView) findCachedView(R.id.feedbackButton);
        if (feedbackButton != null) {
            feedbackButton.setOnClickListener(this);
        }

        VolunteerAdapter adapter = new VolunteerAdapter();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        if (recyclerView != null) {
            // A RecyclerView draws no rows until it has a layout manager. Setting the adapter
            // first is fine because nothing is laid out until both are set.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

    }

    /**
     * Handles clicks for the feedback button, which is the only view this class registers itself
     * on. A null view yields a null id, and neither branch runs.
     */
    @Override
    public void onClick(View v) {
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        int back = View.NO_ID;
        // The boxed id is unboxed for the comparison, so a view without an id (NO_ID) also closes
        // the screen.
        if (viewId != null && viewId == back) {
            finish();
        } else {

            int feedback = R.id.feedbackButton;
            if (viewId != null && viewId == feedback) {
                EventTracker.getInstance()
                        .logEvent("setting_helups_main_btn_click");

                Intent emailIntent = new Intent("android.intent.action.SEND");
                String emailTitle = App.getAppContext().getResources().getString(R.string.ig);
                // The body is three resource strings joined by newlines.
                String emailContent = App.getAppContext().getResources().getString(R.string.ih) + "\n" + App.getAppContext().getResources().getString(R.string.ii) + "\n" + App.getAppContext().getResources().getString(R.string.ij);

                emailIntent.setType("text/plain");
                String[] sender = new String[]{"support@mail.example"};
                emailIntent.putExtra("android.intent.extra.EMAIL", sender);
                emailIntent.putExtra("android.intent.extra.SUBJECT", emailTitle);
                emailIntent.putExtra("android.intent.extra.TEXT", emailContent);
                // startActivitySafely does not catch anything, so a failed launch (for example,
                // when no app is installed for the targeted package) throws back here.
                try {
                    emailIntent.setPackage("com.google.android.gm");
                    startActivitySafely(this, emailIntent);
                } catch (Exception e) {
                    // Gmail is unavailable; let the user pick any mail app
                    emailIntent.setPackage(null);
                    startActivitySafely(this, Intent.createChooser(emailIntent, ""));
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme runs after super.onCreate but before setContentView, so the layout is inflated
        // with the chosen theme.
        super.onCreate(savedInstanceState);
        if (App.userConfig.getThemeState() != 1 && (App.userConfig.getThemeState() != 2 || ThemeUtils.getUiMode(App.getAppContext()) != 33)) {
            setTheme(notepad.beiwang.jishi.R.style.xo);
        } else {
            setTheme(notepad.beiwang.jishi.R.style.xn);
        }
        setContentView(R.layout.ab);
        this.setupWindow();
        // This is the same theme-state test as the one above. The status bar color is set right
        // after setupWindow has made the bar transparent.
        if (App.userConfig.getThemeState() != 1 && (App.userConfig.getThemeState() != 2 || ThemeUtils.getUiMode(App.getAppContext()) != 33)) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so));
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bi));
        }

        if (this.getIntent() != null) {
            // The daily-report extra defaults to 0 when absent. Only a value of 1 logs an event,
            // with the current time formatted by the notify pattern under "key_noti".
            int intExtra = this.getIntent().getIntExtra("daily_report", 0);
            if (intExtra == 1) {
                Bundle bundle = new Bundle();
                String format = DateFormatter.format(new Date(System.currentTimeMillis()), DateFormatter.notifyPattern);
                bundle.putString("key_noti", format);
                EventTracker.getInstance().logEvent("daily_notfi_click", bundle);
            }
        }

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("week") != null) {
            String time = null;

            if (getIntent() != null) {
                time = getIntent().getStringExtra("week");
            }
            if (time != null) {
                // Only "notification_sat" logs an event. The other listed values and any unknown
                // value do nothing.
                switch (time) {
                    case "notification_fri":
                        break;
                    case "notification_sat":
                        EventTracker.getInstance().logEvent("daily_notfi_sat1_click");
                        break;
                    case "notification_tue":
                        break;
                    case "notification_wed":
                        break;
                }
            }
        }
        this.initViews();
        EventTracker.getInstance().logEvent("setting_helpus_main_show");
    }

    // Looks up views by id once and keeps them in a cache
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Logs the call, then starts the intent only when it is non-null. Launch failures propagate to
     * the caller.
     */
    public static void startActivitySafely(TranslateActivity receiver, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/TranslateActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            receiver.startActivity(intent);
        }

    }
}
