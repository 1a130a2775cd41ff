package notes.pro.android.notepad.ui.activities.widget

import android.view.MotionEvent
import android.view.View

// Consumes every touch event so the view does not react to it.
internal object WidgetCustomizeTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returning true skips the view's own onTouchEvent, so clicks never fire.
        return true
    }
}
