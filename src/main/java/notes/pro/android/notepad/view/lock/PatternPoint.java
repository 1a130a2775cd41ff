/*
 * Pattern point holding its canvas position, grid index and selection flag.
 */
package notes.pro.android.notepad.view.lock;

import android.graphics.PointF;

public class PatternPoint extends PointF {

    public int index = 0;
    public boolean selected = false;

    public PatternPoint(int i) {
        this.index = i;
    }
}
