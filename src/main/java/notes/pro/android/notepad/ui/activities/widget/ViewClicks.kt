package notes.pro.android.notepad.ui.activities.widget

import android.view.View

/** Runs the action when the view is clicked. */
fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener { view -> action(view) }
}
