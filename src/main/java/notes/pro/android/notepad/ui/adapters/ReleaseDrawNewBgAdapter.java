/*
 * Shows four fixed background images as cards that are sized so two fit side by side in a row. The
 * list of drawable ids is built once in the constructor and also sets the item count. On each bind
 * the card width is worked out from the screen width or from a fixed 350dp panel, then halved, and
 * the height is set to 1.44 times the width.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

public final class ReleaseDrawNewBgAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * Fixed, ordered drawable ids; its size is the item count, so adding an id adds a card.
     */
    private final List<Integer> backgrounds;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        final ReleaseDrawNewBgAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            this.adapter = ReleaseDrawNewBgAdapter.this;
            // Unlike the other lookups in these adapters this is not null-checked, so a layout
            // without the id fails only at bind time.
            this.rootView = itemView.findViewById(R.id.abo);
        }

        public final View getRootView() {
            return this.rootView;
        }
    }

    public ReleaseDrawNewBgAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        List listOf = CollectionUtils.listOf(Integer.valueOf(R.drawable.draw_view_bg48), Integer.valueOf(R.drawable.draw_view_bg49), Integer.valueOf(R.drawable.draw_view_bg50), Integer.valueOf(R.drawable.draw_view_bg51));
        Intrinsics.checkNotNullExpressionValue(listOf,
                "listOf(\n        R.drawab…able.draw_view_bg51\n    )");
        this.backgrounds = listOf;
    }

    @Override
    public int getItemCount() {
        return this.backgrounds.size();
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        App app = App.getAppContext();
        Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
        int dimensionPixelSize = app.getResources().getDimensionPixelSize(qnet.note.app.R.dimen.mf);
        // Usable width is the screen width minus the dimension resource on both sides: with 1080
        // px and a 32 px margin that is 1016 px.
        int screenWidth = ScreenUtils.getScreenWidth(this.context) - (dimensionPixelSize << 1);
        // Tablets and landscape screens use a fixed 350dp panel instead of the screen width.
        if (ScreenUtils.isTablet(this.context) || ScreenUtils.isLandscape(this.context)) {
            screenWidth = ScreenUtils.dpToPx(350);
        }
        // Removes 48dp of spacing and splits the rest between two columns: at density 2, (1016 -
        // 96) / 2 gives 460 px.
        screenWidth = (screenWidth - ScreenUtils.dpToPx(48)) / 2;
        ViewGroup.LayoutParams layoutParams = viewHolder.getRootView().getLayoutParams();
        layoutParams.width = screenWidth;
        // Keeps a 1:1.44 portrait shape, so 460 px wide gives 662 px tall after truncation.
        layoutParams.height = (int) (screenWidth * 1.44f);
        View view = viewHolder.itemView;
        // Position indexes the fixed list directly, which works because getItemCount returns that
        // list's size.
        Integer backgroundRes = this.backgrounds.get(position);
        Intrinsics.checkNotNullExpressionValue(backgroundRes, "list[position]");
        ((ImageView) view.findViewById(R.id.bgImage)).setImageResource(backgroundRes.intValue());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(qnet.note.app.R.layout.fv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate,
                "LayoutInflater.from(cont…g_adapter, parent, false)");
        return new ViewHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }
}
