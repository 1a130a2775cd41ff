/*
 * Shows tag rows that can be styled for a light or dark theme. Each row has a label, a line, a
 * delete icon and a root layout. Tapping the label or the delete icon passes that row's tag to the
 * single OnTagClickListener given at construction, then rebinds every row. The delete icon also
 * logs an analytics event. The dark-mode flag and the caller's list are read fresh on each bind,
 * so changes to either appear only once rows are rebound.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import notes.pro.android.notepad.analytics.EventTracker;

import qnet.note.app.R;

public final class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Defaults to false, which selects the light styling. It is read only in onBindViewHolder.
     */
    private boolean darkMode;


    private ArrayList<String> tags = new ArrayList<>();

    /**
     * Both click handlers call this listener without a null check.
     */
    private final OnTagClickListener listener;

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * dataList is kept by reference. The listener is expected to change this same list, and the
     * notifyDataSetChanged calls after each callback then redraw from it.
     */
    public TagsAdapter(Context context, ArrayList<String> dataList, OnTagClickListener listener) {
        this.context = context;
        this.tags = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TagsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.ga,
                parent, false);
        return new TagsAdapter.ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView button;
        private final TextView line;
        private final ImageView deleteButton;
        private final LinearLayout root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(R.id.wq);
            this.button = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.xf);
            this.line = (TextView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.x0);
            this.deleteButton = (ImageView) findViewById3;

            View findViewById4 = itemView.findViewById(R.id.abm);
            this.root = (LinearLayout) findViewById4;
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }

        public final TextView getButton() {
            return this.button;
        }

        public final TextView getLine() {
            return this.line;
        }

        public final LinearLayout getRoot() {
            return this.root;
        }
    }

    public void onBindViewHolder(ViewHolder holder,
                                 int position) {
        ImageView deleteButton;

        // The theme sets four things: the root background, the label colour, the line colour and
        // the delete icon image. Both branches set all four, so a recycled holder never keeps the
        // other theme's styling.
        if (darkMode) {
            holder.getRoot().setBackgroundResource(R.drawable.ur);
            holder.getButton().setTextColor(Color.parseColor("#5Cffffff"));
            holder.getLine().setTextColor(Color.parseColor("#3Dffffff"));
            deleteButton = holder.getDeleteButton();
            deleteButton.setImageResource(R.drawable.gc);
        } else {
            holder.getRoot().setBackgroundResource(R.drawable.uo);
            holder.getButton().setTextColor(Color.parseColor("#8A001C30"));
            holder.getLine().setTextColor(Color.parseColor("#3D001C30"));
            deleteButton = holder.getDeleteButton();
            deleteButton.setImageResource(R.drawable.gb);
        }

        holder.getButton().setText(("#" + (String) this.tags.get(position)));
        holder.getButton().setVisibility(View.VISIBLE);
        final TagsAdapter tagsAdapter = this;
        // The anonymous listener captures the position passed to this bind. If the list changes
        // before the row is rebound, a tap can refer to a different index.
        holder.getButton().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                // This bounds check is what prevents a tap after the list has shrunk from calling
                // get with an out-of-range index. For example, with 3 tags left and a captured
                // position of 3, the tap does nothing.
                if (position < TagsAdapter.getTags(tagsAdapter).size()) {
                    OnTagClickListener listener = tagsAdapter.getListener();
                    Object obj = TagsAdapter.getTags(tagsAdapter).get(position);
                    listener.onTagClick((String) obj);
                    // The callback may have added or removed tags. Rebinding everything makes the
                    // rows and their captured positions match the list again.
                    tagsAdapter.notifyDataSetChanged();
                }
            }
        }));
        deleteButton = holder.getDeleteButton();
        // The delete icon calls the same onTagClick callback as the label. Whether the tag is
        // removed is decided by the listener.
        deleteButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                if (position < TagsAdapter.getTags(tagsAdapter).size()) {
                    OnTagClickListener listener = tagsAdapter.getListener();
                    Object obj = TagsAdapter.getTags(tagsAdapter).get(position);
                    listener.onTagClick((String) obj);
                    tagsAdapter.notifyDataSetChanged();
                }

                // This runs outside the bounds check, so the event is logged on every tap of the
                // delete icon, even when the position is out of range.
                EventTracker.getInstance().logEvent("edit_tags_click");

            }
        }));
    }

    public int getItemCount() {
        return this.tags.size();
    }

    /**
     * Static accessor that returns the live list, not a copy. The click handlers use it to read
     * the current size and items.
     */
    public static final ArrayList getTags(TagsAdapter adapter) {
        return adapter.tags;
    }

    /**
     * This setter does not notify the adapter. The caller must trigger a rebind for the new theme
     * to show.
     */
    public final void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public final OnTagClickListener getListener() {
        return this.listener;
    }
}
