/*
 * Shows a grid of images from path strings, reports clicks by current adapter position, and
 * supports drag reordering through moveItem. Each bind reloads the image from disk, with no disk
 * cache and a key tied to the file's last-modified time.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.galtetix.notelist.R;

import java.io.File;
import java.util.Collections;
import java.util.List;


public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * setData stores the caller's list without copying it, so moveItem reorders that list too. It
     * must be set before the adapter is attached, since getItemCount reads it.
     */
    public List<String> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gridview_item_picture);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_note_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = items.get(position);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so a row moved by moveItem reports
                    // where it is now, not where it was bound.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // 先清除之前的图片
        Glide.with(holder.image.getContext()).clear(holder.image);

        // 构建复合缓存Key，包含文件路径和最后修改时间
        // 这样当原文件更新时，Glide会自动加载新图片
        File file = new File(item);
        // For /p/x.jpg with lastModified 1234, the key is /p/x.jpg1234.
        String cacheKey = item + file.lastModified();
        Glide.with(holder.image.getContext()).load(item)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(holder.image.getWidth(), holder.image.getHeight())
                .signature(new ObjectKey(cacheKey)) // 使用复合Key作为缓存标识
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return items;
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Rotating the range between the two positions matches notifyItemMoved for any positions,
        // such as 0 and 2, so the list order and the shown order stay the same.
        if (fromPosition < toPosition) {
            // Example: moving 0 to 2 in [A, B, C] rotates all three left to [B, C, A]; moving 2 to
            // 0 rotates them right to [C, A, B].
            Collections.rotate(items.subList(fromPosition, toPosition + 1), -1);
        } else {
            Collections.rotate(items.subList(toPosition, fromPosition + 1), 1);
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
