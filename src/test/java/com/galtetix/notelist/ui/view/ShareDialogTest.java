package com.galtetix.notelist.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job A21: share a note as text. The share sheet's text-only entry hands the system chooser a
 * plain-text intent holding the note's title and text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareAsTextHandsOnTheNotesTitleAndText() {
        HomeActivity home = AppStart.firstStartToHome();
        Note note = new Note();
        note.id = 1_700_000_000_000L;
        note.createdTime = note.id;
        note.title = "Shopping list";
        note.content = "[{\"type\":\"text\",\"insert\":\"Milk, eggs and bread\\n\"}]";

        ShareDialog share = new ShareDialog(home, note, null);
        share.hideDialog();
        AppStart.idle();
        shadowOf(home).clearNextStartedActivities();
        CustomDialog sheet = (CustomDialog) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.class.getName());
        assertNotNull("the share sheet is shown", sheet);
        sheet.getDialog().findViewById(R.id.share_only_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertNotNull("the system chooser is opened", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Shopping list"));
        assertTrue(text, text.contains("Milk, eggs and bread"));
    }
}
