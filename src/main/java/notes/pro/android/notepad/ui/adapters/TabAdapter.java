/*
 * Renders category names as selectable tab buttons followed by one trailing slot for adding a
 * category. Each bind styles the name button as selected when its position equals
 * selectedPosition, and otherwise by the user's theme state, then shows either the name or the add
 * card depending on the position. Tapping a name reports the position to OnTabSelectedListener,
 * marks it selected and redraws every row. Tapping the add card opens CategorySettingActivity and
 * logs analytics events. setData swaps the category list and the selection together.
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

public final class TabAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied; setData replaces it as a whole.
     */
    private ArrayList<String> categories;
    private final OnTabSelectedListener listener;
    private final Context context;
    /**
     * Adapter position of the highlighted tab, starting at the first category; tab clicks and
     * setData change it.
     */
    private int selectedPosition = 0;
    /**
     * When true, the add slot is still counted and bound but kept GONE.
     */
    private final boolean hideAdd;


    public TabAdapter(Context context, ArrayList<String> dataList, OnTabSelectedListener listener, boolean hideAdd) {
        super();
        // These Kotlin checks throw on a null argument, so a missing context, list or listener
        // fails at construction rather than later during a bind.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.categories = dataList;
        this.listener = listener;
        this.hideAdd = hideAdd;
    }


    @Override
    public int getItemCount() {
        // One extra row past the categories is the add slot, so two categories give a count of
        // three, with the add card at position 2.
        return categories.size() + 1;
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
        View view = LayoutInflater.from(context).inflate(R.layout.g7, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }


    public final OnTabSelectedListener getListener() {
        return listener;
    }


    /**
     * selectedItem uses the same adapter numbering as getItemCount, so the add slot is
     * categories.size().
     */
    public final void setData(ArrayList<String> newDataList, int selectedItem) {
        Intrinsics.checkNotNullParameter(newDataList, "newDataList");
        this.categories = newDataList;
        this.selectedPosition = selectedItem;
        this.notifyDataSetChanged();
    }

    public void bindItem(ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Style is set again on every bind because rows are recycled; only the unselected branch
        // reads the theme state.
        if (this.selectedPosition == position) {
            holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.up));
            holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.rz));
        } else {
            // Theme state 1, or state 2 when ThemeUtils reports UI mode 33, uses the uq background
            // and sf text color and also sets the add card background; every other case uses uo
            // and dg and leaves the add card background unchanged.
            if (App.userConfig.getThemeState() == 1) {
                holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.sf));
                holder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
            }else {
                if(App.userConfig.getThemeState() == 2){
                    if(ThemeUtils.getUiMode(App.getAppContext()) == 33){
                        holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                        holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.sf));
                        holder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                    }else {
                        holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                        holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.dg));
                    }
                }else {
                    holder.getItemBtn().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                    holder.getItemBtn().setTextColor(ContextCompat.getColor(this.context, notepad.beiwang.jishi.R.color.dg));
                }
            }
        }

        // With categories [Work, Home], positions 0 and 1 show the names and position 2 shows the
        // add card unless hideAdd is set; in that slot the name button is GONE.
        if (position == this.categories.size()) {

            holder.getAddCardView().setVisibility(View.VISIBLE);
            if (hideAdd) {
                holder.getAddCardView().setVisibility(View.GONE);
            }
            holder.getItemBtn().setVisibility(View.GONE);
        } else {
            holder.getItemBtn().setText(categories.get(position));
            holder.getItemBtn().setVisibility(View.VISIBLE);
            holder.getAddCardView().setVisibility(View.GONE);
        }
        // Both listeners are attached in every row, including to the hidden view, so a tap acts
        // only through whichever view is visible.
        holder.getAddCardView().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent0 = new Intent(TabAdapter.this.context, (Class) CategorySettingActivity.class);
                TabAdapter.this.context.startActivity(intent0);
                EventTracker.getInstance().logEvent("home_category_add");
                // The extra event is logged only when the user config exists and App.isVip()
                // returns true.
                if(App.userConfig != null && App.isVip()){
                    EventTracker.getInstance().logEvent("home_category_add_A");
                }
            }
        }));
        holder.getItemBtn().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener gets the new position before selectedPosition changes; the full
                // redraw after that moves the highlight. position is the value captured at bind
                // time.
                TabAdapter.this.getListener().onTabSelected(position);
                TabAdapter.this.selectedPosition = position;
                TabAdapter.this.notifyDataSetChanged();
            }

        }));
    }

    /**
     * Holds the two views every row has; each is looked up once, and the Kotlin checks throw if
     * the inflated layout lacks either ID.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemBtn;
        private final LinearLayout addCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.wq);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_btn)");
            this.itemBtn = (TextView) view;
            View view2 = itemView.findViewById(R.id.wg);
            Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.item_add_card_view)");
            this.addCardView = (LinearLayout) view2;
        }

        public final TextView getItemBtn() {
            return itemBtn;
        }

        public final LinearLayout getAddCardView() {
            return addCardView;
        }


    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
