package com.galtetix.notelist.ui.view;

import android.text.style.ForegroundColorSpan;

/**
 * Text colour of a completed to-do row on a share image.
 */
public class TodoCompletedSpan extends ForegroundColorSpan {
    public TodoCompletedSpan(int color) {
        super(color);
    }
}
