package app.scrollbar;

import android.view.View;

/**
 * Drag shadow of a checklist row: the row itself, as drawn.
 */
public class ItemDragShadowBuilder extends View.DragShadowBuilder {
    public ItemDragShadowBuilder(View view) {
        super(view);
    }
}
