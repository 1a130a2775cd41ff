/*
 * Fetches payment data over HTTP through EasyHttp and stores the results in PayCache. Each load
 * builds its own request and receives an asynchronous callback. The member info response becomes
 * the pay config, the goPay response fills the prices, VIP state and order number, and the banner
 * response fills the banner. loadPayConfig chains all three, while loadPayConfigOnly, loadGoPay
 * and loadBanner each fetch one. Callers learn the outcome through LoadCallback, whose onSuccess2
 * and onFailure mean different things in each method.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.EmptyData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayUserStatus;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;

import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.request.PostRequest;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;

import qcom.zhouyou.http.EasyHttp;

import java.util.ArrayList;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.common.util.DebugLog;

public class PayDataLoader {
    /**
     * Tag used for the order number log line in loadGoPayWithRetry.
     */
    private static final String TAG = "d";
    private LoadCallback listener;
    /**
     * onFailure has a default body, so onSuccess2 is the only abstract method and a lambda can
     * implement the interface, as PayEntryManager.showEntry does.
     */
    public interface LoadCallback {
        void onSuccess2();

        default void onFailure() {
        }
    }

    /**
     * Posts the error as a feedback entry with short timeouts and no retry. The outcome is only
     * logged and never returned. For code "E1" and message "boom", the content becomes
     * 支付错误：code:E1;message:boom.
     */
    public void reportPayError(String errorCode, String errorMsg) {

        String content = "支付错误：code:" + errorCode + ";message:" + errorMsg;
        PostRequest request = EasyHttp.post("feedback/save")
                .connectTimeout(100)
                .readTimeout(100)
                .writeTimeout(100)
                .retryCount(0)
                .addParam("content", content)
                .addParam("tel", "000000000");
        // The proxy's type arguments let the response be read as a QApiResult wrapper whose inner
        // data reaches the SimpleCallBack. The trailing braces create an anonymous subclass, so
        // those generic arguments stay readable at run time.
        request.execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
            @Override
            public void onSuccess(EmptyData data) {
                DebugLog.log("支付错误反馈成功");
            }

            @Override
            public void onError(ApiException e) {
                DebugLog.log("支付错误反馈失败");
                e.printStackTrace();
            }
        }) {
        });
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * Chains three requests: member info, then goPay, then banner. Each starts only after the
     * previous one succeeds. The listener gets onSuccess2 only when goPay returns non-null data,
     * and onFailure only when the member info request fails. A later failure leaves the caller
     * with no callback.
     */
    public void loadPayConfig(LoadCallback listener) {
        DebugLog.log("获取payConfig");
        GetRequest request = EasyHttp.get("app/member/info")
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .connectTimeout(3000L);
        request.execute(new CallBackProxy<QApiResult<PayConfigData>, PayConfigData>(new SimpleCallBack<PayConfigData>() {
            @Override
            public void onSuccess(PayConfigData data) {
                DebugLog.log("获取payConfig成功");
                DebugLog.log("payConfigData:" + data.toString());
                // Saving the config also persists its open flag, which the later steps in this
                // chain do not touch.
                PayCache.getInstance().savePayConfig(data);
                DebugLog.log("获取payGoPay");
                // The goPay request is built only inside the config success callback, which is
                // what makes the chain sequential.
                GetRequest request = EasyHttp.get("api/v1/goPay")
                        .readTimeout(3000L)
                        .writeTimeout(3000L)
                        .connectTimeout(3000L)
                        .addParam("productType", "1");
                request.execute(new CallBackProxy<QApiResult<GoPayData>, GoPayData>(new SimpleCallBack<GoPayData>() {
                    @Override
                    public void onSuccess(GoPayData data) {
                        DebugLog.log("获取payGoPay成功");
                        DebugLog.log("goPayData:" + new Gson().toJson(data));
                        // With null data nothing is cached and the listener is not told, yet the
                        // banner request below still runs.
                        if (data != null) {
                            PayCache.getInstance().saveGoPayData(data);
                            PayUserStatus user_status = data.getUserStatus();
                            if (user_status != null) {
                                // HAS_PAY becomes "1" for a VIP and "0" otherwise. PayEntryManager
                                // reads it to choose between the success page and the execute
                                // page.
                                PayCache.getInstance().putString(PayCache.HAS_PAY_KEY, user_status.isVip() ? PayCache.VALUE_TRUE : "0");
                            }
                            // Empty prices or names are skipped by putString, so earlier values
                            // for those keys stay.
                            if (data.getProduct() != null) {
                                PayCache.getInstance().putString(PayCache.ALI_PRICE_KEY, data.getProduct().getAliPrice());
                                PayCache.getInstance().putString(PayCache.WX_PRICE_KEY, data.getProduct().getWxPrice());
                                PayCache.getInstance().putString(PayCache.BUY_INFO_KEY, data.getProduct().getBuyInfo());
                                PayCache.getInstance().putString(PayCache.PAY_NAME_KEY, data.getProduct().getName());
                            }
                            // This listener is the method parameter, which hides the field set by
                            // setListener.
                            if (listener != null) {
                                listener.onSuccess2();
                            }
                        }
                        DebugLog.log("获取Banner");
                        GetRequest request2 = EasyHttp.get("vip/getBannerInfo")
                                .readTimeout(3000L)
                                .writeTimeout(3000L)
                                .connectTimeout(3000L)
                                .addParam("pos", "banner_04");
                        // Unlike loadBanner, this path caches the banner without checking its link
                        // or image.
                        request2.execute(new CallBackProxy<QApiResult<BannerData>, BannerData>(new SimpleCallBack<BannerData>() {
                            @Override
                            public void onSuccess(BannerData data) {
                                DebugLog.log("获取Banner成功");
                                DebugLog.log("bannerData:" + data.toString());
                                PayCache.getInstance().saveBanner(data);
                            }

                            @Override
                            public void onError(ApiException e) {
                                DebugLog.log("获取Banner失败");
                                e.printStackTrace();
                            }
                        }) {
                        });
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A goPay failure is only logged here: the banner is not requested and the
                        // listener is not called.
                        DebugLog.log("获取payGoPay失败");
                        e.printStackTrace();
                    }
                }) {
                });
            }

            @Override
            public void onError(ApiException e) {
                DebugLog.log("获取payConfig失败");
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        }) {
        });
    }

    /**
     * Stand-alone banner load with no callback, started by PayRefresher.
     */
    public void loadBanner() {
        DebugLog.log("获取Banner");
        GetRequest request2 = EasyHttp.get("vip/getBannerInfo")
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .connectTimeout(3000L)
                .addParam("pos", "banner_04");
        request2.execute(new CallBackProxy<QApiResult<BannerData>, BannerData>(new SimpleCallBack<BannerData>() {
            @Override
            public void onSuccess(BannerData data) {
                DebugLog.log("获取Banner成功");
                DebugLog.log("bannerData:" + data.toString());
                String adLink = data.adLink;
                String entryIcon = data.imageUrl;
                // A banner that lacks either its link or its image is not cached, so any earlier
                // banner stays.
                if (!TextUtils.isEmpty(adLink) && !TextUtils.isEmpty(entryIcon)) {
                    PayCache.getInstance().saveBanner(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                DebugLog.log("获取Banner失败");
                e.printStackTrace();
            }
        }) {
        });
    }

    /**
     * Fetches comments without touching the cache and forwards success or error to the caller's
     * callback, which may be null. No timeouts are set here, unlike the other requests.
     */
    public void loadUserComments(SimpleCallBack<ArrayList<UserCommentsData>> callback) {
        GetRequest request = EasyHttp.get("/vip/userComments");
        request.execute(new CallBackProxy<QApiResult<ArrayList<UserCommentsData>>, ArrayList<UserCommentsData>>(new SimpleCallBack<ArrayList<UserCommentsData>>() {
            @Override
            public void onSuccess(ArrayList<UserCommentsData> data) {
                QLog.debug("loadUserComments onSuccess : " + data.toString());
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                DebugLog.log("loadUserComments onError : " + e.getMessage());
                if (callback != null) {
                    callback.onError(e);
                }
                e.printStackTrace();
            }
        }) {
        });
    }
    /**
     * 只获取支付配置信息，不加载支付价格和商品
     * @param listener 加载回调
     */
    public void loadPayConfigOnly(LoadCallback listener) {
        // This reports failures through onFailure. The listener may be null.
        DebugLog.log("获取payConfig");
        GetRequest request = EasyHttp.get("app/member/info")
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .connectTimeout(3000L);
        request.execute(new CallBackProxy<QApiResult<PayConfigData>, PayConfigData>(new SimpleCallBack<PayConfigData>() {
            @Override
            public void onSuccess(PayConfigData data) {
                DebugLog.log("获取payConfig成功");
                DebugLog.log("payConfigData:" + data.toString());
                // Only the config is saved. goPay and the banner are not loaded, and onSuccess2
                // follows right after.
                PayCache.getInstance().savePayConfig(data);
                if (listener != null) {
                    listener.onSuccess2();
                }
            }

            @Override
            public void onError(ApiException e) {
                DebugLog.log("获取payConfig失败");
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        }) {
        });
    }

    /**
     * 加载支付产品和价格信息（带重试）
     *
     * @param listener 加载回调
     */
    public void loadGoPay(LoadCallback listener) {
        DebugLog.log("获取payGoPay");
        // A retry count of 2 allows up to three attempts in total.
        loadGoPayWithRetry(listener, 2); // 支持重试2次
    }

    /**
     * 带重试机制的加载 GoPay
     */
    private void loadGoPayWithRetry(LoadCallback listener, int retryCount) {
        // This is the same goPay request as in loadPayConfig, and each retry builds a fresh one.
        GetRequest request = EasyHttp.get("api/v1/goPay")
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .connectTimeout(3000L)
                .addParam("productType", "1");

        request.execute(new CallBackProxy<QApiResult<GoPayData>, GoPayData>(new SimpleCallBack<GoPayData>() {
            @Override
            public void onSuccess(GoPayData data) {
                DebugLog.log("获取payGoPay成功");
                DebugLog.log("goPayData:" + new Gson().toJson(data));

                if (data != null) {
                    PayCache.getInstance().saveGoPayData(data);
                    PayUserStatus userStatus = data.getUserStatus();
                    if (userStatus != null) {
                        PayCache.getInstance().putString(PayCache.HAS_PAY_KEY,
                                userStatus.isVip() ? PayCache.VALUE_TRUE : "0");
                        // 如果已是 VIP，使用返回的 orderNo，否则传空字符串
                        String orderNo = userStatus.isVip() ? userStatus.getOrderNo() : "";
                        // For a non-VIP the empty string is dropped by putString, so ORDER_NUM
                        // keeps whatever an earlier load stored.
                        PayCache.getInstance().putString(PayCache.ORDER_NUM_KEY, orderNo);
                        QLog.debugWithTag(TAG, "PAY_GO_PAY---orderNo=" + orderNo);
                    }
                    if (data.getProduct() != null) {
                        PayCache.getInstance().putString(PayCache.ALI_PRICE_KEY, data.getProduct().getAliPrice());
                        PayCache.getInstance().putString(PayCache.WX_PRICE_KEY, data.getProduct().getWxPrice());
                        PayCache.getInstance().putString(PayCache.BUY_INFO_KEY, data.getProduct().getBuyInfo());
                        PayCache.getInstance().putString(PayCache.PAY_NAME_KEY, data.getProduct().getName());
                    }
                }
                // onSuccess2 fires whenever the request succeeds, even when data is null and
                // nothing was cached.
                if (listener != null) {
                    listener.onSuccess2();
                }
            }

            @Override
            public void onError(ApiException e) {
                DebugLog.log("获取payGoPay失败 : code :" + e.getCode() + " msg:" + e.getMessage());
                e.printStackTrace();
                // Codes 601 and 602 skip the remaining retries. With retryCount 2, a first failure
                // retries with 1, a second failure retries with 0, and a third failure reaches
                // onFailure. So onFailure fires once, either after the last attempt or on 601 or
                // 602.
                if (retryCount > 0 && e.getCode() != 601 && e.getCode() != 602){
                    loadGoPayWithRetry(listener, retryCount - 1);
                }else{
                    if (listener != null) {
                        listener.onFailure();
                    }
                }

            }
        }) {
        });


    }

    /**
     * 加载支付配置（静默，不回调 listener）
     */
    public void loadPayConfigQuietly() {
        // With a null listener both branches skip their callbacks, but the cache is still updated.
        loadPayConfigOnly(null);
    }

    /**
     * 加载支付产品（静默，不回调 listener）
     */
    public void loadGoPayQuietly() {
        // Keeps the retries and cache updates of loadGoPay, with no one told of the result.
        loadGoPay(null);
    }
}
