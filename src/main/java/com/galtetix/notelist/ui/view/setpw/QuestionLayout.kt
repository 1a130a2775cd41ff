/*
 * A LinearLayout that inflates the security-question dialog and serves four flows chosen by flags:
 * saving a question with a PIN, saving a question with a drawn pattern, checking the answer to
 * unlock, and checking the answer to reset. Callers set the flags and the secret through the
 * chained setters, then call setupQuestionMode or setupUnlockMode to show the content. The answer
 * field's watcher enables the confirm button while text is present, and a click goes through
 * ConfirmClickListener to onConfirmClick. onConfirmClick writes to, or compares against, the
 * shared SettingConfig and reports through QuestionLayoutListener. The keyboard waits for window
 * focus when needed.
 */
package com.galtetix.notelist.ui.view.setpw

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import app.log2.AppContextHolder
import com.google.gson.Gson
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingConfig
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import app.util3.KeyboardUtils

class QuestionLayout : LinearLayout {
    lateinit var questionNumberTv: TextView
    lateinit var questionTitle: TextView
    lateinit var questionSpinner: AppCompatSpinner
    lateinit var questionSpinnerTitle: TextView
    lateinit var selectArrowImg: ImageView
    lateinit var answerEdt: EditText
    lateinit var errorTextView: TextView
    lateinit var confirmButton: TextView
    lateinit var contentView: View
    /**
     * The shared config object. The save paths write the secret, question index and answer to it,
     * and the verify paths read pwdQuestionContent from it.
     */
    var settings: SettingConfig = SettingsHelper.INSTANCE.config

    //是否是密码锁设置
    private var isPatternSetup = false

    //是否是问题锁设置
    private var isQuestionSetup = false

    //是否是问题锁验证
    var verifyMode = false

    //是否是重置密码问题验证
    var resetMode = false
    var onQuestionLayoutListener: QuestionLayoutListener? = null

    //密码答案 密码锁的
    private var pattern: List<Int>? = null

    //问题锁密码答案
    private var password: String? = null

    //选择的问题的位置
    var selectedQuestionIndex = 0
    /**
     * Read once, when the view is constructed.
     */
    private val isDarkTheme = App.getInstance().isSettingEnabled
    private lateinit var context: Context
    private val tag = QuestionLayout::class.java.simpleName
    /**
     * At most one pending focus listener. It is replaced on each new request and cleared once
     * focus arrives.
     */
    private var windowFocusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null
    /**
     * Views found by getViewOrNull, keyed by id. clearViewCache empties it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Each constructor stores context before inflating, because bindViews reads it through
     * getHostContext.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
        inflateLayout(context)
    }

    /**
     * MODE_RESET sets resetMode and MODE_UNLOCK sets verifyMode; any other value sets neither, and
     * neither flag is cleared here. The step counter, spinner and arrow are hidden, and the title
     * shows the stored question taken from question_list at pwdQuestionPosition. For example,
     * position 2 shows the third entry, and an index outside the array throws.
     */
    fun setupUnlockMode(mode: Int): QuestionLayout {
        if (mode == MODE_RESET) {
            resetMode = true
        }
        if (mode == MODE_UNLOCK) {
            verifyMode = true
        }
        contentView.visibility = VISIBLE
        answerEdt.requestFocus()
        focusAnswerInput()
        questionTitle.setText(R.string.security_questions_unlock)
        questionNumberTv.visibility = GONE
        questionSpinner.visibility = INVISIBLE
        selectArrowImg.visibility = GONE
        val questions: Array<String?> =
            App.getAppContext().getResources().getStringArray(R.array.question_list)
        questionSpinnerTitle.setText(questions.get(settings.pwdQuestionPosition))
        return this
    }

    /**
     * With window focus, the keyboard is posted to show after the current message. Without it, a
     * single listener, replacing any earlier one, waits for focus. Returns quietly if views are
     * not yet bound.
     */
    fun focusAnswerInput() {
        if (!::answerEdt.isInitialized) return
        answerEdt.requestFocus()

        if (hasWindowFocus()) {
            post { showKeyboard() }
        } else {
            windowFocusListener?.let { viewTreeObserver.removeOnWindowFocusChangeListener(it) }
            windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                handleWindowFocusChange(hasFocus)
            }
            viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
        }
    }

    /**
     * Shows the content for setup. The step counter is hidden only when the pattern-setup flag was
     * set beforehand.
     */
    fun setupQuestionMode(): QuestionLayout {
        contentView.visibility = VISIBLE
        answerEdt.requestFocus()
        focusAnswerInput()

        if (isPatternSetup) {
            questionNumberTv.visibility = GONE
        }

        questionTitle.setText(R.string.security_questions)
        return this
    }

    fun getHostContext(): Context = context

    fun isDarkTheme(): Boolean = isDarkTheme

    fun getTextOrEmpty(editText: EditText?): String = editText?.text?.toString().orEmpty()

    /**
     * Returns the cached view, or looks it up and caches it. A missing id is not cached, so it is
     * searched again on every call.
     */
    fun getViewOrNull(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    fun showKeyboard() {
        if (!::answerEdt.isInitialized) return
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(answerEdt, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Inflates into this layout. The content stays hidden until setupQuestionMode or
     * setupUnlockMode makes it visible.
     */
    private fun inflateLayout(context: Context) {
        contentView = inflate(context, R.layout.dialog_set_question, this)
        contentView.visibility = GONE

        bindViews(contentView)
        bindListeners(contentView)
    }

    /**
     * Sets the step counter text and tints the arrow in dark mode. The cast throws if
     * question_select_arrow_img is not an ImageView. The confirm button starts disabled because
     * the answer is empty.
     */
    fun bindViews(view: View) {
        questionNumberTv = view.findViewById(R.id.question_num_tv)
        questionNumberTv.text = "3/3"

        questionTitle = view.findViewById(R.id.question_title_tv)
        questionTitle.setText(R.string.security_questions)

        questionSpinner = view.findViewById(R.id.question_spinner)
        val selectArrow = view.findViewById<View>(R.id.question_select_arrow_img)
        if (SettingsHelper.ThemeSettings.isDarkModeActive() && selectArrow is ImageView) {
            selectArrow.imageTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
        }
        selectArrowImg = selectArrow as ImageView

        questionSpinnerTitle = view.findViewById(R.id.question_spinner_title)
        answerEdt = view.findViewById(R.id.question_edt)
        errorTextView = view.findViewById(R.id.pwd_question_error_tv)
        confirmButton = view.findViewById(R.id.question_confirm)
        updateConfirmButton(
            getHostContext(),
            isDarkTheme(),
            confirmButton,
            false,
        )
    }

    fun bindListeners(view: View) {
        questionSpinner.setOnItemSelectedListener(
            object : AdapterView.OnItemSelectedListener {
                // This position is what the save paths store as pwdQuestionPosition.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    selectedQuestionIndex = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            },
        )

        answerEdt.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // The button is enabled exactly when the answer is non-empty, and any edit hides a
                // visible error.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val isEmpty = TextUtils.isEmpty(s)
                    updateConfirmButton(
                        getHostContext(),
                        isDarkTheme(),
                        checkNotNull(confirmButton) { "questionConfirm not initialized" },
                        !isEmpty,
                    )
                    val errorTv = checkNotNull(errorTextView) { "pwdQuestionErrorTv not initialized" }
                    if (errorTv.visibility == VISIBLE) {
                        errorTv.visibility = INVISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )

        confirmButton.setOnClickListener(ConfirmClickListener(view, this))
    }

    /**
     * Holds the PIN that saveQuestion stores as pwdCode. Like the setters below, it returns this
     * so calls can be chained.
     */
    fun setPassword(pwdString: String): QuestionLayout {
        password = pwdString
        return this
    }

    fun setPatternSetup(value: Boolean): QuestionLayout {
        isPatternSetup = value
        return this
    }

    fun setQuestionSetup(value: Boolean): QuestionLayout {
        isQuestionSetup = value
        return this
    }

    fun setPattern(list: List<Int>): QuestionLayout {
        pattern = list
        return this
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Acts only when focus is gained. The listener is then removed, so the keyboard is shown once
     * per request.
     */
    private fun handleWindowFocusChange(hasFocus: Boolean) {
        if (!hasFocus) return
        windowFocusListener?.let { viewTreeObserver.removeOnWindowFocusChangeListener(it) }
        windowFocusListener = null
        post { showKeyboard() }
    }

    companion object {
        const val MODE_RESET = 0
        const val MODE_UNLOCK = 1

        /**
         * Clears both secrets, then stores the pattern as Gson JSON, for example [0, 1, 2] becomes
         * "[0,1,2]". It also stores the chosen question index and the answer, notifies onSaved and
         * shows the success toast.
         */
        private fun savePattern(layout: QuestionLayout) {
            clearPasswordSettings()
            val patternStr = Gson().toJson(layout.pattern)
            layout.settings.patternPassword = patternStr
            layout.settings.pwdQuestionPosition = layout.selectedQuestionIndex
            layout.settings.pwdQuestionContent = layout.getTextOrEmpty(layout.answerEdt)
            layout.onQuestionLayoutListener?.onSaved()
            showSuccessToast("lock_first_set_pattern_show3", "lock_first_set_pattern_ok")
        }

        /**
         * Replaces both secrets with the PIN, along with the chosen question index and answer,
         * then notifies onSaved and shows the toast.
         */
        private fun saveQuestion(layout: QuestionLayout) {
            clearPasswordSettings()
            layout.settings.pwdCode = layout.password
            layout.settings.pwdQuestionPosition = layout.selectedQuestionIndex
            layout.settings.pwdQuestionContent = layout.getTextOrEmpty(layout.answerEdt)
            layout.onQuestionLayoutListener?.onSaved()
            showSuccessToast("lock_first_set_OK", "vip_id_pwd", layout.password)
        }

        /**
         * The answer must match the stored one exactly, so "Blue" against "blue" or a trailing
         * space fails. A mismatch shows the error and brings back the keyboard.
         */
        private fun verifyUnlockAnswer(layout: QuestionLayout) {
            if (TextUtils.equals(layout.settings.pwdQuestionContent, layout.getTextOrEmpty(layout.answerEdt))) {
                layout.onQuestionLayoutListener?.onUnlocked()
            } else {
                showErrorAndFocus(layout.errorTextView, layout.answerEdt)
            }
        }

        private fun verifyResetAnswer(layout: QuestionLayout) {
            if (TextUtils.equals(layout.settings.pwdQuestionContent, layout.getTextOrEmpty(layout.answerEdt))) {
                layout.onQuestionLayoutListener?.onReset()
            } else {
                showErrorAndFocus(layout.errorTextView, layout.answerEdt)
            }
        }

        /**
         * Always shows the same success message.
         */
        private fun showSuccessToast(vararg events: String?) {
            events.forEach { }
            Toast.makeText(AppContextHolder.appContext, R.string.set_p_word_success, Toast.LENGTH_SHORT).show()
        }

        private fun showErrorAndFocus(errorTextView: TextView?, editText: EditText?) {
            errorTextView?.visibility = VISIBLE
            editText?.let { KeyboardUtils.showKeyboardIfHidden(it) }
        }

        /**
         * Hides the keyboard, then runs the first flag that is set, in this order: question setup,
         * pattern setup, reset, unlock. For example, if both isPatternSetup and resetMode are set,
         * the pattern is saved and no answer is checked. With no flag set, only the keyboard is
         * hidden.
         */
        fun onConfirmClick(layout: QuestionLayout, view: View?) {
            KeyboardUtils.hideKeyboard(view)
            when {
                layout.isQuestionSetup -> saveQuestion(layout)
                layout.isPatternSetup -> savePattern(layout)
                layout.resetMode -> verifyResetAnswer(layout)
                layout.verifyMode -> verifyUnlockAnswer(layout)
            }
        }
    }

    /**
     * confirmView is the inflated content view, passed on so onConfirmClick can hide the keyboard
     * from it.
     */
    class ConfirmClickListener(
        val confirmView: View,
        val layout: QuestionLayout,
    ) : OnClickListener {
        override fun onClick(v: View) {
            onConfirmClick(layout, confirmView)
        }
    }

    /**
     * onSaved follows either save path, and onUnlocked or onReset follows a correct answer in the
     * matching mode.
     */
    interface QuestionLayoutListener {
        fun onUnlocked()

        fun onReset()

        fun onSaved()
    }
}
