/*
 * Holds one grid dot: PointF coordinates set by the view's layout, plus its grid index and whether
 * the current pattern includes it.
 */
package com.galtetix.notelist.ui.view.lock;

import android.graphics.PointF;

public class PatternPoint extends PointF {
    public int index;
    public boolean selected;

    public PatternPoint(int index) {
        this.index = index;
    }

    /**
     * Copies only the index and the selection flag; x and y stay unchanged.
     */
    public void copyFrom(PatternPoint p) {
        this.index = p.index;
        this.selected = p.selected;
    }
}
