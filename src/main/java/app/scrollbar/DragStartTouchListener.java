/*
 * Starts a drag on ACTION_DOWN, dragging the touched view's parent row with an
 * ItemDragShadowBuilder shadow and empty clip data.
 */
package app.scrollbar;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动开始拖动监听器
 */
public class DragStartTouchListener implements View.OnTouchListener {
    public final void startDrag(View view) {
        ClipData data = ClipData.newPlainText("", "");
        View shadow = (View) view.getParent();
        View.DragShadowBuilder shadowBuilder = new ItemDragShadowBuilder(shadow);
        // The parent is also the local state, which CheckListDragListener reads back through
        // getLocalState as the dragged row.
        shadow.startDrag(data, shadowBuilder, shadow, 0);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startDrag(v);
            return true;
        }

        return false;
    }
}
