/*
 * Renders a fixed row of seven colour swatches for the drawing tool, tinting each ring from the
 * ColorConstants.COLORS palette and marking the chosen one with a centre view. The selection
 * exists only inside this adapter and starts at index 2. Tapping a ring stores the index, passes
 * the parsed colour int to the listener, and rebinds all swatches so the marker moves. Each bind
 * also resizes the swatch so that seven of them share the screen width minus 24dp.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import qnet.note.app.R;

/**
 * Adapter for displaying color options in the drawing tool.
 * 
 * @property context The context for resources access
 * @property listener Callback for when a color is selected
 * @property selectedPosition Currently selected color position
 */
public final class EditColorDrawAdapter extends RecyclerView.Adapter<EditColorDrawAdapter.ViewHolder> {

    public interface OnColorSelectListener {
        /**
         * Receives a colour int as produced by Color.parseColor, not a palette index.
         */
        void onColorSelected(int color);
    }

    /**
     * ViewHolder that holds references to the views for each color item.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ringView;
        private final ImageView blackCircle;
        private final ImageView centerView;
        private final FrameLayout root;

        /**
         * Resolves the four child views once per inflated swatch; a missing id throws here rather
         * than on bind.
         */
        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(notepad.beiwang.jishi.R.id.wx);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item_color_ring)");
            this.ringView = (ImageView) findViewById;
            
            View findViewById2 = itemView.findViewById(R.id.wp);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.item_black_cycle)");
            this.blackCircle = (ImageView) findViewById2;
            
            View findViewById3 = itemView.findViewById(R.id.ws);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.item_color_center)");
            this.centerView = (ImageView) findViewById3;
            
            View findViewById4 = itemView.findViewById(R.id.abr);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.root_view)");
            this.root = (FrameLayout) findViewById4;
        }

        @NotNull
        public final ImageView getRingView() { return this.ringView; }

        @NotNull
        public final ImageView getBlackCircle() { return this.blackCircle; }

        @NotNull
        public final ImageView getCenterView() { return this.centerView; }

        @NotNull
        public final FrameLayout getRoot() { return this.root; }
    }

    @NotNull
    private final Context context;

    @NotNull
    private final OnColorSelectListener listener;

    private int selectedPosition;

    public EditColorDrawAdapter(@NotNull Context context, @NotNull OnColorSelectListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
        // Fixed at 2 in the constructor, so the third swatch is marked until the user taps
        // another.
        this.selectedPosition = 2;
    }

    @NotNull
    public final OnColorSelectListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at seven regardless of the palette length; binding tints a ring only
        // when the palette has an entry for that position.
        return 7;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        
        // Inflate the color item layout
        View view = LayoutInflater.from(this.context).inflate(R.layout.e9, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        
        // Calculate item size based on screen width
        ViewGroup.LayoutParams params = holder.getRoot().getLayoutParams();
        // For example, a 1080 px wide screen with dpToPx(24) returning 72 gives (1080 - 72) / 7 =
        // 144. Width and height are both set to this value, so every swatch is square.
        int itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24)) / 7;
        params.height = itemSize;
        params.width = itemSize;

        // Set color for the ring
        if (position < notes.pro.android.notepad.constant.ColorConstants.COLORS.length) {
            holder.getRingView().setColorFilter(Color.parseColor(
                notes.pro.android.notepad.constant.ColorConstants.COLORS[position]
            ));
        }

        // Show black circle for the second item
        if (position == 1) {
            holder.getBlackCircle().setVisibility(View.VISIBLE);
        } else {
            holder.getBlackCircle().setVisibility(View.GONE);
        }

        // Show center indicator for selected item
        if (position == selectedPosition) {
            holder.getCenterView().setVisibility(View.VISIBLE);
        } else {
            holder.getCenterView().setVisibility(View.GONE);
        }

        // Handle color selection
        holder.getRingView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is stored before the callback, and the full refresh then moves the
                // centre marker from the old swatch to the new one. Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                selectedPosition = position;
                listener.onColorSelected(Color.parseColor(
                    notes.pro.android.notepad.constant.ColorConstants.COLORS[position]
                ));
                notifyDataSetChanged();
            }
        });
    }
}
