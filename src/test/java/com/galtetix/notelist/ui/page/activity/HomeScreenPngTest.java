package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertTrue;

import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts program A (App, then the launcher SplashActivity, consent, then HomeActivity) and writes a
 * PNG of the home screen to the file named by the system property "home.png" (default
 * target/home.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenPngTest {

    @Test
    public void writesHomeScreenPng() throws Exception {
        HomeActivity home = AppStart.firstStartToHome();
        File png = AppStart.writePng(home, new File(System.getProperty("home.png", "target/home.png")));
        assertTrue(png.length() > 0);
    }
}
