/*
 * Robolectric tests that start the app as a returning user and check what the first screens show.
 * Each test first stores the user state and notes through BStart, then drives the splash or the
 * home screen and reads its views or the latest dialog. The splash test follows the intent the
 * splash fired and builds the home screen from it. The release-notes test reads the dialog that is
 * showing once the home has started and checks that its message contains no digit at all.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import qnet.note.app.R;

/** Program B starts as itself: the splash opens the home screen, whose list shows the saved note. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class MainActivityStartTest {

    @Test
    public void splashOpensHomeWithTheSavedNote() {
        // The user state and the note are stored before the splash is built, so every screen
        // created afterwards starts with them already in place.
        BStart.returningUser();
        BStart.saveNote("Shopping", "milk, eggs");

        SplashActivity splash = BStart.launch();
        Intent next = BStart.nextScreen(splash);
        assertNotNull("the splash opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself as well as start the home screen, or it would stay behind
        // it.
        assertTrue(splash.isFinishing());

        MainActivity home = BStart.openHome(next);
        RecyclerView list = home.findViewById(R.id.a05);
        assertNotNull(list.getAdapter());
        // Exactly one row, the single note saved above, so no sample or extra rows may appear
        // alongside it.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals("Shopping", ((TextView) row.itemView.findViewById(R.id.a6i)).getText().toString());
        assertEquals("milk, eggs", ((TextView) row.itemView.findViewById(R.id.a6e)).getText().toString());
    }

    @Test
    public void whatsNewTellsAUserWithThreeNotesNoWrongCount() {
        BStart.returningUser();
        for (String title : new String[]{"Shopping", "Books", "Trips"}) {
            BStart.saveNote(title, "list");
        }
        MainActivity home = BStart.start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(BStart.showsText(dialog.getWindow().getDecorView(), home.getString(R.string.b_start_new_release_title)));
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The pattern (?s).*\\d.* matches a digit anywhere, even across line breaks, so a message
        // naming any count fails and not only a wrong one; the message is passed as the failure
        // text so it is shown when this fails.
        assertFalse(message, message.contains("0 notes") || message.matches("(?s).*\\d.*"));
    }
}
