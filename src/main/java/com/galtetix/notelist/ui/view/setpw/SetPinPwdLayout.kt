/*
 * Provides a PIN lock panel that either sets a new PIN or checks an entered PIN, and reports the
 * outcome to a host through PinSetPwdListener. Each key from the keyboard view flows through
 * processPassword and setPassword into handlePinInput, which rebuilds inputPassword. The result
 * then goes to verifyPassword in unlock mode or to handleNewPassword in setup mode. The flags
 * isUnlockMode, isFirstAttempt, isConfirmStage and isFirstSetup hold the current stage, and
 * handleConfirm reads them to decide what the confirm button does. The inflated content starts
 * hidden; only showUnlockMode and showConfirmedState make it visible.
 */
package com.galtetix.notelist.ui.view.setpw

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import ui.animation.AnimationComposer as TechniqueAnimator
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingConfig
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.ui.widget.animation.Techniques
import app.util3.KeyboardUtils
import app.util3.EditorSpanUtils as ThemeUtils
import app.notes.AppVariant

class SetPinPwdLayout : LinearLayout {
    private val tag: String = SetPinPwdLayout::class.java.simpleName

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The pinFullScreen attribute is read before initView because initView picks the layout from
     * fullScreen.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SetPinPwdLayout)
        fullScreen =  ta.getBoolean(R.styleable.SetPinPwdLayout_pinFullScreen, false)
        // The TypedArray is recycled once the flag is read, since nothing else uses it.
        ta.recycle()
        initView(context)
    }

    private var fullScreen  = false
    private lateinit var rootView: View
    private lateinit var titleTv: TextView
    private lateinit var titleTv2: TextView
    private lateinit var setImg: ImageView
    private lateinit var hintTv: TextView
    private lateinit var inputView: PasswordInputShowView
    private lateinit var errorTv: TextView
    private lateinit var forgetTv: TextView
    private lateinit var confirmTv: TextView
    private lateinit var numTv: TextView
    private lateinit var keyboard: KeyboardView
    private lateinit var changeToPatternTv: TextView
    /**
     * Read once at construction and passed to every updateConfirmButton call, so later changes to
     * the setting don't reach this view.
     */
    private val darkTheme = App.appInstance.isSettingEnabled
    
    interface PinSetPwdListener {
        fun onVerifyResult(isOk:Boolean)
        fun onForgetPassword()
        fun onChangeToPattern()
        fun onPasswordInput(pwd:String,isConfirmed:Boolean)
        fun onFingerprintSuccess()
    }

    /**
     * Every callback is invoked with ?., so events are dropped while no listener is set.
     */
    var onPinSetPwdLayoutListener :PinSetPwdListener? = null
    private var settingConfig: SettingConfig = SettingsHelper.INSTANCE.config
    private var mContext: Context = context
    /**
     * The digits entered so far; handlePinInput builds the new value from this and each key.
     */
    private var inputPassword = ""
    /**
     * Set only by showUnlockMode; it sends input to verifyPassword instead of handleNewPassword.
     */
    private var isUnlockMode = false
    /**
     * During the first attempt this follows every change to inputPassword; on the second attempt
     * it is the value the new entry must match.
     */
    private var firstPassword = ""
    private lateinit var fingerprintImg :ImageView
    /**
     * Set by showConfirmedState so that the confirm button reports firstPassword with isConfirmed
     * true.
     */
    private var isConfirmStage = false
    /**
     * Keeps the title swap animation to a single run.
     */
    private var isFirstSetup = true
    /**
     * Cleared by handleConfirm once the first entry is accepted, which moves setup to the repeat
     * step.
     */
    private var isFirstAttempt = true
    private val viewCache = mutableMapOf<Int, View>()

    private fun setPassword(password: String?) {
         // The new string is stored before routing, and verifyPassword and handleNewPassword read
         // the stored field.
         inputPassword = handlePinInput(inputView, password, inputPassword)
        if (isUnlockMode){
            verifyPassword(inputPassword)
        }else{
            handleNewPassword(inputPassword)
        }
    }


    // UI 控制
    fun resetPasswordView() {
        inputView.apply {
            reset()
            setLineState(true)
        }
        errorTv.visibility = View.VISIBLE
        inputPassword = ""
    }

    fun processPassword(password: String?) {
        // Each key press removes the line state and error text left by an earlier mismatch.
        inputView.setLineState(false)
        errorTv.visibility = View.INVISIBLE
        setPassword(password)
    }

    // ---------- 业务逻辑 ----------
    fun handleConfirm(v: View) {
        // Three cases. In the confirm stage it reports the saved PIN. On the first attempt it
        // moves to the repeat step. After that it reports firstPassword, unconfirmed. For example,
        // entering 1234 and tapping confirm clears the entry and shows 2/3. Entering 1234 again
        // and tapping confirm calls onPasswordInput("1234", false).
        if (isConfirmStage) {
            onPinSetPwdLayoutListener?.onPasswordInput(firstPassword,true)
        } else {
            if (isFirstAttempt) {
                isFirstAttempt = false
                inputPassword = ""
                inputView.reset()
                updateConfirmButton(mContext, darkTheme, confirmTv, false)
                if (isFirstSetup) {
                    isFirstSetup = false
                    animateTitleOut()
                }
                numTv.text = "2/3"
                // The switch to pattern is hidden once the repeat step starts.
                changeToPatternTv.visibility = INVISIBLE
            } else {
                onPinSetPwdLayoutListener?.onPasswordInput(firstPassword,false)
            }
        }
    }

    fun notifyForgetPassword(v: View?) {
        onPinSetPwdLayoutListener?.onForgetPassword()
    }

    fun notifyChangeToPattern(v: View?) {
        onPinSetPwdLayoutListener?.onChangeToPattern()
    }

    //显示解锁模式-通用
    fun showUnlockMode(context: Context) {
        // The passed context replaces mContext, which the later fingerprint and confirm button
        // calls use.
        mContext = context
        rootView.visibility = View.VISIBLE
        isUnlockMode = true
        titleTv.setText(R.string.unlock_your_note)
        if (!fullScreen) {
            setImg.setImageResource(R.drawable.unlock_note_img)
        } else {
            // The full-screen layout sets a background instead of an image resource and uses its
            // own title.
            setImg.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.logo_lock, null))
            titleTv.setText(R.string.unlock_easynotes_pin)
        }
        forgetTv.visibility = View.VISIBLE
        confirmTv.visibility = View.GONE
        hintTv.visibility = View.GONE
        numTv.visibility = View.GONE
        changeToPatternTv.visibility = View.GONE
        setupFingerprintAuthQuietly(
            mContext, fingerprintImg
        ) { onPinSetPwdLayoutListener?.onFingerprintSuccess() }
    }

    fun animateTitleOut() {
        // Slides titleTv out to the left over 500 ms. When it ends, titleTv2 takes its place with
        // a fade-in from the right.
        TechniqueAnimator.with(Techniques.FadeOutLeft)
            .setDuration(500)
            .addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    titleTv.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animator: Animator) {
                    // 动画结束执行UI操作
                    titleTv.post {
                        titleTv2.visibility = View.VISIBLE
                        animateTitleIn()
                        titleTv.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            .into(titleTv)
    }

    private fun animateTitleIn() {
        TechniqueAnimator.with(Techniques.FadeInRight)
            .setDuration(500)
            .addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            .into(titleTv2)
    }


    fun findCachedView(id: Int): View? {
        // The non-local return exits with null without caching a miss, so a missing id is searched
        // again on the next call. Found views stay cached until clearViewCache.
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }



    //-----------------------------------------------------------
    // 验证逻辑
    //-----------------------------------------------------------

    // 错误处理

    fun onPasswordMismatch() {
        // Only the string is cleared here, so the next key starts a new PIN while the error text
        // stays until processPassword hides it.
        inputView.showErrorState()
        errorTv.visibility = View.VISIBLE
        inputPassword = ""
    }

    //处理新密码设置过程
    fun handleNewPassword(password: String){
        // On the first attempt, 4 digits turn the confirm button on. A shorter entry that has been
        // erased back to empty resets the input view, for example typing 12 and then deleting both
        // digits.
        if (isFirstAttempt) {
            firstPassword = password
            if (firstPassword.length == 4){
                updateConfirmButton(mContext, darkTheme, confirmTv, true)
            } else {
                updateConfirmButton(mContext, darkTheme, confirmTv,inputPassword.isEmpty())
                clearInputIfEmpty(inputPassword.isEmpty())
            }
        } else if(password.length == 4){
            // Compares against the first entry. A mismatch leaves the digits on screen and clears
            // them after a delay.
            if (TextUtils.equals(firstPassword, inputPassword)) {
                updateConfirmButton(mContext, darkTheme, confirmTv, true)
            } else {
              scheduleClearInput()
            }
        }else{
           updateConfirmButton(mContext, darkTheme, confirmTv,inputPassword.isEmpty())
           clearInputIfEmpty(inputPassword.isEmpty())
        }
    }

    //验证密码过程
    fun verifyPassword(password: String){
        if (password.length == 4) {
            // TextUtils.equals gives false when only one side is null, so a null saved pwdCode
            // never matches 4 digits.
            if (TextUtils.equals(settingConfig.pwdCode, inputPassword)) {
                onPinSetPwdLayoutListener?.onVerifyResult(true)
                // The keyboard is hidden only after a successful match.
                KeyboardUtils.hideKeyboard(rootView)
            } else {
                onPasswordMismatch()
            }
        } else {
            // Shorter input is not checked; the view is only reset once the entry is erased back
            // to empty.
            clearInputIfEmpty(inputPassword.isEmpty())
        }
    }

// ---------- 初始化 ----------
    fun initView(context: Context) {
        if(fullScreen){
            rootView = inflate(context, R.layout.dialog_set_pin_pwd_fullscreen,this)
        }else{
            rootView = inflate(context, R.layout.dialog_set_pin_pwd,this)
        }
        // Hidden until showUnlockMode or showConfirmedState is called.
        rootView.visibility = View.GONE
        // Views are bound before listeners, because bindListeners uses the lateinit fields and
        // reading one unset would throw.
        bindViews(rootView)
        bindListeners(rootView)
    }

    fun bindViews(view: View) {
        fingerprintImg = view.findViewById(R.id.pin_pwd_fingerprint_img)
        setImg = view.findViewById(R.id.pin_pwd_set_img)
        titleTv = view.findViewById(R.id.pin_pwd_title_tv)
        titleTv2 = view.findViewById(R.id.pin_pwd_title_tv2)
        numTv = view.findViewById(R.id.pin_pwd_num_tv)
        if (AppVariant.isBianqianApp()){
            numTv.setTextColor(ThemeUtils.resolveThemeColor(numTv.context, R.attr.follow_theme))
        }
        // Stage counter; handleConfirm changes it to 2/3 when the repeat step starts.
        numTv.text = "1/3"
        hintTv = view.findViewById(R.id.pin_pwd_hint_tv)
        inputView = view.findViewById(R.id.pin_pwd_input_view)
        inputView.reset()
        errorTv = view.findViewById(R.id.pin_pwd_error_tv)
        forgetTv = view.findViewById(R.id.pin_pwd_forget_tv)
        confirmTv = view.findViewById(R.id.pin_pwd_confirm)
        updateConfirmButton(mContext, darkTheme, confirmTv, false)
        changeToPatternTv = view.findViewById(R.id.change_to_pattern_pwd_tv)
        keyboard = view.findViewById(R.id.pwd_keyboard)
    }

    fun bindListeners(view: View) {
        // A tap on the fingerprint image starts fingerprint setup again with a true flag, unlike
        // the call in showUnlockMode.
        fingerprintImg.setOnClickListener(OnClickListener { v: View? ->
            setupFingerprintAuth(mContext, fingerprintImg,
                { onPinSetPwdLayoutListener?.onFingerprintSuccess() }, true)
        })

        keyboard.setInputListener(object : KeyboardView.InputListener {
            // Each key from the keyboard view is handled as one step of PIN entry.
            override fun onInput(input: String?) {
                processPassword(input)
            }
        })

        confirmTv.setOnClickListener(OnClickListener { v: View ->this.handleConfirm(v)})
        forgetTv.setOnClickListener(OnClickListener { v: View -> this.notifyForgetPassword(v)})
        changeToPatternTv.setOnClickListener(OnClickListener { v: View -> this.notifyChangeToPattern(v)})

    }
    //------------辅助方法
    fun scheduleClearInput() {
        // Posted on inputView, so the reset runs on the UI thread 500 ms later. Until then the
        // mismatched digits stay visible.
        inputView.postDelayed({
            inputPassword = ""
            clearInputIfEmpty(true)
        }, 500L)
    }

    fun clearInputIfEmpty(empty: Boolean) {
        if(empty){
            inputView.reset()
        }
    }


    fun showConfirmedState() {
        rootView.visibility = View.VISIBLE
        isConfirmStage = true

        // The final stage shows the saved PIN with only the confirm button left, which now reads
        // got it.
        titleTv.setText(R.string.your_passcode_is)
        if (fullScreen){
            setImg.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.pwd_set_img,null))
        }
        confirmTv.setText(R.string.got_it)
        confirmTv.visibility = View.VISIBLE
        // INVISIBLE rather than GONE, so the keyboard still takes up its space in the layout.
        keyboard.visibility = View.INVISIBLE
        numTv.visibility = View.GONE
        hintTv.visibility = View.GONE
        errorTv.visibility = View.GONE
        forgetTv.visibility = View.GONE
        fingerprintImg.visibility = View.GONE
        changeToPatternTv.visibility = View.GONE
        inputView.reset()
        // The saved PIN is shown one character at a time, each passed to appendDigit as a
        // one-character string. A null pwdCode leaves the input view empty.
        if (settingConfig.pwdCode != null) for (cha in settingConfig.pwdCode!!.toCharArray()) inputView.appendDigit(
            "" + cha
        )
        updateConfirmButton(mContext, darkTheme, confirmTv, true)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
