package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util3.TodoReminderHelper.RepeatRule;
import notepad.beiwang.jishi.testing.Idle;

/**
 * Job A17: a to-do is deleted from its row; in batch mode (the tab's "more" menu) the picked
 * to-dos are deleted together from the home screen's delete bar.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindTodoDeleteTest {

    @Test
    public void deletesOneFromItsRowAndThePickedOnesInBatchMode() throws Exception {
        RemindTodo milk = TodoTab.save(1_700_000_300_001L, "Buy milk", 0, RepeatRule.NONE, 0);
        RemindTodo bread = TodoTab.save(1_700_000_300_002L, "Buy bread", 0, RepeatRule.NONE, 0);
        RemindTodo eggs = TodoTab.save(1_700_000_300_003L, "Buy eggs", 0, RepeatRule.NONE, 0);
        RemindTodo car = TodoTab.save(1_700_000_300_004L, "Wash the car", 0, RepeatRule.NONE, 0);

        HomeActivity home = AppStart.firstStartToHome();
        RemindTodoListFragment list = TodoTab.show(home);
        TodoTab.row(list, milk.getId()).findViewById(R.id.layout_delete).performClick();
        Idle.settle();
        assertNull(TodoTab.stored(milk.getId()));

        list.getView().findViewById(R.id.more_action).performClick();
        Idle.now();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the more button opens its menu", menu);
        menu.getContentView().findViewById(R.id.layout_batch).performClick();
        Idle.now();
        TodoTab.row(list, bread.getId()).findViewById(R.id.todo_card).performClick();
        TodoTab.row(list, eggs.getId()).findViewById(R.id.todo_card).performClick();
        Idle.now();
        View deleteBar = home.findViewById(R.id.cl_todo_delete);
        assertEquals("batch mode shows the delete bar", View.VISIBLE, deleteBar.getVisibility());
        deleteBar.performClick();
        Idle.settle();

        assertEquals(List.of("Wash the car"), TodoTab.titles(TodoTab.stored()));
        assertEquals(List.of("Wash the car"), TodoTab.titles(list.adapter.runningTodos));
    }
}
