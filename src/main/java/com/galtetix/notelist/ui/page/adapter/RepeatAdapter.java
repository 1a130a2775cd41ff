/*
 * Single-choice list of RepeatOption rows, each showing its title and an AnimatedRadioButton
 * checked only at selectedPosition. A click or setSelectedPosition moves the selection and rebinds
 * the old and new rows. Only a click calls the listener, passing the index and the option's rule.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RepeatOption;
import com.galtetix.notelist.view.AnimatedRadioButton;

import java.util.List;

/**
 * 重复规则列表适配器：支持单选
 */
public class RepeatAdapter extends RecyclerView.Adapter<RepeatAdapter.RepeatViewHolder> {
    public final List<RepeatOption> options;
    /**
     * Starts at 0, so the first option shows as selected before any call.
     */
    public int selectedPosition = 0;
    public OnRepeatSelectListener listener;

    public interface OnRepeatSelectListener {
        void onRepeatSelected(int index, String rule);
    }

    public RepeatAdapter(List<com.galtetix.notelist.data.bean.RepeatOption> opts) {
        // The list is kept as given, and getItemCount treats null as empty.
        this.options = opts;
    }

    public void setListener(OnRepeatSelectListener l) {
        this.listener = l;
    }

    public void setSelectedPosition(int pos) {
        // Out-of-range positions are ignored and leave the selection unchanged.
        if (pos < 0 || pos >= options.size()) return;
        int old = selectedPosition;
        selectedPosition = pos;
        // Both rows are rebound so the old one unchecks and the new one checks; moving from 0 to 3
        // refreshes rows 0 and 3.
        notifyItemChanged(old);
        notifyItemChanged(pos);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public RepeatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todo_remind_repeat, parent, false);
        return new RepeatViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RepeatViewHolder holder, int position) {
        RepeatOption opt = options.get(position);
        holder.titleView.setText(opt.title);
        holder.radioView.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
    }

    private void onItemClicked(RepeatViewHolder holder, View v) {
        int oldPos = selectedPosition;
        // The position is read at click time. NO_POSITION means the row is no longer bound, and
        // clicking the current selection changes nothing.
        int pos = holder.getBindingAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        if (oldPos == pos) return;

        selectedPosition = pos;
        notifyItemChanged(oldPos);
        notifyItemChanged(pos);

        if (listener != null) {
            // The rule comes from the option that was clicked.
            listener.onRepeatSelected(pos, options.get(pos).rule);
        }
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public static class RepeatViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public AnimatedRadioButton radioView;
        public RepeatViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            radioView = itemView.findViewById(R.id.check_view);
        }
    }

}
