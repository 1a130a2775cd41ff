/*
 * Feeds a banner with one full-size image per HomeEntryBean. onCreateHolder builds a bare
 * ImageView, onBindView sets the entry's icon and a tap handler, and a tap passes the entry's
 * title to the optional OnIconClickListener.
 */
package notes.pro.android.notepad.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import notes.pro.android.notepad.models.HomeEntryBean;

public class ImageAdapter extends BannerAdapter<HomeEntryBean, ImageAdapter.ImageHolder> {
    private final OnIconClickListener listener;

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ImageHolder(ImageView view) {
            super(view);
            this.image = view;
        }
    }

    public interface OnIconClickListener {
        void onClick(String action);
    }

    /**
     * listener may be null; taps are then ignored in onIconClicked.
     */
    public ImageAdapter(List<HomeEntryBean> data, OnIconClickListener listener) {
        super(data);
        this.listener = listener;
    }

    //创建ViewHolder，相当于getView中初始化view
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());

        imageView.setVisibility(View.VISIBLE);

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the icon to fill the banner, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, HomeEntryBean data, int position, int size) {
        // getIcon is passed straight to setImageResource, so it must be a drawable resource id.
        holder.image.setImageResource(data.getIcon());
        // The handler is set again on every bind and captures the current data, so a recycled
        // holder reports the entry it now shows.
        holder.image.setOnClickListener(v -> {
            onIconClicked(data, v);
        });
    }

    /**
     * Reports the title, not the position, so the receiver needs no index into the data list.
     */
    private void onIconClicked(HomeEntryBean data, View view) {
        if (listener != null) {
            listener.onClick(data.getTitle());
        }
    }
}
