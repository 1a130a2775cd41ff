/*
 * Shows a dialog offering to save by watching a video. Tapping the ll_ad view records the confirm,
 * calls the save listener and dismisses the dialog. Every dismissal, confirmed or not, reports a
 * ct_save_dlg_cncl event whose type is sure or cancel, provided the custom_event_enable resource
 * is true.
 */
package com.pridelor.libbase.appbase.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;

public class CommonSaveDialog extends BaseDialogFragment {

    public static final String TAG = CommonSaveDialog.class.getSimpleName();
    public OnSaveListener listener;


    public interface OnSaveListener {
        void onSave();
    }

    /**
     * Set only by the confirm click and read in reportDismissEvent to choose the event type; it
     * stays false for any other dismissal.
     */
    public boolean clickedSure = false;

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public String getPageName() {
        return "看视频免费保存弹框";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_save;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onConfirmClick(View view) {
        clickedSure = true;
        if (listener != null) {
            listener.onSave();
        }
        // dismissAllowingStateLoss does not throw if the state is already saved; the resulting
        // onDismiss reports the event with type sure.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewReady(View v, Bundle savedInstanceState) {
        (v.findViewById(R.id.ll_ad)).setOnClickListener(this::onConfirmClick);
    }

    public final void reportDismissEvent() {
        Context activity = getActivity();
        // A dialog no longer attached to an activity has no context and reports nothing.
        if (activity == null) {
            return;
        }
        // A boolean resource switches reporting, so each build can turn it off without code
        // changes.
        boolean customEventEnable = activity.getResources().getBoolean(R.bool.custom_event_enable);
        if (!customEventEnable) {
            return;
        }
        String type = clickedSure ? "sure" : "cancel";
        QLog.debugWithTag("appCustomEvent", "ct_save_dlg_cncl : " + type);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        DataSdk.reportEventWithParams(activity, "ct_save_dlg_cncl", params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        reportDismissEvent();
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }
}
