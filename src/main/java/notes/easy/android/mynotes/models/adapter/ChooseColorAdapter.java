/*
 * Shows a RecyclerView of color swatches from a list of color strings, tinting each item's image
 * with its color and reporting the tapped string to a listener. The constructor stores the
 * caller's list reference, so later changes to that list show only after the owner notifies the
 * adapter.
 */
package notes.easy.android.mynotes.models.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import java.util.List;

public class ChooseColorAdapter extends RecyclerView.Adapter<ChooseColorAdapter.ColorViewHolder> {

    private List<String> colorList;

    private OnColorClickListener listener;

    public ChooseColorAdapter(List<String> colorList, OnColorClickListener listener) {
        this.colorList = colorList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        String color = colorList.get(position);
        // The string "-1" marks the no-color entry, which is tinted with the none_choose_color
        // resource instead of being parsed.
        if (TextUtils.equals(color, "-1")) {
            holder.ivColor.setColorFilter(holder.ivColor.getContext().getResources().getColor(R.color.none_choose_color));
        } else {
            // Any other string must be in a format Color.parseColor accepts, such as "#FF5722";
            // otherwise it throws IllegalArgumentException during binding.
            holder.ivColor.setColorFilter(Color.parseColor(color));
        }
        // The bottom view shows only for positions 0 to 4, that is, the first five swatches.
        holder.view_bottom.setVisibility(position <= 4 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The raw string is passed back, so the listener also receives "-1" for the
                // no-color entry.
                listener.onColorClick(color);
            }
        });
    }

    @NonNull
    @Override
    public ChooseColorAdapter.ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_color, parent, false);
        ColorViewHolder holder = new ColorViewHolder(view);
        return holder;
    }

    public List<String> getColorList() {
        return colorList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return colorList == null ? 0 : colorList.size();
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivColor;
        public View view_bottom;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            ivColor = itemView.findViewById(R.id.iv_color);
            view_bottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    public interface OnColorClickListener{
        void onColorClick(String color);
    }
}
