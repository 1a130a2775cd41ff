/*
 * A RecyclerView smooth scroller whose speed is set by a factor and which stops with the target
 * item at the top.
 */
package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SpeedSmoothScroller extends LinearSmoothScroller {
    public final EditNoteFragment fragment;
    public final float speedFactor;

    public SpeedSmoothScroller(EditNoteFragment fragment, Context context, float factor) {
        super(context);
        this.fragment = fragment;
        this.speedFactor = factor;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel, so a larger factor scrolls more slowly: factor 50 at 400 dpi
        // gives 0.125 ms, so 1000 px takes about 125 ms.
        return speedFactor / displayMetrics.densityDpi;
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
