/*
 * Builds a bottom-anchored dialog that sets, unlocks or verifies a PIN or pattern password,
 * choosing the first visible layout from the integer mode and from the PIN and pattern stored in
 * SettingsHelper's config. show() inflates the content, builds the dialog, lets initViews() find
 * and configure the child layouts, and then lets setupListeners() attach callbacks that hand
 * control between the PIN, pattern, question and verify layouts by switching their visibility.
 * Results reach the caller only through UnlockStateListener. Every lateinit view exists only after
 * show(), which is why dismiss() checks dialogView first.
 */
package com.galtetix.notelist.ui.view.setpw

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.util3.FingerprintUtils
import app.util3.KeyboardUtils
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.CustomDialog
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import org.apache.commons.lang3.StringUtils

/**
 * Controller for managing password setup dialogs and interactions
 */
class SetPwdDialogController(
    private val activity: Activity,
    private val mode: Int,
    val unlockStateListener: UnlockStateListener
) {
    
    val className: String = SetPwdDialogController::class.java.simpleName
    
    /**
     * These are assigned in show() and initViews(), so any method here that reads them before
     * show() has run throws UninitializedPropertyAccessException.
     */
    private lateinit var contentView: ScrollView
    private lateinit var dialogView: CustomDialog
    private lateinit var closeImageView: CardView
    private lateinit var setPinPwdLayout: com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout
    private lateinit var setPatternPwdLayout: com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout
    private lateinit var verifyPinPwdLayout: com.galtetix.notelist.ui.view.setpw.VerifyPinPwdLayout
    private lateinit var verifyPatternPwdLayout: com.galtetix.notelist.ui.view.setpw.VerifyPatternPwdLayout
    private lateinit var questionLayout: QuestionLayout
    
    /**
     * Only configureSyncPassword (mode 4) writes this, and it does so during initViews(). show()
     * reads it afterwards to decide whether to display the dialog. Other modes leave its current
     * value unchanged.
     */
    var syncFailed = false
    
    /**
     * Interface for handling unlock state changes
     */
    interface UnlockStateListener {
        /**
         * Called with the PIN check result, or with true after fingerprint success, a confirmed
         * pattern unlock, or a verification under controller mode 10 or 21–25.
         */
        fun onUnlockStateChanged(isUnlocked: Boolean)
        /**
         * Called after the question setup reports onSaved, and after a verification whose callback
         * mode is 9.
         */
        fun onUnlockStateReset()
    }
    
    /**
     * Shows the password dialog based on the current mode
     */
    fun show(): SetPwdDialogController {
        // Inflated with no parent. The cast needs the layout's root to be a ScrollView, otherwise
        // it throws ClassCastException.
        contentView = View.inflate(activity, R.layout.dialog_set_pwd, null) as ScrollView
        
        val builder = CustomDialog.Builder(activity)
        // The show listener applies the window adjustments only once the dialog window exists.
        dialogView = builder
            .setCustomView(contentView)
            .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setCancelable2(false)
            .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
            .setShowListener(object : CustomDialog.ShowListener {
                override fun onShow(dialog: CustomDialog) {
                    adjustDialogWindow(dialog)
                }
            })
            .build()
        
        // initViews() must run before setupListeners(), because the listeners are attached to the
        // views it looks up. Both calls happen before the dialog is shown.
        initViews()
        setupListeners()
        
        // When mode 4 finds no stored password, the dialog is built but never displayed. The
        // caller still receives this controller.
        if (!syncFailed) {
            dialogView.showInActivity()
        }
        
        return this
    }
    
    /**
     * Initializes all views and sets initial states based on mode
     */
    private fun initViews() {
        closeImageView = contentView.findViewById(R.id.dialog_set_pwd_close_img)
        setPinPwdLayout = contentView.findViewById(R.id.pinSetPwdLayout)
        setPatternPwdLayout = contentView.findViewById(R.id.setPatternPwdLayout)
        verifyPinPwdLayout = contentView.findViewById(R.id.changePinPwdLayout)
        verifyPatternPwdLayout = contentView.findViewById(R.id.verifyPatternPwdLayout)
        questionLayout = contentView.findViewById(R.id.questionLayout)
        
        // Configure layouts based on mode
        when (mode) {
            // Mode 1 is first setup, 4 is sync, and 2, 9 and 10 are verification. Any other mode
            // configures nothing here and leaves each layout at its XML visibility.
            1 -> configureFirstSetPassword()
            4 -> configureSyncPassword()
            2, 9, 10 -> configureVerifyPassword(mode)
        }
    }
    
    /**
     * Sets up all click listeners and callbacks
     */
    private fun setupListeners() {
        closeImageView.setOnClickListener { onCloseClicked(it) }
        
        setPinPwdLayout.onPinSetPwdLayoutListener = object : SetPinPwdLayout.PinSetPwdListener {
            override fun onPasswordInput(password: String, isInit: Boolean) {
                // When isInit is true the dialog simply closes. Otherwise the PIN layout is hidden
                // and the question setup opens carrying the new password.
                if (isInit) {
                    dialogView.dismiss()
                } else {
                    // Set PIN password success, launch Set Question Layout
                    setPinPwdLayout.visibility = View.GONE
                    questionLayout.setQuestionSetup(true).setPassword(password).setupQuestionMode()
                }
            }
            
            override fun onVerifyResult(verified: Boolean) {
                unlockStateListener.onUnlockStateChanged(verified)
                dialogView.dismiss()
            }
            
            // Every PIN path passes 0 to setupUnlockMode, and every pattern path passes 1.
            override fun onForgetPassword() {
                // user forget the PIN password, launch Check Q&A Layout
                setPinPwdLayout.visibility = View.GONE
                questionLayout.setupUnlockMode(0)
            }
            
            override fun onFingerprintSuccess() {
                unlockStateListener.onUnlockStateChanged(true)
                dialogView.dismiss()
            }
            
            // Switching between PIN and pattern only swaps visibility. Neither layout is reset
            // here.
            override fun onChangeToPattern() {
                setPinPwdLayout.visibility = View.GONE
                setPatternPwdLayout.visibility = View.VISIBLE
            }
        }
        
        setPatternPwdLayout.setPatternPwdListener = object : SetPatternPwdLayout.SetPatternPwdListener {
            override fun onPatternSubmitted(pattern: List<Int>?, isInit: Boolean) {
                if (isInit) {
                    dialogView.dismiss()
                } else {
                    // Set pattern success, launch Set Question Layout
                    setPatternPwdLayout.visibility = View.GONE
                    // The !! throws NullPointerException if a null pattern arrives with isInit
                    // false.
                    questionLayout.setPatternSetup(true).setPattern(pattern!!).setupQuestionMode()
                }
            }
            
            override fun onForgetPassword() {
                // user forget the password, launch Check Q&A Layout
                setPatternPwdLayout.visibility = View.GONE
                questionLayout.setupUnlockMode(1)
            }
            
            override fun onUnlockConfirmed() {
                // verify the saved patternPwd success
                unlockStateListener.onUnlockStateChanged(true)
                dialogView.dismiss()
            }
            
            override fun onPatternReset() {
                setPatternPwdLayout.visibility = View.GONE
                setPinPwdLayout.visibility = View.VISIBLE
            }
        }
        
        questionLayout.onQuestionLayoutListener = object : QuestionLayout.QuestionLayoutListener {
            // The dialog is dismissed before the listener is notified. Fingerprint locking is then
            // turned on automatically whenever the device reports it as available.
            override fun onSaved() {
                // SaveConfig success
                dialogView.dismiss()
                unlockStateListener.onUnlockStateReset()
                
                // Enable fingerprint unlock if it is available
                if (FingerprintUtils.isFingerprintAvailable()) {
                    SettingsHelper.INSTANCE.config.setLockFinger(true)
                }
            }
            
            override fun onReset() {
                // Reset to SetPinPwdLayout
                questionLayout.visibility = View.GONE
                // Any Throwable from showConfirmedState is rethrown as an unchecked
                // RuntimeException, so the failure is propagated rather than swallowed.
                try {
                    setPinPwdLayout.showConfirmedState()
                } catch (e: Throwable) {
                    throw RuntimeException(e)
                }
            }
            
            // After a correct answer, control always goes to pattern setup, even when the
            // forgotten password was a PIN (unlock mode 0).
            override fun onUnlocked() {
                // verified the answer of question
                questionLayout.visibility = View.GONE
                setPatternPwdLayout.showPatternSetup()
            }
        }
    }
    
    /**
     * Handles dialog close button click
     */
    private fun onCloseClicked(view: View) {
        // The keyboard is hidden through the close view before dismissal, so it does not stay open
        // once the dialog is gone.
        KeyboardUtils.hideKeyboard(closeImageView)
        dialogView.dismiss()
    }
    
    /**
     * Configure dialog for first time password setup
     */
    private fun configureFirstSetPassword() {
        // Example: with no PIN and no pattern, the pattern layout shows. If a PIN is set, the PIN
        // layout shows even when a pattern also exists. If only a pattern is set, the pattern
        // layout shows.
        if (TextUtils.isEmpty(SettingsHelper.INSTANCE.config.getPwdCode()) &&
            TextUtils.isEmpty(SettingsHelper.INSTANCE.config.getPatternPassword())
        ) {
            // show Pattern layout
            setPatternPwdLayout.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.config.getPwdCode())) {
            // show PinLayout
            setPinPwdLayout.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.config.getPatternPassword())) {
            // show pattern layout
            setPatternPwdLayout.visibility = View.VISIBLE
        }
    }
    
    /**
     * Configure dialog for password sync mode
     */
    private fun configureSyncPassword() {
        // The double negation of isNotEmpty means "null or empty", so this branch runs only when
        // neither password is stored. The toast uses the application instance as its context.
        if (!StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.getPwdCode()) &&
            !StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.getPatternPassword())
        ) {
            Toast.makeText(
                App.instance,
                R.string.syncing_fail_toast,
                Toast.LENGTH_SHORT
            ).show()
            syncFailed = true
            return
        }
        syncFailed = false
        // When both are stored, pattern unlock wins here. This is the opposite of
        // configureFirstSetPassword, which prefers the PIN when both exist.
        if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.getPwdCode()) &&
            StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.getPatternPassword())
        ) {
            // show pattern layout
            setPatternPwdLayout.showUnlockMode(activity)
        } else if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.getPwdCode())) {
            // show PinLayout
            setPinPwdLayout.showUnlockMode(activity)
        } else if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.getPatternPassword())) {
            // show pattern layout
            setPatternPwdLayout.showUnlockMode(activity)
        }
    }
    
    /**
     * Configure dialog for verifying existing password
     */
    private fun configureVerifyPassword(mode: Int) {
        showVerifyLayout(mode)
    }
    
    /**
     * Dismisses the current dialog
     */
    fun dismiss(): SetPwdDialogController {
        // The guard lets dismiss() be called before show() without throwing.
        if (::dialogView.isInitialized) {
            dialogView.dismiss()
        }
        return this
    }
    
    /**
     * Shows the appropriate verification layout based on mode
     */
    private fun showVerifyLayout(mode: Int) {
        // Any stored pattern selects pattern verification. Otherwise a stored PIN selects PIN
        // verification. With neither stored, no verify layout is made visible.
        if (TextUtils.isEmpty(SettingsHelper.INSTANCE.config.getPatternPassword())) {
            if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.config.getPwdCode())) {
                verifyPinPwdLayout.show(activity, mode)
                    .setOnVerifyPinPwdListener(object : VerifyPinPwdLayout.OnVerifyPinPwdListener {
                        // The callback's mode parameter shadows the controller's mode. So the
                        // check for 9 tests the callback value, while the later checks reach the
                        // controller's mode through this@.
                        override fun onPinVerified(mode: Int) {
                            // Example: a callback mode of 9 dismisses and reports a reset. A
                            // controller mode of 10 dismisses and reports unlocked true. A
                            // controller mode of 2 hides verification and shows the pattern setup
                            // layout.
                            if (mode == 9) {
                                dialogView.dismiss()
                                unlockStateListener.onUnlockStateReset()
                            } else if (this@SetPwdDialogController.mode == 10 ||
                                this@SetPwdDialogController.mode == 21 ||
                                this@SetPwdDialogController.mode == 22 ||
                                this@SetPwdDialogController.mode == 23 ||
                                this@SetPwdDialogController.mode == 24 ||
                                this@SetPwdDialogController.mode == 25
                            ) {
                                dialogView.dismiss()
                                unlockStateListener.onUnlockStateChanged(true)
                            } else {
                                verifyPinPwdLayout.visibility = View.GONE
                                setPatternPwdLayout.visibility = View.VISIBLE
                            }
                        }
                        
                        override fun onForgetPwd() {
                            verifyPinPwdLayout.visibility = View.GONE
                            questionLayout.setupUnlockMode(0)
                        }
                    })
            }
        } else {
            verifyPatternPwdLayout.showForMode(activity, mode)
                .setOnVerifyPatternPwdListener(object : VerifyPatternPwdLayout.OnVerifyPatternPwdListener {
                    // The same branching as the PIN verify callback, applied after a pattern
                    // check: 9 resets, 10 and 21–25 unlock, and anything else moves to pattern
                    // setup.
                    override fun onVerified(mode: Int) {
                        if (mode == 9) {
                            dialogView.dismiss()
                            unlockStateListener.onUnlockStateReset()
                        } else if (this@SetPwdDialogController.mode == 10 ||
                            this@SetPwdDialogController.mode == 21 ||
                            this@SetPwdDialogController.mode == 22 ||
                            this@SetPwdDialogController.mode == 23 ||
                            this@SetPwdDialogController.mode == 24 ||
                            this@SetPwdDialogController.mode == 25
                        ) {
                            dialogView.dismiss()
                            unlockStateListener.onUnlockStateChanged(true)
                        } else {
                            verifyPatternPwdLayout.visibility = View.GONE
                            setPatternPwdLayout.visibility = View.VISIBLE
                        }
                    }

                    override fun onForgetPwd() {
                        verifyPatternPwdLayout.visibility = View.GONE
                        questionLayout.setupUnlockMode(1)
                    }
                })
        }
    }
    
    /**
     * Adjusts dialog window settings for keyboard
     */
    private fun adjustDialogWindow(dialog: CustomDialog?) {
        // Each level can be null, so the window is used only when the wrapper, the inner dialog
        // and its window all exist.
        if (dialog != null && dialog.dialog != null && dialog.dialog!!.window != null) {
            val window = dialog.dialog!!.window
            // Clearing the translucent status flag and using ADJUST_RESIZE makes the window shrink
            // when the soft keyboard opens, rather than leaving the keyboard over the inputs.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
}
