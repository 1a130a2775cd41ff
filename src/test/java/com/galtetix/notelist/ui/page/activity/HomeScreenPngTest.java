package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;

/**
 * Starts program A (App, then the launcher SplashActivity, consent, then HomeActivity) with two
 * notes saved through the app's note request, and writes a PNG of the home screen to the file
 * named by the system property "home.png" (default target/home.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenPngTest {

    @Test
    public void writesHomeScreenPng() throws Exception {
        SplashActivity splash = AppStart.launch();
        AppStart.agree(splash);
        Intent next = AppStart.nextScreen(splash);
        SavedNotes.add(1_700_000_000_000L, "Shopping list", "Milk, eggs and bread");
        SavedNotes.add(1_700_000_100_000L, "Meeting notes", "Project review on Friday at ten");
        HomeActivity home = AppStart.openHome(next);
        Idle.settle();
        File png = AppStart.writePng(home, new File(System.getProperty("home.png", "target/home.png")));
        assertTrue(png.length() > 0);
    }
}
