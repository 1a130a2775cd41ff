/*
 * Shows a welcome screen while the note data is migrated, then sends the user to HomeActivity. It
 * goes there right away if there is nothing to migrate, meaning neither the "categories" nor the
 * "notes" table exists. It also goes there once the user has confirmed the new version and the
 * MigrationHelper singleton reports the migration finished. Otherwise onCreate registers a
 * throttled progress listener and a finish listener on that singleton, and onDestroy removes them.
 * Separately, a ViewPager2 banner advances every three seconds through a main-looper Handler:
 * forward steps animate with a fake drag, and the wrap back to page one is an instant jump. A user
 * drag pauses the auto-scroll and the idle state resumes it.
 */
package com.galtetix.notelist.ui.page.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.adapter.WelcomeBannerAdapter;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.qlog.QLog;

import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.utils.MigrationHelper;

public class DataMigrationActivity extends BaseActivity {

    private static final String LOG_TAG = "DataMigrate";
    /**
     * Both listeners are kept as fields so onDestroy can remove the same instances it registered;
     * they stay null on the path where onCreate goes straight to the home screen.
     */
    private MigrationHelper.MigrationProgressListener progressListener;
    private MigrationHelper.MigrationFinishListener finishListener;
    
    // Banner相关
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily on the first startAutoScroll call and then reused, so removeCallbacks can
     * always target the single pending post.
     */
    private Runnable autoScrollRunnable;
    /**
     * Set by initBanner and cleared in onDestroy; the runnable and scrollToPage both check it, so
     * a post that still fires after destruction does nothing.
     */
    private ViewPager2 bannerPager;
    private static final long BANNER_INTERVAL_MS = 3000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_migration);
        setStatusBarBlackIcons();
        setStatusBarColor(R.color.white);
        ProgressBar pbProgress = findViewById(R.id.pb_progress);
        TextView tvContent = findViewById(R.id.tv_progress_content);
        TextView tvSure = findViewById(R.id.tv_sure);
        // The feedback link is reachable whether or not the migration is done.
        findViewById(R.id.tv_evaluate).setOnClickListener(v -> BrowserActivity.launch(this, BrowserActivity.FEEDBACK_URL2));
        initBanner();
        // The confirm button stays visible only until the user has confirmed once; the flag is
        // read from the MigrationHelper singleton.
        if (MigrationHelper.getInstance().isUpgradeSure()) {
            QLog.debugWithTag(LOG_TAG, "已经点击过开始新版本");
            tvSure.setVisibility(View.GONE);
        } else {
            QLog.debugWithTag(LOG_TAG, "为点击过开始新版本");
            tvSure.setVisibility(View.VISIBLE);
        }
        // A click always records the confirmation. If the migration is unfinished and either
        // legacy table still exists, it only hides the button and leaves navigation to
        // onMigrationFinished. Otherwise it opens the home screen at once.
        tvSure.setOnClickListener(v -> {
            QLog.debugWithTag(LOG_TAG, "setUpgradeSure true");
            MigrationHelper.getInstance().setUpgradeSure(true);
            if (!MigrationHelper.getInstance().isMigrationFinish() && (DbHelper.getInstance(this).isTableExists(DbHelper.getInstance(DataMigrationActivity.this).getWritableDatabase(), "categories") || DbHelper.getInstance(this).isTableExists(DbHelper.getInstance(DataMigrationActivity.this).getWritableDatabase(), "notes"))) {
                QLog.debugWithTag(LOG_TAG, "点击开始新版本 , 未迁移完成等待");
                tvSure.setVisibility(View.GONE);
            } else {
                QLog.debugWithTag(LOG_TAG, "点击开始新版本 , 并且已经迁移完成进入首页");
                Intent intent = new Intent(DataMigrationActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // This check runs after initBanner has already started auto-scroll; onDestroy stops it on
        // the early-exit path. For example, on an install with neither table, the second clause is
        // true, so the activity finishes without registering any listener.
        if ((MigrationHelper.getInstance().isUpgradeSure() && MigrationHelper.getInstance().isMigrationFinish()) || (!DbHelper.getInstance(this).isTableExists(DbHelper.getInstance(this).getWritableDatabase(), "categories") && !DbHelper.getInstance(this).isTableExists(DbHelper.getInstance(this).getWritableDatabase(), "notes"))) {
            QLog.debugWithTag(LOG_TAG, "已经迁移完成直接进入首页");
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            QLog.debugWithTag(LOG_TAG, "未迁移完成设置监听");
            progressListener = new MigrationHelper.MigrationProgressListener() {

                // Per-listener timestamp starting at 0, so the first progress call always passes
                // the throttle.
                private long lastUpdateTime = 0;

                private void updateProgressView(ProgressBar pbProgress, long process, long total, TextView tvContent){
                    // The posted update can run after finish() has been called from another path,
                    // so it is skipped then.
                    if (isFinishing()) {
                        return;
                    }
                    pbProgress.setProgress((int) process);
                    // Example: process 37 of total 200 gives 37 * 100 / 200 = 18.5, truncated to
                    // 18, shown as "18%".
                    int progress = (int) (process * 100f / total);
                    tvContent.setText(progress + "%");
                    pbProgress.setProgress(progress);
                }

                @Override
                public void onProgress(long total, long process) {
                    long current = System.currentTimeMillis();
                    // Throttles UI work to at most one update per 50 ms; calls arriving sooner
                    // after the last accepted one are dropped, not queued.
                    if (current - lastUpdateTime < 50) {
                        return;
                    }
                    lastUpdateTime = current;
                    // runOnUiThread keeps the view writes on the main thread, whichever thread
                    // reports progress.
                    runOnUiThread(() -> updateProgressView(pbProgress, process, total, tvContent));
                }
            };
            // Navigation after migration is handled by onMigrationFinished.
            finishListener = this::onMigrationFinished;
            MigrationHelper.getInstance().addMigrationProgressListener(progressListener);
            MigrationHelper.getInstance().addMigrationFinishListener(finishListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The pager is nulled first so any runnable still pending returns early. Removing the
        // post, cancelling the animator and unregistering both listeners keeps the MigrationHelper
        // singleton from calling back into a destroyed activity.
        super.onDestroy();
        bannerPager = null;
        stopAutoScroll();
        if (scrollAnimator != null) {
            // Cancelling a ValueAnimator also triggers onAnimationEnd, which ends any fake drag in
            // progress.
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        MigrationHelper.getInstance().removeMigrationFinishListener(finishListener);
        MigrationHelper.getInstance().removeMigrationProgressListener(progressListener);
    }

    /**
     * At most one scroll animation exists at a time; scrollToPage cancels the previous one before
     * starting another.
     */
    private ValueAnimator scrollAnimator;

    /**
     * Kept well under the 3000 ms banner interval so each animation normally completes before the
     * next auto step.
     */
    private static final long ANIMATION_DURATION_MS = 500;

    /**
     * If the user has not confirmed yet, nothing happens here; the later tvSure click sees the
     * migration finished and opens the home screen itself.
     */
    private void onMigrationFinished() {
        QLog.debugWithTag(LOG_TAG, "迁移完成回调");
        if (MigrationHelper.getInstance().isUpgradeSure()) {
            QLog.debugWithTag(LOG_TAG, "进入首页");
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            QLog.debugWithTag(LOG_TAG, "等待用户点击开始新版本");
        }
    }

    private void initBanner() {
        ViewPager2 vpBanner = findViewById(R.id.vp_welcome_banner);
        // Without the pager in the layout, bannerPager stays null, so startAutoScroll and
        // scrollToPage both do nothing.
        if (vpBanner == null) {
            return;
        }
        bannerPager = vpBanner;
        
        // banners and subtitleRes are parallel arrays indexed by page position, five entries each;
        // onPageSelected bounds-checks the subtitle index.
        int[] banners = {
            R.drawable.welcome_banner1,
            R.drawable.welcome_banner2,
            R.drawable.welcome_banner3,
            R.drawable.welcome_banner4,
            R.drawable.welcome_banner5
        };
        int[] subtitleRes = {
            R.string.ruofeng_welcome_subtitle1,
            R.string.ruofeng_welcome_subtitle2,
            R.string.ruofeng_welcome_subtitle3,
            R.string.ruofeng_welcome_subtitle4,
            R.string.ruofeng_welcome_subtitle5
        };
        vpBanner.setAdapter(new WelcomeBannerAdapter(banners));
        
        TextView tvSubtitle = findViewById(R.id.tv_welcome_subtitle);
        LinearLayout indicatorContainer = findViewById(R.id.ll_welcome_indicator);
        if (indicatorContainer != null) {
            // Draws the initial dots with page 0 selected, since no callback fires before the
            // first selection.
            updateIndicator(indicatorContainer, banners.length, 0);
        }
        
        // 监听页面滑动，更新副标题
        vpBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 滑动完成后，更新副标题和指示器
                if (indicatorContainer != null) {
                    updateIndicator(indicatorContainer, banners.length, position);
                }
                if (tvSubtitle != null && position >= 0 && position < subtitleRes.length) {
                    tvSubtitle.setText(subtitleRes[position]);
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging cancels the pending auto step, and the idle state schedules a fresh
                // full 3000 ms delay, so the banner never jumps right after the user lets go.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // 用户拖动时停止自动滚动
                    stopAutoScroll();
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // 滚动停止，重新开始自动滚动
                    startAutoScroll(banners.length);
                }
            }
        });
        
        startAutoScroll(banners.length);
    }
    
    /**
     * Does nothing without a pager or with fewer than two pages. Removing callbacks before posting
     * keeps exactly one pending post, even though this is called on every idle state. The runnable
     * captures pageCount from its first creation.
     */
    private void startAutoScroll(int pageCount) {
        if (bannerPager == null || pageCount <= 1) {
            return;
        }
        if (autoScrollRunnable == null) {
            autoScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (bannerPager == null) {
                        return;
                    }
                    // Example with 5 pages: current 4 gives (4 + 1) % 5 = 0, a wrap that
                    // scrollToPage handles as an instant jump.
                    int next = (bannerPager.getCurrentItem() + 1) % pageCount;
                    scrollToPage(next);
                    // The runnable reschedules itself, so the chain continues until stopAutoScroll
                    // removes it or the pager is cleared.
                    handler.postDelayed(this, BANNER_INTERVAL_MS);
                }
            };
        }
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, BANNER_INTERVAL_MS);
    }
    
    private void stopAutoScroll() {
        if (autoScrollRunnable != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }
    
    private void scrollToPage(final int targetItem) {
        ViewPager2 pager = bannerPager;
        if (pager == null) {
            return;
        }
        // 取消之前的动画
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        
        // Ends any drag left over from an earlier step so getCurrentItem reflects a settled page.
        if (pager.isFakeDragging()) {
            pager.endFakeDrag();
        }
        
        final int currentItem = pager.getCurrentItem();
        final int pageWidth = pager.getWidth();
        
        if (targetItem == currentItem) {
            // 已经是目标页面，不需要滚动
            return;
        }
        
        // 只处理向右滑动（向前滑动）
        if (targetItem < currentItem || pageWidth == 0) {
            // 向左滑动或页面宽度为0时，直接跳转（不滚动）
            if (!pager.isFakeDragging()) {
                pager.setCurrentItem(targetItem, false);
            }
            return;
        }
        
        // 向右滑动：平滑滚动动画
        if (!pager.beginFakeDrag()) {
            return;
        }
        
        // A one-element array lets the update lambda keep the previous animated value between
        // frames.
        float[] lastOffset = {0f};
        // 计算总偏移量：从当前页到目标页需要滚动的距离
        float totalOffset = (targetItem - currentItem) * pageWidth;
        
        scrollAnimator = ValueAnimator.ofFloat(0f, totalOffset);
        scrollAnimator.setDuration(ANIMATION_DURATION_MS);
        scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimator.addUpdateListener(animation -> {
            // Skips frames once the fake drag has been ended elsewhere.
            if (!pager.isFakeDragging()) {
                return;
            }
            float nextOffset = (float) animation.getAnimatedValue();
            // ViewPager2 moves toward the next page for negative fakeDragBy offsets. Example:
            // animated values 0, 300, 1080 give deltas -300 then -780, which sum to -1080.
            float delta = -(nextOffset - lastOffset[0]);
            pager.fakeDragBy(delta);
            lastOffset[0] = nextOffset;
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the drag lets the pager settle on the nearest page.
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
            }
        });
        scrollAnimator.start();
    }
    
    /**
     * Rebuilds every dot on each call, giving count 8dp dots with the one at selected highlighted;
     * a selected value outside 0..count-1 leaves all dots normal.
     */
    private void updateIndicator(LinearLayout container, int count, int selected) {
        container.removeAllViews();
        int dot = dpToPx(8);
        int margin = dpToPx(4);
        for (int i = 0; i < count; i++) {
            View dotView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dotView.setLayoutParams(params);
            dotView.setBackgroundResource(i == selected ? R.drawable.shape_welcome_dot_selected : R.drawable.shape_welcome_dot_normal);
            container.addView(dotView);
        }
    }
    
    private int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; for example 4dp at density
        // 2.625 gives 10.5 + 0.5 = 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

}
