/*
 * Wraps caller content in a shared dialog frame. The Builder stores the context, content view and
 * action listener on one dialog, and onCreate, which runs on first show, sizes the window,
 * installs listeners and inserts the content view into the frame. The action listener hears both
 * the close button click and every dismissal.
 */
package notes.pro.android.notepad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class CustomDialog extends Dialog {
    private Context context;
    private View contentView;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private DialogActionListener actionListener = null;
    private ShowListener showListener = null;

    private boolean showCloseButton;

    /**
     * Defaults that onCreate later applies through setCancelable and setCanceledOnTouchOutside.
     */
    public CustomDialog(Context context) {
        super(context);

        this.cancelable = true;
        this.canceledOnTouchOutside = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Kept so the anonymous listeners below can pass the dialog itself to the callbacks.
        CustomDialog dialog = this;

        setContentView(R.layout.cx);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // In phone portrait the width is the screen width minus a margin dimension; tablets and
        // landscape use a fixed 350 dp instead.
        wl.width = ScreenUtils.getScreenWidth(context) - (int) App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mw);

        if (ScreenUtils.isTablet(context) || ScreenUtils.isLandscape(context)) {
            wl.width = ScreenUtils.dpToPx(350);
        }
        getWindow().setAttributes(wl);

        getWindow().setDimAmount(0.7f);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        View dialogCloseButton = this.findViewById(R.id.a_p);
        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button does not dismiss the dialog itself; it only reports the click,
                // so the listener decides whether to dismiss.
                if (actionListener != null) {
                    actionListener.onClick2(dialog);
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (actionListener != null) {
                    actionListener.onDismiss2();
                }
            }
        });

        // The show listener is attached only if set before onCreate; the inner null check keeps
        // the callback harmless if it is cleared later.
        if (showListener != null) {
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (showListener != null) {
                        showListener.onShow2(dialog);
                    }
                }
            });
        }

        // contentView must be set through the Builder before the dialog is first shown and must
        // not already have a parent, since addView rejects a view that has one.
        dialogCloseButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        ((ViewGroup) this.findViewById(R.id.kr)).addView(contentView);
    }

    public interface DialogActionListener {
        void onDismiss2();
        void onClick2(CustomDialog dialog);
    }

    public interface ShowListener {
        void onShow2(CustomDialog dialog);
    }

    /**
     * Sets fields directly on one dialog instance, so create returns that same instance each time
     * it is called.
     */
    public static class Builder {
        private CustomDialog dialog;
        public Builder(Context context) {
            dialog = new CustomDialog(context);
            dialog.context = context;
        }

        public Builder setContentView2(View contentView) {
            dialog.contentView = contentView;
            return this;
        }

        public Builder setActionListener(DialogActionListener actionListener) {
            dialog.actionListener = actionListener;
            return this;
        }

        public CustomDialog create() {
            return dialog;
        }
    }
}
