/*
 * Shows a paid-plan screen with three plans, indexed 0 (monthly), 1 (yearly) and 2 (lifetime), and
 * starts the purchase through BillingHelper. In onCreate it starts a restore when online, picks a
 * layout by screen shape, binds views, and reads intent extras into sourceTag as "<user
 * id>@<reason>". It also starts a one-second countdown during the first 12 hours after the user's
 * first-time mark and counts one more page show in UserConfig. onResume fills prices, or retries
 * after 1.5 s when any price is empty, and always selects the yearly plan. Plan-row clicks set
 * selectedPlan and recolor the rows; continue passes selectedPlan and sourceTag to startPurchase.
 * BillingEvent posts on EventBus re-bind the prices, and the back or close paths may show one exit
 * dialog while the show counter is at most 5.
 */
package notes.pro.android.notepad.ui.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import de.greenrobot.event.EventBus

import notes.pro.android.notepad.App
import notes.pro.android.notepad.async.event.BillingEvent
import notes.pro.android.notepad.billing.BillingHelper
import notes.pro.android.notepad.analytics.EventTracker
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
 * Besides clicks, it receives DialogHelper2 callbacks from the exit dialog: a free-trial request
 * buys the yearly plan and a close request finishes the screen. The FeaturesAdapter callback does
 * nothing.
 */
class VipBillingActivityA78VersionCase2 : BaseActivity(), View.OnClickListener, FeaturesAdapter.FeatureClickListener, DialogHelper2.AttachmentSelectListener {
    /**
     * Plan index passed to startPurchase. It starts at 2, but onResume sets it to 1 before the
     * user can act, and only the plan-row clicks change it afterwards.
     */
    private var selectedPlan = 2
    /**
     * Built in onCreate as "<user id>@<reason extra>". showPurchaseDialog may replace it with an
     * "iap_change_" tag, the free-trial callback appends "_dialog_free", and plan-row clicks strip
     * "dialog_free" again.
     */
    private var sourceTag = ""
    /**
     * Keeps the raw "reason" extra before the user id prefix is added to sourceTag.
     */
    private var reason = ""
    /**
     * The six cached price strings come from UserConfig in onCreate and bindPrices. An empty
     * monthly, yearly or lifetime price keeps the placeholder views visible.
     */
    private var lifetimePrice: String? = ""
    private var monthlyDesc: String? = ""
    private var yearlyDesc: String? = ""
    private var lifetimeDesc: String? = ""
    private var monthlyPrice: String? = ""
    private var yearlyPrice: String? = ""
    /**
     * From the "welcome" extra. When true, closing logs M_IAP_close and opens MainActivity instead
     * of just going back.
     */
    private var welcomeMode = false
    /**
     * From the "isDesktopAddWidget" extra. When true, onDestroy opens MainActivity.
     */
    private var fromDesktopWidget = false
    private var billingHelper: BillingHelper? = null
    /**
     * resetDrawables replaces both resource ids with R.drawable.v2 during onCreate.
     */
    private var bottomBgRes = R.drawable.wv
    private var topBgRes = R.drawable.wm
    private var bannerImage: ImageView? = null
    private var logoImage: ImageView? = null
    private var leftTabText: SingleLineZoomTextView? = null
    private var rightTabText: SingleLineZoomTextView? = null
    private var checkIcon: ImageView? = null
    private var monthlyPriceLabel: TextView? = null
    private var yearlySummaryText: TextView? = null
    private var lifetimePlanText: TextView? = null
    private var monthlySubText: SingleLineZoomTextView? = null
    private var yearlyPlanText: TextView? = null
    private var monthlyPlanText: TextView? = null
    private var lifetimeSubText: SingleLineZoomTextView? = null
    private var priceSummaryText: SingleLineZoomTextView? = null
    private var yearlyPriceText: TextView? = null
    private var yearlyDescText: SingleLineZoomTextView? = null
    private var divider: View? = null
    private var yearlyTitleText: TextView? = null
    private var monthlyLabelText: TextView? = null
    private var oldPriceText: TextView? = null
    private var lifetimePriceText: TextView? = null
    private var vipTitleText: TextView? = null
    private var strikeText: TextView? = null
    private var priceText: TextView? = null
    private var regularPriceText: SingleLineZoomTextView? = null
    private var trialText: TextView? = null
    private var subtitleText: TextView? = null
    private var countdownText: TextView? = null
    private var titleText: TextView? = null
    private var headerText: TextView? = null
    private var subscriptionText: TextView? = null
    private var yearlyOption: View? = null
    private var monthlyOption: View? = null
    private var lifetimeOption: View? = null
    private var termsText: TextView? = null
    private var headerView: View? = null
    private var restoreText: TextView? = null
    private var continueButton: TextView? = null
    private var loadingView: View? = null
    private var contentView: View? = null
    private var placeholderView: View? = null
    private var priceContainer: View? = null
    private var continueArea: View? = null
    private var reasonText: TextView? = null
    /**
     * Passed to DialogHelper2.showDialog. Nothing in this class sets it to true.
     */
    private var showDiscount = false
    /**
     * Set when the countdown starts. While true, bindPrices and onResume leave the continue
     * button's text as it is and only enable the button.
     */
    private var countdownActive = false
    /**
     * Makes sure the expiry toast appears at most once per activity instance.
     */
    private var dialogOpened = false
    private var fromEditColor = false
    /**
     * exitDialogShown and paywallShown are always set together. Once they are set, back and close
     * skip the exit dialog.
     */
    private var exitDialogShown = false
    private var paywallShown = false
    /**
     * Filled from App.userConfig at the start of onCreate. The ?. calls that use it before then do
     * nothing.
     */
    private var userConfig: UserConfig? = null
    /**
     * Each message 0 redraws the countdown and reschedules itself one second later. It stops when
     * the text is empty or reaches "00:00:00", and onDestroy also stops it.
     */
    private val countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Remaining time is 43200000 ms (12 × 60 × 60 × 1000, the same window onCreate checks)
            // minus the time elapsed since getFirstTime. For example, 2 h elapsed leaves
            // 36,000,000 ms to format.
            val timeText = ThemeUtils.formatCountdown(43200000 - (System.currentTimeMillis() - App.userConfig.getFirstTime()))
            var text = timeText
            // Formatted text longer than 8 characters counts as expired. The toast shows once and
            // the text becomes "00:00:00", which ends the ticking below.
            if (timeText != null && timeText.length > 8) {
                if (!dialogOpened) {
                    dialogOpened = true
                    Toast.makeText(App.getAppContext(), R.string.a40, Toast.LENGTH_SHORT).show()
                }
                text = "00:00:00"
            }
            // If the text is null or empty, no view changes and no tick is rescheduled, so the
            // countdown simply stops.
            if (!TextUtils.isEmpty(text)) {
                if ("00:00:00" == text) {
                    removeMessages(0)
                } else {
                    // The text is read as "HH:MM:SS" by character position. For "11:59:07", index
                    // 7 onward ("7") goes to countdownText, 6 ("0") to subtitleText, 4 ("9") to
                    // subscriptionText, 3 ("5") to priceText, 1 ("1") to headerText and 0 ("1") to
                    // titleText.
                    val subscriptionText = text!!.substring(7)
                    val subtitleText = text.substring(6, 7)
                    val headerText = text.substring(4, 5)
                    val priceText = text.substring(3, 4)
                    val countdownText = text.substring(1, 2)
                    val titleText = text.substring(0, 1)
                    this@VipBillingActivityA78VersionCase2.countdownText?.text = subscriptionText
                    this@VipBillingActivityA78VersionCase2.subtitleText?.text = subtitleText
                    this@VipBillingActivityA78VersionCase2.subscriptionText?.text = headerText
                    this@VipBillingActivityA78VersionCase2.priceText?.text = priceText
                    this@VipBillingActivityA78VersionCase2.headerText?.text = countdownText
                    this@VipBillingActivityA78VersionCase2.titleText?.text = titleText
                    // Clearing before resending keeps at most one tick pending, even if message 0
                    // was sent twice.
                    removeMessages(0)
                    sendEmptyMessageDelayed(0, 1000L)
                }
            }
        }
    }

    private fun resetDrawables() {
        topBgRes = R.drawable.v2
        bottomBgRes = R.drawable.v2
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. It ends by
     * drawing the lifetime plan as selected.
     */
    private fun initViews() {
        // Replaces the BillingHelper made at the start of onCreate. The delayed finishRestore
        // there reads the field when it runs, so it reaches this newer instance.
        billingHelper = BillingHelper(this)
        contentView = findViewById(R.id.ap3)
        placeholderView = findViewById(R.id.apf)
        priceContainer = findViewById(R.id.aoe)
        regularPriceText = findViewById(R.id.ap8)
        strikeText = findViewById(R.id.ap7)
        // Setting flags replaces all the paint flags with just strike-through and anti-alias.
        // monthlyPriceLabel below is set up the same way.
        strikeText?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        priceSummaryText = findViewById(R.id.apj)
        monthlySubText = findViewById(R.id.ap4)
        headerView = findViewById(R.id.ag2)
        termsText = findViewById(R.id.aor)
        termsText?.movementMethod = ScrollingMovementMethod.getInstance()
        continueButton = findViewById(R.id.aok)
        continueArea = findViewById(R.id.aol)
        continueButton?.setOnClickListener(this)
        continueArea?.setOnClickListener(this)
        // This image is the close control: clicking it runs the close branch of onClick.
        bannerImage = findViewById(notepad.beiwang.jishi.R.id.p5)
        bannerImage?.setOnClickListener(this)
        reasonText = findViewById(R.id.ab5)
        reasonText?.setOnClickListener(this)
        yearlyOption = findViewById(R.id.ape)
        yearlyOption?.setOnClickListener(this)
        lifetimeOption = findViewById(R.id.aod)
        lifetimeOption?.setOnClickListener(this)
        monthlyOption = findViewById(R.id.ap1)
        monthlyOption?.setOnClickListener(this)
        // Needs headerView to be looked up first, because adjustHeaderHeight reads its layout
        // params.
        adjustHeaderHeight()
        leftTabText = findViewById(R.id.aox)
        rightTabText = findViewById(R.id.arz)
        lifetimePlanText = findViewById(R.id.ap5)
        oldPriceText = findViewById(R.id.apl)
        monthlyPriceLabel = findViewById(R.id.apq)
        monthlyPriceLabel?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        lifetimeSubText = findViewById(R.id.aow)
        yearlyTitleText = findViewById(R.id.a45)
        yearlyPriceText = findViewById(R.id.as1)
        divider = findViewById(R.id.aov)
        yearlyDescText = findViewById(R.id.apa)
        restoreText = findViewById(R.id.m0)
        logoImage = findViewById(R.id.ly)
        lifetimePriceText = findViewById(R.id.a4_)
        monthlyLabelText = findViewById(R.id.as6)
        trialText = findViewById(R.id.as7)
        vipTitleText = findViewById(R.id.a4a)
        yearlySummaryText = findViewById(R.id.ap6)
        loadingView = findViewById(R.id.fr)
        titleText = findViewById(R.id.tp)
        headerText = findViewById(R.id.tq)
        priceText = findViewById(R.id.a3q)
        subscriptionText = findViewById(R.id.a3r)
        subtitleText = findViewById(R.id.ad2)
        countdownText = findViewById(R.id.ad3)
        applyPlanColors(2)
    }

    /**
     * Sizes the header spacer to the status-bar height, since setupWindowFlags lets the content
     * draw under the status bar.
     */
    private fun adjustHeaderHeight() {
        val layoutParams = headerView?.layoutParams
        // The !! throws if headerView is missing or has no layout params.
        layoutParams!!.height = StatusBarUtils.getStatusBarHeight(App.getAppContext())
        headerView?.layoutParams = layoutParams
    }

    /**
     * Used when the user already owns the plan on offer: it shows R.string.a5p and blocks the
     * button.
     */
    private fun disableContinueButton() {
        continueButton?.setText(R.string.a5p)
        continueButton?.isEnabled = false
    }

    /**
     * A null intent is silently ignored.
     */
    private fun launchActivity(intent: Intent?) {
        if (intent != null) {
            startActivity(intent)
        }
    }

    /**
     * Starts the purchase directly despite its name. Both current callers pass false, so the
     * "_dialog" suffix is never added from this class.
     */
    private fun showPurchaseDialog(fromDialog: Boolean) {
        UserIdHelper.getUserId()
        if (billingHelper != null) {
            // An existing monthly subscription is checked before a yearly one. Either way, the
            // whole tag is replaced, so the reason part is lost. For example, "<id>@settings"
            // becomes "<id>@iap_change_mon".
            if (App.userConfig.getHasMSubscribe()) {
                sourceTag = UserIdHelper.getUserId() + "@" + "iap_change_mon"
            } else if (App.userConfig.getHasYSubscribe()) {
                sourceTag = UserIdHelper.getUserId() + "@" + "iap_change_year"
            }
            if (fromDialog) {
                sourceTag += "_dialog"
            }
            // The plan index comes from selectedPlan, so it must already be set by the row clicks
            // or onResume.
            billingHelper?.startPurchase(null, 0, selectedPlan, sourceTag)
        }
    }

    /**
     * Lets the layout extend under the status bar with a transparent bar. Each version-gated call
     * only runs on the API level that supports it.
     */
    private fun setupWindowFlags() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= 23) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * Only recolors the rows; callers must set selectedPlan themselves. An index outside 0 to 2
     * returns without changing anything.
     */
    private fun selectPlan(index: Int) {
        // 0 = monthly, 1 = yearly, 2 = lifetime
        when (index) {
            0 -> {
                applyPlanColors(0)
            }

            1 -> {
                applyPlanColors(1)
            }

            2 -> {
                applyPlanColors(2)
            }

            else -> {
                return
            }
        }
    }

    private fun enableContinueButton() {
        continueButton?.setText(R.string.a68)
        continueButton?.isEnabled = true
    }

    /**
     * Re-reads all six prices from UserConfig, then sets visibility and the button state. It runs
     * when a BillingEvent arrives and in the delayed retry from onResume.
     */
    private fun bindPrices() {
        monthlyPrice = userConfig?.getMonthPrice()
        yearlyPrice = userConfig?.getYearPrice()
        lifetimePrice = userConfig?.getLifePrice()
        monthlyDesc = userConfig?.getFakePriceLife()
        yearlyDesc = userConfig?.getYearPriceOriginDouble()
        lifetimeDesc = userConfig?.getMonthPriceNew()
        // If any of the three main prices is empty, the placeholder views become visible and no
        // text is written. For example, monthly "" with the yearly and lifetime prices present
        // still shows the placeholders.
        if (TextUtils.isEmpty(yearlyPrice) || TextUtils.isEmpty(lifetimePrice) || TextUtils.isEmpty(monthlyPrice)) {
            contentView?.visibility = View.VISIBLE
            placeholderView?.visibility = View.VISIBLE
            priceContainer?.visibility = View.VISIBLE
        } else {
            contentView?.visibility = View.GONE
            placeholderView?.visibility = View.GONE
            priceContainer?.visibility = View.GONE
            monthlySubText?.text = monthlyPrice
            yearlyTitleText?.text = monthlyPrice
            yearlyPriceText?.text = lifetimeDesc
            strikeText?.text = monthlyDesc
            monthlyPriceLabel?.text = yearlyDesc
            priceSummaryText?.text = yearlyPrice
            regularPriceText?.text = lifetimePrice
        }
        // A VIP user gets a disabled button. Anyone else gets an enabled button, with R.string.bz
        // as its text only when no countdown is running.
        if (App.isVip()) {
            disableContinueButton()
        } else {
            if (!countdownActive) {
                continueButton?.setText(R.string.bz)
            }
            continueButton?.isEnabled = true
        }
    }

    /**
     * Each branch highlights the selected row's texts and gives that option the v4 background
     * while the others get tu; the two tab texts switch between sn and uw. Branches do not touch
     * the same views, so a color set by one selection can remain after switching. Any other index
     * does nothing.
     */
    private fun applyPlanColors(selectedIndex: Int) {
        if (selectedIndex == 0) {
            monthlySubText?.setTextColor(ContextCompat.getColor(this, R.color.rw))
            yearlyPlanText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
            monthlyPlanText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            yearlySummaryText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            lifetimePlanText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
            yearlyTitleText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            lifetimePriceText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            vipTitleText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            yearlyPriceText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            monthlyLabelText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            priceSummaryText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            oldPriceText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            trialText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            lifetimeSubText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            regularPriceText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            checkIcon?.setBackgroundResource(R.drawable.n0)
            monthlyOption?.background = ContextCompat.getDrawable(this, R.drawable.v4)
            yearlyOption?.background = ContextCompat.getDrawable(this, R.drawable.tu)
            lifetimeOption?.background = ContextCompat.getDrawable(this, R.drawable.tu)
            leftTabText?.setBackgroundResource(R.drawable.sn)
            leftTabText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            rightTabText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            rightTabText?.setBackgroundResource(R.drawable.sn)
        } else if (selectedIndex == 1) {
            yearlyTitleText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            yearlyPlanText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            monthlyPlanText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
            lifetimePlanText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            monthlySubText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            lifetimePriceText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            vipTitleText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            yearlyTitleText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            lifetimeSubText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            regularPriceText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            priceSummaryText?.setTextColor(ContextCompat.getColor(this, R.color.rw))
            yearlySummaryText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            oldPriceText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
            yearlyPriceText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            // These two views are looked up on every call. If the layout lacks them, the lookup
            // returns null and the color is skipped.
            findViewById<TextView?>(R.id.extraText1)?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            findViewById<TextView?>(R.id.extraText2)?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            yearlyOption?.background = ContextCompat.getDrawable(this, R.drawable.v4)
            monthlyOption?.background = ContextCompat.getDrawable(this, R.drawable.tu)
            lifetimeOption?.background = ContextCompat.getDrawable(this, R.drawable.tu)
            leftTabText?.setBackgroundResource(R.drawable.sn)
            rightTabText?.setBackgroundResource(R.drawable.uw)
            leftTabText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            rightTabText?.setTextColor(ContextCompat.getColor(this, notepad.beiwang.jishi.R.color.rz))
        } else if (selectedIndex == 2) {
            leftTabText?.setBackgroundResource(R.drawable.uw)
            rightTabText?.setBackgroundResource(R.drawable.sn)
            leftTabText?.setTextColor(ContextCompat.getColor(this, notepad.beiwang.jishi.R.color.rz))
            rightTabText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            yearlySummaryText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
            yearlyPlanText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            monthlyPlanText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            lifetimePlanText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            regularPriceText?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            lifetimeSubText?.setTextColor(ContextCompat.getColor(this, R.color.bf))
            monthlySubText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            yearlyTitleText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            yearlyPriceText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            priceSummaryText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            oldPriceText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            lifetimePriceText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            vipTitleText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            monthlyLabelText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            trialText?.setTextColor(ContextCompat.getColor(this, R.color.b3))
            lifetimeOption?.background = ContextCompat.getDrawable(this, R.drawable.v4)
            monthlyOption?.background = ContextCompat.getDrawable(this, R.drawable.tu)
            yearlyOption?.background = ContextCompat.getDrawable(this, R.drawable.tu)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The exit dialog is offered only once per instance, to non-VIP users outside welcome
        // mode, while the show counter is at most 5. onCreate already counted this visit, so on
        // the 6th opening back leaves directly.
        if (!exitDialogShown && App.userConfig.getVipPageShow() <= 5 && !App.isVip() && !paywallShown && !welcomeMode) {
            val title = resources.getString(R.string.a5o)
            val subtitle = resources.getString(R.string.a60)
            DialogHelper2.showDialog(this, title, subtitle, showDiscount, this)
            exitDialogShown = true
            paywallShown = true
            // Sets the reverse flag on UserConfig whenever the exit dialog is shown.
            App.userConfig.setVipReverse(true)
        } else {
            // Outside welcome mode, back behaves normally. In welcome mode it logs the close
            // event, opens MainActivity and finishes.
            if (!welcomeMode) {
                super.onBackPressed()
                return
            }
            EventTracker.getInstance().logEvent("M_IAP_close")
            launchActivity(Intent(this, MainActivity::class.java))
            this.finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The close control uses the same conditions as back, but it picks between two dialog
            // texts.
            notepad.beiwang.jishi.R.id.p5 -> {
                if (App.userConfig.getVipPageShow() <= 5 && !App.isVip() && !paywallShown && !welcomeMode) {
                    val titles = listOf(resources.getString(R.string.a5o), resources.getString(R.string.a63))
                    val messages = listOf(resources.getString(R.string.a60), resources.getString(R.string.a61))
                    val ENABLE_VIP_ANNUAL_SELECTION_REVERSE = App.userConfig.getVipPageShow()
                    // Only a counter of exactly 4 picks the second title and message; the != 1
                    // test does not change that. For example, 4 gives a63/a61, while 1, 2, 3 and 5
                    // give a5o/a60.
                    if (ENABLE_VIP_ANNUAL_SELECTION_REVERSE != 1 && ENABLE_VIP_ANNUAL_SELECTION_REVERSE == 4) {
                        DialogHelper2.showDialog(this, titles[1], messages[1], showDiscount, this)
                    } else {
                        DialogHelper2.showDialog(this, titles[0], messages[0], showDiscount, this)
                    }
                    App.userConfig.setVipReverse(true)
                    exitDialogShown = true
                    paywallShown = true
                    return
                }
                // Without a dialog, the screen always finishes, and welcome mode opens
                // MainActivity first.
                if (welcomeMode) {
                    EventTracker.getInstance().logEvent("M_IAP_close")
                    launchActivity(Intent(this, MainActivity::class.java))
                }
                finish()
            }
            // Monthly row. A VIP user with a monthly or yearly subscription flag, or with
            // alwaysTrue, gets a disabled button.
            R.id.ap1 -> {
                selectedPlan = 0
                selectPlan(0)
                if (App.isVip()) {
                    if (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe() || App.userConfig.alwaysTrue()) {
                        disableContinueButton()
                    }
                }
                // Removes "dialog_free" in any letter case. For example, "<id>@x_dialog_free"
                // becomes "<id>@x_", so a later purchase is no longer tagged as a free trial.
                if (!TextUtils.isEmpty(sourceTag) && sourceTag.contains("dialog_free")) {
                    try {
                        sourceTag = sourceTag.replace("dialog_free", "", true)
                    } catch (_: Exception) {
                    }
                }
            }

            R.id.ape -> {
                selectedPlan = 1
                selectPlan(1)
                // An existing monthly subscriber may move to yearly, so the button is enabled.
                // That check runs first, so a user with both flags is enabled. A yearly subscriber
                // or alwaysTrue disables it.
                if (App.isVip()) {
                    if (App.userConfig.getHasMSubscribe()) {
                        enableContinueButton()
                    } else if (App.userConfig.getHasYSubscribe() || App.userConfig.alwaysTrue()) {
                        disableContinueButton()
                    }
                }
                if (!TextUtils.isEmpty(sourceTag) && sourceTag.contains("dialog_free")) {
                    try {
                        sourceTag = sourceTag.replace("dialog_free", "", true)
                    } catch (_: Exception) {
                    }
                }
            }

            R.id.aod -> {
                selectedPlan = 2
                selectPlan(2)
                // Lifetime row. Either subscription enables the button so the user can switch;
                // otherwise alwaysTrue disables it.
                if (App.isVip()) {
                    if (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe()) {
                        enableContinueButton()
                    } else if (App.userConfig.alwaysTrue()) {
                        disableContinueButton()
                    }
                }
                if (!TextUtils.isEmpty(sourceTag) && sourceTag.contains("dialog_free")) {
                    try {
                        sourceTag = sourceTag.replace("dialog_free", "", true)
                    } catch (_: Exception) {
                    }
                }
            }

            // Restore. When online it starts a restore, then after 1 s calls finishRestore and
            // shows R.string.c4, whatever the result. Offline, only the y7 toast appears.
            R.id.ab5 -> {
                EventTracker.getInstance().logEvent("iap_main_restore")
                if (NetworkUtils.isNetworkAvailable(this)) {
                    billingHelper?.startRestore()
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            billingHelper?.finishRestore()
                            Toast.makeText(App.getAppContext(), R.string.c4, Toast.LENGTH_SHORT).show()
                        }
                    }, 1000L)
                } else {
                    Toast.makeText(App.getAppContext(), notepad.beiwang.jishi.R.string.y7, Toast.LENGTH_SHORT).show()
                }
            }

            // Logs one event per plan, where any index other than 0 or 1 counts as lifetime, then
            // starts the purchase. Welcome mode only adds the M_IAP_continue event; both paths
            // call showPurchaseDialog(false).
            R.id.aok, R.id.aol -> {
                when (selectedPlan) {
                    0 -> EventTracker.getInstance().logEvent("iap_monthly_continue")
                    1 -> EventTracker.getInstance().logEvent("iap_yearly_continue")
                    else -> EventTracker.getInstance().logEvent("iap_lifetime_continue")
                }
                if (fromEditColor) {
                    EventTracker.getInstance().logEvent("iap_edit_color_contiune")
                }
                EventTracker.getInstance().logEvent("iap_main_continue_1053")
                if (welcomeMode) {
                    EventTracker.getInstance().logEvent("M_IAP_continue")
                    showPurchaseDialog(false)
                } else {
                    showPurchaseDialog(false)
                }
            }
        }
    }

    /**
     * Creates the helper and starts a restore before super.onCreate. The restore is finished 500
     * ms later, and by then the helper may have been replaced by initViews or cleared by
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        billingHelper = BillingHelper(this)
        if (userConfig == null) {
            userConfig = App.userConfig
        }
        val app = App.getAppContext()
        // Without a network, no restore is started on opening.
        if (NetworkUtils.isNetworkAvailable(app)) {
            billingHelper?.startRestore()
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    billingHelper?.finishRestore()
                }
            }, 500L)
        }
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate but before setContentView, so the inflated layout uses this
        // theme.
        setTheme(notepad.beiwang.jishi.R.style.h8)
        // Layout is chosen by height over width. At most 1.778 uses R.layout.at; for example,
        // 2340/1080 ≈ 2.17 picks R.layout.as.
        setContentView(if ((ScreenUtils.getScreenHeight(this) * 1.0f / ScreenUtils.getScreenWidth(this)).toDouble() <= 1.778) R.layout.at else R.layout.`as`)
        // Prices are cached before initViews, so the onResume check sees them; the placeholders
        // are shown or hidden later.
        monthlyPrice = userConfig?.getMonthPrice()
        yearlyPrice = userConfig?.getYearPrice()
        lifetimePrice = userConfig?.getLifePrice()
        monthlyDesc = userConfig?.getFakePriceLife()
        yearlyDesc = userConfig?.getYearPriceOriginDouble()
        lifetimeDesc = userConfig?.getMonthPriceNew()

        initViews()
        loadingView?.viewTreeObserver?.addOnGlobalLayoutListener { }
        setupWindowFlags()
        // Registration lets onEvent receive BillingEvent posts. onDestroy unregisters, and the two
        // calls must stay paired.
        EventBus.getDefault().register(this)
        val bundleNew = Bundle()
        val bundleOld = Bundle()
        if (this.intent != null) {
            val intent = this.intent
            // Any group other than 2, including a missing extra read as 0, puts the close image at
            // the start with a 16 dp margin and shows the restore text. Group 2 puts the image at
            // the end and leaves the restore text's visibility as the layout sets it.
            if (intent.getIntExtra("welcome_iap_group", 0) != 2) {
                val params =
                    (bannerImage?.layoutParams) as? RelativeLayout.LayoutParams
                if (params != null) {
                    params.marginStart = ScreenUtils.dpToPx(16)
                    params.marginEnd = 0
                    params.addRule(RelativeLayout.ALIGN_PARENT_START)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    bannerImage?.layoutParams = params
                }
                reasonText?.visibility = View.VISIBLE
            } else {
                val params =
                    (bannerImage?.layoutParams) as? RelativeLayout.LayoutParams
                if (params != null) {
                    params.marginStart = 0
                    params.marginEnd = ScreenUtils.dpToPx(16)
                    params.addRule(RelativeLayout.ALIGN_PARENT_END)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    bannerImage?.layoutParams = params
                }
            }
            // With no reason extra, the tag becomes "<id>@". A reason containing "crop", such as
            // "crop", gives "<id>@crop", which later also logs photo_iap_show.
            if (!TextUtils.isEmpty(intent.getStringExtra("reason"))) {
                sourceTag = intent.getStringExtra("reason")!!
                reason = sourceTag
            }
            sourceTag = UserIdHelper.getUserId() + "@" + sourceTag
            bundleNew.putString("user_from_newuser", sourceTag)
            bundleOld.putString("user_from", sourceTag)
            // The edit-color flag is also handed to BillingHelper and adds its own show event.
            fromDesktopWidget = intent.getBooleanExtra("isDesktopAddWidget", false)
            fromEditColor = intent.getBooleanExtra("isEditPageBgColor", false)
            billingHelper?.setEditColorMode(fromEditColor)
            if (fromEditColor) {
                EventTracker.getInstance().logEvent("iap_edit_color_show")
            }
            welcomeMode = intent.getBooleanExtra("welcome", false)
        }
        // The countdown runs only for non-VIP users within 12 hours of the first-time mark. For
        // example, a first time 3 h ago starts the ticks with about 9 h left.
        if (!App.isVip() && System.currentTimeMillis() - App.userConfig.getFirstTime() < 12 * 60 * 60 * 1000L) {
            countdownHandler.sendEmptyMessage(0)
            countdownActive = true
        }
        resetDrawables()
        // The same event is logged twice, once with the new-user key and once with the older key.
        EventTracker.getInstance().logEvent("iap_main_show_1053", bundleNew)
        EventTracker.getInstance().logEvent("iap_main_show_1053", bundleOld)
        // Counts this opening, which feeds the "at most 5" exit-dialog checks. The !! relies on
        // userConfig having been set at the top of onCreate.
        userConfig?.setVipPageShow(userConfig!!.getVipPageShow() + 1)
        if (!TextUtils.isEmpty(sourceTag) && sourceTag.contains("crop")) {
            EventTracker.getInstance().logEvent("photo_iap_show")
        }
        // Theme state 1, or theme state 2 together with getUiMode returning 33, selects color bi;
        // every other case selects so.
        StatusBarUtils.setStatusBarColor(
            this, ContextCompat.getColor(
                App.getAppContext(),
                if (App.userConfig.getThemeState() == 1) notepad.beiwang.jishi.R.color.bi else if (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33) notepad.beiwang.jishi.R.color.bi else notepad.beiwang.jishi.R.color.so
            )
        )
        userConfig?.setEnterVipTime(System.currentTimeMillis())
        if (welcomeMode) {
            EventTracker.getInstance().logEvent("M_IAP_show")
        }
        EventTracker.getInstance().logEvent("M_IAP_show_b")
    }

    /**
     * Opens MainActivity again when the screen came from the desktop widget, and stops the
     * countdown. Clearing the helper turns any still-pending finishRestore into a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (fromDesktopWidget) {
            launchActivity(Intent(this, MainActivity::class.java))
        }
        countdownHandler.removeMessages(0)
        EventBus.getDefault().unregister(this)
        billingHelper = null
    }

    /**
     * Any of the four listed product ids re-binds the prices, and every other id is ignored.
     * Building the id as "" + productId turns null into "null", which matches none of them.
     */
    fun onEvent(event: BillingEvent) {
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + event.productId) ||
            TextUtils.equals("PRODUCT_MONTHLY", "" + event.productId) ||
            TextUtils.equals("PRODUCT_REMOVEAD_DISCOUNT", "" + event.productId)
        ) {
            bindPrices()
        } else if (TextUtils.equals("PRODUCT_YEARLY", "" + event.productId)) {
            bindPrices()
        }
    }

    /**
     * If any main price is still empty, it retries bindPrices once after 1.5 s. The retry is
     * posted on placeholderView, so it is skipped when that view is absent.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(yearlyPrice) || TextUtils.isEmpty(lifetimePrice) || TextUtils.isEmpty(monthlyPrice)) {
            placeholderView?.postDelayed(object : Runnable {
                override fun run() {
                    bindPrices()
                }
            }, 1500L)
        } else {
            // This branch writes only the three main price texts. The other price texts are filled
            // only by bindPrices.
            contentView?.visibility = View.GONE
            placeholderView?.visibility = View.GONE
            priceContainer?.visibility = View.GONE
            monthlySubText?.text = monthlyPrice
            priceSummaryText?.text = yearlyPrice
            regularPriceText?.text = lifetimePrice
            if (App.isVip()) {
                disableContinueButton()
            } else {
                if (!countdownActive) {
                    continueButton?.setText(R.string.bz)
                }
                continueButton?.isEnabled = true
            }
        }
        // Every resume selects the yearly plan, so returning to the screen discards any earlier
        // row choice.
        selectedPlan = 1
        selectPlan(1)
    }

    override fun onItemClick(index: Int) {
    }

    /**
     * Buys plan index 1 whatever row is selected. Each call appends another "_dialog_free" to the
     * tag.
     */
    override fun onDialogFreeTrial() {
        // Handle free trial request
        UserIdHelper.getUserId()
        if (billingHelper != null) {
            sourceTag = sourceTag + "_dialog_free"
            billingHelper?.startPurchase(null, 0, 1, sourceTag)
        }
    }

    /**
     * Finishes without the welcome-mode step of opening MainActivity that the back and close paths
     * take.
     */
    override fun onDialogClosed() {
        // Handle close request
        finish()
    }
}
