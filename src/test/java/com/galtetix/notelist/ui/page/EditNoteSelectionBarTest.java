/*
 * Robolectric tests on the editor's formatting bars, each run under the SmsSignIn rule. Each test
 * selects part of the body or places the cursor in it, then acts through the selection bar, its
 * colour row and palette, its font row, or the text panel. The first two tests check the content
 * of the note that ATest.leave returns. The third test checks the TypefaceSpan on the selection
 * and then the font row's cells, using cellColour to tell the picked cell from the others.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.ViewEditFontSelectBinding;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.TypefaceSpan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util3.FontResManager;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A4, formatting: selected text gets its style, colour and size from the bar that replaces
 * the function bar while text is selected, and its font from the bar's row of fonts (downloaded from
 * the file host; the picked font's cell looks selected, a font to download shows its badge); the text panel saved
 * without a colour picked leaves the text in the default colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteSelectionBarTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void selectedTextIsBoldedColouredAndSizedFromTheSelectionBar() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Recipe");
        EditText body = ATest.type(editor, 1, "flour sugar");
        // The range 0 to 5 selects "flour".
        body.setSelection(0, 5);
        Idle.now();

        ViewEditFontSelectBinding bar = editor.getFontSelectBinding();
        // While text is selected, the function bar's tools are hidden and the selection bar shows
        // in their place.
        assertEquals(View.GONE, editor.getBinding().inputTools.getVisibility());
        assertTrue("the selection bar shows", bar.fontSelectedLayout.isShown());
        Tap.on(bar.layoutBold);
        Tap.on(bar.layoutFontColor);
        RecyclerView colours = editor.getFontColorBinding().fontColorRecycler;
        assertTrue("the colour row shows", colours.isShown());
        ATest.layout(colours);
        // The row is laid out so its view holders exist; the entry at position 1 is the colour
        // that the saved check for e53935 expects.
        Tap.on(colours.findViewHolderForAdapterPosition(1).itemView);
        // the row's last entry opens the picker with the palette
        ATest.layout(colours);
        // The last adapter position, count − 1, is the entry that opens the palette picker.
        Tap.on(colours.findViewHolderForAdapterPosition(colours.getAdapter().getItemCount() - 1).itemView);
        View picker = ATest.dialog(editor.requireActivity()).getDialog().getWindow().getDecorView();
        RecyclerView palette = picker.findViewById(R.id.color_grid);
        ATest.layout(picker);
        // More than 12 cells, with a first cell of non-zero height, shows the palette is really
        // laid out and not just present.
        assertTrue("the palette shows", palette.isShown() && palette.getChildCount() > 12 && palette.getChildAt(0).getHeight() > 0);
        // The picker is cancelled, so the colour from position 1 stays on the text.
        Tap.on(picker.findViewById(R.id.cancel_font_color));
        Tap.on(bar.layoutFontBigger);
        Idle.now();

        String saved = ATest.leave(editor).content;
        assertTrue(saved, saved.contains("<b>"));
        // The content is lowercased so the hex colour matches whatever letter case was saved.
        assertTrue(saved, saved.toLowerCase().contains("e53935"));
        // Either way of writing the size is accepted.
        assertTrue(saved, saved.contains("font-size") || saved.contains("size="));
        assertTrue(saved, saved.contains("flour"));
    }

    @Test
    public void theTextPanelSavedWithoutAColourLeavesTypedTextInTheDefaultColour() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Letter");
        EditText body = ATest.type(editor, 1, "Dear");
        // The cursor sits at the end with no selection, so the panel's settings apply to text
        // typed from here on.
        body.setSelection(body.length());
        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_FONT);
        // The panel is saved without any colour chosen.
        Tap.on(editor.inputViewBinding.rteToolbar.fontDialog.getDialog().findViewById(R.id.dialog_save));
        Idle.now();
        // Text is inserted at the cursor after the panel closed, so it takes the panel's settings;
        // the saved content must not carry the fully transparent #00000000.
        body.getText().insert(body.getSelectionStart(), " Ann");
        Idle.now();

        Note saved = ATest.leave(editor);
        assertTrue(saved.content, saved.content.contains(" Ann"));
        assertFalse(saved.content, saved.content.contains("#00000000"));
    }

    @Test
    public void theSelectionBarsFontButtonPutsThePickedFontOnTheSelection() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Recipe");
        EditText body = ATest.type(editor, 1, "flour sugar");
        body.setSelection(0, 5);
        Idle.now();

        Tap.on(editor.getFontSelectBinding().layoutFont);
        RecyclerView fonts = editor.getFontBinding().fontRecycler;
        assertTrue("the font row shows", fonts.isShown());
        ATest.layout(fonts);
        // the system font, then the fonts of the file host: enfont28.ttf, enfont29.ttf ...
        Tap.on(fonts.findViewHolderForAdapterPosition(2).itemView);

        // Polls until a TypefaceSpan covers the selected range, then returns those spans.
        TypefaceSpan[] spans = Idle.until(() -> body.getText().getSpans(0, 5, TypefaceSpan.class), found -> found.length > 0);
        assertEquals(1, spans.length);
        // Exactly one span ending at 5 means the font covers "flour" and stops before the space.
        assertEquals(5, body.getText().getSpanEnd(spans[0]));
        RTTypeface font = spans[0].getValue();
        assertEquals("enfont29.ttf", font.getName());
        // The span's typeface is the same instance that FontResManager returns for the name, not
        // the system default.
        assertSame(FontResManager.getInstance().getTypeface("enfont29.ttf"), font.getTypeface());
        assertNotSame(Typeface.DEFAULT, font.getTypeface());

        // the picked font's cell looks selected; a font still to download shows its badge
        ATest.layout(fonts);
        // Cell 2 (picked) and cell 1 (not picked) must show different frame colours.
        assertNotEquals(cellColour(fonts, 1), cellColour(fonts, 2));
        // Position 3 is a font still to download, so its badge must be visible and have a
        // drawable.
        View download = fonts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_download);
        assertTrue("the download badge shows", download.isShown() && ((ImageView) download).getDrawable() != null);
    }

    /** The colour of the font cell's frame, which tells the selected font apart. */
    private static int cellColour(RecyclerView fonts, int position) {
        // getCurrent takes the drawable for the cell's current state; layer 0 of that
        // LayerDrawable is a GradientDrawable, and its default colour is returned. A cell with a
        // different background makes a cast throw ClassCastException.
        Drawable cell = fonts.findViewHolderForAdapterPosition(position).itemView.getBackground().getCurrent();
        return ((GradientDrawable) ((LayerDrawable) cell).getDrawable(0)).getColor().getDefaultColor();
    }
}
