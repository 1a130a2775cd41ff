/*
 * Shows a list of repeat options as text rows, one per string in the given array, and highlights
 * the row at the selected position. A tap only reports the tapped index to the listener. The
 * highlight moves only when the owner calls setSelectedPosition, which redraws every row. Rows
 * that are not selected take one of two colour and background pairs, chosen from the app's theme
 * state and the current UI mode.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public final class ReminderRepeatAdapter extends RecyclerView.Adapter<ReminderRepeatAdapter.ViewHolder> {
    private final Context context;
    private String[] dataList;
    private final ReminderAdapter.OnItemClickListener listener;
    /**
     * Starts at 0 by Java default, so the first row is highlighted until setSelectedPosition is
     * called. A value outside 0 to length-1 leaves every row unhighlighted.
     */
    private int selectedPosition;

    public ReminderRepeatAdapter(Context context, String[] dataList, ReminderAdapter.OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fx, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the array given to the constructor was null.
        return this.dataList.length;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds all rows, not just the old and new ones, because the previous selection is not
        // kept anywhere.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Selection is checked first, so the selected row looks the same whatever the theme.
        if (this.selectedPosition == position) {
            holder.getTodayText().setTextColor(this.context.getResources().getColor(R.color.bq));
            holder.getTodayText().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.se));
        } else if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            holder.getTodayText().setTextColor(this.context.getResources().getColor(notepad.beiwang.jishi.R.color.sa));
            TextView todayText = holder.getTodayText();
            Resources resources = this.context.getResources();
            todayText.setBackgroundDrawable(resources.getDrawable(R.drawable.sd));
        } else {
            holder.getTodayText().setTextColor(this.context.getResources().getColor(R.color.b7));
            TextView todayText2 = holder.getTodayText();
            Resources resources2 = this.context.getResources();
            todayText2.setBackgroundDrawable(resources2.getDrawable(R.drawable.sc));
        }
        holder.getTodayText().setText(this.dataList[position]);
        holder.getTodayText().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reports the position this row was bound with. The highlight is not changed here;
                // the owner must call setSelectedPosition.
                listener.onItemClick(position);
            }
        });
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView todayText;

        public final TextView getTodayText() {
            return this.todayText;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.ame);
            this.todayText = (TextView) findViewById;
        }
    }
}
