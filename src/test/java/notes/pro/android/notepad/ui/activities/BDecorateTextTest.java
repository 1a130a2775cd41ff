/*
 * Drives the editor's selection tools under Robolectric and checks the spans they leave on the
 * content text. Each test builds a new note's editor through BStart, types text and sets a
 * selection. It then taps bar buttons or cells of grids that Robolectric has to measure and lay
 * out by hand. Results are read as ForegroundColorSpan, BackgroundColorSpan, AbsoluteSizeSpan and
 * AlignmentSpan ranges. Two tests also press back to save, start home again and reopen the note at
 * list position 0 to check that the spans were stored. The helpers editing and colours hold the
 * shared setup.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import qnet.note.app.R;

/**
 * Selecting text in the editor shows the selection tools (unselecting hides them); their font colour grid
 * shows every swatch in its colour; their font colour
 * and highlight colour the selected text; the note is saved with them and shows them again when reopened. The bar's
 * size buttons size the selected text and its align button centres the selected lines; the tool strip's align tile
 * (tile 7) turns the cursor's line to centred, then to the other side. Recolouring part of a coloured run leaves the
 * rest its colour; the grid's last swatch opens a colour picker whose pick colours the selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BDecorateTextTest {

    @Test
    public void selectionToolsColourAndHighlightTheSelection() {
        BStart.returningUserInEditor();
        EditActivity edit = BStart.newNote(BStart.start());
        EditText content = edit.findViewById(R.id.lw);
        View tools = edit.findViewById(R.id.ac5);
        content.setText("buy milk");
        // With only a cursor and no range, the tools must stay hidden.
        assertEquals(View.GONE, tools.getVisibility());

        // Characters 4 to 8 are "milk" in "buy milk".
        content.setSelection(4, 8);
        assertEquals(View.VISIBLE, tools.getVisibility());
        // Grid position 4 is the swatch whose colour is asserted below as #F02C1F.
        Tap.on(colours(edit).findViewHolderForAdapterPosition(4).itemView);
        // The colour dialog is closed so that the next tap reaches the editor's rd view.
        ShadowDialog.getLatestDialog().dismiss();
        // The rd tap must leave the BackgroundColorSpan checked below, and the te view must then
        // be visible.
        Tap.on(edit.findViewById(R.id.rd));
        Idle.now();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.te).getVisibility());

        Spannable text = content.getText();
        ForegroundColorSpan[] colour = text.getSpans(4, 8, ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        assertEquals(Color.parseColor("#F02C1F"), colour[0].getForegroundColor());
        // A span start of 4, together with no colour on 0 to 3, proves only the selection was
        // coloured and "buy " stayed plain.
        assertEquals(4, text.getSpanStart(colour[0]));
        BackgroundColorSpan[] highlight = text.getSpans(4, 8, BackgroundColorSpan.class);
        assertEquals(1, highlight.length);
        assertEquals(Color.parseColor("#7AFFA88D"), highlight[0].getBackgroundColor());
        assertEquals(0, text.getSpans(0, 3, ForegroundColorSpan.class).length);
        // Collapsing the selection to a cursor at 8 must hide the tools again.
        content.setSelection(8);
        assertEquals(View.GONE, tools.getVisibility());

        // Back saves the note; the fresh home screen lists it at position 0.
        edit.onBackPressed();
        Idle.now();
        MainActivity again = BStart.start();
        EditActivity reopened = BStart.tapOpens(again, BStart.list(again).findViewHolderForAdapterPosition(0).itemView);
        Spannable shown = ((EditText) reopened.findViewById(R.id.lw)).getText();
        assertEquals("buy milk", shown.toString());
        // The whole text is searched so that a stray or duplicated span would raise the count
        // above 1.
        colour = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        assertEquals(Color.parseColor("#F02C1F"), colour[0].getForegroundColor());
        assertEquals(4, shown.getSpanStart(colour[0]));
        assertEquals(8, shown.getSpanEnd(colour[0]));
        highlight = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
        assertEquals(1, highlight.length);
        assertEquals(Color.parseColor("#7AFFA88D"), highlight[0].getBackgroundColor());
        assertEquals(4, shown.getSpanStart(highlight[0]));
    }

    @Test
    public void fontColourGridDrawsEverySwatch() {
        RecyclerView colours = colours(editing("buy milk", 4, 8));
        // A HashSet keeps one entry per ColorFilter that differs by equals, with null counting
        // once, so 15 entries after 15 swatches means no two share a tint.
        java.util.Set<android.graphics.ColorFilter> tints = new java.util.HashSet<>();
        for (int i = 0; i < 15; i++) {
            ImageView swatch = colours.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.adi);
            assertNotNull("swatch " + i + " draws nothing", swatch.getDrawable());
            tints.add(swatch.getColorFilter());
        }
        // 14 colours, each its own tint; the last swatch (the colour picker) shows its icon untinted
        assertEquals(15, tints.size());
    }

    @Test
    public void recolouringPartOfARunLeavesTheRestItsColour() {
        // All 13 characters of "red words red" are first coloured with swatch 4.
        EditActivity edit = editing("red words red", 0, 13);
        Tap.on(colours(edit).findViewHolderForAdapterPosition(4).itemView);
        EditText content = edit.findViewById(R.id.lw);
        // Recolouring 4 to 9 ("words") with swatch 12 must split the first run into 0 to 4, 4 to 9
        // and 9 to 13.
        content.setSelection(4, 9);
        Tap.on(colours(edit).findViewHolderForAdapterPosition(12).itemView);

        Spannable text = content.getText();
        assertEquals(Color.parseColor("#F02C1F"), text.getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Color.parseColor("#A037FF"), text.getSpans(4, 9, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Color.parseColor("#F02C1F"), text.getSpans(9, 13, ForegroundColorSpan.class)[0].getForegroundColor());
        // Exactly three spans means the old run was cut rather than left underneath the new one.
        assertEquals(3, text.getSpans(0, 13, ForegroundColorSpan.class).length);
    }

    @Test
    public void pickerSwatchColoursTheSelectionNotTheBackground() {
        EditActivity edit = editing("buy milk", 4, 8);
        // The note's sticky colour is read before the pick, so the pick can be shown not to change
        // it.
        String background = edit.getDetailFragment().getNote().getStickyColor();
        // Position 14 is the grid's last swatch.
        Tap.on(colours(edit).findViewHolderForAdapterPosition(14).itemView);
        RecyclerView palette = ShadowDialog.getLatestDialog().findViewById(R.id.color_grid);
        // 17 is the palette's blue
        Tap.on(palette.findViewHolderForAdapterPosition(17).itemView);

        Spannable text = ((EditText) edit.findViewById(R.id.lw)).getText();
        ForegroundColorSpan[] colour = text.getSpans(4, 8, ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        // The expected value is the opaque colour held by the palette's entry 17.
        assertEquals(0xFF2196F3, colour[0].getForegroundColor());
        assertEquals(4, text.getSpanStart(colour[0]));
        // No fragment tagged "color" may stay attached after the pick.
        assertNull(edit.getDetailFragment().getChildFragmentManager().findFragmentByTag("color"));
        assertEquals(background, edit.getDetailFragment().getNote().getStickyColor());
    }

    /** A new note's editor from B's start, its text the words, start to end selected. */
    private static EditActivity editing(String words, int start, int end) {
        BStart.returningUserInEditor();
        EditActivity edit = BStart.newNote(BStart.start());
        EditText content = edit.findViewById(R.id.lw);
        // setText replaces any earlier selection, so the selection is set only after the text.
        content.setText(words);
        content.setSelection(start, end);
        return edit;
    }

    /** The selection tools' font colour grid, opened from the bar's colour button and laid out. */
    private static RecyclerView colours(EditActivity edit) {
        // The r_ tap opens the dialog, and firstOf returns the first RecyclerView found under its
        // decor view.
        Tap.on(edit.findViewById(R.id.r_));
        RecyclerView colours = BStart.firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Robolectric does not lay out dialog content by itself; measuring with 0 (unspecified)
        // and laying out 1000 by 1000 binds the holders that findViewHolderForAdapterPosition
        // needs, otherwise it returns null.
        colours.measure(0, 0);
        colours.layout(0, 0, 1000, 1000);
        return colours;
    }

    @Test
    public void selectionToolsSizeAndAlignTheSelectionAlignTileTheCursorsLine() {
        BStart.returningUserInEditor();
        EditActivity edit = BStart.newNote(BStart.start());
        EditText content = edit.findViewById(R.id.lw);
        // The lines run 0 to 8 ("buy milk"), 9 to 17 ("call ann") and 18 to 22 ("walk"), with
        // newlines at 8 and 17.
        content.setText("buy milk\ncall ann\nwalk");
        content.setSelection(4, 8);
        android.widget.TextView shownSize = edit.findViewById(R.id.aec);
        // aec shows the current size as a plain integer, and parseInt throws if it shows anything
        // else.
        int before = Integer.parseInt(shownSize.getText().toString());
        // Between them, the r6 and wf taps must leave exactly one size span and one centre
        // alignment span.
        Tap.on(edit.findViewById(R.id.r6));
        Tap.on(edit.findViewById(R.id.wf));
        int bigger = Integer.parseInt(shownSize.getText().toString());
        assertEquals(true, bigger > before);

        Spannable text = content.getText();
        AbsoluteSizeSpan[] size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(1, size.length);
        assertEquals(bigger, size[0].getSize());
        assertEquals(4, text.getSpanStart(size[0]));
        assertEquals(8, text.getSpanEnd(size[0]));
        AlignmentSpan[] align = text.getSpans(0, text.length(), AlignmentSpan.class);
        assertEquals(1, align.length);
        assertEquals(Layout.Alignment.ALIGN_CENTER, align[0].getAlignment());
        // The alignment span covers 0 to 8, the whole first line, although the selection began at
        // 4, because alignment applies to whole paragraphs.
        assertEquals(0, text.getSpanStart(align[0]));
        assertEquals(8, text.getSpanEnd(align[0]));

        // A cursor at 12 lies inside the second line, 9 to 17.
        content.setSelection(12);
        RecyclerView tools = edit.findViewById(R.id.akt);
        // The strip is swiped to its tile 7.
        tools.scrollToPosition(7);
        // scrollToPosition only takes effect after a layout pass, so this polls every 50 ms for up
        // to 5000 ms until holder 7 is bound.
        Idle.until(() -> tools.findViewHolderForAdapterPosition(7) != null, 5_000L, java.time.Duration.ofMillis(50));
        Tap.on(tools.findViewHolderForAdapterPosition(7).itemView);
        // A second tap on the same tile must move the line from centred to the opposite side.
        Tap.on(tools.findViewHolderForAdapterPosition(7).itemView);
        align = text.getSpans(9, 17, AlignmentSpan.class);
        assertEquals(1, align.length);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, align[0].getAlignment());
        assertEquals(9, text.getSpanStart(align[0]));
        assertEquals(17, text.getSpanEnd(align[0]));

        edit.onBackPressed();
        Idle.now();
        MainActivity again = BStart.start();
        EditActivity reopened = BStart.tapOpens(again, BStart.list(again).findViewHolderForAdapterPosition(0).itemView);
        Spannable shown = ((EditText) reopened.findViewById(R.id.lw)).getText();
        size = shown.getSpans(0, shown.length(), AbsoluteSizeSpan.class);
        assertEquals(1, size.length);
        assertEquals(bigger, size[0].getSize());
        assertEquals(4, shown.getSpanStart(size[0]));
        // Two alignment spans are expected after reloading: the centre span on the first line and
        // the opposite span on the second, which getSpans(12, 12) picks out at the old cursor.
        assertEquals(2, shown.getSpans(0, shown.length(), AlignmentSpan.class).length);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, shown.getSpans(12, 12, AlignmentSpan.class)[0].getAlignment());
    }
}
