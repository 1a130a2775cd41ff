package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import qnet.note.app.R;

/**
 * The first run opens the welcome screen (the first run was never recorded, so it never
 * showed), its start card opens the home, and later starts go straight home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BWelcomeTest {

    @Test
    public void firstRunWelcomesOnceAndStartOpensTheHome() {
        BStart.newUser();
        WelcomActivity welcome = BStart.follow(BStart.launch(), WelcomActivity.class);

        assertTrue(BStart.tapOpens(welcome, R.id.afw) instanceof MainActivity);
        assertTrue(welcome.isFinishing());

        assertEquals(MainActivity.class.getName(), BStart.nextScreen(BStart.launch()).getComponent().getClassName());
    }
}
