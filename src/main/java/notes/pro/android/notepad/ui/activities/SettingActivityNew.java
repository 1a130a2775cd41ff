/*
 * Builds and runs the settings screen. onCreate picks one of two styles from the stored theme
 * state, inflates the layout, makes the status bar transparent and calls initViews. initViews
 * makes this activity the click handler for each row and attaches listeners to the switches.
 * onResume then refreshes switch states and labels from the shared UserConfig, so changes made
 * elsewhere show each time the screen returns. Row clicks arrive in onClick, which either starts
 * another activity through startActivitySafely or opens a single-choice dialog whose callback
 * writes the choice to UserConfig and updates the row label.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.WindowManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.plan.fivestar.FiveStarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.RemoteConfig;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.faq.FaqActivity;
import notes.pro.android.notepad.services.MainService;
import notes.pro.android.notepad.subs.SubsListActivity;
import notes.pro.android.notepad.utils.DialogHelper;
import notes.pro.android.notepad.utils.NoteExportUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

/**
 * Implements View.OnClickListener itself, so one onClick receives every row registered in
 * initViews and routes it by view id.
 */
public final class SettingActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Lazily created map from view id to the View found for it, filled only by findViewCached.
     */
    private HashMap viewCache;
    /**
     * Label of the date format row. initViews sets it, the date dialog callback rewrites it, and
     * it stays null if the layout lacks the view.
     */
    private TextView dateFormatView;
    /**
     * Label of the first-day-of-week row. It shows one of three strings chosen by the stored
     * start-week value 0, 1 or 2, and any other value leaves the text unchanged.
     */
    private TextView firstDayOfWeekView;
    /**
     * Settings store taken in the constructor, so it is ready before onCreate and reachable from
     * the anonymous listeners through getUserConfig.
     */
    private UserConfig userConfig;

    /**
     * Uses the application context because this activity has no base context attached yet while
     * its constructor runs.
     */
    public SettingActivityNew() {
        Context context = App.getAppContext();
        // The Kotlin check throws if the application context is null, so construction fails at
        // once instead of later.
        Intrinsics.checkNotNullExpressionValue(context, "App.getAppContext()");
        this.userConfig = UserConfig.Companion.getInstance(context);
    }

    /**
     * Opens a store search page. Any failure is swallowed, so the click simply does nothing, for
     * example when no app handles the store package.
     */
    private final void openMoreApps() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example+Apps"));
            // Restricts the intent to the store package. If that package is absent, startActivity
            // throws and the catch below hides it.
            intent.setPackage("com.android.vending");
            startActivitySafely(this, intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks for confirmation before sharing the app. It does nothing while the activity is
     * finishing, so no dialog is attached to a closing window.
     */
    private final void showShareDialog() {
        Boolean isFinishing = Boolean.valueOf(isFinishing());
        Intrinsics.checkNotNull(isFinishing);
        if (!isFinishing.booleanValue()) {
            DialogHelper.Builder builder = new DialogHelper.Builder(this);
            Integer num = R.string.a0i;
            // The list item has a null callback, so tapping it does nothing by itself and only the
            // two buttons act.
            builder.title(num, (String) null).listItems(Integer.valueOf(R.string.a0j), (String) null, (DialogHelper.ListCallback) null).positiveButton(Integer.valueOf(R.string.a0q), (String) null, true, new DialogHelper.ButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog) {
                    Intrinsics.checkNotNullParameter(dialog, "dialog");
                    // The click-ok event is logged before sharing starts, so it is recorded even
                    // if the share helper fails.
                    EventTracker.getInstance().logEvent("sidebar_shareapp_click_ok");
                    NoteExportUtils.shareApp(SettingActivityNew.this.getBaseContext());
                }
            }).negativeButton(Integer.valueOf(R.string.nw), (String) null, new DialogHelper.ButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog) {
                    Intrinsics.checkNotNullParameter(dialog, "dialog");
                    // The negative button only dismisses and logs no event.
                    dialog.dismiss();
                }
            }).build().show();
            // Logged after show() returns, so it counts displays whether or not the user ever
            // presses a button.
            EventTracker.getInstance().logEvent("sidebar_shareapp_show");
        }
    }

    /**
     * Lets the layout extend under the status bar and makes the bar see-through. This is why
     * adjustTopLayoutHeight gives the top spacer the bar's height.
     */
    private final void setupStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // The decor view fits system windows, so window insets are applied to it.
        decorView.setFitsSystemWindows(true);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        View decorView2 = window2.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView2, "window.decorView");
        decorView2.setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window3 = getWindow();
            Intrinsics.checkNotNullExpressionValue(window3, "window");
            // Color 0 is fully transparent. API 21 is the first level with
            // Window.setStatusBarColor, so older devices skip the call.
            window3.setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // This flag makes the window paint the system bar backgrounds, which the status bar
            // color set later in onCreate relies on. It is added only on API 23 and later.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Binds the remember-background switch. The checked state is set from UserConfig before the
     * listener is attached, so that first setChecked does not run the listener or log an event.
     */
    private final void setupRememberBgSwitch() {
        Switch rememberSwitch = findViewById(R.id.ai5);
        Intrinsics.checkNotNullExpressionValue(rememberSwitch, "switch_remember_bg");
        rememberSwitch.setChecked(this.userConfig.getRememberSwitch());
        ((Switch) findViewById(R.id.ai5)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Turning the switch on logs before saving. Turning it off saves first and then
                // logs.
                if (isChecked) {
                    EventTracker.getInstance().logEvent("setting_remember_bg_off_on");
                    SettingActivityNew.this.getUserConfig().setRememberSwitch(true);
                    // Setting the state the switch already has causes no change event in
                    // CompoundButton, so the listener is not called again.
                    Switch switchView = (Switch) SettingActivityNew.this.findViewCached(R.id.ai5);
                    Intrinsics.checkNotNullExpressionValue(switchView, "switch_remember_bg");
                    switchView.setChecked(true);
                } else {
                    SettingActivityNew.this.getUserConfig().setRememberSwitch(false);
                    Switch switchView = (Switch) SettingActivityNew.this.findViewCached(R.id.ai5);
                    Intrinsics.checkNotNullExpressionValue(switchView, "switch_remember_bg");
                    switchView.setChecked(false);
                    EventTracker.getInstance().logEvent("setting_remember_bg_on_off");
                }
            }
        });
    }

    /**
     * Makes the top spacer exactly as tall as the status bar, so content drawn under the
     * transparent bar begins below it. The view and its layout params are used without a null
     * branch, so a layout without this view throws here.
     */
    private final void adjustTopLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = findViewById(notepad.beiwang.jishi.R.id.alf).getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "top_layout.getLayoutParams()");
        // The height comes from StatusBarUtils, measured with the application context.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(App.getAppContext());
        View topLayout = findViewById(notepad.beiwang.jishi.R.id.alf);
        Intrinsics.checkNotNullExpressionValue(topLayout, "top_layout");
        topLayout.setLayoutParams(layoutParams);
    }

    /**
     * Attaches listeners to four switches. Each lookup is null-checked, so a layout missing a
     * switch just skips it. Checked states are not set here but in onResume.
     */
    private final void setupSwitches() {
        Switch notificationSwitch = findViewById(R.id.a6t);
        if (notificationSwitch != null) {
            notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Saves first, then starts MainService, either plainly to turn the
                    // notification on or with the stop action to turn it off. Stopping is done by
                    // MainService itself when it receives that action.
                    SettingActivityNew.this.getUserConfig().setWidgetNotifySwitch(isChecked);
                    if (isChecked) {
                        EventTracker.getInstance().logEvent("setting_notification_off_on");
                        SettingActivityNew.this.startService(new Intent(SettingActivityNew.this, MainService.class));
                    } else {
                        // This stop intent is built with the application context, while the start
                        // intent above uses this activity. Both target MainService.
                        Intent intent = new Intent(App.getAppContext(), MainService.class);
                        intent.setAction("action_notification_stop_service");
                        SettingActivityNew.this.startService(intent);
                        EventTracker.getInstance().logEvent("setting_notification_on_off");
                    }
                }
            });
        }
        Switch splashSwitch = findViewById(R.id.ai6);
        if (splashSwitch != null) {
            splashSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Only VIP users can store the splash setting as on. For others the bubble
                    // opens and the stored value is left as it was, while the switch stays checked
                    // until the next onResume sets it from UserConfig.
                    if (isChecked) {
                        EventTracker.getInstance().logEvent("setting_splashscreen_off_on");
                        if (App.isVip()) {
                            SettingActivityNew.this.getUserConfig().setSplashSwitch(true);
                        } else {
                            BubbleHelper.show(SettingActivityNew.this, App.userConfig, "splash");
                        }
                    } else {
                        // Turning the splash switch off is saved for every user, VIP or not.
                        SettingActivityNew.this.getUserConfig().setSplashSwitch(false);
                        EventTracker.getInstance().logEvent("setting_splashscreen_on_off");
                    }
                }
            });
        }
        // The clipboard switch gets two listeners: this checked-change listener saves the value,
        // and the click listener below only logs.
        Switch clipboardSwitch = findViewById(R.id.ai3);
        if (clipboardSwitch != null) {
            clipboardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    SettingActivityNew.this.getUserConfig().setClipboardSwitch(isChecked);
                }
            });
        }
        // On a tap, CompoundButton toggles, running the saving listener above, before it calls the
        // click listener. getClipboardSwitch therefore already holds the new value: true logs
        // off_on and false logs on_off.
        Switch clipboardSwitch2 = findViewById(R.id.ai3);
        if (clipboardSwitch2 != null) {
            clipboardSwitch2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (SettingActivityNew.this.getUserConfig().getClipboardSwitch()) {
                        EventTracker.getInstance().logEvent("setting_auto_paste_off_on");
                    } else {
                        EventTracker.getInstance().logEvent("setting_auto_paste_on_off");
                    }
                }
            });
        }
        // Saves the checklist sort flag, then logs which way it moved.
        Switch checklistSortSwitch = findViewById(R.id.ai7);
        if (checklistSortSwitch != null) {
            checklistSortSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    SettingActivityNew.this.getUserConfig().setChecklistSort(isChecked);
                    if (isChecked) {
                        EventTracker.getInstance().logEvent("setting_checksort_off_on");
                    } else {
                        EventTracker.getInstance().logEvent("setting_checksort_on_off");
                    }
                }
            });
        }
    }

    /**
     * Looks up the toolbar again before each call and null-checks every lookup, so a layout with
     * no toolbar skips every step.
     */
    private final void setupToolbar() {
        ToolbarView toolbar = findViewById(notepad.beiwang.jishi.R.id.aky);
        if (toolbar != null) {
            toolbar.setToolbarTitle(notepad.beiwang.jishi.R.string.xf);
        }
        ToolbarView toolbar2 = findViewById(notepad.beiwang.jishi.R.id.aky);
        if (toolbar2 != null) {
            toolbar2.setToolbarLayoutBackColor(0);
        }
        // Dark test used throughout this class: theme state 1, or state 2 when getUiMode returns
        // 33. The title color then comes from so, and otherwise from bd.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            ToolbarView toolbar3 = findViewById(notepad.beiwang.jishi.R.id.aky);
            if (toolbar3 != null) {
                toolbar3.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so));
            }
        } else {
            ToolbarView toolbar4 = findViewById(notepad.beiwang.jishi.R.id.aky);
            if (toolbar4 != null) {
                toolbar4.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bd));
            }
        }
        ToolbarView toolbar5 = findViewById(notepad.beiwang.jishi.R.id.aky);
        if (toolbar5 != null) {
            toolbar5.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        }
        ToolbarView toolbar6 = findViewById(notepad.beiwang.jishi.R.id.aky);
        if (toolbar6 != null) {
            toolbar6.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
        }
        ToolbarView toolbar7 = findViewById(notepad.beiwang.jishi.R.id.aky);
        if (toolbar7 != null) {
            toolbar7.setToolbarBackShow(true);
        }
        ToolbarView toolbar8 = findViewById(notepad.beiwang.jishi.R.id.aky);
        if (toolbar8 != null) {
            // Back closes only this screen. The right-button handler is empty, and that button is
            // hidden at the end of this method.
            toolbar8.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
                @Override
                public void onBackClick(View view) {
                    SettingActivityNew.this.finish();
                }

                @Override
                public void onRightBtnClick(View view) {
                }
            });
        }
        ToolbarView toolbar9 = findViewById(notepad.beiwang.jishi.R.id.aky);
        if (toolbar9 != null) {
            toolbar9.hideRightBtnMore();
        }
    }

    /**
     * Called once from onCreate after setContentView. It wires click handling, fills the first-day
     * label, sizes the top area, sets up the toolbar and binds the switches.
     */
    private final void initViews() {
        // The two labels are kept in fields so the dialog callbacks can update them after
        // initViews returns.
        this.dateFormatView = (TextView) findViewById(R.id.l8);
        this.firstDayOfWeekView = (TextView) findViewById(R.id.la);
        // Each row gets this activity as its listener, so taps reach onClick and are routed by id.
        // Rows missing from the layout are skipped.
        ConstraintLayout languageLayout = findViewById(notepad.beiwang.jishi.R.id.z3);
        if (languageLayout != null) {
            languageLayout.setOnClickListener(this);
        }
        ConstraintLayout settingItemLayout = findViewById(R.id.ag7);
        if (settingItemLayout != null) {
            settingItemLayout.setOnClickListener(this);
        }
        ConstraintLayout subsLayout = findViewById(notepad.beiwang.jishi.R.id.age);
        if (subsLayout != null) {
            subsLayout.setOnClickListener(this);
        }
        ConstraintLayout themeLayout = findViewById(notepad.beiwang.jishi.R.id.ak7);
        if (themeLayout != null) {
            themeLayout.setOnClickListener(this);
        }
        ConstraintLayout rateLayout = findViewById(notepad.beiwang.jishi.R.id.a_v);
        if (rateLayout != null) {
            rateLayout.setOnClickListener(this);
        }
        ConstraintLayout faqLayout = findViewById(notepad.beiwang.jishi.R.id.px);
        if (faqLayout != null) {
            faqLayout.setOnClickListener(this);
        }
        ConstraintLayout feedbackLayout = findViewById(notepad.beiwang.jishi.R.id.q6);
        if (feedbackLayout != null) {
            feedbackLayout.setOnClickListener(this);
        }
        ConstraintLayout privacyLayout = findViewById(notepad.beiwang.jishi.R.id.a94);
        if (privacyLayout != null) {
            privacyLayout.setOnClickListener(this);
        }
        ConstraintLayout shareLayout = findViewById(notepad.beiwang.jishi.R.id.adx);
        if (shareLayout != null) {
            shareLayout.setOnClickListener(this);
        }
        ConstraintLayout moreAppsLayout = findViewById(notepad.beiwang.jishi.R.id.a4f);
        if (moreAppsLayout != null) {
            moreAppsLayout.setOnClickListener(this);
        }
        ConstraintLayout translateLayout = findViewById(notepad.beiwang.jishi.R.id.ta);
        if (translateLayout != null) {
            translateLayout.setOnClickListener(this);
        }
        ConstraintLayout dateFormatLayout = findViewById(notepad.beiwang.jishi.R.id.ky);
        if (dateFormatLayout != null) {
            dateFormatLayout.setOnClickListener(this);
        }
        ConstraintLayout calendarLayout = findViewById(notepad.beiwang.jishi.R.id.qk);
        if (calendarLayout != null) {
            calendarLayout.setOnClickListener(this);
        }
        ConstraintLayout notificationLayout = findViewById(notepad.beiwang.jishi.R.id.a6q);
        if (notificationLayout != null) {
            notificationLayout.setOnClickListener(this);
        }
        ConstraintLayout lockLayout = findViewById(notepad.beiwang.jishi.R.id.a12);
        if (lockLayout != null) {
            lockLayout.setOnClickListener(this);
        }
        ConstraintLayout categoryLayout = findViewById(notepad.beiwang.jishi.R.id.hb);
        if (categoryLayout != null) {
            categoryLayout.setOnClickListener(this);
        }
        ConstraintLayout achievementLayout = findViewById(notepad.beiwang.jishi.R.id.ao);
        if (achievementLayout != null) {
            achievementLayout.setOnClickListener(this);
        }
        // The icon is hidden only for VIP users. Other users keep the layout's default, and
        // nothing in this class shows it again.
        if (App.isVip()) {
            ImageView imageView = findViewById(R.id.ue);
            if (imageView != null) {
                imageView.setVisibility(8);
            }
        }
        TextView versionText = findViewById(R.id.any);
        if (versionText != null) {
            versionText.setText("1.1.47.1112");
        }
        // Maps the stored start-week value to a label: 0 gives cx, 1 gives cv and 2 gives cw. Any
        // other value leaves the layout text in place.
        int defaultStartWeek = this.userConfig.getDefaultStartWeek();
        if (defaultStartWeek == 0) {
            TextView textView = this.firstDayOfWeekView;
            if (textView != null) {
                textView.setText(getResources().getString(R.string.cx));
            }
        } else if (defaultStartWeek == 1) {
            TextView textView2 = this.firstDayOfWeekView;
            if (textView2 != null) {
                textView2.setText(getResources().getString(R.string.cv));
            }
        } else if (defaultStartWeek == 2) {
            TextView textView3 = this.firstDayOfWeekView;
            if (textView3 != null) {
                textView3.setText(getResources().getString(R.string.cw));
            }
        }
        // Both the top sizing and the toolbar setup run before the switches are bound, in both
        // theme branches.
        adjustTopLayoutHeight();
        setupToolbar();
        // In the dark theme the three switches get the pi background before their listeners are
        // attached. Both paths then run the same two setup calls, the first one returning early.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            Switch splashSwitch = findViewById(R.id.ai6);
            if (splashSwitch != null) {
                splashSwitch.setBackgroundResource(R.drawable.pi);
            }
            Switch rememberSwitch = findViewById(R.id.ai5);
            if (rememberSwitch != null) {
                rememberSwitch.setBackgroundResource(R.drawable.pi);
            }
            Switch clipboardSwitch = findViewById(R.id.ai3);
            if (clipboardSwitch != null) {
                clipboardSwitch.setBackgroundResource(R.drawable.pi);
            }
            setupSwitches();
            setupRememberBgSwitch();
            return;
        }
        setupSwitches();
        setupRememberBgSwitch();
    }

    /**
     * Shows the rating dialog with title and message resources titleRes and messageRes. darkTheme is true
     * for theme state 1, or state 2 with theme mode 33. It is false if reading the theme throws.
     * Five stars opens this app's store page; one to four stars show the feedback bubble instead.
     */
    private final void showRateDialog(int titleRes, int messageRes) {
        // Starts false and stays false when the theme read below throws.
        boolean darkTheme = false;
        // A Kotlin Ref holder lets the anonymous listener write this local. The one- to four-star
        // callbacks set it to true.
        final Ref.BooleanRef lowRated = new Ref.BooleanRef();
        lowRated.element = false;
        try {
            if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                darkTheme = true;
            }
        } catch (Exception ignored) {
            darkTheme = false;
        }
        // The listener is passed inline, so every rating outcome is handled by the callbacks
        // declared here, together with the theme flag computed above.
        FiveStarHelper.INSTANCE.showDialog(this, "five_star_setting_page", 2, new FiveStarHelper.RateListener() {
            final int variant = 2;

            @Override
            public void onFiveStar() {
                if (variant == 2) {
                    EventTracker.getInstance().logEvent("first_rate_us_5_start_click_B");
                } else {
                    EventTracker.getInstance().logEvent("first_rate_us_5_start_click_A");
                }
                // The plain event is logged besides the variant event, so each five-star click
                // produces two events.
                EventTracker.getInstance().logEvent("first_rate_us_5_start_click");
                ColorConstants constants = ColorConstants.INSTANCE;
                SettingActivityNew activity = SettingActivityNew.this;
                // The package name comes from the application context, so the store page opened is
                // this app's own.
                Context context = App.getAppContext();
                Intrinsics.checkNotNullExpressionValue(context, "App.getAppContext()");
                constants.openGooglePlay(activity, context.getPackageName());
            }

            @Override
            public void onFourStar() {
                if (variant == 2) {
                    EventTracker.getInstance().logEvent("first_rate_us_4_start_click_B");
                } else {
                    EventTracker.getInstance().logEvent("first_rate_us_4_start_click_A");
                }
                lowRated.element = true;
                // Four stars go to the feedback bubble, not the store, the same as one to three
                // stars.
                BubbleHelper.show(SettingActivityNew.this);
                EventTracker.getInstance().logEvent("first_rate_us_4_start_click");
            }

            @Override
            public void onRated() {
                // Writes the rated flag only the first time. Later calls see it already set and
                // write nothing.
                if (!SettingActivityNew.this.getUserConfig().isRated()) {
                    SettingActivityNew.this.getUserConfig().setRated(true);
                }
            }

            @Override
            public void onLater() {
                // Choosing later only logs and stores nothing, so the rated flag is not set.
                EventTracker.getInstance().logEvent("first_rate_us_later");
            }

            @Override
            public void onShow() {
                if (variant == 2) {
                    EventTracker.getInstance().logEvent("first_rate_us_show_B");
                } else {
                    EventTracker.getInstance().logEvent("first_rate_us_show_A");
                }
                EventTracker.getInstance().logEvent("first_rate_us_show");
            }

            @Override
            public void onOneStar() {
                if (variant == 2) {
                    EventTracker.getInstance().logEvent("first_rate_us_1_start_click_B");
                } else {
                    EventTracker.getInstance().logEvent("first_rate_us_1_start_click_A");
                }
                BubbleHelper.show(SettingActivityNew.this);
                lowRated.element = true;
                EventTracker.getInstance().logEvent("first_rate_us_1_start_click");
            }

            @Override
            public void onThreeStar() {
                if (variant == 2) {
                    EventTracker.getInstance().logEvent("first_rate_us_3_start_click_B");
                } else {
                    EventTracker.getInstance().logEvent("first_rate_us_3_start_click_A");
                }
                lowRated.element = true;
                BubbleHelper.show(SettingActivityNew.this);
                EventTracker.getInstance().logEvent("first_rate_us_3_start_click");
            }

            @Override
            public void onTwoStar() {
                if (variant == 2) {
                    EventTracker.getInstance().logEvent("first_rate_us_2_start_click_B");
                } else {
                    EventTracker.getInstance().logEvent("first_rate_us_2_start_click_A");
                }
                lowRated.element = true;
                BubbleHelper.show(SettingActivityNew.this);
                EventTracker.getInstance().logEvent("first_rate_us_2_start_click");
            }
        }, titleRes, messageRes, darkTheme);
    }

    /**
     * Static helper used for the launches in this class. A null intent is skipped, but exceptions
     * from startActivity, such as ActivityNotFoundException when nothing handles the intent, reach
     * the caller.
     */
    public static void startActivitySafely(SettingActivityNew san, Intent intent) {
        // Writes a debug log line before each launch attempt, even when the intent is null.
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SettingActivityNew;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            san.startActivity(intent);
        }
    }

    /**
     * Single-choice dialog over the R.array.m entries that preselects the stored index. The
     * buttons carry no callbacks, so only the selection callback applies the choice.
     */
    private final void showDateFormatDialog() {
        if (!isFinishing()) {
            // Kept final so the callback can compare the new choice with the value when the dialog
            // opened.
            final int dateFormat = this.userConfig.getSettingsDate();
            MaterialDialog dateDialog = new MaterialDialog(this, com.afollestad.materialdialogs.ModalDialog.INSTANCE);
            dateDialog.cornerRadius((Float) null, Integer.valueOf(R.dimen.eu));
            dateDialog.title(Integer.valueOf(R.string.gv), (String) null);
            com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt.listItemsSingleChoice(dateDialog, Integer.valueOf(R.array.m), (List) null, (int[]) null, dateFormat, false, 0, 0, new Function3<MaterialDialog, Integer, CharSequence, Unit>() {
                @Override
                public Unit invoke(MaterialDialog dialog, Integer index, CharSequence text) {
                    Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
                    // Marks a change only when the index differs. This class sets the flag but
                    // never clears it.
                    if (dateFormat != index.intValue()) {
                        App.dateFormatChanged = true;
                    }
                    // Only indices 0 to 8 are saved. For example, index 3 is stored, while 9 would
                    // leave the previous setting in place.
                    if (index.intValue() >= 0 && 8 >= index.intValue()) {
                        SettingActivityNew.this.getUserConfig().setSettingsDate(index.intValue());
                    }
                    // The event name has two spaces before the index, so choosing index 3 logs
                    // setting_dateformat_  3.
                    EventTracker.getInstance().logEvent("setting_dateformat_  " + index);
                    TextView textView = SettingActivityNew.this.dateFormatView;
                    if (textView != null) {
                        App app = App.getAppContext();
                        Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
                        // The label is read from the same array by the same index, so it shows the
                        // text of the row that was tapped.
                        textView.setText(app.getResources().getStringArray(R.array.m)[index.intValue()]);
                    }
                    return null;
                }
            });
            Integer positiveText = R.string.vz;
            dateDialog.positiveButton(positiveText, (CharSequence) null, (Function1) null);
            dateDialog.negativeButton(Integer.valueOf(R.string.d0), (CharSequence) null, (Function1) null);
            dateDialog.show();
        }
    }

    /**
     * Language picker over R.array.n that preselects the stored language index. Only a positive
     * button is added, and it has no callback.
     */
    private final void showLanguageDialog() {
        if (!isFinishing()) {
            final int language = this.userConfig.getSettingsLanguage();
            MaterialDialog dialog = new MaterialDialog(this, com.afollestad.materialdialogs.ModalDialog.INSTANCE);
            dialog.cornerRadius((Float) null, Integer.valueOf(R.dimen.eu));
            dialog.title(Integer.valueOf(R.string.yh), (String) null);
            com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, Integer.valueOf(R.array.n), (List) null, (int[]) null, language, false, 0, 0, new Function3<MaterialDialog, Integer, CharSequence, Unit>() {
                @Override
                public Unit invoke(MaterialDialog languageDialog, Integer index, CharSequence text) {
                    Intrinsics.checkNotNullParameter(languageDialog, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
                    // Saved and passed to ScreenUtils before the change check, so picking the
                    // current language still rewrites the same value.
                    SettingActivityNew.this.getUserConfig().setSettingsLanguage(index.intValue());
                    ScreenUtils.getInstance(App.getAppContext()).setLanguage(index.intValue());
                    // A restart happens only when the choice differs from the value when the
                    // dialog opened.
                    if (language != index.intValue()) {
                        if (index.intValue() == 0) {
                            // index 0 follows the default locale
                            try {
                                // Any exception here skips the rest of the restart while the
                                // new setting stays saved. A destroyed home has no instance.
                                ScreenUtils.applyLocale(App.getAppContext(), App.defaultLocale);
                                ScreenUtils.updateLocale(App.getAppContext(), App.defaultLocale);
                                // Finishing the home screen and this one, then starting a new task
                                // through the recreate action, rebuilds the UI under the new
                                // locale.
                                if (MainActivity.instance != null)
                                    MainActivity.instance.finish();
                                SettingActivityNew.this.finish();
                                Intent intent = new Intent("go.to.recreate").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intrinsics.checkNotNullExpressionValue(intent, "Intent(\"go.to.recreate\")\u2026t.FLAG_ACTIVITY_NEW_TASK)");
                                SettingActivityNew.startActivitySafely(SettingActivityNew.this, intent);
                            } catch (Exception ignored) {
                            }
                        } else {
                            // Other indices look up a Locale keyed by the boxed index. A missing
                            // entry or a failing lookup leaves locale null and skips the restart,
                            // though the index was already saved above.
                            Locale locale = null;
                            try {
                                locale = ColorConstants.localeMap.get(index);
                            } catch (Exception ignored) {
                            }
                            if (locale != null) {
                                try {
                                    ScreenUtils.applyLocale(App.getAppContext(), locale);
                                    ScreenUtils.updateLocale(App.getAppContext(), locale);
                                    if (MainActivity.instance != null)
                                        MainActivity.instance.finish();
                                    SettingActivityNew.this.finish();
                                    Intent intent = new Intent("go.to.recreate").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Intrinsics.checkNotNullExpressionValue(intent, "Intent(\"go.to.recreate\")\u2026t.FLAG_ACTIVITY_NEW_TASK)");
                                    SettingActivityNew.startActivitySafely(SettingActivityNew.this, intent);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    return null;
                }
            });
            dialog.positiveButton(Integer.valueOf(R.string.vz), (CharSequence) null, (Function1) null);
            dialog.show();
        }
    }

    /**
     * Picks the first day of the week. For fa, ar and ur default locales, list rows 1 and 2 are
     * swapped relative to the stored value, so the code maps stored values to rows when opening
     * and rows back to stored values on choice.
     */
    private final void showFirstDayOfWeekDialog() {
        int selectedIndex;
        if (!isFinishing()) {
            EventTracker.getInstance().logEvent("setting_calendar_click");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            // True when the default locale's language is Persian, Arabic or Urdu, and false for
            // every other language.
            boolean rtl = true;
            if (!Intrinsics.areEqual((Object) "fa", (Object) locale.getLanguage())) {
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale2, "Locale.getDefault()");
                if (!Intrinsics.areEqual((Object) "ar", (Object) locale2.getLanguage())) {
                    Locale locale3 = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale3, "Locale.getDefault()");
                    if (!Intrinsics.areEqual((Object) "ur", (Object) locale3.getLanguage())) {
                        rtl = false;
                    }
                }
            }
            // Stored value to row in these locales: 1 shows row 2, 2 shows row 1, and anything
            // else shows row 0.
            if (rtl) {
                int defaultStartWeek = this.userConfig.getDefaultStartWeek();
                if (defaultStartWeek == 1) {
                    selectedIndex = 2;
                } else if (defaultStartWeek != 2) {
                    selectedIndex = 0;
                } else {
                    selectedIndex = 1;
                }
            } else {
                // Other locales use the stored value directly as the preselected row.
                selectedIndex = this.userConfig.getDefaultStartWeek();
            }
            MaterialDialog startOfWeekDialog = new MaterialDialog(this, com.afollestad.materialdialogs.ModalDialog.INSTANCE);
            startOfWeekDialog.cornerRadius((Float) null, Integer.valueOf(R.dimen.eu));
            startOfWeekDialog.title(Integer.valueOf(R.string.cu), (String) null);
            com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt.listItemsSingleChoice(startOfWeekDialog, Integer.valueOf(R.array.f), (List) null, (int[]) null, selectedIndex, false, 0, 0, new Function3<MaterialDialog, Integer, CharSequence, Unit>() {
                @Override
                public Unit invoke(MaterialDialog dialog, Integer index, CharSequence text) {
                    Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
                    // This raw write is replaced a few lines down by the mapped value, so the end
                    // result is the mapped one.
                    SettingActivityNew.this.getUserConfig().setDefaultStartWeek(index.intValue());
                    UserConfig config = SettingActivityNew.this.getUserConfig();
                    Locale defaultLocale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
                    boolean rtl = true;
                    if (!Intrinsics.areEqual((Object) "fa", (Object) defaultLocale.getLanguage())) {
                        Locale defaultLocale2 = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(defaultLocale2, "Locale.getDefault()");
                        if (!Intrinsics.areEqual((Object) "ar", (Object) defaultLocale2.getLanguage())) {
                            Locale defaultLocale3 = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(defaultLocale3, "Locale.getDefault()");
                            if (!Intrinsics.areEqual((Object) "ur", (Object) defaultLocale3.getLanguage())) {
                                rtl = false;
                            }
                        }
                    }
                    // Row back to stored value, the inverse of the mapping above. In the listed
                    // locales, row 1 stores 2, row 2 stores 1 and row 0 stores 0. For example,
                    // tapping row 1 under Arabic stores 2 and shows label cw, while in English it
                    // stores 1 and shows cv.
                    int startWeek = 0;
                    if (rtl) {
                        if (index.intValue() == 1) {
                            startWeek = 2;
                        } else if (index.intValue() == 2) {
                            startWeek = 1;
                        }
                    } else {
                        startWeek = index.intValue();
                    }
                    config.setDefaultStartWeek(startWeek);
                    // Events below follow the list position; labels follow the stored value.
                    if (index.intValue() == 0) {
                        EventTracker.getInstance().logEvent("setting_calendar_sun");
                    } else if (index.intValue() == 1) {
                        EventTracker.getInstance().logEvent("setting_calendar_mon");
                    } else if (index.intValue() == 2) {
                        EventTracker.getInstance().logEvent("setting_calendar_sat");
                    }
                    // The label uses the same 0, 1, 2 mapping as initViews, keyed by the stored
                    // value, not the row.
                    if (startWeek == 0) {
                        TextView textView = SettingActivityNew.this.firstDayOfWeekView;
                        if (textView != null) {
                            textView.setText(SettingActivityNew.this.getResources().getString(R.string.cx));
                        }
                    } else if (startWeek == 1) {
                        TextView textView2 = SettingActivityNew.this.firstDayOfWeekView;
                        if (textView2 != null) {
                            textView2.setText(SettingActivityNew.this.getResources().getString(R.string.cv));
                        }
                    } else if (startWeek == 2) {
                        TextView textView3 = SettingActivityNew.this.firstDayOfWeekView;
                        if (textView3 != null) {
                            textView3.setText(SettingActivityNew.this.getResources().getString(R.string.cw));
                        }
                    }
                    return null;
                }
            });
            Integer positiveText = R.string.vz;
            startOfWeekDialog.positiveButton(positiveText, (CharSequence) null, (Function1) null);
            startOfWeekDialog.negativeButton(Integer.valueOf(R.string.d0), (CharSequence) null, (Function1) null);
            startOfWeekDialog.show();
        }
    }

    /**
     * Opens the privacy policy page in a viewer. A launch failure is printed to the log and
     * otherwise ignored.
     */
    private final void openPrivacyPolicy() {
        try {
            startActivitySafely(this, new Intent("android.intent.action.VIEW", Uri.parse("https://notepad.example/privacy-policy")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the view for id and caches it on the first lookup. A null result is cached as null,
     * so it is searched again on the next call. Entries are never removed, so a cached view stays
     * for this activity's lifetime.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Used by the anonymous listeners to reach the same UserConfig instance this activity reads.
     */
    public final UserConfig getUserConfig() {
        return this.userConfig;
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no branch, so such a click is ignored.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        // An id of -1 closes the screen.
        if (viewId != null && viewId.intValue() == -1) {
            finish();
        } else if (viewId != null && viewId.intValue() == R.id.z3) {
            showLanguageDialog();
            EventTracker.getInstance().logEvent("setting_langauge");
        } else if (viewId != null && viewId.intValue() == R.id.a_v) {
            // The rate row passes its title and message resources to the rating dialog.
            showRateDialog(R.string.l_, R.string.l9);
        } else if (viewId != null && viewId.intValue() == R.id.px) {
            startActivitySafely(this, new Intent(this, FaqActivity.class));
            EventTracker.getInstance().logEvent("setting_faq");
        } else if (viewId != null && viewId.intValue() == R.id.q6) {
            // Feedback logs its event before the bubble opens.
            EventTracker.getInstance().logEvent("setting_feedback_click");
            BubbleHelper.show(this);
        } else if (viewId != null && viewId.intValue() == R.id.a94) {
            EventTracker.getInstance().logEvent("setting_private_click");
            openPrivacyPolicy();
        } else if (viewId != null && viewId.intValue() == R.id.a4f) {
            openMoreApps();
        } else if (viewId != null && viewId.intValue() == R.id.adx) {
            EventTracker.getInstance().logEvent("setting_share_click");
            showShareDialog();
        } else if (viewId != null && viewId.intValue() == R.id.ta) {
            startActivitySafely(this, new Intent(this, TranslateActivity.class));
            EventTracker.getInstance().logEvent("setting_helpus_click");
        } else if (viewId != null && viewId.intValue() == R.id.a6q) {
            // Only this branch catches launch failures. The other launches here let them
            // propagate.
            try {
                EventTracker.getInstance().logEvent("setting_noti_click");
                startActivitySafely(this, new Intent(this, NotificationSettingActivity.class));
            } catch (Exception ignored) {
            }
        } else if (viewId != null && viewId.intValue() == R.id.a12) {
            startActivitySafely(this, new Intent(this, LockActivity.class));
            EventTracker.getInstance().logEvent("setting_lock");
        } else if (viewId != null && viewId.intValue() == R.id.ao) {
            EventTracker.getInstance().logEvent("setting_achi");
            startActivitySafely(this, new Intent(this, AchievementActivity.class));
        } else if (viewId != null && viewId.intValue() == R.id.hb) {
            EventTracker.getInstance().logEvent("setting_cate");
            startActivitySafely(this, new Intent(this, CategorySettingActivity.class));
        } else if (viewId != null && viewId.intValue() == R.id.ky) {
            showDateFormatDialog();
            EventTracker.getInstance().logEvent("setting_dateformat_click");
        } else if (viewId != null && viewId.intValue() == R.id.age) {
            startActivitySafely(this, new Intent(this, SubsListActivity.class));
            EventTracker.getInstance().logEvent("setting_subs_click");
        } else if (viewId == null || viewId.intValue() != R.id.ak7) {
            if (viewId != null && viewId.intValue() == R.id.qk) {
                // The event for this row is logged inside showFirstDayOfWeekDialog.
                showFirstDayOfWeekDialog();
            }
        } else {
            // The theme dialog reads the shared UserConfig.
            Context appContext = App.getAppContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "App.getAppContext()");
            // Fetches UserConfig again through the companion factory rather than using the field,
            // and passes its current theme state as the dialog's initial choice.
            final UserConfig config = UserConfig.Companion.getInstance(appContext);
            DialogHelper2.INSTANCE.showThemeDialog(this, new DialogHelper2.ThemeSelectListener() {
                // The same null-skipping launch as startActivitySafely, declared on the listener
                // so the callback can call it.
                public void launchActivity(SettingActivityNew san, Intent intent) {
                    com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SettingActivityNew;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    san.startActivity(intent);
                }

                @Override
                public void onThemeSelected(int theme) {
                    // Reselecting the current theme does nothing. A new theme is saved first, then
                    // every tracked activity finishes, the notification service is told to stop,
                    // and a new task starts through the splash action so all screens come back
                    // with the new style.
                    if (theme != config.getThemeState()) {
                        config.setThemeState(theme);
                        ActivityCollector.getInstance().finishAllActivities();
                        Intent stopIntent = new Intent(SettingActivityNew.this, MainService.class).setAction("action_notification_stop_service");
                        Intrinsics.checkNotNullExpressionValue(stopIntent, "Intent(this@SettingActiv\u2026                        )");
                        SettingActivityNew.this.startService(stopIntent);
                        Intent splashIntent = new Intent("notes.go.to.splash").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intrinsics.checkNotNullExpressionValue(splashIntent, "Intent(\"notes.go.to.\u2026t.FLAG_ACTIVITY_NEW_TASK)");
                        launchActivity(SettingActivityNew.this, splashIntent);
                    }
                }
            }, config.getThemeState());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set after super.onCreate but before setContentView, so the inflated layout
        // uses it. State 1, or state 2 with getUiMode 33, gives xn, and everything else gives xo.
        super.onCreate(bundle);
        if (App.userConfig.getThemeState() == 1) {
            setTheme(R.style.xn);
        } else if (App.userConfig.getThemeState() == 2) {
            if (ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                setTheme(R.style.xn);
            } else {
                setTheme(R.style.xo);
            }
        } else {
            setTheme(R.style.xo);
        }
        setContentView(R.layout.af);
        // setupStatusBar makes the bar transparent, so the themed color below must come after it
        // or it would be overwritten.
        setupStatusBar();
        // The status bar color follows the same dark test: bi for the dark case and so otherwise.
        if (App.userConfig.getThemeState() == 1) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.bi));
        } else if (App.userConfig.getThemeState() == 2) {
            if (ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.bi));
            } else {
                StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.so));
            }
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.so));
        }
        // initViews needs the inflated layout and the window setup, so it runs last.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, not only home, closes the screen and reports the event as handled.
        Intrinsics.checkNotNullParameter(menuItem, "item");
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        // Runs on each return to the screen and refreshes rows, switches and labels from the
        // stored settings.
        super.onResume();
        // On API 25 and below, the language row is hidden and its label is not
        // filled.
        if (Build.VERSION.SDK_INT <= 25) {
            ConstraintLayout languageLayout = findViewById(notepad.beiwang.jishi.R.id.z3);
            if (languageLayout != null) {
                languageLayout.setVisibility(View.GONE);
            }
        } else {
            try {
                // The label index comes from ScreenUtils. An index outside the array throws and is
                // swallowed, leaving the old text.
                TextView textLanguage = findViewById(R.id.z6);
                if (textLanguage != null) {
                    String[] languageArray = getResources().getStringArray(R.array.n);
                    ScreenUtils screenUtils = ScreenUtils.getInstance(App.getAppContext());
                    Intrinsics.checkNotNullExpressionValue(screenUtils, "ScreenUtils.getInstance(App.getAppContext())");
                    textLanguage.setText(languageArray[screenUtils.getLanguageIndex()]);
                }
            } catch (Exception ignored) {
            }
        }
        // The subscription row is made visible for subscribers. It is not hidden here for anyone
        // else, so non-subscribers see the layout default.
        if (App.userConfig.getHasSubscribe()) {
            ConstraintLayout subsLayout = findViewById(notepad.beiwang.jishi.R.id.age);
            if (subsLayout != null) {
                subsLayout.setVisibility(0);
            }
        }
        // Hides the splash row when RemoteConfig.getLong("display_splashscreen") returns 1.
        if (RemoteConfig.getLong("display_splashscreen") == 1L) {
            ConstraintLayout splashLayout = findViewById(R.id.aem);
            if (splashLayout != null) {
                splashLayout.setVisibility(View.GONE);
            }
        }
        // The listeners were attached in onCreate, so these setChecked calls run them whenever the
        // stored value differs from what a switch shows. For example, a stored true on an
        // unchecked notification switch saves true again, logs off_on and starts MainService.
        Switch notificationSwitch = findViewById(R.id.a6t);
        if (notificationSwitch != null) {
            notificationSwitch.setChecked(this.userConfig.getWidgetNotifySwitch());
        }
        // For a non-VIP user whose switch was left checked after the bubble, this sets it back to
        // the stored false and runs the listener's off branch.
        Switch splashSwitch = findViewById(R.id.ai6);
        if (splashSwitch != null) {
            splashSwitch.setChecked(this.userConfig.getSplashSwitch());
        }
        Switch clipboardSwitch = findViewById(R.id.ai3);
        if (clipboardSwitch != null) {
            clipboardSwitch.setChecked(this.userConfig.getClipboardSwitch());
        }
        Switch checklistSortSwitch = findViewById(R.id.ai7);
        if (checklistSortSwitch != null) {
            checklistSortSwitch.setChecked(this.userConfig.getChecklistSort());
        }
        try {
            App app = App.getAppContext();
            Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
            int dateIndex = this.userConfig.getSettingsDate();
            // A stored index outside R.array.m throws ArrayIndexOutOfBoundsException, which is
            // caught below, so the date label keeps its previous text.
            String dateText = app.getResources().getStringArray(R.array.m)[dateIndex];
            TextView dateTextView = findViewById(notepad.beiwang.jishi.R.id.l8);
            if (dateTextView != null) {
                dateTextView.setText(dateText);
            }
        } catch (Exception ignored) {
        }
    }
}
