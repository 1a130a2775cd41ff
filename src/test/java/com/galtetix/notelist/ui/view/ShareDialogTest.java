package com.galtetix.notelist.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;

/**
 * Job A21: share a note as text. The share sheet's text-only entry hands the system chooser a
 * plain-text intent holding the note's title and text; its .txt entry hands on a text file named after the note.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareAsTextHandsOnTheNotesTitleAndText() throws Exception {
        HomeActivity home = ATest.start();
        Intent sent = ATest.share(home, R.id.share_only_text);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Shopping list"));
        assertTrue(text, text.contains("Milk, eggs and bread"));
    }

    @Test
    public void txtEntrySharesATextFileOfTheNote() throws Exception {
        HomeActivity home = ATest.start();
        Intent sent = ATest.share(home, R.id.share_txt);
        assertEquals("text/plain", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(home.getPackageName() + ".provider", uri.getAuthority());
        assertEquals("Shopping list.txt", uri.getLastPathSegment());
    }
}
