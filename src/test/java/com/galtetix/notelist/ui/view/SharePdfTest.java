package com.galtetix.notelist.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.OrganiseNotesTest;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import notepad.beiwang.jishi.testing.Idle;

/**
 * Job A21: share a note as a PDF. The share sheet's PDF entry writes the note as a PDF in the
 * app's files and hands the chooser that file through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePdfTest {

    @Test
    public void pdfEntrySharesAPdfOfTheNote() throws Exception {
        HomeActivity home = OrganiseNotesTest.start();
        Intent sent = share(home, R.id.share_pdf);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
        // the app's FileProvider hands out the PDF written into the app's external files
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(home.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getLastPathSegment().endsWith(".pdf"));
        assertTrue(new File(home.getExternalFilesDir(null), uri.getLastPathSegment()).isFile());
    }

    /** Opens the share sheet of a note, taps one entry and returns what the chooser was handed. */
    private static Intent share(HomeActivity home, int entry) {
        Note note = new Note();
        note.id = 1_700_000_000_000L;
        note.createdTime = note.id;
        note.title = "Shopping list";
        note.content = "[{\"type\":\"text\",\"insert\":\"Milk, eggs and bread\\n\"}]";

        new ShareDialog(home, note, null).hideDialog();
        AppStart.idle();
        shadowOf(home).clearNextStartedActivities();
        CustomDialog sheet = (CustomDialog) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.class.getName());
        assertNotNull("the share sheet is shown", sheet);
        sheet.getDialog().findViewById(entry).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent[] chooser = new Intent[1];
        Idle.until(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNotNull("the system chooser is opened", chooser[0]);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
