/*
 * Ad page with a fixed layout that shows the entity's background image, drains a progress ring
 * over five seconds in 50 ms steps, and closes when the time runs out or when the ring is tapped.
 * The entity and the listener key arrive as Intent extras from launch. closeAd is the single exit:
 * it reports close then dismiss, cancels the timer and finishes. The download button opens the app
 * market for the entity's package.
 */
package com.pridelor.libbase.adlibrary.ad.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.ad.other.entity.OtherAdEntity;

import com.pridelor.libbase.utils.MarketUtils;
import qcom.common.util.DebugLog;

public class KuaiShouOtherAdActivity extends BaseOtherAdActivity {
    public ProgressBar progressBar;
    public final int durationMs=5000;
    public final int tickIntervalMs=50; // 更新间隔
    public CountDownTimer countDownTimer;
    public static void launch(Context context, String key, OtherAdEntity entity) {
        Intent intent = new Intent(context, KuaiShouOtherAdActivity.class);
        intent.putExtra("otherAdEntity", entity); // Serializable
        intent.putExtra("showListenerKey", key);
        context.startActivity(intent);
    }
    /**
     * 关闭广告界面
     */
    public final void closeAd(){
        // The ring tap and onFinish both end up here; setting the timer to null lets onDestroy
        // skip it.
        notifyClose();
        notifyDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null; // 清除引用
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyShow();
        OtherAdEntity otherAdEntity = (OtherAdEntity) getIntent().getSerializableExtra("otherAdEntity");
        // The layout is fixed here, and the entity's layout id is never read.
        setContentView(R.layout.qad_kuaishou_other_ad_activity);
        progressBar = findViewById(R.id.circularProgressBar);
        // 创建倒计时，总倒计时5秒，每50毫秒回调一次
        countDownTimer = new CountDownTimer(durationMs, tickIntervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example 1000 ms left gives 1000 * 100 / 5000 = 20; the long arithmetic
                // cannot overflow.
                int currentProgress = (int) (millisUntilFinished * 100 / durationMs); // 计算当前进度（0-100）
                progressBar.setProgress(currentProgress);
            }
            @Override
            public void onFinish() {
                // This makes the ring end empty even if the last tick left it above zero.
                progressBar.setProgress(0); // 结束时进度归零
                DebugLog.log("倒计时结束");
                closeAd();
            }
        };
        countDownTimer.start();
        ImageView iv_background = findViewById(R.id.iv_background);
        iv_background.setImageResource(otherAdEntity.getAdBackgroundResId());
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.log("用户点击关闭广告");
                closeAd();
            }
        });
        TextView tv_ensure_return = findViewById(R.id.tv_sure);
        tv_ensure_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.log("跳转应用市场下载app");
                String appPackage = otherAdEntity.getDownloadAppPackageName();
                MarketUtils.getInstance().openMarketSafely(KuaiShouOtherAdActivity.this,appPackage,"");
            }
        });
        int resId=otherAdEntity.getDownloadButtonBackgroundResId();
        // Zero keeps the background defined in the layout.
        if(resId != 0){
            tv_ensure_return.setBackgroundResource(resId);
        }
    }
    /**
     * Back is ignored, so only the timer or a tap on the ring closes the page.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 防止内存泄漏，页面销毁时取消倒计时
        if (countDownTimer != null) {
            // Reached only when closeAd has not run; if the page is destroyed early, this stops
            // further ticks from updating it.
            countDownTimer.cancel();
        }
    }
}
