/*
 * Checks the editor's font tool against the local server held by the SmsSignIn rule. Home must
 * first read three font entries into the static DetailFragment.fontBeanList and store a preview
 * image in the app's internal directory. The test then opens the saved note and taps the rc view,
 * which opens a dialog whose first RecyclerView is the font grid. Cell 2 must start a VIP screen
 * without downloading its file. Cell 1 must download a file byte-identical to the server's copy,
 * apply it to the content and title fields, and be saved as the note's font name.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import qnet.note.app.R;

/**
 * The editor's font tool lists the fonts the home screen read (the bundled font list, its
 * previews fetched from the font host); a picked font is downloaded from the font host (here the
 * local server) and the note is saved with it; a VIP font opens the VIP page for an unpaid user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BFontToolTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void pickedFontIsDownloadedAndSavedVipFontOpensTheVipPage() throws Exception {
        BStart.returningUserInEditor();
        // The static list is emptied so that the size check below counts only entries loaded from
        // here on.
        DetailFragment.fontBeanList = new ArrayList<>();
        Note note = BStart.saveNote("Poem", "roses are red");
        MainActivity home = BStart.home();
        File fonts = FileUtils.getAppInternalDir();
        // Both a list of exactly 3 entries and the downloaded preview image are needed before the
        // grid is opened.
        assertTrue("font list not read", Idle.until(() -> DetailFragment.fontBeanList.size() == 3
                && new File(fonts, "neonder_regular.png").exists()));

        EditActivity edit = BStart.tapOpens(home, BStart.list(home).findViewHolderForAdapterPosition(0).itemView);
        Tap.on(edit.findViewById(R.id.rc));
        RecyclerView grid = findRecycler(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());

        Tap.on(cell(grid, 2));
        assertNotNull("no VIP page", BStart.nextScreen(edit));
        // The VIP font's file must not have been fetched.
        assertFalse(new File(fonts, "thenau.ttf").exists());

        Tap.on(cell(grid, 1));
        EditText content = edit.findViewById(R.id.lw);
        // Polls until the content field holds a typeface other than the default, since the
        // download and apply finish later.
        assertTrue("font not applied", Idle.until(() -> content.getTypeface() != null
                && content.getTypeface() != Typeface.DEFAULT));
        // The downloaded file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/localserver/data/files/material/font/files/neonder.ttf").toPath()),
                Files.readAllBytes(new File(fonts, "neonder.ttf").toPath()));
        assertNotSame(Typeface.DEFAULT, ((EditText) edit.findViewById(R.id.m1)).getTypeface());

        edit.onBackPressed();
        Idle.now();
        // Back saves the note, and DbHelper must return the font's file name for it.
        assertEquals("neonder.ttf", DbHelper.getInstance().getNote(note.get_id()).getFontName());
    }

    /** The grid's cell at position, laid out again after the last pick rebound the grid. */
    private static View cell(RecyclerView grid, int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1500);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView found, or null when
     * the tree has none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
