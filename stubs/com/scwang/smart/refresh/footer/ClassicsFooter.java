package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout's classic footer: a line of text under the list that the layout shows while
 * more items load, and when no more are there once the list has reached its end.
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** Called by the layout: loading, done, or no more data. */
    public void showState(boolean loading, boolean noMoreData) {
        setText(loading ? "Loading…" : noMoreData ? "No more" : "");
        setVisibility(loading || noMoreData ? VISIBLE : GONE);
    }
}
