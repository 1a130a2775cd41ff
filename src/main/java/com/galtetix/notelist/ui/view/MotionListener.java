/*
 * Callback for handing a MotionEvent to a listener.
 */
package com.galtetix.notelist.ui.view;

import android.view.MotionEvent;

public interface MotionListener {
    void onTouch(MotionEvent ev);
}
