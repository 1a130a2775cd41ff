/*
 * Binds BannerItem entries into a youth banner. Each page shows the item's icon resource and
 * title, with the title in a configurable colour. Layout and view IDs come from qnet.note.app.R,
 * while the default colour comes from notepad.beiwang.jishi.R. A page tap is forwarded to a
 * BannerItemListener with the item and its position, and is ignored when no listener is set.
 */
package notes.pro.android.notepad.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;

import notes.pro.android.notepad.ui.banner.BannerItem;

import notes.pro.android.notepad.ui.listener.BannerItemListener;

public class Vip78VersionBannerAdapter extends BannerAdapter<BannerItem, Vip78VersionBannerAdapter.ViewHolder> {

    /**
     * Holds a colour resource ID, not a colour value. It is resolved through the application
     * context on every bind, so a change applies only to pages bound afterwards.
     */
    private int textColorRes = R.color.rz;

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(qnet.note.app.R.id.q2);
            title = itemView.findViewById(qnet.note.app.R.id.q1);
        }
    }

    // Banner 点击事件
    private BannerItemListener<BannerItem> listener = null;

    public Vip78VersionBannerAdapter(List<BannerItem> datas) {
        super(datas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(qnet.note.app.R.layout.kq, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder,
            BannerItem data,
            int position,
            int size) {
        holder.icon.setImageResource(data.getIconRes());
        holder.title.setText(data.getTitle());
        holder.title.setTextColor(ContextCompat.getColor(App.getAppContext(), textColorRes));

        // 点击事件
        holder.itemView.setOnClickListener(v -> onItemClick(data, position, v));
    }

    /**
     * Does nothing while listener is null. The field starts as null.
     */
    final void onItemClick(BannerItem item, int position, View view) {
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }
}
