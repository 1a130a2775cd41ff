package com.galtetix.notelist.ui.page.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;

import org.apache.commons.lang3.StringUtils;

import app.util3.EditorSpanUtils;
import app.util3.TodoReminderHelper;

public class TodoSearchAdapter extends ListAdapter<RemindTodo, TodoSearchAdapter.ViewHolder> {
    /**
     * Never null once set through setKeyword, which maps null to an empty string so highlight
     * returns the text unstyled.
     */
    public String keyword = "";

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RemindTodo todo);
    }

    public TodoSearchAdapter() {
        super(diffCallback);
    }

    /**
     * Rows with equal ids are treated as the same item, and only rows whose content differs are
     * rebound.
     */
    public static final DiffUtil.ItemCallback<RemindTodo> diffCallback = new DiffUtil.ItemCallback<RemindTodo>() {
        @Override
        public boolean areItemsTheSame(@NonNull RemindTodo oldItem, @NonNull RemindTodo newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull RemindTodo oldItem, @NonNull RemindTodo newItem) {
            return oldItem.isSameContent(newItem);
        }
    };

    @NonNull
    @Override
    public TodoSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_todo_task, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Returns an empty span for empty content and an unstyled copy for an empty keyword. Otherwise
     * marks every case-insensitive match, compared character by character on the original text.
     */
    public final SpannableString highlight(TextView textView, String content, String keyword) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(content);
        // This early return also keeps the loop below finite: an empty keyword would match at
        // start with length zero, so start would never advance.
        if (TextUtils.isEmpty(keyword)) {
            return spannableString;
        }
        int highlightColor = Color.parseColor("#FFF600");

        int start = 0;
        int index;
        while ((index = StringUtils.indexOfIgnoreCase(content, keyword, start)) >= 0) {
            BackgroundColorSpan span = new BackgroundColorSpan(highlightColor);
            spannableString.setSpan(
                    span,
                    index,
                    index + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Resuming after the whole match keeps matches from overlapping: in "aaaa" with
            // keyword "aa", spans cover 0–2 and 2–4, and no match is taken at 1.
            start = index + keyword.length();
        }

        return spannableString;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RemindTodo todo = getItem(position);
        if (todo == null)
            return;
        holder.titleView.setText(highlight(holder.titleView, todo.title, keyword));
        // The color is set again on every bind because the expired branch below replaces it, and a
        // reused holder would otherwise keep the expired color on a row that is not expired.
        holder.titleView.setTextColor(AppCompatResources.getColorStateList(holder.titleView.getContext(), R.color.selector_todo_title_color));
        holder.titleView.setSelected(todo.isDone());
        holder.doneView.setSelected(todo.isDone());
        holder.foregroundView.setSelected(todo.isDone());

        holder.reminderView.setTextColor(AppCompatResources.getColorStateList(holder.titleView.getContext(),R.color.selector_todo_reminder_color));
        // A remindAt of zero means no reminder, so the row is hidden.
        if (todo.getRemindAt() == 0) {
            holder.reminderView.setVisibility(View.GONE);
        } else {
            holder.reminderView.setVisibility(View.VISIBLE);
            holder.reminderView.setSelected(todo.isDone());
            long remindAt = todo.getRemindAt();
            String reminderDetail = "";
            if (!todo.isDone() && remindAt < System.currentTimeMillis()) {
                holder.reminderView.setTextColor(EditorSpanUtils.resolveThemeColor(holder.reminderView.getContext(), R.attr.todo_reminder_done_color_expired));
                reminderDetail = " 已过期";
            }
            holder.reminderView.setText(TodoReminderHelper.formatDisplayTime(holder.reminderView.getContext(), remindAt, todo.getRepeatRule()) + reminderDetail);
        }

        holder.itemView.setOnClickListener(view -> onItemClicked(todo, view));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView reminderView;
        public View doneView;
        public View foregroundView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_todo_title);
            reminderView = itemView.findViewById(R.id.tv_todo_reminder);
            doneView = itemView.findViewById(R.id.iv_done);
            foregroundView = itemView.findViewById(R.id.todo_foreground);
        }
    }

    private void onItemClicked(RemindTodo task, View view) {
        if (listener != null) {
            listener.onItemClick(task);
        }
    }

    public void setKeyword(String keyword) {
        // Only rows bound after this call use the new keyword; nothing here triggers a rebind.
        this.keyword = keyword == null ? "" : keyword;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
