/*
 * Supplies a spinner with one row per media folder, showing its cover image, name and media count.
 * The adapter keeps the list it is given by reference, and positions double as item ids. Each row
 * is inflated once and then recycled through a ViewHolder kept in the view's tag.
 */
package com.pridelor.libbase.ui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.LocalMediaFolder;

import java.util.List;

public class FolderSpinnerAdapter extends BaseAdapter {
    public final Context context;
    public final List<LocalMediaFolder> folders;

    public FolderSpinnerAdapter(Context context, List<LocalMediaFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public LocalMediaFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        // A new row is inflated and its three views are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false);
            holder = new ViewHolder();
            holder.coverImage = itemView.findViewById(R.id.image_view);
            holder.folderName = itemView.findViewById(R.id.text_folder_name);
            holder.folderCount = itemView.findViewById(R.id.tv_content_count);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }

        LocalMediaFolder folder = getItem(position);
        if (folder != null) {
            // Glide first shows a thumbnail at a third of the target size, then the centre-cropped
            // full image.
            Glide.with(holder.coverImage)
                    .load(folder.getCoverPath())
                    .thumbnail(0.33f)
                    .centerCrop()
                    .into(holder.coverImage);
            holder.folderName.setText(folder.getName());
            // The count is turned into a String because setText with an int would be read as a
            // resource id.
            holder.folderCount.setText(String.valueOf(folder.getMediaCount()));
        }

        return itemView;
    }

    public static class ViewHolder {
        public ImageView coverImage;
        public TextView folderName;
        public TextView folderCount;
    }
}
