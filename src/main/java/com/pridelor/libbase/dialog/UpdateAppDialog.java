/*
 * Shows an update prompt with scrollable release text and a button that opens the store through
 * MarketUtils. showIfNewer opens it only when the store version is newer and no prompt is already
 * attached. Its arguments omit the focus flag, so that prompt is forced: it has no close icon, and
 * neither Back nor outside taps dismiss it. When a close icon is shown and tapped, the host
 * BaseActivity's view model is told the prompt was closed.
 */
package com.pridelor.libbase.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;

import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.utils.MarketUtils;
import com.pridelor.libbase.utils.PackageUtils;

public class UpdateAppDialog extends BaseDialogFragment {

    public static final String UPDATE_CONTENT_ARG = "arguments_update_content";
    public static final String UPDATE_FOCUS_ARG = "arguments_update_focus";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_app;
    }

    private void onCloseClick(View view) {
        // Dismisses first, then notifies the view model; the cast requires the host to be a
        // BaseActivity.
        dismissAllowingStateLoss();
        ((BaseActivity)requireActivity()).getBaseViewModel().onUpdateClosed();
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        String content = getStringArgument(UPDATE_CONTENT_ARG);
        // A missing focus flag counts as true, which hides the close icon.
        boolean focus = getBooleanArgument(UPDATE_FOCUS_ARG, true);
        TextView contentTextView = rootView.findViewById(R.id.tv_update_content);
        ImageView close = rootView.findViewById(R.id.iv_close);
        if (close != null) {
            // The close icon is visible only for a non-forced update; layouts without iv_close
            // skip this step.
            close.setVisibility(!focus ? View.VISIBLE : View.GONE);
            close.setOnClickListener(this::onCloseClick);
        }
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTextView.setText(content);
        rootView.findViewById(R.id.tv_update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store without dismissing, so the prompt is still there after the user
                // returns.
                MarketUtils.getInstance().rateApp(requireActivity());
            }
        });
        if (getDialog() != null) {
            // Outside taps and Back never close the dialog; see isBackKey.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        }
    }

    /**
     * Returns true for Back on key down and key up, consuming it; other keys pass through.
     */
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static UpdateAppDialog newInstance() {
        return new UpdateAppDialog();
    }

    /**
     * Shows the prompt over the screen when the store's version, remembered by the update check, is newer than the
     * installed one; once per screen.
     */
    public static void showIfNewer(Activity activity) {
        // With a release version of 42 and an installed version of 42, this returns early; only 43
        // or higher against 42 goes on.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()
                || VersionCheckManager.getReleaseVersionCode() <= PackageUtils.getOwnVersionCode(activity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // show() after the state is saved would throw, and the tag lookup keeps one prompt per
        // FragmentManager; the tag must match the one passed to show below.
        if (fm.isStateSaved() || fm.findFragmentByTag("UpdateAppDialog") != null) {
            return;
        }
        UpdateAppDialog dialog = newInstance();
        Bundle args = new Bundle();
        args.putString(UPDATE_CONTENT_ARG, activity.getString(R.string.lib_core_update_content));
        dialog.setArguments(args);
        dialog.show(fm, "UpdateAppDialog");
    }

    @Override
    public String getPageName() {
        return "强制更新弹窗";
    }
}
