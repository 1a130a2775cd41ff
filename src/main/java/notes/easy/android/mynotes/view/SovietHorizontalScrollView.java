/*
 * Adds no behaviour of its own: the three constructors pass straight to HorizontalScrollView, so
 * the class can be inflated from XML with or without attributes and a default style.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling row of the editor's font panels (view_edit_font_select,
 * view_edit_font_select_color).
 */
public class SovietHorizontalScrollView extends HorizontalScrollView {
    public SovietHorizontalScrollView(Context context) {
        super(context);
    }

    public SovietHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SovietHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
