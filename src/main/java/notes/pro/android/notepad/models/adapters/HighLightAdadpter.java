/*
 * Shows a row of seven highlight cells: cell 0 is a preview filled with the current highlight and
 * cells 1 to 6 are swatches, each cell sized to a seventh of the available width. Cell i uses
 * entry i-1 of two parallel string arrays read from resources through Companion: fontIds gives the
 * color drawn and fontIdsRes gives the value sent to the listener. mSelectedIndex holds the chosen
 * cell, or -1 for none. Tapping a swatch selects it, tapping the selected swatch again clears it
 * and sends an empty string, and each change redraws all cells.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.LockSettings;

import qnet.note.app.R;

public final class HighLightAdadpter extends RecyclerView.Adapter<HighLightAdadpter.GridViewHolder> {

    /**
     * Set by the constructor. Companion is an inner class, so its lookups use this adapter's
     * context.
     */
    public Companion Companion;
    private Context mContext;
    /**
     * A cell index, not an array index: swatch i maps to fontIds[i - 1], and values below 1 mean
     * no swatch is chosen.
     */
    private int mSelectedIndex = -1;
    private HighLightAdadpter.HighLightListener mHighLightListener;

    public HighLightAdadpter(Context context, int select, HighLightAdadpter.HighLightListener mListener) {

        super();
        Intrinsics.checkNotNullParameter(context, "context");

        this.Companion = new Companion((DefaultConstructorMarker) null);
        this.mSelectedIndex = -1;

        this.mContext = context;
        this.mSelectedIndex = select;
        this.mHighLightListener = mListener;
    }

    public int getItemCount() {
        // Fixed at one preview plus six swatches, so both string arrays need at least six entries.
        return 7;
    }

    public void onBindViewHolder(HighLightAdadpter.GridViewHolder holder, final int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        if (ScreenUtils.isTablet(mContext)) {
            // On tablets, portrait uses the screen width minus 72dp and landscape uses half the
            // screen width minus 72dp; the result is then split by 7.
            int width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(72);
            ViewGroup.LayoutParams params = holder.getRootLayout().getLayoutParams();
            if (ScreenUtils.isLandscape(mContext)) {
                width = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPx(72);
            }
            width = width / 7;
            params.height = width;
            params.width = width;
        } else {
            ViewGroup.LayoutParams params = holder.getRootLayout().getLayoutParams();
            // Example: with a 1080 px screen and 10dp converting to 30 px, each cell becomes (1080
            // - 30) / 7 = 150 px square.
            int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(10)) / 7;
            params.height = width;
            params.width = width;
        }

        if (i == 0) {
            holder.getLittleBgView().setVisibility(View.VISIBLE);

            try{
                View littleBgView = holder.getLittleBgView();
                // The preview shows the selected swatch's color; for example, index 3 reads
                // fontIds[2]. With nothing selected, a fixed default color is shown.
                if(this.mSelectedIndex >= 1){
                    littleBgView.setBackgroundColor(Color.parseColor( Companion.getFontIds()[this.mSelectedIndex - 1]));
                }else{
                    littleBgView.setBackgroundColor(Color.parseColor("#FFA88D"));
                }
            }catch (Exception e){}
            holder.getFontName().setVisibility(View.VISIBLE);
            holder.getSelectedColor().setVisibility(View.GONE);
            holder.getSelectedCover().setVisibility(View.GONE);
        } else {
            // Visibilities are reset in each branch because a holder may last have shown the other
            // kind of cell.
            if (this.mSelectedIndex == i) {
                holder.getSelectedCover().setVisibility(View.VISIBLE);
            } else {
                holder.getSelectedCover().setVisibility(View.GONE);
            }

            holder.getDiaplayView().setVisibility(View.GONE);
            holder.getLittleBgView().setVisibility(View.GONE);
            holder.getFontName().setVisibility(View.GONE);
            holder.getSelectedColor().setColorFilter(Color.parseColor(Companion.getFontIds()[i - 1]));
            holder.getSelectedColor().setVisibility(View.VISIBLE);
        }

        // The lock badge never shows on the preview or the first two swatches. From cell 3 on, it
        // shows only for non-VIP users while the font_color feature is enabled in LockSettings.
        if (i < 3) {
            holder.getVip().setVisibility(View.GONE);
        } else if (!App.isVip() && LockSettings.getInstance().isFeatureEnabled("font_color")) {
            holder.getVip().setVisibility(View.VISIBLE);
        } else {
            holder.getVip().setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Taps on the preview cell do nothing.
                if (i != 0) {
                    // A second tap on the selected swatch clears the selection and sends an empty
                    // string instead of a color.
                    if (HighLightAdadpter.this.mSelectedIndex == i) {
                        HighLightAdadpter.this.mSelectedIndex = -1;
                        if (HighLightAdadpter.this.mHighLightListener != null) {
                            HighLightAdadpter.this.mHighLightListener.updateHighLightColor("");
                        }
                    } else {
                        if (HighLightAdadpter.this.mHighLightListener != null) {
                            // The listener receives the fontIdsRes entry, not the fontIds color
                            // drawn in the cell.
                            HighLightAdadpter.this.mHighLightListener.updateHighLightColor(Companion.getFontIdsRes()[i - 1]);
                        }

                        mSelectedIndex = i;
                    }

                    // Redrawing every cell updates the old and new selection covers as well as the
                    // preview color.
                    HighLightAdadpter.this.notifyDataSetChanged();
                }
            }
        });
    }

    public HighLightAdadpter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(mContext).inflate(R.layout.f4, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(mCon…ight_item, parent, false)");
        return new HighLightAdadpter.GridViewHolder(view);
    }

    public interface HighLightListener {
        void updateHighLightColor(String color);
    }

    public static final class GridViewHolder extends RecyclerView.ViewHolder {
        private CardView rootLayout;
        private View diaplayView;
        private View littleBgView;
        private ImageView fontName;
        private ImageView selectedColor;
        private ImageView selectedCover;
        private ImageView vip;

        public final CardView getRootLayout() {
            return this.rootLayout;
        }

        public final View getDiaplayView() {
            return this.diaplayView;
        }

        public final View getLittleBgView() {
            return this.littleBgView;
        }

        public final ImageView getFontName() {
            return this.fontName;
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

        public GridViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");

            View rootlayout = view.findViewById(R.id.abs);
            Intrinsics.checkNotNullExpressionValue(rootlayout, "itemView.findViewById(R.id.rootlayout)");
            this.rootLayout = (CardView) rootlayout;
            View diaplayBg = view.findViewById(R.id.mj);
            Intrinsics.checkNotNullExpressionValue(diaplayBg, "itemView.findViewById(R.id.diaplay_bg)");
            this.diaplayView = (View) diaplayBg;
            View littleBg = view.findViewById(R.id.a0b);
            Intrinsics.checkNotNullExpressionValue(littleBg, "itemView.findViewById(R.id.little_bg)");
            this.littleBgView = (View) littleBg;
            View fontName = view.findViewById(R.id.rd);
            Intrinsics.checkNotNullExpressionValue(fontName, "itemView.findViewById(R.id.font_name)");
            this.fontName = (ImageView) fontName;
            View selectedColor = view.findViewById(R.id.adi);
            Intrinsics.checkNotNullExpressionValue(selectedColor, "itemView.findViewById(R.id.selected_color)");
            this.selectedColor = (ImageView) selectedColor;
            View selectedCover = view.findViewById(R.id.adk);
            Intrinsics.checkNotNullExpressionValue(selectedCover, "itemView.findViewById(R.id.selected_cover)");
            this.selectedCover = (ImageView) selectedCover;

            View vip = view.findViewById(R.id.y8);
            Intrinsics.checkNotNullExpressionValue(vip, "itemView.findViewById(R.id.item_vip)");
            this.vip = (ImageView) vip;
        }
    }

    public final class Companion {
        private Companion() {
        }

        public final String[] getFontIds() {
            // Reads the array from resources on each call, so a single bind may load it more than
            // once.
            return mContext.getResources().getStringArray(R.array.fontIds);
        }

        /**
         * Must stay index-aligned with fontIds, because the same i - 1 picks both the drawn color
         * and the value sent.
         */
        public final String[] getFontIdsRes() {
            return mContext.getResources().getStringArray(R.array.fontIdsRes);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
