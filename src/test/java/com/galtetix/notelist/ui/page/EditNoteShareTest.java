/*
 * One test types a note, taps the top bar's pinAction button, and waits for the sheet fragment
 * tagged with the activity's class name. It then taps the text-only share option and polls the
 * activity's started intents until the chooser appears. Finally it checks that the intent wrapped
 * in the chooser carries the body text.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtetix.notelist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.Tap;

/** Job A22 from the editor: the top bar's share button opens the share sheet on the note as written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteShareTest {

    @Test
    public void theTopBarsShareButtonSharesTheNoteAsWritten() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Packing");
        ATest.type(editor, 1, "Tent and stove");
        // pinAction is the top bar's share button; the sheet appears only after the note has been
        // saved.
        Tap.on(editor.getBinding().pinAction);

        // the sheet opens once the note is saved
        assertTrue(Idle.until(() -> editor.requireActivity().getSupportFragmentManager()
                .findFragmentByTag(editor.requireActivity().getClass().getName()) != null));
        CustomDialog sheet = ATest.dialog(editor.requireActivity());
        // Earlier started activities are cleared, so the next started activity found is the one
        // the share option sends.
        shadowOf(editor.requireActivity()).clearNextStartedActivities();
        Tap.on(sheet.getDialog().findViewById(R.id.share_only_text));
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] chooser = {null};
        assertTrue("the system chooser opens", Idle.until(() ->
                (chooser[0] = shadowOf(editor.requireActivity()).getNextStartedActivity()) != null,
                Idle.TIMEOUT_MS, java.time.Duration.ofMillis(100)));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the text is read from that
        // inner intent.
        Intent sent = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(sent);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Tent and stove"));
    }
}
