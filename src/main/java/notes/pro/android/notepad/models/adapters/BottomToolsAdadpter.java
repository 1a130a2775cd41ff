/*
 * Binds a fixed row of ten tool actions to a RecyclerView. Three positions are shared across all
 * rows: disableIndex dims a row and ignores its clicks, currentRedIndex shows a red dot, and
 * currentWaveIndex runs a WaveView animation; -1 in any of them matches no row. Each setter
 * rebinds every row. A click on an enabled row reports its position to the listener, then clears
 * the red dot or wave if either sat on that row. The first and last rows get their own view types
 * for edge backgrounds and margins, mirrored for right-to-left languages.
 */
package notes.pro.android.notepad.models.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.WaveView;
import notes.pro.android.notepad.view.ToolActionItem;

import qnet.note.app.R;

public final class BottomToolsAdadpter extends RecyclerView.Adapter<BottomToolsAdadpter.BottomViewHolder> {

    /**
     * Position drawn at half opacity whose clicks are ignored; -1 leaves every row enabled.
     */
    int disableIndex = -1;

    /**
     * Position whose red dot is shown; reset to -1 when that row is clicked.
     */
    int currentRedIndex = -1;
    /**
     * Position whose WaveView animates; also reset to -1 when that row is clicked.
     */
    int currentWaveIndex = -1;
    private List<ToolActionItem> dataList = new ArrayList<>();

    private int mSelectedIndex = -1;

    ActionItemClickListener actionListener;

    private Context mContext;

    private boolean isR2L;


    public final int getCurrentRedIndex() {
        return this.currentRedIndex;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public final List<ToolActionItem> getToolActions() {
        return this.dataList;
    }

    /**
     * Fills the ten rows in display order and is called from the constructor. The second argument
     * is -1 for the first item, 1 for the last and 0 otherwise, the same values getItemViewType
     * returns for those positions. Code 110 sits at position 7 and codes 108 and 109 at positions
     * 8 and 9, so rows are not ordered by code.
     */
    public final void initData() {
        this.dataList.add(0, new ToolActionItem(101, -1, R.mipmap.ic_edit_font, false, false));

        this.dataList.add(1, new ToolActionItem(102, 0, R.mipmap.ic_edit_check_list, false, false));
        this.dataList.add(2, new ToolActionItem(103, 0, R.mipmap.ic_edit_record_audio, false, false));
        this.dataList.add(3, new ToolActionItem(104, 0, R.mipmap.ic_edit_doodle, false, false));

        this.dataList.add(4, new ToolActionItem(105, 0, R.mipmap.ic_edit_pic, false, false));
        this.dataList.add(5, new ToolActionItem(106, 0, R.mipmap.ic_edit_emoji, false, false));

        this.dataList.add(6, new ToolActionItem(107, 0, R.mipmap.ic_edit_background, false, false));

        this.dataList.add(7, new ToolActionItem(110, 0, R.mipmap.ic_input_date, false, false));

        this.dataList.add(8, new ToolActionItem(108, 0, R.drawable.h_, false, false));
        this.dataList.add(9, new ToolActionItem(109, 1, R.drawable.kq, false, false));
    }

    @Override
    public void onBindViewHolder(BottomToolsAdadpter.BottomViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ToolActionItem item = (ToolActionItem)this.getToolActions().get(position);


        holder.getActionIcon().setImageResource(item.getIconRes());
        // Alpha is set on every bind, because a recycled view may still carry the dimmed state of
        // another row.
        if (this.disableIndex == position) {
            holder.getActionIcon().setAlpha(0.5F);
        } else {
            holder.getActionIcon().setAlpha(1.0F);
        }

        if (item.isShowRedPoint()) {
            holder.getRedPoint().setVisibility(View.VISIBLE);
        } else {
            holder.getRedPoint().setVisibility(View.GONE);
        }
        // This check runs after the item flag check, so the dot's final visibility is decided by
        // currentRedIndex.
        if (this.currentRedIndex == position) {
            holder.getRedPoint().setVisibility(View.VISIBLE);
        } else {
            holder.getRedPoint().setVisibility(View.GONE);
        }

        // Stop is called for every other row, so a recycled holder that was animating for another
        // position stops.
        if (this.currentWaveIndex == position) {
            holder.getWaveView().setVisibility(View.VISIBLE);
            holder.getWaveView().start();
        } else {
            holder.getWaveView().setVisibility(View.GONE);
            holder.getWaveView().stop();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                    // The position compared here is the one captured when this row was bound.
                    if(disableIndex!= position) {

                        // The listener runs first, so it sees the red dot and wave state as they
                        // were before this click clears them.
                        ActionItemClickListener listener = BottomToolsAdadpter.this.actionListener;
                        if (listener != null) {
                            listener.actionSelected(position);
                        }

                        if(currentRedIndex == position){
                            currentRedIndex = -1;
                            notifyDataSetChanged();
                        }

                        if(currentWaveIndex== position){
                            currentWaveIndex = -1;
                            notifyDataSetChanged();
                        }

                    }

            }
        });

    }

    @Override
    public BottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.kp, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…ools_item, parent, false)");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Example: in a left-to-right locale, position 0 has view type -1 and gets u8 with an 8 dp
        // start margin, while position 9 gets u4 with an 8 dp end margin. With isR2L set, the two
        // backgrounds swap.
        if (viewType == -1) {
            if (this.isR2L) {
                view.setBackgroundResource(R.drawable.u4);
            } else {
                view.setBackgroundResource(R.drawable.u8);
            }

            // The margin is set only when the inflated params are RecyclerView's own type;
            // otherwise the edge row keeps its layout margins.
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams)layoutParams).setMarginStart(ScreenUtils.dpToPx(8));
            }
        } else if (viewType == 1) {
            if (this.isR2L) {
                view.setBackgroundResource(R.drawable.u8);
            } else {
                view.setBackgroundResource(R.drawable.u4);
            }

            if (layoutParams instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams)layoutParams).setMarginEnd(ScreenUtils.dpToPx(8));
            }
        } else {
            view.setBackgroundResource(R.drawable.ud);
        }

        return new BottomViewHolder(view);
    }


    /**
     * Passing -1 enables every row. Like the two setters below, this rebinds all rows, not only
     * the affected ones.
     */
    public final void setDisableIndex(int index) {
        this.disableIndex = index;
        this.notifyDataSetChanged();
    }


    public final void updateCurrentToolRed(int index) {
        this.currentRedIndex = index;
        this.notifyDataSetChanged();
    }

    public final void updateWaveState(int index) {
        this.currentWaveIndex = index;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 9 are the first and last of the ten rows initData adds; every other row
        // shares type 0.
        int type = 0;
        if(position == 0) {
            type = -1;
        } else   if(position == 9){
            type = 1;
        }
        return type;
    }

    /**
     * Decides isR2L from the default locale before any holder is created, since onCreateViewHolder
     * reads it. defSelectedIndex is only stored.
     */
    public BottomToolsAdadpter(Context context, int defSelectedIndex, ActionItemClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.mContext = context;
        this.mSelectedIndex = defSelectedIndex;
        this.actionListener = listener;
        this.initData();
        // Persian, Arabic and Urdu are laid out right to left
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        boolean rtlLanguage;
        // Each failed language test moves on to the next one. If the language is none of fa, ar or
        // ur, the constructor returns early and isR2L keeps its default of false. Example: for
        // language "ar", the first test fails, the second passes, and control falls through to set
        // isR2L.
        if(!Intrinsics.areEqual((Object)"fa", (Object)locale.getLanguage())) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            if(!Intrinsics.areEqual((Object)"ar", (Object)locale.getLanguage())) {
                locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                if(!Intrinsics.areEqual((Object)"ur", (Object)locale.getLanguage())) {
                    rtlLanguage = false;
                    return;
                }
            }
        }

        rtlLanguage = true;
        if (rtlLanguage) {
            this.isR2L = true;
        }

    }

    public interface ActionItemClickListener {
        void actionSelected(int position);
    }

    /**
     * Looks up the dot, icon and wave views once per inflated row, so binding does not search the
     * view tree again; checkNotNullExpressionValue throws if the layout lacks any of them.
     */
    public static final class BottomViewHolder extends RecyclerView.ViewHolder {
        private View redPoint;
        private ImageView actionIcon;
        private WaveView waveView;

        public BottomViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View found = itemView.findViewById(R.id.bi);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.action_point)");
            this.redPoint = found;
            found = itemView.findViewById(R.id.b9);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.action_icon)");
            this.actionIcon = (ImageView)found;
            // The wave view id comes from the notepad.beiwang.jishi R class, not the qnet.note.app
            // R class used for the other lookups.
            found = itemView.findViewById(notepad.beiwang.jishi.R.id.nr);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.drawwave_view)");
            this.waveView = (WaveView) found;
        }

        public final ImageView getActionIcon() {
            return this.actionIcon;
        }


        public final View getRedPoint() {
            return this.redPoint;
        }

        public final WaveView getWaveView(){
            return waveView;
        }


    }
}
