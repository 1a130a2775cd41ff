/*
 * Shows a discounted purchase page with a yearly card, a one-time card and a per-second countdown,
 * and hands the chosen plan to BillingHelper when continue is tapped. onCreate loads prices from
 * UserConfig, reads the launch extras, inflates one of two layouts by screen shape, looks up the
 * views and starts the countdown Handler. refreshPrices fills the cards; it runs again from a
 * delayed task in onResume and whenever a matching BillingEvent arrives over EventBus. The click
 * handlers and reportPurchaseClick share selectedPlan, discountTier and fromReason. The first
 * close or back shows a discount dialog instead of leaving, and finish reopens MainActivity unless
 * editing is in progress and the page was not opened from the desktop widget.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import notes.pro.android.notepad.utils.PriceFormatter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;

import qnet.note.app.R;

/**
 * The activity is its own click listener and the DialogHelper2 listener, so the dialog's cancel
 * and trial callbacks come back to this class.
 */
public class VipBillingSchoolSale70Off extends BaseActivity implements View.OnClickListener, DialogHelper2.Listener {

    private TextView tvPrice;

    private TextView tvOneTimeTitle;

    private TextView tvOneTimeSubtitle;

    private TextView tvYearlyTitle;

    private TextView tvDiscountPrice;

    private TextView tvDiscountSubtitle;

    private TextView tvOriginalPriceYearly;

    private TextView tvOriginalPriceOneTime;

    private TextView tvCountdownLabel;

    private TextView tvPeriod;

    private TextView tvTitle;

    private TextView tvPriceUnit;

    private LinearLayout layoutCountdown;

    private TextView tvHelp;

    private TextView tvTerms;

    private TextView btnContinue;

    private ImageView btnClose;

    private View cardYearly;

    private View cardOneTime;

    private LottieAnimationView animationView;

    private View progressView;
    private View progressContainer;
    private BillingHelper activityHelper;
    public UserConfig userConfig;
    /**
     * Plan code passed to BillingHelper.report: 3 for the one-time card and 1 for the yearly card.
     * Because 3 is the default, continuing without tapping a card reports the one-time plan.
     */
    private int selectedPlan = 3;
    /**
     * onCreate replaces this with the date suffix, '@' and the "reason" extra, so a missing extra
     * ends in the text "null" through string concatenation.
     */
    private String fromReason = "";
    private boolean useDarkTheme = false;
    /**
     * Keeps the over-length countdown toast to one showing per activity instance.
     */
    private boolean toastShown = false;
    /**
     * Only "10%" and "30%" change the prices and the button label. onCreate sets it to "30%" when
     * it is empty, and that is its only assignment here.
     */
    private String discountTier = "";

    /**
     * Set from the isDesktopAddWidget extra; when true, finish reopens MainActivity even while
     * MainActivity.editing is set.
     */
    private boolean fromDesktopWidget = false;
    /**
     * Set from the isEditPageBgColor extra. It is passed to BillingHelper.setEditColorMode and
     * adds one analytics event on show and another on continue.
     */
    private boolean isFullScreen = false;

    private ImageView ivBanner;

    /**
     * Each view holds one digit of the countdown and is filled by countdownHandler.
     */
    private TextView hourTens;
    private TextView hourUnits;
    private TextView minuteTens;
    private TextView minuteUnits;
    private TextView secondTens;
    private TextView secondUnits;
    private TextView tvExpired;

    /**
     * The Date(String) constructor reads this text in the device's local time zone, so the end
     * moment shifts with the user's zone.
     */
    Date deadline = new Date("2022/11/25 23:59:59");

    /**
     * Each message 0 is one tick: it computes the milliseconds left until deadline and formats
     * them. It then either stops at zero or shows the digits and schedules the next tick a second
     * later. The Handler is built during construction without a Looper argument, so it runs on the
     * main thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long diff = deadline.getTime() - System.currentTimeMillis();
            String text = ThemeUtils.formatCountdown(diff);
            // Formatted text longer than the eight characters of HH:MM:SS counts as out of range:
            // a toast shows once and the text is forced to all zeros, which then takes the stop
            // branch below.
            if (text != null && text.length() > 8) {
                if (!toastShown) {
                    toastShown = true;
                    Toast.makeText(App.getAppContext(), R.string.a40, Toast.LENGTH_SHORT).show();
                }
                text = "0" + "0" + ":" + "0" + "0" + ":" + "0" + "0";
            }
            if (!TextUtils.isEmpty(text)) {
                // At zero the continue button is disabled and pending ticks are removed; nothing
                // reschedules, so the loop ends here.
                if ("00:00:00".equals(text)) {
                    btnContinue.setEnabled(false);
                    countdownHandler.removeMessages(0);
                } else {
                    // Split "HH:MM:SS" into one digit per view and tick again in a second
                    String hh2 = text.substring(7);
                    String hh1 = text.substring(6,7);
                    String mm2 = text.substring(4,5);
                    String mm1 = text.substring(3,4);
                    String ss2 = text.substring(1,2);
                    String ss1 = text.substring(0,1);
                    secondUnits.setText(hh2);
                    secondTens.setText(hh1);
                    minuteUnits.setText(mm2);
                    minuteTens.setText(mm1);
                    hourUnits.setText(ss2);
                    hourTens.setText(ss1);
                    // Removing before sending keeps a single tick pending, since onCreate can post
                    // message 0 twice.
                    countdownHandler.removeMessages(0);
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }

        }
    };

    private boolean pendingFinish = false;
    /**
     * Becomes true once the discount dialog has been shown; after that, close and back leave the
     * page instead of showing the dialog again.
     */
    private boolean returnedToMain = false;

    private void bindAnimation() {
        // Playback waits for the composition to load instead of starting while the view is still
        // empty.
        animationView.addLottieOnCompositionLoadedListener(new AnimationEndListener(this));
    }

    /**
     * Must run after setContentView because every lookup reads the inflated layout. It also
     * creates a new BillingHelper, replacing the one onCreate started, and that new helper
     * receives restore and report.
     */
    private void initViews() {
        activityHelper = new BillingHelper(this);
        progressView = findViewById( R.id.apf );
        progressContainer = findViewById( R.id.aoe );

        animationView = findViewById(R.id.dm);

        hourTens = findViewById(R.id.tp);
        hourUnits = findViewById(R.id.tq);
        minuteTens = findViewById(R.id.a3q);
        minuteUnits = findViewById(R.id.a3r);
        secondTens = findViewById(R.id.ad2);
        secondUnits = findViewById(R.id.ad3);

        tvDiscountSubtitle = ( TextView ) findViewById( R.id.aof );

        tvOriginalPriceOneTime = ( TextView ) findViewById( R.id.aog );
        // The strike-through flag marks the two original-price views as crossed-out prices.
        tvOriginalPriceOneTime.getPaint().setAntiAlias(true);
        tvOriginalPriceOneTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tvDiscountPrice = ( TextView ) findViewById( R.id.as0 );

        tvOriginalPriceYearly = ( TextView ) findViewById( R.id.apk );
        tvOriginalPriceYearly.getPaint().setAntiAlias(true);
        tvOriginalPriceYearly.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tvTerms = ( TextView ) findViewById( R.id.aor );
        // Lets the terms text scroll within its own bounds.
        tvTerms.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnContinue = ( TextView ) findViewById( R.id.aok );

        btnContinue.setOnClickListener( this );
        // The close button id and some colors come from a second R class, so onClick matches this
        // id through that same class.
        btnClose = ( ImageView ) findViewById( notepad.beiwang.jishi.R.id.p5 );
        tvPrice = ( TextView ) findViewById( R.id.as1 );
        tvPriceUnit = ( TextView ) findViewById( R.id.as6 );
        tvPeriod = ( TextView ) findViewById( R.id.as7 );

        btnClose.setOnClickListener( this );
        tvHelp = ( TextView ) findViewById( R.id.ab5 );
        tvHelp.setOnClickListener( this );
        cardYearly = findViewById( R.id.ape );
        cardYearly.setOnClickListener( this );
        cardOneTime = findViewById( R.id.aod );
        cardOneTime.setOnClickListener( this );
        ivBanner = findViewById( R.id.uu );
        tvOneTimeTitle = findViewById( R.id.a71 );
        tvYearlyTitle = findViewById( R.id.aph );

        tvOneTimeSubtitle = findViewById( R.id.zm );
        tvExpired = findViewById(R.id.a73);
        layoutCountdown = findViewById(R.id.a03);
        tvTitle = findViewById( R.id.ake );
        tvCountdownLabel = findViewById( R.id.ahd );
        bindAnimation();
    }

    String originalPrice = "";
    String discountPrice = "";
    String oneTimePrice = "";
    String discountDuration = "";

    /**
     * Rereads the prices for the current tier. When any of the four strings is empty, it shows the
     * progress views and leaves the cards as they were; otherwise it hides the progress views and
     * fills the cards. The continue button is set in both cases. A tier other than 10% or 30%
     * keeps the previous discount values.
     */
    final void refreshPrices() {
        originalPrice = userConfig.getYearPriceOriginDouble();
        oneTimePrice = userConfig.getFakePriceLife();
        if( "10%".equalsIgnoreCase( discountTier ) ) {
            discountDuration = userConfig.getLifePriceDiscount10();
            discountPrice = userConfig.getYearPriceDiscount10();
        } else if( "30%".equalsIgnoreCase( discountTier ) ) {
            discountDuration = userConfig.getLifePriceDiscount30();
            discountPrice = userConfig.getYearPriceDiscount30();
        }
        if( TextUtils.isEmpty( originalPrice ) ||
                TextUtils.isEmpty( oneTimePrice ) ||
                TextUtils.isEmpty( discountDuration ) ||
                TextUtils.isEmpty( discountPrice ) ) {
            progressView.setVisibility( View.VISIBLE );
            progressContainer.setVisibility( View.VISIBLE );
        } else {
            progressView.setVisibility( View.GONE );
            progressContainer.setVisibility( View.GONE );

            tvDiscountPrice.setText( discountPrice );
            tvDiscountSubtitle.setText( discountDuration );
            tvOriginalPriceYearly.setText( originalPrice );
            tvOriginalPriceOneTime.setText( oneTimePrice );

            // When the amount is zero, tvPrice keeps whatever text it had.
            if ( userConfig !=null && userConfig.getSymbleUmn30() != 0){
                // Yearly amount in micros, shown per month
                double mAmtYear = userConfig.getSymbleUmn30() * 1.0 / 1000000 / 12;
                String yearCurrency = userConfig.getSymbleMon30();
                // A missing symbol becomes an empty string, so the formatter never receives null.
                if (TextUtils.isEmpty(yearCurrency)) {
                    yearCurrency = "";
                }
                tvPrice.setText(PriceFormatter.format(yearCurrency, mAmtYear));

            }


        }

        // VIP users get a disabled button with its own label. Other users get a label chosen by
        // tier, and a tier matching neither case keeps the current label.
        if( App.isVip() ) {
            btnContinue.setText( R.string.a5p );
            btnContinue.setEnabled( false );
        } else {
            if( "30%".equalsIgnoreCase( discountTier ) ) {
                btnContinue.setText( R.string.n3 );
            } else if( "10%".equalsIgnoreCase( discountTier ) ) {
                btnContinue.setText( R.string.n2 );
            }
            btnContinue.setEnabled( true );
        }
    }

    /**
     * Dispatches on the view id. A card tap sets selectedPlan and swaps the background drawables
     * and text colors between the two cards, so only one card looks selected.
     */
    @Override
    public void onClick( View view ) {
        switch( view.getId() ) {
            case notepad.beiwang.jishi.R.id.p5: {
                // A non-VIP user's first close shows the discount dialog; after it has been shown,
                // or for VIP users, close finishes the page.
                if( App.isVip() || returnedToMain ) {
                    finish();
                } else {
                    showDiscountDialog( useDarkTheme );
                }
            }
            break;

            case R.id.ab5: {
                // Only the message differs between VIP and non-VIP users; no state changes.
                if( App.isVip() ) {
                    Toast.makeText( App.getAppContext(), R.string.c4, Toast.LENGTH_SHORT ).show();
                } else {
                    Toast.makeText( App.getAppContext(), R.string.c3, Toast.LENGTH_SHORT ).show();
                }
            }
            break;

            case R.id.ape: {
                selectedPlan = 1;
                cardYearly.setBackgroundResource( R.drawable.eb );
                cardOneTime.setBackgroundResource( R.drawable.az );
                tvPrice.setTextColor( App.getAppContext().getResources().getColor( R.color.bg ) );
                tvPriceUnit.setTextColor( App.getAppContext().getResources().getColor( R.color.bg ) );
                tvPeriod.setTextColor( App.getAppContext().getResources().getColor( R.color.bg ) );
                tvYearlyTitle.setTextColor( App.getAppContext().getResources().getColor( R.color.bg ) );
                tvDiscountPrice.setTextColor( App.getAppContext().getResources().getColor( R.color.rw ) );
                tvOriginalPriceYearly.setTextColor( App.getAppContext().getResources().getColor( R.color.b5 ) );
                tvOriginalPriceOneTime.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                tvOneTimeTitle.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                tvOneTimeSubtitle.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                tvDiscountSubtitle.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                // An "olduser" marker in fromReason selects a separate event name. contains is
                // used because fromReason also carries the date prefix.
                if (!TextUtils.isEmpty(fromReason) && fromReason.contains("olduser")){
                    EventTracker.getInstance().logEvent("iap_special_offer_yealy_click2");
                }else {
                    EventTracker.getInstance().logEvent("iap_special_offer_yealy_click");
                }

                break;
            }

            case R.id.aod: {
                selectedPlan = 3;
                tvOneTimeTitle.setTextColor( App.getAppContext().getResources().getColor( R.color.bg ) );
                tvOneTimeSubtitle.setTextColor( App.getAppContext().getResources().getColor( R.color.bg ) );
                tvOriginalPriceOneTime.setTextColor( App.getAppContext().getResources().getColor( R.color.b5 ) );
                tvDiscountSubtitle.setTextColor( App.getAppContext().getResources().getColor( R.color.rw ) );
                tvYearlyTitle.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                tvDiscountPrice.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                tvOriginalPriceYearly.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                tvPrice.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                tvPriceUnit.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                tvPeriod.setTextColor( App.getAppContext().getResources().getColor( notepad.beiwang.jishi.R.color.s7 ) );
                cardYearly.setBackgroundResource( R.drawable.az );
                cardOneTime.setBackgroundResource( R.drawable.eb );
                if (!TextUtils.isEmpty(fromReason) && fromReason.contains("olduser")){
                    EventTracker.getInstance().logEvent("iap_special_offer_onetime_click2");
                }else {
                    EventTracker.getInstance().logEvent("iap_special_offer_onetime_click");
                }

                break;
            }

            // Both ids share this branch, and either one reports the currently selected plan.
            case R.id.dm:
            case R.id.aok: {

                // The edit-color event is logged in addition to the continue event when the
                // isEditPageBgColor extra was set.
                if (isFullScreen)EventTracker.getInstance().logEvent("iap_edit_color_contiune");
                EventTracker.getInstance().logEvent("iap_school_dis70_continue");
                reportPurchaseClick();
                break;
            }
        }
    }

    /**
     * Builds the source tag from the date suffix, '@', fromReason, '_', the tier and "_special".
     * Because fromReason already starts with the suffix and '@', the suffix appears twice, as in
     * MMdd@MMdd@reason_30%_special. Does nothing when activityHelper is null.
     */
    private void reportPurchaseClick() {
        if( activityHelper != null ) {
            String from = fromReason + "_" + discountTier + "_special";
            activityHelper.report( null,
                                   0, selectedPlan, getDateSuffix()+"@"+from );
        }
    }


    /**
     * Removes pending ticks so the handler stops updating views once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( countdownHandler != null){
            countdownHandler.removeMessages(0);
        }
    }

    /**
     * When the prices read in onCreate are present, it fills the cards directly and uses the 30%
     * label whatever the tier is. Otherwise it posts refreshPrices to run on the main thread 1500
     * ms later through DelayedRefreshTask.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if( !TextUtils.isEmpty( originalPrice ) &&
                !TextUtils.isEmpty( oneTimePrice ) ) {
            progressView.setVisibility( View.GONE );
            progressContainer.setVisibility( View.GONE );
            tvOriginalPriceOneTime.setText( oneTimePrice );
            tvDiscountSubtitle.setText( discountDuration );
            tvDiscountPrice.setText( discountPrice );
            tvOriginalPriceYearly.setText( originalPrice );

            if( App.isVip() ) {
                btnContinue.setText( R.string.a5p );
                btnContinue.setEnabled( false );
            } else {
                btnContinue.setText( R.string.n3 );
                btnContinue.setEnabled( true );
            }

        } else {
            progressView.postDelayed(new DelayedRefreshTask(this), 1500);
        }
    }

    /**
     * EventBus subscriber registered in onCreate; any of the four listed product ids triggers
     * refreshPrices. The "" + concatenation turns a null productId into the text "null", which
     * matches none of them.
     */
    public void onEvent( BillingEvent event ) {
        if( TextUtils.equals( "PRODUCT_REMOVEAD", "" + event.productId )
                || TextUtils.equals( "PRODUCT_YEARLY", "" + event.productId )
                || TextUtils.equals( "PRODUCT_YEARLY_DISCOUNT", "" + event.productId )
                || TextUtils.equals( "PRODUCT_REMOVEAD_DISCOUNT", "" + event.productId ) ) {
            refreshPrices();
        }
    }

    /**
     * Returns month and day as four digits by formatting yyyy-MM-dd, dropping the first five
     * characters and removing the dash, so month 3, day 7 gives "0307". If formatting throws, it
     * returns an empty string.
     */
    public static String getDateSuffix() {
        String str = "";
        try {
            Date myDate = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String nowDate = dateFormat.format(myDate);
            str = nowDate.substring(5).replace("-", "");
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Ignores the composition it is given and plays whatever the view already holds.
     */
    private void startAnimation( LottieComposition composition ) {
        animationView.playAnimation();
    }


    /**
     * Order matters here. The billing helper is created and started, only with network, before
     * super.onCreate. The theme is set before setContentView, and initViews runs after the layout
     * is set, so refreshPrices, onResume and the countdown find their views.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        userConfig = UserConfig.Companion.getInstance(App.getAppContext());
        activityHelper = new BillingHelper(VipBillingSchoolSale70Off.this);
        if (NetworkUtils.isNetworkAvailable(App.getAppContext()))activityHelper.start();
        super.onCreate( savedInstanceState );
        // Theme state 1 forces the dark style. State 2 follows the system and counts as dark only
        // when getUiMode returns 33.
        if( App.userConfig.getThemeState() == 1 || ( App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode( App.getAppContext() ) == 33 ) ) {
            useDarkTheme = true;
            setTheme( notepad.beiwang.jishi.R.style.h9 );
        } else {
            setTheme( notepad.beiwang.jishi.R.style.h8 );
        }

        // Height over width. A 1080x1920 portrait screen gives about 1.778 and layout az. Only
        // screens taller than about 16:9 (1.778) get layout ay.
        float rate = 1.0f * ScreenUtils.getScreenHeight( this ) / ScreenUtils.getScreenWidth( this );
        if (rate <= 1.778) {
            setContentView(R.layout.az);
        } else {
            setContentView(R.layout.ay);
        }
        // These use the getters without a tier; refreshPrices later switches to the 10% or 30%
        // getters.
        originalPrice = userConfig.getYearPriceOriginDouble();
        oneTimePrice = userConfig.getFakePriceLife();
        discountDuration = userConfig.getLifePriceDiscount();
        discountPrice = userConfig.getYearPriceDiscount();




        // Registration is what lets onEvent receive BillingEvent posts.
        EventBus.getDefault().register( this );
        Bundle params = new Bundle();
        Bundle eventInfo = new Bundle();
        if (getIntent() != null){
            // fromReason is rebuilt with the date prefix before it goes into both analytics
            // bundles, so show events and the purchase tag share one format.
            fromReason = getIntent().getStringExtra("reason");
            fromReason = getDateSuffix()+"@"+fromReason;
            params.putString("user_from", fromReason);
            eventInfo.putString("user_from", fromReason);
            fromDesktopWidget = getIntent().getBooleanExtra("isDesktopAddWidget", false);
            isFullScreen = getIntent().getBooleanExtra("isEditPageBgColor", false);
            activityHelper.setEditColorMode(isFullScreen);
            if (isFullScreen){
                EventTracker.getInstance().logEvent("iap_edit_color_show");
            }
        }


        // Defaults the tier to 30%, so refreshPrices and the button label take the 30% branch.
        if (TextUtils.isEmpty(discountTier))discountTier="30%";
        initViews();
        // restore runs only with network, on the helper that initViews created.
        if (NetworkUtils.isNetworkAvailable(App.getAppContext()))activityHelper.restore();
        setupWindow();

        userConfig.setFirstOldEnterTime(true);
        EventTracker.getInstance().logEvent("iap_school_dis70_show", params);
        EventTracker.getInstance().logEvent("iap_main_show_1053", eventInfo);

        // The first tick fills the digits at once; it runs even when the countdown layout ends up
        // hidden below.
        countdownHandler.sendEmptyMessage(0);
        userConfig.setEnterVipTime(System.currentTimeMillis());
        EventTracker.getInstance().logEvent("iap_noti_30off_show");
        // The countdown shows only within the last 24 hours (86,400,000 ms) before the deadline.
        // Outside that window, before or after it, tvExpired shows and the countdown layout is
        // hidden but keeps its space because it is INVISIBLE.
        if (deadline.getTime()-System.currentTimeMillis() <= 24 * 60 * 60 * 1000 && deadline.getTime()-System.currentTimeMillis()>0){
            tvExpired.setVisibility(View.GONE);
            layoutCountdown.setVisibility(View.VISIBLE);
            if ( countdownHandler!=null){
                countdownHandler.sendEmptyMessage(0);
            }
        }else {
            tvExpired.setVisibility(View.VISIBLE);
            layoutCountdown.setVisibility(View.INVISIBLE);
        }
        App.userConfig.setBlackPageShowed(true);
    }

    /**
     * Lets content draw under a transparent status bar. Layout-in-screen and the stable fullscreen
     * flags extend the layout behind the bar, and fitsSystemWindows on the decor view keeps insets
     * applied.
     */
    private void setupWindow() {
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN );
        getWindow().getDecorView().setFitsSystemWindows( true );
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
        }
    }


    /**
     * Sets returnedToMain right after showing the dialog, so close and back show it at most once.
     * The dialog's cancel finishes the page and its trial callback reports the current plan.
     */
    private void showDiscountDialog( boolean useDarkTheme ) {
        DialogHelper2.SpecialDialog.show( this, useDarkTheme, this, discountTier );
        returnedToMain = true;
    }


    @Override
    public void onBackPressed() {
        // Back behaves like close: the first back by a non-VIP user shows the dialog, and later
        // presses leave normally.
        if( !App.isVip() && !returnedToMain ) {
            showDiscountDialog( useDarkTheme );
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDialogCancel() {
        finish();
    }

    @Override
    public void onDialogFreeTrial() {
        reportPurchaseClick();
    }


    /**
     * Logs a fixed trace line, then starts the intent only when it is not null.
     */
    public static void startActivitySafely( VipBillingSchoolSale70Off context,
                                            Intent intent ) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/VipBillingSchoolSale70Off;->startActivity(Landroid/content/Intent;)V");
        if( intent != null ) {
            context.startActivity( intent );
        }
    }

    /**
     * After finishing, it reopens MainActivity unless MainActivity.editing is set and the page was
     * not opened from the widget. Exceptions from starting it are caught and dropped.
     */
    @Override
    public void finish() {
        super.finish();
        if( !MainActivity.editing || fromDesktopWidget ) {
            try {
                Intent intent = new Intent( this, MainActivity.class );
                startActivitySafely(this,intent);
            } catch( Exception err ) {

            }
        }
    }

    /** Plays the animation once it is loaded. */
    private static final class AnimationEndListener implements LottieOnCompositionLoadedListener {
        private final VipBillingSchoolSale70Off activity;

        AnimationEndListener(VipBillingSchoolSale70Off activity) {
            this.activity = activity;
        }

        @Override
        public void onCompositionLoaded(LottieComposition composition) {
            activity.startAnimation(composition);
        }
    }

    /** Shows the prices again once the store may have answered. */
    private static final class DelayedRefreshTask implements Runnable {
        private final VipBillingSchoolSale70Off activity;

        DelayedRefreshTask(VipBillingSchoolSale70Off activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.refreshPrices();
        }
    }
}
