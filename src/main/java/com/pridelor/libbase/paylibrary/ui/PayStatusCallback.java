/*
 * Handles each order status response in the polling loop of PayExecuteActivity, reading and
 * changing the activity's public fields. Status 1 reports event 103, records HAS_PAY and loads the
 * go-pay data, whose callback runs finishPaySuccess. Any other status, or no data, reports event
 * 108 and lets polling continue.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.ProgressDialog;

import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayDataLoader;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.callback.SimpleCallBack;

import qcom.zhouyou.http.exception.ApiException;

import qcom.common.util.DebugLog;
import com.pridelor.libbase.utils.ToastUtils2;

public class PayStatusCallback extends SimpleCallBack<PayStatusData> {

    public final String payType;

    public final PayExecuteActivity activity;

    public final PayExecuteActivity.VipInfo vipInfo;

    public PayStatusCallback(PayExecuteActivity activity, String payType, PayExecuteActivity.VipInfo vipInfo){
        this.activity = activity;
        this.payType = payType;
        this.vipInfo = vipInfo;
    }

    @Override
    public void onSuccess(PayStatusData model) {
        if (model != null) {
            QLog.debugWithTag(PayExecuteActivity.TAG, "getPayStatus---onSuccess---status=" + model.getStatus());
        } else {
            QLog.debugWithTag(PayExecuteActivity.TAG, "getPayStatus---onSuccess---data==null");
        }
        if (model != null && model.getStatus() == 1) {
            //成功
            String payChannel;
            // Channel codes are turned into names: 201 becomes wechat, 203 qrcode, and anything
            // else ali. The name, not the code, is what the listeners later receive as payType.
            if (payType.equals("201")) {
                activity.reportPayEventNoMessage("103", "201");
                payChannel = "wechat";
            } else if (payType.equals("203")) {
                activity.reportPayEventNoMessage("103", "203");
                payChannel = "qrcode";
            } else {
                activity.reportPayEventNoMessage("103", "202");
                payChannel = "ali";
            }
            // Written before the follow-up load, so a later open of the page sees the payment
            // through navigateToSuccessIfPaid.
            PayCache.getInstance().putString("HAS_PAY", "1");
            new PayDataLoader().loadGoPay(new PayGoCallback(this, payChannel));
        } else if (model != null) {
            String message = "PayStatusData:" + model.getStatus();
            activity.reportPayEvent("108", activity.payChannel, message);
            DebugLog.error("QNet---", String.valueOf(model.getStatus()));
        } else {
            activity.reportPayEvent("108", activity.payChannel, "PayStatusData==null");
            DebugLog.error("QNet---", "PayStatusData==null");
        }
    }

    @Override
    public void onError(ApiException e) {
        // A request error dismisses the dialog and shows an error toast but leaves polling
        // running, so the next run tries again and may show a new dialog.
        activity.dismissDialog(activity.progressDialog);
        ToastUtils2.showRes(activity, activity.getStringId("qnet_pay_error"));
        QLog.debugWithTag(PayExecuteActivity.TAG, "getPayStatus---onError---" + e.getMessage() + "--orderNo=" + PayCache.getInstance().getString("ORDER_NUM"));
    }

    /**
     * Runs in order: closes the QR dialog, stops polling, calls onPayDone, then the global PaySdk
     * listener, then the activity's own listener, then dismisses the progress dialog. The success
     * page opens and the activity finishes only when isCloseOnBack is false; otherwise the page
     * stays open.
     */
    public final void finishPaySuccess(String payType, PayExecuteActivity.VipInfo vipInfo,
                                       ProgressDialog progressDialog) {
        if (activity.qrcodeDialog != null) {
            activity.qrcodeDialog.dismissAllowingStateLoss();
        }
        activity.stopPayStatusPolling();
        activity.onPayDone(payType, vipInfo);
        PaySdk.PayResultListener listener = PaySdk.getInstance().getPayListener();
        if (listener != null) {
            listener.onPayResult(payType, vipInfo);
        }
        if (activity.payResultListener != null) {
            activity.payResultListener.onPayResult(payType, vipInfo);
        }
        activity.dismissDialog(progressDialog);
        // isResetPay为true走重新登录，不再走成功页面
        if (!PaySdk.getInstance().isCloseOnBack()) {
            QLog.debugWithTag(PayExecuteActivity.TAG, "getPayStatus---successPay---startActivity(PaySuccessActivity.class)");
            activity.startActivityTo(PaySuccessActivity.class);
            activity.finish();
        } else {
            QLog.debugWithTag(PayExecuteActivity.TAG, "getPayStatus---successPay---isResetPay=" + PaySdk.getInstance().isCloseOnBack());
        }
    }
}
