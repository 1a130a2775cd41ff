package com.galtetix.notelist.ui.dialog.todoremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.RemindTodoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import app.repository.LocalDataSource;
import app.util3.TodoReminderHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;

/** A to-do typed into the create dialog (to-do tab, add button) is saved with a sort key and listed. */
@RunWith(RobolectricTestRunner.class)
public class TodoRemindCreateDialogTest {

    /** Room refuses main-thread queries, so the saved row is read on a worker thread. */
    private static RemindTodo findTodo(long id) throws InterruptedException {
        // A one-element array lets the lambda hand its result back, since a captured local must be
        // effectively final. join makes the write visible here before it is read; the result is
        // null when no row has the id.
        RemindTodo[] found = new RemindTodo[1];
        Thread reader = new Thread(() -> found[0] = LocalDataSource.getInstance().getTodoDao().findById(id));
        reader.start();
        reader.join();
        return found[0];
    }

    @Test
    public void createdTodoIsSavedAndReported() throws Exception {
        HomeActivity home = ATest.start();
        RemindTodoListFragment list = (RemindTodoListFragment) ATest.tab(home,
                Arrays.asList(home.tabTypes).indexOf(TabType.TODO));
        Tap.on(ATest.menuButton((ViewGroup) list.requireView().findViewById(R.id.view_add_todo)));
        shadowOf(Looper.getMainLooper()).idle();
        TodoRemindCreateDialog dialog = (TodoRemindCreateDialog) list.getChildFragmentManager()
                .findFragmentByTag("TodoRemindCreateDialog");
        assertNotNull("the add button opens the create dialog", dialog);

        dialog.titleEdit.setText("buy milk");
        Tap.on(dialog.sureButton);
        RemindTodo listed = null;
        RemindTodo saved = null;
        // Polls up to 100 times at 20 ms each, about two seconds, idling the main looper every
        // round so posted list updates land. Once the listed row is found, its stored row is read
        // by id each round until it appears.
        for (int i = 0; i < 100 && saved == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; listed == null && j < list.adapter.getData().size(); j++) {
                RemindTodo row = list.adapter.getData().get(j).todo;
                if (row != null && "buy milk".equals(row.getTitle())) {
                    listed = row;
                }
            }
            if (listed != null) {
                saved = findTodo(listed.getId());
            }
        }
        assertNotNull("the list shows the new to-do", listed);
        assertNotNull(saved);
        assertEquals("buy milk", saved.getTitle());
        // A new to-do gets a sort key and starts out not done.
        assertNotNull(saved.getSortKey());
        assertFalse(saved.isDone());
    }

    @Test
    public void confirmingAnUntouchedReminderKeepsItsTime() {
        HomeActivity home = ATest.start();
        Calendar at = Calendar.getInstance();
        // Three days ahead so the time is in the future; with nothing edited, the dialog should
        // confirm exactly this time.
        at.add(Calendar.DAY_OF_MONTH, 3);
        RemindTodo todo = new RemindTodo();
        todo.setTitle("dentist");
        todo.setRemindAt(at.getTimeInMillis());
        RemindTodo[] confirmed = new RemindTodo[1];
        TodoRemindDetailDialog detail = TodoRemindDetailDialog.newInstance(todo);
        // The listener stores the confirmed to-do in an array slot the lambda can write to.
        detail.setConfirmListener(t -> confirmed[0] = t);
        detail.showDialog(home.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        Tap.on(detail.ivSure);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(confirmed[0]);
        assertEquals(at.getTimeInMillis(), confirmed[0].remindAt);
    }

    @Test
    public void repeatStepsStopAtTheEndOfShortMonths() {
        Calendar jan31 = Calendar.getInstance();
        // set leaves the current milliseconds in place, but the NONE check below compares the same
        // value on both sides, so they do not matter.
        jan31.set(2025, Calendar.JANUARY, 31, 9, 0, 0);
        Calendar next = Calendar.getInstance();
        // Monthly from 31 January 2025 gives 28 February. The step stops at the end of the shorter
        // month rather than rolling into March, since 2025 is not a leap year.
        next.setTimeInMillis(TodoReminderHelper.advanceByRepeat(jan31.getTimeInMillis(), TodoReminderHelper.RepeatRule.MONTHLY));
        assertEquals(Calendar.FEBRUARY, next.get(Calendar.MONTH));
        assertEquals(28, next.get(Calendar.DAY_OF_MONTH));
        // NONE returns the time it was given.
        assertEquals(jan31.getTimeInMillis(), TodoReminderHelper.advanceByRepeat(jan31.getTimeInMillis(), TodoReminderHelper.RepeatRule.NONE));
    }
}
