/*
 * Shows a purchase screen with three plans, indexed 0, 1 and 2 (monthly, yearly and lifetime going
 * by the event names), restores earlier purchases and logs analytics events along the way.
 * onCreate picks the theme and layout, caches prices from UserConfig, turns the launching intent
 * into a tracking string (fromSource) and a banner key (reasonKey), and may start a twelve-hour
 * countdown driven by a Handler that re-posts itself each second. Plan clicks set yearlyPosition,
 * repaint the cards through selectPlan, applyPlanSelection and updateTextSizes, and edit suffixes
 * in fromSource. The continue button, the retention dialog and the feature sheet all end in
 * BillingHelper.launchPurchase with a plan index and fromSource. Prices reload when EventBus
 * delivers a matching BillingEvent, which depends on the register in onCreate and the unregister
 * in onDestroy.
 */
package notes.pro.android.notepad.ui.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import de.greenrobot.event.EventBus

import notes.pro.android.notepad.App
import notes.pro.android.notepad.analytics.EventTracker
import notes.pro.android.notepad.async.event.BillingEvent
import notes.pro.android.notepad.billing.BillingHelper
import notes.pro.android.notepad.constant.ColorConstants
import notes.pro.android.notepad.constant.UserConfig
import notes.pro.android.notepad.helpers.user.UserIdHelper
import notes.pro.android.notepad.ui.adapters.FeaturesAdapter
import notes.pro.android.notepad.ui.adapters.Vip78VersionBannerAdapter
import notes.pro.android.notepad.ui.banner.BannerItem
import notes.pro.android.notepad.utils.NetworkUtils
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.utils.StatusBarUtils
import notes.pro.android.notepad.utils.ThemeUtils
import notes.pro.android.notepad.view.DialogHelper2
import notes.pro.android.notepad.view.SingleLineZoomTextView
import notes.pro.android.notepad.view.bubble.BubbleHelper

import qnet.note.app.R

/**
 * Acts as its own click listener for the continue, plan, close and restore views, as the
 * FeaturesAdapter callback for the feature grid, and as the DialogHelper2 listener that receives
 * onDialogClosed and onDialogFreeTrial from the retention dialog.
 */
class VipBillingActivityA78VersionCase1 : BaseActivity() ,View.OnClickListener,FeaturesAdapter.FeatureClickListener,DialogHelper2.AttachmentSelectListener{

    private var titleText: TextView? = null
    private var timerText: TextView? = null

    private var yearlyPriceText: TextView? = null
    private var monthlyPriceText: TextView? = null

    private var continueButton: TextView? = null
    /**
     * Set in onCreate from the theme state before initViews runs, so the close icon, the card
     * palette and the banner indicator all read the final value.
     */
    private var isNightMode = false
    private var restoreText: TextView? = null

    private var vipBadgeText: TextView? = null
    private var crownImage: ImageView? = null
    private var statusText: TextView? = null

    private var lifetimePriceText: SingleLineZoomTextView? = null
    private var welcomeTitleText: SingleLineZoomTextView? = null
    private var lifetimeTextView: TextView? = null
    private var featureTextA: SingleLineZoomTextView? = null
    private var monthlyTitleText: TextView? = null
    private var leftCardText: SingleLineZoomTextView? = null

    private var monthlyOptionText: TextView? = null
    private var priceMonthlyView: SingleLineZoomTextView? = null
    private var monthlyPriceSizeText: SingleLineZoomTextView? = null
    private var restoreSubtitleText: TextView? = null
    /**
     * Together with dialogShown, this makes the retention dialog appear at most once per screen
     * instance: after the first close or back press sets it, the next one finishes the activity.
     */
    private var backPressedHandled = false
    private var dialogShown = false
    /**
     * Read from the "welcome" intent extra; when true, closing opens MainActivity before finishing
     * and the continue and close paths log extra M_IAP events.
     */
    private var fromWelcome = false
    private var isEditColorPage = false
    /**
     * When true, onDestroy starts MainActivity, so leaving this screen opened from the desktop
     * widget lands the user in the main screen.
     */
    private var isDesktopWidget = false
    private var lifetimeCardView: View? = null
    /**
     * True only when ColorConstants reports dark mode within twelve hours of the first launch
     * time; applyPlanSelection and setupBanner then use the dark palette even when isNightMode is
     * false.
     */
    private var isDarkTheme = false
    private var yearlyOptionView: View? = null
    private var lifetimeOptionView: View? = null
    private var bottomLayout: LinearLayout? = null
    private var bannerContainer: View? = null

    /**
     * Cached price strings copied from UserConfig in onCreate and loadPrices. They may be null
     * because of the safe call on userConfig; TextUtils.isEmpty treats null and "" alike, so
     * either one counts as a missing price.
     */
    private var monthlyPrice: String? = ""
    private var yearlyPrice: String? = ""
    private var lifetimePrice: String? = ""
    private var secondaryPrice: String? = ""
    private var yearlyOriginalPrice: String? = ""
    private var lifetimeOriginalPrice: String? = ""
    private var yearlyPriceTitle: TextView? = null
    private var lifetimeDescText: TextView? = null
    private var lifetimeSubtitleText: TextView? = null
    private var monthlyDescText: TextView? = null
    private var lifetimeSubText: TextView? = null
    private var headerBackground: View? = null
    private var continueLayout: View? = null
    private var countdownHintText: TextView? = null

    /**
     * Raw "reason" extra without the user id prefix; setupBanner matches it against feature keys
     * to choose the first banner page, and "" leaves the banner on its default page.
     */
    private var reasonKey = ""

    private var dividerView: View? = null
    private var bannerBackground: ImageView? = null
    private var yearlyDescText: TextView? = null


    /**
     * Visible while any of the yearly, lifetime or monthly prices is empty and hidden once all
     * three are present; loadPrices and onResume both switch them.
     */
    private var priceGroupA: View? = null
    private var priceGroupB: View? = null
    private var priceGroupC: View? = null
    private var trialHintText: TextView? = null
    private var continueTextView: TextView? = null
    private var yearlyStrikeText: TextView? = null
    private var yearlyTitleText: SingleLineZoomTextView? = null
    /**
     * Filled with App.userConfig in onCreate before anything reads it, so the safe calls below
     * only guard against that assignment being skipped.
     */
    private var userConfig: UserConfig?=null
    private var backButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var featuresList: RecyclerView? = null

    /**
     * Plan index handed straight to launchPurchase: 0 for ap1, 1 for ape, 2 for aod. It starts at
     * 2, but onResume resets it to 1 each time the screen resumes.
     */
    private var yearlyPosition = 2
    /**
     * Set only in onCreate when the twelve-hour countdown starts; it gates the trial button text
     * and the "_free_trial" suffix added in startBillingFlow.
     */
    private var isFreeTrialAvailable = false
    /**
     * Compared against 1L in onClick, loadPrices and startBillingFlow; only the value 1 switches
     * the button to the trial text and adds the trial suffix.
     */
    private var trialDays = 0L

    private var bannerBgRes = R.drawable.wm
    private var bannerBgResAlt = R.drawable.wv
    /**
     * Tracking string passed to every launchPurchase call. onCreate builds it as
     * "<userId>@<reason>"; plan clicks strip "dialog_free" and "_free_trial", startBillingFlow may
     * replace it or append suffixes, and onDialogFreeTrial appends "_dialog_free".
     */
    private var fromSource = ""
    private var billingHelper: BillingHelper?=null
    /**
     * Makes sure the expiry toast appears once per activity even though the handler keeps
     * receiving ticks.
     */
    private var trialStarted = false


    /**
     * Countdown ticker built with the no-argument Handler constructor, so it runs on the looper of
     * the thread that creates the activity. Each message recomputes the remaining time from the
     * stored first-launch time instead of decrementing a counter, so a late tick cannot drift.
     */
    private val countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val elapsed =  App.userConfig.getFirstTime()
            // Remaining time is twelve hours (43,200,000 ms) minus the time since first launch. If
            // the first launch was 11.5 hours ago (41,400,000 ms), this gives 1,800,000 ms; past
            // twelve hours the value goes negative.
            val long = 12 * 60 * 60 * 1000 - (System.currentTimeMillis() - elapsed)
            var countdown: String? = ThemeUtils.formatCountdown(long)

            // Any formatted result longer than eight characters, the length of "00:00:00", is
            // treated as expired: the toast shows once and the string is forced to "00:00:00" so
            // the branch below disables the button.
            if (countdown!=null&&countdown!!.length>8){
                if(!trialStarted){
                    trialStarted = true
                    Toast.makeText(App.getAppContext(), R.string.a40, Toast.LENGTH_SHORT).show()
                }
                countdown =  "00:00:00"
            }
            // A null or empty format result does nothing and schedules no further message, so the
            // countdown stops silently.
            if (!TextUtils.isEmpty(countdown)) {
                // At zero the continue button is disabled and pending ticks are removed, ending
                // the loop; nothing in this class re-enables the countdown afterwards.
                if ("00:00:00" == countdown) {
                    continueButton?.isEnabled = false
                    removeMessages(0)
                } else {
                    timerText?.visibility = View.VISIBLE
                    timerText?.let {
                        val resources = App.getAppContext().resources
                        it.text = resources.getString(R.string.qp, countdown)
                    }
                    // Clearing pending messages before posting the next one keeps at most one tick
                    // queued, even when onCreate's sendEmptyMessage overlaps a running loop.
                    removeMessages(0)
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }



    /**
     * All branches change shared state (yearlyPosition, fromSource, button state) that
     * startBillingFlow later reads, so a plan click must come before continue for that plan's
     * tracking string to apply.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // The continue text and its surrounding layout share this branch, so a tap on either
            // starts the purchase for the currently selected plan.
            R.id.aok, R.id.aol -> {
                when (yearlyPosition) {
                    0 -> {
                         EventTracker.getInstance().logEvent("iap_monthly_continue")
                    }
                    1 -> {
                        EventTracker.getInstance().logEvent("iap_yearly_continue")
                    }
                    else -> {
                        EventTracker.getInstance().logEvent("iap_lifetime_continue")
                    }
                }
                if (isEditColorPage) {
                    EventTracker.getInstance().logEvent("iap_edit_color_contiune")
                }
                EventTracker.getInstance().logEvent("iap_main_continue_1053")
                // Both paths call startBillingFlow(false); the welcome path only adds the
                // M_IAP_continue event first.
                if(fromWelcome){
                    EventTracker.getInstance().logEvent("M_IAP_continue")
                    startBillingFlow(false)
                    return
                }
                startBillingFlow(false)

            }
            // Plan 1 card. The order matters: selectPlan repaints, updateTextSizes enlarges this
            // plan's price, and then the promo check may override the button state that loadPrices
            // or onResume set.
            R.id.ape -> {
                yearlyPosition = 1
                selectPlan(1)
                updateTextSizes(1)
                // During a promo, an existing monthly subscriber may continue here, while a yearly
                // subscriber (or anyone for whom alwaysTrue reports true) sees the disabled button
                // text.
                if(App.isPromoActive()){
                    if(App.userConfig.getHasMSubscribe()){
                        enableContinueButton()
                    }else if(App.userConfig.getHasYSubscribe()||App.userConfig.alwaysTrue()){
                        disableContinueButton()
                    }
                }
                // The replace ignores case. For example "u1@pdf_dialog_free" becomes "u1@pdf_", so
                // a tag left by the retention dialog's free-trial path does not follow a later
                // purchase.
                if(!TextUtils.isEmpty(fromSource) && fromSource.contains("dialog_free")){
                    try {
                        fromSource = fromSource.replace("dialog_free","",true)
                    } catch (e: Exception) {
                    }
                }
                // Only with a one-day trial does this plan show the trial text, and the existing
                // "_free_trial" suffix is removed here so startBillingFlow can add it back exactly
                // once.
                if(isFreeTrialAvailable){
                    if(trialDays==1L){
                        continueButton?.setText(R.string.a5o)
                        if(!TextUtils.isEmpty(fromSource) && fromSource.contains("_free_trial")){
                            fromSource = fromSource.replace("_free_trial","")
                        }
                    }
                }
            }
            // Plan 2 card; during a promo, either a monthly or a yearly subscriber can continue to
            // it, and other users may see the disabled state.
            R.id.aod -> {
                yearlyPosition = 2
                selectPlan(2)
                updateTextSizes(2)
                if(App.isPromoActive()){
                    if(App.userConfig.getHasMSubscribe()||App.userConfig.getHasYSubscribe()){
                        enableContinueButton()
                    }else if(App.userConfig.alwaysTrue()){
                        disableContinueButton()
                    }
                }
                if(!TextUtils.isEmpty(fromSource) && fromSource.contains("dialog_free")){
                    try {
                        fromSource = fromSource.replace("dialog_free","",true)
                    } catch (e: Exception) {
                    }
                }
                // Restores the normal continue text in case plan 1 had switched it to the trial
                // text; the trial suffix is removed because it applies only to plan 1.
                continueButton?.setText(R.string.bz)
                if(!TextUtils.isEmpty(fromSource) && fromSource.contains("_free_trial")){
                    fromSource = fromSource.replace("_free_trial","")
                }
            }
            // Plan 0 card; during a promo, any of the three checks disables continue, so a current
            // subscriber cannot buy this plan again here.
            R.id.ap1 -> {
                yearlyPosition = 0
                selectPlan(0)
                updateTextSizes(0)
                if(App.isPromoActive()){
                    if(App.userConfig.getHasMSubscribe()||App.userConfig.getHasYSubscribe()||App.userConfig.alwaysTrue()){
                        disableContinueButton()
                    }
                }
                if(!TextUtils.isEmpty(fromSource) && fromSource.contains("dialog_free")){
                    try {
                        fromSource = fromSource.replace("dialog_free","",true)
                    } catch (e: Exception) {
                    }
                }
                continueButton?.setText(R.string.bz)
                if(!TextUtils.isEmpty(fromSource) && fromSource.contains("_free_trial")){
                    fromSource = fromSource.replace("_free_trial","")
                }
            }
            // Close button. It finishes at once when the visit counter exceeds 5, a promo is
            // active, a dialog was already offered, or the screen came from the welcome flow;
            // otherwise it shows the retention dialog and stays open.
            notepad.beiwang.jishi.R.id.p5 -> {
                  if (App.userConfig.getVipPageShow() > 5||App.isPromoActive()||backPressedHandled||fromWelcome){
                      if (fromWelcome){
                          EventTracker.getInstance().logEvent("M_IAP_close")
                          val intent = Intent(this,MainActivity::class.java)
                          startActivity(intent)
                      }
                      finish()
                      return
                  }
                  // Paired title and body strings: index 0 is used for most counter values, and
                  // index 1 only when the counter equals 4. onCreate has already counted the
                  // current visit, so the value read here includes it.
                  val ltp = listOf(resources.getString(R.string.a5o),resources.getString(R.string.a63))
                  val btp = listOf(resources.getString(R.string.a60),resources.getString(R.string.a61))
                  when (App.userConfig.getVipPageShow()){
                      1->{
                          DialogHelper2.showDialog(this,ltp[0],btp[0],isNightMode,this)
                      }
                      4->{
                          DialogHelper2.showDialog(this,ltp[1],btp[1],isNightMode,this)

                      }
                      else->{
                          DialogHelper2.showDialog(this,ltp[0],btp[0],isNightMode,this)

                      }
                  }
                  // Records in UserConfig that the retention dialog was offered, and sets both
                  // local flags so the next close or back press finishes the screen instead of
                  // showing the dialog again.
                  App.userConfig.setVipReverse(true)
                  dialogShown = true
                  backPressedHandled = true

                return
            }
            // Restore link. It asks BillingHelper to restore, then after one second refreshes
            // purchases and shows a toast; with no network it shows a different toast and does
            // nothing else.
            R.id.ab5 -> {
                EventTracker.getInstance().logEvent("iap_main_restore")
                if (NetworkUtils.isNetworkAvailable(this)) {
                    billingHelper?.startRestore()
                    // The delayed block uses a safe call, so once onDestroy clears billingHelper
                    // the refresh is skipped, although the toast still shows.
                    Handler().postDelayed({
                        billingHelper?.refreshPurchases()

                        Toast.makeText(App.getAppContext(), R.string.c4, Toast.LENGTH_SHORT).show()
                    }, 1000)

                    return
                }
                Toast.makeText(App.getAppContext(), notepad.beiwang.jishi.R.string.y7, Toast.LENGTH_SHORT).show()
                return
            }
        }
    }

    /**
     * Mirrors the close button with one more condition: dialogShown alone is enough to leave. The
     * welcome flow opens MainActivity instead of calling super, so back never returns to the
     * welcome screen.
     */
    override fun onBackPressed() {
        if (dialogShown || App.userConfig.getVipPageShow() > 5||App.isPromoActive()||backPressedHandled||fromWelcome ) {
            if (fromWelcome){
                EventTracker.getInstance().logEvent("M_IAP_close")
                val intent = Intent(this,MainActivity::class.java)
                startActivity(intent)
                finish()
                return
            }
            super.onBackPressed()
            return
        }
        // Back always uses the first title/body pair, whatever the visit counter is; only the
        // close button varies the text by counter.
        val resources = resources
        DialogHelper2.showDialog(this, resources.getString(R.string.a5o), resources.getString(R.string.a60), isNightMode, this)
        dialogShown = true
        backPressedHandled = true
         App.userConfig.setVipReverse(true)
    }


    override fun onCreate(bundle: Bundle?) {
        // The helper is created and a restore requested before super.onCreate and the content
        // view; the refresh runs one second later, once the window is set up.
        billingHelper = BillingHelper(this)
        if (userConfig == null) {
            userConfig = App.userConfig
        }
        if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            billingHelper?.startRestore()
            Handler().postDelayed({
                billingHelper?.refreshPurchases()
            }, 1000)

        }
        super.onCreate(bundle)
        // Theme state 1 forces night; state 2 follows ThemeUtils.getUiMode and treats the value 33
        // as night; anything else is day. setTheme has to run before setContentView for the style
        // to apply.
        val themeResId: Int = if (App.userConfig.getThemeState() == 1) {
            isNightMode = true
            notepad.beiwang.jishi.R.style.h9
        } else if (App.userConfig.getThemeState() == 2) {
            if (ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                isNightMode = true
                notepad.beiwang.jishi.R.style.h9
            } else {
                notepad.beiwang.jishi.R.style.h8
            }
        } else {
            notepad.beiwang.jishi.R.style.h8
        }
        setTheme(themeResId)
        // The layout is chosen by height-to-width ratio. A 1080×1920 portrait screen gives about
        // 1.778, so it gets ar. A 1080×2400 screen gives about 2.22, so it gets aq.
        val layoutResId: Int = if (ScreenUtils.getScreenHeight(this) * 1.0f / ScreenUtils.getScreenWidth(this) <= 1.778) {
            R.layout.ar
        } else {
            R.layout.aq
        }
        setContentView(layoutResId)

        // Prices are read before initViews, but nothing is written to the views here; onResume or
        // loadPrices fills the texts.
        monthlyPrice = userConfig?.getMonthPrice()
        yearlyPrice = userConfig?.getYearPrice()
        lifetimePrice = userConfig?.getLifePrice()
        secondaryPrice = userConfig?.getFakePriceLife()
        yearlyOriginalPrice = userConfig?.getYearPriceOriginDouble()
        lifetimeOriginalPrice = userConfig?.getMonthPriceNew()
        initViews()
        setupWindowFlags()
        // Registration enables onEvent(BillingEvent); onDestroy unregisters it, and skipping
        // either step would leak the activity or miss price updates.
        EventBus.getDefault().register(this)
        val analyticsParams1 = Bundle()
        val analyticsParams2 = Bundle()
        val intent: Intent? = getIntent()

        if (intent != null) {
            // Group 2 puts the close button at the end with a 16 dp end margin and changes the
            // title; every other value puts it at the start with a 16 dp start margin and shows
            // the restore link.
            val iapGroup = intent.getIntExtra("welcome_iap_group", 0)
            if (iapGroup == 2) {
                welcomeTitleText?.setText(R.string.a1h)
                    // 获取关闭按钮的布局参数
                    val closeParams = closeButton?.getLayoutParams() as? RelativeLayout.LayoutParams
                    if (closeParams != null) {
                        closeParams.marginStart = 0
                        closeParams.marginEnd = ScreenUtils.dpToPx(16)
                        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                        closeParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        closeButton?.setLayoutParams(closeParams)
                    }
            }else{
                val closeParams = closeButton?.getLayoutParams() as? RelativeLayout.LayoutParams
                if (closeParams != null) {
                    closeParams.marginStart = ScreenUtils.dpToPx(16)
                    closeParams.marginEnd = 0
                    closeParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    closeParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    closeButton?.setLayoutParams(closeParams)
                }
                vipBadgeText?.visibility = View.VISIBLE
            }
            // Both fields take the same reason. Only fromSource gets the user id prefix; reasonKey
            // stays raw for the banner matching.
            if (!TextUtils.isEmpty(intent.getStringExtra("reason"))) {
                fromSource = intent.getStringExtra("reason")!!
                reasonKey = intent.getStringExtra("reason")!!
            }
            // With user id "u1" and reason "pdf", fromSource becomes "u1@pdf"; with no reason it
            // becomes "u1@".
            fromSource = UserIdHelper.getUserId() + "@" + fromSource
            analyticsParams1.putString("user_from_newuser", fromSource)
            analyticsParams2.putString("user_from", fromSource)
            // The edit-color flag goes to BillingHelper as well, so the purchase side knows the
            // entry point.
            isDesktopWidget = intent.getBooleanExtra("isDesktopAddWidget", false)
            isEditColorPage = intent.getBooleanExtra("isEditPageBgColor", false)
            billingHelper?.setEditColorPage(isEditColorPage)
            if (isEditColorPage) {
                EventTracker.getInstance().logEvent("iap_edit_color_show")
            }
            fromWelcome = intent.getBooleanExtra("welcome", false)
        }
        // The countdown and free-trial state start only when no promo is running, fewer than
        // twelve hours have passed since first launch, and either no lock message exists or the
        // bubble is showing. Example: first launch 5 hours ago gives 18,000,000 ms, which is below
        // 43,200,000.
        val lockMessage = ThemeUtils.getLockMessage(App.getAppContext())
        if (!App.isPromoActive() && System.currentTimeMillis() - App.userConfig.getFirstTime() < 12 * 60 * 60 * 1000
            && (TextUtils.isEmpty(lockMessage) || BubbleHelper.isShowing())
        ) {
            welcomeTitleText?.visibility = View.GONE
            countdownHintText?.visibility = View.VISIBLE
            countdownHandler.sendEmptyMessage(0)
            isFreeTrialAvailable = true
        }
        // The banner is set up after the intent is parsed, because its starting page depends on
        // reasonKey, and after initViews, because its colors depend on isDarkTheme.
        setupBanner()
        resetBannerBackground()

        // The same event is logged twice, once with each parameter key, so both user_from_newuser
        // and user_from carry the tracking string.
        EventTracker.getInstance().logEvent("iap_main_show_1053", analyticsParams1)
        EventTracker.getInstance().logEvent("iap_main_show_1053", analyticsParams2)
        // The visit counter increments on every creation; once it exceeds 5, the close and back
        // actions stop offering the retention dialog.
        if (userConfig != null) {
            userConfig!!.setVipPageShow(userConfig!!.getVipPageShow() + 1)
        }
        if(!TextUtils.isEmpty(fromSource) && fromSource.contains("crop")){
            EventTracker.getInstance().logEvent("photo_iap_show")
        }
        // The status bar color uses the same theme-state rule as the style choice above, so both
        // switch to night together.
        val color: Int = if (App.userConfig.getThemeState() == 1) {
            ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bi)
        } else if (App.userConfig.getThemeState() == 2) {
            if (ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bi)
            } else {
                ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so)
            }
        } else {
            ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so)
        }
        StatusBarUtils.setStatusBarColor(this, color)
        userConfig?.setEnterVipTime(System.currentTimeMillis())
        if (fromWelcome ){
            EventTracker.getInstance().logEvent("M_IAP_show")
        }
        EventTracker.getInstance().logEvent("M_IAP_show_b")


    }

    /**
     * Lets the content draw under the status bar with a transparent bar; the transparent color and
     * bar-background flag apply only on the API levels checked.
     */
    private fun setupWindowFlags() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }


    /**
     * Binds the views, wires the click targets handled in onClick, and applies the night or dark
     * colors; it depends on isNightMode being set first.
     */
    private fun initViews() {
        billingHelper = BillingHelper(this)
        priceGroupA = findViewById(R.id.ap3)
        priceGroupB = findViewById(R.id.apf)
        priceGroupC = findViewById(R.id.aoe)
        monthlyPriceSizeText = findViewById(R.id.ap8)
        monthlyPriceText = findViewById(R.id.ap7)
        monthlyPriceText?.paint?.flags = 0x11
        yearlyTitleText = findViewById(R.id.apj)
        priceMonthlyView = findViewById(R.id.ap4)
        bannerContainer = findViewById(R.id.ag2)
        continueTextView = findViewById(R.id.aor)
        // The scrolling movement method lets the continue text scroll when it is longer than its
        // view.
        if (continueTextView != null) {
            continueTextView!!.movementMethod = ScrollingMovementMethod.getInstance()
        }
        continueButton = findViewById(R.id.aok)
        trialHintText = findViewById(R.id.rt)

        continueLayout = findViewById(R.id.aol)
        continueLayout?.setOnClickListener(this)
        // The close button comes from the notepad.beiwang.jishi resource class, and onClick
        // matches it against that same id.
        closeButton = findViewById(notepad.beiwang.jishi.R.id.p5)
        closeButton?.setImageResource(if (isNightMode) R.drawable.a5z else R.drawable.mu)
        closeButton?.setOnClickListener(this)
        vipBadgeText = findViewById(R.id.ab5)
        vipBadgeText?.setOnClickListener(this)
        yearlyOptionView = findViewById(R.id.ape)
        yearlyOptionView?.setOnClickListener(this)
        lifetimeCardView = findViewById(R.id.aod)
        lifetimeCardView?.setOnClickListener(this)
        lifetimeOptionView = findViewById(R.id.ap1)
        lifetimeOptionView?.setOnClickListener(this)
        // This must run after bannerContainer is found, since updateBannerHeight dereferences its
        // layout params with !!.
        updateBannerHeight()
        restoreText = findViewById(R.id.app)
        leftCardText = findViewById(R.id.aox)
        lifetimePriceText = findViewById(R.id.arz)
        monthlyTitleText = findViewById(R.id.ap5)
        titleText = findViewById(R.id.apl)
        yearlyStrikeText = findViewById(R.id.apq)
        yearlyStrikeText?.paint?.flags = 0x11
        featureTextA = findViewById(R.id.aow)
        monthlyOptionText = findViewById(R.id.a45)
        lifetimeSubText = findViewById(R.id.ap6)
        yearlyPriceText = findViewById(R.id.as1)
        yearlyDescText = findViewById(R.id.as6)
        restoreSubtitleText = findViewById(R.id.as7)
        headerBackground = findViewById(R.id.aov)
        featuresList = findViewById(R.id.q3)
        bottomLayout = findViewById(R.id.ku)
        crownImage = findViewById(R.id.a62)
        welcomeTitleText = findViewById(R.id.apa)
        countdownHintText = findViewById(R.id.apb)
        statusText = findViewById(R.id.m0)
        backButton = findViewById(R.id.ly)
        monthlyDescText = findViewById(R.id.a4_)
        // lifetimeDescText and yearlyDescText are bound to the same view (as6), as are
        // yearlyPriceTitle and restoreSubtitleText (as7), so a color set through either field of a
        // pair shows on that one view.
        lifetimeDescText = findViewById(R.id.as6)
        yearlyPriceTitle = findViewById(R.id.as7)
        lifetimeTextView = findViewById(R.id.a4a)
        dividerView = findViewById(R.id.fr)
        timerText = findViewById(R.id.k3)
        lifetimeSubtitleText = findViewById(R.id.apc)
        // The back arrow and status text open the feature sheet with index 0 rather than leaving
        // the screen.
        backButton?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showFeatureDialog(0)
            }
        })
        statusText?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showFeatureDialog(0)
            }
        })
        // Lays the feature items out in a grid of four spans; item taps come back through
        // onItemClick.
        val featuresAdapter = FeaturesAdapter(this, 2, this)
        featuresList?.adapter = featuresAdapter
        featuresList?.layoutManager = GridLayoutManager(this, 4, 1, false)
        // The lifetime card is painted as selected first. isDarkTheme is only set further down, so
        // this first paint uses the light palette unless night mode is on; onResume's
        // selectPlan(1) repaints with the final flags.
        selectPlan(2)
         if (isNightMode) {
            continueTextView?.setTextColor(ContextCompat.getColor(this, notepad.beiwang.jishi.R.color.s_))
            headerBackground?.setBackgroundColor(ContextCompat.getColor(this, R.color.fi))
            bottomLayout?.background = ContextCompat.getDrawable(this, R.drawable.r_)
        } else {
            continueTextView?.setTextColor(ContextCompat.getColor(this, R.color.b7))
        }

        // Within twelve hours of first launch (the boundary is inclusive here), dark mode
        // overrides the header, divider, text colors and close icon, and sets isDarkTheme for
        // later painting.
        if (ColorConstants.isDarkModeEnabled() &&System.currentTimeMillis() - App.userConfig.getFirstTime() <= 12*60*60*1000L){
            isDarkTheme = true
            headerBackground?.setBackgroundColor(Color.parseColor("#201E1E"))
            dividerView?.setBackgroundColor(Color.parseColor("#201E1E"))
            crownImage?.visibility = View.VISIBLE
            countdownHintText?.setTextColor(Color.parseColor("#AAFFFFFF"))
            vipBadgeText?.setTextColor(Color.WHITE)
            welcomeTitleText?.setTextColor(Color.parseColor("#AAFFFFFF"))
            continueTextView?.setTextColor(Color.parseColor("#66ffffff"))
            lifetimeSubtitleText?.setTextColor(Color.parseColor("#7AFFFFFF"))
            closeButton?.setImageResource(R.drawable.a68)
        }
    }

    private fun updateBannerHeight() {
        val params = bannerContainer?.layoutParams
        // The layout must contain ag2; a missing view makes the !! throw. The container's height
        // is set to the status bar height.
        params!!.height =  StatusBarUtils.getStatusBarHeight(App.getAppContext())
        bannerContainer?.layoutParams = params
    }

    /** 根据选择的方案更新各个方案块的文字颜色与背景资源 */
    private fun applyPlanSelection(selectedPlan: Int) {
        // Picks one of two color and drawable sets: light when neither isNightMode nor isDarkTheme
        // is set, dark otherwise. Each plan branch below then colors that plan's main price with
        // textDefaultBackgroundColor.
        val textDefaultBackgroundColor: Int
        val textSelectedColor: Int
        val textUnselectedColor: Int
        val selectedCardDrawable: Int
        val defaultCardDrawable: Int
        val promoBadgeDrawable: Int
        if(!isNightMode && !isDarkTheme){
            textSelectedColor = R.color.b3
            textUnselectedColor = R.color.bf
            selectedCardDrawable = R.drawable.ux
            defaultCardDrawable = R.drawable.tp
            promoBadgeDrawable = R.drawable.n0
            textDefaultBackgroundColor = R.color.rw
        }else{
            textSelectedColor = R.color.s5
            selectedCardDrawable = R.drawable.v1
            defaultCardDrawable = R.drawable.tr
            promoBadgeDrawable = R.drawable.n1
            textUnselectedColor = notepad.beiwang.jishi.R.color.so
            textDefaultBackgroundColor = notepad.beiwang.jishi.R.color.so
        }

        // Per plan, the highlighted price view is the same one updateTextSizes enlarges to 20 sp:
        // plan 0 priceMonthlyView, plan 1 yearlyTitleText, plan 2 monthlyPriceSizeText.
        when (selectedPlan) {
            0 -> { // 月卡
                priceMonthlyView?.setTextColor(ContextCompat.getColor(this, textDefaultBackgroundColor))
                monthlyTitleText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                monthlyOptionText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                monthlyDescText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                lifetimeTextView?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                yearlyStrikeText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                monthlyPriceText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                yearlyPriceText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                lifetimeDescText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                yearlyTitleText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                titleText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                yearlyPriceTitle?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                featureTextA?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                monthlyPriceSizeText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                lifetimeSubText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))

                // 背景和选择状态
                bannerBackground?.setBackgroundResource(promoBadgeDrawable)
                // The selected drawable goes on the card whose click sets this plan index (ap1 for
                // 0), and the other two get the default drawable.
                lifetimeOptionView?.background = ContextCompat.getDrawable(this, selectedCardDrawable)
                yearlyOptionView?.background = ContextCompat.getDrawable(this, defaultCardDrawable)
                lifetimeCardView?.background = ContextCompat.getDrawable(this, defaultCardDrawable)
                leftCardText?.setBackgroundResource(R.drawable.sn)
                leftCardText?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                lifetimePriceText?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                lifetimePriceText?.setBackgroundResource(R.drawable.sn)
            }

            // The yearly title and its strike text take the highlight color, and the selected
            // drawable goes on ape.
            1 -> { // 年卡
                monthlyOptionText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                monthlyTitleText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                priceMonthlyView?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                monthlyDescText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                lifetimeTextView?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                monthlyOptionText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                featureTextA?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                monthlyPriceSizeText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                lifetimeSubText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                yearlyTitleText?.setTextColor(ContextCompat.getColor(this, textDefaultBackgroundColor))
                yearlyStrikeText?.setTextColor(ContextCompat.getColor(this, textDefaultBackgroundColor))
                monthlyPriceText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                titleText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                yearlyPriceText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                yearlyDescText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                restoreSubtitleText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))

                // 背景和选择状态
                yearlyOptionView?.background = ContextCompat.getDrawable(this, selectedCardDrawable)
                lifetimeOptionView?.background = ContextCompat.getDrawable(this, defaultCardDrawable)
                lifetimeCardView?.background = ContextCompat.getDrawable(this, defaultCardDrawable)
                // The two small labels swap between drawables sm and sn: plan 1 gives
                // lifetimePriceText sm with color rz, plan 2 gives leftCardText sm, and plan 0
                // leaves both on sn.
                leftCardText?.setBackgroundResource(R.drawable.sn)
                lifetimePriceText?.setBackgroundResource(R.drawable.sm)
                leftCardText?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                lifetimePriceText?.setTextColor(ContextCompat.getColor(this, notepad.beiwang.jishi.R.color.rz))
            }
            // Lifetime is also the default painted by initViews; its selected drawable goes on
            // aod.
            2 -> { // 终身
                leftCardText?.setBackgroundResource(R.drawable.sm)
                lifetimePriceText?.setBackgroundResource(R.drawable.sn)
                leftCardText?.setTextColor(ContextCompat.getColor(this, notepad.beiwang.jishi.R.color.rz))
                lifetimePriceText?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                monthlyTitleText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                yearlyStrikeText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                monthlyPriceText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                monthlyPriceSizeText?.setTextColor(ContextCompat.getColor(this, textDefaultBackgroundColor))
                featureTextA?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                priceMonthlyView?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                monthlyOptionText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                yearlyPriceText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                yearlyTitleText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                titleText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                lifetimeSubText?.setTextColor(ContextCompat.getColor(this, textUnselectedColor))
                monthlyDescText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                lifetimeTextView?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                lifetimeDescText?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                yearlyPriceTitle?.setTextColor(ContextCompat.getColor(this, textSelectedColor))
                if (isNightMode) {
                    bannerBackground?.setBackgroundResource(promoBadgeDrawable)
                } else {
                    bannerBackground?.setBackgroundResource(R.drawable.my)
                }
                // 背景和选择状态
                lifetimeCardView?.background = ContextCompat.getDrawable(this, selectedCardDrawable)
                lifetimeOptionView?.background = ContextCompat.getDrawable(this, defaultCardDrawable)
                yearlyOptionView?.background = ContextCompat.getDrawable(this, defaultCardDrawable)
            }
        }
    }
    /**
     * Builds a looping carousel of ten feature slides with a circle indicator, then jumps to the
     * slide matching the entry reason.
     */
    private fun setupBanner() {
        val items = ArrayList<BannerItem>()
        items.add(BannerItem(R.drawable.a4c, notepad.beiwang.jishi.R.string.a4))
        items.add(BannerItem(R.drawable.acf, notepad.beiwang.jishi.R.string.mf))
        items.add(BannerItem(R.drawable.a4j, notepad.beiwang.jishi.R.string.a71))
        items.add(BannerItem(R.drawable.a4f, notepad.beiwang.jishi.R.string.a5x))
        items.add(BannerItem(R.drawable.acp, notepad.beiwang.jishi.R.string.bu))
        items.add(BannerItem(R.drawable.a4h, notepad.beiwang.jishi.R.string.a5q))
        items.add(BannerItem(R.drawable.a4i, notepad.beiwang.jishi.R.string.a5r))
        items.add(BannerItem(R.drawable.a4g, notepad.beiwang.jishi.R.string.a4z))
        items.add(BannerItem(R.drawable.a4a, notepad.beiwang.jishi.R.string.fr))
        items.add(BannerItem(R.drawable.a4e, R.string.a5y))
        // The page used for "pdf"; other reasons pass their page numbers directly.
        val defaultPosition = 6


        @Suppress("UNCHECKED_CAST")
        val bannerView = findViewById<View>(R.id.aoi) as Banner<BannerItem, Vip78VersionBannerAdapter>
        val adapter: Vip78VersionBannerAdapter = Vip78VersionBannerAdapter(items)
        // The indicator layout bh has to inflate to a CircleIndicator, or the cast throws.
        val indicatorView = LayoutInflater.from(this).inflate(R.layout.bh, null)
        val circleIndicator = indicatorView as CircleIndicator

        circleIndicator.setIndicatColor(isNightMode || isDarkTheme)
        bannerView.setIndicator(circleIndicator)
        bannerView.setAdapter(adapter)
        bannerView.isAutoLoop(true)
        bannerView.setIndicatorWidth(ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6))


        // Substring checks run first and in this order, so "highlight_draw" goes to page 2 and
        // "widget_theme" to page 3. Only reasons matching none of the four fall through to the
        // exact-match table, where "lock" and "cate_lock" are separate keys.
        if (reasonKey.contains("draw")) {
            bannerView.setCurrentItem(2)
        } else if (reasonKey.contains("highlight")) {
            bannerView.setCurrentItem(4)
        } else if (reasonKey.contains("widget")) {
            bannerView.setCurrentItem(3)
        } else if (reasonKey.contains("theme")) {
            bannerView.setCurrentItem(1)
        } else {
            // 其余来源需完全匹配，未匹配时保持默认页
            when (reasonKey) {
                "auto_backup" -> bannerView.setCurrentItem(5)
                "pdf" -> bannerView.setCurrentItem(defaultPosition)
                "crop" -> bannerView.setCurrentItem(7)
                "lock" -> bannerView.setCurrentItem(8)
                "sync" -> bannerView.setCurrentItem(5)
                "emoji" -> bannerView.setCurrentItem(10)
                "cate_lock" -> bannerView.setCurrentItem(8)
                "auto_sync" -> bannerView.setCurrentItem(5)
                "sync pro" -> bannerView.setCurrentItem(5)
            }
        }

        // Any exception from setting the adapter's text color is ignored, leaving the adapter's
        // own default color.
        try {
            adapter.setTextColorRes(if (isNightMode || isDarkTheme) notepad.beiwang.jishi.R.color.so else R.color.bf)
        } catch (e: Exception) {
        }

    }


    /**
     * Replaces both defaults from the field declarations with v2; onCreate calls it right after
     * the banner setup.
     */
    private fun resetBannerBackground() {
        bannerBgRes = R.drawable.v2
        bannerBgResAlt = R.drawable.v2
    }

    /**
     * Changes the label and disables the button together; enableContinueButton reverses both.
     */
    private fun disableContinueButton() {
        continueButton?.setText(R.string.a5p)
        continueButton?.isEnabled = false
    }

    private fun enableContinueButton() {
        continueButton?.setText(R.string.a68)
        continueButton?.isEnabled = true
    }

    /**
     * Re-reads all six prices, so a BillingEvent or the retry from onResume picks up values that
     * arrived after onCreate.
     */
    private fun loadPrices() {
        monthlyPrice = userConfig?.getMonthPrice()
        yearlyPrice = userConfig?.getYearPrice()
        lifetimePrice = userConfig?.getLifePrice()
        secondaryPrice = userConfig?.getFakePriceLife()
        yearlyOriginalPrice = userConfig?.getYearPriceOriginDouble()
        lifetimeOriginalPrice = userConfig?.getMonthPriceNew()
        // A missing yearly, lifetime or monthly price keeps the three price groups visible and
        // leaves the texts unchanged, but the button logic below still runs.
        if (TextUtils.isEmpty(yearlyPrice) || TextUtils.isEmpty(lifetimePrice) || TextUtils.isEmpty(
                monthlyPrice
            )
        ) {
            priceGroupA?.visibility = View.VISIBLE
            priceGroupB?.visibility = View.VISIBLE
            priceGroupC?.visibility = View.VISIBLE
        } else {
            priceGroupA?.visibility = View.GONE
            priceGroupB?.visibility = View.GONE
            priceGroupC?.visibility = View.GONE
            // Three of these views carry the plans' main prices; the other three take the price
            // strings from getMonthPriceNew, getFakePriceLife and getYearPriceOriginDouble, which
            // onResume does not refill.
            priceMonthlyView?.text = monthlyPrice
            monthlyOptionText?.text = monthlyPrice
            yearlyPriceText?.text = lifetimeOriginalPrice
            monthlyPriceText?.text = secondaryPrice
            yearlyStrikeText?.text = yearlyOriginalPrice
            yearlyTitleText?.text = yearlyPrice
            monthlyPriceSizeText?.text = lifetimePrice
        }
        // During a promo the button stays disabled and the trial handling is skipped; clicking a
        // plan can re-enable it through the checks in onClick.
        if (App.isPromoActive()) {
            disableContinueButton()

            return
        }
        if (!isFreeTrialAvailable) {
            continueButton?.setText(R.string.bz)
        } else {
            // A one-day trial shows the trial hint with the yearly price and the trial button
            // text; any other trialDays value leaves the current text as it is.
            when (trialDays) {
                1L -> {
                    val res = App.getAppContext()
                    val resources = res.resources
                    trialHintText?.text = resources.getString(R.string.m_, yearlyPrice)
                    continueButton?.setText(R.string.a5o)
                }
            }
        }
        continueButton?.isEnabled = true
    }


    /**
     * Called by DialogHelper2 when the retention dialog closes; it finishes the screen, so
     * dismissing the offer also leaves.
     */
    override fun onDialogClosed() {
        finish()
    }

    /**
     * Sets the selected plan's main price to 20 sp and the other two to 16 sp; values outside 0..2
     * change nothing.
     */
    fun updateTextSizes(selectedPlan: Int) {
        when (selectedPlan) {
            0 -> {
                priceMonthlyView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                monthlyPriceSizeText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                yearlyTitleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            1 -> {
                priceMonthlyView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                monthlyPriceSizeText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                yearlyTitleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            }

            2 -> {
                priceMonthlyView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                monthlyPriceSizeText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                yearlyTitleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
    }

    /**
     * Only 0, 1 and 2 reach applyPlanSelection; any other value leaves the cards as they are.
     */
    private fun selectPlan(selectedPlan: Int) {
        when (selectedPlan) {
            0 -> {
                this.applyPlanSelection(0)
                return
            }

            1 -> {
                this.applyPlanSelection(1)
                return
            }

            2 -> {
                this.applyPlanSelection(2)
                return
            }
        }
    }


    /**
     * Stopping the countdown messages, unregistering from EventBus and nulling the helper keep the
     * delayed restore callbacks and Handler ticks from touching a destroyed screen's billing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isDesktopWidget){
            startActivity(Intent(this, MainActivity::class.java))
        }
        countdownHandler.removeMessages(0)
        EventBus.getDefault().unregister(this)
        billingHelper = null
    }

    /**
     * Builds the final tracking string for the selected plan and starts the purchase; a null
     * helper, which is the case after onDestroy, makes it a no-op.
     */
    private fun startBillingFlow(dialog: Boolean) {
        UserIdHelper.getUserId()
        if (billingHelper == null) {
            return
        }
        // An existing monthly subscription wins over a yearly one, and either one replaces the
        // whole string, dropping the reason and any suffixes: "u1@pdf" becomes
        // "u1@iap_change_mon".
        if(App.userConfig.getHasMSubscribe()){
            fromSource = UserIdHelper.getUserId()+"@iap_change_mon"
        }else if(App.userConfig.getHasYSubscribe()){
            fromSource = UserIdHelper.getUserId()+"@iap_change_year"
        }
        // Every call shown here passes false, so "_dialog" is appended only when a caller passes
        // true.
        if (dialog) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(fromSource)
            stringBuilder.append("_dialog")
            fromSource = stringBuilder.toString()
        }
        // The trial suffix is added only for plan 1 under a one-day trial and never twice; for
        // example "u1@pdf" becomes "u1@pdf_free_trial". The plan 0 and 2 clicks remove it again.
        if (isFreeTrialAvailable && trialDays == 1L && yearlyPosition == 1) {
            if (!fromSource.contains("_free_trial")) {
                val stringBuilder = StringBuilder()
                stringBuilder.append(fromSource)
                stringBuilder.append("_free_trial")
                fromSource = stringBuilder.toString()
            }
        }
        billingHelper?.launchPurchase(null, 0, this.yearlyPosition, fromSource)
    }

    /**
     * Called when the retention dialog's free-trial action is chosen. It always buys plan 1,
     * whatever card is selected, and skips the subscriber checks in startBillingFlow.
     */
    override fun onDialogFreeTrial() {
        UserIdHelper.getUserId()
        if (billingHelper == null) {
            return
        }
        // The suffix is appended unconditionally, so repeated calls stack it: "u1@pdf" becomes
        // "u1@pdf_dialog_free", then "u1@pdf_dialog_free_dialog_free".
        val stringBuilder = StringBuilder()
        stringBuilder.append(fromSource)
        stringBuilder.append("_dialog_free")
        fromSource = stringBuilder.toString()
        billingHelper!!.launchPurchase(null, 0, 1, fromSource)
    }

    /**
     * Feature grid taps open the same purchase sheet, and the tapped position is only used in its
     * analytics event name.
     */
    override fun onItemClick(position: Int) {
        showFeatureDialog(position)
    }

    /**
     * EventBus subscriber, reached because onCreate registered the activity. "" + productId turns
     * a null id into the string "null", which matches none of the four product keys, so the prices
     * are not reloaded.
     */
    fun onEvent(billingPriceUpdatedEvent: BillingEvent) {
        if (TextUtils.equals(
                "PRODUCT_REMOVEAD",
                "" + billingPriceUpdatedEvent.productId
            ) || TextUtils.equals(
                "PRODUCT_MONTHLY",
                "" + billingPriceUpdatedEvent.productId
            ) || TextUtils.equals(
                "PRODUCT_REMOVEAD_DISCOUNT",
                "" + billingPriceUpdatedEvent.productId
            ) || TextUtils.equals("PRODUCT_YEARLY", "" + billingPriceUpdatedEvent.productId)
        ) {
            this.loadPrices()
        }
    }

    /**
     * When all three main prices are cached, this fills only those three texts; otherwise it
     * retries loadPrices after 1.5 s, and no retry is scheduled if priceGroupB is null.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(yearlyPrice) && !TextUtils.isEmpty(lifetimePrice) && !TextUtils.isEmpty(
                monthlyPrice
            )
        ) {
            priceGroupA?.visibility = View.GONE
            priceGroupB?.visibility = View.GONE
            priceGroupC?.visibility = View.GONE
            priceMonthlyView?.text = monthlyPrice
            yearlyTitleText?.text = yearlyPrice
            monthlyPriceSizeText?.text = lifetimePrice
            if (App.isPromoActive()) {
                disableContinueButton()
            } else {
                // With a free trial, the existing button text is kept so the trial wording set
                // elsewhere survives resumes.
                if (!isFreeTrialAvailable) {
                    continueButton?.setText(R.string.bz)
                }
                continueButton?.isEnabled = true
            }
        } else {
            priceGroupB?.postDelayed(object : Runnable {
                override fun run() {
                    this@VipBillingActivityA78VersionCase1.loadPrices()
                }
            }, 1500)
        }
        // Every resume selects plan 1 and repaints its colors, overriding the lifetime default and
        // any earlier choice. updateTextSizes is not called here, so font sizes stay as the last
        // plan click left them.
        yearlyPosition = 1
        this.selectPlan(1)
    }

    /**
     * Shows a bottom sheet listing each plan as "label/price", read fresh from userConfig, and
     * launches a purchase when one is tapped; n only feeds the analytics event.
     */
    fun showFeatureDialog(n:Int){

        val dialog = Dialog(this,notepad.beiwang.jishi.R.style.fa)
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.dc, null) as LinearLayout
        val close = layout.findViewById<ImageView>(R.id.mr)
        val monthText = layout.findViewById<TextView>(R.id.a49)

        // Text views missing from the dc layout are skipped by the let blocks here, but the click
        // listeners below call them directly.
        monthText?.let {
            it.text = "${App.getAppContext().resources.getString(R.string.p_)}/${userConfig?.getMonthPrice()}"
        }
        // This line shows getMonthPriceNew and gets no click listener, so it cannot start a
        // purchase.
        val realText = layout.findViewById<TextView>(R.id.mu)
        realText?.let {
            it.text = "${App.getAppContext().resources.getString(R.string.p_)}/${userConfig?.getMonthPriceNew()}"
        }
        val yearText = layout.findViewById<TextView>(R.id.as2)
        yearText?.let {
            it.text = "${App.getAppContext().resources.getString(R.string.a7j)}/${userConfig?.getYearPrice()}"
        }
        val lifeText = layout.findViewById<TextView>(R.id.zo)
        lifeText?.let {
            it.text = "${App.getAppContext().resources.getString(R.string.sg)}/${userConfig?.getLifePrice()}"
        }

        // The plan indices match yearlyPosition (month 0, year 1, lifetime 2), but the sheet stays
        // open after a tap because none of these listeners dismisses it.
        monthText.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               launchPurchaseFlow(0)
                EventTracker.getInstance().logEvent("vip_dialog_month_click")

            }
        })
        yearText.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                EventTracker.getInstance().logEvent("vip_dialog_year_click")
                launchPurchaseFlow(1)
            }
        })
        lifeText.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                EventTracker.getInstance().logEvent("vip_dialog_lifetime_click")
                launchPurchaseFlow(2)
            }
        })


        close.setOnClickListener { dialog.dismiss() }
        // The event name ends with the index, for example "vip_feature_click0" from the back arrow
        // or "vip_feature_click3" from the fourth grid item.
        EventTracker.getInstance().logEvent("vip_feature_click"+n)
        dialog.setContentView(layout)
        dialog.setCancelable(true)
        // The sheet sits at the bottom edge with zero offsets and spans the full display width.
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        val wl = window?.attributes
        wl?.x = 0
        wl?.y = 0
        wl?.width = App.getAppContext().resources.displayMetrics.widthPixels
        // The layout is measured before it is shown so that its measured height can set the window
        // height.
        layout.measure(0,0)
        wl?.height = layout.measuredHeight
        wl?.alpha = 1.0f
        window?.attributes = wl
        dialog.show()
    }
    /**
     * Same path as startBillingFlow but without the "_dialog" and "_free_trial" suffixes; an
     * existing subscription still replaces fromSource with the change tag before launchPurchase
     * runs.
     */
    private fun launchPurchaseFlow(n:Int){
        UserIdHelper.getUserId()
        if (billingHelper == null) {
            return
        }
        if(App.userConfig.getHasMSubscribe()){
            fromSource = UserIdHelper.getUserId()+"@iap_change_mon"
        }else if(App.userConfig.getHasYSubscribe()){
            fromSource = UserIdHelper.getUserId()+"@iap_change_year"
        }
        // The chosen index goes through unchanged, and yearlyPosition is not updated, so the cards
        // on screen keep their previous selection.
        billingHelper?.launchPurchase(null, 0, n, fromSource)
    }

}
