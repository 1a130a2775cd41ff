/*
 * Shows a list of integer sizes as text rows and keeps one row selected, drawn with a theme color
 * background while the others stay transparent. A tap or setSelectedPosition moves the selection
 * and rebinds only the old and new rows. Only taps notify the OnSizeSelectedListener, and they
 * pass the row position, not the size value.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import java.util.List;

import app.util3.EditorSpanUtils;

public class ChooseSizeAdapter extends RecyclerView.Adapter<ChooseSizeAdapter.SizeViewHolder> {

    public final List<Integer> sizes;
    public OnSizeSelectedListener listener;
    /**
     * Starts at 0, so the first row is drawn as selected before any choice is made.
     */
    public int selectedPosition = 0;

    public ChooseSizeAdapter(List<Integer> sizes) {
        this.sizes = sizes;
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_size, parent, false);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        // Every bind sets the background, so recycled holders never keep an old highlight.
        holder.sizeText.setText(String.valueOf(sizes.get(position)));

        // 设置选中状态
        holder.sizeText.setBackgroundColor((position == selectedPosition) ? EditorSpanUtils.resolveThemeColor(holder.itemView.getContext(), R.attr.follow_theme_90) : Color.parseColor("#00000000"));

        // The position is read at click time through getBindingAdapterPosition, so it stays
        // correct after rows move. A row being removed (NO_POSITION) and a re-tap on the selected
        // row both do nothing.
        holder.itemView.setOnClickListener((view) -> {
            int previousPosition = selectedPosition;
            int currentPosition = holder.getBindingAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (previousPosition == currentPosition) return;
            selectedPosition = currentPosition;

            // 更新UI
            notifyItemChanged(previousPosition);
            notifyItemChanged(currentPosition);

            if (listener != null) {
                listener.onSizeSelected(currentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sizes == null ? 0 : sizes.size();
    }

    // 设置选中位置
    public void setSelectedPosition(int position) {
        // Positions outside the list are ignored. Unlike a tap, setting the position that is
        // already selected still rebinds it, and the listener is never called from here.
        if (position >= 0 && position < sizes.size()) {
            int previousPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(previousPosition);
            notifyItemChanged(position);
        }
    }

    // 获取选中位置
    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 设置选择监听器
    public void setOnSizeSelectedListener(OnSizeSelectedListener listener) {
        this.listener = listener;
    }

    // 选中监听接口
    public interface OnSizeSelectedListener {
        void onSizeSelected(int position);
    }

    public static class SizeViewHolder extends RecyclerView.ViewHolder {
        public TextView sizeText;

        public SizeViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeText = itemView.findViewById(R.id.tv_size);
        }
    }
}
