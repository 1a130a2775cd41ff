/*
 * Checks the editor-defaults dialogs of the settings screen against the stored settings and the
 * editor. The dialogs cover font, text size kept across a font reset, line spacing, function order
 * and default background. Each test opens the screen from a started home and works a dialog by
 * taps, synthetic touches or a drag. Most tests check that the stored value is unchanged before
 * the confirm control and changed after it, then look at its effect on the settings screen or in a
 * newly opened editor.
 */
package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteBackgroundTest;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.NoteBgDialogFragment;
import com.galtetix.notelist.ui.page.NoteBgPageFragment;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.view.NumberSelectorView;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import notes.easy.android.mynotes.models.NoteFunctionBean;

/**
 * Editor defaults (Me tab, settings, "note" row): a font picked in the font list is downloaded from the file host and
 * stored on confirm; a line spacing picked on the selector is previewed, stored on confirm and
 * spaces the editor's lines; editor functions dragged in the function list are stored on confirm in
 * their new order, which the editor's toolbar then shows; a background picked in the background
 * picker is stored on OK and new notes take it, and a VIP one opens the pay page for a user without
 * VIP and is not taken.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorDefaultsDialogsTest {

    /**
     * A JUnit rule must be a public field for the runner to apply it around each test here.
     */
    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void pickedFontIsDownloadedAndStoredOnConfirm() {
        HomeActivity home = ATest.start();
        EditorFunctionActivity screen = ATest.editorSettings(home);
        Tap.on(screen.findViewById(R.id.tv_def_font));
        View dialog = ATest.dialog(screen).requireView();
        RecyclerView fonts = dialog.findViewById(R.id.rv_def_font);
        ATest.layout(fonts);
        // the system font, then the fonts of the file host: enfont28.ttf, enfont29.ttf ...
        RecyclerView.ViewHolder enfont29 = fonts.findViewHolderForAdapterPosition(2);
        assertNotNull(enfont29);
        Tap.on(enfont29.itemView);
        // The downloaded font is expected in the app's files directory under its file-host name.
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "enfont29.ttf");
        // The dialog's fontId becomes 2 only after the download, so this polls for it; the file
        // check follows once that holds.
        assertTrue("font not downloaded", Idle.until(() -> screen.fontId == 2));
        assertTrue(downloaded.length() > 0);
        assertEquals("not stored before confirm", 0, SettingsHelper.EditorSettings.getTextFont());

        Tap.on(dialog.findViewById(R.id.iv_sure));
        assertEquals(2, SettingsHelper.EditorSettings.getTextFont());
        EditorFunctionActivity again = ATest.editorSettings(home);
        // Opening the settings screen again shows the stored font by its name without the ".ttf"
        // extension.
        assertEquals("enfont29", String.valueOf(((TextView) again.findViewById(R.id.tv_def_font_value)).getText()));
    }

    @Test
    public void fontResetLeavesTheStoredTextSize() {
        // The size is stored before the app starts, so the screen first shows 20. The reset in the
        // font dialog must leave both the stored value and its label unchanged.
        SettingsHelper.EditorSettings.setTextSize(20);
        EditorFunctionActivity screen = ATest.editorSettings(ATest.start());
        Tap.on(screen.findViewById(R.id.tv_def_font));
        Tap.on(ATest.dialog(screen).requireView().findViewById(R.id.iv_reset));
        assertEquals(20, SettingsHelper.EditorSettings.getTextSize());
        assertEquals("20", String.valueOf(((TextView) screen.findViewById(R.id.tv_def_size_value)).getText()));
    }

    @Test
    public void pickedLineSpacingIsStoredOnConfirmAndSpacesTheEditorsLines() throws Exception {
        EditorFunctionActivity screen = ATest.editorSettings(ATest.start());
        Tap.on(screen.findViewById(R.id.layout_line_space));
        View dialog = ATest.dialog(screen).requireView();
        NumberSelectorView spacing = dialog.findViewById(R.id.space_select);
        // Laying out the selector computes its stop positions and centre line, which the synthetic
        // touches below rely on.
        ATest.layout(spacing);
        // 1.0, 1.2, 1.5, 1.7 (the default), 2.0 ...
        float x = spacing.positions[4];
        // A down and an up at the same point 50 ms apart act as a tap on stop 4, which is 2.0.
        long down = SystemClock.uptimeMillis();
        spacing.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, spacing.centerY, 0));
        spacing.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, spacing.centerY, 0));
        // The preview's extra line spacing must equal the pixel value computed for 2.0, within
        // 0.01 px.
        float pixels = SettingsHelper.EditorSettings.spaceToPixels(2.0f);
        assertEquals(pixels, ((TextView) dialog.findViewById(R.id.tv_space_desc)).getLineSpacingExtra(), 0.01f);
        assertEquals("not stored before confirm", SettingsHelper.EditorSettings.DEFAULT_LINE_SPACE,
                SettingsHelper.EditorSettings.getLineSpace(), 0f);

        Tap.on(dialog.findViewById(R.id.iv_sure));
        assertEquals(2.0f, SettingsHelper.EditorSettings.getLineSpace(), 0f);
        assertEquals("2.0", String.valueOf(((TextView) screen.findViewById(R.id.tv_line_value)).getText()));
        // A note opened after the confirm must already use the stored spacing in its text block.
        EditNoteFragment editor = ATest.openEditor(SavedNotes.add(1_720_000_000_000L, "Lines", "Spaced"));
        ATest.block(editor, EditorOperation.class);
        RTEditText text = null;
        // The editor's blocks are searched for its text operation, and its RTEditText is fetched
        // by edit id; if there are several, the last one wins.
        for (RootOperation op : editor.getAdapter().getData()) {
            if (op instanceof EditorOperation) {
                text = editor.getRtManager().getEditor(op.getEditId());
            }
        }
        assertNotNull(text);
        assertEquals(pixels, text.getLineSpacingExtra(), 0.01f);
    }

    @Test
    public void draggedFunctionsAreStoredOnConfirmAndOrderTheEditorToolbar() throws Exception {
        // The order is read before the drag so the swap of the first two functions can be checked
        // after it.
        List<NoteFunctionBean> before = SettingsHelper.EditorSettings.loadFunctionList();
        EditorFunctionActivity screen = ATest.editorSettings(ATest.start());
        Tap.on(screen.findViewById(R.id.tv_editor_fun));
        View dialog = ATest.dialog(screen).requireView();
        RecyclerView functions = dialog.findViewById(R.id.rv_function_bar_move);
        ATest.layout(functions);

        // Dragging the first row one row down swaps it with the second.
        dragOneRowDown(functions, 0);
        Tap.on(dialog.findViewById(R.id.iv_sure));

        List<NoteFunctionBean> after = SettingsHelper.EditorSettings.loadFunctionList();
        assertEquals(before.get(1).getFunctionId(), after.get(0).getFunctionId());
        assertEquals(before.get(0).getFunctionId(), after.get(1).getFunctionId());
        EditNoteFragment editor = ATest.openEditor(SavedNotes.add(1_720_000_000_000L, "Tools", "Order"));
        RecyclerView.Adapter<?> toolbar = editor.inputViewBinding.rteToolbar.functionBarAdapter;
        // The toolbar adapter's item ids are function ids, so matching the first two shows it
        // follows the stored order.
        assertEquals(after.get(0).getFunctionId(), toolbar.getItemId(0));
        assertEquals(after.get(1).getFunctionId(), toolbar.getItemId(1));
    }

    @Test
    public void pickedBackgroundIsANewNotesAndAVipOneOpensThePayPage() throws Exception {
        ATest.openPayPage();
        VipHelper.setVip(false);
        HomeActivity home = ATest.start();
        EditorFunctionActivity screen = ATest.editorSettings(home);
        Tap.on(screen.findViewById(R.id.tv_def_bg));
        Idle.now();
        // The picker is looked up under the fragment tag "312".
        NoteBgDialogFragment picker = (NoteBgDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("312");
        assertNotNull("no background picker", picker);
        ATest.layout(picker.requireView());
        // the "hot" page: 40001, 40003, 10008 (VIP), 50008 (VIP)
        NoteBgPageFragment hot = (NoteBgPageFragment) picker.pagerAdapter.getItem(0);
        // Entry 1 (40003, not VIP) is picked first. Entry 2 (10008, VIP) must then open the pay
        // page and leave 40003 as the choice.
        Tap.on(EditNoteBackgroundTest.entry(hot, 1, R.id.item_color));
        Tap.on(EditNoteBackgroundTest.entry(hot, 2, R.id.item_color));
        // Peeking leaves the recorded intent in place; the next line pops it to check its target
        // class.
        assertTrue("no pay page", Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(PayExecuteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Tap.on(picker.requireView().findViewById(R.id.btn_ok));
        // After OK, the config's background list holds the picked id "40003" at index 2.
        assertEquals("40003", SettingsHelper.INSTANCE.getConfig().getBgColors().get(2));

        // back on the notes tab, the add button's new note takes it
        ATest.tab(home, 0);
        EditNoteFragment editor = ATest.newNote(home);
        assertEquals(40003, editor.getNote().bgId);
        // The new note's shown background colour is compared with the ARGB value expected for
        // background 40003.
        assertEquals(Color.parseColor("#B394C8FF"), EditNoteBackgroundTest.shownColor(editor));
    }

    /** Drags a row of the list a little more than its height down, as a finger does. */
    private static void dragOneRowDown(RecyclerView list, int position) {
        // ItemTouchHelper attaches itself to the RecyclerView as an item decoration, so it is
        // found by scanning the decorations.
        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        assertNotNull("the list cannot be dragged", helper);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down event comes first because ItemTouchHelper.startDrag works only while a pointer
        // is down, and it takes that touch as the drag's start point.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        helper.startDrag(list.findViewHolderForAdapterPosition(position));
        // the picked-up row takes its drag colour, which lays the list out again before it moves
        ATest.layout(list);
        // The target is 1.25 row heights below the row's centre, past the next row's middle. For
        // example, a 100 px row centred at y = 50 is moved to y = 175.
        float to = y + row.getHeight() * 1.25f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x, to, 0));
        // Runs the helper's posted work, such as the drop animation, before the confirm tap reads
        // the new order.
        Idle.now();
    }
}
