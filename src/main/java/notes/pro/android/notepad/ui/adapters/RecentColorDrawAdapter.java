/*
 * Shows a fixed grid of seven square swatch cells for a drawing color picker. Positions 0 to 5
 * tint a ring image with recent colors, which are stored as decimal integer strings. Position 6
 * shows a fixed image that opens the full picker. Each bind sizes the cell, resets and reapplies
 * the tint, and sets a click listener that sends either the parsed color or a picker request to
 * the ColorListener given at construction.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class RecentColorDrawAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * Colors as strings that Integer.parseInt turns into color ints; may be null, in which case no
     * cell is tinted and recent-color taps do nothing.
     */
    private List<String> recentColors;

    private int selectedPosition;

    /**
     * Receives every tap; it must be non-null, as the constructor checks.
     */
    private final ColorListener listener;

    public interface ColorListener {
        void onColorSelected(int color);
        void openColorPicker();
    }

    /**
     * Caches the ring, center and root views once per inflated cell; each lookup fails fast with a
     * NullPointerException if the layout lacks the id.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView centerView;
        private final FrameLayout rootView;
        final RecentColorDrawAdapter adapter;
        private final ImageView ringView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.adapter = RecentColorDrawAdapter.this;
            View ring = itemView.findViewById(notepad.beiwang.jishi.R.id.wx);
            Intrinsics.checkNotNullExpressionValue(ring,
                    "itemView.findViewById(R.id.item_color_ring)");
            this.ringView = (ImageView) ring;
            View center = itemView.findViewById(R.id.ws);
            Intrinsics.checkNotNullExpressionValue(center,
                    "itemView.findViewById(R.id.item_color_center)");
            this.centerView = (ImageView) center;
            View root = itemView.findViewById(R.id.abr);
            Intrinsics.checkNotNullExpressionValue(root,
                    "itemView.findViewById(R.id.root_view)");
            this.rootView = (FrameLayout) root;
        }

        public final FrameLayout getRootView() {
            return this.rootView;
        }

        public final ImageView getRingView() {
            return this.ringView;
        }
    }

    public RecentColorDrawAdapter(Context context, List<String> recentColors, int selectedPosition, ColorListener colorListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colorListener, "listener");
        this.context = context;
        this.recentColors = recentColors;
        this.selectedPosition = selectedPosition;
        this.listener = colorListener;
    }

    @Override
    public int getItemCount() {
        // Always seven cells whatever the list length: six color slots plus the picker cell, so
        // slots past the list's end show the plain drawable untinted.
        return 7;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ViewGroup.LayoutParams layoutParams = viewHolder.getRootView().getLayoutParams();
        // Seven equal cells across a 308dp row: at density 2, 616 px / 7 gives 88 px square cells.
        int itemSize = ScreenUtils.dpToPx(308) / 7;
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        // The last item opens the color picker, the others show recent colors. A recycled cell may
        // carry another position's drawable or tint.
        viewHolder.getRingView().clearColorFilter();
        // Position 6 is the picker cell and never gets a color.
        if (position == 6) {
            viewHolder.getRingView().setImageResource(R.drawable.a6_);
        } else {
            viewHolder.getRingView().setImageResource(R.drawable.bn_draw_color);
            // A null list or a string that is not a decimal integer throws here and is swallowed,
            // leaving the slot with the plain drawable and no tint.
            try {
                List<String> list = this.recentColors;
                Integer count;
                if (list != null) {
                    count = Integer.valueOf(list.size());
                } else {
                    count = null;
                }
                // With a null list this throws a NullPointerException, which the surrounding catch
                // absorbs.
                Intrinsics.checkNotNull(count);
                if (position < count.intValue()) {
                    ImageView ringView = viewHolder.getRingView();
                    List<String> colors = this.recentColors;
                    String color = null;
                    if (colors != null) {
                        color = colors.get(position);
                    }
                    Intrinsics.checkNotNull(color);
                    ringView.setColorFilter(Integer.parseInt(color));
                }
            } catch (Exception ignored) {
            }
        }
        // The listener keeps the position from bind time, so the cell must be rebound if the list
        // changes.
        final int itemPosition = position;
        final RecentColorDrawAdapter recentColorDrawAdapter = this;
        viewHolder.getRingView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int i = itemPosition;
                // Slots 0 to 5 only report a color when the list has an entry at that index; taps
                // on empty slots or with a null list are ignored.
                if (i <= 5) {
                    List<String> colors = recentColorDrawAdapter.recentColors;
                    Integer count = colors != null ? Integer.valueOf(colors.size()) : null;
                    if (count == null) {
                        return;
                    }
                    if (i < count.intValue()) {
                        ColorListener colorListener = recentColorDrawAdapter.getListener();
                        List<String> colorList = recentColorDrawAdapter.recentColors;
                        String color = colorList != null ? colorList.get(itemPosition) : null;
                        Intrinsics.checkNotNull(color);
                        colorListener.onColorSelected(Integer.parseInt(color));
                        return;
                    }
                    return;
                }
                // Reached only for position 6.
                recentColorDrawAdapter.getListener().openColorPicker();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // RecyclerView calls this untyped overload; the cast holds because onCreateViewHolder only
        // ever creates this adapter's ViewHolder.
        onBindViewHolder((ViewHolder) viewHolder, i);
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies layout params that the bind resizes.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.g3, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ViewHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public final ColorListener getListener() {
        return this.listener;
    }
}
