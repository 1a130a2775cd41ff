/*
 * Shows a four-digit PIN prompt that checks keyboard input against the code stored in the settings
 * configuration, with fingerprint as a second way in. initView inflates the layout hidden and
 * binds the child views and listeners. show then sets a title from the mode, makes the view
 * visible and starts a fingerprint check. Each key press goes through small listener classes into
 * verifyPin and setPassword, which build up inputPin. A match reports the mode to
 * OnVerifyPinPwdListener, and a mismatch clears the input after a delay and shows the error text.
 */
package com.galtetix.notelist.ui.view.setpw

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper

class VerifyPinPwdLayout : LinearLayout {

    /**
     * Maps view ids to views already found, so getCachedView searches the hierarchy only once for
     * each id it finds.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * 根据id获取缓存View
     */
    fun getCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        // On a cache miss this falls back to findViewById and stores the result only when it is
        // non-null, so an id with no view is searched again on every call.
        return cachedView ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * 清除view缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val tag = VerifyPinPwdLayout::class.java.simpleName
    /**
     * Starts as the view's own context; show replaces it, and the fingerprint click uses whichever
     * context was set last.
     */
    private var context: Context = getContext()

    private lateinit var rootView: View

    private lateinit var fingerprintImage: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var errorTextView: TextView
    private lateinit var forgetPwdTextView: TextView
    private lateinit var pinInputView: PasswordInputShowView
    private lateinit var keyboardView: KeyboardView

    private var inputPin: String = ""

    private var listener: OnVerifyPinPwdListener? = null

    /**
     * Holds the mode from the last show call and is passed back to onPinVerified; it stays -1
     * until show runs.
     */
    private var mode = -1

    fun setOnVerifyPinPwdListener(onVerifyPinPwdListener: OnVerifyPinPwdListener): VerifyPinPwdLayout {
        this.listener = onVerifyPinPwdListener
        return this
    }

    fun show(
        context: Context,
        mode: Int
    ): VerifyPinPwdLayout {
        this.mode = mode
        // Each listed mode picks a title string; any other value keeps the title already shown.
        when (mode) {
            21 -> {
                titleTextView.setText(R.string.remove_note_lock_pin)
            }
            22 -> {
                titleTextView.setText(R.string.remove_category_lock_pin)
            }
            23 -> {
                titleTextView.setText(R.string.remove_app_lock_pin)
            }
            24 -> {
                titleTextView.setText(R.string.all_locks_will_be_removed)
            }
            9 -> {
                titleTextView.setText(R.string.check_your_code)
            }
            25 -> {
                titleTextView.setText(R.string.lock_add)
            }
        }
        this.context = context
        rootView.visibility = View.VISIBLE
        // A fingerprint success here reports the same mode as a correct PIN would.
        setupFingerprintAuthQuietly(context, fingerprintImage, object : ActionCallback {
            override fun onAction() {
                listener?.onPinVerified(mode)
            }
        })
        return this
    }


    /**
     * Must run before show or any input, because bindViews assigns all the lateinit view fields;
     * the view stays GONE until show makes it visible.
     */
    fun initView(context: Context) {
        rootView = View.inflate(context, R.layout.dialog_verify_pin_pwd, this)
        rootView.visibility = View.GONE
        bindViews(rootView)
        bindListeners(rootView)
    }

    fun bindViews(rootView: View) {
        fingerprintImage = rootView.findViewById<ImageView>(R.id.change_pin_pwd_fingerprint_img)
        titleTextView = rootView.findViewById(R.id.change_pwd_title_tv)
        errorTextView = rootView.findViewById(R.id.change_pin_pwd_error_tv)
        forgetPwdTextView = rootView.findViewById(R.id.change_pin_pwd_forget_pwd_tv)
        pinInputView = rootView.findViewById(R.id.change_pin_pwd_input_view)
        keyboardView = rootView.findViewById(R.id.change_pin_pwd_keyboard)
    }

    fun bindListeners(rootView: View) {
        fingerprintImage.setOnClickListener(FingerprintClickListener(this))
        keyboardView.setInputListener(KeyboardInputListener(this))
        forgetPwdTextView.setOnClickListener(ForgetPwdClickListener(this))
    }

    private fun onFingerprintClick(v: View) {
        setupFingerprintAuth(context, fingerprintImage, object : ActionCallback {
            override fun onAction() {
                listener?.onPinVerified(mode)
            }
        }, true)
    }

    private fun onForgetPwdClick(v: View) {
        listener?.onForgetPwd()
    }

    private fun onKeyInput(input: String?) {
        try {
            verifyPin(input)
        } catch (e: Throwable) {
            throw RuntimeException(e)
        }
    }

    /**
     * Clears the error state left by an earlier wrong attempt before the new key is applied.
     */
    private fun verifyPin(input: String?) {
        errorTextView.visibility = INVISIBLE
        pinInputView.setLineState(false)
        setPassword(input)
    }
    private fun setPassword(input: String?) {
        // handlePinInput returns the updated PIN from the previous value and the key; nothing
        // further happens for lengths one to three.
        inputPin = handlePinInput(pinInputView, input, inputPin)
        if (inputPin.length == 4 ) {
            if (TextUtils.equals(SettingsHelper.INSTANCE.config.getPwdCode(), inputPin)) {
                listener?.onPinVerified(mode)
            } else {
                // A wrong four-digit PIN stays on screen for 500 ms before resetInput clears it
                // and shows the error.
                pinInputView.postDelayed(ClearInputRunnable(this), 500)
            }
        } else if (inputPin.isEmpty()) {
            pinInputView.reset()
        }
    }

    /**
     * Empties the PIN, sets the line state to true and shows the error; verifyPin undoes the last
     * two on the next key.
     */
    private fun resetInput() {
        pinInputView.reset();
        pinInputView.setLineState(true)
        errorTextView.visibility = VISIBLE
        inputPin = ""
    }

    /**
     * Each nested class holds the layout and forwards its event to the matching private handler.
     */
    private class FingerprintClickListener(private val layout: VerifyPinPwdLayout) :
        View.OnClickListener {
        override fun onClick(v: View) {
            layout.onFingerprintClick(v)
        }
    }

    private class KeyboardInputListener(private val layout: VerifyPinPwdLayout) :
        KeyboardView.InputListener {
        override fun onInput(input: String?) {
            layout.onKeyInput(input)
        }
    }

    private class ForgetPwdClickListener(private val layout: VerifyPinPwdLayout) :
        View.OnClickListener {
        override fun onClick(v: View) {
            layout.onForgetPwdClick(v)
        }
    }

    private class ClearInputRunnable(private val layout: VerifyPinPwdLayout) :
        Runnable {
        override fun run() {
            layout.resetInput()
        }
    }

    /**
     * 验证密码交互接口
     */
    interface OnVerifyPinPwdListener {
        /**
         * Receives the mode passed to show, after either a correct PIN or a fingerprint success.
         */
        fun onPinVerified(mode: Int)
        fun onForgetPwd()
    }

}
