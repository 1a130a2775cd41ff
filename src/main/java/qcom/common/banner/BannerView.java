/*
 * Combines a ViewPager, a row of dot indicators laid over its bottom edge, and a main-thread
 * handler that turns pages on a timer. setAdapter installs the adapter, moves a looping adapter to
 * its start position and rebuilds the dots; each page selection recolours them. startPlay and
 * stopPlay switch the playing flag and the posted task. Attaching and detaching repost or cancel
 * that task, so the timer runs only while the view is in a window.
 */
package qcom.common.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Rotating banner: a ViewPager over a looping adapter, a row of dot hints over its bottom, and
 * autoplay every playDelay ms while started.
 */
public class BannerView extends FrameLayout {

    public interface OnBannerClickListener {
        void onItemClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout hintView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerAdapter adapter;
    private OnBannerClickListener onBannerClickListener;
    /**
     * Milliseconds between automatic page turns. Each run reads it when it posts the next one.
     */
    private int playDelay = 3000;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once play is stopped, no adapter is set, or there
            // is at most one page.
            if (!playing || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            // Moves one page forward with animation, then posts itself again, so each run
            // schedules the next.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, playDelay);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new LinearLayout(context);
        hintView.setOrientation(LinearLayout.HORIZONTAL);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter instanceof AbsLoopPagerAdapter) {
            viewPager.setCurrentItem(((AbsLoopPagerAdapter) adapter).getStartPosition(), false);
        }
        buildHint();
    }

    /** 0 = left, 1 = centre, 2 = right. */
    public void setHintGravity(int gravity) {
        // Any value other than 0 or 2 centres the dots.
        hintView.setGravity(gravity == 0 ? Gravity.START | Gravity.CENTER_VERTICAL
                : gravity == 2 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintView.setPadding(left, top, right, bottom);
    }

    public void setPlayDelay(int delay) {
        this.playDelay = delay;
    }

    public void startPlay() {
        // Removing any pending task first keeps repeated startPlay calls from stacking up several
        // timers.
        stopPlay();
        playing = true;
        handler.postDelayed(playTask, playDelay);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the task but left playing set, so reattaching resumes the timer after
        // a full delay.
        if (playing) {
            handler.removeCallbacks(playTask);
            handler.postDelayed(playTask, playDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    void dispatchItemClick(int position) {
        if (onBannerClickListener != null) {
            onBannerClickListener.onItemClick(position);
        }
    }

    void onDataChanged() {
        buildHint();
    }

    private int realCount() {
        if (adapter instanceof AbsLoopPagerAdapter) {
            return ((AbsLoopPagerAdapter) adapter).getDataCount();
        }
        // For a plain adapter, its page count is the dot count.
        return adapter == null ? 0 : adapter.getCount();
    }

    private void buildHint() {
        hintView.removeAllViews();
        int count = realCount();
        if (count <= 1) {
            return;
        }
        // Each dot is 6 dp square with a 3 dp margin on each side; at density 2.0 that gives 12 px
        // dots with 6 px margins.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            hintView.addView(dot, lp);
        }
        // The new dots have no background yet, so they are painted for the current page right
        // away.
        updateHint(viewPager.getCurrentItem());
    }

    private void updateHint(int position) {
        int count = hintView.getChildCount();
        if (count == 0) {
            return;
        }
        // Maps the huge looping position onto a dot: with 3 dots, page 536870911 lights dot 1.
        int current = position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // White marks the current dot; the others get white at about half opacity.
            d.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            hintView.getChildAt(i).setBackground(d);
        }
    }
}
