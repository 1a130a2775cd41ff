/*
 * Shows four fixed sticker images in square cells that are sized for two columns. The drawable
 * list is built in the constructor, and the hard-coded item count of 4 matches its length. Each
 * bind works out the cell side from the screen width, or from a fixed 350dp panel on tablets and
 * in landscape, and then sets the image for that position.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class ReleaseStickAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * Four drawable ids indexed by adapter position; it must stay in step with getItemCount.
     */
    private final List<Integer> stickers;

    private final boolean flag;

    private final String label;

    /**
     * Views are looked up once per inflated cell, and a missing id throws a NullPointerException
     * right away instead of at bind time.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        final ReleaseStickAdapter adapter;
        private final LinearLayout freeView;
        private final View rootLayout;
        private final ImageView stickImage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.adapter = ReleaseStickAdapter.this;
            View image = itemView.findViewById(R.id.ag3);
            Intrinsics.checkNotNullExpressionValue(image,
                    "itemView.findViewById(R.id.stick_image)");
            this.stickImage = (ImageView) image;
            View root = itemView.findViewById(R.id.abp);
            Intrinsics.checkNotNullExpressionValue(root,
                    "itemView.findViewById(R.id.root_layout1)");
            this.rootLayout = root;
            View free = itemView.findViewById(R.id.ru);
            Intrinsics.checkNotNullExpressionValue(free,
                    "itemView.findViewById(R.id.free_view)");
            this.freeView = (LinearLayout) free;
        }

        public final View getRootLayout() {
            return this.rootLayout;
        }

        public final ImageView getStickImage() {
            return this.stickImage;
        }
    }

    public ReleaseStickAdapter(Context context, String label, boolean flag) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.label = label;
        this.flag = flag;
        List listOf = CollectionUtils.listOf(Integer.valueOf(R.drawable.img_landview_31), Integer.valueOf(R.drawable.img_landview_32), Integer.valueOf(R.drawable.img_landview_33), Integer.valueOf(R.drawable.img_landview_34));
        Intrinsics.checkNotNullExpressionValue(listOf,
                "listOf(\n        R.drawab…ble.img_landview_34\n    )");
        this.stickers = listOf;
    }

    @Override
    public int getItemCount() {
        // Hard-coded to match the four stickers; changing the list without changing this count
        // would index past its end or hide entries.
        return 4;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.fu, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ViewHolder(inflate);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
        // Screen width minus 86dp and 38dp of surrounding space: at density 2 and 1080 px, 1080 -
        // 172 - 76 gives 832 px.
        int size = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(86) - ScreenUtils.dpToPx(38);
        // Landscape and tablet layouts use a fixed 350dp panel less the same 38dp, which is 624 px
        // at density 2.
        if (ScreenUtils.isLandscape(this.context) || ScreenUtils.isTablet(this.context)) {
            size = ScreenUtils.dpToPx(350) - ScreenUtils.dpToPx(38);
        }
        // Halved for two columns and used for both sides, so cells are square: 832 / 2 gives 416
        // px, or 312 px on the fixed panel.
        size /= 2;
        layoutParams.height = size;
        layoutParams.width = size;
        holder.getStickImage().setImageResource(this.stickers.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((ViewHolder) viewHolder, i);
    }
}
