/*
 * Inflates the two-button layout, fills its four texts, wraps it in a CustomDialog with the
 * STYLE_PADDING_32 style and shows it in the activity. It returns the dialog so that callers can
 * dismiss it themselves.
 */
package dialoghelper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.CustomDialog;

/**
 * Two-button message dialog (title, description, confirm and cancel) on the app's CustomDialog.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Either button closes the dialog after its listener ran.
     */
    public static CustomDialog showCustomDialog(Activity activity, boolean dark, String title, String desc,
                                                String confirmText, String cancelText,
                                                View.OnClickListener confirmListener,
                                                CustomDialog.OnDialogClickListener cancelListener) {
        // A finishing or destroyed activity gets no dialog and the caller gets null, so callers
        // must check the result.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        // The view is inflated without a parent, so the layout parameters of the XML root element
        // are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_helper_custom, null, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_desc)).setText(desc);
        TextView confirm = view.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = view.findViewById(R.id.tv_dialog_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        // The dialog is built before the click listeners are set, so that both lambdas can capture
        // it for dismissing.
        final CustomDialog dialog = new CustomDialog.Builder(activity)
                .setDark(dark)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setCustomView(view)
                .build();
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dialog.dismissAllowingStateLoss();
        });
        // The cancel listener receives the dialog, while the confirm listener receives the clicked
        // view. Either way, the dialog is dismissed only after the listener returns.
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(dialog);
            }
            dialog.dismissAllowingStateLoss();
        });
        dialog.showInActivity();
        return dialog;
    }
}
