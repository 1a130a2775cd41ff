/*
 * Launches the browser screen with the feedback address against a LocalServer started per test and
 * inspects, through Robolectric's WebView shadow, the last URL its web view loaded. That URL must
 * start at the local server, end in the feedback path and carry the package name and app name as
 * query parameters; the toolbar must show the feedback title. BaseApp is the test application so
 * its own start-up runs first.
 */
package com.pridelor.libbase.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

/**
 * Web pages and feedback (a web page): the browser screen opened with a page's address loads that
 * page, on this machine's server, with the app's parameters, and titles it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BrowserActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0).pointHostsHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackPageLoadsTheGivenAddressWithTheAppsParameters() {
        Application app = RuntimeEnvironment.getApplication();
        // Launched from the application context, so the start is recorded on the application's
        // shadow, not on an activity's.
        BrowserActivity.launch(app, BrowserActivity.FEEDBACK_URL);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());

        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

        // Parsed so the path and query parameters can be checked one by one rather than as one
        // string.
        Uri loaded = Uri.parse(shadowOf(page.agentWeb.getWebView()).getLastLoadedUrl());
        // The trailing "/" keeps a different port that merely begins with the same digits, such as
        // 8080 against 80801, from passing the check.
        assertTrue(loaded.toString(), loaded.toString().startsWith(server.getUrl() + "/"));
        assertTrue(loaded.getPath(), loaded.getPath().endsWith("/feedback/common"));
        assertEquals(app.getPackageName(), loaded.getQueryParameter("packageName"));
        assertEquals(app.getString(R.string.app_name), loaded.getQueryParameter("appName"));
        assertEquals(page.getString(R.string.my_feedback), page.toolbar.getTitle().toString());
    }
}
