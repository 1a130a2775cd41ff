/*
 * Shows a list of tag strings as rows in a RecyclerView popup, highlighting one row as selected
 * and painting the others with a background chosen from the app's theme state. The constructor
 * takes the caller's list and starting selection. onCreateViewHolder inflates a row, and
 * ViewHolder caches its text and icon views. onBindViewHolder then sets the text, the icon
 * visibility and the background for each position. A row click reports the position to the
 * listener, stores it as the new selection, and rebinds every row so the old highlight is cleared.
 */
package notes.pro.android.notepad.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ThemeUtils;

import org.jetbrains.annotations.NotNull;

import qnet.note.app.R;

/**
 * Adapter for displaying tag options in a popup menu in the note detail screen.
 * 
 * @property activity The activity context
 * @property listener Callback for when a tag is selected
 * @property selectedPosition Position of the currently selected tag
 */
public final class DetailPopupTagAdapter extends RecyclerView.Adapter<DetailPopupTagAdapter.ViewHolder> {

    /**
     * Callback the host implements; it receives the index into the tag list that was clicked, not
     * the tag string itself.
     */
    public interface OnTagSelectListener {
        void onItemSelected(int position);
    }

    /**
     * ViewHolder that holds references to the views for each tag item.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tagText;
        private final ImageView iconView;

        /**
         * Looks up both child views once per inflated row; checkNotNullExpressionValue throws if
         * the layout lacks either id, so a layout mismatch fails when the row is created rather
         * than later during binding.
         */
        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.xq);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item_popup_tv)");
            this.tagText = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.xh);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.item_popup_img)");
            this.iconView = (ImageView) findViewById2;
        }

        @NotNull
        public final TextView getTagText() {
            return this.tagText;
        }

        @NotNull
        public final ImageView getIconView() {
            return this.iconView;
        }
    }

    private final Activity activity;
    private final OnTagSelectListener listener;
    /**
     * The caller's list is held by reference, so a caller that adds or removes tags must also
     * notify the adapter for getItemCount to match what is drawn.
     */
    private ArrayList<String> tags;
    /**
     * Index of the highlighted row; it is never checked against the list size, so a value such as
     * -1 or one past the end leaves every row unhighlighted.
     */
    private int selectedPosition;

    public DetailPopupTagAdapter(@NotNull Activity context, 
                               @NotNull ArrayList<String> dataList, 
                               int defaultSelection,
                               @NotNull OnTagSelectListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.activity = context;
        this.tags = dataList;
        this.selectedPosition = defaultSelection;
        this.listener = listener;
    }

    @NotNull
    public final OnTagSelectListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        
        // Inflate the tag item layout
        View view = LayoutInflater.from(activity).inflate(R.layout.fs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        
        // Show the icon only for the first item
        holder.getIconView().setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Highlight the selected position
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(activity, R.color.fh)
            );
        } else {
            // Apply theme-specific background color
            if (App.userConfig.getThemeState() == 1) {
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(activity, R.color.pc)
                );
            } 
            else if (App.userConfig.getThemeState() == 2) {
                App app = App.getAppContext();
                Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
                // The UI mode is read from the application context, not the activity; only the
                // value 33 gives the same colour as theme state 1.
                if (ThemeUtils.getUiMode(app) == 33) {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.pc)
                    );
                } 
                else {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(activity, notepad.beiwang.jishi.R.color.rz)
                    );
                }
            } 
            else {
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(activity, notepad.beiwang.jishi.R.color.rz)
                );
            }
        }

        // Set tag text
        holder.getTagText().setText(tags.get(position));

        // Handle item click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before the new selection is stored. The full refresh
                // afterwards repaints both the previously highlighted row and the newly chosen
                // one.
                listener.onItemSelected(position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }
}
