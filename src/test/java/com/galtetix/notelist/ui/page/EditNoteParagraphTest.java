/*
 * Robolectric tests that drive the note editor through the ATest helpers. Each test starts the
 * app, opens a new note, types a title into row 0 and the body into row 1, moves the cursor or
 * selection in the body, and then triggers a toolbar function. Each test then checks the live
 * editor (the adapter's blocks, the field's gravity or its spans) and, in two of the three tests,
 * the content string of the note that ATest.leave returns. Every selection change is followed by
 * Idle.now() before the next tap or function, so each step acts on the selection just set.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Editable;
import android.view.Gravity;
import android.widget.EditText;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.richtext.span.DotNumberSpan;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A4, paragraphs: the toolbar's divider function puts a divider under the line; the text
 * panel's alignment centres the line, keeping the styles set on it before; one press of the number
 * button numbers the line at the cursor, or un-numbers it when it is numbered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteParagraphTest {

    @Test
    public void theDividerFunctionInsertsADivider() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Minutes");
        ATest.type(editor, 1, "Opening");
        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_LINE_DIVIDER);

        // With the title at index 0 and the body at index 1, the divider is expected as the third
        // block, index 2, right after the line that was typed last.
        RootOperation divider = editor.getAdapter().getData().get(2);
        assertTrue(divider instanceof FileOperation);
        assertEquals(RootOperation.DIVIDER_TYPE, divider.getType());
        // The saved content is checked as plain text for the quoted "divider" key, so the check
        // does not depend on where the block sits in the content.
        String saved = ATest.leave(editor).content;
        assertTrue(saved, saved.contains("\"divider\""));
    }

    @Test
    public void centringALineKeepsItsStyles() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Story");
        EditText body = ATest.type(editor, 1, "Chapter one");
        // The range 0 to 7 covers exactly "Chapter", so bold lands on that word only; the saved
        // check for <b>Chapter<\/b> depends on this range.
        body.setSelection(0, 7);
        Idle.now();
        Tap.on(editor.getFontSelectBinding().layoutBold);
        // The selection collapses to the end of the text before the text panel opens, so the
        // centring below is applied with no text selected.
        body.setSelection(body.length());
        Idle.now();

        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_FONT);
        Dialog panel = editor.inputViewBinding.rteToolbar.fontDialog.getDialog();
        Tap.on(panel.findViewById(R.id.cv_alignment_center));
        Tap.on(panel.findViewById(R.id.dialog_dismiss));
        Idle.now();

        // Passing null as the text gets back row 1's field, so its gravity can be read after the
        // panel closed.
        EditText row = ATest.type(editor, 1, null);
        // The mask keeps only the horizontal gravity bits, so any vertical gravity on the field
        // does not change the result.
        assertEquals(Gravity.CENTER_HORIZONTAL, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        String saved = ATest.leave(editor).content;
        assertTrue(saved, saved.contains("CENTER_HORIZONTAL"));
        // The slash in the closing tag appears as \/ in the saved content, so the expected string
        // carries the same escape; this shows the earlier bold survived the centring.
        assertTrue(saved, saved.contains("<b>Chapter<\\/b>"));
    }

    @Test
    public void theNumberButtonNumbersOrUnnumbersTheLineAtTheCursor() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Bread");
        EditText body = ATest.type(editor, 1, "bake\nmix");
        // In "bake\nmix", offset 2 falls inside "bake", so the first press numbers only that line.
        body.setSelection(2);
        Idle.now();
        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_NUMBER);
        assertTrue(numbered(body, "bake"));
        // The end of the text lies inside "mix", so the second press numbers the second line and
        // leaves the first one numbered.
        body.setSelection(body.length());
        Idle.now();
        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_NUMBER);
        assertTrue(numbered(body, "mix"));

        // Back inside "bake", which is already numbered, the third press removes its number while
        // "mix" keeps its own.
        body.setSelection(2);
        Idle.now();
        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_NUMBER);
        assertFalse(numbered(body, "bake"));
        assertTrue(numbered(body, "mix"));
    }

    /**
     * Finds the first occurrence of the line and reports whether any DotNumberSpan overlaps that
     * range; each tested word appears once in the body, so the first match is the right one.
     */
    private static boolean numbered(EditText body, String line) {
        Editable text = body.getText();
        int start = text.toString().indexOf(line);
        return text.getSpans(start, start + line.length(), DotNumberSpan.class).length > 0;
    }
}
