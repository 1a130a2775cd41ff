/*
 * Shows a list of widget style entries as 48dp square tiles, drawing each entry's background
 * images, a VIP badge and a selection marker, and reporting taps. Callers chain setItems and
 * setClickListener, which both return this, to supply the data and the callback. RecyclerView
 * calls onCreateViewHolder and onBindViewHolder, which hand off to createItemViewHolder and
 * bindItem. setSelectedPosition stores the chosen index and rebinds every row. When a tile is
 * tapped, the listener receives its position; if the item list equals one of the three pattern
 * groups in PatternConstants, an analytics event is also logged with that entry's report value.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import notes.pro.android.notepad.constant.PatternConstants;
import notes.pro.android.notepad.analytics.EventTracker;
import app.util3.NoteWidgetUpdater;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;

import qnet.note.app.R;

public final class WidgetThemesAdapter1 extends RecyclerView.Adapter<WidgetThemesAdapter1.ViewHolder> {

    private final Context context;
    /**
     * Null until setItems is called; in that state getItemCount returns 0 and bindItem draws no
     * images.
     */
    private List<WidgetStyleBean> items;
    private OnItemClickListener clickListener;

    /**
     * Starts at -1, which matches no position because positions begin at 0, so no tile shows the
     * selection marker at first.
     */
    private int selectedPosition;

    public WidgetThemesAdapter1(final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.selectedPosition = -1;
    }

    /**
     * Receives the adapter position that was captured when the row was bound.
     */
    public interface OnItemClickListener {
        public void onItemClick(final int position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        final List<WidgetStyleBean> items = this.items;
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the four child views once per inflated row, so later binds can reuse them.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout itemLayout;
        private final ImageView imageView;
        private final View selectedView;
        private final ImageView vipImageView;

        public ViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Each lookup fails at once through Intrinsics if the inflated layout lacks that id.
            final ConstraintLayout item_layout = itemView.findViewById(R.id.item_layout);
            Intrinsics.checkExpressionValueIsNotNull(item_layout, "itemView.item_layout");
            this.itemLayout = item_layout;
            final ImageView image_view = itemView.findViewById(R.id.image_view);
            Intrinsics.checkExpressionValueIsNotNull(image_view, "itemView.image_view");
            this.imageView = image_view;
            final ImageView vip_img = itemView.findViewById(R.id.vip_img);
            Intrinsics.checkExpressionValueIsNotNull(vip_img, "itemView.vip_img");
            this.vipImageView = vip_img;
            final View selected_view = itemView.findViewById(R.id.selected_view);
            Intrinsics.checkExpressionValueIsNotNull(selected_view, "itemView.selected_view");
            this.selectedView = selected_view;
        }

        public final ConstraintLayout getItemLayout() {
            return this.itemLayout;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final View getSelectedView() {
            return this.selectedView;
        }

        public final ImageView getVipImageView() {
            return this.vipImageView;
        }

    }

    public ViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.gg, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ViewHolder(view);
    }

    /**
     * Sends no change notification; a later call to setSelectedPosition, or another notify, is
     * needed for the new list to appear.
     */
    public final WidgetThemesAdapter1 setItems(final List<WidgetStyleBean> items) {
        final WidgetThemesAdapter1 bind = this;
        bind.items = items;
        return bind;
    }

    public final WidgetThemesAdapter1 setClickListener(final OnItemClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
        final WidgetThemesAdapter1 bind = this;
        bind.clickListener = onClickListener;
        return bind;
    }

    public final void setSelectedPosition(final int position) {
        selectedPosition = position;
        // Every row is rebound, so the old tile hides its marker and the new one shows it.
        notifyDataSetChanged();
    }

    /**
     * Binds the given Item to the given ViewHolder.
     *
     * @param viewHolder the ViewHolder to bind the Item to
     * @param position   the position of the element in the list
     */
    public void bindItem(final ViewHolder viewHolder, final int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        // The side length is 48 dp converted with the system display density and rounded; for
        // example, at density 2.0 that is 96 px by 96 px.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MathKt.roundToInt(48 * Resources.getSystem().getDisplayMetrics().density), MathKt.roundToInt(48 * Resources.getSystem().getDisplayMetrics().density));


        // Right-to-left languages get the margin on the other side
        final Locale lang = Locale.getDefault();
        // For Persian, Arabic or Urdu the margin goes on the right instead of the left.
        final boolean lan = Intrinsics.areEqual("fa", lang.getLanguage()) || Intrinsics.areEqual("ar", Locale.getDefault().getLanguage()) || Intrinsics.areEqual("ur", Locale.getDefault().getLanguage());

        // The first tile gets a 16 dp lead margin and the others get 8 dp; for example, at density
        // 3.0 that is 48 px against 24 px.
        if (position == 0) {

            if (!lan) {
                layoutParams.setMargins(MathKt.roundToInt(16 * Resources.getSystem().getDisplayMetrics().density), 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, MathKt.roundToInt(16 * Resources.getSystem().getDisplayMetrics().density), 0);
            }
        } else {
            if (!lan) {
                layoutParams.setMargins(MathKt.roundToInt(8 * Resources.getSystem().getDisplayMetrics().density), 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, MathKt.roundToInt(8 * Resources.getSystem().getDisplayMetrics().density), 0);
            }
        }
        viewHolder.getItemLayout().setLayoutParams(layoutParams);


        final List<WidgetStyleBean> items = this.items;
        if (items != null) {


            // An empty string skips the call. Both backgrounds are applied to the same image view,
            // and bottom_bg is applied second.
            if (items.get(position).getTitle_bg().length() > 0) {
                NoteWidgetUpdater.setBackground(viewHolder.getImageView(), this.context, items.get(position).getTitle_bg());
            }
            if (items.get(position).getBottom_bg().length() > 0) {
                NoteWidgetUpdater.setBackground(viewHolder.getImageView(), this.context, items.get(position).getBottom_bg());
            }

            // Both branches are needed because recycled holders may still show the badge from an
            // earlier item.
            if (items.get(position).isVipBg()) {
                viewHolder.getVipImageView().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getVipImageView().setVisibility(View.GONE);
            }


        }

        // The marker is set both ways for the same reason, since a recycled row may carry an old
        // selection.
        if (selectedPosition == position) {

            viewHolder.getSelectedView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getSelectedView().setVisibility(View.GONE);

        }

        // position is captured at bind time; because setSelectedPosition rebinds every row, each
        // listener's position stays current after that call.
        viewHolder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final OnItemClickListener click = WidgetThemesAdapter1.this.clickListener;
                if (click != null) {
                    // Setting a listener is optional; when none is set, the tap only does the
                    // analytics check.
                    click.onItemClick(position);
                }

                final List<WidgetStyleBean> items = WidgetThemesAdapter1.this.items;
                if (items != null) {

                    // The comparison uses list equality. When it matches, indexing the group with
                    // position selects the same entry that this tile shows.
                    if (Intrinsics.areEqual(items, PatternConstants.PatternCategory.INSTANCE.getFirstPatternGroup())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_pattern_click", ((WidgetStyleBean) PatternConstants.PatternCategory.INSTANCE.getFirstPatternGroup().get(position)).getVipBgFirebaseReport());
                        EventTracker.getInstance().logEvent("widget_pattern_click", bundle);
                    }

                    if (Intrinsics.areEqual(items, PatternConstants.PatternCategory.INSTANCE.getSecondPatternGroup())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_pattern_click", ((WidgetStyleBean) PatternConstants.PatternCategory.INSTANCE.getSecondPatternGroup().get(position)).getVipBgFirebaseReport());
                        EventTracker.getInstance().logEvent("widget_pattern_click", bundle);
                    }

                    if (Intrinsics.areEqual(items, PatternConstants.PatternCategory.INSTANCE.getThirdPatternGroup())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_pattern_click", ((WidgetStyleBean) PatternConstants.PatternCategory.INSTANCE.getThirdPatternGroup().get(position)).getVipBgFirebaseReport());
                        EventTracker.getInstance().logEvent("widget_pattern_click", bundle);
                    }


                }
            }
        });

    }

}
