/*
 * Shows a fixed grid of five search-type cells, each an icon with a label, and passes the chosen
 * cell's key string to a listener. The constructor builds three parallel lists holding the label
 * resources, keys and icons. Index i in each list describes the same cell, so all three must keep
 * the same order. Cells are square: a fixed size on tablets, otherwise an equal share of the
 * shorter screen side split across spanCount columns.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class SearchtypeAdapter extends RecyclerView.Adapter<SearchtypeAdapter.ViewHolder> {
    private final Context context;
    private final SearchTypeListener listener;
    /**
     * Number of columns the phone layout divides the width by. A value of zero makes
     * onBindViewHolder divide by zero.
     */
    private final int spanCount;
    private List<Integer> typeMenuTitle;
    private List<String> typeKeyList;
    private List<Integer> typeMenuIcon;

    public interface SearchTypeListener {
        void onTypeSelected(String typeKey);
    }

    public SearchtypeAdapter(Context context, SearchTypeListener listener, int spanCount) {
        this.context = context;
        this.listener = listener;
        this.spanCount = spanCount;
        // Each label here pairs with the key and the icon at the same index in the two lists
        // below.
        this.typeMenuTitle = Arrays.asList(Integer.valueOf(R.string.vv), Integer.valueOf(R.string.ec), Integer.valueOf(R.string.vw), Integer.valueOf(notepad.beiwang.jishi.R.string.uv), Integer.valueOf(R.string.vx));
        this.typeKeyList = Arrays.asList("Drawings", "Checklist", "images", "reminders", "recordings");
        this.typeMenuIcon = Arrays.asList(Integer.valueOf(R.drawable.ih), Integer.valueOf(R.drawable.hw), Integer.valueOf(R.drawable.eo), Integer.valueOf(R.drawable.f1), Integer.valueOf(R.drawable.n4));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fz, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Matches the five entries in each list. Adding a type means changing all three lists and
        // this count together.
        return 5;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int screenWidth;
        ViewGroup.LayoutParams layoutParams;
        if (ScreenUtils.isTablet(this.context)) {
            layoutParams = holder.getRootView().getLayoutParams();
            layoutParams.width = ScreenUtils.dpToPx(58);
            screenWidth = ScreenUtils.dpToPx(58);
        } else {
            layoutParams = holder.getRootView().getLayoutParams();
            // Using the shorter side keeps the cell size the same in portrait and landscape. For
            // example, on a 1080 x 2340 px screen where 48dp is 144 px, with spanCount 4, each
            // cell is (1080 - 144) / 4 = 234 px.
            screenWidth = (Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) - ScreenUtils.dpToPx(48)) / this.spanCount;
            layoutParams.width = screenWidth;
        }
        // Height copies the width, so every cell is square in both branches.
        layoutParams.height = screenWidth;
        holder.getIconView().setImageResource(this.typeMenuIcon.get(position).intValue());
        holder.getLabelView().setText(this.typeMenuTitle.get(position).intValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SearchTypeListener searchTypeListener = listener;
                // With a null listener, a tap does nothing.
                if (searchTypeListener != null) {
                    // The key string is sent, not the displayed label.
                    searchTypeListener.onTypeSelected(typeKeyList.get(position));
                }
            }
        });
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView labelView;
        private final View rootView;

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final TextView getLabelView() {
            return this.labelView;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.an2);
            this.iconView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.an3);
            this.labelView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(notepad.beiwang.jishi.R.id.abo);
            this.rootView = findViewById3;
        }
    }
}
