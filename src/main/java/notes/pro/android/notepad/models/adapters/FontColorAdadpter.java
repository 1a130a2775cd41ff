/*
 * Shows a grid of fixed text-color swatches in which the selected one gets a check mark and the
 * last cell opens a color picker. The selection is held as the color string itself, so a select
 * value that is not in the list marks no cell. Each tap reports either the chosen color or a
 * picker request, tagged with the caller's type, then stores the tapped color and redraws every
 * cell. Companion gives other code access to the same static color array.
 */
package notes.pro.android.notepad.models.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import qnet.note.app.R;

public final class FontColorAdadpter extends RecyclerView.Adapter<FontColorAdadpter.GridViewHolder> {
    public static final FontColorAdadpter.Companion Companion = new FontColorAdadpter.Companion((DefaultConstructorMarker)null);
    /**
     * Colors are in the #RRGGBB form that Color.parseColor reads. The last entry is drawn as the
     * picker icon and its color is never applied, only stored as the selection.
     */
    private static final String[] fontIds = new String[]{"#ffffff","#A7A7A7", "#001C30", "#000000", "#F02C1F","#FF14C2", "#FF9900","#FFD600", "#00B410","#80D633", "#12CDFF", "#00FFD0", "#A037FF", "#3D50FF", "#3D50FE"};
    private Context mContext;
    /**
     * This is compared with fontIds by string equality, so case and format must match exactly; for
     * example "#001c30" marks no cell.
     */
    private String mSelectedIndex = "#001C30";
    /**
     * Passed back unchanged in every listener call.
     */
    private int type = 1;

    private FontColorAdadpter.FontColorListener mFontColorListener;

    public FontColorAdadpter(Context context, String select, FontColorListener mFontColorListener,int type) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(select, "select");
        this.mContext = context;
        this.mSelectedIndex = select;
        this.mFontColorListener = mFontColorListener;
        this.type = type;
    }

    public int getItemCount() {
        return fontIds.length;
    }

    public void onBindViewHolder(FontColorAdadpter.GridViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Holders are recycled, so the check tint is reset to white on every bind, and only a
        // selected first cell turns it black.
        holder.getSelectedColorCenter().setColorFilter(Color.WHITE);
        ImageView selectedColor = holder.getSelectedColor();
        // Position 0 gets a background drawable behind its swatch. Every other cell's background
        // is cleared so that a reused holder does not keep it.
        if (position==0){
            selectedColor.setBackgroundResource(R.drawable.d_);
        }else{
            selectedColor.setBackgroundColor(0);
        }

        if (Intrinsics.areEqual(fontIds[position], this.mSelectedIndex)) {
            if (position==0){
                holder.getSelectedColorCenter().setColorFilter(Color.BLACK);
            }
            holder.getSelectedColorCenter().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectedColorCenter().setVisibility(View.INVISIBLE);
        }

        // The last entry opens the color picker instead of applying a color
        if (position == fontIds.length-1) {
            // The filter is cleared first because a recycled holder may still carry the tint of an
            // ordinary swatch.
            holder.getSelectedColor().clearColorFilter();
            holder.getSelectedColor().setImageResource(R.drawable.a6_);
        } else {
            // Restores the swatch drawable saved in the holder, because a holder that last showed
            // the picker cell has had its image replaced.
            holder.getSelectedColor().setImageDrawable(holder.swatch);
            holder.getSelectedColor().setColorFilter(Color.parseColor(fontIds[position]));
        }

            FontColorAdadpter adapter = this;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (position != fontIds.length-1) {
                        if (adapter.mFontColorListener != null) {
                            adapter.mFontColorListener.updateFontColor(fontIds[position],type);
                        }
                    }else {
                        if (adapter.mFontColorListener != null) {
                            adapter.mFontColorListener.fontColorPickerShow(type);
                        }
                    }

                    // This also runs for the picker cell, so after the picker opens the selection
                    // becomes the last string of fontIds and no ordinary cell shows a check.
                    adapter.mSelectedIndex = fontIds[position];
                    adapter.notifyDataSetChanged();
                }
            });
    }

    public FontColorAdadpter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.ei, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(mCon…olor_item, parent, false)");
        return new FontColorAdadpter.GridViewHolder(view);
    }

    public interface FontColorListener{
        void updateFontColor(String fontColor,int type);

        void fontColorDialogDismiss();

        void fontColorPickerShow(int type);
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder{
        private CardView rootLayout;
        private ImageView selectedColor;
        private ImageView selectedColorCenter;
        /**
         * The drawable the layout put in selectedColor, captured before any bind changes it.
         */
        private Drawable swatch;

        public final ImageView getSelectedColor() {
            return this.selectedColor;
        }

        public final ImageView getSelectedColorCenter() {
            return this.selectedColorCenter;
        }

        public GridViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View rootlayout = itemView.findViewById(notepad.beiwang.jishi.R.id.abs);
            Intrinsics.checkNotNullExpressionValue(rootlayout, "itemView.findViewById(R.id.rootlayout)");
            this.rootLayout = (CardView)rootlayout;
            View selectedColor = itemView.findViewById(notepad.beiwang.jishi.R.id.adi);
            Intrinsics.checkNotNullExpressionValue(selectedColor, "itemView.findViewById(R.id.selected_color)");
            this.selectedColor = (ImageView)selectedColor;
            this.swatch = this.selectedColor.getDrawable();
            selectedColor = itemView.findViewById(R.id.adj);
            Intrinsics.checkNotNullExpressionValue(selectedColor, "itemView.findViewById(R.id.selected_color_center)");
            this.selectedColorCenter = (ImageView)selectedColor;
        }
    }

    public final static class Companion{
        private Companion(){}

        public final String[] getFontIds() {
            // Returns the array itself, so writes by a caller change what every adapter shows.
            return fontIds;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
