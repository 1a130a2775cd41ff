/*
 * Binds the file manager's list of file items to rows built in code, each a check box beside the
 * file's name and type. Select mode is a flag kept on the adapter. While it is on, each row shows
 * its box, and a tap flips the box and reports the item to the listener's toggleSelection. On each
 * bind, the listener's isSelected decides whether the box is checked. Outside select mode the
 * boxes are hidden and taps do nothing.
 */
package notes.pro.android.notepad.filemanager;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.pro.android.notepad.ui.activities.ActivityFileManager;

/**
 * The rows of the file manager: each file's name and type. In select mode each row has a check
 * box, and a tap toggles the file in the listener's selection.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    public interface OnFileSelectListener {
        void toggleSelection(ActivityFileManager.FileItem fileItem);

        boolean isSelected(ActivityFileManager.FileItem fileItem);
    }

    private final List<ActivityFileManager.FileItem> files;
    private final OnFileSelectListener listener;
    private boolean selectMode;

    public FileAdapter(List<ActivityFileManager.FileItem> files, OnFileSelectListener listener) {
        this.files = files;
        this.listener = listener;
    }

    /**
     * Only stores the flag. Rows already on screen keep their boxes shown or hidden until they are
     * bound again, so the caller has to refresh the list after changing it.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp converted to pixels, e.g. 36 px at density 3.0, applied to all four sides.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        CheckBox check = new CheckBox(parent.getContext());
        // The box is not clickable, so a tap on it falls through to the row's click handler, which
        // is the only place the selection changes.
        check.setClickable(false);
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(parent.getContext());
        TextView type = new TextView(parent.getContext());
        texts.addView(name);
        texts.addView(type);
        row.addView(check);
        row.addView(texts);
        return new FileViewHolder(row, check, name, type);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        ActivityFileManager.FileItem item = files.get(position);
        holder.name.setText(item.getName());
        holder.type.setText(item.getType());
        holder.check.setVisibility(selectMode ? android.view.View.VISIBLE : android.view.View.GONE);
        // The checked state is read from the listener on every bind because a recycled holder may
        // still show another file's state. With no listener, every box is unchecked.
        holder.check.setChecked(listener != null && listener.isSelected(item));
        holder.itemView.setOnClickListener(v -> {
            if (!selectMode) {
                return;
            }
            // The box is flipped at once so the row shows the change without a rebind; the
            // listener then records the change.
            holder.check.setChecked(!holder.check.isChecked());
            if (listener != null) {
                listener.toggleSelection(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    static final class FileViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView type;

        FileViewHolder(LinearLayout row, CheckBox check, TextView name, TextView type) {
            super(row);
            this.check = check;
            this.name = name;
            this.type = type;
        }
    }
}
