/*
 * Saves four to-dos, opens the to-do tab, and deletes one by swiping its row and tapping the red
 * button it uncovers. It then deletes two more at once, picked in batch mode and removed from the
 * home screen's delete bar. A bitmap of the row shows whether the delete button is actually
 * visible, not just present in the layout. The last checks compare the database and the adapter's
 * running list, so the store and the screen must agree that only the unpicked to-do is left.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import app.util3.TodoReminderHelper.RepeatRule;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A17: a to-do is deleted from the red button its row shows once swiped; in batch mode (the tab's "more" menu) the picked
 * to-dos are deleted together from the home screen's delete bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemindTodoDeleteTest {

    /**
     * The colour of the uncovered delete button, compared with the pixel that colorUnderDelete
     * reads.
     */
    private static final int DELETE_RED = 0xFFFF4D4F;

    @Test
    public void deletesOneFromItsRowAndThePickedOnesInBatchMode() throws Exception {
        // The to-dos are saved before the home screen starts, and each has its own id so its row
        // can be found by that id.
        RemindTodo milk = TodoTab.save(1_700_000_300_001L, "Buy milk", 0, RepeatRule.NONE, 0);
        RemindTodo bread = TodoTab.save(1_700_000_300_002L, "Buy bread", 0, RepeatRule.NONE, 0);
        RemindTodo eggs = TodoTab.save(1_700_000_300_003L, "Buy eggs", 0, RepeatRule.NONE, 0);
        RemindTodo car = TodoTab.save(1_700_000_300_004L, "Wash the car", 0, RepeatRule.NONE, 0);

        HomeActivity home = AppStart.firstStartToHome();
        RemindTodoListFragment list = TodoTab.show(home);
        View row = TodoTab.row(list, milk.getId());
        // Before the swipe the row's content covers the button's place, so the pixel there must
        // not be the red.
        assertNotEquals("the delete button stays under the row", DELETE_RED, colorUnderDelete(row));
        swipeLeft(row);
        assertEquals("a swipe uncovers the delete button", DELETE_RED, colorUnderDelete(row));
        Tap.on(row.findViewById(R.id.layout_delete));
        Idle.settle();
        assertNull(TodoTab.stored(milk.getId()));

        Tap.on(list.getView().findViewById(R.id.more_action));
        Idle.now();
        // The tab's more button shows its menu as a PopupWindow, so the Robolectric shadow of the
        // application hands back the newest one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the more button opens its menu", menu);
        Tap.on(menu.getContentView().findViewById(R.id.layout_batch));
        Idle.now();
        // In batch mode a tap on a card picks that to-do; the car is left unpicked, so it must
        // survive the batch delete.
        Tap.on(TodoTab.row(list, bread.getId()).findViewById(R.id.todo_card));
        Tap.on(TodoTab.row(list, eggs.getId()).findViewById(R.id.todo_card));
        Idle.now();
        View deleteBar = home.findViewById(R.id.cl_todo_delete);
        assertEquals("batch mode shows the delete bar", View.VISIBLE, deleteBar.getVisibility());
        Tap.on(deleteBar);
        Idle.settle();

        // The store and the adapter's running list are both checked, because either could be right
        // while the other is stale.
        assertEquals(List.of("Wash the car"), TodoTab.titles(TodoTab.stored()));
        assertEquals(List.of("Wash the car"), TodoTab.titles(list.adapter.runningTodos));
    }

    /** The colour the row draws near the top left corner of its delete button's place. */
    private static int colorUnderDelete(View row) {
        View delete = row.findViewById(R.id.layout_delete);
        // The whole row is drawn into an offscreen bitmap; the class runs in native graphics mode,
        // so the canvas holds real pixels.
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        // The sample point sits 4 px inside the button's top left corner, so its edge is not what
        // gets read.
        return bitmap.getPixel(delete.getLeft() + 4, delete.getTop() + 4);
    }

    /** A finger drawn from the row's right end to its middle. */
    private static void swipeLeft(View row) {
        long down = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getWidth() - 20, y, 0));
        // For a row 1080 px wide, the finger goes down at 1060, moves to 1020, 980 and so on down
        // to 540 (13 moves), and lifts at 540.
        for (int x = row.getWidth() - 60; x >= row.getWidth() / 2; x -= 40) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, row.getWidth() / 2f, y, 0));
        // Half a second of main looper time lets the row finish sliding before its pixels are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
