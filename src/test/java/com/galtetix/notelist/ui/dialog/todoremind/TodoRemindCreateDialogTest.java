package com.galtetix.notelist.ui.dialog.todoremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.repository.LocalDataSource;
import app.util3.TodoReminderHelper;

/** Job 17: a to-do typed into the create dialog is saved with a sort key and handed to the list. */
@RunWith(RobolectricTestRunner.class)
public class TodoRemindCreateDialogTest {

    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.MyMaterialTheme_Base);
        return controller.setup().get();
    }

    /** Room refuses main-thread queries, so the saved row is read on a worker thread. */
    private static RemindTodo findTodo(long id) throws InterruptedException {
        RemindTodo[] found = new RemindTodo[1];
        Thread reader = new Thread(() -> found[0] = LocalDataSource.getInstance().getSettingsDao().findById(id));
        reader.start();
        reader.join();
        return found[0];
    }

    @Test
    public void createdTodoIsSavedAndReported() throws Exception {
        AppCompatActivity activity = host();
        List<RemindTodo> confirmed = new ArrayList<>();
        TodoRemindCreateDialog dialog = TodoRemindCreateDialog.createEmpty();
        dialog.setListener(confirmed::add);
        dialog.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        dialog.titleEdit.setText("buy milk");
        dialog.sureButton.performClick();
        RemindTodo saved = null;
        for (int i = 0; i < 100 && (confirmed.isEmpty() || saved == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (!confirmed.isEmpty()) {
                saved = findTodo(confirmed.get(0).getId());
            }
        }
        assertEquals(1, confirmed.size());
        assertNotNull(saved);
        assertEquals("buy milk", saved.getTitle());
        assertNotNull(saved.getSortKey());
        assertFalse(saved.isDone());
    }

    @Test
    public void repeatStepsStopAtTheEndOfShortMonths() {
        Calendar jan31 = Calendar.getInstance();
        jan31.set(2025, Calendar.JANUARY, 31, 9, 0, 0);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(TodoReminderHelper.advanceByRepeat(jan31.getTimeInMillis(), TodoReminderHelper.RepeatRule.MONTHLY));
        assertEquals(Calendar.FEBRUARY, next.get(Calendar.MONTH));
        assertEquals(28, next.get(Calendar.DAY_OF_MONTH));
        assertEquals(jan31.getTimeInMillis(), TodoReminderHelper.advanceByRepeat(jan31.getTimeInMillis(), TodoReminderHelper.RepeatRule.NONE));
    }
}
