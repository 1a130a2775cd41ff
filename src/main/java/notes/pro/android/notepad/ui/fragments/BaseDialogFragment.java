/*
 * Base for dialogs that get their host FragmentActivity through the constructor. onCreate sets a
 * titleless Holo dialog theme and dismisses any instance recreated without an activity.
 * onCreateView sets the window animation and a transparent background, inflates getLayoutId(),
 * then calls initData before initView. onStart sizes the window from the host activity's display,
 * and subclasses supply the layout and the two hooks.
 */
package notes.pro.android.notepad.ui.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import qnet.note.app.R;

/**
 * Dialog基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    private FragmentActivity activity;

    public final FragmentActivity getHostActivity() {
        return this.activity;
    }

    /**
     * Used by the fragment manager to re-create a showing dialog (rotation, process restore). Such a
     * dialog has no host activity or callback from its caller, so onCreate closes it.
     */
    public BaseDialogFragment() {
        super();
    }

    public BaseDialogFragment(FragmentActivity activity) {

        super();
        this.activity = activity;
    }

    public void onCreate( Bundle savedInstanceState) {

        // setStyle must come before the dialog is created, so it runs ahead of super.onCreate.
        this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        super.onCreate(savedInstanceState);
        if (this.activity == null) {
            this.dismiss();
        }
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // Depends on activity being non-null, which the dismiss in onCreate is there to
            // guarantee.
            WindowManager wm = this.activity.getWindowManager();
            wm.getDefaultDisplay().getMetrics(dm);
            // On a display 1080 pixels wide, the width below is (int)(1080 × 0.85) = 918 pixels.
            Window window = dialog.getWindow();
            // 85% of the screen width, height wraps content
            window.setLayout((int)((double)dm.widthPixels * 0.85D), -2);
        }

    }

    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,  Bundle savedInstanceState) {


        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fa);
        dialog = this.getDialog();
        window = dialog.getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with no parent; the dialog window supplies the layout parameters.
        View view = inflater.inflate(this.getLayoutId(), (ViewGroup)null, false);
        // initData runs before initView, so subclasses can prepare state that initView then uses.
        this.initData(view);
        this.initView(view);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData(View view);
}
