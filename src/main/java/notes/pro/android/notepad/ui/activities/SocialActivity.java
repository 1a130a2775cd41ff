/*
 * Builds a follow-us screen whose three rows and three icons react to taps, each pair sharing one
 * outcome. onCreate picks a light or dark theme from App.userConfig, inflates the layout, makes
 * the window draw under a transparent status bar, and logs analytics events before calling
 * initLayout. initLayout sizes the top spacer and configures the toolbar, registering this
 * activity as the click listener for every row and icon. onClick then dispatches by view id. All
 * view lookups go through getCachedView, which shares one lazily built map of ids to views.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.WindowManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.HashMap;


import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.utils.NoteExportUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.date.DateFormatter;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

public final class SocialActivity extends BaseActivity implements View.OnClickListener, DialogHelper2.OnSaveQrListener {
    /**
     * Set only in onCreate, and before initLayout runs, so the toolbar title color and the status
     * bar color both read the final value.
     */
    private boolean darkTheme;
    /**
     * Raw map from boxed view ids to views, created on first use by getCachedView.
     */
    private HashMap viewCache;
    private UserConfig userConfig;

    {
        // Runs at construction, before onCreate, so the app-wide context is used rather than the
        // activity's.
        Context context = App.getAppContext();
        this.userConfig = UserConfig.Companion.getInstance(context);
    }

    /**
     * Gives top_layout exactly the status bar height, so the content starts below the status bar
     * that the window draws beneath.
     */
    private final void setTopLayoutHeight() {
        View views = this.getCachedView(R.id.top_layout);
        ViewGroup.LayoutParams layoutParams = views.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(App.getAppContext());
        View views1 = this.getCachedView(R.id.top_layout);
        views1.setLayoutParams(layoutParams);
    }

    /**
     * The status bar color is set to 0, a fully transparent ARGB value, so the themed top area
     * shows through.
     */
    private final void setupWindowFlags() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        Window window = this.getWindow();
        View views = window.getDecorView();
        views.setFitsSystemWindows(true);
        Window window1 = this.getWindow();
        View views1 = window1.getDecorView();
        views1.setSystemUiVisibility(1280);
        Window window2 = this.getWindow();
        window2.setStatusBarColor(0);
        // The system-bar background flag is only added on API level 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private final void initToolbar() {
        ToolbarView toolbarview;
        ToolbarView toolbarview1 = (ToolbarView) this.getCachedView(R.id.toolbar);
        if (toolbarview1 != null) {
            ToolbarView toolbarview2 = toolbarview1;
            toolbarview2.setToolbarTitle(R.string.follow_us);
        }
        ToolbarView toolbarview3 = (ToolbarView) this.getCachedView(R.id.toolbar);
        if (toolbarview3 != null) {
            ToolbarView toolbarview4 = toolbarview3;
            toolbarview4.setToolbarLayoutBackColor(0);
        }

        // In the dark theme the title uses social_light, which is also the light theme's status
        // bar color; otherwise it uses social_title.
        if (this.darkTheme) {
            ToolbarView toolbarview5 = (ToolbarView) this.getCachedView(R.id.toolbar);
            if (toolbarview5 != null) {
                ToolbarView toolbarview6 = toolbarview5;
                int n = ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.social_light);
                toolbarview6.setToolbarTitleColor(n);
            }
        } else {
            ToolbarView toolbarview7 = (ToolbarView) this.getCachedView(R.id.toolbar);
            if (toolbarview7 != null) {
                ToolbarView toolbarview8 = toolbarview7;
                int n = ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.social_title);
                toolbarview8.setToolbarTitleColor(n);
            }
        }

        ToolbarView toolbarview9 = (ToolbarView) this.getCachedView(R.id.toolbar);
        if (toolbarview9 != null) {
            ToolbarView toolbarview10 = toolbarview9;
            toolbarview10.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.ic_toolbar_back);
        }
        ToolbarView toolbarview11 = (ToolbarView) this.getCachedView(R.id.toolbar);
        if (toolbarview11 != null) {
            ToolbarView toolbarview12 = toolbarview11;
            toolbarview12.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.bg_toolbar_left);
        }
        // The same local is reassigned for each later lookup; each step still skips the call when
        // the toolbar is missing.
        if ((toolbarview = (ToolbarView) this.getCachedView(R.id.toolbar)) != null) {
            ToolbarView toolbarview14 = toolbarview;
            toolbarview14.setToolbarBackShow(true);
        }
        if ((toolbarview = (ToolbarView) this.getCachedView(R.id.toolbar)) != null) {
            ToolbarView toolbarview16 = toolbarview;
            // Back finishes the activity; the right button does nothing, and its "more" icon is
            // hidden just below.
            toolbarview16.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
                @Override
                public void onBackClick(View view) {
                    SocialActivity.this.finish();
                }

                @Override
                public void onRightBtnClick(View view) {
                }
            });
        }
        if ((toolbarview = (ToolbarView) this.getCachedView(R.id.toolbar)) != null) {
            ToolbarView toolbarview18 = toolbarview;
            toolbarview18.hideRightBtnMore();
        }

        // Rows and icons all route to onClick; a row and its icon lead to the same branch there.
        ConstraintLayout constraintlayout = (ConstraintLayout) this.getCachedView(R.id.follow_whatsapp);
        if (constraintlayout != null) {
            ConstraintLayout constraintlayout2 = constraintlayout;
            constraintlayout2.setOnClickListener((View.OnClickListener) this);
        }

        constraintlayout = (ConstraintLayout) this.getCachedView(R.id.follow_facebook);
        if (constraintlayout != null) {
            ConstraintLayout constraintlayout3 = constraintlayout;
            constraintlayout3.setOnClickListener((View.OnClickListener) this);
        }

        constraintlayout = (ConstraintLayout) this.getCachedView(R.id.follow_instagram);
        if (constraintlayout != null) {
            ConstraintLayout constraintlayout4 = constraintlayout;
            constraintlayout4.setOnClickListener((View.OnClickListener) this);
        }

        ImageView imageview = (ImageView) this.getCachedView(R.id.follow_whatsapp_icon);
        if (imageview != null) {
            ImageView imageview2 = imageview;
            imageview2.setOnClickListener((View.OnClickListener) this);
        }

        imageview = (ImageView) this.getCachedView(R.id.follow_facebook_icon);
        if (imageview != null) {
            ImageView imageview4 = imageview;
            imageview4.setOnClickListener((View.OnClickListener) this);
        }

        imageview = (ImageView) this.getCachedView(R.id.follow_instagram_icon);
        if (imageview != null) {
            ImageView imageview6 = imageview;
            imageview6.setOnClickListener((View.OnClickListener) this);
        }
    }

    /**
     * The top height is set before the toolbar is configured; both need setContentView to have run
     * already.
     */
    private final void initLayout() {
        this.setTopLayoutHeight();
        this.initToolbar();
    }

    /**
     * Branches on the boxed id, where a null view gives a null id. Example: null view → id null;
     * every equality test fails, the icon chain reaches the final return, and nothing happens.
     */
    @Override
    public void onClick(View view) {
        Integer id;
        if (view != null) {
            id = view.getId();
        } else {
            id = null;
        }

        // An id of -1, the platform's value for a view with no id, is the only case that finishes
        // the activity.
        if (id == null || id != -1) {
            if (id == null || id != R.id.follow_whatsapp) {
                if (id != null && id == R.id.follow_facebook) {
                    BubbleHelper.openFacebookPage(this);
                    EventTracker tracker = EventTracker.getInstance();
                    tracker.logEvent("setting_follow_fb_click");
                    return;
                }

                // The Instagram row only logs its event and returns.
                if (id != null && id == R.id.follow_instagram) {
                    EventTracker tracker = EventTracker.getInstance();
                    tracker.logEvent("setting_follow_ins_click");
                    return;
                }

                // The icon checks repeat the row outcomes. An id matching none of the six views
                // returns silently at the innermost test.
                if (id == null || id != R.id.follow_whatsapp_icon) {
                    if (id == null || id != R.id.follow_facebook_icon) {
                        if (id == null || id != R.id.follow_instagram_icon) {
                            return;
                        }
                        EventTracker tracker = EventTracker.getInstance();
                        tracker.logEvent("setting_follow_ins_click");
                        return;
                    }
                    BubbleHelper.openFacebookPage(this);
                    EventTracker tracker = EventTracker.getInstance();
                    tracker.logEvent("setting_follow_fb_click");
                    return;
                }
            }

            // Reached only for follow_whatsapp or follow_whatsapp_icon. This activity is passed
            // both as the context and as the save listener, so the dialog calls back into saveQR.
            DialogHelper2.Companion.showQrDialog(this, this);
            EventTracker tracker = EventTracker.getInstance();
            tracker.logEvent("setting_follow_wh_click");
        } else {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // State 1 forces dark and state 2 follows the system night mode. Any other state gives
        // light, and darkTheme stays false.
        if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
                App app = App.getAppContext();
                // 33 = UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
                if (ThemeUtils.getUiMode((Context) app) == 33) {
                    this.setTheme(notepad.beiwang.jishi.R.style.AppTheme_Dark);
                    this.darkTheme = true;
                } else {
                    this.setTheme(notepad.beiwang.jishi.R.style.AppTheme_Light);
                }
            } else {
                this.setTheme(notepad.beiwang.jishi.R.style.AppTheme_Light);
            }
        } else {
            this.setTheme(notepad.beiwang.jishi.R.style.AppTheme_Dark);
            this.darkTheme = true;
        }

        // setTheme above must come before inflation so the layout's views pick up the chosen
        // theme's attributes.
        setContentView(R.layout.activity_social);
        this.setupWindowFlags();
        Activity activity;
        Context context;
        int n;
        // The status bar color resource follows darkTheme: social_dark for dark and social_light
        // for light.
        if (this.darkTheme) {
            activity = (Activity) this;
            context = App.getAppContext();
            n = notepad.beiwang.jishi.R.color.social_dark;
        } else {
            activity = (Activity) this;
            context = App.getAppContext();
            n = notepad.beiwang.jishi.R.color.social_light;
        }

        StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(context, n));
        // A notification launch is marked by the int extra "daily_report" equal to 1; a missing
        // extra defaults to 0 and logs nothing.
        if (this.getIntent() != null && this.getIntent().getIntExtra("daily_report", 0) == 1) {
            Bundle params = new Bundle();
            // The event carries today's date, formatted with DateFormatter.DATE_PATTERN, under
            // "key_noti".
            params.putString("key_noti", DateFormatter.format(new Date(System.currentTimeMillis()), DateFormatter.DATE_PATTERN));
            EventTracker reportTracker = EventTracker.getInstance();
            reportTracker.logEvent("daily_notfi_click", params);
        }

        this.initLayout();
        EventTracker tracker = EventTracker.getInstance();
        tracker.logEvent("setting_followus_show");
    }

    /**
     * Any menu item, whatever its id, finishes the activity and reports the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.finish();
        return true;
    }

    /**
     * Callback from the QR dialog; it renders the given view to a bitmap and logs the bitmap's
     * width and height, or "null" for each if no bitmap is produced.
     */
    @Override
    public void saveQR(View v) {
        Bitmap bp = NoteExportUtils.getBitmapFromView(v);
        Log.e("ssaa", "qr code: " + (bp != null ? bp.getWidth() : null) + "  " + (bp != null ? bp.getHeight() : null));
    }

    /**
     * Memoizes findViewById per id. HashMap stores a null result, but get then returns null again,
     * so a missing view is looked up afresh on every call.
     */
    public View getCachedView(int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View pt = (View) this.viewCache.get(n);
        // On a miss the lookup result is stored, so later calls for the same id skip findViewById.
        if (pt == null) {
            pt = this.findViewById(n);
            this.viewCache.put(n, pt);
        }
        return pt;
    }
}
