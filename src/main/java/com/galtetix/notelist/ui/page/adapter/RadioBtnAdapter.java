/*
 * Single-choice list of text rows with a check mark, drawn either as a plain RadioButton or as an
 * AnimatedRadioButton. The choice depends on a boolean resource read when the adapter is created.
 * checkedPosition holds the selected row, and binding draws it checked. A click moves the check,
 * rebinds the old row and tells the listener the new index. showCheck hides the check views
 * entirely.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.view.AnimatedRadioButton;
import com.pridelor.libbase.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class RadioBtnAdapter extends RecyclerView.Adapter<RadioBtnAdapter.RadioBtnViewHolder> {
    public interface OnRadioSelectListener {
        void onClick(int i);
    }

    public static class RadioBtnViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public RadioButton radioButton;
        public TextView textView;
        /**
         * The holder finds both check views, but only the one chosen by useAnimation is updated.
         */
        public AnimatedRadioButton animatedRadio;

        public RadioBtnViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item);
            radioButton = itemView.findViewById(R.id.item_radio);
            textView = itemView.findViewById(R.id.item_text);
            animatedRadio = itemView.findViewById(R.id.check_view);
        }
    }

    public List<String> items = new ArrayList<>();
    /**
     * -1 means no row is selected.
     */
    public int checkedPosition = -1;
    public RadioBtnAdapter.OnRadioSelectListener listener;
    public boolean showCheck = true;
    /**
     * Read once at construction from R.bool.dialog_anim_check_box; setItemChecked and
     * setCheckVisibility pick their view from it.
     */
    public boolean useAnimation = BaseApplication.getAppContext().getResources().getBoolean(R.bool.dialog_anim_check_box);

    @Override
    public RadioBtnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_radio_btn_layout, parent, false);

        return new RadioBtnViewHolder(itemView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RadioBtnViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        if (showCheck) {
            setCheckVisibility(holder, View.VISIBLE);
        } else {
            setCheckVisibility(holder, View.GONE);
        }
        if (checkedPosition == position) {
            // The checked row is drawn without animation and the others with animation, so when a
            // click rebinds the previously checked row, its check animates off.
            setItemChecked(holder, true, false);
        } else {
            setItemChecked(holder, false, true);
        }
        // The click handler keeps the position this row was bound at.
        holder.container.setOnClickListener(v -> onItemClicked(position, holder, v));
    }

    private void onItemClicked(int position, final RadioBtnViewHolder holder, View v) {
        // Clicking the row that is already checked does nothing and does not call the listener.
        if (checkedPosition == position) {
            return;
        }
        // 取消前一个选中状态的选项
        notifyItemChanged(checkedPosition);

        // 选中当前选项
        checkedPosition = position;
        setItemChecked(holder, true, true);

        if (listener != null) {
            listener.onClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setListener(RadioBtnAdapter.OnRadioSelectListener listener) {
        this.listener = listener;
    }

    public void setCheckedPosition(int position) {
        // Only stores the position without notifying; rows show it on their next bind, such as
        // after setItems.
        this.checkedPosition = position;
    }

    public void setItems(List<String> items, boolean showCheck) {
        this.showCheck = showCheck;
        this.items.clear();
        // A null list leaves the adapter empty.
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void setItemChecked(RadioBtnViewHolder holder, boolean checked, boolean animate) {
        if (useAnimation) {
            holder.animatedRadio.applyChecked(checked, animate);
        } else {
            holder.radioButton.setChecked(checked);
        }
    }

    public final void setCheckVisibility(RadioBtnViewHolder holder, int visibility) {
        if (useAnimation) {
            holder.animatedRadio.setVisibility(visibility);
        } else {
            holder.radioButton.setVisibility(visibility);
        }
    }

}
