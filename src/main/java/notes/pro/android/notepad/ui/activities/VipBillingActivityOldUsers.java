/*
 * Shows a time-limited discount purchase screen. onCreate decides which discount string applies,
 * using the intent extra, the value stored in UserConfig and a default of "30%". It restarts a
 * 24-hour window kept in UserConfig when that window has lapsed or the discount changes. It then
 * styles the views for that discount and starts a Handler countdown that ticks once per second.
 * Prices are cached UserConfig strings; until they are present a loading indicator stays up, and a
 * BillingEvent from EventBus or a delayed retry calls updatePrices. Plan taps set selectedPlan,
 * and the purchase button passes it to BillingHelper; the first close or back press opens a
 * one-time special dialog, whose callbacks either finish or start a purchase.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.BillingEvent;
import notes.pro.android.notepad.billing.BillingHelper;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;

import qnet.note.app.R;

/**
 * Listens to clicks on its own views and to the special dialog's cancel and free-trial callbacks
 * through DialogHelper2.Listener.
 */
public class VipBillingActivityOldUsers extends BaseActivity implements View.OnClickListener,
        DialogHelper2.Listener {

    /**
     * Assigned first thing in onCreate; the countdown handler, updatePrices and the discount logic
     * all read it, so none of them may run before onCreate.
     */
    public UserConfig userConfig;

    private ImageView closeButton;
    private View discountBadge;
    private ImageView badgeIcon;
    private TextView priceTextA;
    private TextView priceTextB;

    private View backgroundView;
    private View loadingIndicator;
    private View tipText;

    private BillingHelper presenter;
    private TextView purchaseButton;
    private TextView restoreButton;

    private TextView oneTimeTitle;
    private TextView subtitleText;

    private View yearlyOption;
    private View monthlyOption;

    private TextView yearlyPriceValue;
    private TextView titlePriceText;

    private TextView originalPriceView;
    private TextView originalPriceTitle;

    private TextView hoursTens;
    private TextView secondsTens;
    private TextView secondsOnes;
    private TextView minutesDigit;
    private TextView minutesTens;
    private TextView countdownSeconds;

    private TextView termsText;
    private LottieAnimationView animationView;
    private TextView monthlyPriceLabel;
    private TextView monthlyPriceValue;

    /**
     * Starts at 3 and is set back to 3 by a tap on monthlyOption; a tap on yearlyOption or the
     * dialog's free-trial callback sets it to 1. The value is passed unchanged to startPurchase.
     */
    private int selectedPlan = 3;
    /**
     * Becomes "MMdd@" plus the "reason" extra in onCreate. The close and plan clicks check whether
     * it contains "olduser", and the free-trial callback appends "_dialog_free" to it.
     */
    private String fromReason = "";
    private boolean isDarkTheme = false;
    private boolean toastShown = false;
    /**
     * Compared with "10%", "30%" and "50%" to choose styling, prices, button text and analytics;
     * onCreate never leaves it empty.
     */
    private String discount = "";
    private boolean isDesktopWidget = false;
    private boolean isEditBgColor = false;

    /**
     * Cached price strings filled in onCreate and refreshed by updatePrices. onResume,
     * onBackPressed and the close click test titleString and subtitleString to decide whether
     * prices have loaded.
     */
    String titleString = "";
    String priceString = "";
    String subtitleString = "";
    String priceSuffixString = "";
    /**
     * Set once the special dialog has been shown, so a second close or back press really leaves
     * the screen.
     */
    private boolean dialogShown = false;

    // Refreshes the 24-hour offer countdown once per second.
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Time left in the 24-hour window that starts at the stored timestamp; for example, 23
            // hours after it started, 86400000 - 82800000 leaves 3600000 ms, one hour.
            long elapsedTime = System.currentTimeMillis() - userConfig.getOldCountDown();
            long remaining = 86400000L - elapsedTime;
            String timeText = ThemeUtils.formatCountdown(remaining);

            // Any text longer than the eight characters of "HH:MM:SS" counts as expired; the toast
            // appears only once per activity instance because of toastShown.
            if (timeText != null && timeText.length() > 8) {
                if (!toastShown) {
                    toastShown = true;
                    Toast.makeText(App.getAppContext(), R.string.a40, 0).show();
                }
                timeText = "00:00:00";
            }

            if (!TextUtils.isEmpty(timeText)) {
                // When the countdown reaches zero, purchasing is disabled and no further tick is
                // scheduled, so the display stops updating.
                if ("00:00:00".equals(timeText)) {
                    purchaseButton.setEnabled(false);
                    countdownHandler.removeMessages(0);
                } else {
                    // Picks single digits out of "HH:MM:SS"; for "05:42:19", s6="9", s5="1",
                    // s3="2", s2="4", s1="5" and s0="0", skipping the colons at positions 2 and 5.
                    String s6 = timeText.substring(7);
                    String s5 = timeText.substring(6, 7);
                    String s3 = timeText.substring(4, 5);
                    String s2 = timeText.substring(3, 4);
                    String s1 = timeText.substring(1, 2);
                    String s0 = timeText.substring(0, 1);

                    countdownSeconds.setText(s6);
                    minutesTens.setText(s5);
                    minutesDigit.setText(s3);
                    secondsOnes.setText(s2);
                    secondsTens.setText(s1);
                    hoursTens.setText(s0);

                    // Clears any queued tick before scheduling the next, so only one message is
                    // ever pending, even after the first sendEmptyMessage from onCreate.
                    countdownHandler.removeMessages(0);
                    countdownHandler.sendEmptyMessageDelayed(0, 1000L);
                }
            }
        }
    };

    private void setupAnimationListener() {
        animationView.addLottieOnCompositionLoadedListener(new AnimationLoadedListener(this));
    }

    private void initViews() {
        presenter = new BillingHelper(this);

        loadingIndicator = findViewById(R.id.apf);
        tipText = findViewById(R.id.aoe);
        animationView = (LottieAnimationView) findViewById(R.id.dm);
        hoursTens = (TextView) findViewById(R.id.tp);
        secondsTens = (TextView) findViewById(R.id.tq);
        secondsOnes = (TextView) findViewById(R.id.a3q);
        minutesDigit = (TextView) findViewById(R.id.a3r);
        minutesTens = (TextView) findViewById(R.id.ad2);
        countdownSeconds = (TextView) findViewById(R.id.ad3);

        yearlyPriceValue = (TextView) findViewById(R.id.aof);
        originalPriceView = (TextView) findViewById(R.id.aog);
        originalPriceView.getPaint().setAntiAlias(true);
        // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, which draws this price struck through.
        originalPriceView.getPaint().setFlags(16);

        titlePriceText = (TextView) findViewById(R.id.as0);
        originalPriceTitle = (TextView) findViewById(R.id.apk);
        originalPriceTitle.getPaint().setAntiAlias(true);
        originalPriceTitle.getPaint().setFlags(16);
        termsText = (TextView) findViewById(R.id.aor);
        // Lets the terms text scroll within its own bounds instead of growing the layout.
        termsText.setMovementMethod(ScrollingMovementMethod.getInstance());

        purchaseButton = (TextView) findViewById(R.id.aok);
        purchaseButton.setOnClickListener(this);
        // This id comes from a different R class than the other views; onClick matches the same
        // constant, so the two must stay in step.
        closeButton = (ImageView) findViewById(notepad.beiwang.jishi.R.id.p5);
        closeButton.setOnClickListener(this);
        restoreButton = (TextView) findViewById(R.id.ab5);
        restoreButton.setOnClickListener(this);
        yearlyOption = findViewById(R.id.ape);
        yearlyOption.setOnClickListener(this);
        monthlyOption = findViewById(R.id.aod);
        monthlyOption.setOnClickListener(this);

        badgeIcon = (ImageView) findViewById(R.id.uu);
        monthlyPriceLabel = (TextView) findViewById(R.id.a72);
        priceTextB = (TextView) findViewById(R.id.a71);
        priceTextA = (TextView) findViewById(R.id.aph);
        monthlyPriceValue = (TextView) findViewById(R.id.zm);
        backgroundView = findViewById(R.id.rz);
        discountBadge = findViewById(R.id.zr);
        oneTimeTitle = (TextView) findViewById(R.id.ake);
        subtitleText = (TextView) findViewById(R.id.ahd);

        // Discount-specific styling uses exact, case-sensitive matches; any other discount keeps
        // the layout's defaults. Only "30%" shows discountBadge, and "50%" gives the terms text a
        // dark color where "10%" uses translucent white.
        if ("10%".equals(discount)) {
            oneTimeTitle.setTextColor(-1);
            subtitleText.setTextColor(-1);
            restoreButton.setTextColor(Color.parseColor("#B3FFFFFF"));
            termsText.setTextColor(Color.parseColor("#B3FFFFFF"));
            backgroundView.setBackgroundResource(R.drawable.aak);
            closeButton.setImageResource(R.drawable.a5q);
            badgeIcon.setImageDrawable(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.ac2, null));
            purchaseButton.setText(R.string.n2);
        } else if ("30%".equals(discount)) {
            discountBadge.setVisibility(0);
            backgroundView.setBackgroundResource(R.drawable.a0w);
            badgeIcon.setImageDrawable(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.ac3, null));
            purchaseButton.setText(R.string.n3);
        } else if ("50%".equals(discount)) {
            oneTimeTitle.setTextColor(-1);
            subtitleText.setTextColor(-1);
            restoreButton.setTextColor(Color.parseColor("#B3FFFFFF"));
            termsText.setTextColor(Color.parseColor("#DB000000"));
            backgroundView.setBackgroundResource(R.drawable.a4_);
            closeButton.setImageResource(R.drawable.a5q);
            badgeIcon.setImageDrawable(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.ac1, null));
            purchaseButton.setText(R.string.n1);
        }

        // Registered after every view lookup so that the animation plays as soon as its
        // composition has loaded.
        setupAnimationListener();
    }

    /**
     * Re-reads prices from UserConfig, picking the discount-specific getters, then shows them or
     * the loading state and sets the purchase button. BillingEvent and RetryRunnable both call it.
     */
    final void updatePrices() {
        titleString = userConfig.getYearPriceOriginDouble();
        subtitleString = userConfig.getFakePriceLife();

        String fakePriceLifeUpper;

        // These matches ignore case, unlike the ones in initViews. "50%" and every other value
        // fall through to the plain discount getters.
        if ("10%".equalsIgnoreCase(discount)) {
            priceSuffixString = userConfig.getLifePriceDiscount10();
            fakePriceLifeUpper = userConfig.getYearPriceDiscount10();
        } else if ("30%".equalsIgnoreCase(discount)) {
            priceSuffixString = userConfig.getLifePriceDiscount30();
            fakePriceLifeUpper = userConfig.getYearPriceDiscount30();
        } else {
            priceSuffixString = userConfig.getLifePriceDiscount();
            fakePriceLifeUpper = userConfig.getYearPriceDiscount();
        }
        priceString = fakePriceLifeUpper;

        // All four strings must be non-empty; otherwise the loading indicator and tip stay visible
        // and the earlier price text is left in place.
        if (!TextUtils.isEmpty(titleString)
                && !TextUtils.isEmpty(subtitleString)
                && !TextUtils.isEmpty(priceSuffixString)
                && !TextUtils.isEmpty(priceString)) {
            loadingIndicator.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);

            titlePriceText.setText(priceString);
            yearlyPriceValue.setText(priceSuffixString);
            originalPriceTitle.setText(titleString);
            originalPriceView.setText(subtitleString);
        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
        }

        // A VIP user gets a disabled button with a different label whatever the discount;
        // otherwise the label follows the discount and the button is re-enabled.
        if (App.isVip()) {
            purchaseButton.setText(R.string.a5p);
            purchaseButton.setEnabled(false);
        } else {
            if ("30%".equalsIgnoreCase(discount)) {
                purchaseButton.setText(R.string.n3);
            } else if ("10%".equalsIgnoreCase(discount)) {
                purchaseButton.setText(R.string.n2);
            } else {
                purchaseButton.setText(R.string.n1);
            }
            purchaseButton.setEnabled(true);
        }
    }

    /**
     * Starts the purchase flow with the current selectedPlan and a tag, and does nothing if
     * presenter is null.
     */
    private void showDiscountDialog() {
        if (presenter != null) {
            // For reason "olduser" and discount "30%", fromReason is already "MMdd@olduser", so
            // the tag becomes "MMdd@MMdd@olduser_30%_special".
            String discountValue = fromReason + "_" + discount + "_special";
            presenter.startPurchase(null, 0, selectedPlan, getMonthDayString() + "@" + discountValue);
        }
    }

    /**
     * Returns the current month and day as four digits, MMdd, or an empty string if formatting
     * throws.
     */
    public static String getMonthDayString() {
        String monthDay = "";
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // substring(5) drops the four-digit year and its dash, and removing the remaining dash
            // leaves the month and day joined; Locale.ENGLISH keeps the digits ASCII.
            String dateStr = fmt.format(new Date(System.currentTimeMillis())).substring(5).replace("-", "");
            monthDay = dateStr;
        } catch (Exception e) {
        }
        return monthDay;
    }

    /**
     * The composition argument is not used; the view plays whatever it has loaded.
     */
    private void playAnimation(LottieComposition composition) {
        animationView.playAnimation();
    }

    /**
     * Writes a log line, then starts the intent only if it is non-null.
     */
    public static void startActivitySafely(VipBillingActivityOldUsers activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/VipBillingActivityOldUsers;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    // Entry point for the animation listener, which cannot reach the private method.
    static void onAnimationLoaded(VipBillingActivityOldUsers activity, LottieComposition composition) {
        activity.playAnimation(composition);
    }

    /**
     * The activity itself is the dialog's listener, so onDialogCancel and onDialogFreeTrial
     * receive its result.
     */
    private void showSpecialDialog(boolean isDarkTheme) {
        DialogHelper2.SpecialDialog.show(this, isDarkTheme, this, discount);
        dialogShown = true;
    }

    private void setupWindowFlags() {
        // 256 is FLAG_LAYOUT_IN_SCREEN and 1280 combines SYSTEM_UI_FLAG_LAYOUT_STABLE with
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content lays out behind a transparent status bar.
        getWindow().addFlags(256);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, available from API 23 in
            // this check.
            getWindow().addFlags(Integer.MIN_VALUE);
        }
    }

    @Override
    public void finish() {
        // After finishing, MainActivity is opened unless MainActivity.editing is true and the
        // screen was not opened for a desktop widget; any exception from starting it is swallowed.
        super.finish();
        // Check if we should go to MainActivity
        boolean shouldGoToMain = !MainActivity.editing || isDesktopWidget;
        if (shouldGoToMain) {
            try {
                startActivitySafely(this, new Intent(this, MainActivity.class));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Check if we should show special dialog
        boolean hasSubtitle = !TextUtils.isEmpty(subtitleString);
        boolean hasTitle = !TextUtils.isEmpty(titleString);
        boolean isNotVip = !App.isVip();
        boolean dialogNotShown = !dialogShown;

        // With prices loaded, a non-VIP user and no dialog shown yet, the first back press opens
        // the special dialog instead of leaving.
        if (hasSubtitle && hasTitle && isNotVip && dialogNotShown) {
            showSpecialDialog(isDarkTheme);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close button uses the same one-time dialog gate as onBackPressed before it
            // finishes.
            case notepad.beiwang.jishi.R.id.p5:
                // Check if we should show special dialog before closing
                boolean hasSubtitle = !TextUtils.isEmpty(subtitleString);
                boolean hasTitle = !TextUtils.isEmpty(titleString);
                boolean isNotVip = !App.isVip();
                boolean dialogNotShown = !dialogShown;

                if (hasSubtitle && hasTitle && isNotVip && dialogNotShown) {
                    showSpecialDialog(isDarkTheme);
                } else {
                    finish();
                }
                break;

            case R.id.aod:
                // Selects plan 3, swaps the highlight colors and backgrounds to monthlyOption, and
                // logs a click event.
                selectedPlan = 3;

                priceTextA.setTextColor(App.getAppContext().getResources().getColor(R.color.l9));
                titlePriceText.setTextColor(App.getAppContext().getResources().getColor(R.color.l9));
                priceTextB.setTextColor(App.getAppContext().getResources().getColor(R.color.bg));
                monthlyPriceValue.setTextColor(App.getAppContext().getResources().getColor(R.color.bg));
                yearlyPriceValue.setTextColor(App.getAppContext().getResources().getColor(R.color.rw));

                yearlyOption.setBackgroundResource(R.drawable.ef);
                monthlyOption.setBackgroundResource(R.drawable.eh);

                // Log analytics event based on reason
                boolean hasFromReason = !TextUtils.isEmpty(fromReason);
                // A reason containing "olduser" logs the "2" variant of the event; a null or empty
                // reason logs the plain one.
                boolean containsOlduser = hasFromReason && fromReason.contains("olduser");

                if (containsOlduser) {
                    EventTracker.getInstance().logEvent("iap_special_offer_onetime_click2");
                } else {
                    EventTracker.getInstance().logEvent("iap_special_offer_onetime_click");
                }
                break;

            // The purchase button and the animation view both start the purchase.
            case R.id.aok:
            case R.id.dm:
                if (isEditBgColor) {
                    EventTracker.getInstance().logEvent("iap_edit_color_contiune");
                }

                // Exact matches only, so discounts other than the three listed log no notification
                // event.
                if ("10%".equals(discount)) {
                    EventTracker.getInstance().logEvent("iap_noti_10off_continue");
                } else if ("30%".equals(discount)) {
                    EventTracker.getInstance().logEvent("iap_noti_30off_continue");
                } else if ("50%".equals(discount)) {
                    EventTracker.getInstance().logEvent("iap_noti_50off_continue");
                }

                showDiscountDialog();
                break;

            case R.id.ab5:
                // The restore button only shows a toast that depends on VIP status; it does not
                // query BillingHelper.
                boolean isVip = App.isVip();
                int messageResId = isVip ? R.string.c4 : R.string.c3;
                Toast.makeText(App.getAppContext(), messageResId, Toast.LENGTH_SHORT).show();
                break;

            case R.id.ape:
                // Selects plan 1 and mirrors the monthly branch's highlight onto yearlyOption.
                selectedPlan = 1;

                // Update option backgrounds
                yearlyOption.setBackgroundResource(R.drawable.eh);
                monthlyOption.setBackgroundResource(R.drawable.ef);

                // Update text colors
                priceTextA.setTextColor(App.getAppContext().getResources().getColor(R.color.bg));
                titlePriceText.setTextColor(App.getAppContext().getResources().getColor(R.color.rw));
                priceTextB.setTextColor(App.getAppContext().getResources().getColor(R.color.l9));
                monthlyPriceValue.setTextColor(App.getAppContext().getResources().getColor(R.color.l9));
                yearlyPriceValue.setTextColor(App.getAppContext().getResources().getColor(R.color.l9));

                // Log analytics event based on reason
                boolean hasReason = !TextUtils.isEmpty(fromReason);
                boolean containsOlduser2 = hasReason && fromReason.contains("olduser");

                if (containsOlduser2) {
                    EventTracker.getInstance().logEvent("iap_special_offer_yealy_click2");
                } else {
                    EventTracker.getInstance().logEvent("iap_special_offer_yealy_click");
                }
                break;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // userConfig and presenter are set up before super.onCreate; purchases are queried only
        // when a network is available.
        userConfig = UserConfig.Companion.getInstance(App.getAppContext());
        presenter = new BillingHelper(this);

        if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            presenter.queryPurchases();
        }

        super.onCreate(savedInstanceState);

        // Pick the dark or light theme before setting the content view.
        boolean isTransparentTheme = App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 33);
        if (isTransparentTheme) {
            isDarkTheme = true;
            setTheme(notepad.beiwang.jishi.R.style.h9);
        } else {
            setTheme(notepad.beiwang.jishi.R.style.h8);
        }

        int contentLayoutId;
        // The height/width ratio is compared with 16:9 (1.7777778). For example, 1080x1920 gives
        // about 1.778 and selects layout ao.
        boolean isWidePhone = (ScreenUtils.getScreenHeight() * 1.0f / ScreenUtils.getScreenWidth()) <= 1.7777778f;
        if (isWidePhone) {
            contentLayoutId = R.layout.ao;
        } else {
            contentLayoutId = R.layout.an;
        }

        // Set content view and initialize price text strings
        setContentView(contentLayoutId);
        // Starts with the generic discount prices; updatePrices later switches to the "10%" or
        // "30%" getters when needed.
        titleString = userConfig.getYearPriceOriginDouble();
        subtitleString = userConfig.getFakePriceLife();
        priceSuffixString = userConfig.getLifePriceDiscount();
        priceString = userConfig.getYearPriceDiscount();

        // Register for event bus and initialize analytics bundles
        EventBus.getDefault().register(this);
        // Both bundles carry the same user_from value, one for each of the two show events logged
        // at the end.
        Bundle analyticsBundle = new Bundle();
        Bundle secondaryBundle = new Bundle();

        // Get intent extras to populate analytics and state
        if (getIntent() != null) {
            fromReason = getIntent().getStringExtra("reason");
            // A missing "reason" extra makes getStringExtra return null, and string concatenation
            // turns that into "MMdd@null".
            fromReason = getMonthDayString() + "@" + fromReason;
            analyticsBundle.putString("user_from", fromReason);
            secondaryBundle.putString("user_from", fromReason);

            // Only a non-empty extra replaces the discount, which otherwise stays empty until the
            // default below.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("discount"))) {
                discount = getIntent().getStringExtra("discount");
            }

            // Update timer when the discount just changed.
            if (discount != null && !TextUtils.isEmpty(userConfig.getCurrentDiscount())
                    && !userConfig.getCurrentDiscount().equalsIgnoreCase(discount)) {
                // When a stored discount exists and differs from the new one, the 24-hour window
                // restarts and the new discount is stored.
                userConfig.setOldCountDown(System.currentTimeMillis());
                userConfig.setCurrentDiscount(discount);
            }

            isDesktopWidget = getIntent().getBooleanExtra("isDesktopAddWidget", false);
            isEditBgColor = getIntent().getBooleanExtra("isEditPageBgColor", false);

            // BillingHelper.initBilling is called only when the activity has an intent.
            presenter.initBilling(isEditBgColor);
            if (isEditBgColor) {
                EventTracker.getInstance().logEvent("iap_edit_color_show");
            }
        }

        // When the stored window is more than 24 hours old, it restarts now and a non-empty
        // discount is stored with it.
        if (System.currentTimeMillis() - userConfig.getOldCountDown() > 86400000L) {
            userConfig.setOldCountDown(System.currentTimeMillis());
            if (!TextUtils.isEmpty(discount)) {
                userConfig.setCurrentDiscount(discount);
            }
        } else if (discount == null && !TextUtils.isEmpty(userConfig.getCurrentDiscount())) {
            discount = userConfig.getCurrentDiscount();
        }

        // With no discount supplied, "30%" is used.
        if (TextUtils.isEmpty(discount)) {
            discount = "30%";
        }

        userConfig.setCurrentDiscount(discount);
        // Views are styled only after the discount is settled, because initViews branches on it.
        initViews();

        if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            presenter.refreshProducts();
        }

        setupWindowFlags();
        userConfig.setFirstOldEnterTime(true);
        EventTracker.getInstance().logEvent("iap_special_offer_show", analyticsBundle);
        EventTracker.getInstance().logEvent("iap_main_show_1053", secondaryBundle);
        // The first tick is sent only after initViews, because the handler writes to the countdown
        // views.
        countdownHandler.sendEmptyMessage(0);
        userConfig.setEnterVipTime(System.currentTimeMillis());

        if ("10%".equals(discount)) {
            EventTracker.getInstance().logEvent("iap_noti_10off_show");
        } else if ("30%".equals(discount)) {
            EventTracker.getInstance().logEvent("iap_noti_30off_show");
        } else if ("50%".equals(discount)) {
            EventTracker.getInstance().logEvent("iap_noti_50off_show");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the handler from touching views after the activity is
        // destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(0);
        }
    }

    /**
     * EventBus delivers BillingEvent here by the onEvent method name. Prefixing "" turns a null
     * productId into "null", which matches none of the four ids, so prices are refreshed only for
     * those products.
     */
    public void onEvent(BillingEvent event) {
        if (!TextUtils.equals("PRODUCT_REMOVEAD", "" + event.productId)
                && !TextUtils.equals("PRODUCT_YEARLY", "" + event.productId)
                && !TextUtils.equals("PRODUCT_YEARLY_DISCOUNT", "" + event.productId)
                && !TextUtils.equals("PRODUCT_REMOVEAD_DISCOUNT", "" + event.productId)) {
            return;
        }
        updatePrices();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check if data is already loaded
        boolean hasTitle = !TextUtils.isEmpty(titleString);
        boolean hasSubtitle = !TextUtils.isEmpty(subtitleString);

        // With titleString and subtitleString present, the cached prices and button state are
        // shown at once. Otherwise a single RetryRunnable runs updatePrices after 1500 ms.
        if (hasTitle && hasSubtitle) {
            loadingIndicator.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            originalPriceView.setText(subtitleString);
            yearlyPriceValue.setText(priceSuffixString);
            titlePriceText.setText(priceString);
            originalPriceTitle.setText(titleString);

            // Update button state based on VIP status
            if (App.isVip()) {
                purchaseButton.setText(R.string.a5p);
                purchaseButton.setEnabled(false);
            } else {
                // Set button text based on discount level
                if ("30%".equalsIgnoreCase(discount)) {
                    purchaseButton.setText(R.string.n3);
                } else if ("10%".equalsIgnoreCase(discount)) {
                    purchaseButton.setText(R.string.n2);
                } else {
                    purchaseButton.setText(R.string.n1);
                }
                purchaseButton.setEnabled(true);
            }
        } else {
            // Retry loading after a delay if data not ready
            loadingIndicator.postDelayed(new RetryRunnable(this), 1500L);
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the dialog finishes the activity, so the MainActivity rule in finish applies.
        finish();
    }

    @Override
    public void onDialogFreeTrial() {
        // Forces plan 1 and marks the reason with "_dialog_free" before starting the purchase, so
        // the tag records that it came from the dialog.
        selectedPlan = 1;
        fromReason = fromReason + "_dialog_free";
        showDiscountDialog();
    }

    /** Plays the animation once it is loaded. */
    private static final class AnimationLoadedListener implements LottieOnCompositionLoadedListener {
        /**
         * Stores the activity so that the callback can reach its private playAnimation method
         * through onAnimationLoaded.
         */
        private final VipBillingActivityOldUsers activity;

        AnimationLoadedListener(VipBillingActivityOldUsers activity) {
            this.activity = activity;
        }

        @Override
        public void onCompositionLoaded(LottieComposition composition) {
            onAnimationLoaded(activity, composition);
        }
    }

    /** Tries the prices again once the store may have answered. */
    private static final class RetryRunnable implements Runnable {
        private final VipBillingActivityOldUsers activity;

        RetryRunnable(VipBillingActivityOldUsers activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs updatePrices once; if the prices are still missing, nothing schedules another
            // try.
            activity.updatePrices();
        }
    }
}
