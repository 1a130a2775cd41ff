package notes.pro.android.notepad.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * The undo history of a drawing: a snapshot of the drawing bitmap after each step, and the
 * position in it. Recording after stepping back drops the snapshots ahead.
 */
public class PathRecorder {
    private final List<Bitmap> snapshots = new ArrayList<>();
    private int position = -1;

    public void record(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        while (snapshots.size() > position + 1) {
            snapshots.remove(snapshots.size() - 1).recycle();
        }
        snapshots.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        position = snapshots.size() - 1;
    }

    /** True before the first step is recorded. */
    public boolean isEmpty() {
        return snapshots.isEmpty();
    }

    /** True when a step taken back can be made again. */
    public boolean hasRedo() {
        return !isAtEnd();
    }

    public boolean isAtStart() {
        return position <= 0;
    }

    public boolean isAtEnd() {
        return position >= snapshots.size() - 1;
    }

    /** Steps back one snapshot and copies it into target. */
    public void restorePrevious(Bitmap target) {
        if (!isAtStart()) {
            position--;
            copyInto(target);
        }
    }

    /** Steps forward one snapshot and copies it into target. */
    public void restoreNext(Bitmap target) {
        if (!isAtEnd()) {
            position++;
            copyInto(target);
        }
    }

    private void copyInto(Bitmap target) {
        if (target == null || target.isRecycled()) {
            return;
        }
        target.eraseColor(0);
        new Canvas(target).drawBitmap(snapshots.get(position), 0f, 0f, null);
    }

    public void clear() {
        for (Bitmap bitmap : snapshots) {
            bitmap.recycle();
        }
        snapshots.clear();
        position = -1;
    }

    public void release() {
        clear();
    }
}
