/*
 * Opens the feedback web page from the Mine tab and checks where it loads. The test first reaches
 * home through the first-start path and taps tab 3. It then finds the MineFragment inside that
 * tab's NavHostFragment by tag. Tapping Feedback must start the browser screen, which is built
 * from the started intent. Its WebView's last loaded URL must be on the local server, end in
 * /feedback/common and carry the package name, and the toolbar must show the feedback title.
 */
package com.pridelor.libbase.appbase.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.pridelor.libbase.appbase.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job "feedback", a web page: program A's "Feedback" entry on the mine tab opens the browser screen on
 * the feedback page, which loads from this machine's server with the app's parameters and is titled as feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPageTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void feedbackEntryOpensTheFeedbackPageOnTheLocalServer() {
        HomeActivity home = AppStart.firstStartToHome();
        Tap.on(home.findViewById(home.tabTypes[3].menuItemId));
        // Settling lets the tab's fragment be attached before it is looked up by tag.
        Idle.settle();
        NavHostFragment tab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 3);
        // The first child of the tab's NavHostFragment is its start page; the assertion message
        // names it when it is not the Mine page.
        Fragment mine = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(String.valueOf(mine), mine instanceof MineFragment);
        // Clearing earlier starts makes the next started activity the one opened by the Feedback
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Tap.on(mine.requireView().findViewById(com.galtetix.notelist.R.id.tv_feed));

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        // The URL comes from the WebView shadow's record of its last load, not from the intent.
        Uri loaded = Uri.parse(shadowOf(page.agentWeb.getWebView()).getLastLoadedUrl());
        // The trailing slash in the expected prefix keeps a URL that merely extends the server's
        // host or port from matching.
        assertTrue(loaded.toString(), loaded.toString().startsWith(server.server().getUrl() + "/"));
        assertTrue(loaded.getPath(), loaded.getPath().endsWith("/feedback/common"));
        assertEquals(page.getPackageName(), loaded.getQueryParameter("packageName"));
        assertEquals(page.getString(R.string.set_feedback), page.toolbar.getTitle().toString());
    }
}
