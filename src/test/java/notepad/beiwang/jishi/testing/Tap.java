package notepad.beiwang.jishi.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

    /** Holds the view as a user does, then runs what the hold posted. */
    public static void hold(View view) {
        tappable(view);
        view.performLongClick();
        Idle.now();
    }

    /** Fails unless a user can tap the view. */
    public static void tappable(View view) {
        assertNotNull("no such view", view);
        Idle.now();
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is not enabled", view.isEnabled());
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }
}
