/*
 * Binds a list of ThemeColorBean entries into RecyclerView rows, tinting each row's swatch with
 * the entry's colour resource, showing its name and marking the row whose theme id equals the
 * stored selected id. A tap on a row passes this adapter and that entry's theme id to the listener
 * given at construction. setSelectThemeId only stores the id; rows already on screen keep their
 * old mark until they are bound again.
 */
package notes.easy.android.mynotes.models.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import java.util.List;

import notes.easy.android.mynotes.models.ThemeColorBean;

public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.ThemeViewHolder> {

    private List<ThemeColorBean> list;
    private OnClickListener listener;

    /**
     * Starts at 1, so before any call to setSelectThemeId the entry with theme id 1, if present,
     * shows the check mark.
     */
    private int selectThemeId = 1;

    public ThemeColorAdapter(List<ThemeColorBean> lists, OnClickListener itemListener) {
        list = lists;
        listener = itemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        ThemeColorBean themeColorBean = list.get(position);
        Drawable drawable = holder.iv_color.getDrawable();
        if (drawable != null) {
            // mutate() gives this row's drawable its own state, so the tint does not spread to
            // other drawables loaded from the same resource.
            drawable.mutate()
                    .setTint(ContextCompat.getColor(holder.iv_color.getContext(), themeColorBean.getColor()));
        }
        // findViewById returns null when the layout has no tv_color_name, so the name is set only
        // when that view exists.
        if (holder.tv_color_name != null) {
            holder.tv_color_name.setText(themeColorBean.getColorName());
        }
        if (themeColorBean.getThemeId() == selectThemeId) {
            holder.iv_choose.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The second argument is the entry's theme id, not the row position.
                listener.onClick( this, themeColorBean.getThemeId());
            }
        });
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme_color, parent, false);
        return new ThemeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    public void setSelectThemeId(int id) {
        selectThemeId = id;
    }

    public interface OnClickListener {
        void onClick(ThemeColorAdapter adapter, int pos);
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_color;
        public ImageView iv_choose;
        public TextView tv_color_name;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_color = itemView.findViewById(R.id.iv_color);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            tv_color_name = itemView.findViewById(R.id.tv_color_name);
        }
    }
}
