/*
 * Lists reminder times as rows; each entry is a millisecond timestamp string. Each row shows a
 * formatted date plus time and a delete icon. The list is held by reference and never changed
 * here. Tapping a row, or confirming deletion in a dialog, hands the timestamp string to the
 * optional listener, which does the editing or removing. After a confirmed delete the adapter
 * refreshes all rows. Both taps also log analytics events.
 */
package notes.pro.android.notepad.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.helpers.user.UserIdHelper;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ConfirmListener;

import qnet.note.app.R;

public final class AlarmAdapter extends RecyclerView.Adapter {
    /**
     * May be null; each callback checks it first, so taps still log their events without a
     * listener.
     */
    private final OnAlarmActionListener listener;
    private final AppCompatActivity context;
    /**
     * Shared with the caller; getItemCount and binding read it live, so removals made by the
     * caller appear on the next refresh.
     */
    private final List<String> alarmList;

    public AlarmAdapter(AppCompatActivity context, List<String> alarmList, OnAlarmActionListener listener) {
        super();
        this.context = context;
        this.alarmList = alarmList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.alarmList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder)holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fj, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        String timestamp = this.alarmList.get(position);
        // Long.parseLong throws NumberFormatException for anything but a decimal long, so every
        // entry must be one.
        long time = Long.parseLong(timestamp);
        // The text is the helper's date string, two spaces, then DateUtils output with flag 1
        // (FORMAT_SHOW_TIME). The prettified-dates preference defaults to true when unset.
        holder.getTimeText().setText((CharSequence)(UserIdHelper.formatPrettyDate(Long.valueOf(time), App.getAppContext().getSharedPreferences("notes.pro.android.notepad_preferences", android.content.Context.MODE_MULTI_PROCESS).getBoolean("settings_prettified_dates", true)) + "  " + DateUtils.formatDateTime(this.context, time, 1)));
        holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // timestamp is captured at bind time, so the callback receives the value shown in
                // this row.
                OnAlarmActionListener actionListener = AlarmAdapter.this.listener;
                if (actionListener != null) {
                    actionListener.onItemClick(timestamp);
                }

                EventTracker.getInstance().logEvent("mul_reminder_edit");
            }
        }));
        holder.getDeleteButton().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EventTracker.getInstance().logEvent("mul_reminder_delete_click");
                DialogHelper2.INSTANCE.showConfirmDialog((Activity)AlarmAdapter.this.context, R.string.v2, notepad.beiwang.jishi.R.string.d0, R.string.uw, (ConfirmListener)(new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        OnAlarmActionListener actionListener = AlarmAdapter.this.listener;
                        if (actionListener != null) {
                            actionListener.onItemDelete(timestamp);
                        }

                        // Refreshes every row after the listener runs; the row disappears only if
                        // the listener removed the entry from the shared list.
                        AlarmAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void doNothing() {
                    }
                }));
            }
        }));
    }

    public final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private final TextView timeText;
        private final ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are resolved once per holder, so rebinding a recycled holder reuses them
            // without further lookups.
            View view = itemView.findViewById(R.id.cs);
            this.timeText = (TextView)view;
            view = itemView.findViewById(R.id.co);
            this.deleteButton = (ImageView)view;
        }

        public final TextView getTimeText() {
            return this.timeText;
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }
    }

    /**
     * Implemented by whoever owns the list; both methods receive the raw timestamp string taken
     * from it.
     */
    public interface OnAlarmActionListener {
        void onItemClick(String timestamp);

        void onItemDelete(String timestamp);
    }
}
