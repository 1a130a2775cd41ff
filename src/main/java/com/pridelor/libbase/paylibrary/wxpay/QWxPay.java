/*
 * Starts a WeChat payment from server-supplied order parameters and reports the outcome to one
 * listener. toWxPay stores the listener, validates the parameters, registers the app with the SDK,
 * checks the WeChat client, then sends a PayReq. The result arrives later through the static
 * onResp, which reaches the singleton. The listener is the shared state: the error path and onResp
 * both clear it before calling it, so each payment reports at most once. A second toWxPay before
 * the first result replaces the earlier listener.
 */
package com.pridelor.libbase.paylibrary.wxpay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务端下单返回的参数调起微信客户端，结果经 WXEntryActivity 回到 onResp。
 */
public class QWxPay {
    /** 未安装微信或版本过低 */
    public static final int NO_OR_LOW_WX = 1;
    /** 支付参数错误 */
    public static final int ERROR_PAY_PARAM = 2;
    /** 支付失败 */
    public static final int ERROR_PAY = 3;

    /**
     * Created lazily by getInstance; onResp reads it directly and does nothing if no instance
     * exists yet.
     */
    private static QWxPay instance;

    private final Context context;
    private IWXAPI wxApi;
    private WxPayListener listener;

    public interface WxPayListener {
        void onPaySuccess();

        void onPayError(int errorCode, String errorMsg);

        void onPayCancel(String message);
    }

    private QWxPay(Context context) {
        // Stores the application context, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized QWxPay getInstance(Context context) {
        if (instance == null) {
            instance = new QWxPay(context);
        }
        return instance;
    }

    public void toWxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp,
                        String sign, WxPayListener listener) {
        // Set before validation, so a parameter error still reaches this listener.
        this.listener = listener;
        // Any null or empty parameter ends the call with ERROR_PAY_PARAM before the SDK is
        // touched.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(partnerid) || TextUtils.isEmpty(prepayid)
                || TextUtils.isEmpty(noncestr) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(sign)) {
            notifyError(ERROR_PAY_PARAM, "支付参数错误");
            return;
        }
        // A fresh API object for each payment, created with this order's appid.
        wxApi = WXAPIFactory.createWXAPI(context, appid, true);
        wxApi.registerApp(appid);
        // A missing client, or a supported API level below the pay minimum, gives NO_OR_LOW_WX.
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            notifyError(NO_OR_LOW_WX, "未安装微信或微信版本过低");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        // Fixed package value that the WeChat pay request expects.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // false reports ERROR_PAY at once; true only means the request was handed over, and the
        // result comes through onResp.
        if (!wxApi.sendReq(req)) {
            notifyError(ERROR_PAY, "调起微信支付失败");
        }
    }

    /**
     * 微信回调的支付结果
     */
    public static void onResp(BaseResp resp) {
        // Called statically from the WeChat callback activity, so it reaches state through the
        // singleton field.
        QWxPay pay = instance;
        if (pay == null || pay.listener == null) {
            return;
        }
        WxPayListener l = pay.listener;
        // Cleared before dispatch, so a repeated response finds no listener and is dropped.
        pay.listener = null;
        // ERR_OK gives success, ERR_USER_CANCEL gives cancel with errStr, and any other code gives
        // ERROR_PAY with errStr.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            l.onPaySuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            l.onPayCancel(resp.errStr);
        } else {
            l.onPayError(ERROR_PAY, resp.errStr);
        }
    }

    /**
     * Same take-and-clear as onResp, so after an error here a later onResp finds no listener to
     * call.
     */
    private void notifyError(int code, String msg) {
        WxPayListener l = listener;
        listener = null;
        if (l != null) {
            l.onPayError(code, msg);
        }
    }
}
