/*
 * Presents drawing background choices as thumbnail tiles, marking the selected one with a ring and
 * flagging new and VIP entries. The caller supplies the DrawingBg list and the starting index.
 * Each bind sizes the tile for the screen, sets the ring, thumbnail and flags, and attaches a
 * click handler. A click stores the new index, hands the chosen background and its index to the
 * listener, rebinds all tiles, and then logs an analytics event named after the background. VIP
 * entries are only flagged here; no access check is made in this class, so selecting one still
 * reaches the listener.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.models.DrawingBg;
import notes.pro.android.notepad.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import qnet.note.app.R;

/**
 * Adapter for displaying background options in the drawing tool.
 * 
 * @property context The context for resources access
 * @property listener Callback for when a background is selected
 * @property bgList List of available background options
 * @property selectedPosition Currently selected background position
 */
public final class DrawBgAdapter extends RecyclerView.Adapter<DrawBgAdapter.ViewHolder> {

    public interface OnBackgroundSelectListener {
        /**
         * Receives both the DrawingBg object and its index, so the host does not need its own copy
         * of the list to act on a choice.
         */
        void onBackgroundSelected(@NotNull DrawingBg background, int position);
    }

    @NotNull
    private final Context context;

    @NotNull
    private final OnBackgroundSelectListener listener;

    @NotNull
    private final List<DrawingBg> bgList;

    /**
     * Index of the tile that shows the ring; a value outside the list simply leaves no ring
     * visible.
     */
    private int selectedPosition;

    public DrawBgAdapter(@NotNull Context context, int initialSelection, 
                        @NotNull OnBackgroundSelectListener listener,
                        @NotNull List<DrawingBg> backgrounds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(backgrounds, "bgList");
        this.context = context;
        this.selectedPosition = initialSelection;
        this.listener = listener;
        this.bgList = backgrounds;
    }

    @NotNull
    public final OnBackgroundSelectListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.bgList.size();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        
        // Inflate the background item layout
        View view = LayoutInflater.from(this.context).inflate(R.layout.ba, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        
        // Calculate item size based on screen dimensions
        if (ScreenUtils.isTablet(this.context) || ScreenUtils.isLandscape(this.context)) {
            holder.getRoot().getLayoutParams().width = ScreenUtils.dpToPx(78);
        } 
        else {
            try {
                ViewGroup.LayoutParams params = holder.getRoot().getLayoutParams();
                // For example, with a 1080 px shorter side and dpToPx(50) returning 150, the width
                // is (1080 - 150) / 4 = 232 px after integer division.
                params.width = (Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) 
                               - ScreenUtils.dpToPx(50)) / 4;
                // The height keeps width to height at 70:100, truncated by the cast, so a 232 px
                // width gives a 331 px height.
                params.height = (int)(params.width * 100.0f / 70.0f);
            } 
            catch (Exception e) {
                // Keep the current size if the layout params cannot be adjusted
            }
        }

        // Show selection indicator for selected item
        if (this.selectedPosition == position) {
            holder.getCycleView().setVisibility(View.VISIBLE);
        } 
        else {
            holder.getCycleView().setVisibility(View.GONE);
        }

        // Set background preview image
        holder.getBgView().setImageResource(this.bgList.get(position).getmThumbId());

        // Handle background item selection
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is stored before the listener runs. The refresh then moves the ring,
                // and the event is logged last. String concatenation turns a null name into the
                // text null instead of throwing.
                selectedPosition = position;
                listener.onBackgroundSelected(bgList.get(position), position);
                notifyDataSetChanged();
                
                // Log analytics event
                Bundle params = new Bundle();
                params.putString("background_key", "" + bgList.get(position).getmName());
                EventTracker.getInstance().logEvent("edit_tool_draw_background", params);
            }
        });

        // Show "NEW" icon for new backgrounds
        holder.getNewFlag().setVisibility(bgList.get(position).getmIsNew() ? View.VISIBLE : View.GONE);
        
        // Show VIP icon for premium backgrounds to non-premium users
        if (bgList.get(position).getmIsVip() && !App.isVip()) {
            holder.getVipFlag().setVisibility(View.VISIBLE);
        } 
        else {
            holder.getVipFlag().setVisibility(View.GONE);
        }
    }

    /**
     * ViewHolder that holds references to the views for each background item.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cycleView;
        private final ImageView bgView;
        private final ImageView vipFlag;
        private final ImageView newFlag;
        private final LinearLayout root;

        /**
         * Resolves all five child views once per inflated tile; a missing id throws here, at
         * creation, rather than during binding.
         */
        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.fa);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.bg_cycle_view)");
            this.cycleView = (ImageView) findViewById;
            
            View findViewById2 = itemView.findViewById(R.id.fd);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.bg_view)");
            this.bgView = (ImageView) findViewById2;
            
            View findViewById3 = itemView.findViewById(R.id.aot);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.vip_flag)");
            this.vipFlag = (ImageView) findViewById3;
            
            View findViewById4 = itemView.findViewById(R.id.fc);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.bg_new)");
            this.newFlag = (ImageView) findViewById4;
            
            View findViewById5 = itemView.findViewById(R.id.abm);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.root)");
            this.root = (LinearLayout) findViewById5;
        }

        @NotNull
        public final ImageView getCycleView() { return this.cycleView; }

        @NotNull
        public final ImageView getBgView() { return this.bgView; }

        @NotNull
        public final ImageView getVipFlag() { return this.vipFlag; }

        @NotNull
        public final ImageView getNewFlag() { return this.newFlag; }

        @NotNull
        public final LinearLayout getRoot() { return this.root; }
    }
}
