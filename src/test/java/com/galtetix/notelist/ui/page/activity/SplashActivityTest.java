package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MainFragment;
import com.galtetix.notelist.ui.page.NoteListFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;
import app.sync2.NoteSyncHelper;
import app.util3.NotePreloadManager;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;

/**
 * Job A1: opening the app. A first start asks for privacy consent; after consent the home screen
 * shows its bottom tabs; a second start goes straight home. (With the earlier version's notes.db
 * present the migration screen opens instead: LegacyDataStartTest, in its own class because the
 * programs keep their settings stores in static fields, which live on from one test to the next;
 * for the same reason the first start runs first here.)
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentThenHomeWithTabsAndSecondStartGoesStraightHome() {
        SplashActivity splash = AppStart.launch();
        assertNotNull("privacy consent shown on a first start", AppStart.consentDialog(splash));
        assertNull("nothing opens before consent", AppStart.nextScreen(splash));

        AppStart.agree(splash);
        Intent next = AppStart.nextScreen(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = AppStart.openHome(next);
        BottomNavigationView tabs = home.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(Arrays.asList(R.id.mainFragment, R.id.navigation_folder, R.id.navigation_todo, R.id.navigation_mine),
                visibleItems(tabs.getMenu()));
        Fragment noteTab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 0);
        assertTrue(noteTab instanceof NavHostFragment);
        assertTrue(((NavHostFragment) noteTab).getChildFragmentManager().getPrimaryNavigationFragment() instanceof MainFragment);

        SplashActivity secondStart = AppStart.launch();
        assertNull("no consent on a second start", AppStart.consentDialog(secondStart));
        assertEquals(HomeActivity.class.getName(), AppStart.nextScreen(secondStart).getComponent().getClassName());
    }

    @Test
    public void homeRecreatedWhilePreloadingLeavesNoListenerOfTheOldScreen() throws Exception {
        // a rotation during the start, while the notes preload is still loading
        Idle.until(() -> !NotePreloadManager.getInstance().isStarting());
        AppStart.idle();
        NotePreloadManager.getInstance().loaded.set(false);
        NotePreloadManager.getInstance().starting.set(true);
        ActivityController<HomeActivity> home = ATest.startHome();
        ATest.folderTab(home.get());
        List<Integer> before = listenersOfScreens();

        home.recreate();
        AppStart.idle();

        assertEquals(before, listenersOfScreens());
        NotePreloadManager.getInstance().starting.set(false);
        NotePreloadManager.getInstance().loaded.set(true);
        NotePreloadManager.getInstance().flushPending();
    }

    /** The home screen's, the sync overlay's and the note lists' listeners on the app's singletons. */
    private static List<Integer> listenersOfScreens() throws Exception {
        Field syncListeners = SyncHelper.class.getDeclaredField("onSyncListenerList");
        syncListeners.setAccessible(true);
        return Arrays.asList(count((List<?>) syncListeners.get(NoteSyncHelper.getInstance()), HomeActivity.class),
                count(SyncTaskManager.getInstance().listeners, BaseNoteFragment.class),
                count(NotePreloadManager.getInstance().listeners, NoteListFragment.class));
    }

    private static int count(List<?> listeners, Class<?> owner) {
        int n = 0;
        for (Object listener : listeners) {
            n += listener.getClass().getEnclosingClass() == owner ? 1 : 0;
        }
        return n;
    }

    private static List<Integer> visibleItems(Menu menu) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                ids.add(menu.getItem(i).getItemId());
            }
        }
        return ids;
    }
}
