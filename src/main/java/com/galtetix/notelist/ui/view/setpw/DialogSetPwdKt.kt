/*
 * Helpers for the password-setup dialogs. They clear the stored PIN and pattern in the shared
 * settings config, compare drawn patterns, grow or shrink a PIN of at most four digits while
 * keeping the input view in step, and style the confirm button. setupFingerprintAuth hides the
 * given view unless the lock-finger setting and FingerprintUtils both allow fingerprint unlock.
 * Otherwise it starts an ErrorReporter with a FingerprintAuthCallback that forwards success to the
 * ActionCallback. When the context is a LifecycleOwner, it also dismisses open dialog fragments
 * once the activity stops while finishing, or is destroyed.
 */
@file:JvmName("DialogSetPwdKt")

package com.galtetix.notelist.ui.view.setpw

import android.app.Activity
import android.app.DialogFragment
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import fingerprint.ErrorReporter
import fingerprint.FingerprintCallback
import app.util3.FingerprintUtils

/**
 * Blanks both stored secrets. Both save paths in QuestionLayout call this first, so only the newly
 * chosen kind of lock stays set.
 */
fun clearPasswordSettings() {
    val settings = SettingsHelper.INSTANCE.config
    settings.pwdCode = ""
    settings.patternPassword = ""
}

/**
 * True only when both lists hold the same cells in the same order, because List equality compares
 * element by element. For example, [1,2,3] against [3,2,1] gives false.
 */
fun isPatternEqual(firstDrawPatterList: List<Int>, secondDrawPatterList: List<Int>): Boolean {
    return firstDrawPatterList.size == secondDrawPatterList.size && firstDrawPatterList == secondDrawPatterList
}

/**
 * Dismisses every added platform DialogFragment. Below API 26 it returns at once, since
 * FragmentManager.getFragments exists only from API 26. Any throwable is swallowed, so callers
 * never see a failure.
 */
fun dismissDialogFragments(activity: Activity) {
    if (Build.VERSION.SDK_INT < 26) {
        return
    }
    try {
        val fragmentManager = activity.fragmentManager ?: return
        val fragments = fragmentManager.fragments ?: return
        for (fragment in fragments) {
            if (fragment is DialogFragment && fragment.isAdded) {
                // dismissAllowingStateLoss still works after state is saved, which is the case
                // when the ON_STOP or ON_DESTROY observer below calls this.
                fragment.dismissAllowingStateLoss()
            }
        }
    } catch (e: Throwable) {
        // ignore
    }
}

/**
 * Returns the new PIN. A non-null digit is appended only while fewer than four are held, and a
 * null digit acts as backspace. The view is updated in the same step so it matches the returned
 * string. Examples: "12" plus "5" gives "125", "1234" plus "5" stays "1234", and a backspace on ""
 * stays "".
 */
fun handlePinInput(pinPwdInputView: PasswordInputShowView, digit: String?, password: String): String {
    var result = password
    if (digit != null) {
        if (result.length < 4) {
            pinPwdInputView.setPassword(digit)
            result += digit
        }
        return result
    }
    if (result.length > 0) {
        pinPwdInputView.deleteLast()
        result = result.substring(0, result.length - 1)
    }
    return result
}

/**
 * When enabled, the button gets a ripple background, is clickable and has white text. When
 * disabled, it gets a light blue shape and is not clickable, and its text is dimmed only in dark
 * theme.
 */
fun updateConfirmButton(context: Context, isDarkTheme: Boolean, textView: TextView, enabled: Boolean) {
    if (enabled) {
        textView.setBackgroundResource(R.drawable.shape_theme_btn_ripple)
        textView.setClickable(true)
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
    } else {
        textView.setBackgroundResource(R.drawable.shape_round_24dp_lightblue)
        textView.setClickable(false)
        if (isDarkTheme) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white_40alpha_66fff))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }
}

/**
 * Forwards a successful fingerprint match to verifyListener. Errors and help messages show the
 * none-enrolled toast only when userClicked is true, so quiet setups stay silent. Cancel and
 * failed attempts do nothing.
 */
class FingerprintAuthCallback(
    tag: String,
    private val verifyListener: ActionCallback,
    context: Context?,
    private val userClicked: Boolean,
) : FingerprintCallback {
    /**
     * Application context for the toast. It is null when the passed context is null, and then no
     * toast is shown.
     */
    private val appContext: Context? = context?.applicationContext

    private fun showNoneEnrolledToast() {
        if (!userClicked) return
        val ctx = appContext ?: return
        try {
            android.widget.Toast.makeText(ctx, R.string.fingerprint_none_enrolled, android.widget.Toast.LENGTH_SHORT)
                .show()
        } catch (_: Exception) {
            // ignore
        }
    }

    override fun onStart() {
        // no-op
    }

    override fun onSuccess() {
        verifyListener.onAction()
    }

    override fun onError() {
        showNoneEnrolledToast()
    }

    override fun onHelp() {
        showNoneEnrolledToast()
    }

    override fun onCancel() {
        // no-op
    }

    override fun onFailed() {
        // no-op
    }
}

fun setupFingerprintAuth(
    context: Context,
    view: View,
    onVerifyFingerprintListener: ActionCallback,
    userClicked: Boolean,
) {
    val settings = SettingsHelper.INSTANCE.config
    settings.isLockFinger
    FingerprintUtils.isFingerprintAvailable()
    // Hides the fingerprint entry view and starts no reader when the setting is off or
    // FingerprintUtils reports no fingerprint support.
    if (!isFingerprintAvailable()) {
        view.isVisible = false
        return
    }
    view.isVisible = true

    // The context must be an Activity, or this cast throws ClassCastException.
    val activity = context as Activity
    ErrorReporter.Builder(activity)
        .setCallback(
            FingerprintAuthCallback(
                "startFingerprintAuth",
                onVerifyFingerprintListener,
                context,
                userClicked,
            ),
        )
        .start()
    if (context is LifecycleOwner) {
        context.lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // ON_STOP counts only while the activity is finishing, so plain backgrounding
                    // keeps the dialogs. The observer removes itself on the first matching event,
                    // so dismissal runs once.
                    if ((event == Lifecycle.Event.ON_STOP && activity.isFinishing) ||
                        event == Lifecycle.Event.ON_DESTROY
                    ) {
                        source.lifecycle.removeObserver(this)
                        dismissDialogs(activity)
                    }
                }
            },
        )
    }
}

fun dismissDialogs(activity: Activity) {
    dismissDialogFragments(activity)
}

/**
 * Both the user setting and FingerprintUtils must be true.
 */
fun isFingerprintAvailable(): Boolean {
    val settings = SettingsHelper.INSTANCE.config
    return settings.isLockFinger && FingerprintUtils.isFingerprintAvailable()
}

/**
 * Passes userClicked as false, so error and help callbacks show no toast.
 */
fun setupFingerprintAuthQuietly(context: Context, view: View, onVerifyFingerprintListener: ActionCallback) {
    setupFingerprintAuth(context, view, onVerifyFingerprintListener, userClicked = false)
}
