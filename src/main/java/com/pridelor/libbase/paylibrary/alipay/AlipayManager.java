/*
 * Runs an Alipay payment off the main thread and turns the SDK's raw result map into a callback.
 * pay stores the callback in a shared field, then starts a worker thread that builds a PayTask on
 * the current activity and waits on payV2. The thread then posts the result map to a main-looper
 * handler. That handler wraps the map in PayResult and maps resultStatus to success, cancel or an
 * error code. The callback field belongs to the singleton, so a second pay before the first one
 * returns replaces the callback that the first result reaches.
 */
package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import qcom.common.util.DebugLog;

/**
 * 支付宝支付单例
 */
public class AlipayManager {

    public static AlipayManager instance;
    public Activity activity;
    /**
     * Each pay call sets this, and handleMessage reads it when a result arrives, so whichever
     * callback was set last receives that result.
     */
    public AlipayLauncher.PayCallback callback;

    //订单支付失败
    public static final int CODE_ORDER_FAILED = 1;
    //网络错误
    public static final int CODE_NETWORK_ERROR = 2;
    public static final int CODE_CHECK_FAILED = 3;
    //正在处理结果中
    public static final int CODE_PROCESSING = 4;
    //其他错误
    public static final int CODE_OTHER_ERROR = 6;
    //参数异常
    public static final int CODE_PARAM_ERROR = 7;

    /**
     * Bound to the main looper, so callbacks run on the UI thread even though payV2 returns on a
     * worker thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            Log.e("aliPay call ", payResult.toString());
            String resultStatus = payResult.getResultStatus();
            String result = payResult.getResult();
            // The result is logged first. With no callback registered, it is then dropped.
            if (callback == null) {
                return;
            }
            // Example: "6001" goes to onPayCancel with the result text. An unlisted status such as
            // "5000" goes to onPayError with CODE_OTHER_ERROR and the status itself as the
            // message. A missing status (null) also takes that last branch.
            if (TextUtils.equals(resultStatus, "9000")) {
                callback.onPaySuccess();
            } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                // “8000”代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "8000")) {
                    callback.onPayError(CODE_PROCESSING, "正在处理结果中");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    callback.onPayCancel(result);
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    callback.onPayError(CODE_NETWORK_ERROR, "网络连接出错");
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    callback.onPayError(CODE_ORDER_FAILED, "订单支付失败");
                } else {
                    callback.onPayError(CODE_OTHER_ERROR, resultStatus);
                }
            }
        }
    };

    public AlipayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first call creates the instance; every call makes the activity passed in the one
     * used for later payments.
     */
    public static AlipayManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AlipayManager.class) {
                if (instance == null) {
                    instance = new AlipayManager(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * 启动支付宝支付
     */
    public void pay(String orderInfo, AlipayLauncher.PayCallback callback) {
        this.callback = callback;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
				// Runs on the worker thread, so PayTask uses the activity field as it stands when
				// the thread runs, and a getInstance call in between can change it.
				DebugLog.log("alipay_version:"+alipay.getVersion());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The map travels in Message.obj, and handleMessage casts it back to Map<String,
                // String>, so only the payV2 result should be sent here.
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        // No reference to the thread is kept. The handler message is its only output.
        payThread.start();
    }

}
