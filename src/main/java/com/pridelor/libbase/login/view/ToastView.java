/*
 * Shows a one-line message in a white rounded card near the bottom of an activity's window, fades
 * it in, and after displayDuration fades it out and detaches itself. attachTo must add the view to
 * the decor view before show is called, and setMessage supplies the text and both durations. show,
 * fadeOut and removeFromParent work together through the showing and fadingOut flags: a show
 * during a fade-out cancels the fade and fades back in, and removal resets both flags so the next
 * show animates from scratch. All timing runs on a main-looper Handler that each instance creates
 * for itself.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 提示 Toast。
 * - 自适应宽高，底部居中，距离底部 100dp
 * - 圆角：10dp
 * - 背景色：#FFFFFF
 * - 内部 TextView 文本颜色：#262626；字体大小：14.67sp
 * - 内边距（padding）：horizontal 19dp，vertical 18.33dp
 * - 淡入淡出时长 fadeDuration（ms）
 * - 显示时长 displayDuration（ms）后自动淡出并从父布局移除
 *
 * 用法示例：
 * ToastView t = new ToastView(context);
 * t.attachTo(activity);
 * t.setMessage("提示文本", displayDuration, fadeDuration);
 * t.show();
 */
class ToastView extends FrameLayout {

    public CardView card;
    public TextView messageView;
    /**
     * Both values are in milliseconds and stay zero until setMessage sets them; with zero the
     * toast starts hiding as soon as it is shown.
     */
    public long displayDuration = 0;
    public long fadeDuration = 0;
    /**
     * Pending auto-hide task; show replaces it each time, so repeated calls push the hide back.
     */
    public Runnable hideRunnable;
    /**
     * Each instance creates its own Handler, so clearing all of its callbacks in fadeOut does not
     * touch any other toast.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from show until the fade-out removes the view; fadingOut marks the final fade within
     * that span.
     */
    public boolean showing = false;
    private boolean fadingOut = false;

    public ToastView(Context context) {
        super(context);
        buildLayout();
    }

    /**
     * Does nothing when the view is already in this activity's decor view; otherwise it first
     * leaves any previous parent, because a view can have only one parent.
     */
    public void attachTo(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != decor) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            decor.addView(this);
        }
    }

    public void setMessage(String txt, long displayDuration, long fadeDuration) {
        this.displayDuration = displayDuration;
        this.fadeDuration = fadeDuration;
        messageView.setText(txt);
        // 延迟布局刷新
        messageView.post(() -> messageView.requestLayout());
    }

    public boolean isShowing() {
        return showing;
    }


    public void show() {
        // 取消之前隐藏任务
        handler.removeCallbacks(hideRunnable);

        // Animates in only when hidden or fading out. Cancelling the fade also skips its end
        // action, so the view is not removed; a toast that is already showing only gets its timer
        // restarted.
        if (!showing || fadingOut) {
            animate().cancel();
            fadingOut = false;
            animateIn();

        }

        showing = true;

        // 安排自动隐藏
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                fadeOut();
            }
        };
        // Each call restarts the countdown, so the toast stays for displayDuration after the last
        // show.
        handler.postDelayed(hideRunnable, displayDuration);
    }

    public final void fadeOut() {
        // 清除隐藏任务
        handler.removeCallbacksAndMessages(null);
        fadingOut = true;

        // 淡出动画
        animate()
                .alpha(0f)
                .setDuration(fadeDuration)
                .withEndAction(() -> {
                    // Runs only if the fade finishes; a cancel from show skips it.
                    removeFromParent();
                })
                .start();
    }

    public final void animateIn() {
        // 初始状态：透明 + 向下偏移
        setAlpha(0f);
        // The root fades in while the card slides 50 px up to its resting place, both over
        // fadeDuration.
        card.setTranslationY(50); // 向下偏移50px

        // 同时执行：淡入 + 上滑效果
        animate().alpha(1f).setDuration(fadeDuration).start();
        card.animate()
                .translationY(0)
                .setDuration(fadeDuration)
                .start();
    }

    public final void buildLayout() {
        // root frame
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(rootParams);

        // container that centers content horizontally and position card near bottom
        FrameLayout container = new FrameLayout(getContext());
        LayoutParams cParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(cParams);

        // CardView for rounded background and elevation
        card = new CardView(getContext());
        card.setRadius(SizeUtils.dp2px(10f));           // 10dp 圆角
        card.setCardElevation(SizeUtils.dp2px(3f));     // elevation

        LayoutParams cardParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The full-size container lets the card sit centred at the bottom, 100 dp above the bottom
        // edge.
        cardParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 底部居中
        cardParams.bottomMargin = SizeUtils.dp2px(100f);
        card.setLayoutParams(cardParams);


        // text view inside card
        messageView = new TextView(getContext());
        messageView.setTextColor(Color.parseColor("#262626"));
        messageView.setTextSize(14.67f);
        messageView.setPadding(SizeUtils.dp2px(19f), SizeUtils.dp2px(18.33f), SizeUtils.dp2px(19f), SizeUtils.dp2px(18.33f));

        messageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        messageView.setGravity(Gravity.CENTER);

        messageView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        messageView.setMaxLines(1); // 最多显示一行
        messageView.setMinWidth(SizeUtils.dp2px(50f)); // 最小宽度，防止太窄
        // 计算最大宽度（屏幕宽度 - 左右边距）
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Maximum width is the screen width minus 10 dp on each side; since only one line is
        // allowed, longer text does not wrap.
        int horizontalMargin = SizeUtils.dp2px(10f) * 2;
        messageView.setMaxWidth(screenWidth - horizontalMargin);

        card.addView(messageView);
        container.addView(card);
        // The assembled view starts transparent, so attachTo alone shows nothing until show runs
        // animateIn.
        addView(container);

        // initial hidden
        setAlpha(0f);
    }

    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        // Resetting both flags makes the next show animate in again.
        fadingOut = false;
        showing = false;
    }
}
