package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertTrue;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.toolbar.InputHelperView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.richtext.convert.HtmlConverter;
import app.richtext.format.TextFormat;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A9, font: the default font chosen in the editor settings is the font the editor's text panel
 * starts from, so saving the panel writes text in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteDefaultFontTest {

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
}
