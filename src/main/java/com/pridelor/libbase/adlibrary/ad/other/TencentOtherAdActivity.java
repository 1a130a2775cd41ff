/*
 * Ad page variant whose skip label counts down whole seconds; when the timer finishes it reports
 * close and dismiss and finishes itself. The close icon and the skip label are optional in the
 * layout: each one is wired only if it is found, and the timer exists only when the skip label
 * does. The page also shows download button text and app info taken from the OtherAdEntity. The
 * download button opens the app market, and tapping the app info opens a privacy page.
 */
package com.pridelor.libbase.adlibrary.ad.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.ad.other.entity.OtherAdEntity;
import com.pridelor.libbase.adlibrary.ad.other.privacy.OtherAdPrivacyActivity;

import com.pridelor.libbase.utils.MarketUtils;
import qcom.common.util.DebugLog;

/**
 * Variant with a text countdown on a skip button, an optional close icon and a privacy link.
 */
public class TencentOtherAdActivity extends BaseOtherAdActivity {
    public static void launch(Context context, String key, OtherAdEntity entity) {
        Intent intent = new Intent(context, TencentOtherAdActivity.class);
        intent.putExtra("otherAdEntity", entity); // Serializable
        intent.putExtra("showListenerKey", key);
        context.startActivity(intent);
    }

    public TextView skipButton;
    public CountDownTimer countDownTimer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyShow();
        OtherAdEntity otherAdEntity = (OtherAdEntity) getIntent().getSerializableExtra("otherAdEntity");
        int layoutResId = otherAdEntity.getLayoutResId();
        // Zero means the entity sets no custom layout; a custom layout must still contain tv_sure,
        // tv_app_info and iv_background, because they are used directly.
        if (layoutResId == 0) {
            layoutResId = R.layout.qad_tencent_other_ad_activity;
        }
        setContentView(layoutResId);
        // 关闭按钮
        ImageView iv_close = findViewById(R.id.iv_close);
        // A layout without the close icon leaves the skip label and the timer as the only ways
        // out.
        if (iv_close != null) {
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLog.log("用户点击关闭广告");
                    notifyClose();
                    notifyDismiss();
                    // The timer is cancelled here so that onFinish cannot close the page again.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    finish();
                }
            });
        }
        // 跳过（倒计时）按钮
        skipButton = findViewById(R.id.tv_count_down_close);
        if (skipButton != null) {
            // Tapping skip follows the same exit as the close icon: report close, then dismiss,
            // then stop the timer and finish.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLog.log("用户点击关闭广告");
                    notifyClose();
                    notifyDismiss();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    finish();
                }
            });
            // The label shows 5 before the first tick arrives.
            String countdownText = getResources().getString(R.string.qad_tencent_count_down_close, "5");
            skipButton.setText(countdownText);
            // The timer is created only when the skip label exists, so without that label the page
            // never closes on its own.
            countDownTimer = new CountDownTimer(5000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 3400 ms left gives 3, and anything under 1000 ms
                    // gives 0, which shows the plain skip text instead of a number.
                    long second = millisUntilFinished / 1000; // 还剩几秒
                    if(second == 0){
                        skipButton.setText("跳过");
                    }else{
                        String downTimerText = getResources().getString(R.string.qad_tencent_count_down_close, String.valueOf(second));
                        skipButton.setText(downTimerText);
                    }
                }
                @Override
                public void onFinish() {
                    // Unlike the tap handlers this path cancels nothing, because the timer has
                    // already finished.
                    skipButton.setText("跳过");
                    DebugLog.log("倒计时结束");
                    notifyClose();
                    notifyDismiss();
                    finish();
                }
            }.start();
        }
        // 下载按钮
        TextView tv_ensure_return = findViewById(R.id.tv_sure);
        tv_ensure_return.setText(otherAdEntity.getDownloadButtonText());
        tv_ensure_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.log("跳转应用市场下载app");
                String appPackage = otherAdEntity.getDownloadAppPackageName();
                MarketUtils.getInstance().openMarketSafely(TencentOtherAdActivity.this,appPackage,"");
            }
        });
        // 广告与隐私相关文案
        TextView tv_app_info = findViewById(R.id.tv_app_info);
        tv_app_info.setText(otherAdEntity.getAppInfo());
        tv_app_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.log("跳转广告隐私政策");
                String appPackage = otherAdEntity.getDownloadAppPackageName();
                // Only these three package names lead to a privacy page; for any other package the
                // tap just logs.
                if("com.xunmeng.pinduoduo".equals(appPackage)){
                    OtherAdPrivacyActivity.startPinduoduo(TencentOtherAdActivity.this);
                }else if("com.tencent.hunyuan.app.chat".equals(appPackage)){
                    OtherAdPrivacyActivity.startYuanbao(TencentOtherAdActivity.this);
                }else  if("com.smile.gifmaker".equals(appPackage)){
                    OtherAdPrivacyActivity.startKuaishou(TencentOtherAdActivity.this);
                }
            }
        });
        // 背景图
        ImageView iv_background = findViewById(R.id.iv_background);
        iv_background.setImageResource(otherAdEntity.getAdBackgroundResId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is already null when the layout has no skip label; otherwise this stops ticks
        // on a destroyed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null; // 清除引用
        }
    }
    /**
     * Back is ignored, so the page closes only through the close icon, the skip label or the
     * timer.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }
}
