/*
 * Shows a pattern-lock panel with three flows: preview and resubmit a saved pattern, check a
 * drawing against the saved pattern to unlock, or draw a pattern and then confirm it. Construction
 * reads the fullscreen attribute, inflates one of three layouts, binds the child views and
 * attaches listeners. The panel stays hidden until showPatternSetup or showUnlockMode makes it
 * visible and sets the mode flags. Drawings on the first grid go through FirstPatternListener and
 * those on the second grid through ConfirmPatternListener. Both reject patterns with fewer than
 * four dots and clear them 500 ms later. Results leave only through SetPatternPwdListener
 * callbacks, chosen by isUnlocking, then isSetting, then pinMode.
 */
package com.galtetix.notelist.ui.view.setpw

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.ui.view.lock.LockPatternView
import com.galtetix.notelist.ui.view.lock.PatternPoint
import com.galtetix.notelist.util.ScreenUtils
import java.util.Locale

class SetPatternPwdLayout : LinearLayoutCompat {


    private val TAG: String = SetPatternPwdLayout::class.java.getSimpleName()

    private lateinit var rootView: View

    private lateinit var context: Context
    private lateinit var setImg: ImageView
    private lateinit var fingerprintImg: ImageView
    private lateinit var titleTv: TextView
    private lateinit var titleTv2: TextView
    private lateinit var hintTv: TextView
    private lateinit var errorTv: TextView
    private lateinit var patternView: LockPatternView
    private lateinit var patternView2: LockPatternView
    private lateinit var confirmTv: TextView
    /**
     * Holds the last first-grid pattern with four or more dots, or the pattern loaded from
     * settings by showPatternSetup. ConfirmPatternListener compares against it and onConfirmClick
     * submits it.
     */
    var firstTimePatternDrawn: List<Int>? = null
    private lateinit var changeToPinPwdTv: TextView
    /**
     * Set true once a first pattern is accepted outside unlock mode. While it is true, the confirm
     * button moves to the second grid instead of submitting.
     */
    private var pinMode = false

    private var isSetting = false //当前是设置模式
    private var isUnlocking = false // ★ 解锁模式标记（进入此模式后第一次匹配成功应仅触发解锁回调）
    /**
     * Armed by the constructor and by showUnlockMode, and cleared on the first saved-pattern
     * match, so later matches in the same unlock session do not call onUnlockConfirmed again.
     */
    private var needsMatchCallback = false // 禁用误触发
    /**
     * Read once when the view is created, so this instance does not see later changes to the app
     * setting.
     */
    private val fingerprintAllowed =
        App.getInstance().isSettingEnabled
    var setPatternPwdListener: SetPatternPwdListener? = null
    private var fullScreen = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        // Kept in a field because showUnlockMode may replace it with a caller-supplied context,
        // which the fingerprint setup and updateConfirmButton calls then use.
        this.context = getContext()
        needsMatchCallback = true

        val typedArray: TypedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.SetPatternPwdLayout)
        // inflateLayout reads this to pick the layout, so it must be set before that call.
        fullScreen = typedArray.getBoolean(R.styleable.SetPatternPwdLayout_patternFullScreen, false)
        typedArray.recycle()

        inflateLayout()
    }

    /**
     * Checks the flags in priority order: unlock mode confirms the unlock, setup mode submits the
     * current pattern with isSetupMode true, and only then does pinMode choose between moving to
     * the confirm grid and submitting. Example: outside both modes, an accepted first pattern sets
     * pinMode, the first tap shows patternView2 and clears pinMode, and a second tap submits with
     * isSetupMode false.
     */
    private fun onConfirmClick(v: View?) {
        if (isUnlocking) {
            // 解锁模式
            setPatternPwdListener?.onUnlockConfirmed()
            return
        }
        if (isSetting) {   //设置密码::do it
            setPatternPwdListener?.onPatternSubmitted(firstTimePatternDrawn, true)
            return
        }
        if (!pinMode) {
            // Nothing is submitted until a pattern with four or more dots has been recorded.
            if (firstTimePatternDrawn != null && !firstTimePatternDrawn!!.isEmpty()) {
                setPatternPwdListener?.onPatternSubmitted(firstTimePatternDrawn, false)
            }
        } else { // 切换到第二次绘制图案进行确认
            pinMode = false
            changeToPinPwdTv.setVisibility(View.INVISIBLE)
            titleTv.setVisibility(View.GONE)
            titleTv2.setVisibility(View.VISIBLE)
            patternView.setVisibility(View.GONE)
            patternView2.setVisibility(View.VISIBLE)
            // Passes false so the confirm button is reset until the second drawing matches.
            updateConfirmButton(context, fingerprintAllowed, confirmTv, false)
            return
        }
    }

    /**
     * The same text view has two roles: in unlock mode it reports a forgotten password, otherwise
     * it clears the first grid and tells the listener to start over.
     */
    private fun onChangeToPinClick(v: View?) {
        if (isUnlocking) {
            // 解锁模式下此按钮为“忘记密码”
            setPatternPwdListener?.onForgetPassword()
            return
        }
        //清空当前图案，准备重新开始
        patternView.clearPattern()
        setPatternPwdListener?.onPatternReset()
    }

    fun inflateLayout() {
        if (fullScreen) {
            // View.inflate with a non-null parent attaches the inflated layout to this view and
            // returns the parent, so rootView is this layout itself.
            rootView =
                View.inflate(getContext(), R.layout.dialog_set_pattern_pwd_fullscreen, this)
        } else {
            // The brand is lowercased with the default locale, so any brand string containing sony
            // gets its own layout variant.
            if (Build.BRAND.lowercase(Locale.getDefault()).contains("sony")) {
                rootView =
                    View.inflate(getContext(), R.layout.dialog_set_pattern_pwd_sony, this)
            }
            else{
                rootView = View.inflate(getContext(), R.layout.dialog_set_pattern_pwd, this)
            }
        }

        // Hides the whole widget until showPatternSetup or showUnlockMode makes it visible.
        rootView.setVisibility(View.GONE)

        // Order matters: bindListeners reads the lateinit views that bindViews assigns, and both
        // need the inflated children.
        bindViews(rootView)
        bindListeners(rootView)
    }

    fun bindViews(root: View) {
        setImg = root.findViewById(R.id.pattern_pwd_set_img)
        fingerprintImg = root.findViewById(R.id.pattern_pwd_fingerprint_img)
        titleTv = root.findViewById(R.id.pattern_pwd_title_tv)
        titleTv2 = root.findViewById(R.id.pattern_pwd_title_tv2)
        hintTv = root.findViewById(R.id.pattern_pwd_hint_tv)
        patternView = root.findViewById(R.id.pattern_pwd_view)
        patternView2 = root.findViewById(R.id.pattern_pwd_view2)
        confirmTv = root.findViewById(R.id.pattern_pwd_confirm)
        errorTv = root.findViewById(R.id.pattern_pwd_error_tv)
        changeToPinPwdTv = root.findViewById(R.id.change_to_pin_pwd_tv)
    }

    fun bindListeners(root: View) {
        fingerprintImg.setOnClickListener(OnClickListener { v: View? -> this.onFingerprintClick(v) })
        patternView.setStatusListener(FirstPatternListener())
        patternView2.setStatusListener(ConfirmPatternListener())
        confirmTv.setOnClickListener { v: View? -> this.onConfirmClick(v) }
        changeToPinPwdTv.setOnClickListener { v: View? -> this.onChangeToPinClick(v) }
    }

    private fun onFingerprintClick(v: View?) {
        // A fingerprint success from the button goes straight to onUnlockConfirmed, whatever the
        // current mode flags are.
        setupFingerprintAuth(context!!, fingerprintImg, object : ActionCallback {
            override fun onAction() {
                // 生物识别成功后，直接触发解锁回调
                setPatternPwdListener?.onUnlockConfirmed()
            }
        }, true)
    }

    /**
     * Enters setup mode and preloads the saved pattern into the first grid, so confirming without
     * redrawing resubmits the saved pattern. A new valid drawing replaces firstTimePatternDrawn.
     * Returns this for chaining.
     */
    fun showPatternSetup(): SetPatternPwdLayout {
        rootView.setVisibility(View.VISIBLE)
        isSetting = true
        isUnlocking = false

        fingerprintImg.setVisibility(View.GONE)
        hintTv.setVisibility(View.INVISIBLE)
        changeToPinPwdTv.setVisibility(View.INVISIBLE)
        errorTv.setVisibility(View.INVISIBLE)

        patternView.setVisibility(View.VISIBLE)
        patternView2.setVisibility(View.GONE)
        patternView.clearPattern()
        patternView2.clearPattern()

        titleTv.setText(R.string.your_pattern)
        confirmTv.setText(R.string.got_it)

        updateConfirmButton(context, fingerprintAllowed, confirmTv, true)

        val gson = Gson()
        val key2 = SettingsHelper.INSTANCE.config.getPatternPassword()
        // Gson yields null when the saved value is null, which leaves firstTimePatternDrawn null.
        val firstTimePatternDrawn = gson.fromJson<List<Int>>(
            key2,
            object : TypeToken<List<Int>>() {}.getType()
        )
        this.firstTimePatternDrawn = firstTimePatternDrawn
        patternView.setPattern(firstTimePatternDrawn, false)
        return this
    }

    /**
     * Switches to unlock mode. The confirm button is hidden, so unlocking happens only through a
     * matching drawing or the fingerprint setup, and the reset text becomes a forgot-password
     * link. isSetting is not cleared here, but every handler checks isUnlocking first.
     */
    fun showUnlockMode(context: Context): SetPatternPwdLayout {
        this.context = context
        rootView.setVisibility(View.VISIBLE)

        titleTv.setText(R.string.unlock_your_note)
        if (!fullScreen) {
            setImg.setBackground(
                ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.unlock_note_img, null
                )
            )
        } else {
            // The fullscreen layout uses the lock logo and its own title, which overrides the
            // title set above.
            setImg.setBackground(
                ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.logo_lock, null
                )
            )
            titleTv.setText(R.string.unlock_easynotes_img)
        }

        hintTv.setVisibility(View.INVISIBLE)

        patternView.setVisibility(View.VISIBLE)
        patternView2.setVisibility(View.GONE)
        patternView.clearPattern()
        patternView2.clearPattern()


        confirmTv.setVisibility(View.GONE)

        isUnlocking = true
        // Re-arms the single unlock callback for this session.
        needsMatchCallback = true

        changeToPinPwdTv.setText(R.string.forget_password)

        setupFingerprintAuthQuietly(this.context, fingerprintImg, object : ActionCallback {
            override fun onAction() {
                setPatternPwdListener?.onUnlockConfirmed()
            }
        })

        return this
    }

    private inner class FirstPatternListener : LockPatternView.StatusListener {
        override fun onPatternStart() {
            errorTv.setVisibility(View.INVISIBLE)
            updateConfirmButton(context, fingerprintAllowed, confirmTv, false)
        }

        /**
         * Example: a three-dot drawing shows the four-dot error, flashes the error pattern and
         * clears the grid 500 ms later, without touching firstTimePatternDrawn. A drawing with
         * four or more dots is stored. In unlock mode it is then checked against the saved
         * pattern; otherwise it makes the confirm button ready and sets pinMode.
         */
        override fun onPatternComplete(patternPoints: MutableList<Int>) {
            val dotCount = patternPoints.size
            if (dotCount < 4) {
                errorTv.setVisibility(View.VISIBLE)
                errorTv.setText(R.string.please_draw_four_dots)
                updateConfirmButton(context, fingerprintAllowed, confirmTv, false)
                patternView.showErrorPattern(patternPoints)
                // postDelayed runs on the UI thread after 500 ms, so the error pattern stays
                // visible briefly before it is cleared.
                postDelayed({ resetFirstPattern(this@SetPatternPwdLayout) }, 500)
                return
            }
            // Stored before the mode check, so in unlock mode this field holds the latest attempt
            // rather than a setup pattern.
            firstTimePatternDrawn = patternPoints

            if (isUnlocking) { //验证模式::check
                val gson = Gson()
                val key2 = SettingsHelper.INSTANCE.config.getPatternPassword()
                val oldPattern = gson.fromJson<List<Int>>(
                    key2,
                    object : TypeToken<List<Int>>() {}.getType()
                )
                // If no saved pattern can be read, the drawing is neither accepted nor flagged and
                // stays on screen.
                if (oldPattern != null) {
                    if (isPatternEqual(patternPoints, ArrayList(oldPattern))) {
                        updateConfirmButton(context, fingerprintAllowed, confirmTv, true)
                        // 仅首次匹配成功时触发解锁回调
                        if (needsMatchCallback) {
                            needsMatchCallback = false
                            setPatternPwdListener?.onUnlockConfirmed()
                        }
                        return
                    }
                    //验证失败
                    errorTv.setVisibility(View.VISIBLE)
                    errorTv.setText(R.string.match_failed)
                    patternView.showErrorPattern(patternPoints)
                    postDelayed({ resetFirstPatternAfterMismatch(this@SetPatternPwdLayout) }, 500)
                    return
                }
                return
            }

            // 首次绘制完成，等待确认
            updateConfirmButton(context, fingerprintAllowed, confirmTv, true)
            pinMode = true
        }

        fun resetFirstPattern(layout: SetPatternPwdLayout) {
            layout.patternView.clearPattern()
        }

        fun resetFirstPatternAfterMismatch(layout: SetPatternPwdLayout) {
            layout.patternView.clearPattern()
        }

        /**
         * Gives 50 ms of haptic feedback for each dot joined.
         */
        override fun onPointAdded(patternPoint: PatternPoint?) {
            ScreenUtils.vibrate(getContext(), 50L)
        }
    }

    private inner class ConfirmPatternListener : LockPatternView.StatusListener {
        override fun onPatternStart() {
            errorTv.setVisibility(View.INVISIBLE)
            updateConfirmButton(context, fingerprintAllowed, confirmTv, false)
        }

        /**
         * Compares the second drawing with firstTimePatternDrawn. Fewer than four dots shows the
         * mismatch text, not the four-dot hint. Only a match passes true to updateConfirmButton. A
         * mismatch clears the second grid after 500 ms and keeps the first pattern for another
         * try.
         */
        override fun onPatternComplete(patternPoints: MutableList<Int>) {
            val dotCount = patternPoints.size
            if (dotCount < 4) {
                errorTv.setVisibility(View.VISIBLE)
                errorTv.setText(R.string.match_failed)
                updateConfirmButton(context, fingerprintAllowed, confirmTv, false)
                patternView2.showErrorPattern(patternPoints)
                postDelayed({ resetConfirmPattern(this@SetPatternPwdLayout) }, 500)
                return
            }

            val first = firstTimePatternDrawn
            // Needs a first pattern: the !! throws NullPointerException if this grid is completed
            // while firstTimePatternDrawn is null.
            val equal = isPatternEqual(first!!, patternPoints)
            if (equal) {
                updateConfirmButton(context, fingerprintAllowed, confirmTv, true)
            } else {
                errorTv.setVisibility(View.VISIBLE)
                errorTv.setText(R.string.match_failed)
                patternView2.showErrorPattern(patternPoints)
                postDelayed({ resetConfirmPatternAfterMismatch(this@SetPatternPwdLayout) }, 500)
            }
        }

        fun resetConfirmPattern(layout: SetPatternPwdLayout) {
            layout.patternView2.clearPattern()
        }

        fun resetConfirmPatternAfterMismatch(layout: SetPatternPwdLayout) {
            layout.patternView2.clearPattern()
        }

        override fun onPointAdded(patternPoint: PatternPoint?) {
            ScreenUtils.vibrate(getContext(), 50L)
        }
    }

    /**
     * Receives every outcome of this widget. isSetupMode is true only when the submission came
     * from setup mode.
     */
    interface SetPatternPwdListener {
        fun onPatternSubmitted(patternPoints: List<Int>?, isSetupMode: Boolean)
        fun onPatternReset()
        fun onUnlockConfirmed()
        fun onForgetPassword()
    }
}
