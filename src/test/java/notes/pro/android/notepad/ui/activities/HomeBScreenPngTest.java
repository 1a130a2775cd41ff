package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertTrue;

import java.io.File;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts program B (App, SplashActivity, then MainActivity) with two saved notes and writes a PNG
 * of its home screen to the file named by the system property "homeb.png" (default
 * target/homeb.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBScreenPngTest {

    @Test
    public void writesHomeScreenPng() throws Exception {
        BStart.returningUser();
        BStart.saveNote("Shopping", "milk, eggs, bread");
        BStart.saveNote("Trip", "passport and tickets");
        MainActivity home = BStart.openHome(BStart.nextScreen(BStart.launch()));
        File png = BStart.writePng(home, new File(System.getProperty("homeb.png", "target/homeb.png")));
        assertTrue(png.length() > 0);
    }
}
