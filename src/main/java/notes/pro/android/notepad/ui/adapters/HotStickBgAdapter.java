/*
 * Shows a grid of background swatches in a RecyclerView, taken from a list of AnimatorCallback
 * items. Adapter position 0 is an "add picture" tile, so list item i sits at adapter position i +
 * 1. Binding sizes each tile, sets the overlay views (selection ring, white ring, VIP badge, new
 * badge) and loads the swatch through BackgroundHolder.ImageLoader. A tap passes the item index to
 * the ColorSelectListener, stores it as currentPosition and sets selectedType to this adapter's
 * colorType. The selection ring needs selectedType to equal colorType, so updateSelection lets
 * outside code clear or restore the ring.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.model.AnimatorCallback;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.BackgroundHolder;

import qnet.note.app.R;

public final class HotStickBgAdapter extends RecyclerView.Adapter<HotStickBgAdapter.ViewHolder> {
    private final Context context;
    /**
     * Items are read at adapter position minus one, because position 0 is the add tile.
     */
    private List<? extends AnimatorCallback> colorBgList;
    /**
     * Index into colorBgList of the chosen swatch; -1 means none. It is compared with position - 1
     * when binding.
     */
    private int currentPosition;
    private int selectedIndex;
    /**
     * Starts at -1, so no ring shows until a tap or updateSelection makes it equal to colorType.
     */
    private int selectedType;
    private boolean isSelectMode;
    /**
     * Fixed per adapter; a tap copies it into selectedType.
     */
    private final int colorType;
    private final ColorSelectListener listener;

    public interface ColorSelectListener {
        void onColorSelected(int position, boolean isSelectMode);
    }

    public HotStickBgAdapter(Context context,
                             List<? extends AnimatorCallback> colorBgList,
                             int currentPosition,
                             boolean isSelectMode,
                             int colorType,
                             ColorSelectListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colorBgList, "colorBgList");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.context = context;
        this.colorBgList = colorBgList;
        this.currentPosition = currentPosition;
        this.isSelectMode = isSelectMode;
        this.colorType = colorType;
        this.listener = listener;
        this.selectedIndex = -1;
        this.selectedType = -1;
    }

    @Override
    public int getItemCount() {
        List<? extends AnimatorCallback> list = colorBgList;
        // size can only be null if the list is null; the constructor already rejects that, and
        // checkNotNull would throw anyway.
        Integer size = list != null ? Integer.valueOf(list.size()) : null;
        Intrinsics.checkNotNull(size);
        // One extra slot for the "add picture" entry at position 0
        return size.intValue() + 1;
    }

    /**
     * Sets both selection fields and rebinds every row. currentPosition is left as it is, so a
     * ring appears only if type equals colorType.
     */
    public final void updateSelection(int index, int type) {
        selectedIndex = index;
        selectedType = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the root's layout params are created.
        View view = LayoutInflater.from(context).inflate(R.layout.fr, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // On phones each tile is a square cut from the shorter screen edge, so rotation does not
        // change its size. Example: 1080 px wide at density 3 gives (1080 - 144) / 4 = 234 px.
        if (!ScreenUtils.isTablet(context)) {
            ViewGroup.LayoutParams params = holder.getRootLayout().getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            int width = Math.min(screenWidth, screenHeight);

            int horizontalPadding;
            int columns;

            if (ScreenUtils.isTablet(context)) {
                horizontalPadding = ScreenUtils.dpToPx(54 + 18);
                columns = 6;
            } else {
                horizontalPadding = ScreenUtils.dpToPx(44 + 4);
                columns = 4;
            }

            int itemSize = (width - horizontalPadding) / columns;
            // The existing params object is changed in place rather than passed back through
            // setLayoutParams.
            params.width = params.height = itemSize;
        } else {
            ViewGroup.LayoutParams params = holder.getRootLayout().getLayoutParams();
            // Tablets use a fixed 78dp square instead.
            params.width = ScreenUtils.dpToPx(78);
            params.height = ScreenUtils.dpToPx(78);
            holder.getRootLayout().setLayoutParams(params);
        }

        // Holders are recycled, so every overlay's visibility is set on each bind in both
        // branches; otherwise a badge could linger from an earlier row.
        if (position == 0) {
            holder.getAddPic().setVisibility(View.VISIBLE);
            holder.getWhiteRing().setVisibility(View.GONE);
            holder.getVipIcon().setVisibility(View.GONE);
            holder.getNewIcon().setVisibility(View.GONE);
            holder.getColorImage().setVisibility(View.GONE);
            holder.getColorRing().setVisibility(View.GONE);
        } else {
            // Example: currentPosition 2 puts the ring at adapter position 3, but only while
            // selectedType matches this adapter's colorType.
            if (currentPosition != -1 && currentPosition == position - 1 && selectedType == colorType) {
                holder.getColorRing().setVisibility(View.VISIBLE);
            } else {
                holder.getColorRing().setVisibility(View.GONE);
            }
            holder.getAddPic().setVisibility(View.GONE);

            // The white ring shows for colour strings starting with lowercase "#ffffff" (the match
            // is case-sensitive) and for the six background names listed here.
            if (StringsKt.startsWith(colorBgList.get(position - 1).getPureString(), "#ffffff", false)
                    || TextUtils.equals("img_special36_bg", colorBgList.get(position - 1).getBgName())
                    || TextUtils.equals("img_special38_bg", colorBgList.get(position - 1).getBgName())
                    || TextUtils.equals("img_special35_bg", colorBgList.get(position - 1).getBgName())
                    || TextUtils.equals("img_special37_bg", colorBgList.get(position - 1).getBgName())
                    || TextUtils.equals("img_special17_bg", colorBgList.get(position - 1).getBgName())
                    || TextUtils.equals("img_special18_bg", colorBgList.get(position - 1).getBgName())) {
                holder.getWhiteRing().setVisibility(View.VISIBLE);
            } else {
                holder.getWhiteRing().setVisibility(View.GONE);
            }

            // The badge shows only for a VIP item while App.isVip() is false.
            if (!colorBgList.get(position - 1).isVipItem() || App.isVip()) {
                holder.getVipIcon().setVisibility(View.GONE);
            } else {
                holder.getVipIcon().setVisibility(View.VISIBLE);
            }

            holder.getColorImage().setVisibility(View.VISIBLE);
            // Colour strings beginning with "#" whose type is not 2 are loaded first, and then
            // their image drawable is cleared. Every other item first has its background set to
            // transparent (0), so a recycled holder's colour can't show behind the loaded image.
            if (StringsKt.startsWith(colorBgList.get(position - 1).getPureString(), "#", false)
                    && colorBgList.get(position - 1).getType() != 2) {
                BackgroundHolder.ImageLoader.load(context, colorBgList.get(position - 1), holder.getColorImage());
                holder.getColorImage().setImageDrawable(null);
            } else {
                holder.getColorImage().setBackgroundColor(0);
                BackgroundHolder.ImageLoader.load(context, colorBgList.get(position - 1), holder.getColorImage());
            }

            if (colorBgList.get(position - 1).isNew()) {
                holder.getNewIcon().setVisibility(View.VISIBLE);
            } else {
                holder.getNewIcon().setVisibility(View.GONE);
            }
        }

        // position is captured at bind time. A tap on the add tile reports -1 and sets
        // currentPosition to -1, so no ring shows. notifyDataSetChanged rebinds every row, which
        // moves the ring off the tile selected before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onColorSelected(position - 1, isSelectMode(HotStickBgAdapter.this));
                setCurrentPosition(HotStickBgAdapter.this, position - 1);
                selectedType = getColorType(HotStickBgAdapter.this);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Static accessors that let the click listener read and write the adapter's private state.
     */
    public static final void setSelectedIndex(HotStickBgAdapter adapter, int type) {
        adapter.selectedIndex = type;
    }

    public static final boolean isSelectMode(HotStickBgAdapter adapter) {
        return adapter.isSelectMode;
    }

    public static final int getColorType(HotStickBgAdapter adapter) {
        return adapter.colorType;
    }

    public static final void setCurrentPosition(HotStickBgAdapter adapter, int position) {
        adapter.currentPosition = position;
    }

    /**
     * Looks up the child views once per inflated row, so binding does no view searches.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView colorImage;
        private final ImageView whiteRing;
        private final View rootLayout;
        private final ImageView colorRing;
        private final View addPic;
        private final ImageView newIcon;
        private final ImageView vipIcon;
        private final View colorLayout;
        final HotStickBgAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.adapter = HotStickBgAdapter.this;

            // Each lookup is checked for null, so a layout without one of these ids fails when the
            // holder is created rather than when it is bound.
            View colorImage = itemView.findViewById(notepad.beiwang.jishi.R.id.wv);
            Intrinsics.checkNotNullExpressionValue(colorImage, "itemView.findViewById(R.id.item_color_img)");
            this.colorImage = (ImageView) colorImage;

            View colorRing = itemView.findViewById(notepad.beiwang.jishi.R.id.wx);
            Intrinsics.checkNotNullExpressionValue(colorRing, "itemView.findViewById(R.id.item_color_ring)");
            this.colorRing = (ImageView) colorRing;

            View vipIcon = itemView.findViewById(notepad.beiwang.jishi.R.id.y8);
            Intrinsics.checkNotNullExpressionValue(vipIcon, "itemView.findViewById(R.id.item_vip)");
            this.vipIcon = (ImageView) vipIcon;

            View addPic = itemView.findViewById(R.id.wh);
            Intrinsics.checkNotNullExpressionValue(addPic, "itemView.findViewById(R.id.item_add_pic)");
            this.addPic = addPic;

            View newIcon = itemView.findViewById(notepad.beiwang.jishi.R.id.xg);
            Intrinsics.checkNotNullExpressionValue(newIcon, "itemView.findViewById(R.id.item_new)");
            this.newIcon = (ImageView) newIcon;

            View whiteRing = itemView.findViewById(notepad.beiwang.jishi.R.id.wz);
            Intrinsics.checkNotNullExpressionValue(whiteRing, "itemView.findViewById(R.id.item_color_white_ring)");
            this.whiteRing = (ImageView) whiteRing;

            View colorLayout = itemView.findViewById(notepad.beiwang.jishi.R.id.ww);
            Intrinsics.checkNotNullExpressionValue(colorLayout, "itemView.findViewById(R.id.item_color_layout)");
            this.colorLayout = colorLayout;

            View rootLayout = itemView.findViewById(notepad.beiwang.jishi.R.id.abo);
            Intrinsics.checkNotNullExpressionValue(rootLayout, "itemView.findViewById(R.id.root_layout)");
            this.rootLayout = rootLayout;
        }

        public final ImageView getColorImage() {
            return colorImage;
        }

        public final ImageView getWhiteRing() {
            return whiteRing;
        }

        public final View getRootLayout() {
            return rootLayout;
        }

        public final ImageView getColorRing() {
            return colorRing;
        }

        public final View getAddPic() {
            return addPic;
        }

        public final ImageView getNewIcon() {
            return newIcon;
        }

        public final ImageView getVipIcon() {
            return vipIcon;
        }
    }

    /**
     * Exposes the listener that was given to the constructor, which cannot be null.
     */
    public final ColorSelectListener getListener() {
        return listener;
    }
}
