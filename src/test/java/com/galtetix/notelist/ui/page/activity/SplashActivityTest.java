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
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job A1: opening the app. A first start asks for privacy consent; after consent the home screen
 * shows its bottom tabs; a second start goes straight home. (With the earlier version's notes.db
 * present the migration screen opens instead: LegacyDataStartTest, in its own class because the
 * programs keep their settings stores in static fields, which live on from one test to the next.)
 */
@RunWith(RobolectricTestRunner.class)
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
