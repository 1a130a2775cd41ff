/*
 * Custom panel that lets the user draw, confirm or verify an unlock pattern and reports the
 * outcome through OnPatternSetListener. After inflation, showPatternSetup or showResetPattern puts
 * the panel into a mode by setting resetMode and confirmStep. The status listeners on the two
 * LockPatternView grids react to finished drawings, and the confirm button's handler reads the
 * same flags plus fingerprintShown to pick a callback. In creation mode the first grid records a
 * drawing, confirm swaps in the second grid, and a matching repeat lets confirm report it. In
 * reset mode a drawing is compared with the JSON-stored pattern in App.userConfig, and fingerprint
 * authentication can also succeed.
 */
package notes.pro.android.notepad.view.setpw

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import notes.pro.android.notepad.App
import notes.pro.android.notepad.analytics.EventTracker
import notes.pro.android.notepad.proxy.CommonProxy
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.utils.ThemeUtils
import notes.pro.android.notepad.view.lock.LockPatternView
import notes.pro.android.notepad.view.lock.PatternPoint
import qnet.note.app.R

/**
 * The view fields below are lateinit and become usable only after initLayout has inflated and
 * bound them.
 */
class SetPatternPwdLayout : LinearLayoutCompat {

    private var activity: Activity? = null
    private lateinit var errorTv: TextView
    private lateinit var changeToPinTv: TextView
    private lateinit var confirmTv: TextView
    private lateinit var hintTv: TextView
    private lateinit var patternView: LockPatternView
    private lateinit var setImg: ImageView
    private lateinit var titleTv: TextView
    private lateinit var titleTv2: TextView
    private lateinit var fingerprintImg: ImageView

    private lateinit var patternView2: LockPatternView //再次确认图案
    private val TAG = SetPatternPwdLayout::class.java.simpleName
    /**
     * Evaluated once during construction: true when App.lockType() returns 1, or when it returns 2
     * and the UI mode check matches. Every updateConfirmButton call passes this fixed value.
     */
    private val fingerprintEnabled = computeFingerprintEnabled()
    /**
     * Set once a first drawing of four or more cells is accepted outside reset mode. The confirm
     * click clears it when it switches to the second grid.
     */
    private var fingerprintShown = false

    //默认false，showResetPattern时为true
    private var resetMode = false

    //showPatternSetup时为true
    private var confirmStep = false

    //校验成功后置为false，只回调一次
    private var firstSetup = false

    //第一次画出来的图案
    var firstTimePatternDrawn: List<Int>? = null

    private lateinit var inflatedView: View

    /**
     * Shadows View.getContext() under the same name; every constructor assigns it the same value
     * again.
     */
    private var context: Context = getContext()
    var setPatternPwdListener: OnPatternSetListener? = null

    constructor(context: Context) : super(context) {
        this.context = getContext()
        firstSetup = true
    }

    /**
     * Only this two-argument constructor calls initLayout, which inflates and binds the views that
     * the rest of the class reads.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        this.context = getContext()
        firstSetup = true

        initLayout()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        this.context = getContext()
        firstSetup = true
    }

    /**
     * Any lock type other than 1 or 2 gives false.
     */
    private fun computeFingerprintEnabled(): Boolean {
        if (App.lockType() == 1) {
            return true
        }
        return if (App.lockType() == 2) {
            ThemeUtils.getUiMode(App.getAppContext()) == 33
        } else {
            false
        }
    }

    /**
     * 初始化
     */
    private fun initLayout() {

        // Build.BRAND is lowercased with the default locale and matched by substring, so any brand
        // containing "sony" gets the alternate layout. Both layouts must define every id looked up
        // in bindViews.
        inflatedView = if (Build.BRAND.lowercase(Locale.getDefault()).contains("sony")) {
            inflate(context, R.layout.dt, this)
        } else {
            inflate(context, R.layout.ds, this)
        }

        // Hidden until showPatternSetup or showResetPattern sets it VISIBLE.
        inflatedView.visibility = View.GONE

        bindViews(inflatedView)
        bindListeners(inflatedView)
    }

    private fun bindListeners(view: View) {

        // activity is assigned only in showResetPattern, so this handler expects that method to
        // have run first. Its success goes straight to onSuccess without the firstSetup guard.
        fingerprintImg.setOnClickListener {

            FingerprintHelper.authenticate(
                activity!!,
                fingerprintImg,
                object : FingerprintCallback() {
                    override fun onSuccess() {
                        setPatternPwdListener?.onSuccess()
                    }
                }
            )
        }

        patternView.setStatusListener(object : LockPatternView.StatusListener {
            override fun onPatternStart() {
                errorTv.visibility = View.INVISIBLE
                FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, false)
            }

            override fun onPatternDetected(pointIndexList: MutableList<Int>) {
                when {
                    // Drawings of fewer than four cells, for example three, are rejected. The
                    // error text shows, confirm is disabled, and the drawing stays on the grid for
                    // 500 ms before clearing.
                    pointIndexList.size < 4 -> {
                        //提示长度至少4
                        errorTv.visibility = View.VISIBLE
                        errorTv.setText(R.string.t_)
                        FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, false)
                        patternView.setPattern(pointIndexList)
                        patternView.postDelayed({
                            patternView.clearPattern()
                        }, 500)
                    }
                    else -> {

                        //第一次画
                        firstTimePatternDrawn = pointIndexList

                        // The drawing is stored before the mode check, so in reset mode
                        // firstTimePatternDrawn also holds the last verification attempt.
                        if (resetMode) {
                            val pattern = Gson().fromJson<List<Int>>(
                                App.userConfig.getSavePatternPassword(),
                                object : TypeToken<List<Int>>() {}.type
                            )
                            // When parsing the saved value yields null, the drawing is neither
                            // accepted nor marked wrong.
                            if (pattern != null) {
                                if (FingerprintHelper.checkPattern(pointIndexList, pattern.toMutableList())) {
                                    FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, true)
                                    // firstSetup starts true in every constructor and is cleared
                                    // here. A matching drawing therefore reports onSuccess at most
                                    // once per instance, however often it is redrawn.
                                    if (firstSetup) {
                                        firstSetup = false
                                        setPatternPwdListener?.onSuccess()
                                    }
                                } else {
                                    errorTv.visibility = View.VISIBLE
                                    errorTv.setText(R.string.oh)
                                    patternView.setPattern(pointIndexList)
                                    patternView.postDelayed({
                                        patternView.clearPattern()
                                    }, 500)
                                }
                            }
                        } else {
                            // Outside reset mode, any drawing of four or more cells enables
                            // confirm. fingerprintShown tells the click handler to move on to the
                            // second grid.
                            FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, true)
                            fingerprintShown = true
                        }
                    }
                }
            }

            override fun onCellAdded(point: PatternPoint?) {
                ScreenUtils.vibrate(getContext(), 50L)
            }

        })

        // The second grid is made visible only by the confirm click, and it checks the repeated
        // drawing against the first one.
        patternView2.setStatusListener(object : LockPatternView.StatusListener {
            override fun onPatternStart() {
                errorTv.visibility = View.INVISIBLE
                FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, false)
            }

            override fun onPatternDetected(pointIndexList: MutableList<Int>) {
                if (pointIndexList.size < 4) {
                    //提示长度至少4
                    errorTv.visibility = View.VISIBLE
                    errorTv.setText(R.string.t_)
                    FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, false)
                    patternView2.setPattern(pointIndexList)
                    patternView2.postDelayed({
                        patternView2.clearPattern()
                    }, 500)
                    return
                }
                // firstTimePatternDrawn is non-null here because the grid is shown only after
                // fingerprintShown was set, and that happens after the first drawing was stored.
                val correct = FingerprintHelper.checkPattern(firstTimePatternDrawn!!, pointIndexList)
                // After a match, the next confirm click falls through to the last branch, because
                // fingerprintShown was cleared when this grid appeared.
                if (correct) {
                    FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, true)
                } else {
                    errorTv.visibility = View.VISIBLE
                    errorTv.setText(R.string.oh)
                    patternView2.setPattern(pointIndexList)
                    patternView2.postDelayed({
                        patternView2.clearPattern()
                    }, 500)
                }
            }

            override fun onCellAdded(point: PatternPoint?) {
                ScreenUtils.vibrate(getContext(), 50L)
            }

        })

        // Branches are tested in order: resetMode beats confirmStep, and confirmStep beats
        // fingerprintShown. In setup mode a fresh drawing still sets fingerprintShown, but the
        // confirmStep branch wins.
        confirmTv.setOnClickListener {
            when {
                resetMode == true -> {
                    setPatternPwdListener?.onSuccess()
                }
                confirmStep == true -> {
                    // Reports the first grid's most recent drawing, with isPasswdOk true.
                    setPatternPwdListener?.onPatternSet(firstTimePatternDrawn, true)
                }
                // First step of creation: hides the first grid and the PIN switch, shows the
                // second title and grid, and disables confirm until a matching repeat is drawn.
                fingerprintShown == true -> {
                    //切换到再次确认图案
                    fingerprintShown = false
                    changeToPinTv.visibility = View.INVISIBLE
                    titleTv.visibility = View.GONE
                    titleTv2.visibility = View.VISIBLE
                    patternView.visibility = View.GONE
                    patternView2.visibility = View.VISIBLE
                    FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, false)
                    EventTracker.getInstance().logEvent("lock_first_set_pattern_show1")
                }
                else -> {
                    if (fingerprintShown) {
                        return@setOnClickListener
                    }
                    // Reached after the repeat drawing matched. isPasswdOk is false here, while
                    // the setup-mode branch passes true.
                    setPatternPwdListener?.onPatternSet(firstTimePatternDrawn, false)
                    EventTracker.getInstance().logEvent("lock_first_set_pattern_show2")
                }
            }
        }

        // 设置不可点击
        CommonProxy.setTextViewUnclickable(confirmTv)

        // The same text view means forget pattern in reset mode, where showResetPattern replaces
        // its text. Otherwise it switches to PIN entry, clearing the first grid before handing
        // over.
        changeToPinTv.setOnClickListener {
            if (resetMode) {
                setPatternPwdListener?.onForgetPattern()
                EventTracker.getInstance().logEvent("lock_passcode_forget_pattern")
            } else {
                patternView.clearPattern()
                setPatternPwdListener?.onSwitchToPin()
                EventTracker.getInstance().logEvent("lock_set_password_click")
            }
        }

    }

    /**
     * findViewById returns null for an id missing from the layout, and the cast to a non-null type
     * then throws.
     */
    private fun bindViews(view: View) {
        setImg = view.findViewById(R.id.a83) as ImageView
        fingerprintImg = view.findViewById(R.id.a81) as ImageView
        titleTv = view.findViewById(R.id.a85) as TextView
        titleTv2 = view.findViewById(R.id.a86) as TextView
        hintTv = view.findViewById(R.id.a82) as TextView
        patternView = view.findViewById(R.id.a87) as LockPatternView
        patternView2 = view.findViewById(R.id.a88) as LockPatternView
        confirmTv = view.findViewById(R.id.a7z) as TextView
        errorTv = view.findViewById(R.id.a80) as TextView
        changeToPinTv = view.findViewById(R.id.hx) as TextView
    }

    /**
     * 设置手势密码
     */
    fun showPatternSetup(): SetPatternPwdLayout {
        inflatedView.visibility = View.VISIBLE
        // Setup mode: confirm starts enabled, and the hint, PIN switch and fingerprint icon are
        // hidden. Both grids are cleared before the saved pattern is drawn onto the first one.
        confirmStep = true
        resetMode = false
        fingerprintImg.visibility = View.GONE
        hintTv.visibility = View.INVISIBLE
        changeToPinTv.visibility = View.INVISIBLE
        errorTv.visibility = View.INVISIBLE
        patternView.visibility = View.VISIBLE
        patternView2.visibility = View.GONE
        patternView.clearPattern()
        patternView2.clearPattern()

        titleTv.setText(R.string.a7o)


        confirmTv.setText(notepad.beiwang.jishi.R.string.ml)
        confirmTv.visibility = View.VISIBLE
        FingerprintHelper.updateConfirmButton(context, fingerprintEnabled, confirmTv, true)

        //显示已保存的图案
        val pattern = Gson().fromJson<List<Int>>(
            App.userConfig.getSavePatternPassword(),
            object : TypeToken<List<Int>>() {}.type
        )
        // Draws the stored pattern for display only; firstTimePatternDrawn is set only by drawing
        // on the first grid.
        patternView.setPattern(pattern, false)

        return this
    }

    /**
     * 重新设置密码
     */
    fun showResetPattern(activity: Activity): SetPatternPwdLayout {

        // Kept for the fingerprint icon's click handler in bindListeners.
        this.activity = activity
        inflatedView.visibility = View.VISIBLE

        setImg.setBackground(
            ResourcesCompat.getDrawable(resources, R.drawable.ac9, null)
        )
        titleTv.setText(R.string.a54)

        hintTv.visibility = View.INVISIBLE
        patternView.visibility = View.VISIBLE
        patternView2.visibility = View.GONE
        patternView.clearPattern()
        patternView2.clearPattern()

        // Confirm stays hidden in reset mode, so success comes from a matching drawing or a
        // fingerprint result. confirmStep is left unchanged, but resetMode is tested first.
        confirmTv.visibility = View.GONE
        resetMode = true
        changeToPinTv.setText(R.string.m6)

        // Authentication starts as soon as the panel is shown. Its success calls onSuccess
        // directly, bypassing the firstSetup guard.
        FingerprintHelper.authenticate(
            activity,
            fingerprintImg,
            object : FingerprintCallback() {
                override fun onSuccess() {
                    setPatternPwdListener?.onSuccess()
                }
            })

        EventTracker.getInstance().logEvent("lock_passcode_show_pattern")

        return this
    }

    /**
     * onPatternSet comes from the confirm button in setup or creation mode. onSuccess comes from
     * reset-mode verification or fingerprint. onForgetPattern and onSwitchToPin come from the
     * secondary text view.
     */
    interface OnPatternSetListener {
        fun onPatternSet(patternList: List<Int>?, isPasswdOk: Boolean)

        fun onForgetPattern()

        fun onSuccess()

        fun onSwitchToPin()
    }


}
