// Stand-in for Android-SpinKit's SpinKitView (com.github.ybq.android.spinkit, not served here): an
// indeterminate loading indicator.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Unlike the library's SpinKitView, this stub reads no SpinKit style or color and shows the
 * platform's indeterminate spinner.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
