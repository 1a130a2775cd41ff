/*
 * Same category tab strip as TabAdapter, but with the add slot first: position 0 shows the add
 * card and position n shows categories[n - 1]. Each bind styles the name button as selected or by
 * theme state. A click on a name reports the adapter position and redraws with the new highlight.
 * The add card opens CategorySettingActivity and logs its own analytics event. setData replaces
 * the list and the selection together.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public final class TabAdapterB extends RecyclerView.Adapter {
    private ArrayList<String> categories;      // 数据源
    private final OnTabSelectedListener listener;
    private final Context context;
    /**
     * Starts at 1, the first category, because position 0 is the add slot; this value and the
     * positions given to the listener both include that offset.
     */
    private int selectedPosition = 1;
    private final boolean hideAdd;

    public TabAdapterB(
            Context context,
            ArrayList<String> dataList,
            OnTabSelectedListener listener,
            boolean hideAdd
    ) {
        super();
        // The list is kept by reference; setData later replaces it as a whole.
        this.context = context;
        this.categories = dataList;
        this.listener = listener;
        this.hideAdd = hideAdd;
    }

    @Override
    public int getItemCount() {
        // With categories [Work, Home] the count is 3: the add card is at 0, Work at 1 and Home at
        // 2.
        return categories.size() + 1; // 额外一项用于添加分类按钮
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    public ViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(context).inflate(R.layout.g8, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    public final OnTabSelectedListener getListener() {
        return listener;
    }

    /**
     * selectedItem is an adapter position, so pass 1 to highlight categories[0].
     */
    public final void setData(ArrayList<String> newDataList, int selectedItem) {
        Intrinsics.checkNotNullParameter(newDataList, "newDataList");
        this.categories = newDataList;
        this.selectedPosition = selectedItem;
        this.notifyDataSetChanged();
    }

    public void bindItem(ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Style is set again on every bind because rows are recycled; the selected test compares
        // adapter positions, which are one higher than category indexes.
        if (this.selectedPosition == position) {
            holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.up));
            holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.rz));
        } else {
            // Theme state 1, or state 2 with UI mode 33 from ThemeUtils, gives the uq background
            // and sf color and also sets the add card background; otherwise uo and dg are used and
            // the add card background is left unchanged.
            if (App.userConfig.getThemeState() == 1) {
                holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.sf));
                holder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
            } else {
                if (App.userConfig.getThemeState() == 2) {
                    if (ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                        holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                        holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.sf));
                        holder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                    } else {
                        holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                        holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.dg));
                    }
                } else {
                    holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                    holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.dg));
                }
            }
        }

        // 添加分类按钮放在 position=0
        if (position == 0) {
            // The add slot hides the name button, so only the card can be tapped in this row.
            holder.getAddCardView().setVisibility(View.VISIBLE);
            holder.getItemBtn().setVisibility(View.GONE);
        } else {
            // 其余项依次对应 categories[position - 1]，因为 position=1对应categories[0]，以此类推
            holder.getItemBtn().setText(categories.get(position - 1));
            holder.getItemBtn().setVisibility(View.VISIBLE);
            holder.getAddCardView().setVisibility(View.GONE);
            holder.getItemBtn().setVisibility(View.VISIBLE);
        }

        // Logs only the B variant event; no VIP check is made here.
        holder.getAddCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // 点击添加按钮时，进入分类设置页面
                Intent intent = new Intent(TabAdapterB.this.context, CategorySettingActivity.class);
                TabAdapterB.this.context.startActivity(intent);
                EventTracker.getInstance().logEvent("home_category_add_B");
            }
        });

        holder.getItemBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // 回调告诉外部哪个position被点击了
                TabAdapterB.this.getListener().onTabSelected(position);
                // 刷新UI，更新选中态
                TabAdapterB.this.selectedPosition = position;
                TabAdapterB.this.notifyDataSetChanged();
            }
        });
    }

    // ----------------------- ViewHolder 内部类 -----------------------
    public final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per holder; the Kotlin checks throw if the inflated layout
         * lacks either ID.
         */
        private final TextView itemBtn;
        private final LinearLayout addCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.wq);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_btn)");
            itemBtn = (TextView) view;
            View view2 = itemView.findViewById(R.id.wg);
            Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.item_add_card_view)");
            addCardView = (LinearLayout) view2;
        }

        public final TextView getItemBtn() { return itemBtn; }
        public final LinearLayout getAddCardView() { return addCardView; }
    }

    // ----------------------- 对外回调接口 -----------------------
    public interface OnTabSelectedListener {
        /**
         * Called only from name buttons, so positions start at 1; subtract one to get the category
         * index.
         */
        void onTabSelected(int position);
    }
}
