/*
 * Drives the settings screen under Robolectric with a fixed phone size and density. One test flips
 * a switch, changes the date format through its dialog and opens the editor settings. The other
 * reaches the editor settings from the Me tab and checks that their rows have height. The dialog
 * is found by scanning the fragment manager for a DialogFragment that has a view, so the main
 * looper is idled after the tap that shows it.
 */
package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;

/**
 * A settings switch is stored as it is flipped; the date format row opens its
 * single-choice dialog and the choice is stored and shown only after OK. The "note" row opens the
 * editor settings.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SettingsActivityTest {

    @Test
    public void switchAndDateFormatAreStoredAndEditorSettingsOpen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        SwitchCompat clip = activity.findViewById(R.id.sw_clip);
        // The stored value is read before the tap, so the test works from either starting state
        // and only expects the tap to invert it.
        boolean clipBefore = SettingConfig.isClipEnabled();
        Tap.on(clip);
        assertEquals(!clipBefore, SettingConfig.isClipEnabled());

        String before = SettingsHelper.DateFormatSettings.getDateType();
        Tap.on(activity.findViewById(R.id.tv_date));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView(activity);
        LinearLayout rows = dialog.findViewById(R.id.ll_data);
        // Picks a row that is not checked: if row 0's radio button is checked, row 1 is used,
        // otherwise row 0, so the tap is a change. This needs at least two rows.
        int other = ((RadioButton) rows.getChildAt(0).findViewById(R.id.radio)).isChecked() ? 1 : 0;
        Tap.on(rows.getChildAt(other));
        // The label is read from the tapped row's radio button, and that same text must later be
        // both the stored date type and the date row's description.
        String chosen = String.valueOf(((RadioButton) rows.getChildAt(other).findViewById(R.id.radio)).getText());
        assertEquals("not stored before OK", before, SettingsHelper.DateFormatSettings.getDateType());
        Tap.on(dialog.findViewById(R.id.dialog_ok));

        assertNotEquals(before, chosen);
        assertEquals(chosen, SettingsHelper.DateFormatSettings.getDateType());
        assertEquals(chosen, String.valueOf(((TextView) activity.findViewById(R.id.tv_date_desc)).getText()));

        Tap.on(activity.findViewById(R.id.tv_note));
        assertEquals(EditorFunctionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Reached from the Me tab, the editor settings lay out their rows. */
    @Test
    public void editorSettingsFromTheMeTabShowTheirRows() {
        EditorFunctionActivity editor = ATest.editorSettings(ATest.start());
        ATest.layout(editor);

        assertTrue(editor.findViewById(R.id.scroll).getHeight() > 0);
        assertTrue(editor.findViewById(R.id.tv_def_size).getHeight() > 0);
    }

    /**
     * Returns the view of the first DialogFragment that has one, and fails the test when no dialog
     * is showing.
     */
    private static View dialogView(SettingsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no setting dialog shown");
    }
}
