/*
 * Runs when an ImageTouchListener's long-press delay passes without being cancelled. The flag is
 * set first so the later lift is not counted as a tap.
 */
package com.galtetix.notelist.ui.page.adapter;

/**
 * 长按事件检测任务
 */
public class LongPressTask implements Runnable {
    public final ImageTouchListener outer;

    public LongPressTask(ImageTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // 触发长按事件
        outer.longPressTriggered = true;
        outer.imageView.performLongClick();
    }
}
