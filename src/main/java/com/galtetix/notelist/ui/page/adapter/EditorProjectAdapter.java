/*
 * Lists NoteFunctionBean items as rows with an icon and a name. The icon is looked up from each
 * item's function id through SettingsHelper.EditorSettings. A tap passes that item's function id,
 * not its position, to the listener set with setOnItemClickListener. With no listener set, taps do
 * nothing, and a null list shows no rows.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import java.util.List;

import notes.easy.android.mynotes.models.NoteFunctionBean;

public class EditorProjectAdapter extends RecyclerView.Adapter<EditorProjectAdapter.FunctionViewHolder> {

    public final List<NoteFunctionBean> items;
    public OnFunctionSelectedListener listener;

    public EditorProjectAdapter(List<NoteFunctionBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_editor_project, parent, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        NoteFunctionBean item = items.get(position);
        holder.titleView.setText(item.getFunctionName());
        holder.iconView.setImageResource(SettingsHelper.EditorSettings.getFunctionIcon(item.getFunctionId()));

        // The lambda captures the item bound at this position. A recycled holder gets a new lambda
        // on its next bind, so the id always matches the displayed row.
        holder.itemView.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onFunctionSelected(item.getFunctionId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // onBindViewHolder only runs for positions below this count, so it never reads a null
        // list.
        return items == null ? 0 : items.size();
    }

    /**
     * The listener is read at tap time, so it can be set or replaced after rows are bound.
     */
    public void setOnItemClickListener(OnFunctionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFunctionSelectedListener {
        void onFunctionSelected(int functionId);
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
