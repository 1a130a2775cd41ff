/*
 * Saves one open to-do through the repository, starts the home screen, and opens the to-do tab by
 * tapping its menu entry. It then finds the list fragment inside that tab's NavHostFragment and
 * ticks the to-do's done button. The test checks that the to-do moves from the adapter's running
 * list to its done list, and that the row saved in the database is marked done. The database work
 * runs on other threads, so settle and the empty executor tasks make the test wait for it.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.TodoRow;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.repository.LocalDataSource;
import app.todo.TodoRepository;
import app.util3.RankKeys;
import notepad.beiwang.jishi.testing.Tap;

/** Job A17: the to-do tab lists a saved to-do, and ticking it marks it done in the database. */
@RunWith(RobolectricTestRunner.class)
public class RemindTodoListFragmentTest {

    @Test
    public void savedTodoIsListedAndTickingMarksItDone() throws Exception {
        RemindTodo todo = new RemindTodo();
        todo.setId(1_700_000_000_000L);
        todo.setTitle("Call the plumber");
        todo.setSortKey(RankKeys.generateKeyFirst(String.valueOf(todo.getId())));
        TodoRepository.getInstance().save(todo);
        // An empty task queued after the save is awaited with get(), so the test waits until the
        // executor has reached the tasks queued before it.
        TodoRepository.getInstance().executor.submit(() -> { }).get();

        // The home screen builds its tabs at start, so the to-do tab loads its list then.
        HomeActivity home = AppStart.firstStartToHome();
        // The third tab entry is the to-do tab, so its fragment is looked up under the tag prefix
        // with index 2.
        Tap.on(home.findViewById(home.tabTypes[2].menuItemId));
        settle();
        NavHostFragment tab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 2);
        assertNotNull(tab);
        Fragment shown = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof RemindTodoListFragment);
        RemindTodoListFragment list = (RemindTodoListFragment) shown;
        assertEquals(List.of("Call the plumber"), titles(list.adapter.runningTodos));

        // Some adapter rows carry no to-do, so the position is searched by id; if no row matches
        // it stays -1, and the holder check below fails.
        int position = -1;
        List<TodoRow> rows = list.adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).todo != null && rows.get(i).todo.getId() == todo.getId()) {
                position = i;
            }
        }
        RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        assertNotNull("the open to-do shows its done mark",
                ((ImageView) holder.itemView.findViewById(R.id.iv_done)).getDrawable());
        Tap.on(holder.itemView.findViewById(R.id.layout_done));
        settle();
        // A second wait on the executor after the tick lets the done write go ahead before the
        // database is read.
        TodoRepository.getInstance().executor.submit(() -> { }).get();

        assertTrue(titles(list.adapter.runningTodos).isEmpty());
        assertEquals(List.of("Call the plumber"), titles(list.adapter.doneTodos));
        assertTrue(findTodo(todo.getId()).isDone());
    }

    private static List<String> titles(List<RemindTodo> todos) {
        List<String> titles = new ArrayList<>();
        for (RemindTodo t : todos) {
            titles.add(t.getTitle());
        }
        return titles;
    }

    /** Room refuses main-thread queries, so the saved row is read on a worker thread. */
    private static RemindTodo findTodo(long id) throws InterruptedException {
        RemindTodo[] found = new RemindTodo[1];
        // join() holds the test until the worker thread ends, so the to-do it found can be read
        // from the array.
        Thread reader = new Thread(() -> found[0] = LocalDataSource.getInstance().getTodoDao().findById(id));
        reader.start();
        reader.join();
        return found[0];
    }

    /** Lets the request's background query post its result, then runs it. */
    private static void settle() throws InterruptedException {
        // About a second of real sleep in 20 steps, with the main looper idled after each one, so
        // a result posted by a background query runs.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
    }
}
