/*
 * Shows a fixed palette of eight color swatches in a grid and reports the tapped swatch's color
 * string to an OnColorPickedListener. Each bind makes the row square. On large screens each side
 * is 78 dp. Otherwise each side is the shorter screen side minus 56 dp, divided by the column
 * count. Only the swatch at position 0 shows a gray ring overlay.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import app.log2.AppContextHolder;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    // 颜色选择监听器接口
    public interface OnColorPickedListener {
        void onColorPicked(String color);
    }

    public final OnColorPickedListener listener;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ColorAdapter adapter;
        public final ImageView colorImage;
        public final ImageView coverImage;
        public final View rootLayout;

        public ViewHolder(ColorAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            colorImage = itemView.findViewById(R.id.item_color_img);
            coverImage = itemView.findViewById(R.id.item_color_cover);
            rootLayout = itemView.findViewById(R.id.root_layout);
        }

        public ImageView getCoverImage() {
            return coverImage;
        }

        public ImageView getColorImage() {
            return colorImage;
        }

        public View getRootLayout() {
            return rootLayout;
        }
    }

    public final Context context;
    public final int columns;
    /**
     * getItemCount does not read this list and returns 8, so any list assigned here must hold at
     * least eight parseable color strings.
     */
    public List<String> colors;

    public ColorAdapter(Context context, OnColorPickedListener listener, int columns) {
        this.context = context;
        this.listener = listener;
        this.columns = columns;
        // Color.parseColor accepts these strings in either letter case.
        this.colors = CollectionsKt.mutableListOf("#ffffff", "#FFFFFF", "#FFBDC9", "#A9D3FF", "#FFD6BB", "#C6C6FF", "#E5C7FD", "#ABE6CE");
    }

    @Override
    public void onBindViewHolder(ColorAdapter.ViewHolder holder, int position) {
        // 设置item宽度
        if (ScreenUtils.isLargeScreen(context)) {
            // Width and height get the same value, which keeps the cell square.
            holder.getRootLayout().getLayoutParams().width = holder.getRootLayout().getLayoutParams().height = ScreenUtils.dp2px(78);
        } else {
            // Integer division drops the remainder, and columns must be positive or the division
            // throws. For example, a 1080 x 2340 px screen where dp2px(56) gives 168 px, with 4
            // columns, gives (1080 - 168) / 4 = 228 px per side.
            holder.getRootLayout().getLayoutParams().width = holder.getRootLayout().getLayoutParams().height =
                    (Math.min(ScreenUtils.getScreenWidth(AppContextHolder.getAppContext()), ScreenUtils.getScreenHeight(AppContextHolder.getAppContext())) - ScreenUtils.dp2px(56)) / columns;
        }

        holder.getColorImage().setBackgroundColor(Color.parseColor(colors.get(holder.getBindingAdapterPosition())));
        // The else branch hides the overlay again because a recycled holder may still show it from
        // position 0.
        if (holder.getBindingAdapterPosition() == 0) {
            holder.getCoverImage().setImageResource(R.drawable.shape_gray_ring2);
            holder.getCoverImage().setVisibility(View.VISIBLE);
        } else {
            holder.getCoverImage().setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The color is looked up at click time, so it matches the holder's current
                    // position.
                    String color = colors.get(holder.getBindingAdapterPosition());
                    listener.onColorPicked(color); // 触发回调
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on the size of colors.
        return 8;
    }

    @Override
    public ColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_search_color_adapter,
                parent,
                false
        );
        return new ViewHolder(this, view);
    }
}
