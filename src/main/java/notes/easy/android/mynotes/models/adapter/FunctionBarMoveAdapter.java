/*
 * Lists editor functions as rows with an icon and a name. Each icon is looked up by function id
 * through SettingsHelper.EditorSettings, and the name is taken from the bean. A tap passes only
 * the function id to the listener, not the position.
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

public class FunctionBarMoveAdapter extends RecyclerView.Adapter<FunctionBarMoveAdapter.FunctionViewHolder> {

    private List<NoteFunctionBean> list;

    private OnFunctionClickListener listener;

    public FunctionBarMoveAdapter(List<NoteFunctionBean> list, OnFunctionClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        NoteFunctionBean bean = list.get(position);
        // The icon depends only on the function id, so beans with equal ids show the same icon.
        holder.iv_function.setImageResource(SettingsHelper.EditorSettings.getFunctionIcon(bean.getFunctionId()));
        holder.tv_name.setText(bean.getFunctionName());
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // With a null listener, tapping a row does nothing.
                listener.onClick(bean.getFunctionId());
            }
        });
    }

    @NonNull
    @Override
    public FunctionBarMoveAdapter.FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_function_move, parent, false);
        FunctionViewHolder holder = new FunctionViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_function;
        public TextView tv_name;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_function = itemView.findViewById(R.id.iv_function);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnFunctionClickListener{
        void onClick(int functionId);
    }
}
