/*
 * Static shortcuts that start background reloads of PayCache. refreshAll starts the config, goPay
 * and banner loads at once through separate PayDataLoader instances. They therefore run side by
 * side rather than in the chained order of loadPayConfig, and refreshAll returns before any of
 * them finishes.
 */
package com.pridelor.libbase.paylibrary;

/**
 * 网络数据刷新封装类
 * 统一处理各种数据的刷新逻辑
 */
public class PayRefresher {

    /**
     * 加载完成回调
     */
    public interface RefreshCallback {
        void onRefreshed();
    }

    // ========== 组合刷新 ==========

    /**
     * 全部刷新（支付配置 + GoPay + Banner）
     */
    public static void refreshAll(RefreshCallback callback) {
        refreshPayConfig();
        refreshGoPay();
        refreshBanner();
    }

    // ========== 支付配置 ==========

    /**
     * 仅刷新支付配置（不回调）
     */
    public static void refreshPayConfig() {
        new PayDataLoader().loadPayConfigQuietly();
    }

    // ========== 支付产品 ==========

    /**
     * 仅刷新支付产品（不回调）
     */
    public static void refreshGoPay() {
        new PayDataLoader().loadGoPayQuietly();
    }

    // ========== Banner ==========

    /**
     * 刷新 Banner
     */
    public static void refreshBanner() {
        new PayDataLoader().loadBanner();
    }
}
