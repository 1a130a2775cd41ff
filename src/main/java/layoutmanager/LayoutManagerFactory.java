package layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout managers of the note lists: a vertical list, or a grid of GRID_SPAN_COUNT columns
 * (callers cast the grid to GridLayoutManager).
 */
public final class LayoutManagerFactory {

    public static final int GRID_SPAN_COUNT = 2;

    private static final LayoutManagerFactory INSTANCE = new LayoutManagerFactory();

    private LayoutManagerFactory() {
    }

    public static LayoutManagerFactory getInstance() {
        return INSTANCE;
    }

    public int getSpanCount(Context context, boolean grid) {
        return grid ? GRID_SPAN_COUNT : 1;
    }

    public RecyclerView.LayoutManager createLayoutManager(Context context, boolean grid) {
        if (grid) {
            return new GridLayoutManager(context, getSpanCount(context, true));
        }
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }
}
