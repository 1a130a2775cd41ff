/*
 * Shows note backgrounds as tappable swatches with badges for selection, VIP, images not yet
 * downloaded and new releases, with an optional add button at the front. setList fills the
 * adapter's own list, prepends an add entry with id 10 for the "hot" group and finds the selected
 * position. getItemViewType uses that id to pick the add layout. A tap on a swatch moves the
 * selection mark and hands the background to the OnListCallback. A tap on the add button calls
 * onAddClick.
 */
package notes.easy.android.mynotes.models.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteBgBean;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.views.RoundProgressBar;

import app.util3.VipHelper;

public class NoteBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<NoteBgBean> mList;
    /**
     * Index in mList of the selected swatch, or -1 when nothing is selected.
     */
    private int mPosition = -1;
    private boolean showAddView;
    private OnListCallback mListener;

    public NoteBgAdapter(boolean showAddView) {
        this.showAddView = showAddView;
        this.mList = new ArrayList<>();
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Background ids double as stable ids, including the id 10 of the add entry.
        return mList.get(position).getId();
    }

    /**
     * Type 0 is the add button and type 1 is a swatch. Without showAddView, every item is a
     * swatch, including one with id 10.
     */
    @Override
    public int getItemViewType(int position) {
        // id为10的条目是"添加"按钮
        return showAddView && mList.get(position).getId() == 10 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        NoteBgBean bg = mList.get(position);
        // Type and selection are checked against the holder's current binding position rather than
        // the position argument.
        if (getItemViewType(viewholder.getBindingAdapterPosition()) == 1) {
            NoteBgViewHolder holder = (NoteBgViewHolder) viewholder;

            // Id 40001 is replaced by the black-and-white background from ResNoteBgManager, and a
            // tap reports that replacement.
            if (bg.getId() == 40001) {
                bg = ResNoteBgManager.getBlackWhiteBg();
            }
            if (mPosition == viewholder.getBindingAdapterPosition()) {
                holder.select.setVisibility(View.VISIBLE);
            } else {
                holder.select.setVisibility(View.GONE);
            }
            if (bg.isVip() && VipHelper.canUseVip() && !VipHelper.getVip()) {
                holder.vip.setVisibility(View.VISIBLE);
            } else {
                holder.vip.setVisibility(View.GONE);
            }
            // The progress bar is hidden in both cases here; only the download mark depends on
            // whether the images are ready.
            if (!bg.isImagesReady()) {
                holder.download.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
            } else {
                holder.download.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
            }
            List<Integer> newReleaseList = ResNoteBgManager.getInstance().getNewReleaseList();
            holder.isNew.setVisibility(View.GONE);
            // The whole list is scanned without stopping at a match, so an id listed more than
            // once still just shows the mark.
            if (!newReleaseList.isEmpty()) {
                for (int i = 0; i < newReleaseList.size(); i++) {
                    Integer id = newReleaseList.get(i);
                    if (id == bg.getId()) {
                        holder.isNew.setVisibility(View.VISIBLE);
                    }
                }
            }
            // 支持黑白模式背景
            if (bg.getId() == 40001) {
                holder.outline.setVisibility(View.VISIBLE);
            } else {
                holder.outline.setVisibility(View.GONE);
            }
            holder.debug.setVisibility(View.GONE);
            // The thumbnail file is tried first. Without one, a gradient is drawn from the bean's
            // bg data. If that is null too, the image view is not set here.
            Drawable drawable = TextUtils.isEmpty(bg.getThumbnail()) ? null : ResNoteBgManager.getDrawableFromFile(bg.getThumbnail());
            if (drawable == null) {
                if (bg.getBg() != null) {
                    holder.colorImg.setImageDrawable(ResNoteBgManager.getGradientDrawable(bg.getBg().getGradientColors(),
                        bg.getBg().getOrientation()));
                }
            } else {
                holder.colorImg.setImageDrawable(drawable);
            }

            final NoteBgBean curBg = bg;
            holder.color.setOnClickListener(v -> {
                if (mListener != null) {
                    // Rebinding the old position clears its mark, and the new mark is set directly
                    // so the tapped item does not need to rebind. With no listener, taps change
                    // nothing.
                    notifyItemChanged(mPosition);
                    mPosition = viewholder.getBindingAdapterPosition();
                    holder.select.setVisibility(View.VISIBLE);
                    mListener.onClick(v, holder, curBg);
                }
            });
        } else {
            final NoteBgAddViewHolder holder = (NoteBgAddViewHolder) viewholder;
            // The add view may be absent from the layout, and a null view gets no click handler.
            if (holder.add != null) {
                holder.add.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onAddClick(v);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // View type 0 inflates the add layout; any other type gets a swatch.
        if (i == 0) {
            return new NoteBgAddViewHolder(LayoutInflater.from(viewgroup.getContext())
                .inflate(R.layout.item_note_bg_add_layout, viewgroup, false));
        }
        return new NoteBgViewHolder(LayoutInflater.from(viewgroup.getContext())
            .inflate(R.layout.item_note_bg_layout, viewgroup, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<NoteBgBean> list, int selectId, String groupId) {
        mList.clear();
        // A null list leaves the adapter empty and keeps the previous mPosition.
        if (list != null) {
            // The add entry is prepended only for the "hot" group, and only when the adapter was
            // built with showAddView.
            if (showAddView && TextUtils.equals(groupId, "hot")) {
                NoteBgBean addBg = new NoteBgBean();
                addBg.setId(10);
                mList.add(addBg);
                mList.addAll(list);
            } else {
                mList.addAll(list);
            }
            mPosition = -1;
            // There is no break, so the last entry with selectId wins. For example, ids [10, 5, 7]
            // with selectId 7 give mPosition 2, because the add entry shifts every index by one.
            for (int i = 0; i < mList.size(); i++) {
                NoteBgBean tmpBg = mList.get(i);
                if (tmpBg.getId() == selectId) {
                    mPosition = i;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnListCallbackListener(OnListCallback clickListener) {
        mListener = clickListener;
    }

    public static class NoteBgViewHolder extends RecyclerView.ViewHolder {
        public View color;
        public View select;
        public View outline;
        public View item;
        public View isNew;
        public View vip;
        public View download;
        public ImageView colorImg;
        public RoundProgressBar progress;
        public TextView debug;

        public NoteBgViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_layout);
            color = itemView.findViewById(R.id.item_color);
            colorImg = itemView.findViewById(R.id.item_color_img);
            outline = itemView.findViewById(R.id.item_color_ring);
            select = itemView.findViewById(R.id.item_color_select);
            vip = itemView.findViewById(R.id.item_vip);
            isNew = itemView.findViewById(R.id.item_new);
            download = itemView.findViewById(R.id.item_download);
            progress = itemView.findViewById(R.id.update_view);
            debug = itemView.findViewById(R.id.item_debug);
        }

    }

    public interface OnListCallback {
        void onClick(View v, NoteBgViewHolder holder, NoteBgBean bg);

        void onAddClick(View v);
    }

    public static class NoteBgAddViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private View add;

        public NoteBgAddViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_layout);
            add = itemView.findViewById(R.id.item_add);
        }
    }
}
