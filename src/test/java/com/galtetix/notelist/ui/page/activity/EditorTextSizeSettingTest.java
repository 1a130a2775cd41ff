package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.GradientDrawable;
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
 * Editor defaults (Me tab, settings, "note" row): the text size row opens its list, the size in use marked; a size
 * picked there takes the mark and is stored only on confirm, is what the screen shows when it opens again, and is the size
 * of a new note's text.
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
        View row = (View) size(sizes, "20").getParent();
        assertNotEquals(20, before);
        // the size in use is marked apart from the others, and the mark moves to the one tapped
        int marked = fill(size(sizes, String.valueOf(before)));
        assertNotEquals(marked, fill(size(sizes, "20")));
        Tap.on(row);
        sizes.measure(0, 0);
        sizes.layout(0, 0, 2000, 200);
        assertEquals(marked, fill(size(sizes, "20")));
        assertEquals("not stored before confirm", before, SettingsHelper.EditorSettings.getTextSize());
        // reset and confirm say what they do, on tiles of their own colours
        TextView reset = dialog.findViewById(R.id.iv_reset);
        TextView sure = dialog.findViewById(R.id.iv_sure);
        assertEquals(screen.getString(R.string.settings_editor_br_def), reset.getText().toString());
        assertEquals(screen.getString(R.string.ok), sure.getText().toString());
        assertNotEquals(fill(reset), fill(sure));
        Tap.on(sure);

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

    /** The cell of the size list that shows the size. */
    private static TextView size(RecyclerView sizes, String size) {
        for (int i = 0; i < sizes.getChildCount(); i++) {
            TextView cell = sizes.getChildAt(i).findViewById(R.id.tv_function);
            if (size.contentEquals(cell.getText())) {
                return cell;
            }
        }
        throw new AssertionError("no size " + size + " listed");
    }

    /** The colour a view's background is drawn in, in its present state. */
    private static int fill(View view) {
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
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
