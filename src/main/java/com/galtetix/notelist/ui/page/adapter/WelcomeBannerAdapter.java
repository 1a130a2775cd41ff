/*
 * Supplies one page per drawable resource id in the given array, showing each image in its own
 * item view. A null array yields zero items. Positions map directly to array indexes.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

public class WelcomeBannerAdapter extends RecyclerView.Adapter<WelcomeBannerAdapter.BannerViewHolder> {

    /**
     * Held by reference, so later changes to the array appear only after the rows are rebound.
     */
    public final int[] imageResList;

    public WelcomeBannerAdapter(int[] imageResList) {
        this.imageResList = imageResList;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_welcome_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return imageResList == null ? 0 : imageResList.length;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        holder.imageView.setImageResource(imageResList[position]);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_welcome_banner_img);
        }
    }
}
