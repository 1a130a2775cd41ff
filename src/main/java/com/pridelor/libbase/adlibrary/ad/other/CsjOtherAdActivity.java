/*
 * Full-screen ad page that shows a background image from an OtherAdEntity, drains a circular
 * progress ring over five seconds, and closes itself when the time runs out or when the ring is
 * tapped. launch passes the entity and the listener key as extras. onCreate reports show, builds
 * the views and starts the timer. closeAd is the shared exit: it reports close then dismiss, stops
 * the timer and finishes. The download button opens the app market for the entity's package.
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

public class CsjOtherAdActivity extends BaseOtherAdActivity {
    public ProgressBar progressBar;
    public final int durationMs=5000;
    public final int tickIntervalMs=50; // 更新间隔
    public CountDownTimer countDownTimer;
    public static void launch(Context context, String key, OtherAdEntity entity) {
        Intent intent = new Intent(context, CsjOtherAdActivity.class);
        intent.putExtra("otherAdEntity", entity); // Serializable
        intent.putExtra("showListenerKey", key);
        context.startActivity(intent);
    }
    /**
     * 关闭广告界面
     */
    public final void closeAd(){
        // Both the ring tap and onFinish reach this method; setting the timer to null below lets
        // onDestroy skip a second cancel.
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
        int layoutResId = otherAdEntity.getLayoutResId();
        // A zero id means the entity gives no layout, so the default one is used; a custom layout
        // must still contain circularProgressBar, iv_background and tv_sure, because they are used
        // directly.
        if (layoutResId == 0) {
            layoutResId = R.layout.qad_csj_other_ad_activity;
        }
        setContentView(layoutResId);

        progressBar = findViewById(R.id.circularProgressBar);

        // 创建倒计时，总倒计时5秒，每50毫秒回调一次
        countDownTimer = new CountDownTimer(durationMs, tickIntervalMs) {
            // 每次 tick 回调
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算当前进度（0-100）
                int currentProgress = (int) (millisUntilFinished * 100 / durationMs);
                // millisUntilFinished is a long, so the product cannot overflow; for example 2500
                // ms left gives 2500 * 100 / 5000 = 50, and the ring goes from 100 down toward 0.
                progressBar.setProgress(currentProgress);
            }
            // 倒计时结束回调
            @Override
            public void onFinish() {
                progressBar.setProgress(0); // 结束时进度归零
                DebugLog.log("倒计时结束");
                closeAd();
            }
        };
        // 启动倒计时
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
                MarketUtils.getInstance().openMarketSafely(CsjOtherAdActivity.this,appPackage,"");
            }
        });
        int resId=otherAdEntity.getDownloadButtonBackgroundResId();
        // With zero the button keeps the background from its layout.
        if(resId != 0){
            tv_ensure_return.setBackgroundResource(resId);
        }
    }
    /**
     * Left empty so the back key cannot dismiss the page; it leaves only by the countdown or a tap
     * on the ring.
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
            countDownTimer.cancel();
        }
    }
}
