/*
 * Drives the payment entry in the host UI. When payment is open it places a banner image in a
 * container, and on a tap it opens either the payment page or the success page. Every decision
 * reads PayCache, meaning the persisted open flag and the HAS_PAY string, so the cache must be
 * filled by PayDataLoader first. When it is not, showEntry runs the config chain itself, and
 * onEntryClick or launchPayPage show a network error toast and start a reload.
 */
package com.pridelor.libbase.paylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.util.DebugLog;
import qcom.common.util.ResourceUtils;
import com.pridelor.libbase.utils.ToastUtils2;

public class PayEntryManager {

    public void showEntry(ViewGroup container) {
        PayConfigData config = PayCache.getInstance().getPayConfig();
        String hasPay = PayCache.getInstance().getString(PayCache.HAS_PAY_KEY);
        // Both the config and HAS_PAY must be present. Since HAS_PAY is set only after goPay
        // succeeds, a cached config alone still triggers the full load. The lambda runs only when
        // goPay returns data, so on any failure no banner is added.
        if (config != null && !android.text.TextUtils.isEmpty(hasPay)) {
            addBannerView(container);
        } else {
            // 无缓存时：加载配置后添加 Banner
            new PayDataLoader().loadPayConfig(() -> addBannerView(container));
        }
    }

    public boolean hasPaid() {
        String hasPay = PayCache.getInstance().getString(PayCache.HAS_PAY_KEY);
        // Only the value "1" counts as paid; "0" or a missing value gives false.
        if (!TextUtils.isEmpty(hasPay)) {
            return hasPay.equals(PayCache.VALUE_TRUE);
        }
        return false;
    }

    /**
     * 是否强制支付（用户必须支付）
     */
    public boolean isMustPay() {
        boolean mustPay = PayCache.getInstance().isMustPay();
        QLog.debug("mustPay:" + mustPay);
        return mustPay;
    }

    /**
     * When payment is closed, this shows the error toast and reloads only the config, with a
     * callback that does nothing. The user has to tap again once the flag is open.
     */
    public void onEntryClick(Context context) {
        if (isPayOpen()) {
            launchPayPage(context);
        } else {
            if (context != null) {
                ToastUtils2.show(context, context.getString(R.string.qnet_text_ad_net_error));
                PayDataLoader payDataLoader = new PayDataLoader();
                payDataLoader.loadPayConfigOnly(new PayDataLoader.LoadCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess2() {
                    
                    }
                });
            }
        }
    }

    private void launchPayPage(Context context) {
        String hasPay = PayCache.getInstance().getString(PayCache.HAS_PAY_KEY);
        // The open flag is checked again, and HAS_PAY is required to choose a page. Without it, a
        // full refresh is started instead.
        if (!isPayOpen() || TextUtils.isEmpty(hasPay)) {
            if (context != null) {
                ToastUtils2.show(context, context.getString(R.string.qnet_text_ad_net_error));
                PayRefresher.refreshAll(null);
            }
            return;
        }
        Intent intent;
        if (hasPay.equals(PayCache.VALUE_TRUE)) {
            intent = new Intent(context, PaySuccessActivity.class);
        } else {
            intent = new Intent(context, PayExecuteActivity.class);
        }
        // NEW_TASK lets startActivity work when context is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void addBannerView(ViewGroup container) {
        if (container == null) return;
        // This reads the persisted flag, so a value saved in a previous run decides whether the
        // banner shows.
        boolean isOpen = PayCache.getInstance().isOpen();
        DebugLog.log("pay isOpen:" + isOpen);
        if (!isOpen) return;
        PayConfigData config = PayCache.getInstance().getPayConfig();
        // The container is made visible before the context checks, so it can stay visible but
        // empty when the activity is gone.
        container.setVisibility(View.VISIBLE);
        Context context = container.getContext();
        if (context == null) return;
        // Returns without inflating when the activity is destroyed, since Glide rejects loads for
        // a destroyed activity.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        // The layout is looked up by name, and its root must be an ImageView because of the cast
        // below.
        int layoutResId = ResourceUtils.getLayoutId(context, "qnet_layout_banner");
        View view = LayoutInflater.from(context).inflate(layoutResId, container, false);
        ImageView imageView = (ImageView) view;
        // Each call adds one more ImageView to the container, and nothing added earlier is
        // removed.
        container.addView(imageView);
        imageView.setOnClickListener(this::onBannerClick);
        String entryIcon = config.getEntryIcon();
        DebugLog.log("entryIconPath:" + entryIcon);
        // The same drawable serves as both placeholder and error image, so a failed or empty icon
        // URL still shows it.
        int placeholderResId = ResourceUtils.getDrawableId(context, "qnet_pay_vip");
        Glide.with(imageView)
                .load(entryIcon)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }

    // ========== 私有方法 ==========

    private void onBannerClick(View v) {
        onEntryClick(v.getContext());
    }
    public void showBanner(ViewGroup container) {
        if (container == null) return;
        showEntry(container);
    }

    public boolean isPayOpen() {
        return PayCache.getInstance().isOpen();
    }
    public boolean isVip() {
        return PayCache.getInstance().isVip();
    }
    /**
     * 加载支付产品信息，结果不做处理
     */
    public void loadGoPay() {
        // The callback ignores the result, so the only effect is the cache update and the retries
        // inside loadGoPay.
        new PayDataLoader().loadGoPay(new PayDataLoader.LoadCallback() {
            @Override
            public void onSuccess2() {
            }
        });
    }
}
