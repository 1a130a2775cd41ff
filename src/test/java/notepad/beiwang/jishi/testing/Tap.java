package notepad.beiwang.jishi.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;

/**
 * A user's tap: only on a view that is shown (it and every parent visible, in a window), enabled and laid out to a
 * size. {@code performClick()} alone runs the listener of a hidden, disabled or 0 px view, which no user can tap.
 */
public final class Tap {

    private Tap() {
    }

    /** Taps the view as a user does, then runs what the tap posted. */
    public static void on(View view) {
        tappable(view);
        view.performClick();
        Idle.now();
    }

    /** A finger drawn across the view as a user draws a stroke: down at (20, 20), through (60, 50), up at (100, 90). */
    public static void stroke(View view) {
        long now = SystemClock.uptimeMillis();
        float[][] points = {{20, 20}, {60, 50}, {100, 90}, {100, 90}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Holds the view as a user does, then runs what the hold posted. */
    public static void hold(View view) {
        tappable(view);
        view.performLongClick();
        Idle.now();
    }

    /** Taps the row at that position of a list (a dialog's choices, a menu) as a user does, then runs what it posted. */
    public static void item(AdapterView<?> list, int position) {
        Idle.now();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        tappable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Idle.now();
    }

    /**
     * Taps an entry of the screen's top bar menu as a user does: its button on the bar, or else its entry in the bar's
     * overflow menu, which must be shown and enabled.
     */
    public static void menuEntry(Activity activity, int id) {
        Idle.now();
        Toolbar bar = toolbar(activity.getWindow().getDecorView());
        assertNotNull("the screen has no top bar", bar);
        View button = bar.findViewById(id);
        if (button != null) {
            on(button);
            return;
        }
        tappable(bar);
        MenuItem entry = bar.getMenu().findItem(id);
        assertNotNull("no such menu entry", entry);
        assertTrue(entry.getTitle() + " is not shown", entry.isVisible());
        assertTrue(entry.getTitle() + " is not enabled", entry.isEnabled());
        bar.getMenu().performIdentifierAction(id, 0);
        Idle.now();
    }

    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar && view.isShown()) {
            return (Toolbar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Puts a view that the system shows for the app (a home-screen widget, a notification's layout) on a screen of its
     * own, as the launcher or the notification shade does; returns it.
     */
    public static <T extends View> T onScreen(T view) {
        if (!view.isAttachedToWindow()) {
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
            Idle.now();
        }
        return view;
    }

    /** Fails unless a user can tap the view. */
    public static void tappable(View view) {
        assertNotNull("no such view", view);
        Idle.now();
        String name = name(view);
        assertTrue(name + " is not shown" + hidden(view), view.isShown());
        assertTrue(name + " is not enabled", view.isEnabled());
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Where the view is hidden: the first of it and its parents that is not visible, or that it is in no window. */
    private static String hidden(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return v == view ? "" : ": " + name(v) + " is not visible";
            }
            if (v.getParent() == null) {
                return ": it is in no window";
            }
        }
        return "";
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }
}
