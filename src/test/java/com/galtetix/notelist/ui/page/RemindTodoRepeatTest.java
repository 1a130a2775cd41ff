/*
 * Drives the to-do tab the way a user would. Two repeating to-dos are saved, both due tomorrow at
 * 9:00, and each is ticked done through its row's done control. The test then checks the stored
 * rows and the tab's running list. The daily one is saved with an end of 0 and gains a new open
 * copy due one day later. The weekly one ends the day after, which is before its next weekly time,
 * so nothing is added for it.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util3.TodoReminderHelper.RepeatRule;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A17: ticking a repeating to-do done keeps it as done and adds its next occurrence, unless
 * that occurrence falls after the repeat's end date.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindTodoRepeatTest {

    @Test
    public void aRepeatingTodoTickedDoneComesAgainUntilItsEndDate() throws Exception {
        // Calendar read and write access is granted before any screen starts, so any calendar step
        // the tick leads to runs with permission.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Tomorrow at exactly 09:00:00.000 local time. Seconds and milliseconds are zeroed so the
        // next occurrence can be compared with plain equality below.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        long nine = at.getTimeInMillis();
        // One day on at the same hour is both the daily to-do's next due time and the weekly
        // to-do's end. A week after nine lies beyond that end.
        at.add(Calendar.DAY_OF_MONTH, 1);
        long nextDay = at.getTimeInMillis();
        RemindTodo daily = TodoTab.save(1_700_000_200_001L, "Water the plants", nine, RepeatRule.DAILY, 0);
        RemindTodo weekly = TodoTab.save(1_700_000_200_002L, "Team meeting", nine, RepeatRule.WEEKLY, nextDay);

        HomeActivity home = AppStart.firstStartToHome();
        RemindTodoListFragment list = TodoTab.show(home);
        // Each tick is followed by a settle so the repository write and the list refresh finish
        // before the next row is looked up.
        Tap.on(TodoTab.row(list, daily.getId()).findViewById(R.id.layout_done));
        Idle.settle();
        Tap.on(TodoTab.row(list, weekly.getId()).findViewById(R.id.layout_done));
        Idle.settle();

        // Ticking keeps the original rows stored under their ids, now marked done.
        assertTrue(TodoTab.stored(daily.getId()).isDone());
        assertTrue(TodoTab.stored(weekly.getId()).isDone());
        // Whatever is still open after both ticks can only be an added occurrence.
        List<RemindTodo> open = new ArrayList<>();
        for (RemindTodo t : TodoTab.stored()) {
            if (!t.isDone()) {
                open.add(t);
            }
        }
        assertEquals("only the daily to-do comes again", List.of("Water the plants"), TodoTab.titles(open));
        assertEquals(nextDay, open.get(0).getRemindAt());
        assertEquals(RepeatRule.DAILY, open.get(0).getRepeatRule());
        // The tab's running list shows only the new occurrence, so both ticked rows have left it.
        assertEquals(List.of("Water the plants"), TodoTab.titles(list.adapter.runningTodos));
    }
}
