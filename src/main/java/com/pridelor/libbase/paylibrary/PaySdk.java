/*
 * Holds the process-wide payment setup. A lazily created singleton starts networking, triggers the
 * first data load, and stores settings and listeners for other code to read. initSdk must run
 * before any payment data is available: it initializes NetworkManager and then starts refreshAll,
 * which returns at once while PayCache fills asynchronously. The remaining members are plain
 * fields with getters and setters. Each listener slot holds one listener, so setting a new one
 * replaces the old one, and passing null clears it.
 */
package com.pridelor.libbase.paylibrary;

import android.content.Context;

import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import qcom.common.network.NetworkManager;

import qcom.common.web.X5WebView;

import qcom.common.util.DebugLog;

/**
 * 支付 SDK 入口
 * 负责初始化网络及全局配置。
 */
public class PaySdk {

    // ========================= 静态单例 =========================

    /**
     * 静态内部类持有单例，类加载时不会立即初始化 INSTANCE
     */
    private static class SdkHolder {
        private static final PaySdk INSTANCE = new PaySdk();

        static PaySdk get() {
            return INSTANCE;
        }
    }

    /**
     * 获取 PaySdk 全局单例
     */
    public static PaySdk getInstance() {
        return SdkHolder.get();
    }

    // ========================= 业务状态 =========================

    public interface StateListener {
        void onStateChanged();
    }

    public interface PayResultListener {
        /**
         * onCancel has an empty default, so implementers need to supply only onPayResult.
         */
        void onPayResult(String needBackType, PayExecuteActivity.VipInfo payResult);
        default void onCancel() {}
    }

    public interface CloseListener {
        void onClose();
    }

    // ========================= 配置项 =========================

    private boolean enabled;
    /**
     * closeOnBack, like enabled above, starts false until its setter is called.
     */
    private boolean closeOnBack;
    /**
     * The banner resource fields hold R.array ids. They default to this library's arrays until the
     * setters below replace them.
     */
    private int bannerIconsRes = R.array.qnet_banner_icons;
    private int bannerTitleRes = R.array.qnet_banner_title;
    private X5WebView webView;
    private X5WebView secondaryWebView;
    private StateListener stateListener;
    private CloseListener closeListener;
    private PayResultListener payListener;
    // ========================= 初始化方法 =========================
    private PaySdk() {
    }
    /**
     * 初始化 SDK
     *
     * @param app Application 上下文
     */
    public void init(Context app) {
        // Same as initSdk with an empty energy value.
        initSdk(app, "");
    }

    /**
     * 初始化 SDK
     *
     * @param app Application 上下文
     */
    public void initSdk(Context app, String energy) {
        long time = System.currentTimeMillis();
        DebugLog.log("支付sdk时间初始化开始，时间为："+time);
        NetworkManager networkManager = NetworkManager.getInstance();
        // Networking is initialized before refreshAll; swapping the two would start the loads
        // before this setup.
        networkManager.init(app,"",energy);

        // Returns once the three requests have started, so the timing logged below covers setup
        // and request start, not the responses.
        PayRefresher.refreshAll(null);
        long time1 = System.currentTimeMillis();
        DebugLog.log("支付sdk时间初始化结束，时间为："+time1);
        // Integer division truncates, so 1500 ms logs as 1s and anything under a second logs as
        // 0s.
        DebugLog.log("支付sdk时间初始化时间为："+(time1-time)/1000+"s");

    }

    // ========================= Getter / Setter =========================

    /**
     * 设置 WebView 实例
     *
     * @param webView X5WebView 实例
     */
    public void setWebView(X5WebView webView) {
        this.webView = webView;
    }

    public X5WebView getWebView() {
        return webView;
    }

    /**
     * 设置二级 WebView 实例
     *
     */
    public void setSecondaryWebView(X5WebView webView) {
        this.secondaryWebView = webView;
    }

    public X5WebView getSecondaryWebView() {
        return secondaryWebView;
    }
    /**
     * 设置是否启用支付功能
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

public void setStateListener(StateListener stateListener) {
    this.stateListener = stateListener;
}

    /**
     * 设置支付结果回调监听
     *
     * @param listener 支付结果监听器，传入 null 则取消监听
     */
    public void setPayListener(PayResultListener listener) {
        this.payListener = listener;
    }
    public PayResultListener getPayListener() {
        return payListener;
    }

    /**
     * 设置关闭监听
     *
     * @param closeListener 关闭监听器，传入 null 则取消监听
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }
    public CloseListener getCloseListener() {
        return closeListener;
    }

    public StateListener getStateListener() {
        return stateListener;
    }

    public int getBannerIconsRes() {
        return bannerIconsRes;
    }

    /**
     * 设置 Banner 图标资源数组（R.array 类型）
     */
    public void setBannerIconsRes(int bannerIconsRes) {
        this.bannerIconsRes = bannerIconsRes;
    }

    public int getBannerTitleRes() {
        return bannerTitleRes;
    }

    /**
     * 设置 Banner 标题资源数组（R.array 类型）
     */
    public void setBannerTitleRes(int bannerTitleRes) {
        this.bannerTitleRes = bannerTitleRes;
    }

    public boolean isCloseOnBack() {
        return closeOnBack;
    }

    public void setCloseOnBack(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
    }

}
