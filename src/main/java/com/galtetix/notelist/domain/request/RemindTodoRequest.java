package com.galtetix.notelist.domain.request;

import android.util.Log;

import app.todo.TodoRepository;

import app.events.RemindEvent;

import app.util3.MainThreadRunner;
import app.util3.TodoTutorial;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.pridelor.libbase.login.UserInfoManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemindTodoRequest extends MviDispatcher<RemindEvent> {

    /**
     * A single thread means loads run one at a time, in the order events arrive, and keeps
     * database work and sorting off the caller's thread.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void onHandle(RemindEvent event) {
        super.onHandle(event);
        // The event object is filled on the executor thread and is sent only after both of its
        // lists are set.
        executor.execute(() -> loadTodos(event));
    }

    private void loadTodos(RemindEvent event) {
        String ownerId = UserInfoManager.getInstance().getOpenId();
        // Both setup calls run before the read, so any rows they add or reassign appear in this
        // same result.
        TodoRepository.getInstance().migrateNoneTodosToUser(ownerId);
        TodoTutorial.insertTutorialTodos();
        List<RemindTodo> todos = TodoRepository.getInstance().getTodosByUserId(ownerId);
        List<RemindTodo> todoList = new ArrayList<>();
        List<RemindTodo> removedList = new ArrayList<>();

        for (RemindTodo todo : todos) {
            // Null entries are dropped here, so neither list passed to sortSection contains nulls.
            if (todo == null) {
                continue;
            }
            if (todo.isDone()) {
                removedList.add(todo);
            } else {
                todoList.add(todo);
            }
        }

        for (RemindTodo todo : todoList) {
            Log.e("SortDebug", todo.title + " remindAt=" + todo.getRemindAt() + " reminderEnabled=" + todo.isReminderEnabled() + " -> " + new Date(todo.getRemindAt()));
        }
        sortSection(todoList, false);
        sortSection(removedList, true);
        event.removedTodos = removedList;
        event.todos = todoList;
        // Posting to the main thread means sendResult runs there, after the background work has
        // set both lists.
        MainThreadRunner.runOnMain(() -> publish(event));
    }

    private void publish(RemindEvent event) {
        sendResult(event);
    }

    /**
     * Sorts in place, and a null list or a list of zero or one item is left untouched. The cut-off
     * is the start of tomorrow in local time, computed once so that every comparison uses the same
     * boundary. Example: at 15:30 on the 10th, the fields are zeroed to 00:00 on the 10th and one
     * day is added, giving 00:00 on the 11th.
     */
    public final void sortSection(List<RemindTodo> todos, boolean removedOnly) {
        if (todos == null || todos.size() <= 1) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrowStartMillis = calendar.getTimeInMillis();
        todos.sort((left, right) -> compareTodos(removedOnly, tomorrowStartMillis, left, right));
    }

    private int compareTodos(boolean removedOnly, long tomorrowStartMillis, RemindTodo left, RemindTodo right) {
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return 1;
        }
        if (right == null) {
            return -1;
        }
        if (removedOnly) {
            int sortCompare = (left.getSortKey() != null ? left.getSortKey() : "")
                    .compareTo(right.getSortKey() != null ? right.getSortKey() : "");
            if (sortCompare != 0) {
                return sortCompare;
            }
            return Long.compare(left.getId(), right.getId());
        }
        int leftBucket = bucketOf(left, tomorrowStartMillis);
        int rightBucket = bucketOf(right, tomorrowStartMillis);
        if (leftBucket != rightBucket) {
            return Integer.compare(leftBucket, rightBucket);
        }
        if (leftBucket == 0 || leftBucket == 2) {
            return Long.compare(left.getRemindAt(), right.getRemindAt());
        }
        int sortCompare = (left.getSortKey() != null ? left.getSortKey() : "")
                .compareTo(right.getSortKey() != null ? right.getSortKey() : "");
        if (sortCompare != 0) {
            return sortCompare;
        }
        return Long.compare(left.getId(), right.getId());
    }

    // 0: reminder before tomorrow, 1: no reminder, 2: reminder tomorrow or later
    public final int bucketOf(RemindTodo todo, long tomorrowStartMillis) {
        // A remindAt of zero or less counts as having no reminder. Example: with a cut-off T,
        // remindAt T-1 gives bucket 0, remindAt T gives 2, and remindAt 0 gives 1.
        long remindAt = todo.getRemindAt();
        if (remindAt <= 0) {
            return 1;
        }
        return remindAt < tomorrowStartMillis ? 0 : 2;
    }

    @Override
    protected void onCleared() {
        // shutdown lets a load that is already running finish but accepts no new tasks.
        super.onCleared();
        ((ExecutorService) executor).shutdown();
    }
}
