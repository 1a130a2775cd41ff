/*
 * Shows a dialog where the user picks a reminder hour and minute, and hands the choice back
 * through a callback. A private Calendar starts at the current time plus one minute and is used to
 * preset the TimePicker. A listener on the picker writes every change back into that Calendar.
 * Confirm reads the hour and minute from the Calendar, passes them to the callback and dismisses
 * the dialog; cancel and close only dismiss. Setup also picks a close icon from the theme state
 * and hides the picker's mode toggle button through reflection.
 */
package notes.pro.android.notepad.ui.fragments

import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import notes.pro.android.notepad.App
import notes.pro.android.notepad.utils.ThemeUtils
import qnet.note.app.R
import qnet.note.app.R.id as ViewIds

/**
 * Both arguments may be null; with a null callback, confirm just dismisses the dialog and delivers
 * nothing.
 */
class DialogReminderTimeClockFragment(context : FragmentActivity?, private val timeCallback: TimeSetCallback?) : BaseDialogFragment(context) {

    /**
     * Android uses the no-argument constructor when it recreates a fragment, so a recreated dialog
     * has no callback and confirm delivers no time.
     */
    constructor() : this(null, null)

    /**
     * Captures the current date and time when the fragment is created; only its hour and minute
     * are ever read.
     */
    private val calendar = Calendar.getInstance()

    interface TimeSetCallback {
        fun onTimeSet(hourOfDay: Int, minute: Int)
    }

    override fun getLayoutId(): Int {
        return R.layout.dn
    }


    override fun initView(view: View) {
        view.findViewById<TextView>(ViewIds.cancelView).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(ViewIds.confirmView).setOnClickListener {
            // Reads the Calendar at click time, so it reports the last picker change, or the
            // preset now-plus-one-minute if the picker was never touched; the date part is
            // ignored.
            timeCallback?.onTimeSet(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
            dismiss()
        }
        // The close icon behaves exactly like cancel.
        view.findViewById<ImageView>(ViewIds.closeView).setOnClickListener {
            dismiss()
        }
    }

    override fun initData(view: View) {
        // The hour and minute setters exist from API 23; older versions only have currentHour and
        // currentMinute.
        // Keeps the calendar in step with the preselected picker value, so confirming without
        // touching the picker returns now plus one minute. Calendar is lenient, so 10:59 rolls
        // over to 11:00.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.findViewById<TimePicker>(ViewIds.timerPicker).hour = calendar.get(Calendar.HOUR_OF_DAY)
            view.findViewById<TimePicker>(ViewIds.timerPicker).minute = calendar.get(Calendar.MINUTE)
        } else {
            view.findViewById<TimePicker>(ViewIds.timerPicker).currentHour = calendar.get(Calendar.HOUR_OF_DAY)
            view.findViewById<TimePicker>(ViewIds.timerPicker).currentMinute = calendar.get(Calendar.MINUTE)
        }
        // Keeps the Calendar in step with every picker change; the lambda's view parameter shadows
        // the outer view.
        view.findViewById<TimePicker>(ViewIds.timerPicker).setOnTimeChangedListener { view, hourOfDay, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
        }

        // Theme mode 1 always uses jm; mode 2 uses jm only with theme style 33
        @DrawableRes
        val closeIcon: Int = if (App.userConfig.getThemeState() == 1) {
            R.drawable.jm
        } else {
            if (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                R.drawable.jm
            } else {
                R.drawable.jl
            }
        }
        // The icon is applied as a background, not as the image source.
        view.findViewById<ImageView>(ViewIds.closeView).setBackgroundResource(closeIcon)

        // Hides the keyboard/clock mode toggle of the platform clock delegate via reflection
        try {
            var TimePickerClass = view.findViewById<TimePicker>(ViewIds.timerPicker).javaClass
            // Class.forName returns a class or throws, and the catch below handles the throw, so
            // the ?. calls that follow never meet null here.
            val radialTimePickerClass: Class<*>? = Class.forName("android.widget.TimePickerClockDelegate")
            // Looked up on the picker's runtime class; getDeclaredField throws
            // NoSuchFieldException if that class does not itself declare the field.
            var mDelegate = TimePickerClass.getDeclaredField("mDelegate")
            var mRadialTimePickerModeButton = radialTimePickerClass?.getDeclaredField("mRadialTimePickerModeButton")


            var mRadialTimePickerHeader = radialTimePickerClass?.getDeclaredField("mRadialTimePickerHeader")
            var mSeparatorView = radialTimePickerClass?.getDeclaredField("mSeparatorView")
            var mHourView = radialTimePickerClass?.getDeclaredField("mHourView")
            var mMinuteView = radialTimePickerClass?.getDeclaredField("mMinuteView")
            var mAmLabel = radialTimePickerClass?.getDeclaredField("mAmLabel")
            var mPmLabel = radialTimePickerClass?.getDeclaredField("mPmLabel")

            mDelegate.isAccessible = true

            mRadialTimePickerModeButton?.isAccessible = true
            mRadialTimePickerHeader?.isAccessible = true
            mSeparatorView?.isAccessible = true
            mHourView?.isAccessible = true
            mMinuteView?.isAccessible = true
            mAmLabel?.isAccessible = true
            mPmLabel?.isAccessible = true

            // Each field is read from the picker's current delegate object; if that object is not
            // a TimePickerClockDelegate, get throws IllegalArgumentException, which the catch
            // handles.
            var modeButton = mRadialTimePickerModeButton?.get(mDelegate.get(view.findViewById<TimePicker>(ViewIds.timerPicker))) as ImageButton
            var header = mRadialTimePickerHeader?.get(mDelegate.get(view.findViewById<TimePicker>(ViewIds.timerPicker))) as View
            var separatorView = mSeparatorView?.get(mDelegate.get(view.findViewById<TimePicker>(ViewIds.timerPicker))) as TextView
            var hourView = mHourView?.get(mDelegate.get(view.findViewById<TimePicker>(ViewIds.timerPicker))) as TextView
            var minuteView = mMinuteView?.get(mDelegate.get(view.findViewById<TimePicker>(ViewIds.timerPicker))) as TextView
            var amLabel = mAmLabel?.get(mDelegate.get(view.findViewById<TimePicker>(ViewIds.timerPicker))) as RadioButton
            var pmLabel = mPmLabel?.get(mDelegate.get(view.findViewById<TimePicker>(ViewIds.timerPicker))) as RadioButton
            // GONE also removes the button's space from the layout.
            modeButton.visibility = View.GONE

        } catch (e: Exception) {
            // Any reflection failure leaves the picker unchanged, and the dialog still works
            // normally.
            e.printStackTrace()
        }

    }
}
