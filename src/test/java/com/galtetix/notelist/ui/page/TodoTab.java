/*
 * Helpers shared by the to-do tests, all working through the real repository and the home
 * activity's tab fields. save writes a to-do and blocks until the repository's executor has run
 * past it. show taps the to-do tab's menu item and returns that tab's first child fragment. row
 * scrolls the list to a to-do's position so its view is bound. stored reads every row on the same
 * executor, so it sees writes queued before the read.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.data.bean.TodoRow;

import java.util.ArrayList;
import java.util.List;

import app.repository.LocalDataSource;
import app.todo.TodoRepository;
import app.util3.RankKeys;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/** Program A's to-do tab for the to-do tests: saved to-dos, the tab's list and its rows. */
final class TodoTab {

    private TodoTab() {
    }

    /** Saves a to-do as the create dialog does and waits until the database holds it. */
    static RemindTodo save(long id, String title, long remindAt, String repeatRule, long repeatEndAt) throws Exception {
        RemindTodo todo = new RemindTodo();
        todo.setId(id);
        todo.setTitle(title);
        todo.setRemindAt(remindAt);
        todo.setRepeatRule(repeatRule);
        todo.setRepeatEndAt(repeatEndAt);
        // The sort key is derived from the id's decimal text, the same way RemindTodoTabTest keys
        // the row it inserts directly.
        todo.setSortKey(RankKeys.generateKeyFirst(String.valueOf(id)));
        TodoRepository.getInstance().save(todo);
        // Awaiting an empty task queued behind the save on the executor, so the database holds the
        // row when this returns; stored() relies on the same ordering.
        Idle.await(TodoRepository.getInstance().executor.submit(() -> { }));
        return todo;
    }

    /** Shows the home screen's to-do tab and returns its list once loaded. */
    static RemindTodoListFragment show(HomeActivity home) {
        // The tab is found by its type rather than a fixed index, so a change in tab order does
        // not break the tests.
        int index = indexOf(home, TabType.TODO);
        Tap.on(home.findViewById(home.tabTypes[index].menuItemId));
        // Settling lets the tab switch and the list's load finish before the fragment is read.
        Idle.settle();
        NavHostFragment tab = (NavHostFragment) home.tabFragments[index];
        // The NavHostFragment's first child is taken as the list page. If another page came first,
        // the cast would fail with ClassCastException.
        Fragment page = tab.getChildFragmentManager().getFragments().get(0);
        return (RemindTodoListFragment) page;
    }

    static int indexOf(HomeActivity home, TabType type) {
        for (int i = 0; i < home.tabTypes.length; i++) {
            if (home.tabTypes[i] == type) {
                return i;
            }
        }
        // Fails the test outright when the home screen has no tab of that type.
        throw new AssertionError("no " + type + " tab");
    }

    /** The row view of a to-do in the list. */
    static View row(RemindTodoListFragment list, long id) {
        List<TodoRow> rows = list.adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).todo != null && rows.get(i).todo.getId() == id) {
                // Scrolling first and running the pending layout makes sure a view holder is bound
                // for position i, since rows off screen have none.
                list.recyclerView.scrollToPosition(i);
                Idle.now();
                RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(i);
                assertNotNull("row of to-do " + id + " is laid out", holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("to-do " + id + " is not listed");
    }

    static List<String> titles(List<RemindTodo> todos) {
        List<String> titles = new ArrayList<>();
        for (RemindTodo t : todos) {
            titles.add(t.getTitle());
        }
        return titles;
    }

    /** Every stored to-do, read on the repository's thread after the work queued before. */
    static List<RemindTodo> stored() throws Exception {
        // Reads every to-do stored for the user key "none" as a task on the repository's executor,
        // so it runs after the writes already queued there.
        return Idle.await(TodoRepository.getInstance().executor.submit(
                () -> LocalDataSource.getInstance().getTodoDao().findAllForUser("none")));
    }

    static RemindTodo stored(long id) throws Exception {
        for (RemindTodo t : stored()) {
            if (t.getId() == id) {
                return t;
            }
        }
        // Returns null when no stored to-do has the id.
        return null;
    }
}
