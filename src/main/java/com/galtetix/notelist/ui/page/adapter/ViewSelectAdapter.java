/*
 * Shows a row of view options in which exactly one is selected. selectedType holds the position of
 * the selected option. Taps and select() both move it and notify the old and new rows so that each
 * is redrawn. Only a tap that changes the selection calls the listener. Each item's width is set
 * so the options share the dialog's width equally.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.ViewSelectBean;
import com.galtetix.notelist.view.AnimatedRadioButton;

import java.util.List;

import app.util3.EditorSpanUtils;

/**
 * 笔记视图选择的Adapter
 */
public class ViewSelectAdapter extends RecyclerView.Adapter<ViewSelectAdapter.ViewSelectViewHolder> {

    /**
     * The list is kept by reference, so changes made to it outside the adapter show up only when
     * the rows are notified.
     */
    public final List<ViewSelectBean> viewSelectList;

    /**
     * A list position, not a separate type code; position 0 is selected initially.
     */
    public int selectedType = 0;

    public OnSelectListener listener;

    public interface OnSelectListener {
        void onSelected(int type);
    }

    public static class ViewSelectViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public View selectView;
        public AnimatedRadioButton checkView;

        public ViewSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_view);
            titleView = itemView.findViewById(R.id.tv_title);
            selectView = itemView.findViewById(R.id.view_select);
            checkView = itemView.findViewById(R.id.check_view);
        }
    }

    public ViewSelectAdapter(List<ViewSelectBean> viewSelectList) {
        this.viewSelectList = viewSelectList;
    }

    @NonNull
    @Override
    public ViewSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_view_select, parent, false);
        return new ViewSelectViewHolder(view);
    }

    private void onItemClicked(ViewSelectViewHolder holder, View v) {
        final int oldType = selectedType;
        // The holder's current position may be NO_POSITION while the row is being removed or laid
        // out, and in that case the tap is ignored.
        final int newType = holder.getBindingAdapterPosition();
        if (newType == RecyclerView.NO_POSITION)
            return;

        // Tapping the option that is already selected neither redraws rows nor calls the listener.
        if (selectedType == newType)
            return;

        selectedType = newType;
        notifyItemChanged(oldType);
        notifyItemChanged(newType);

        if (listener != null) {
            listener.onSelected(newType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewSelectViewHolder holder, int position) {
        // Width is (screen width − 2 × margin) / item count in integer pixels; for example a 1080
        // px screen, a 48 px margin and 3 items give (1080 − 96) / 3 = 328 px each, and any
        // remainder is dropped.
        int width = (holder.itemView.getResources().getDisplayMetrics().widthPixels -
                holder.itemView.getResources().getDimensionPixelOffset(R.dimen.bottom_dialog_margin) * 2) /
                getItemCount();
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = width;
        holder.itemView.setLayoutParams(layoutParams);

        ViewSelectBean item = viewSelectList.get(position);
        holder.iconView.setImageResource(item.getResId());
        holder.titleView.setText(item.getTitle());
        holder.checkView.setChecked(position == selectedType);
        holder.selectView.setSelected(position == selectedType);
        if (position == selectedType) {
            holder.iconView.setImageTintList(ColorStateList.valueOf(
                    EditorSpanUtils.resolveThemeColor(holder.itemView.getContext(), R.attr.follow_theme_80)
            ));
        } else {
            // Clearing the tint is needed because holders are reused, and a row that was
            // previously selected would otherwise keep the theme tint.
            holder.iconView.setImageTintList(null);
        }

        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    /**
     * Unlike a tap, this does not call the listener, and out-of-range values are ignored without
     * changing the selection.
     */
    public void select(int type){
        if (type < 0 || type >= viewSelectList.size())
            return;
        final int old = selectedType;
        selectedType = type;
        notifyItemChanged(old);
        notifyItemChanged(type);
    }

    @Override
    public int getItemCount() {
        return viewSelectList == null ? 0 : viewSelectList.size();
    }

    public int getSelectedPosition() {
        return selectedType;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
