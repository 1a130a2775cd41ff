/*
 * Shows a pattern-lock check panel that accepts either a drawn pattern or a fingerprint, and
 * reports the result through OnVerifyPatternPwdListener. The drawn pattern is compared with the
 * JSON-stored pattern from SettingsHelper. Building the view with attributes inflates the layout
 * while hidden, then wires the pattern, fingerprint and forgot-password controls. showForMode sets
 * the title, makes the panel visible and starts a quiet fingerprint attempt. The stored mode is
 * passed back in onVerified, so the listener should be set before the panel is shown.
 */
package com.galtetix.notelist.ui.view.setpw

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.ui.view.lock.LockPatternView
import com.galtetix.notelist.ui.view.lock.PatternPoint
import com.galtetix.notelist.util.ScreenUtils

class VerifyPatternPwdLayout : LinearLayout {
    /**
     * Only this constructor inflates and binds the views. The class property initializers run
     * before this body, so viewCache and context are ready when initView runs.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val viewCache = LinkedHashMap<Int, View>()
    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Returns a view by id and keeps non-null hits in viewCache. A missing id is not cached, so
     * each later call searches again until clearCache is called.
     */
    fun findCachedView(idResId: Int): View? {
        val view = viewCache[idResId]
        if (view != null) {
            return view
        }
        val view2 = findViewById<View>(idResId)
        if (view2 != null) {
            viewCache[idResId] = view2
        }
        return view2
    }

    private val className: String = VerifyPatternPwdLayout::class.java.simpleName
    private var context: Context = getContext()
    /**
     * Stays -1 until showForMode sets it, and it is the value passed to onVerified.
     */
    private var mode = -1

    private lateinit var rootView: View
    private lateinit var fingerprintImg: ImageView
    private lateinit var titleText: TextView
    private lateinit var patternView: LockPatternView
    private lateinit var errorText: TextView
    private lateinit var forgetPwdText: TextView

    // 防止重复回调，只在首次验证成功时通知
    private var verifyPending = true

    private fun initView(context: Context) {
        // The brand check ignores case, so any brand containing sony picks the alternate layout.
        // Both layouts must provide the ids read in bindViews.
        if (Build.BRAND.lowercase().contains("sony")) {
            rootView = View.inflate(context, R.layout.dialog_verify_pattern_pwd_sony, this)
        } else {
            rootView = View.inflate(context, R.layout.dialog_verify_pattern_pwd, this)
        }
        // The panel stays hidden until showForMode makes it visible.
        rootView.visibility = View.GONE

        bindViews(rootView)
        bindListeners(rootView)
    }

    private fun bindViews(rootView: View) {
        fingerprintImg = rootView.findViewById(R.id.verify_pattern_pwd_fingerprint_img)
        titleText = rootView.findViewById(R.id.verify_pattern_pwd_title_tv)
        patternView = rootView.findViewById(R.id.verify_pattern_pwd_view)
        errorText = rootView.findViewById(R.id.verify_pattern_pwd_error_tv)
        forgetPwdText = rootView.findViewById(R.id.verify_pattern_pwd_forget_pwd_tv)
    }

    private fun bindListeners(rootView: View) {
        // 指纹解锁按钮点击事件
        fingerprintImg.setOnClickListener { onFingerprintClick() }
        // 图案密码验证
        patternView.setStatusListener(object : LockPatternView.StatusListener {
            override fun onPatternStart() {
                errorText.setVisibility(View.INVISIBLE)
            }

            override fun onPatternComplete(pointIndexList: MutableList<Int>) {
                // A pattern under four points is rejected before the stored one is read. The error
                // path is shown for 500 ms and then cleared.
                if (pointIndexList.size < 4) {
                    errorText.setVisibility(View.VISIBLE)
                    errorText.setText(R.string.please_draw_four_dots)
                    patternView.showErrorPattern(pointIndexList)
                    patternView.postDelayed(Runnable {
                        patternView.clearPattern()
                    }, 500)
                    return
                }

                // The stored pattern is a JSON list of point indices. Gson returns null for a null
                // or empty string, and then completion returns with no feedback.
                val verifyPwdList = Gson().fromJson<List<Int>>(
                    SettingsHelper.INSTANCE.config.getPatternPassword(),
                    object : TypeToken<List<Int>>() {}.type
                ) ?: return
                val userPwd = ArrayList<Int>(verifyPwdList)

                if (isPatternEqual(pointIndexList, userPwd)) {
                    // Only the first match notifies, and later matches on this layout are ignored.
                    // The fingerprint callbacks are not gated by this flag.
                    if (verifyPending) {
                        verifyPending = false
                        listener?.onVerified(mode)
                    }
                } else {
                    errorText.setVisibility(View.VISIBLE)
                    errorText.setText(R.string.match_failed_try_again)
                    patternView.showErrorPattern(pointIndexList)
                    patternView.postDelayed(Runnable {
                        patternView.clearPattern()
                    }, 500)
                }
            }

            override fun onPointAdded(patternPoint: PatternPoint) {
                // Vibrates once for each point joined to the pattern.
                ScreenUtils.vibrate(getContext(), 50)
            }

        })
        // 忘记密码
        forgetPwdText.setOnClickListener { onForgetPwdClick() }
    }

    // 点击指纹图标，发起指纹验证
    private fun onFingerprintClick() {
        // Uses the context last given to showForMode. The callback reads the mode field when it
        // fires, not when the click happens.
        setupFingerprintAuth(
            context, fingerprintImg,
            object : ActionCallback {
                override fun onAction() {
                    listener?.onVerified(mode)
                }
            },
            true
        )
    }

    private var listener: OnVerifyPatternPwdListener? = null
    fun setOnVerifyPatternPwdListener(listener: OnVerifyPatternPwdListener): VerifyPatternPwdLayout {
        this.listener = listener
        return this
    }

    /**
     * Modes 25, 23, 21, 22, 24 and 9 each pick a title string. Any other value keeps the current
     * title text but is still stored and reported.
     */
    fun showForMode(context: Context, mode: Int): VerifyPatternPwdLayout {
        this.mode = mode
        when (mode) {
            25 -> {
                titleText.setText(R.string.enter_passcode_to_add_note_lock)
            }
            23 -> {
                titleText.setText(R.string.remove_app_lock_img)
            }
            21 -> {
                titleText.setText(R.string.remove_note_lock_img)
            }
            22 -> {
                titleText.setText(R.string.remove_category_lock_img)
            }
            24 -> {
                titleText.setText(R.string.all_locks_will_be_removed)
            }
            9 -> {
                titleText.setText(R.string.check_your_pattern)
            }
        }

        this.context = context
        rootView.visibility = View.VISIBLE
        // 自动发起指纹验证
        setupFingerprintAuthQuietly(context, fingerprintImg,
            object : ActionCallback {
                // This mode is the argument of this call, captured by the callback. A fingerprint
                // attempt started earlier can still report its older mode after a later
                // showForMode.
                override fun onAction() {
                    listener?.onVerified(mode)
                }
            }
        )

        return this
    }

    // 忘记密码的点击事件
    private fun onForgetPwdClick() {
        listener?.onForgetPwd()
    }

    /**
     * Implemented by the host. onForgetPwd fires from the forgot-password text, and onVerified
     * receives the mode after a pattern match or fingerprint success.
     */
    interface OnVerifyPatternPwdListener {
        fun onForgetPwd()
        fun onVerified(mode: Int)
    }
}
