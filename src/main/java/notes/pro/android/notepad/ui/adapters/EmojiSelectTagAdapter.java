/*
 * Shows swatches made from drawable resource ids and marks one of them as selected with an
 * indicator view. Tapping a cell first reports its position to the listener, then stores it as
 * selected and redraws every cell, so the indicator moves to the tapped cell. setSelectedIndex
 * moves the selection from outside the same way but does not call the listener.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import qnet.note.app.R;

public final class EmojiSelectTagAdapter extends RecyclerView.Adapter<EmojiSelectTagAdapter.ViewHolder> {

    /**
     * index is the adapter position of the tapped swatch.
     */
    public interface OnColorSelectListener {
        void onColorSelected(int index);
    }

    /**
     * Drawable resource ids, one per cell, used directly as image resources.
     */
    private ArrayList<Integer> colorBgList;
    private final Context context;
    private final OnColorSelectListener listener;
    /**
     * Position of the cell that shows the indicator; a value matching no position, such as -1,
     * leaves every indicator hidden.
     */
    private int selectedIndex;

    public EmojiSelectTagAdapter(Context context,
                                 ArrayList<Integer> colorBgList,
                                 int index,
                                 OnColorSelectListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colorBgList, "colorBgList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.colorBgList = colorBgList;
        this.selectedIndex = index;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        ArrayList<Integer> arrayList = this.colorBgList;
        Integer size = arrayList != null ? Integer.valueOf(arrayList.size()) : null;
        Intrinsics.checkNotNull(size);
        return size;
    }

    /**
     * Every cell is image-only: the text view is hidden and the image shows the drawable at
     * position i.
     */
    public void renderItem(ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getEmojiImage().setVisibility(View.VISIBLE);
        holder.getEmojiImage().setImageResource(this.colorBgList.get(i).intValue());
        holder.getEmojiText().setVisibility(View.GONE);
        // The indicator is set both ways on every bind because a recycled view may still carry the
        // visibility from an earlier cell.
        if (this.selectedIndex == i) {
            holder.getIndicator().setVisibility(View.VISIBLE);
        } else {
            holder.getIndicator().setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener runs before selectedIndex changes, so during the callback the
                // adapter still holds the old index; for example, with 2 selected and 5 tapped,
                // the callback sees 2, and after the redraw the indicator moves from 2 to 5.
                EmojiSelectTagAdapter.this.getListener().onColorSelected(i);
                EmojiSelectTagAdapter.this.selectedIndex = i;
                EmojiSelectTagAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.g5, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public final OnColorSelectListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        renderItem(holder, position);
    }

    /**
     * Sets the selection without calling the listener and redraws every cell so the old indicator
     * is cleared.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Caches the text, image and indicator views once per inflated cell; each lookup throws if the
     * id is missing.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView emojiImage;
        private final TextView emojiText;
        private final View indicator;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.an1);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.txtEmoji)");
            this.emojiText = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.uw);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.imgEmoji)");
            this.emojiImage = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.vz);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.indicator)");
            this.indicator = findViewById3;
        }

        public final ImageView getEmojiImage() {
            return this.emojiImage;
        }

        public final View getIndicator() {
            return this.indicator;
        }

        public final TextView getEmojiText() {
            return this.emojiText;
        }
    }
}
