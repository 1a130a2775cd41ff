/*
 * Feeds a RecyclerView grid of background choices, where each AnimatorCallback item supplies a
 * color string, an image name, a type and vip/new flags. onCreateViewHolder inflates
 * item_color_recommend into a ViewHolder that caches its child views. onBindViewHolder sizes the
 * cell, toggles the ring, white-ring, vip and new badges, and hands the drawing of the color or
 * image to BackgroundHolder. A click reports the position and vipOnly to the
 * OnColorSelectListener, stores that position and this grid's colorGroup as the selection, and
 * rebinds every row. The selection ring appears here only while highlightGroup, set by the last
 * click or by setHighlight, equals colorGroup.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.text.StringsKt;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.model.AnimatorCallback;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.BackgroundHolder;

import qnet.note.app.R;

/**
 * Grid of recommended background colors and images.
 */

public final class ColorRecommendAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Fixed id of this grid, compared with highlightGroup to decide whether the selected cell may
     * show its ring.
     */
    private final int colorGroup;
    private final OnColorSelectListener listener;
    private List<? extends AnimatorCallback> colorBgList;
    private int highlightPosition;
    /**
     * Group of the latest selection, written on click or by setHighlight; it starts at -1, so no
     * ring shows before either runs unless colorGroup is also -1.
     */
    private int highlightGroup;
    /**
     * Position whose cell gets the ring; -1 means none.
     */
    private int selectedPosition;
    /**
     * Passed unchanged to the listener on every click.
     */
    private boolean vipOnly;


    public interface OnColorSelectListener {
        void onColorSelected(int position, boolean vipOnly);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Both highlight fields start at -1, meaning nothing is highlighted yet.
     */
    public ColorRecommendAdapter(Context context, List<? extends AnimatorCallback> colorBgList, int selectedPosition, boolean vipOnly, int colorGroup, OnColorSelectListener listener) {
        this.context = context;
        this.colorBgList = colorBgList;
        this.selectedPosition = selectedPosition;
        this.vipOnly = vipOnly;
        this.colorGroup = colorGroup;
        this.listener = listener;
        this.highlightPosition = -1;
        this.highlightGroup = -1;
    }

    @Override
    public int getItemCount() {
        return colorBgList != null ? Integer.valueOf(colorBgList.size()) : null;
    }


    public final OnColorSelectListener getListener() {
        return listener;
    }

    /**
     * Binds one cell in three steps: it sizes the cell, sets the ring and badge visibility, then
     * loads the background and attaches a click handler.
     */
    public void bindColorItem(ViewHolder holder, int position) {
        if (!ScreenUtils.isLandscape(context)) {
            ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
            // Taking the shorter screen side gives the portrait width whichever dimension the
            // screen reports as its width.
            int maxScreenWidth = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            int width = maxScreenWidth - ScreenUtils.dpToPx(48);
            int spanNum = 4;
            if (ScreenUtils.isTablet(context)) {
                width = maxScreenWidth - ScreenUtils.dpToPx(72);
                spanNum = 6;
            }
            // Cells are square: on a 1080-pixel-wide phone at density 3, (1080 - 144) / 4 = 234
            // pixels each; tablets subtract 72dp and split the width across 6 columns.
            layoutParams.height = layoutParams.width = width / spanNum;
        } else {
            // In landscape every cell is a fixed 78dp square.
            int width = ScreenUtils.dpToPx(78);
            int height = ScreenUtils.dpToPx(78);
            ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            holder.getRootLayout().setLayoutParams(layoutParams);
        }
        // The ring needs three things at once: a real selection, this exact position, and the
        // selection belonging to this grid's group.
        if (selectedPosition != -1 && selectedPosition == position && highlightGroup == colorGroup) {
            holder.getRingImage().setVisibility(View.VISIBLE);
        } else {
            holder.getRingImage().setVisibility(View.GONE);
        }
        String pureColor = (colorBgList != null ? colorBgList.get(position) : null).getPureString();
        // The white ring goes on colors whose string begins with lowercase "#ffffff", checked
        // case-sensitively, and on six specific image names.
        if (StringsKt.startsWith(pureColor, "#ffffff", false) || TextUtils.equals("img_special36_bg", (colorBgList != null ? colorBgList.get(position) : null).getImageName()) || TextUtils.equals("img_special38_bg", (colorBgList != null ? colorBgList.get(position) : null).getImageName()) || TextUtils.equals("img_special35_bg", (colorBgList != null ? colorBgList.get(position) : null).getImageName()) || TextUtils.equals("img_special37_bg", (colorBgList != null ? colorBgList.get(position) : null).getImageName()) || TextUtils.equals("img_special17_bg", (colorBgList != null ? colorBgList.get(position) : null).getImageName()) || TextUtils.equals("img_special18_bg", (colorBgList != null ? colorBgList.get(position) : null).getImageName())) {
            holder.getWhiteRingImage().setVisibility(View.VISIBLE);
        } else {
            holder.getWhiteRingImage().setVisibility(View.GONE);
        }
        // The vip badge shows only when the item is vip and the user is not.
        if ((colorBgList != null ? colorBgList.get(position) : null).isVip() && !App.isVip()) {
            holder.getVipImage().setVisibility(View.VISIBLE);
        } else {
            holder.getVipImage().setVisibility(View.GONE);
        }
        String bgColor = (colorBgList != null ? colorBgList.get(position) : null).getPureString();
        // A leading "#" marks a color entry. For type 2 the background color is cleared before
        // loading; other color entries load first and then drop the image drawable.
        if (StringsKt.startsWith(bgColor, "#", false)) {
            if (colorBgList != null && colorBgList.get(position) != null && colorBgList.get(position).getType() == 2) {
                holder.getColorImage().setBackgroundColor(0);
                BackgroundHolder.INSTANCE.loadBackground(context, colorBgList.get(position), holder.getColorImage());
            } else {
                BackgroundHolder.INSTANCE.loadBackground(context, colorBgList.get(position), holder.getColorImage());
                // Clearing the drawable after loadBackground returns removes any image the
                // recycled view still holds for a plain color entry.
                holder.getColorImage().setImageDrawable(null);
            }
        } else {
            // Non-color entries clear any background color left by a recycled cell before the
            // image is loaded.
            holder.getColorImage().setBackgroundColor(0);
            BackgroundHolder.INSTANCE.loadBackground(context, colorBgList.get(position), holder.getColorImage());
        }
        if ((colorBgList != null ? colorBgList.get(position) : null).isNew()) {
            ImageView newImage = holder.getNewImage();
            // findViewById returns null when the layout has no item_new view, so the badge is
            // guarded.
            if (newImage != null) {
                newImage.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView newImage = holder.getNewImage();
            if (newImage != null) {
                newImage.setVisibility(View.GONE);
            }
        }

        // Each bind installs a fresh listener, replacing the one from the view's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            final int position;


            {
                // The position is read once, when the listener is built during binding, and that
                // stored value is what a later click reports.
                position = holder.getAdapterPosition();
            }

            @Override
            public final void onClick(View view) {
                getListener().onColorSelected(position, vipOnly);
                selectedPosition = position;
                highlightGroup = colorGroup;
                // Rebinding every row hides the ring on the previously selected cell and shows it
                // on the new one, including in rows not otherwise changed.
                notifyDataSetChanged();
            }
        });
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_recommend, parent, false);
        return new ViewHolder(this, view);
    }

    /**
     * Sets the group allowed to show the ring and rebinds all rows; bindColorItem reads
     * highlightGroup for its group check.
     */
    public final void setHighlight(int position, int originType) {
        this.highlightPosition = position;
        this.highlightGroup = originType;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up each child view once at creation so binding does not search the view tree again;
     * each cast throws ClassCastException if its id resolves to a view that is not an ImageView.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView colorImage;
        private final ImageView newImage;
        private final ImageView vipImage;
        private final ImageView ringImage;
        private final ImageView whiteRingImage;
        private final View rootLayout;
        private final View colorLayout;
        private final ImageView adsImage;
        final ColorRecommendAdapter adapter;

        public ViewHolder(ColorRecommendAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            View findViewById = this.itemView.findViewById(R.id.item_color_img);
            colorImage = (ImageView) findViewById;
            findViewById = this.itemView.findViewById(R.id.item_color_ring);
            ringImage = (ImageView) findViewById;
            findViewById = this.itemView.findViewById(R.id.item_vip);
            vipImage = (ImageView) findViewById;
            findViewById = this.itemView.findViewById(R.id.item_ads);
            adsImage = (ImageView) findViewById;
            findViewById = this.itemView.findViewById(R.id.item_new);
            newImage = (ImageView) findViewById;
            findViewById = this.itemView.findViewById(R.id.item_color_white_ring);
            whiteRingImage = (ImageView) findViewById;
            findViewById = this.itemView.findViewById(R.id.item_color_layout);
            colorLayout = findViewById;
            findViewById = this.itemView.findViewById(R.id.root_layout);
            rootLayout = findViewById;
        }

        public final ImageView getColorImage() {
            return colorImage;
        }

        public final ImageView getNewImage() {
            return newImage;
        }

        public final ImageView getVipImage() {
            return vipImage;
        }

        public final ImageView getRingImage() {
            return ringImage;
        }

        public final ImageView getWhiteRingImage() {
            return whiteRingImage;
        }

        public final View getRootLayout() {
            return rootLayout;
        }


    }
}
