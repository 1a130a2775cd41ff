/*
 * Lists reminder text options as tappable chips and reports the tapped position to a listener. One
 * position is drawn in a highlighted style. Every other chip takes one of two color and background
 * pairs, chosen from the app's theme setting and the current UI mode. Each bind sets the style,
 * the text and a click listener that passes on the position captured when the cell was bound.
 */
package notes.pro.android.notepad.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public final class ReminderAdapter extends RecyclerView.Adapter {

    /**
     * Never assigned in this class, so it stays 0 and the first item is always the highlighted
     * one.
     */
    private int selectedPosition;

    /**
     * Must be non-null; its size is the item count and each entry is shown as-is.
     */
    private ArrayList<String> items;

    private Context context;

    /**
     * Called on every tap without a null check, so a null listener throws when a chip is tapped.
     */
    private OnItemClickListener listener;

    public ReminderAdapter(Context context, ArrayList<String> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        final ReminderAdapter adapter;
        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.adapter = ReminderAdapter.this;
            View view = itemView.findViewById(R.id.ame);
            Intrinsics.checkNotNullExpressionValue(view,
                    "itemView.findViewById(R.id.tvToday)");
            this.textView = (TextView) view;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The style is set on every bind, both text color and background, so a recycled chip never
        // keeps the highlight from another position.
        if (this.selectedPosition == position) {
            viewHolder.getTextView().setTextColor(this.context.getResources().getColor(R.color.bq));
            viewHolder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.se));
        } else {
            // Theme state 1, or state 2 while getUiMode returns 33, chooses the alternate pair;
            // any other combination falls through to the default pair.
            if (App.userConfig.getThemeState() == 1
                    || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                viewHolder.getTextView().setTextColor(this.context.getResources().getColor(notepad.beiwang.jishi.R.color.sa));
                viewHolder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.sd));
            } else {
                viewHolder.getTextView().setTextColor(this.context.getResources().getColor(R.color.b7));
                viewHolder.getTextView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.sc));
            }
        }
        // Text is set after styling; the list entry at this position is shown unchanged.
        viewHolder.getTextView().setText(this.items.get(position));
        final int itemPosition = position;
        final ReminderAdapter reminderAdapter = this;
        viewHolder.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sends the position from bind time, so after inserts or removals the items must
                // be rebound for taps to report the right index.
                reminderAdapter.listener.onItemClick(itemPosition);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        onBindViewHolder((ViewHolder) viewHolder, i);
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.fw, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ViewHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
