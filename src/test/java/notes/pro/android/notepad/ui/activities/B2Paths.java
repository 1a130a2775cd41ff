package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import notepad.beiwang.jishi.testing.Tap;
import org.robolectric.Robolectric;

import qnet.note.app.R;

/** A user's taps from program B's screens to the screens they open (tapped with {@link Tap}). */
final class B2Paths {

    private B2Paths() {
    }

    /** Taps the view; the intent of the screen the tap started (the screen's own startups are dropped first). */
    static Intent tapIntent(Activity from, View view) {
        while (BStart.nextScreen(from) != null) {
            // Drops what the screen opened on its own.
        }
        Tap.on(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = BStart.nextScreen(from);
        assertNotNull("the tap opened nothing", next);
        return next;
    }

    /** Taps the view and creates the screen the tap started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tapOpens(Activity from, View view) {
        Intent next = tapIntent(from, view);
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the home's drawer, as the top bar's menu button does (at once: its slide moves only as frames are drawn). */
    static View drawer(MainActivity home) {
        ((DrawerLayout) home.findViewById(R.id.no)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home.findViewById(R.id.navigation_drawer);
    }

    /** Opens the home's drawer and taps one of its rows; the screen the row opens. */
    static <T extends Activity> T drawerOpens(MainActivity home, int rowId) {
        return tapOpens(home, drawer(home).findViewById(rowId));
    }

    /** The settings screen, from the home's drawer. */
    static SettingActivityNew settings(MainActivity home) {
        return drawerOpens(home, R.id.ads);
    }
}
