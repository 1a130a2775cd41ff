/*
 * Shows a fixed grid of six highlight color swatches and lets the user select at most one. Each
 * bind sizes a square cell from the screen width, tints the swatch with a color from the fontIds
 * array, shows a VIP badge on cells from index 2 up for users without VIP, and shows a cover on
 * the selected cell. A tap toggles the selection and passes a color string to the single
 * registered listener. mSelectedIndex is shared by binding and the click handler, and -1 means
 * nothing is selected.
 */
package notes.pro.android.notepad.models.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class HighLightAdadpter1 extends RecyclerView.Adapter<HighLightAdadpter1.GridViewHolder> {
    private Context mContext;
    /**
     * -1 means no cell is selected; the constructor replaces it with the caller's index.
     */
    private int mSelectedIndex = -1;
    public Companion Companion;
    private HighLightListener1 mHighLightListener;

    public HighLightAdadpter1(Context context, int selected) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.mContext = context;
        // Companion is an inner class built for each adapter, so resource arrays are read through
        // this adapter's context.
        Companion = new Companion(null);
        this.mSelectedIndex = selected;
    }

    @Override
    public int getItemCount() {
        // Fixed at six, so the fontIds and fontIdsRes arrays need at least six entries or the
        // indexing in bind and click throws.
        return 6;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
        // Cell size is one sixth of what remains after ScreenUtils.dpToPx(155) is taken from the
        // screen width, using integer division; for example a width of 1080 and a result of 465
        // give (1080 - 465) / 6 = 102.
        int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(155)) / 6;
        layoutParams.width = width;
        // Width and height are equal, so each cell is square.
        layoutParams.height = width;
        // Color.parseColor throws IllegalArgumentException if an entry is not a valid color
        // string.
        holder.getSelectedColor().setColorFilter(Color.parseColor(Companion.getFontIds()[position]));
        // Cells 0 and 1 never show the badge, and VIP users see no badge on any cell.
        if (position >= 2 && !App.isVip()) {
            holder.getVip().setVisibility(View.VISIBLE);
        } else {
            holder.getVip().setVisibility(View.GONE);
        }
        if (this.mSelectedIndex == position) {
            holder.getSelectedCover().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectedCover().setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The click handler keeps the position from bind time, which holds because the
                // list never changes size or order.
                if (mSelectedIndex == position) {
                    // Tapping the selected color again clears the highlight
                    notifyDataSetChanged();
                    HighLightAdadpter1.HighLightListener1 listener = mHighLightListener;
                    if (listener != null) {
                        // "#00000000" is a color with zero alpha, which means fully transparent.
                        listener.updateHighLightColor1("#00000000");
                    }
                    mSelectedIndex = -1;
                } else {
                    // The index is set before the refresh so the rebind moves the cover onto this
                    // cell.
                    mSelectedIndex = position;
                    notifyDataSetChanged();
                    HighLightAdadpter1.HighLightListener1 listener = mHighLightListener;
                    if (listener != null) {
                        // The listener gets the matching entry of fontIdsRes, not the fontIds
                        // value used to tint the swatch.
                        listener.updateHighLightColor1(Companion.getFontIdsRes()[position]);
                    }
                }

            }
        });
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.f5, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(mCon…ght_item2, parent, false)");
        return new GridViewHolder(view);
    }

    /**
     * Neither setter below triggers a refresh, so the caller must call notifyDataSetChanged for
     * the change to show.
     */
    public final void setDefaultSelected() {
        this.mSelectedIndex = 0;
    }

    public final void setSelected() {
        // Clears the selection to -1.
        this.mSelectedIndex = -1;
    }

    /**
     * Only one listener is kept, and each call replaces the one before it.
     */
    public final void setListsner(HighLightListener1 listenr) {
        Intrinsics.checkNotNullParameter(listenr, "listenr");
        this.mHighLightListener = listenr;
    }

    public interface HighLightListener1 {
        void updateHighLightColor1(String color);
    }

    /**
     * An inner class, so it reads through the adapter's mContext, and it loads the string array
     * from resources again on every call, including every bind.
     */
    public final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String[] getFontIds() {
            return mContext.getResources().getStringArray(R.array.fontIds);
        }

        public final String[] getFontIdsRes() {
            return mContext.getResources().getStringArray(R.array.fontIdsRes);
        }

    }

    public static final class GridViewHolder extends RecyclerView.ViewHolder {
        private CardView rootLayout;
        private ImageView selectedColor;
        private ImageView selectedCover;
        private ImageView vip;

        public final CardView getRootLayout() {
            return this.rootLayout;
        }

        public final ImageView getSelectedColor() {
            return this.selectedColor;
        }

        public final ImageView getSelectedCover() {
            return this.selectedCover;
        }

        public final ImageView getVip() {
            return this.vip;
        }

        /**
         * Each checkNotNullExpressionValue call throws if the inflated layout lacks that view id,
         * so a layout without any of the four views fails here.
         */
        public GridViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.abs);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.rootlayout)");
            this.rootLayout = (CardView) view;
            view = itemView.findViewById(R.id.adi);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.selected_color)");
            this.selectedColor = (ImageView) view;
            view = itemView.findViewById(R.id.adk);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.selected_cover)");
            this.selectedCover = (ImageView) view;
            view = itemView.findViewById(R.id.y8);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_vip)");
            this.vip = (ImageView) view;
        }
    }
}
