/*
 * Shows widget preview images and reports taps by position. The list starts empty and has items
 * only after loadImages fills it. loadImages sends no change notification itself. The first two
 * positions show a badge.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import java.util.ArrayList;
import java.util.List;

public class WidgetSelectAdapter extends RecyclerView.Adapter<WidgetSelectAdapter.WidgetSelectViewHolder> {

    public interface OnItemClickListener{ void onItemClick(int position); }

    public OnItemClickListener listener = null;

    public final List<Integer> imageResList = new ArrayList<>();

    public static class WidgetSelectViewHolder extends RecyclerView.ViewHolder {
        public View layoutView;
        public ImageView imageView;
        public View newBadge;
        public WidgetSelectViewHolder(View view) {
            super(view);
            layoutView = view.findViewById(R.id.widget_layout);
            imageView = view.findViewById(R.id.widget_img);
            newBadge = view.findViewById(R.id.widget_new);
        }
    }

    @Override
    public void onBindViewHolder(WidgetSelectViewHolder widgetSelectViewHolder,@SuppressLint("RecyclerView") final int position) {
        int imgRes = imageResList.get(position);
        // The badge depends only on position, so it follows whichever previews loadImages placed
        // first.
        if(position == 0 || position == 1){
            widgetSelectViewHolder.newBadge.setVisibility(View.VISIBLE);
        }else {
            // The badge is hidden explicitly because reused holders may still show it from an
            // earlier position.
            widgetSelectViewHolder.newBadge.setVisibility(View.GONE);
        }
        widgetSelectViewHolder.imageView.setImageResource(imgRes);
        widgetSelectViewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // The listener receives the position captured when this row was bound.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public WidgetSelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_widget_adapter, viewGroup, false);
        return new WidgetSelectViewHolder(view);
    }

    public void loadImages(boolean supportWideLayout) {
        // Clearing first makes repeated calls replace the list instead of appending, leaving eight
        // items, or nine when supportWideLayout is true.
        imageResList.clear();
        imageResList.add(R.drawable.ic_widget_19_preview);
        imageResList.add(R.drawable.ic_widget_20_preview);
        imageResList.add(R.drawable.ic_widget_view_3x3_01);
        imageResList.add(R.drawable.ic_widget_view_3x3_02);
        imageResList.add(R.drawable.ic_widget_view_3x3_03);
        imageResList.add(R.drawable.ic_widget_view_3x3_04);
        imageResList.add(R.drawable.ic_widget_view_3x3_05);
        imageResList.add(R.drawable.ic_widget_view_3x3_06);
        if (supportWideLayout) {
            imageResList.add(R.drawable.ic_widget_view_4x1);
        }
    }

    @Override
    public int getItemCount() {
        return imageResList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
