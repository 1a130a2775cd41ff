/*
 * Lists extra editor functions as rows with an icon chosen by function id, a name, and a VIP
 * badge. The badge shows only for beans marked VIP, and only while VipHelper.canUseVip() returns
 * true and VipHelper.getVip() returns false. Taps pass the function id to the listener.
 */
package notes.easy.android.mynotes.models.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import java.util.List;

import notes.easy.android.mynotes.models.NoteFunctionBean;

import app.util3.VipHelper;

public class MoreFunctionAdapter extends RecyclerView.Adapter<MoreFunctionAdapter.FunctionViewHolder> {

    private List<NoteFunctionBean> list;

    private OnFunctionClickListener listener;

    public MoreFunctionAdapter(List<NoteFunctionBean> list, OnFunctionClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        NoteFunctionBean bean = list.get(position);
        // Icons come from EditorSettings by function id, the same lookup the other function
        // adapters here use.
        holder.iv_function.setImageResource(SettingsHelper.EditorSettings.getFunctionIcon(bean.getFunctionId()));
        holder.tv_name.setText(bean.getFunctionName());
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(bean.getFunctionId());
            }
        });
        // Every branch sets the badge visibility, so a recycled holder never keeps the badge from
        // an earlier item.
        if (bean.isVip()) {
            if (VipHelper.canUseVip() && !VipHelper.getVip()) {
                holder.ivVip.setVisibility(View.VISIBLE);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MoreFunctionAdapter.FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_function_more, parent, false);
        FunctionViewHolder holder = new FunctionViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_function, ivVip;
        public TextView tv_name;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_function = itemView.findViewById(R.id.iv_function);
            tv_name = itemView.findViewById(R.id.tv_name);
            // iv_vip must exist in item_note_function_more, because binding uses ivVip without a
            // null check.
            ivVip = itemView.findViewById(R.id.iv_vip);
        }
    }

    public interface OnFunctionClickListener{
        void onClick(int functionId);
    }
}
