/*
 * Shows a row of colour swatches. Positions 0 to 5 are preset colours taken from resource ids in
 * the given list, and any higher position opens a custom-colour panel. A tap on a preset resolves
 * its resource to a colour, reports it through ColorPickListener, closes the panel with
 * onPanelToggled(false) and moves the selection marker. A tap on the custom slot only asks for the
 * panel to open. selectedIndex is the state shared between binding and click handling, and -1
 * means no preset is chosen.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class SelectColorDrawAdapter extends RecyclerView.Adapter<SelectColorDrawAdapter.ViewHolder> {
    /**
     * Holds colour resource ids, not colour values. They are resolved with ContextCompat for
     * display and through the app's resources when reported.
     */
    private List<Integer> colors;
    private final Context context;
    /**
     * Index of the marked preset, or -1 for none. Only a tap on a preset changes it.
     */
    private int selectedIndex;
    private final ColorPickListener listener;

    public interface ColorPickListener {
        void onColorPicked(int color);

        void onPanelToggled(boolean expanded);
    }

    public final ColorPickListener getListener() {
        return this.listener;
    }

    public SelectColorDrawAdapter(Context context, List<Integer> colors, int selectedIndex, ColorPickListener listener) {
        this.context = context;
        this.colors = colors;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<Integer> list = this.colors;
        Integer valueOf = list != null ? Integer.valueOf(list.size()) : null;
        // Throws if the list is null, so a list must be supplied for the adapter to be shown.
        Intrinsics.checkNotNull(valueOf);
        return valueOf.intValue();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.g2, parent, false);
        return new ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView centerView;
        private final ImageView ringView;
        private final FrameLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(notepad.beiwang.jishi.R.id.wx);
            this.ringView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ws);
            this.centerView = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.abr);
            this.rootLayout = (FrameLayout) findViewById3;
        }

        public final ImageView getRingView() {
            return this.ringView;
        }

        public final ImageView getCenterView() {
            return this.centerView;
        }

        public final FrameLayout getRootLayout() {
            return this.rootLayout;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
        // Seven equal square cells fit across 304dp. For example, if 304dp is 912 px, each side is
        // 912 / 7 = 130 px after integer division.
        layoutParams.height = layoutParams.width = ScreenUtils.dpToPx(304) / 7;
        // The last item (index 6) stands for the custom color and is marked when no preset is selected
        if (this.selectedIndex == position || (this.selectedIndex == -1 && position == 6)) {
            holder.getCenterView().setVisibility(View.VISIBLE);
        } else {
            holder.getCenterView().setVisibility(View.INVISIBLE);
        }
        // Presets tint the ring with their resource colour. The custom slot shows a fixed drawable
        // instead. A recycled cell may carry another position's drawable or tint.
        holder.getRingView().clearColorFilter();
        // Positions 0 to 5 need a matching entry in colors. Higher positions never read the list.
        if (position <= 5) {
            ImageView ringView = holder.getRingView();
            ringView.setImageResource(R.drawable.bn_draw_color);
            Context context = this.context;
            List<Integer> list = this.colors;
            Integer valueOf = list != null ? list.get(position) : null;
            Intrinsics.checkNotNull(valueOf);
            // The ring drawable is tinted with the resolved colour, so one image serves every
            // preset.
            ringView.setColorFilter(ContextCompat.getColor(context, valueOf.intValue()));
        } else {
            holder.getRingView().setImageResource(R.drawable.a6_);
        }
        holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (position <= 5) {
                    ColorPickListener listener = getListener();
                    App context = App.getAppContext();
                    Resources resources = context.getResources();
                    List<Integer> list = colors;
                    Integer valueOf = list != null ? list.get(position) : null;
                    Intrinsics.checkNotNull(valueOf);
                    // The colour is resolved through the application context, not the adapter's
                    // context, before it is reported.
                    listener.onColorPicked(resources.getColor(valueOf.intValue()));
                    // The marker moves before the redraw, so the rebind shows it on the tapped
                    // cell.
                    selectedIndex = position;
                    getListener().onPanelToggled(false);
                    // Rebinds all cells, because the previously marked cell is not tracked
                    // separately.
                    notifyDataSetChanged();
                } else {
                    // The custom slot leaves selectedIndex unchanged, so the marker stays on the
                    // last preset picked.
                    getListener().onPanelToggled(true);
                }
            }
        });
    }
}
