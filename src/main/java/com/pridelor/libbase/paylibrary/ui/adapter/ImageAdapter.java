/*
 * Feeds VipFeature items to a banner as pages, each an image with a caption. A feature with a
 * picture string gets that picture loaded by Glide and a blank caption. A feature without one gets
 * a bundled image resource and a text resource instead.
 */
package com.pridelor.libbase.paylibrary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<VipFeature, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<VipFeature> datas) {
        super(datas);
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches each item itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qnet_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, VipFeature data, int position, int size) {
        // A null or empty picture string takes the local-resource branch.
        if (!TextUtils.isEmpty(data.getPicResStr())){
            Glide.with(holder.image.getContext())
                    .load(data.getPicResStr())
                    .placeholder(R.mipmap.placeholder_banner)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.image);
            // The caption is cleared because holders are reused and may still carry text from a
            // local item.
            holder.title.setText("");
        }else {
            // Cancels any pending remote load on this recycled view, so a late download cannot
            // overwrite the local image set next.
            Glide.with(holder.image.getContext()).clear(holder.image);
            holder.image.setImageResource(data.getPicResId());
            holder.title.setText(data.getDescResId());
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.qnet_banner_image);
            title = view.findViewById(R.id.qnet_banner_title);
        }
    }
}
