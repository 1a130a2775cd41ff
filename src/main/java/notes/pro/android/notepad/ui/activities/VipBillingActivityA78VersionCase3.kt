/*
 * Shows a paid-plan screen with three plans (month, year and lifetime) and starts a purchase for
 * the chosen one through BillingHelper, with restore and close actions alongside. onCreate
 * restores purchases when online, picks a layout by screen ratio, copies prices from the user
 * config and binds views. It then reads intent extras into sourceTag, the tag handed to every
 * purchase, and starts a once-per-second countdown for users within twelve hours of firstTime.
 * Card taps set selectedPlan (0 month, 1 year, 2 lifetime) and restyle through applyPlanStyle, and
 * the continue buttons pass selectedPlan and sourceTag to startPurchase. Prices that were not
 * loaded yet are filled in later by BillingEvent posts from EventBus or by a delayed retry in
 * onResume. The first close or back press can show a dialog instead of leaving, guarded by
 * dialogShown, exitPending and welcomeMode.
 */
package notes.pro.android.notepad.ui.activities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import com.safedk.android.utils.Logger

import notes.pro.android.notepad.App
import notes.pro.android.notepad.analytics.EventTracker
import notes.pro.android.notepad.async.event.BillingEvent
import notes.pro.android.notepad.billing.BillingHelper
import notes.pro.android.notepad.constant.UserConfig
import notes.pro.android.notepad.helpers.user.UserIdHelper
import notes.pro.android.notepad.ui.adapters.FeaturesAdapter
import notes.pro.android.notepad.utils.NetworkUtils
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.utils.StatusBarUtils
import notes.pro.android.notepad.utils.ThemeUtils
import notes.pro.android.notepad.view.DialogHelper2
import notes.pro.android.notepad.view.SingleLineZoomTextView

import qnet.note.app.R


/**
 * Listens to clicks on its own views, to feature-grid clicks (ignored) and to the two dialog
 * callbacks, free trial and close, which DialogHelper2 calls back here.
 */
class VipBillingActivityA78VersionCase3 : BaseActivity(), View.OnClickListener, FeaturesAdapter.FeatureClickListener, DialogHelper2.AttachmentSelectListener {
    /**
     * Set from the "isEditPageBgColor" extra. It is passed to billingHelper and adds an extra
     * analytics event on each continue tap.
     */
    private var isEditBgColor = false
    private var lifetimeCard: View? = null
    private var scrollContainer: NestedScrollView? = null
    private var eventText: SingleLineZoomTextView? = null
    /**
     * Plan index used by purchase: 0 month, 1 year, 2 lifetime, matching the card ids in onClick
     * and the event names logged on continue. It starts at 2, but onResume sets it to 1 on every
     * resume.
     */
    private var selectedPlan = 2
    private var tvMonthNew: TextView? = null
    /**
     * Set from the "welcome" extra. In this mode the exit dialog is never offered, and close or
     * back opens MainActivity before finishing.
     */
    private var welcomeMode = false
    private var closeBtn: ImageView? = null
    private var bannerView: View? = null
    private var restoreText: TextView? = null
    private var termsText: TextView? = null
    /**
     * Built in onCreate as "<userId>@<reason>", for example "42@crop". purchase may overwrite it
     * with an iap_change tag, and the dialog paths append "_dialog" or "_dialog_free".
     */
    private var sourceTag: String = ""
    private var monthPriceView: SingleLineZoomTextView? = null
    private var yearSubPrice: TextView? = null
    private var tvStyleHint: TextView? = null
    private var billingHelper: BillingHelper? = null
    private var monthCard: View? = null
    private var continueBtn: TextView? = null
    /**
     * Price strings copied from userConfig; onResume treats year, lifetime and month all being
     * non-empty as prices ready.
     */
    private var monthPriceValue: String? = ""
    private var yearCard: View? = null
    private var monthPriceNewValue: String? = ""
    /**
     * Keeps the countdown-finished toast to at most one per activity instance.
     */
    private var toastShown = false
    private var yearPriceValue: String? = ""
    private var reasonTag: String? = ""
    /**
     * Set together with exitPending when the exit dialog is shown, so a second back press leaves
     * normally.
     */
    private var dialogShown = false
    private var userConfig: UserConfig? = null
    /**
     * True once the countdown was started in onCreate; while true, refreshPrices and onResume
     * leave the continue button's text alone.
     */
    private var countdownRunning = false
    private var isDarkTheme = false
    private var lifePriceValue: String? = ""
    private var ctaGroupA: View? = null
    private var drawableRes2 = R.drawable.wv
    private var ctaGroupB: View? = null
    private var fakePriceValue: String? = ""
    private var ctaGroupC: View? = null
    private var continueBtnAlt: View? = null
    private var tvRenewal: TextView? = null
    /**
     * Makes animateSlideUp run only once per instance, although onResume calls it on every resume.
     */
    private var slideAnimated = false
    private var yearTitle: SingleLineZoomTextView? = null
    private var drawableRes1 = R.drawable.wm
    private var bulletText: TextView? = null
    private var monthTitle: SingleLineZoomTextView? = null
    private var fakePriceText: TextView? = null
    private var slideView: View? = null
    private var headerIcon: ImageView? = null
    private var originalPriceValue: String? = ""
    private var tvHeaderTitle: TextView? = null
    private var tvOriginalPrice: TextView? = null
    private var tvPriceB: TextView? = null
    private var yearPriceView: SingleLineZoomTextView? = null
    private var tvPriceC: TextView? = null
    /**
     * From the "isDesktopAddWidget" extra; when true, onDestroy opens MainActivity.
     */
    private var fromDesktopWidget = false
    private var tvStrikeA: TextView? = null
    private var tvSavingsB: TextView? = null
    private var featureList: RecyclerView? = null
    private var tvDiscountA: TextView? = null
    private var crownIcon: ImageView? = null
    private var subtitleText: TextView? = null
    private var dividerView: View? = null
    private var tvSavingsA: TextView? = null
    private var statusIcon: ImageView? = null
    private var lifePriceView: SingleLineZoomTextView? = null
    /**
     * Blocks the exit dialog from appearing again in the same instance; both close and back check
     * it.
     */
    private var exitPending = false
    /**
     * Created lazily by findCachedViewById and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Points both drawable fields at the same resource; onCreate calls it after the countdown
     * setup.
     */
    private fun applyDefaultDrawables() {
        this.drawableRes1 = R.drawable.v2
        this.drawableRes2 = R.drawable.v2
    }

    /**
     * Must run after setContentView because every lookup reads the inflated layout. It replaces
     * the BillingHelper created at the top of onCreate, so the refreshPurchases posted there,
     * which reads the field when it runs, uses this new instance. It ends by styling plan 2,
     * matching the initial selectedPlan.
     */
    private fun bindViews() {
        this.billingHelper = BillingHelper(this)
        this.ctaGroupA = findViewById(R.id.ap3)
        this.ctaGroupB = findViewById(R.id.apf)
        this.ctaGroupC = findViewById(R.id.aoe)
        this.lifePriceView = findViewById(R.id.ap8)
        this.tvStrikeA = findViewById(R.id.ap7)
        this.tvStrikeA?.paint?.flags = 17
        this.yearPriceView = findViewById(R.id.apj)
        this.monthPriceView = findViewById(R.id.ap4)
        this.featureList = findViewById(R.id.q3)
        this.bannerView = findViewById(R.id.ag2)
        this.termsText = findViewById(R.id.aor)
        // Lets the terms text scroll inside its own bounds.
        this.termsText?.movementMethod = ScrollingMovementMethod.getInstance()
        this.continueBtn = findViewById(R.id.aok)
        this.continueBtnAlt = findViewById(R.id.aol)
        this.continueBtn?.setOnClickListener(this)
        this.continueBtnAlt?.setOnClickListener(this)
        this.closeBtn = findViewById(notepad.beiwang.jishi.R.id.p5)
        this.closeBtn?.setOnClickListener(this)
        this.restoreText = findViewById(R.id.ab5)
        this.restoreText?.setOnClickListener(this)
        this.yearCard = findViewById(R.id.ape)
        this.yearCard?.setOnClickListener(this)
        this.lifetimeCard = findViewById(R.id.aod)
        this.lifetimeCard?.setOnClickListener(this)
        this.monthCard = findViewById(R.id.ap1)
        this.monthCard?.setOnClickListener(this)
        // Needs bannerView, which is looked up just above; the remaining lookups do not depend on
        // it.
        adjustBannerHeight()
        this.yearTitle = findViewById(R.id.aox)
        this.monthTitle = findViewById(R.id.arz)
        this.tvOriginalPrice = findViewById(R.id.ap5)
        this.tvMonthNew = findViewById(R.id.apl)
        this.fakePriceText = findViewById(R.id.apq)
        this.fakePriceText?.paint?.flags = 17
        this.eventText = findViewById(R.id.aow)
        this.yearSubPrice = findViewById(R.id.a45)
        this.tvSavingsB = findViewById(R.id.as7)
        this.tvPriceB = findViewById(R.id.as1)
        this.dividerView = findViewById(R.id.aov)
        this.tvStyleHint = findViewById(R.id.apa)
        this.tvHeaderTitle = findViewById(R.id.m0)
        this.headerIcon = findViewById(R.id.ly)
        this.tvPriceC = findViewById(R.id.a4_)
        this.tvSavingsA = findViewById(R.id.as6)
        this.tvDiscountA = findViewById(R.id.a4a)
        this.slideView = findViewById(R.id.fr)
        this.tvRenewal = findViewById(R.id.ap6)
        // The six countdown digit views, written by countdownHandler.
        this.hourTens = findViewById(R.id.tp)
        this.hourOnes = findViewById(R.id.tq)
        this.minuteTens = findViewById(R.id.a3q)
        this.minuteOnes = findViewById(R.id.a3r)
        this.secondTens = findViewById(R.id.ad2)
        this.secondOnes = findViewById(R.id.ad3)
        this.scrollContainer = findViewById(R.id.acm)
        applyPlanStyle(2)
    }

    /**
     * Sizes bannerView to the status bar height so that the space it reserves matches the bar.
     * With no layout params nothing changes.
     */
    private fun adjustBannerHeight() {
        val layoutParams = this.bannerView?.layoutParams
        layoutParams?.height = StatusBarUtils.getStatusBarHeight(App.getAppContext())
        this.bannerView?.layoutParams = layoutParams
    }

    /**
     * Used while App.isPromoActive(): shows the a5p text and disables the button; enableContinue
     * restores a68 and enables it.
     */
    private fun disableContinue() {
        this.continueBtn?.setText(R.string.a5p)
        this.continueBtn?.isEnabled = false
    }

    /**
     * Moves the view on Y from the screen height to the view's own height over one second. For
     * example, a 2000 px screen and a 600 px view go from 2000 to 600. It does nothing for a null
     * view or after the first run.
     */
    private fun animateSlideUp(view: View?) {
        if (!this.slideAnimated && view != null) {
            val animator = ObjectAnimator.ofFloat(view, "TranslationY", (ScreenUtils.getScreenHeight() * 1.0f), (view.height * 1.0f))
            val animatorSet = AnimatorSet()
            animatorSet.duration = 1000
            animatorSet.play(animator)
            animatorSet.start()
            this.slideAnimated = true
        }
    }

    /**
     * Logs the call, then starts the activity; a null intent only logs.
     */
    private fun launchActivity(intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/VipBillingActivityA78VersionCase3;->startActivity(Landroid/content/Intent;)V")
        if (intent != null) {
            startActivity(intent)
        }
    }

    private fun purchase(force: Boolean) {
        UserIdHelper.getUserId()
        val helper = this.billingHelper ?: return
        if (App.userConfig.hasMSubscribe) {
            this.sourceTag = UserIdHelper.getUserId().toString() + "@" + "iap_change_mon"
        } else if (App.userConfig.hasYSubscribe) {
            this.sourceTag = UserIdHelper.getUserId().toString() + "@" + "iap_change_year"
        }
        if (force) {
            this.sourceTag += "_dialog"
        }
        Log.e("sssss", "billing: " + selectedPlan)
        // Hands the current plan index and tag to the billing layer; the null and 0 arguments are
        // fixed.
        helper.startPurchase(null, 0, this.selectedPlan, this.sourceTag)
    }

    /**
     * Called from onCreate after setContentView. The status bar colour 0 is fully transparent and
     * is applied only from API 21; a further window flag is added only from API 23.
     */
    private fun setupWindowFlags() {
        window.addFlags(256)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility = 1280
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = 0
        }
        if (Build.VERSION.SDK_INT >= 23) {
            window.addFlags(Int.MIN_VALUE)
        }
    }

    /**
     * Forwards only 0, 1 and 2; any other value leaves the styling unchanged.
     */
    private fun selectPlan(plan: Int) {
        when (plan) {
            0 -> applyPlanStyle(0)
            1 -> applyPlanStyle(1)
            2 -> applyPlanStyle(2)
        }
    }

    private fun enableContinue() {
        this.continueBtn?.setText(R.string.a68)
        this.continueBtn?.isEnabled = true
    }

    /**
     * Re-reads all six prices from userConfig, since the billing layer may have filled them in
     * after onCreate. When year, lifetime and month are all non-empty, it hides the three ctaGroup
     * views and fills every price view; otherwise it shows those groups and keeps the old texts.
     * Then, under a promo, the button is disabled; without one it is enabled, with text bz unless
     * the countdown owns it. It is called from onEvent and from onResume's delayed retry.
     */
    private fun refreshPrices() {
        this.monthPriceValue = this.userConfig?.monthPrice
        this.yearPriceValue = this.userConfig?.yearPrice
        this.lifePriceValue = this.userConfig?.lifePrice
        this.fakePriceValue = this.userConfig?.fakePriceLife
        this.originalPriceValue = this.userConfig?.yearPriceOriginDouble
        this.monthPriceNewValue = this.userConfig?.monthPriceNew
        if (!TextUtils.isEmpty(this.yearPriceValue) && !TextUtils.isEmpty(this.lifePriceValue) && !TextUtils.isEmpty(this.monthPriceValue)) {
            this.ctaGroupA?.visibility = View.GONE
            this.ctaGroupB?.visibility = View.GONE
            this.ctaGroupC?.visibility = View.GONE
            this.monthPriceView?.text = this.monthPriceValue
            // The month price also fills yearSubPrice, and monthPriceNew fills tvPriceB.
            this.yearSubPrice?.text = this.monthPriceValue
            this.tvPriceB?.text = this.monthPriceNewValue
            // Both of these views had paint flags changed in bindViews. tvStrikeA gets
            // fakePriceLife and fakePriceText gets yearPriceOriginDouble.
            this.tvStrikeA?.text = this.fakePriceValue
            this.fakePriceText?.text = this.originalPriceValue
            this.yearPriceView?.text = this.yearPriceValue
            this.lifePriceView?.text = this.lifePriceValue
        } else {
            this.ctaGroupA?.visibility = View.VISIBLE
            this.ctaGroupB?.visibility = View.VISIBLE
            this.ctaGroupC?.visibility = View.VISIBLE
        }
        if (App.isPromoActive()) {
            disableContinue()
            return
        }
        if (!this.countdownRunning) {
            this.continueBtn?.setText(R.string.bz)
        }
        this.continueBtn?.isEnabled = true
    }

    /**
     * Restyles all three cards for the selected plan. The selected card gets background v4 and the
     * other two get tp. In plan 1 the month title gets uw, in plan 2 the year title does, and both
     * titles get sn in plan 0. Values other than 0, 1 and 2 change nothing.
     */
    private fun applyPlanStyle(plan: Int) {
        when (plan) {
            0 -> {
                monthPriceView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                bulletText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                subtitleText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                crownIcon?.setImageResource(R.drawable.n0)
                tvOriginalPrice?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                yearSubPrice?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                tvPriceC?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                tvDiscountA?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                tvPriceB?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                tvSavingsA?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                tvMonthNew?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                tvSavingsB?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                tvRenewal?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                eventText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifePriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                statusIcon?.setBackgroundResource(R.drawable.n0)
                monthCard?.background = ContextCompat.getDrawable(this, R.drawable.v4)
                yearCard?.background = ContextCompat.getDrawable(this, R.drawable.tp)
                lifetimeCard?.background = ContextCompat.getDrawable(this, R.drawable.tp)
                yearTitle?.setBackgroundResource(R.drawable.sn)
                yearTitle?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                monthTitle?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                monthTitle?.setBackgroundResource(R.drawable.sn)
            }
            1 -> {
                yearSubPrice?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                bulletText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                subtitleText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                crownIcon?.setImageResource(R.drawable.n0)
                tvOriginalPrice?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                tvPriceC?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                tvDiscountA?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearSubPrice?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                eventText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifePriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearPriceView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                tvMonthNew?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                tvPriceB?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                (findCachedViewById(R.id.yearPlanLabel) as TextView?)?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                (findCachedViewById(R.id.yearPlanNote) as TextView?)?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                tvRenewal?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearCard?.background = ContextCompat.getDrawable(this, R.drawable.v4)
                monthCard?.background = ContextCompat.getDrawable(this, R.drawable.tp)
                lifetimeCard?.background = ContextCompat.getDrawable(this, R.drawable.tp)
                yearTitle?.setBackgroundResource(R.drawable.sn)
                monthTitle?.setBackgroundResource(R.drawable.uw)
                yearTitle?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                monthTitle?.setTextColor(ContextCompat.getColor(this, notepad.beiwang.jishi.R.color.rz))
            }
            else -> {
                if (plan == 2) {
                    yearTitle?.setBackgroundResource(R.drawable.uw)
                    monthTitle?.setBackgroundResource(R.drawable.sn)
                    yearTitle?.setTextColor(ContextCompat.getColor(this, notepad.beiwang.jishi.R.color.rz))
                    monthTitle?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                    bulletText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    subtitleText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    // The crown drawable depends on isDarkTheme only for plan 2; plans 0 and 1
                    // always use n0.
                    crownIcon?.setImageResource(if (this.isDarkTheme) R.drawable.mz else R.drawable.my)
                    tvOriginalPrice?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    lifePriceView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                    eventText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                    monthPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    yearSubPrice?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    tvPriceB?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    yearPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    tvMonthNew?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    tvPriceC?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    tvDiscountA?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    tvSavingsA?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    tvSavingsB?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                    tvRenewal?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                    if (this.isDarkTheme) {
                        statusIcon?.setBackgroundResource(R.drawable.n0)
                    } else {
                        statusIcon?.setBackgroundResource(R.drawable.my)
                    }
                    lifetimeCard?.background = ContextCompat.getDrawable(this, R.drawable.v4)
                    monthCard?.background = ContextCompat.getDrawable(this, R.drawable.tp)
                    yearCard?.background = ContextCompat.getDrawable(this, R.drawable.tp)
                }
            }
        }
    }

    /**
     * Offers the exit dialog only when it has not been shown, vipPageShow is at most 5, no promo
     * is active, no exit is pending and welcome mode is off. Because onCreate already incremented
     * vipPageShow, the count includes this visit. After the dialog is shown, the next back press
     * takes the plain super path, and welcome mode goes to MainActivity instead.
     */
    override fun onBackPressed() {
        val context: Context = this
        if (!this.dialogShown && App.userConfig.vipPageShow <= MAX_DIALOG_SHOW_VERSION && !App.isPromoActive() && !this.exitPending && !this.welcomeMode) {
            val string = context.getResources().getString(R.string.a5o)
            val string2 = context.getResources().getString(R.string.a60)
            DialogHelper2.showDialog(this, string, string2, this.isDarkTheme, this)
            this.dialogShown = true
            this.exitPending = true
            // Flags on the shared config that the exit dialog was offered.
            App.userConfig.vipReverse = true
        }
        else if (!this.welcomeMode) {
            super.onBackPressed()
        } else {
            EventTracker.getInstance().logEvent("M_IAP_close")
            launchActivity(Intent(context, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Handles card selection, continue, restore and close. The three card branches each reset the
     * "dialog_free" marker that a free-trial tap adds to sourceTag.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.aod -> {
                this.selectedPlan = 2
                selectPlan(2)
                // Under a promo, with no subscription, continue is disabled when alwaysTrue()
                // holds; an existing subscriber keeps continue enabled for the lifetime plan.
                if (App.isPromoActive()) {
                    if (!App.userConfig.hasMSubscribe && !App.userConfig.hasYSubscribe) {
                        if (App.userConfig.alwaysTrue()) {
                            disableContinue()
                        }
                    } else {
                        enableContinue()
                    }
                }
                // Removes the marker ignoring case; only that text goes, so "42@crop_dialog_free"
                // becomes "42@crop_" with the underscore kept.
                if (!TextUtils.isEmpty(this.sourceTag) && this.sourceTag.contains("dialog_free")) {
                    try {
                        this.sourceTag = this.sourceTag.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.ape -> {
                this.selectedPlan = 1
                selectPlan(1)
                // Under a promo a monthly subscriber may continue to the year plan, while a yearly
                // subscriber, or the alwaysTrue() case, is disabled.
                if (App.isPromoActive()) {
                    if (App.userConfig.hasMSubscribe) {
                        enableContinue()
                    } else if (App.userConfig.hasYSubscribe || App.userConfig.alwaysTrue()) {
                        disableContinue()
                    }
                }
                if (!TextUtils.isEmpty(this.sourceTag) && this.sourceTag.contains("dialog_free")) {
                    try {
                        this.sourceTag = this.sourceTag.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.ap1 -> {
                this.selectedPlan = 0
                selectPlan(0)
                // Under a promo the month plan is disabled for any subscriber and whenever
                // alwaysTrue() holds.
                if (App.isPromoActive() && (App.userConfig.hasMSubscribe || App.userConfig.hasYSubscribe || App.userConfig.alwaysTrue())) {
                    disableContinue()
                }
                if (!TextUtils.isEmpty(this.sourceTag) && this.sourceTag.contains("dialog_free")) {
                    try {
                        this.sourceTag = this.sourceTag.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }
            // Logs a plan-specific event, plus the edit-colour event when isEditBgColor is set.
            // Both branches then buy with force false; welcome mode only adds one more event.
            R.id.aok, R.id.aol -> {
                when(this.selectedPlan){
                    0 -> EventTracker.getInstance().logEvent("iap_monthly_continue")
                    1 -> EventTracker.getInstance().logEvent("iap_yearly_continue")
                    else -> EventTracker.getInstance().logEvent("iap_lifetime_continue")
                }
                if (this.isEditBgColor) {
                    EventTracker.getInstance().logEvent("iap_edit_color_contiune")
                }
                EventTracker.getInstance().logEvent("iap_main_continue_1053")

                if (this.welcomeMode) {
                    EventTracker.getInstance().logEvent("M_IAP_continue")
                    purchase(false)
                } else {
                    purchase(false)
                }
            }
            R.id.ab5 -> {
                EventTracker.getInstance().logEvent("iap_main_restore")
                // When online, it restores purchases, then refreshes and shows toast c4 one second
                // later. If the activity was destroyed before that, billingHelper is null, the
                // refresh is skipped and only the toast shows.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    this.billingHelper?.restorePurchases()
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            this@VipBillingActivityA78VersionCase3.billingHelper?.refreshPurchases()
                            Toast.makeText(App.getAppContext(), R.string.c4, Toast.LENGTH_SHORT).show()
                        }
                    }, 1000)
                } else {
                    Toast.makeText(App.getAppContext(), notepad.beiwang.jishi.R.string.y7, Toast.LENGTH_SHORT).show()
                }
            }
            notepad.beiwang.jishi.R.id.p5 -> {
                // Same gate as onBackPressed except dialogShown, which is always set together with
                // exitPending. When vipPageShow is exactly 4 the second pair of strings (a63, a61)
                // is used; otherwise a5o and a60. It returns without finishing, so the dialog's
                // callbacks decide what happens next.
                if (App.userConfig.vipPageShow <= MAX_DIALOG_SHOW_VERSION && !App.isPromoActive() && !this.exitPending && !this.welcomeMode) {
                    val strings: List<String> = listOf(
                        this.getResources().getString(R.string.a5o),
                        this.getResources().getString(R.string.a63)
                    )
                    val strings2: List<String> = listOf(
                        this.getResources().getString(R.string.a60),
                        this.getResources().getString(R.string.a61)
                    )
                    when (App.userConfig.vipPageShow) {
                        4 -> DialogHelper2.showDialog(this, strings[1], strings2[1], this.isDarkTheme, this)
                        else -> DialogHelper2.showDialog(this, strings[0], strings2[0], this.isDarkTheme, this)
                    }
                    App.userConfig.vipReverse = true
                    this.dialogShown = true
                    this.exitPending = true
                    return
                }
                // Reached when no dialog is offered: welcome mode first opens MainActivity, and
                // every path finishes.
                if (this.welcomeMode) {
                    EventTracker.getInstance().logEvent("M_IAP_close")
                    launchActivity(Intent(this, MainActivity::class.java))
                }
                finish()
            }
        }
    }

    /**
     * Sets the helper and userConfig before super.onCreate so that both exist before any other
     * setup. setTheme runs before setContentView, which it must do to affect the inflated layout.
     */
    override fun onCreate(bundle: Bundle?) {
        this.billingHelper = BillingHelper(this)
        if (this.userConfig == null) {
            this.userConfig = App.userConfig
        }
        // Restores purchases at once and asks for a refresh 500 ms later; offline, neither runs.
        if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            this.billingHelper?.restorePurchases()
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    this@VipBillingActivityA78VersionCase3.billingHelper?.refreshPurchases()
                }
            }, 500)
        }
        super.onCreate(bundle)
        this.setTheme(notepad.beiwang.jishi.R.style.h8)
        // Holds the status bar colour chosen further down.
        var i = 0
        // The layout is chosen by the height/width ratio: au when it is above 1.778 (about 16:9),
        // av otherwise.
        val windowRatio = ScreenUtils.getScreenHeight(this) * 1.0f / ScreenUtils.getScreenWidth(this)
        // For example, 2340 by 1080 gives about 2.17 and loads au, while 1920 by 1080 gives about
        // 1.7778 and loads av.
        if (windowRatio <= 1.778) {
            this.setContentView(R.layout.av)
        } else {
            this.setContentView(R.layout.au)
        }
        // Copied before bindViews so that onResume can test whether prices are already known.
        this.monthPriceValue = this.userConfig?.monthPrice
        this.yearPriceValue = this.userConfig?.yearPrice
        this.lifePriceValue = this.userConfig?.lifePrice
        this.fakePriceValue = this.userConfig?.fakePriceLife
        this.originalPriceValue = this.userConfig?.yearPriceOriginDouble
        this.monthPriceNewValue = this.userConfig?.monthPriceNew
        bindViews()
        val featuresAdapter = FeaturesAdapter(this, 2, this)
        this.featureList?.isFocusable = false
        this.featureList?.adapter = featuresAdapter
        // Feature grid with four columns, scrolling vertically.
        this.featureList?.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        this.slideView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
            }
        })
        setupWindowFlags()
        // Must be balanced by the unregister in onDestroy; the library delivers BillingEvent posts
        // to the public onEvent method below.
        EventBus.getDefault().register(this)
        val bundle1 = Bundle()
        val bundle2 = Bundle()
        if (this.intent != null) {
            // Group 2 puts the close button at the end with a 16 dp margin. Every other value puts
            // it at the start and shows the restore text.
            if (this.intent.getIntExtra("welcome_iap_group", 0) == 2) {
                val layoutParams = this.closeBtn?.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = ScreenUtils.dpToPx(16)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    this.closeBtn?.layoutParams = layoutParams
                }
            } else {
                val layoutParams = this.closeBtn?.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.marginStart = ScreenUtils.dpToPx(16)
                    layoutParams.marginEnd = 0
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    this.closeBtn?.layoutParams = layoutParams
                }
                this.restoreText?.visibility = View.VISIBLE
            }
            // Without a non-empty "reason" extra, sourceTag stays empty and becomes just
            // "<userId>@".
            if (!TextUtils.isEmpty(this.intent.getStringExtra("reason"))) {
                val stringExtra = this.intent.getStringExtra("reason")
                if (stringExtra != null) {
                    this.sourceTag = stringExtra
                    this.reasonTag = stringExtra
                }
            }
            // The only place the user id prefix is added, so for user 42 with reason "crop" the
            // tag is "42@crop".
            this.sourceTag = UserIdHelper.getUserId().toString() + "@" + this.sourceTag
            bundle1.putString("user_from_newuser", this.sourceTag)
            bundle2.putString("user_from", this.sourceTag)
            this.fromDesktopWidget = this.intent.getBooleanExtra("isDesktopAddWidget", false)
            this.isEditBgColor = this.intent.getBooleanExtra("isEditPageBgColor", false)
            this.billingHelper?.setEditPageBgColor(this.isEditBgColor)
            if (this.isEditBgColor) {
                EventTracker.getInstance().logEvent("iap_edit_color_show")
            }
            this.welcomeMode = this.intent.getBooleanExtra("welcome", false)
        }
        // Starts the countdown only without a promo and within twelve hours of firstTime. For
        // example, three hours after firstTime it starts at about nine hours left.
        if (!App.isPromoActive() && System.currentTimeMillis() - App.userConfig.firstTime < HALF_DAY_MS) {
            this.countdownHandler.sendEmptyMessage(0)
            this.countdownRunning = true
        }
        applyDefaultDrawables()
        EventTracker.getInstance().logEvent("iap_main_show_1053", bundle1)
        EventTracker.getInstance().logEvent("iap_main_show_1053", bundle2)
        // Counts every creation of this screen, including recreations, and this count feeds the
        // exit-dialog gate.
        this.userConfig?.let { e ->
            e.vipPageShow = e.vipPageShow + 1
        }
        // Matches "crop" anywhere in the tag, including inside the user id prefix.
        if (!TextUtils.isEmpty(this.sourceTag) && this.sourceTag.contains("crop")) {
            EventTracker.getInstance().logEvent("photo_iap_show")
        }
        val themeState: Int = App.userConfig.themeState
        // themeState 1 uses colour bi, themeState 2 picks bi or so from the current UI mode, and
        // any other value uses so.
        if (themeState != 1) {
            if (themeState == 2) {
                i = if (ThemeUtils.getUiMode(App.getAppContext()) != 33) {
                    ContextCompat.getColor(
                        App.getAppContext(),
                        notepad.beiwang.jishi.R.color.so
                    )
                } else {
                    ContextCompat.getColor(
                        App.getAppContext(),
                        notepad.beiwang.jishi.R.color.bi
                    )
                }
            } else {
                i = ContextCompat.getColor(
                    App.getAppContext(),
                    notepad.beiwang.jishi.R.color.so
                )
            }
        } else {
            i = ContextCompat.getColor(
                App.getAppContext(),
                notepad.beiwang.jishi.R.color.bi
            )
        }
        StatusBarUtils.setStatusBarColor(this, i)
        this.userConfig?.setEnterVipTime(System.currentTimeMillis())
        if (this.welcomeMode) {
            EventTracker.getInstance().logEvent("M_IAP_show")
        }
        EventTracker.getInstance().logEvent("M_IAP_show_b")
    }

    /**
     * Opens MainActivity when the screen was started from the widget. It drops pending countdown
     * ticks so the handler stops rescheduling itself, and clears billingHelper so that later
     * delayed runnables and dialog callbacks find null and skip billing work.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.fromDesktopWidget) {
            launchActivity(Intent(this, MainActivity::class.java))
        }
        this.countdownHandler.removeMessages(0)
        EventBus.getDefault().unregister(this)
        this.billingHelper = null
    }

    /**
     * Refreshes only for the four product ids listed. Because of the "" + concatenation, a null
     * productId becomes "null" and matches none of them.
     */
    fun onEvent(event: BillingEvent) {
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + event.productId) || TextUtils.equals("PRODUCT_MONTHLY", "" + event.productId) || TextUtils.equals("PRODUCT_REMOVEAD_DISCOUNT", "" + event.productId) || TextUtils.equals("PRODUCT_YEARLY", "" + event.productId)) {
            refreshPrices()
        }
    }

    override fun onItemClick(position: Int) {
    }

    /**
     * Scrolls to the top and plays the one-time slide. When prices are known it fills only the
     * three main price views and sets the continue state; otherwise it retries refreshPrices after
     * 1.5 s. The retry is posted on ctaGroupB, so nothing is retried if that view is missing.
     * Every resume then reselects the year plan.
     */
    override fun onResume() {
        super.onResume()
        animateSlideUp(this.slideView)
        this.scrollContainer?.scrollTo(0, 0)
        if (!TextUtils.isEmpty(this.yearPriceValue) && !TextUtils.isEmpty(this.lifePriceValue) && !TextUtils.isEmpty(this.monthPriceValue)) {
            this.ctaGroupA?.visibility = View.GONE
            this.ctaGroupB?.visibility = View.GONE
            this.ctaGroupC?.visibility = View.GONE
            this.monthPriceView?.text = this.monthPriceValue
            this.yearPriceView?.text = this.yearPriceValue
            this.lifePriceView?.text = this.lifePriceValue
            if (App.isPromoActive()) {
                disableContinue()
            } else {
                if (!this.countdownRunning) {
                    this.continueBtn?.setText(R.string.bz)
                }
                this.continueBtn?.isEnabled = true
            }
        } else {
            ctaGroupB?.postDelayed({
                refreshPrices()
            }, 1500)
        }
        this.selectedPlan = 1
        selectPlan(1)
    }

    // Looks up views by id once and keeps them for later calls.
    fun findCachedViewById(id: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        // A null lookup is stored too, but get cannot tell it from a missing entry, so absent ids
        // are searched again on every call.
        var view = this.viewCache?.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            this.viewCache?.put(id, view)
        }
        return view
    }

    /**
     * Always buys plan 1, whatever card is selected, and appends "_dialog_free" to the tag.
     * "42@crop" becomes "42@crop_dialog_free", and each further call appends again.
     */
    override fun onDialogFreeTrial() {
        UserIdHelper.getUserId()
        val helper = this.billingHelper ?: return
        this.sourceTag += "_dialog_free"
        helper.startPurchase(null, 0, 1, this.sourceTag)
    }

    /**
     * Called when the exit dialog is dismissed; it leaves the screen.
     */
    override fun onDialogClosed() {
        finish()
    }

    companion object {
        /**
         * Highest vipPageShow value at which the exit dialog is still offered.
         */
        private val MAX_DIALOG_SHOW_VERSION = 5
        /**
         * Length of the countdown window measured from firstTime.
         */
        private val HALF_DAY_MS = 43200000 // 12 hrs
    }

    /**
     * Each digit view shows one character of an HH:MM:SS countdown.
     */
    private var hourTens: TextView? = null
    private var hourOnes: TextView? = null
    private var minuteTens: TextView? = null
    private var minuteOnes: TextView? = null
    private var secondTens: TextView? = null
    private var secondOnes: TextView? = null

    /**
     * Each tick computes the time left as HALF_DAY_MS minus the time since firstTime, formats it,
     * writes the digits, and posts the next tick one second later. It clears any pending tick
     * first so that only one chain runs. A result longer than eight characters is treated as
     * finished: the toast is shown once and the chain stops.
     */
    private val countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var formatted: String? = ThemeUtils.formatCountdown(HALF_DAY_MS - (System.currentTimeMillis() - App.userConfig.firstTime))
            if (formatted != null && formatted.length > 8) {
                if (!this@VipBillingActivityA78VersionCase3.toastShown) {
                    this@VipBillingActivityA78VersionCase3.toastShown = true
                    Toast.makeText(App.getAppContext(), R.string.a40, Toast.LENGTH_SHORT).show()
                }
                formatted = "00:00:00"
            }
            // An empty result stops the chain as well, because neither branch reposts.
            if (!TextUtils.isEmpty(formatted)) {
                if ("00:00:00" == formatted) {
                    removeMessages(0)
                } else {
                    // Assumes the HH:MM:SS layout with at least eight characters. For example,
                    // "09:05:42" gives hourTens "0", hourOnes "9", minuteTens "0", minuteOnes "5",
                    // secondTens "4" and secondOnes "2".
                    val second1 = formatted?.substring(7)
                    val second2 = formatted?.substring(6, 7)
                    val minute1 = formatted?.substring(4, 5)
                    val minute2 = formatted?.substring(3, 4)
                    val hour1 = formatted?.substring(1, 2)
                    val hour2 = formatted?.substring(0, 1)
                    this@VipBillingActivityA78VersionCase3.secondOnes?.setText(second1)
                    this@VipBillingActivityA78VersionCase3.secondTens?.setText(second2)
                    this@VipBillingActivityA78VersionCase3.minuteOnes?.setText(minute1)
                    this@VipBillingActivityA78VersionCase3.minuteTens?.setText(minute2)
                    this@VipBillingActivityA78VersionCase3.hourOnes?.setText(hour1)
                    this@VipBillingActivityA78VersionCase3.hourTens?.setText(hour2)
                    removeMessages(0)
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }
}
