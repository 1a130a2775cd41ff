/*
 * Requests app configuration from the relative path "/app/config" through EasyHttp, with one retry
 * and 500 write, connect and read timeouts, passing the result to the caller's callback.
 */
package com.pridelor.libbase.http;

import android.content.Context;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;

public class CommonApiService {

    //获取APP配置
    public static void getAppConfig(Context context, CallBackProxy callback) {
        EasyHttp.get("/app/config")
                .retryCount(1)
                .writeTimeOut(500L)
                .connectTimeout(500L)
                .readTimeOut(500L)
                .execute(callback);
    }
}
