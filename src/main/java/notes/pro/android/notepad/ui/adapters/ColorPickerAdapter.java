/*
 * Shows a grid of color swatches from a list of color ints and keeps track of one selected
 * position. RecyclerView calls onCreateViewHolder to inflate a cell into a ViewHolder, then
 * onBindViewHolder to size that cell, paint its swatch and show the ring only at the selected
 * position. A tap reports the color to the listener, moves the selection and rebinds every cell,
 * so selectedPosition is the state that binding and clicks share.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.utils.ScreenUtils;
import com.galtetix.notelist.ui.view.SquareImageView;

import qnet.note.app.R;

public final class ColorPickerAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * May be null; getItemCount and bindItem then throw from their not-null checks instead of
     * treating it as empty.
     */
    private List<Integer> items;
    private final OnColorSelectListener listener;
    /**
     * A dp value that bindItem converts to pixels and divides by 12 to get each square cell's
     * side.
     */
    private int gridUnit;
    private int initialSelection;
    /**
     * A value of -1 means no ring is shown; the constructor replaces it with the caller's
     * position.
     */
    private int selectedPosition = -1;

    public ColorPickerAdapter(Context context, List<Integer> list, int gridUnit, int selectedPosition, OnColorSelectListener onColorSelectListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onColorSelectListener, "listener");
        this.context = context;
        this.items = list;
        this.gridUnit = gridUnit;
        this.initialSelection = selectedPosition;
        this.listener = onColorSelectListener;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Static accessor that lets the click listener in bindItem read the current list.
     */
    public static final List getItems(ColorPickerAdapter adapter) {
        return adapter.items;
    }

    /**
     * Moves the selection without a refresh; the caller must notify the adapter for the ring to
     * move.
     */
    public static final void setSelectedPosition(ColorPickerAdapter adapter, int position) {
        adapter.selectedPosition = position;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final SquareImageView ringView;
        private final SquareImageView solidView;
        private final FrameLayout container;
        final ColorPickerAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.adapter = ColorPickerAdapter.this;
            View findViewById = view.findViewById(R.id.jc);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.color_picker_ring)");
            this.ringView = (SquareImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.wy);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.item_color_solid)");
            this.solidView = (SquareImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.a7p);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.parent_container)");
            this.container = (FrameLayout) findViewById3;
        }

        public final SquareImageView getRingView() {
            return this.ringView;
        }

        public final SquareImageView getSolidView() {
            return this.solidView;
        }

        public final FrameLayout getContainer() {
            return this.container;
        }
    }

    @Override
    public int getItemCount() {
        List<Integer> list = this.items;
        Integer count = list != null ? list.size() : null;
        Intrinsics.checkNotNull(count);
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return (RecyclerView.ViewHolder) inflateViewHolder(viewGroup, i);
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passing false for attachToRoot leaves attaching the cell to RecyclerView while still
        // applying the parent's layout params.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.fk, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ViewHolder(inflate);
    }

    public final OnColorSelectListener getListener() {
        return this.listener;
    }

    /**
     * Like setSelectedPosition, this does not redraw; call a notify method afterwards.
     */
    public final void setSelection(int position) {
        this.selectedPosition = position;
    }

    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }

    public void bindItem(ViewHolder viewHolder, final int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ViewGroup.LayoutParams layoutParams = viewHolder.getContainer().getLayoutParams();
        // The cell is forced square by giving width and height the same value; for example, if
        // dpToPx returns 240, each side becomes 240 / 12 + 1 = 21 px.
        layoutParams.height = layoutParams.width = ScreenUtils.dpToPx(this.gridUnit) / 12 + 1;
        // The value 0 is View.VISIBLE and 8 is View.GONE, so the ring appears on the selected cell
        // only and takes no space elsewhere.
        viewHolder.getRingView().setVisibility(this.selectedPosition == i ? 0 : 8);
        SquareImageView solidView = viewHolder.getSolidView();
        List<Integer> list = this.items;
        Integer num = list != null ? list.get(i) : null;
        Intrinsics.checkNotNull(num);
        solidView.setBackgroundColor(num.intValue());
        // The listener captures the bind-time position i; since every click rebinds all cells,
        // each holder gets a fresh listener with its current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnColorSelectListener listener = ColorPickerAdapter.this.getListener();
                List items = ColorPickerAdapter.getItems(ColorPickerAdapter.this);
                Integer num = items != null ? (Integer) items.get(i) : null;
                Intrinsics.checkNotNull(num);
                // The listener gets the color value itself, read again from the list, not the
                // position.
                listener.onColorSelected(num.intValue());
                ColorPickerAdapter.setSelectedPosition(ColorPickerAdapter.this, i);
                // A full rebind is needed because two cells change at once: the old ring must be
                // hidden and the new one shown.
                ColorPickerAdapter.this.notifyDataSetChanged();
            }
        });
    }

}
