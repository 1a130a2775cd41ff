/*
 * Lock view that lets the user unlock either by fingerprint or by drawing a pattern, which is
 * compared with the saved pattern. Each constructor inflates and binds the child views and
 * attaches their listeners, and the view stays hidden until startVerification shows it.
 * startVerification also stores the Activity and starts fingerprint authentication. Both the
 * fingerprint path and the pattern path report success through the listener's onVerified, passing
 * back the isSetupMode flag. startVerification must run before the fingerprint icon is tapped,
 * because that tap needs the stored Activity.
 */
package notes.pro.android.notepad.view.setpw

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import notes.pro.android.notepad.App
import notes.pro.android.notepad.analytics.EventTracker
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.lock.LockPatternView
import notes.pro.android.notepad.view.lock.PatternPoint
import qnet.note.app.R
import java.util.Locale

class VerifyPatternPwdLayout : LinearLayout {
    private val TAG = VerifyPatternPwdLayout::class.java.getSimpleName()

    private var mContext: Context = context

    /**
     * 防止重复验证
     */
    private var isVerifyPending = true

    /**
     * Stays null until startVerification, and the fingerprint icon's click handler force-unwraps
     * it, so a tap before that call throws.
     */
    private var activity: Activity? = null
    private lateinit var rootView: View
    private lateinit var titleText: TextView
    private lateinit var fingerprintImage: ImageView
    private lateinit var patternView: LockPatternView
    private lateinit var errorText: TextView
    private lateinit var forgetPwdText: TextView

    private var verifyListener: OnVerifyPatternPwdListener? = null
    /**
     * Passed back unchanged to onVerified; when true, startVerification also swaps the title text.
     */
    private var isSetupMode = false

    /**
     * Every constructor calls initView, which inflates the layout and binds the lateinit views.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // The brand is lowercased, so the substring check below matches regardless of case.
        val model = Build.BRAND.lowercase(Locale.getDefault())
        rootView = if(model.contains("sony")) {
            View.inflate(context, R.layout.e4, this)// 兼容Sony设备
        } else {
            View.inflate(context, R.layout.e3, this)
        }
        // Hidden from inflation on; only startVerification makes it visible.
        rootView.setVisibility(GONE)

        // Must run before initListeners, which reads the lateinit view fields that this call
        // assigns.
        bindViews(rootView)
        initListeners(rootView)
    }

    private fun initListeners(view: View?) {
        fingerprintImage.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Retries fingerprint authentication on demand, using the Activity stored by
                // startVerification.
                FingerprintHelper.authenticate(activity!!, fingerprintImage,
                    object : FingerprintCallback() {
                        override fun onSuccess() {
                            verifyListener?.onVerified(isSetupMode)
                        }
                    })
            }
        })

        patternView.setStatusListener(object : LockPatternView.StatusListener {
            override fun onPatternStart() {
                errorText.setVisibility(View.INVISIBLE)
            }

            override fun onPatternDetected(pointIndexList: MutableList<Int>) {
                // A pattern needs at least four points. For example, a three-point stroke shows an
                // error, is redrawn, and is cleared after 500 ms without the saved pattern being
                // read.
                if (pointIndexList.size < 4) { // 少于4个点
                    errorText.setVisibility(VISIBLE)
                    errorText.setText(R.string.t_)
                    patternView.setPattern(pointIndexList)
                    patternView.postDelayed(Runnable { patternView.clearPattern() }, 500L)
                } else {
                    // Reads the saved pattern as a JSON array of point indexes on every detection.
                    // If this yields null, the drawn pattern gets no feedback at all.
                    val lenPoints: List<Int>? = Gson().fromJson(
                        App.userConfig.getSavePatternPassword(),
                        PatternIndexListType().type
                    )
                    if (lenPoints != null) {
                        if (FingerprintHelper.checkPattern(pointIndexList, lenPoints.toMutableList())) {
                            // After the first matching pattern, later matches in this instance are
                            // ignored; the fingerprint callbacks do not consult this flag.
                            if (isVerifyPending) {
                                isVerifyPending = false
                                verifyListener?.onVerified(isSetupMode)
                            }
                        } else {
                            errorText.setVisibility(VISIBLE)
                            errorText.setText(R.string.oi)
                            // The wrong pattern stays visible alongside the error text for 500 ms
                            // and is then cleared for another try.
                            patternView.setPattern(pointIndexList)
                            patternView.postDelayed(Runnable { patternView.clearPattern() }, 500L)
                        }
                    }
                }
            }

            override fun onCellAdded(point: PatternPoint) {
                // Gives 50 ms of haptic feedback for each cell added to the stroke.
                ScreenUtils.vibrate(context, 50L)
            }
        })


        forgetPwdText.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                verifyListener?.onForgetPassword()
            }
        })
    }

    private fun bindViews(view: View) {
        fingerprintImage = view.findViewById(R.id.anp)
        titleText = view.findViewById(R.id.ant)
        patternView = view.findViewById(R.id.anu)
        errorText = view.findViewById(R.id.ano)
        forgetPwdText = view.findViewById(R.id.anq)
    }

    /**
     * Sets the mode and title, logs an event in setup mode, keeps the Activity, shows the view and
     * starts fingerprint authentication right away. It returns this for chaining. The listener is
     * read only when a callback fires, so it can be set before or after this call.
     */
    fun startVerification(activity: Activity, isSetupMode: Boolean): VerifyPatternPwdLayout {
        this.isSetupMode = isSetupMode
        if(isSetupMode) {
            titleText.setText(R.string.eb)
            EventTracker.getInstance()
                .logEvent("lock_passcode_show")
        }

        this.activity = activity
        rootView.setVisibility(View.VISIBLE)
        FingerprintHelper.authenticate(activity, fingerprintImage, object : FingerprintCallback() {
            override fun onSuccess() {
                verifyListener?.onVerified(isSetupMode)
            }
        })
        return this
    }

    interface OnVerifyPatternPwdListener {
        /**
         * 指纹和手势通用解锁回调
         *
         */
        fun onVerified(isSetupMode: Boolean)

        /**
         * 忘记手势密码
         *
         */
        fun onForgetPassword()
    }

    /**
     * Set verification listener
     *
     * @param onVerifyPatternPwdListener The verification listener. Called when fingerprint or
     * pattern is verified successfully.
     */
    fun setVerifyListener(onVerifyPatternPwdListener: OnVerifyPatternPwdListener): VerifyPatternPwdLayout {
        // Returns this so it can be chained with startVerification.
        this.verifyListener = onVerifyPatternPwdListener
        return this
    }
}
