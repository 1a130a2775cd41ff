/*
 * Entry point for Alipay payments. A shared launcher holds the current activity and checks that
 * order data is present before handing the data and callback to AlipayManager, which runs the
 * payment and reports back through PayCallback. A null order string yields a parameter error, and
 * a null callback means no payment is started.
 */
package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;

public class AlipayLauncher {
    public Activity activity;
    public static AlipayLauncher instance;

    public AlipayLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every call makes the activity passed in the one used for later payments, as in
     * AlipayManager.getInstance.
     */
    public static AlipayLauncher getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AlipayLauncher.class) {
                if (instance == null) {
                    instance = new AlipayLauncher(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Non-null data with a null callback does nothing at all, so no payment runs and nothing is
     * reported.
     */
    public void pay(String data, PayCallback callback) {
        if (data != null) {
            if (callback != null) {
                AlipayManager.getInstance(activity).pay(data, callback);
            }
        } else {
            if (callback != null) {
                callback.onPayError(AlipayManager.CODE_PARAM_ERROR, "参数异常");
            }
        }

    }

    /**
     * AlipayManager calls exactly one of these for each finished payment, and always on the main
     * thread.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onPayCancel(String desc);

        void onPayError(int errCode, String errMsg);
    }

}
