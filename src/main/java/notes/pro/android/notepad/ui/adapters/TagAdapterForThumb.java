/*
 * Shows a list of tag strings as rows in a RecyclerView, each row prefixed with "#". Rows are
 * inflated from one layout, and each holder keeps the TextView it finds in that layout. Rows have
 * no click handling.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qnet.note.app.R;

public final class TagAdapterForThumb extends RecyclerView.Adapter<TagAdapterForThumb.ViewHolder> {

    private final Context context;
    /**
     * The empty list here is always replaced by the constructor argument. The caller's list is
     * kept by reference, so changes the caller makes to it appear after the adapter is notified.
     */
    private ArrayList<String> tags = new ArrayList<>();

    public TagAdapterForThumb(Context context, ArrayList<String> dataList) {
        this.context = context;
        this.tags = dataList;
    }

    @NonNull
    @Override
    public TagAdapterForThumb.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.g9,
                parent, false);
        return new TagAdapterForThumb.ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(R.id.wq);
            this.button = (TextView) findViewById;
        }

        public final TextView getButton() {
            return this.button;
        }
    }

    public void onBindViewHolder(ViewHolder holder,
                                 int position) {
        // Tag "work" is shown as "#work".
        holder.getButton().setText(("#" + (String) this.tags.get(position)));
    }

    public int getItemCount() {
        return this.tags.size();
    }

}
