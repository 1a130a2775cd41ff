package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout (the served 2.x builds reference the pre-androidx support library and can't load
 * here). It holds the content view and an optional {@link ClassicsFooter}; a pull down on content that is at its top
 * starts a refresh, a pull up on content at its end loads more, until the app finishes them. Once there is no more
 * data, the footer follows the content: it shows only while the content is at its end.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout, ViewTreeObserver.OnPreDrawListener {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean atEnd;
    private boolean followEnd;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        noMoreData = false;
        showFooter();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        showFooter();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        showFooter();
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsFooter)) return getChildAt(i);
        }
        return null;
    }

    private ClassicsFooter footer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsFooter) return (ClassicsFooter) getChildAt(i);
        }
        return null;
    }

    private void showFooter() {
        ClassicsFooter footer = footer();
        if (footer != null) footer.showState(loading, noMoreData && atEnd);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Before each frame, once there is no more data: "No more" shows when the content has reached its end and hides
     * when it leaves it. As the footer comes or goes, the content scrolls by the footer's height, so its last row
     * stays whole above the footer and a scroll away from the end stays away.
     */
    @Override
    public boolean onPreDraw() {
        View content = content();
        ClassicsFooter footer = footer();
        if (content == null || footer == null || loading || !noMoreData) {
            atEnd = followEnd = false;
            return true;
        }
        if (followEnd) {
            followEnd = false;
            content.scrollBy(0, footer.getHeight());
            return true;
        }
        boolean end = !content.canScrollVertically(1);
        if (end == atEnd) return true;
        if (atEnd) content.scrollBy(0, -footer.getHeight());
        atEnd = followEnd = end;
        showFooter();
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View content = content();
            if (content == null || refreshing || loading) return false;
            if (dy > touchSlop && enableRefresh && refreshListener != null && !content.canScrollVertically(-1)) {
                return true;
            }
            if (dy < -touchSlop && enableLoadMore && !noMoreData && loadMoreListener != null
                    && !content.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && enableRefresh && refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (dy < -touchSlop && enableLoadMore && !noMoreData && loadMoreListener != null) {
                loading = true;
                showFooter();
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }
}
