/*
 * Shows a fixed palette of eight colour swatches as square grid cells and reports the colour
 * string of a tapped cell to an optional listener. Cell size comes from the screen and the column
 * count passed in. Only the first, white swatch gets an extra cover icon. Each view holder keeps
 * the swatch, cover and root views it binds.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class ColorAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<String> colors;
    private final OnColorSelectedListener listener;
    /**
     * Divides the phone cell width; zero makes bindItem throw ArithmeticException on non-tablets.
     */
    private final int columnCount;

    public ColorAdapter(Context context, OnColorSelectedListener listener, int columnCount) {
        super();
        this.context = context;
        this.listener = listener;
        this.columnCount = columnCount;
        // Strings in #AARRGGBB form as read by Color.parseColor; all but the first carry a partly
        // transparent alpha.
        this.colors = CollectionsKt.listOf(new String[]{"#ffffffff", "#B3FCDD86", "#B3FFACBC", "#B394C8FF", "#B3FFCCAA", "#B3DEB9FC", "#B3B7B7FF", "#B396E0C2"});
    }

    @Override
    public int getItemCount() {
        // Hard-coded to match the eight palette entries; the list and this count must change
        // together, or binding reads past the list.
        return 8;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder)holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fy, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        int size;
        ViewGroup.LayoutParams params;
        // Square cells: fixed size on tablets, otherwise the shorter screen side split across the columns
        if (ScreenUtils.isTablet(this.context)) {
            params = holder.getRootLayout().getLayoutParams();
            size = ScreenUtils.dpToPx(78);
        } else {
            params = holder.getRootLayout().getLayoutParams();
            // Example: if dpToPx(56) returns 168 and the shorter side is 1080 px, four columns
            // give (1080 - 168) / 4 = 228 px per side.
            size = (Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) - ScreenUtils.dpToPx(56)) / this.columnCount;
        }

        // The holder's existing params object is edited in place rather than replaced.
        params.width = size;
        params.height = size;
        holder.getColorImage().setBackgroundColor(Color.parseColor(this.colors.get(position)));
        ImageView coverImage = holder.getCoverImage();
        int visibility;
        // Only position 0 shows the cover icon; 0 and 8 are View.VISIBLE and View.GONE. The else
        // branch hides the icon again on recycled holders.
        if (position == 0) {
            holder.getCoverImage().setImageResource(R.drawable.re);
            visibility = 0;
        } else {
            visibility = 8;
        }

        coverImage.setVisibility(visibility);
        holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OnColorSelectedListener selectedListener = ColorAdapter.this.listener;
                if (selectedListener != null) {
                    // position is the one captured at bind time, so the reported string is the
                    // palette entry drawn in this cell.
                    selectedListener.onColorSelected(ColorAdapter.this.colors.get(position));
                }

            }
        }));
    }

    public final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private final ImageView colorImage;
        private final ImageView coverImage;
        private final View rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Ids come from two different R classes; each must exist in the inflated layout or its
            // field is null.
            View view = itemView.findViewById(notepad.beiwang.jishi.R.id.wv);
            this.colorImage = (ImageView)view;
            view = itemView.findViewById(R.id.wt);
            this.coverImage = (ImageView)view;
            view = itemView.findViewById(notepad.beiwang.jishi.R.id.abo);
            this.rootLayout = view;
        }

        public final ImageView getColorImage() {
            return this.colorImage;
        }

        public final ImageView getCoverImage() {
            return this.coverImage;
        }

        public final View getRootLayout() {
            return this.rootLayout;
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }
}
