/*
 * Shows a paid-plan sale screen with three selectable plans, fills its price texts from
 * UserConfig, and starts a purchase of the chosen plan through BillingHelper. onCreate connects
 * billing, picks the theme and layout, binds views in initViews, builds the tracking string source
 * and logs show events, and starts a once-per-second countdown within the last 24 hours before
 * saleEndDate. Prices may arrive late, so onResume either fills them or retries refreshUi after
 * 1.5 s, and every matching BillingEvent calls refreshUi again. Plan buttons set selectedPlan and
 * restyle through applyPlanStyles, and the continue buttons call startPurchase. Leaving the screen
 * offers one dialog first.
 */
package notes.pro.android.notepad.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.BillingEvent;
import notes.pro.android.notepad.billing.BillingHelper;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.helpers.user.UserIdHelper;
import notes.pro.android.notepad.ui.adapters.FeaturesAdapter;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.PriceFormatter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.SingleLineZoomTextView;

import qnet.note.app.R;

/**
 * Acts as its own click listener for every bound button, as the feature-item listener, and as the
 * dialog listener, so the dialog's two callbacks, onDialogFreeTrial and onDialogClosed, come back
 * to this activity.
 */
public final class VipActivitySchoolSale extends BaseActivity implements View.OnClickListener, FeaturesAdapter.FeatureClickListener, DialogHelper2.AttachmentSelectListener {
    private TextView monthlyPriceView;
    private View frameView;
    private ImageView closeButton;
    private UserConfig userConfig;
    private TextView lifetimeOriginalView;
    private TextView monthlyOriginalView;
    private SingleLineZoomTextView priceView;
    /**
     * Set to true once a leave dialog has been shown, by either back press or the close button,
     * and never cleared here, so the dialog appears at most once per activity instance.
     */
    private boolean dialogShown;
    private TextView restoreButton;
    private TextView yearlyPriceView;
    private TextView footerLabel;
    private FrameLayout discountLayout;
    private TextView countdownView;
    private TextView yearlyHintView;
    private TextView monthlyLabel;
    private TextView subtitleView;
    private View yearlyButton;
    /**
     * Set together with dialogShown whenever the dialog is shown. onBackPressed checks both flags.
     */
    private boolean dialogOpen;
    private View lifetimeButton;
    private View monthlyButton;
    /**
     * Read from the intent extra isDesktopAddWidget in onCreate. When true, onDestroy opens
     * MainActivity.
     */
    private boolean openedFromWidget;
    private SingleLineZoomTextView discountTitleView;
    private TextView headerView;
    private TextView lifetimeLabel;
    private SingleLineZoomTextView discountBadge;
    private View priceBlock;
    private TextView yearlyLabel;
    /**
     * Checked only by the close button; nothing in this class assigns it, so it keeps its initial
     * false.
     */
    private boolean lifetimeShown;
    private View planBlock;
    private TextView strikeView;
    private TextView continueButton;
    private TextView yearlyOriginalView;
    /**
     * Read from the intent extra isEditPageBgColor. It is passed to BillingHelper.setEditMode and
     * adds an extra event both on show and on continue.
     */
    private boolean editColorPage;
    private TextView priceNoteView;
    /**
     * Built in onCreate and again in initViews, so the live instance is the one from initViews.
     * onDestroy sets it to null, which makes the delayed runnables skip refreshPrices.
     */
    private BillingHelper billingHelper;
    private TextView priceTitleView;
    private View continueLink;
    private ImageView bannerImage;
    private View loadingView;
    private TextView lifetimePriceView;
    private TextView lifetimeLabelTop;
    /**
     * Plan index 0, 1 or 2, passed unchanged to launchPurchase. It starts at 2, but initViews
     * highlights style 1 and onResume later sets both the index and the highlight to 1.
     */
    private int selectedPlan = 2;
    /**
     * Tracking string sent with show events and as the last argument of launchPurchase. onCreate
     * sets it to userId@reason@esater plus variant, and startPurchase may replace or extend it.
     */
    private String source = "";
    /**
     * Assigned only here. Every branch that tests for 70 is therefore skipped with this value, and
     * 90 is what gets appended to source.
     */
    private int variant = 90;
    /**
     * The five text fields are copies of UserConfig strings, re-read in onCreate and refreshUi.
     * Each holds what its getter name says, not what the field name says: titleText the yearly
     * price, priceTitle the lifetime price, descText and footerText two comparison prices,
     * priceText the monthly price.
     */
    private String titleText = "";
    private String priceTitle = "";
    private String priceText = "";
    private String descText = "";
    private String footerText = "";
    /**
     * Deadline for the countdown. Both the 24-hour start check in onCreate and each tick of
     * timerHandler measure against it.
     */
    private Date saleEndDate = new Date("2022/11/25 23:59:59");
    // Updates the sale countdown once per second until it reaches zero.
    private final Handler timerHandler = new Handler() {
        // Each message recomputes the remaining time from the clock instead of counting down, so a
        // late tick still shows the right value.
        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            super.handleMessage(msg);
            // The remaining milliseconds, possibly negative after the deadline, go to
            // formatCountdown. Any result longer than 8 characters is replaced by 00:00:00 and so
            // handled as the end of the sale below.
            String countdown = ThemeUtils.formatCountdown(VipActivitySchoolSale.this.getSaleEndDate().getTime() - System.currentTimeMillis());
            if (countdown != null && countdown.length() > 8) {
                countdown = "00:00:00";
            }
            // A null or empty result returns without sending a new message, which ends the loop
            // with the text left as it was.
            if (TextUtils.isEmpty(countdown)) {
                return;
            }
            // At zero the continue button is disabled and pending ticks are dropped. The countdown
            // view keeps its previous text, and no new tick is scheduled.
            if (Intrinsics.areEqual("00:00:00", countdown)) {
                TextView textView = VipActivitySchoolSale.this.continueButton;
                if (textView != null) {
                    textView.setEnabled(false);
                }
                removeMessages(0);
                return;
            }
            TextView textView2 = VipActivitySchoolSale.this.countdownView;
            if (textView2 != null) {
                App app = App.getAppContext();
                Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
                // String resource qp is a format string, and the formatted countdown fills its
                // placeholder.
                textView2.setText(app.getResources().getString(R.string.qp, countdown));
            }
            // Removing before re-sending keeps at most one message 0 queued, so ticks stay about
            // one second apart even if a second message 0 was sent.
            removeMessages(0);
            sendEmptyMessageDelayed(0, 1000L);
        }
    };

    /**
     * Part of the feature-item listener contract; taps on feature items cause no action on this
     * screen.
     */
    @Override
    public void onItemClick(int i) {
    }

    /**
     * Passes 0, 1 or 2 to applyPlanStyles. Any other value returns without restyling, so the
     * previous highlight stays.
     */
    private final void selectPlan(int i) {
        if (i == 0) {
            applyPlanStyles(0);
        } else if (i != 1) {
            if (i != 2) {
                return;
            }
            applyPlanStyles(2);
        } else {
            applyPlanStyles(1);
        }
    }

    /**
     * Binds every view, registers this activity as click listener on the two continue views, the
     * close image, the restore text and the three plan buttons, and ends by highlighting style 1.
     * Each lookup is null-checked, so a layout without an id just leaves that field null.
     */
    private final void initViews() {
        // Replaces the BillingHelper made earlier in onCreate, including the one whose connect was
        // already called.
        this.billingHelper = new BillingHelper(this);
        this.loadingView = findViewById(R.id.apf);
        this.priceBlock = findViewById(R.id.aoe);
        this.planBlock = findViewById(R.id.ap3);
        this.priceTitleView = (TextView) findViewById(R.id.ap8);
        this.lifetimePriceView = (TextView) findViewById(R.id.aow);
        this.priceNoteView = (TextView) findViewById(R.id.ap6);
        // strikeView and monthlyOriginalView both get paint flag 16, while the other
        // original-price views keep their default paint.
        TextView textView = (TextView) findViewById(R.id.ap7);
        this.strikeView = textView;
        if (textView != null) {
            TextPaint paint = textView.getPaint();
            if (paint != null) {
                paint.setFlags(16);
            }
        }
        this.subtitleView = (TextView) findViewById(R.id.apj);
        TextView textView1 = (TextView) findViewById(R.id.apm);
        this.monthlyOriginalView = textView1;
        if (textView1 != null) {
            TextPaint paint = textView1.getPaint();
            if (paint != null) {
                paint.setFlags(16);
            }
        }
        TextView textView2 = (TextView) findViewById(R.id.aor);
        this.footerLabel = textView2;
        if (textView2 != null) {
            // Lets the footer text scroll inside its own bounds when it is longer than the view.
            textView2.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        this.lifetimeLabelTop = (TextView) findViewById(R.id.ap4);
        this.lifetimeLabel = (TextView) findViewById(R.id.ap5);
        this.yearlyPriceView = (TextView) findViewById(R.id.a45);
        this.lifetimeOriginalView = (TextView) findViewById(R.id.a4_);
        this.yearlyOriginalView = (TextView) findViewById(R.id.a4a);
        this.yearlyLabel = (TextView) findViewById(R.id.as6);
        this.monthlyPriceView = (TextView) findViewById(R.id.as1);
        this.yearlyHintView = (TextView) findViewById(R.id.as7);
        TextView textView3 = (TextView) findViewById(R.id.aok);
        this.continueButton = textView3;
        if (textView3 != null) {
            textView3.setOnClickListener(this);
        }
        View view = findViewById(R.id.aon);
        this.continueLink = view;
        if (view != null) {
            view.setOnClickListener(this);
        }
        ImageView imageView = (ImageView) findViewById(R.id.a_q);
        this.closeButton = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        this.restoreButton = (TextView) findViewById(R.id.ab5);
        this.countdownView = (TextView) findViewById(R.id.agc);
        TextView textView4 = this.restoreButton;
        if (textView4 != null) {
            textView4.setOnClickListener(this);
        }
        View view2 = findViewById(R.id.ape);
        this.monthlyButton = view2;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        View view3 = findViewById(R.id.aod);
        this.yearlyButton = view3;
        if (view3 != null) {
            view3.setOnClickListener(this);
        }
        View view4 = findViewById(R.id.ap1);
        this.lifetimeButton = view4;
        if (view4 != null) {
            view4.setOnClickListener(this);
        }
        this.monthlyLabel = (TextView) findViewById(R.id.apl);
        this.priceView = (SingleLineZoomTextView) findViewById(R.id.apa);
        this.headerView = (TextView) findViewById(R.id.m0);
        this.bannerImage = (ImageView) findViewById(R.id.ly);
        this.frameView = findViewById(R.id.fr);
        this.discountLayout = (FrameLayout) findViewById(R.id.aov);
        this.discountTitleView = (SingleLineZoomTextView) findViewById(R.id.apr);
        this.discountBadge = (SingleLineZoomTextView) findViewById(R.id.aox);
        // Style 1 is applied before onResume sets selectedPlan, so the first frame highlights plan
        // 1 while the field still holds 2.
        applyPlanStyles(1);
    }

    /**
     * Chooses the continue button state for a user who already has a plan. With neither a monthly
     * nor a yearly subscription it shows a5p and is disabled. With either one it shows a68 and is
     * enabled. A null button returns before setEnabled.
     */
    private final void updateContinueButton() {
        TextView textView;
        boolean enabled;
        // Reads the shared App.userConfig, not the cached userConfig field, so subscription flags
        // come from the app-wide instance.
        if (!App.userConfig.getHasMSubscribe() && !App.userConfig.getHasYSubscribe()) {
            TextView textView1 = this.continueButton;
            if (textView1 != null) {
                textView1.setText(R.string.a5p);
            }
            textView = this.continueButton;
            if (textView == null) {
                return;
            }
            enabled = false;
        } else {
            TextView textView1 = this.continueButton;
            if (textView1 != null) {
                textView1.setText(R.string.a68);
            }
            textView = this.continueButton;
            if (textView == null) {
                return;
            }
            enabled = true;
        }
        textView.setEnabled(enabled);
    }

    /**
     * Makes the window draw behind the system bars. It adds window flag 256, lets the decor view
     * fit system windows, sets system UI visibility 1280, and on newer API levels sets status bar
     * color 0 and adds the Integer.MIN_VALUE window flag.
     */
    private final void setupWindow() {
        getWindow().addFlags(256);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setFitsSystemWindows(true);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        View decorView2 = window2.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView2, "window.decorView");
        decorView2.setSystemUiVisibility(1280);
        // setStatusBarColor exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window3 = getWindow();
            Intrinsics.checkNotNullExpressionValue(window3, "window");
            window3.setStatusBarColor(0);
        }
        // The extra window flag is added only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(Integer.MIN_VALUE);
        }
    }

    /**
     * Each of the cases 0, 1 and 2 restyles the same eighteen views, so switching plans fully
     * overwrites the previous highlight. The selected plan's button gets drawable ei and the other
     * two get ee. For example, case 2 puts ei on yearlyButton and ee on monthlyButton and
     * lifetimeButton. Any other value changes nothing.
     */
    private final void applyPlanStyles(int i) {
        // Case 0 highlights lifetimeButton: lifetimeLabelTop gets color cc, and its four price and
        // label views get bf.
        if (i == 0) {
            View view1 = this.lifetimeButton;
            if (view1 != null) {
                view1.setBackground(ContextCompat.getDrawable(this, R.drawable.ei));
            }
            TextView textView2 = this.lifetimeLabelTop;
            if (textView2 != null) {
                textView2.setTextColor(ContextCompat.getColor(this, R.color.cc));
            }
            TextView textView3 = this.lifetimeLabel;
            if (textView3 != null) {
                textView3.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView textView4 = this.yearlyPriceView;
            if (textView4 != null) {
                textView4.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView textView5 = this.lifetimeOriginalView;
            if (textView5 != null) {
                textView5.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView textView6 = this.yearlyOriginalView;
            if (textView6 != null) {
                textView6.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            View view7 = this.monthlyButton;
            if (view7 != null) {
                view7.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
            }
            TextView textView8 = this.monthlyLabel;
            if (textView8 != null) {
                textView8.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView9 = this.subtitleView;
            if (textView9 != null) {
                textView9.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView10 = this.monthlyOriginalView;
            if (textView10 != null) {
                textView10.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView11 = this.monthlyPriceView;
            if (textView11 != null) {
                textView11.setTextColor(ContextCompat.getColor(this, R.color.b3));
            }
            TextView textView12 = this.yearlyHintView;
            if (textView12 != null) {
                textView12.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView13 = this.yearlyLabel;
            if (textView13 != null) {
                textView13.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView14 = this.lifetimePriceView;
            if (textView14 != null) {
                textView14.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView15 = this.priceTitleView;
            if (textView15 != null) {
                textView15.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView16 = this.strikeView;
            if (textView16 != null) {
                textView16.setTextColor(ContextCompat.getColor(this, R.color.b3));
            }
            TextView textView17 = this.priceNoteView;
            if (textView17 != null) {
                textView17.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            View view18 = this.yearlyButton;
            // The early return only skips the last statement of this case, so a missing
            // yearlyButton affects nothing else.
            if (view18 == null) {
                return;
            }
            view18.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
        } else if (i == 1) {
            View view1 = this.monthlyButton;
            if (view1 != null) {
                view1.setBackground(ContextCompat.getDrawable(this, R.drawable.ei));
            }
            TextView textView2 = this.monthlyLabel;
            if (textView2 != null) {
                textView2.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView textView3 = this.subtitleView;
            if (textView3 != null) {
                textView3.setTextColor(ContextCompat.getColor(this, R.color.cc));
            }
            TextView textView4 = this.monthlyOriginalView;
            if (textView4 != null) {
                textView4.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView5 = this.monthlyPriceView;
            if (textView5 != null) {
                textView5.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView textView6 = this.yearlyHintView;
            if (textView6 != null) {
                textView6.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView textView7 = this.yearlyLabel;
            if (textView7 != null) {
                textView7.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            View view8 = this.lifetimeButton;
            if (view8 != null) {
                view8.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
            }
            TextView textView9 = this.lifetimeLabelTop;
            if (textView9 != null) {
                textView9.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView10 = this.lifetimeLabel;
            if (textView10 != null) {
                textView10.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView11 = this.yearlyPriceView;
            if (textView11 != null) {
                textView11.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView12 = this.lifetimeOriginalView;
            if (textView12 != null) {
                textView12.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView13 = this.yearlyOriginalView;
            if (textView13 != null) {
                textView13.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView14 = this.lifetimePriceView;
            if (textView14 != null) {
                textView14.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView15 = this.priceTitleView;
            if (textView15 != null) {
                textView15.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView16 = this.strikeView;
            if (textView16 != null) {
                textView16.setTextColor(ContextCompat.getColor(this, R.color.b3));
            }
            TextView textView17 = this.priceNoteView;
            if (textView17 != null) {
                textView17.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            View view18 = this.yearlyButton;
            if (view18 == null) {
                return;
            }
            view18.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
        } else if (i == 2) {
            View view1 = this.monthlyButton;
            if (view1 != null) {
                view1.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
            }
            TextView textView2 = this.monthlyLabel;
            if (textView2 != null) {
                textView2.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView3 = this.subtitleView;
            if (textView3 != null) {
                textView3.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView4 = this.monthlyOriginalView;
            if (textView4 != null) {
                textView4.setTextColor(ContextCompat.getColor(this, R.color.b3));
            }
            TextView textView5 = this.yearlyLabel;
            if (textView5 != null) {
                textView5.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView6 = this.monthlyPriceView;
            if (textView6 != null) {
                textView6.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView7 = this.yearlyHintView;
            if (textView7 != null) {
                textView7.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView8 = this.lifetimePriceView;
            if (textView8 != null) {
                textView8.setTextColor(ContextCompat.getColor(this, R.color.g9));
            }
            TextView textView9 = this.priceTitleView;
            if (textView9 != null) {
                textView9.setTextColor(ContextCompat.getColor(this, R.color.cc));
            }
            TextView textView10 = this.strikeView;
            if (textView10 != null) {
                textView10.setTextColor(ContextCompat.getColor(this, R.color.b7));
            }
            TextView textView11 = this.priceNoteView;
            if (textView11 != null) {
                textView11.setTextColor(ContextCompat.getColor(this, R.color.g_));
            }
            View view12 = this.yearlyButton;
            if (view12 != null) {
                view12.setBackground(ContextCompat.getDrawable(this, R.drawable.ei));
            }
            View view13 = this.lifetimeButton;
            if (view13 != null) {
                view13.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
            }
            TextView textView14 = this.lifetimeLabelTop;
            if (textView14 != null) {
                textView14.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView15 = this.lifetimeLabel;
            if (textView15 != null) {
                textView15.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView16 = this.yearlyPriceView;
            if (textView16 != null) {
                textView16.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView17 = this.lifetimeOriginalView;
            if (textView17 != null) {
                textView17.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView textView18 = this.yearlyOriginalView;
            if (textView18 != null) {
                textView18.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
        }
    }

    /**
     * Re-reads the five price strings from the cached userConfig and shows them. It is called on
     * each matching BillingEvent and once, 1.5 s after an onResume that found prices missing.
     * Unlike onResume, it does not change selectedPlan, and it does not reschedule itself.
     */
    private final void refreshUi() {
        UserConfig userConfig = this.userConfig;
        // A null userConfig makes all five fields null, which TextUtils.isEmpty treats as empty,
        // so the screen stays in the not-loaded state.
        this.titleText = userConfig != null ? userConfig.getYearPrice() : null;
        UserConfig userConfig2 = this.userConfig;
        this.priceTitle = userConfig2 != null ? userConfig2.getLifetimePrice() : null;
        UserConfig userConfig3 = this.userConfig;
        this.descText = userConfig3 != null ? userConfig3.getYearrFake() : null;
        UserConfig userConfig4 = this.userConfig;
        this.footerText = userConfig4 != null ? userConfig4.getLifetime1Fake() : null;
        UserConfig userConfig5 = this.userConfig;
        this.priceText = userConfig5 != null ? userConfig5.getMonthPrice() : null;
        if (this.variant == 70) {
            UserConfig userConfig6 = this.userConfig;
            this.titleText = userConfig6 != null ? userConfig6.getYearPrice30() : null;
            UserConfig userConfig7 = this.userConfig;
            this.priceTitle = userConfig7 != null ? userConfig7.getLifetimePrice30() : null;
        }
        // The price views are filled only when the yearly, lifetime and monthly strings are all
        // non-empty. The three views loadingView, priceBlock and planBlock get visibility 8 in
        // that case and 0 otherwise.
        if (!TextUtils.isEmpty(this.titleText) && !TextUtils.isEmpty(this.priceTitle) && !TextUtils.isEmpty(this.priceText)) {
            View view = this.loadingView;
            if (view != null) {
                view.setVisibility(8);
            }
            View view1 = this.priceBlock;
            if (view1 != null) {
                view1.setVisibility(8);
            }
            View view2 = this.planBlock;
            if (view2 != null) {
                view2.setVisibility(8);
            }
            TextView textView = this.subtitleView;
            if (textView != null) {
                textView.setText(this.titleText);
            }
            TextView textView2 = this.priceTitleView;
            if (textView2 != null) {
                textView2.setText(this.priceTitle);
            }
            // Show the yearly price broken down per month.
            try {
                if (this.variant == 70) {
                    UserConfig userConfig8 = this.userConfig;
                    if (userConfig8 != null) {
                        Intrinsics.checkNotNull(userConfig8);
                        // An amount of exactly 0 skips the per-month text, so monthlyPriceView
                        // keeps whatever it showed before.
                        if (userConfig8.getSymbleUmn30() != 0L) {
                            UserConfig userConfig9 = this.userConfig;
                            Intrinsics.checkNotNull(userConfig9);
                            // The stored amount is divided by 1,000,000 and then by 12. For
                            // example, 23,990,000 gives 23.99, and 23.99 / 12 gives about 1.999,
                            // which PriceFormatter formats with the currency symbol.
                            double monthPrice = userConfig9.getSymbleUmn30() * 1.0 / 1000000 / 12;
                            UserConfig userConfig10 = this.userConfig;
                            Intrinsics.checkNotNull(userConfig10);
                            String symbol = "";
                            String symbleMon30 = userConfig10.getSymbleMon30();
                            if (!TextUtils.isEmpty(symbleMon30)) {
                                symbol = symbleMon30;
                            }
                            TextView textView3 = this.monthlyPriceView;
                            if (textView3 != null) {
                                textView3.setText(PriceFormatter.format(symbol, Double.valueOf(monthPrice)));
                            }
                        }
                    }
                } else {
                    UserConfig userConfig8 = this.userConfig;
                    if (userConfig8 != null) {
                        Intrinsics.checkNotNull(userConfig8);
                        if (userConfig8.getSymbleUmn() != 0L) {
                            UserConfig userConfig9 = this.userConfig;
                            Intrinsics.checkNotNull(userConfig9);
                            double monthPrice = userConfig9.getSymbleUmn() * 1.0 / 1000000 / 12;
                            UserConfig userConfig10 = this.userConfig;
                            Intrinsics.checkNotNull(userConfig10);
                            String symbol = "";
                            String symbleMon = userConfig10.getSymbleMon();
                            if (!TextUtils.isEmpty(symbleMon)) {
                                symbol = symbleMon;
                            }
                            TextView textView3 = this.monthlyPriceView;
                            if (textView3 != null) {
                                textView3.setText(PriceFormatter.format(symbol, Double.valueOf(monthPrice)));
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            }
        } else {
            View view = this.loadingView;
            if (view != null) {
                view.setVisibility(0);
            }
            View view1 = this.priceBlock;
            if (view1 != null) {
                view1.setVisibility(0);
            }
            View view2 = this.planBlock;
            if (view2 != null) {
                view2.setVisibility(0);
            }
        }
        // The next three blocks run whether or not the main prices were complete. Each one only
        // overwrites its view when its own string is non-empty.
        if (!TextUtils.isEmpty(this.descText)) {
            TextView textView4 = this.monthlyOriginalView;
            if (textView4 != null) {
                textView4.setText(this.descText);
            }
        }
        // The monthly price string goes into two views, lifetimeLabelTop and yearlyPriceView.
        if (!TextUtils.isEmpty(this.priceText)) {
            TextView textView5 = this.lifetimeLabelTop;
            if (textView5 != null) {
                textView5.setText(this.priceText);
            }
            TextView textView6 = this.yearlyPriceView;
            if (textView6 != null) {
                textView6.setText(this.priceText);
            }
        }
        if (!TextUtils.isEmpty(this.footerText)) {
            TextView textView7 = this.strikeView;
            if (textView7 != null) {
                textView7.setText(this.footerText);
            }
        }
        // A VIP user gets the subscription-based state from updateContinueButton. Anyone else gets
        // text bz and an enabled button.
        if (App.isVip()) {
            updateContinueButton();
            return;
        }
        TextView textView8 = this.continueButton;
        if (textView8 != null) {
            textView8.setText(R.string.bz);
        }
        TextView textView9 = this.continueButton;
        if (textView9 != null) {
            textView9.setEnabled(true);
        }
    }

    /**
     * Sets the continue button to text a68 and enables it, the same state updateContinueButton
     * gives a subscribed user, but without checking any flag.
     */
    private final void enableLifetimeButton() {
        TextView textView = this.continueButton;
        if (textView != null) {
            textView.setText(R.string.a68);
        }
        TextView textView2 = this.continueButton;
        if (textView2 != null) {
            textView2.setEnabled(true);
        }
    }

    /**
     * Logs the call, then starts the intent only when it is non-null. onDestroy uses it to open
     * MainActivity.
     */
    public static void startActivitySafely(VipActivitySchoolSale vipActivitySchoolSale, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/VipActivitySchoolSale;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            vipActivitySchoolSale.startActivity(intent);
        }
    }

    /**
     * The boolean argument is not read. With a billing helper present, a monthly subscriber's
     * source becomes userId@iap_change_mon and a yearly subscriber's becomes
     * userId@iap_change_year, and then variant is appended. Without a subscription the current
     * source is extended, so two taps turn a source ending in esater90 into one ending in
     * esater909090.
     */
    private final void startPurchase(boolean z) {
        UserIdHelper.getUserId();
        if (this.billingHelper != null) {
            if (App.userConfig.getHasMSubscribe()) {
                this.source = UserIdHelper.getUserId() + "@" + "iap_change_mon";
            } else if (App.userConfig.getHasYSubscribe()) {
                this.source = UserIdHelper.getUserId() + "@" + "iap_change_year";
            }
            String str = this.source = this.source + this.variant;
            BillingHelper billingHelper = this.billingHelper;
            if (billingHelper != null) {
                // The first two arguments are always null and 0 here. selectedPlan chooses the
                // product and source is passed along as the tracking string.
                billingHelper.launchPurchase(null, 0, this.selectedPlan, str);
            }
        }
    }

    /**
     * The first back press by a non-VIP user shows the dialog with the cb string, marks both
     * dialog flags and calls setVipReverse(true). Any later press, or any press by a VIP user,
     * leaves normally.
     */
    @Override
    public void onBackPressed() {
        if (!this.dialogOpen && !App.isVip() && !this.dialogShown) {
            DialogHelper2 dialogHelper2 = DialogHelper2.INSTANCE;
            String string = getResources().getString(R.string.cb);
            Intrinsics.checkNotNullExpressionValue(string, "this.resources.getString(R.string.black_friday)");
            // The dialog's callbacks come back to onDialogFreeTrial and onDialogClosed on this
            // activity.
            DialogHelper2.showDialog(this, string, getString(android.R.string.ok), true, this);
            this.dialogOpen = true;
            this.dialogShown = true;
            App.userConfig.setVipReverse(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {
            // The close image shows the a2r dialog once under the same conditions as back, except
            // that lifetimeShown must also be false. Otherwise it finishes at once.
            case R.id.a_q:
                if (!App.isVip() && !this.dialogShown && !this.lifetimeShown) {
                    DialogHelper2 dialogHelper2 = DialogHelper2.INSTANCE;
                    String string = getResources().getString(R.string.a2r);
                    Intrinsics.checkNotNullExpressionValue(string, "this.resources.getString(R.string.summer_sale)");
                    DialogHelper2.showDialog(this, string, getString(android.R.string.ok), true, this);
                    App.userConfig.setVipReverse(true);
                    this.dialogOpen = true;
                    this.dialogShown = true;
                    return;
                }
                finish();
                return;
            // Restore logs an event and, when the network is available, reconnects billing and
            // refreshes prices after one second before showing toast c4. Offline, it shows toast
            // y7 and does nothing else.
            case R.id.ab5:
                EventTracker.getInstance().logEvent("iap_main_restore");
                if (NetworkUtils.isNetworkAvailable(this)) {
                    BillingHelper billingHelper = this.billingHelper;
                    if (billingHelper != null) {
                        billingHelper.connect();
                    }
                    // The one-second delay gives connect time before refreshPrices. The runnable
                    // reads the field at run time, so it skips the refresh if onDestroy has
                    // cleared it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            BillingHelper billingHelper2 = VipActivitySchoolSale.this.billingHelper;
                            if (billingHelper2 != null) {
                                billingHelper2.refreshPrices();
                            }
                            Toast.makeText(App.getAppContext(), R.string.c4, 0).show();
                        }
                    }, 1000L);
                    return;
                }
                Toast.makeText(App.getAppContext(), notepad.beiwang.jishi.R.string.y7, 0).show();
                return;
            // Selects plan 2. For a VIP with a monthly or yearly subscription the button becomes
            // enabled via enableLifetimeButton. A VIP holding only a lifetime purchase goes
            // through updateContinueButton, which, without a subscription, disables the button
            // with text a5p.
            case R.id.aod:
                this.selectedPlan = 2;
                selectPlan(2);
                if (App.isVip()) {
                    if (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe()) {
                        enableLifetimeButton();
                    } else if (App.userConfig.getHasLifetime()) {
                        updateContinueButton();
                    }
                }
                // Each plan case returns unless source contains dialog_free, in which case break
                // leads to the replace call after the switch.
                if (!TextUtils.isEmpty(this.source) && StringsKt.contains((CharSequence) this.source, (CharSequence) "dialog_free", false)) {
                    break;
                }
                return;
            // Both continue views log an event named by selectedPlan: 0 logs the monthly name, 1
            // the yearly name, and any other value the lifetime name. They then log the fixed
            // school-sale event and start the purchase.
            case R.id.aok:
            case R.id.aon:
                int i = this.selectedPlan;
                if (i == 0) {
                    EventTracker.getInstance().logEvent("iap_monthly_continue");
                } else if (i != 1) {
                    EventTracker.getInstance().logEvent("iap_lifetime_continue");
                } else {
                    EventTracker.getInstance().logEvent("iap_yearly_continue");
                }
                if (this.editColorPage) {
                    EventTracker.getInstance().logEvent("iap_edit_color_contiune");
                }
                EventTracker.getInstance().logEvent("iap_school_dis90_continue");
                startPurchase(false);
                return;
            // Selects plan 0. Any VIP user gets an enabled button with text a68, whatever they
            // already own.
            case R.id.ap1:
                this.selectedPlan = 0;
                selectPlan(0);
                if (App.isVip()) {
                    enableLifetimeButton();
                }
                if (!TextUtils.isEmpty(this.source) && StringsKt.contains((CharSequence) this.source, (CharSequence) "dialog_free", false)) {
                    break;
                }
                return;
            // Selects plan 1. For a yearly subscriber the button shows a5p and is disabled, while
            // other users keep the current button state.
            case R.id.ape:
                this.selectedPlan = 1;
                selectPlan(1);
                if (App.userConfig.getHasYSubscribe()) {
                    TextView textView = this.continueButton;
                    if (textView != null) {
                        textView.setText(R.string.a5p);
                    }
                    TextView textView2 = this.continueButton;
                    if (textView2 != null) {
                        textView2.setEnabled(false);
                    }
                }
                if (!TextUtils.isEmpty(this.source) && StringsKt.contains((CharSequence) this.source, (CharSequence) "dialog_free", false)) {
                    break;
                }
                return;
            default:
                return;
        }
        // Reached only through the break from one of the three plan cases.
        try {
            StringsKt.replace(this.source, "dialog_free", "", true);
        } catch (Exception unused) {
        }
    }

    /**
     * The order matters. Billing connects before super.onCreate, the theme is set before
     * setContentView so the layout inflates with it, and views are bound before setupWindow, the
     * intent parsing and the countdown, all of which touch view fields.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        Activity activity = this;
        this.billingHelper = new BillingHelper(activity);
        if (this.userConfig == null) {
            this.userConfig = UserConfig.Companion.getInstance(this);
        }
        App app = App.getAppContext();
        Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
        // Connects only when the network is available. After one second the runnable refreshes
        // prices through whichever helper the field then holds.
        if (NetworkUtils.isNetworkAvailable(app)) {
            BillingHelper billingHelper = this.billingHelper;
            if (billingHelper != null) {
                billingHelper.connect();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    BillingHelper billingHelper2 = VipActivitySchoolSale.this.billingHelper;
                    if (billingHelper2 != null) {
                        billingHelper2.refreshPrices();
                    }
                }
            }, 1000L);
        }
        super.onCreate(bundle);
        // Theme state 1 always uses style h9. State 2 uses h9 only when ThemeUtils.getUiMode
        // returns 33 and h8 otherwise. Any other state uses h8.
        if (App.userConfig.getThemeState() == 1) {
            setTheme(notepad.beiwang.jishi.R.style.h9);
        } else if (App.userConfig.getThemeState() == 2) {
            App app1 = App.getAppContext();
            Intrinsics.checkNotNullExpressionValue(app1, "App.getAppContext()");
            if (ThemeUtils.getUiMode(app1) == 33) {
                setTheme(notepad.beiwang.jishi.R.style.h9);
            } else {
                setTheme(notepad.beiwang.jishi.R.style.h8);
            }
        } else {
            setTheme(notepad.beiwang.jishi.R.style.h8);
        }
        // Height over width picks the layout. A 1080 × 1920 portrait screen gives about 1.778, so
        // it gets R.layout.ax. A taller 1080 × 2400 screen gives about 2.22, so it gets R.layout.aw.
        setContentView(ScreenUtils.getScreenHeight(this) * 1.0f / ScreenUtils.getScreenWidth(this) <= 1.778 ? R.layout.ax : R.layout.aw);
        // The five price strings are read before initViews. They are used by onResume, which runs
        // after onCreate returns.
        UserConfig userConfig = this.userConfig;
        this.priceText = userConfig != null ? userConfig.getMonthPrice() : null;
        UserConfig userConfig1 = this.userConfig;
        this.titleText = userConfig1 != null ? userConfig1.getYearPrice() : null;
        UserConfig userConfig2 = this.userConfig;
        this.priceTitle = userConfig2 != null ? userConfig2.getLifetimePrice() : null;
        UserConfig userConfig3 = this.userConfig;
        this.descText = userConfig3 != null ? userConfig3.getYearrFake() : null;
        UserConfig userConfig4 = this.userConfig;
        this.footerText = userConfig4 != null ? userConfig4.getLifetime1Fake() : null;
        initViews();
        setupWindow();
        EventBus.getDefault().register(this);
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = new Bundle();
        // The bundle is held in a Kotlin reference object so that the delayed runnable below can
        // read the filled bundle.
        final Ref.ObjectRef<Bundle> objectRef = new Ref.ObjectRef<>();
        objectRef.element = new Bundle();
        // Without an intent, source stays empty and none of the show events below carry a source.
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("reason"))) {
                String stringExtra = getIntent().getStringExtra("reason");
                Intrinsics.checkNotNull(stringExtra);
                this.source = stringExtra;
            }
            // An empty or missing reason leaves source empty, so the result has two adjacent
            // separators, for example userId@@esater90.
            this.source = UserIdHelper.getUserId() + "@" + this.source + "@esater" + this.variant;
            bundle2.putString("user_from_newuser", this.source);
            bundle3.putString("user_from", this.source);
            this.openedFromWidget = getIntent().getBooleanExtra("isDesktopAddWidget", false);
            this.editColorPage = getIntent().getBooleanExtra("isEditPageBgColor", false);
            BillingHelper billingHelper = this.billingHelper;
            if (billingHelper != null) {
                billingHelper.setEditMode(this.editColorPage);
            }
            if (this.editColorPage) {
                EventTracker.getInstance().logEvent("iap_edit_color_show");
            }
            objectRef.element.putString("user_from", this.source);
        }
        // Skipped with variant at 90. With 70 it would use the 30-suffixed prices and set both
        // discount texts to 65% OFF.
        if (this.variant == 70) {
            UserConfig userConfig5 = this.userConfig;
            this.titleText = userConfig5 != null ? userConfig5.getYearPrice30() : null;
            UserConfig userConfig6 = this.userConfig;
            this.priceTitle = userConfig6 != null ? userConfig6.getLifetimePrice30() : null;
            FrameLayout frameLayout = this.discountLayout;
            if (frameLayout != null) {
                frameLayout.setBackgroundResource(R.drawable.aad);
            }
            SingleLineZoomTextView singleLineZoomTextView = this.discountBadge;
            if (singleLineZoomTextView != null) {
                singleLineZoomTextView.setText("65% OFF");
            }
            SingleLineZoomTextView singleLineZoomTextView2 = this.discountTitleView;
            if (singleLineZoomTextView2 != null) {
                singleLineZoomTextView2.setText("65% OFF");
            }
        }
        EventTracker.getInstance().logEvent("iap_school_dis90_show", bundle2);
        EventTracker.getInstance().logEvent("iap_main_show_1053", bundle3);
        StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so));
        TextView textView = this.subtitleView;
        if (textView != null) {
            // The third show event is logged one second later through subtitleView. If that view
            // is missing, the event is not logged.
            textView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    EventTracker.getInstance().logEvent("iap_midyear_main_show", objectRef.element);
                }
            }, 1000L);
        }
        UserConfig userConfig7 = this.userConfig;
        // Increments the stored count of times this screen has been shown.
        if (userConfig7 != null && userConfig7 != null) {
            Intrinsics.checkNotNull(userConfig7);
            userConfig7.setVipPageShow(userConfig7.getVipPageShow() + 1);
        }
        // Logs an extra event when the source string contains crop, which can only come from the
        // reason extra.
        if (!TextUtils.isEmpty(this.source) && StringsKt.contains((CharSequence) this.source, (CharSequence) "crop", false)) {
            EventTracker.getInstance().logEvent("photo_iap_show");
        }
        // Called after the earlier setStatusBarColor with a different color resource.
        StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bi));
        UserConfig userConfig8 = this.userConfig;
        if (userConfig8 != null) {
            userConfig8.setEnterVipTime(System.currentTimeMillis());
        }
        UserConfig userConfig9 = this.userConfig;
        if (userConfig9 != null) {
            userConfig9.setStillShowNewyear(true);
        }
        // Start the countdown only during the last day of the sale.
        if (this.saleEndDate.getTime() - System.currentTimeMillis() <= 86400000 && this.saleEndDate.getTime() - System.currentTimeMillis() > 0L) {
            Handler handler = this.timerHandler;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
        App.userConfig.setBlackPageShowed(true);
    }

    /**
     * Undoes onCreate's registrations: it stops the countdown, unregisters from EventBus and drops
     * billing. When opened from a widget it also starts MainActivity, so the user lands in the
     * main screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.openedFromWidget) {
            startActivitySafely(this, new Intent(this, MainActivity.class));
        }
        Handler handler = this.timerHandler;
        if (handler != null) {
            // Removing message 0 stops the handler from updating views of a destroyed activity.
            handler.removeMessages(0);
        }
        EventBus.getDefault().unregister(this);
        this.billingHelper = null;
    }

    /**
     * EventBus delivers BillingEvent posts here because the activity registered in onCreate. Only
     * the three listed product ids trigger refreshUi.
     */
    public final void onEvent(BillingEvent billingPriceUpdatedEvent) {
        Intrinsics.checkNotNullParameter(billingPriceUpdatedEvent, "billingPriceUpdatedEvent");
        // Prefixing with an empty string turns a null productId into the text null, which matches
        // none of the ids instead of throwing.
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + billingPriceUpdatedEvent.productId) || TextUtils.equals("PRODUCT_MONTHLY", "" + billingPriceUpdatedEvent.productId) || TextUtils.equals("PRODUCT_YEARLY", "" + billingPriceUpdatedEvent.productId)) {
            refreshUi();
        }
    }

    /**
     * Repeats refreshUi's price display and, for a VIP, may first select plan 1 for a yearly
     * subscriber or 2 for a lifetime owner. The unconditional selectPlan(1) at the end then
     * overrides that choice, so after every resume the selected plan is 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Checks the field values from onCreate or the last refreshUi, without reading UserConfig
        // again.
        if (!TextUtils.isEmpty(this.titleText) && !TextUtils.isEmpty(this.priceTitle) && !TextUtils.isEmpty(this.priceText)) {
            View view = this.loadingView;
            if (view != null) {
                view.setVisibility(8);
            }
            View view1 = this.priceBlock;
            if (view1 != null) {
                view1.setVisibility(8);
            }
            View view2 = this.planBlock;
            if (view2 != null) {
                view2.setVisibility(8);
            }
            TextView textView = this.subtitleView;
            if (textView != null) {
                textView.setText(this.titleText);
            }
            TextView textView2 = this.priceTitleView;
            if (textView2 != null) {
                textView2.setText(this.priceTitle);
            }
            try {
                if (this.variant == 70) {
                    UserConfig userConfig = this.userConfig;
                    if (userConfig != null) {
                        Intrinsics.checkNotNull(userConfig);
                        if (userConfig.getSymbleUmn30() != 0L) {
                            UserConfig userConfig2 = this.userConfig;
                            Intrinsics.checkNotNull(userConfig2);
                            double monthPrice = userConfig2.getSymbleUmn30() * 1.0 / 1000000 / 12;
                            UserConfig userConfig3 = this.userConfig;
                            Intrinsics.checkNotNull(userConfig3);
                            String symbol = "";
                            String symbleMon30 = userConfig3.getSymbleMon30();
                            if (!TextUtils.isEmpty(symbleMon30)) {
                                symbol = symbleMon30;
                            }
                            TextView textView3 = this.monthlyPriceView;
                            if (textView3 != null) {
                                textView3.setText(PriceFormatter.format(symbol, Double.valueOf(monthPrice)));
                            }
                        }
                    }
                } else {
                    UserConfig userConfig4 = this.userConfig;
                    if (userConfig4 != null) {
                        Intrinsics.checkNotNull(userConfig4);
                        if (userConfig4.getSymbleUmn() != 0L) {
                            UserConfig userConfig5 = this.userConfig;
                            Intrinsics.checkNotNull(userConfig5);
                            double monthPrice = userConfig5.getSymbleUmn() * 1.0 / 1000000 / 12;
                            UserConfig userConfig6 = this.userConfig;
                            Intrinsics.checkNotNull(userConfig6);
                            String symbol = "";
                            String symbleMon = userConfig6.getSymbleMon();
                            if (!TextUtils.isEmpty(symbleMon)) {
                                symbol = symbleMon;
                            }
                            TextView textView4 = this.monthlyPriceView;
                            if (textView4 != null) {
                                textView4.setText(PriceFormatter.format(symbol, Double.valueOf(monthPrice)));
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            }
            if (App.isVip()) {
                updateContinueButton();
                if (App.userConfig.getHasYSubscribe()) {
                    this.selectedPlan = 1;
                    selectPlan(1);
                } else if (App.userConfig.getHasLifetime()) {
                    this.selectedPlan = 2;
                    selectPlan(2);
                }
            } else {
                TextView textView5 = this.continueButton;
                if (textView5 != null) {
                    textView5.setText(R.string.bz);
                }
                TextView textView6 = this.continueButton;
                if (textView6 != null) {
                    textView6.setEnabled(true);
                }
            }
        } else {
            // Prices are not loaded yet; try again shortly.
            View view = this.loadingView;
            if (view != null) {
                // Posting on loadingView means the retry runs only if that view exists. It runs
                // once, and refreshUi does not post a further retry.
                view.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        VipActivitySchoolSale.this.refreshUi();
                    }
                }, 1500L);
            }
        }
        // Runs after either branch, so a VIP who just got plan 2 above ends with plan 1 and style
        // 1.
        this.selectedPlan = 1;
        selectPlan(1);
        if (App.isVip()) {
            updateContinueButton();
        }
    }

    /**
     * Called from the leave dialog. It starts a purchase of the currently selected plan when
     * billing is still available.
     */
    @Override
    public void onDialogFreeTrial() {
        if (this.billingHelper != null) {
            startPurchase(false);
        }
    }

    /**
     * Closing the dialog finishes the activity, so the dialog is the last step before leaving.
     */
    @Override
    public void onDialogClosed() {
        finish();
    }

    /**
     * Read by timerHandler on each tick to compute the time left.
     */
    public final Date getSaleEndDate() {
        return this.saleEndDate;
    }
}
