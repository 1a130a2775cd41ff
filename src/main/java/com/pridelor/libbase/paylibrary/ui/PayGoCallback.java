/*
 * Finishes the success flow after PayStatusCallback has confirmed a payment and requested the
 * go-pay data. However that load ends, both callbacks run finishPaySuccess with the stored plan
 * and the activity's current progress dialog, so a failed load still completes the payment.
 */
package com.pridelor.libbase.paylibrary.ui;

import com.pridelor.libbase.paylibrary.PayDataLoader;
import com.pridelor.libbase.qlog.QLog;

/**
 * 支付完成回调
 */
public class PayGoCallback implements PayDataLoader.LoadCallback {
    public final String payType;
    public final PayStatusCallback statusCallback;

    public PayGoCallback(PayStatusCallback payStatusCallback, String payType) {
        this.statusCallback = payStatusCallback;
        this.payType = payType;
    }

    @Override
    public void onFailure() {
        statusCallback.finishPaySuccess(payType, statusCallback.vipInfo,
                statusCallback.activity.progressDialog);
        QLog.debugWithTag(PayExecuteActivity.TAG, "payGoPay---onNetError---payType=" + payType);
    }

    @Override
    public void onSuccess2() {
        statusCallback.finishPaySuccess(payType, statusCallback.vipInfo,
                statusCallback.activity.progressDialog);
        QLog.debugWithTag(PayExecuteActivity.TAG, "payGoPay---onNetSuccess---payType=" + payType);
    }
}
