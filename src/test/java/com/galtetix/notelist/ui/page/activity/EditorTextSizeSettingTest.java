package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job 26, editor defaults (Me tab, settings, "note" row): the text size row opens its list; a size picked there is stored only
 * on confirm, is what the screen shows when it opens again, and is the size of a new note's text.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTextSizeSettingTest {

    @Test
    public void pickedTextSizeIsStoredOnConfirmAndShownAgain() throws Exception {
        HomeActivity home = ATest.start();
        EditorFunctionActivity screen = ATest.editorSettings(home);
        int before = SettingsHelper.EditorSettings.getTextSize();
        Tap.on(screen.findViewById(R.id.tv_def_size));
        Idle.now();
        View dialog = dialogView(screen);
        RecyclerView sizes = dialog.findViewById(R.id.rv_def_size);
        sizes.measure(0, 0);
        sizes.layout(0, 0, 2000, 200);
        View row = null;
        for (int i = 0; i < sizes.getChildCount(); i++) {
            TextView size = sizes.getChildAt(i).findViewById(R.id.tv_function);
            if ("20".contentEquals(size.getText())) {
                row = sizes.getChildAt(i);
            }
        }
        assertNotNull(row);
        assertNotEquals(20, before);
        Tap.on(row);
        assertEquals("not stored before confirm", before, SettingsHelper.EditorSettings.getTextSize());
        Tap.on(dialog.findViewById(R.id.iv_sure));

        assertEquals(20, SettingsHelper.EditorSettings.getTextSize());
        EditorFunctionActivity again = ATest.editorSettings(home);
        assertEquals("20", String.valueOf(((TextView) again.findViewById(R.id.tv_def_size_value)).getText()));

        // back on the notes tab, a new note's text is written in it, and the editor's text panel starts from it
        ATest.tab(home, 0);
        EditNoteFragment editor = ATest.newNote(home);
        EditText body = ATest.type(editor, 1, "Numbers for May");
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, body.getResources().getDisplayMetrics()),
                body.getTextSize(), 0.01f);
        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_FONT);
        View panel = editor.inputViewBinding.rteToolbar.fontDialog.getDialog().getWindow().getDecorView();
        assertEquals("20", ((TextView) panel.findViewById(R.id.size_of_font)).getText().toString());
    }

    private static View dialogView(EditorFunctionActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no text size dialog shown");
    }
}
