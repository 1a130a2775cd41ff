/*
 * Shows a list of strings as padded plain-text rows. While collapsed it shows only the first few,
 * and once expanded it shows all of them. setData copies the given list into items, and
 * setExpanded switches the mode; both rebind every row, and getItemCount decides how many rows
 * RecyclerView binds.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableTypeAdapter extends RecyclerView.Adapter<ExpandableTypeAdapter.ViewHolder> {

    /**
     * Row cap while collapsed: with 10 items the list shows 7, and with 4 items it shows all 4.
     */
    public static final int MAX_COLLAPSED_COUNT = 7;

    public List<String> items = new ArrayList<>();
    public boolean expanded = false; // 默认折叠

    public ExpandableTypeAdapter() {
    }

    public void setData(List<String> data) {
        // Clearing then copying keeps the adapter's own list, so later changes to the caller's
        // list are not seen.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expand) {
        this.expanded = expand;
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getItemCount() {
        if (expanded) {
            return items.size();
        } else {
            return Math.min(items.size(), MAX_COLLAPSED_COUNT);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is the TextView itself, which the ViewHolder casts back.
        TextView tv = new TextView(parent.getContext());
        tv.setPadding(40, 40, 40, 40);

        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position stays below getItemCount, so in collapsed mode only indexes 0 to 6 are read.
        holder.textView.setText(items.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }
}
