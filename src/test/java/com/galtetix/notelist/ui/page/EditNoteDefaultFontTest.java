package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.fonts.FontManager;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.toolbar.InputHelperView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.richtext.convert.HtmlConverter;
import app.richtext.format.TextFormat;
import app.util3.FontResManager;
import richtext.CommonUtils;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A9, font: the default font chosen in the editor settings is the font the editor's text panel
 * starts from, so saving the panel writes text in it; a font picked in the panel (downloaded from
 * the file host) is the font the text is drawn in when the note is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteDefaultFontTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void theTextPanelWritesTheDefaultFont() throws Exception {
        // the settings' font list: the system font, then enfont28.ttf, enfont29.ttf ...
        SettingsHelper.EditorSettings.setTextFont(2);
        Note note = SavedNotes.add(1_730_000_000_000L, "Letter", "Dear Ann");
        EditNoteFragment editor = ATest.openEditor(note);
        RTEditText body = (RTEditText) ATest.block(editor, EditorOperation.class).findViewById(R.id.rt_edit);
        body.requestFocus();
        body.setSelection(0, 4);

        InputHelperView panel = editor.inputViewBinding.rteToolbar;
        panel.showFontDialog();
        Idle.now();
        Tap.on(panel.fontDialog.getDialog().findViewById(R.id.dialog_save));
        Idle.now();

        String html = new HtmlConverter().convert(body.getText(), TextFormat.HTML).getText();
        assertTrue(html, html.contains("face=\"enfont29.ttf\""));
    }

    /**
     * The text panel (the function bar's font button) as a user sees it: every button shows, a
     * tapped style shows as chosen, each font of the list shows its name over its preview, and
     * after Save the text typed is written in the chosen style and size, on a line so aligned.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theTextPanelsButtonsAndFontsCanBeTapped() throws Exception {
        Note note = SavedNotes.add(1_730_000_100_000L, "Letter", "Dear Ann");
        EditNoteFragment editor = ATest.openEditor(note);
        RTEditText body = openTextPanel(editor);
        View panel = editor.inputViewBinding.rteToolbar.fontDialog.getDialog().getWindow().getDecorView();

        Tap.on(panel.findViewById(R.id.cv_bold));
        assertNotNull("bold shows as chosen", panel.findViewById(R.id.iv_bold).getBackground());
        int[] sizes = SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS;
        int bigger = sizes[Arrays.binarySearch(sizes, SettingsHelper.EditorSettings.getTextSize()) + 1];
        Tap.on(panel.findViewById(R.id.font_bigger));
        assertEquals(String.valueOf(bigger), ((TextView) panel.findViewById(R.id.size_of_font)).getText().toString());
        Tap.on(panel.findViewById(R.id.cv_alignment_center));
        Tap.tappable(panel.findViewById(R.id.font_smaller));
        Tap.tappable(panel.findViewById(R.id.cv_indent_next));

        RecyclerView fonts = panel.findViewById(R.id.font_recycler);
        assertTrue("the font list shows a row", fonts.getChildCount() >= 3);
        for (int i = 0; i < fonts.getChildCount(); i++) {
            FontBean font = FontManager.FONTS.get(fonts.getChildAdapterPosition(fonts.getChildAt(i)));
            TextView name = fonts.getChildAt(i).findViewById(R.id.font_name);
            assertTrue(name.isShown());
            assertEquals(font.getShowFontName(), name.getText().toString());
            assertTrue(font.getFontName(), "xitong".equals(font.getFontName())
                    || ((ImageView) fonts.getChildAt(i).findViewById(R.id.font_name_image)).getDrawable() != null);
        }

        Tap.on(panel.findViewById(R.id.dialog_save));
        body.getText().insert(body.getSelectionStart(), " Smith");
        Idle.now();
        String html = new HtmlConverter().convert(body.getText(), TextFormat.HTML).getText();
        assertTrue(html, html.contains("<b>"));
        assertTrue(html, html.contains("font-size:" + CommonUtils.sp2px(bigger) + "px"));
        assertEquals(Gravity.CENTER_HORIZONTAL, body.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void aFontPickedInTheTextPanelIsTheFontOfTheReopenedNote() throws Exception {
        Note note = SavedNotes.add(1_730_000_200_000L, "Letter", "Dear Ann");
        EditNoteFragment editor = ATest.openEditor(note);
        RTEditText body = openTextPanel(editor);
        InputHelperView panel = editor.inputViewBinding.rteToolbar;
        RecyclerView fonts = panel.fontDialog.getDialog().findViewById(R.id.font_recycler);
        ATest.layout(fonts);
        // the system font, then the fonts of the file host: enfont28.ttf, enfont29.ttf, enfont30.ttf ...
        Tap.on(fonts.findViewHolderForAdapterPosition(3).itemView);
        assertTrue("font not downloaded", Idle.until(() -> panel.changedFontId == 3));
        Tap.on(panel.fontDialog.getDialog().findViewById(R.id.dialog_save));
        body.getText().insert(body.getSelectionStart(), " Smith");
        Idle.now();

        EditNoteFragment reopened = ATest.openEditor(ATest.leave(editor));
        RTEditText text = (RTEditText) ATest.block(reopened, EditorOperation.class).findViewById(R.id.rt_edit);
        TypefaceSpan[] spans = text.getText().getSpans(text.length() - 1, text.length(), TypefaceSpan.class);
        assertEquals(text.getText().toString(), 1, spans.length);
        RTTypeface font = spans[0].getValue();
        assertEquals("enfont30.ttf", font.getName());
        assertSame(FontResManager.getInstance().getTypeface("enfont30.ttf"), font.getTypeface());
        assertNotSame(Typeface.DEFAULT, font.getTypeface());
    }

    /**
     * The text panel opened from the function bar, which shows while no text is selected (the cursor at the end of the
     * body): the panel styles what is typed next. Returns the body.
     */
    private static RTEditText openTextPanel(EditNoteFragment editor) {
        RTEditText body = (RTEditText) ATest.block(editor, EditorOperation.class).findViewById(R.id.rt_edit);
        body.requestFocus();
        body.setSelection(body.length());
        Idle.now();
        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_FONT);
        return body;
    }
}
