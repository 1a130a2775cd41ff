/*
 * Shows each size in an int array as a number drawn at that size, and marks the entry equal to
 * selectTextSize as selected. The selection starts at EditorSettings.defaultTextSize. It changes
 * on a tap or through setSelectTextSize, and appears only when items are rebound.
 */
package notes.easy.android.mynotes.models.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

public class FunctionTextSizeAdapter extends RecyclerView.Adapter<FunctionTextSizeAdapter.FunctionViewHolder> {

    private int[] list;

    private OnFunctionClickListener listener;

    private int selectTextSize = SettingsHelper.EditorSettings.defaultTextSize;

    public FunctionTextSizeAdapter(int[] list, OnFunctionClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        int textSize = list[position];
        // setTextSize(float) treats the value as sp, so each label previews its own size.
        holder.tv_function.setTextSize(textSize);
        holder.tv_function.setText(textSize + "");

        // Every item whose value equals selectTextSize appears selected, so duplicate sizes are
        // all marked.
        holder.tv_function.setSelected(selectTextSize == textSize);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The selection changes only when a listener exists. The adapter passes itself so
                // the listener can rebind it.
                selectTextSize = textSize;
                listener.onClick(this, textSize);
            }
        });
    }

    @NonNull
    @Override
    public FunctionTextSizeAdapter.FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function_textsize, parent, false);
        FunctionViewHolder holder = new FunctionViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.length;
    }

    public void setSelectTextSize(int selectTextSize) {
        // This does not rebind; call a notify method afterwards for the change to show.
        this.selectTextSize = selectTextSize;
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_function;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_function = itemView.findViewById(R.id.tv_function);
        }
    }

    public interface OnFunctionClickListener{
        void onClick(FunctionTextSizeAdapter adapter, int textSize);
    }
}
