/*
 * Dismisses the held dialog on any click; with a null dialog, clicks do nothing.
 */
package notes.pro.android.notepad.ui.activities

import android.app.Dialog
import android.view.View

internal class DismissDialogClickListener(
        private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog?.dismiss()
    }
}
