package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.dialog.AddBackgroundVipDialog;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;
import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Job A9, background: the toolbar's background function opens the picker with the backgrounds the
 * file host lists, their badges and the picked one's mark drawn; a VIP background opens the pay page for a user without VIP
 * and is not applied; a free one is shown behind the note at once, saved with it and shown again when the note is opened.
 * The picker's "add" entry (an own picture) sends a user without VIP to the VIP prompt, whose button
 * opens the pay page; for a VIP user it opens the picture picker, and the picked picture is shown
 * behind the note and saved with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteBackgroundTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Before
    public void backgroundsListedAndPayPageOpen() throws Exception {
        // the home screen fetches the backgrounds' description (MainFragment); the editor is opened directly here
        assertTrue(Idle.await(Executors.newSingleThreadExecutor().submit(ResNoteBgManager.getInstance()::refresh)));
        ATest.openPayPage();
        VipHelper.setVip(false);
    }

    @Test
    public void pickedBackgroundIsShownAndSavedAndAVipOneOpensThePayPage() throws Exception {
        Note note = SavedNotes.add(1_720_000_000_000L, "Holiday", "Sea");
        EditNoteFragment editor = ATest.openEditor(note);
        NoteBgDialogFragment picker = openPicker(editor);
        // the "hot" page: the "add" entry, then 40001, 40003, 10008 (VIP), 50008 (VIP)
        NoteBgPageFragment hot = (NoteBgPageFragment) picker.pagerAdapter.getItem(0);
        assertEquals(5, hot.adapter.getItemCount());
        // each badge and mark draws, in a colour of its own: the VIP background's VIP, new and download badges, the white
        // background's outline, the add entry's tile
        Set<Integer> colours = new HashSet<>();
        for (int id : new int[]{R.id.item_vip, R.id.item_new, R.id.item_download}) {
            colours.add(shown(entry(hot, 3, id)).getColor().getDefaultColor());
        }
        shown(entry(hot, 1, R.id.item_color_ring));
        colours.add(shown(entry(hot, 0, R.id.item_add)).getColor().getDefaultColor());
        assertEquals(4, colours.size());
        // the VIP backgrounds show their thumbnails before they are used
        assertTrue(((ImageView) entry(hot, 3, R.id.item_color_img)).getDrawable() instanceof BitmapDrawable);

        Tap.on(entry(hot, 3, R.id.item_color));
        assertTrue("no pay page", Idle.until(() -> shadowOf(editor.requireActivity()).peekNextStartedActivity() != null));
        Intent opened = shadowOf(editor.requireActivity()).getNextStartedActivity();
        assertEquals(PayExecuteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, editor.getNote().bgId);

        Tap.on(entry(hot, 2, R.id.item_color));
        assertEquals(40003, editor.getNote().bgId);
        int mark = shown(entry(hot, 2, R.id.item_color_select)).getColor().getDefaultColor();
        assertTrue("the picked background is marked apart", colours.add(mark));
        assertEquals(Color.parseColor("#B394C8FF"), shownColor(editor));
        Tap.on(picker.requireView().findViewById(R.id.btn_ok));
        editor.requireActivity().onBackPressed();

        assertEquals(40003, Idle.until(() -> SavedNotes.read(note.id), n -> n.bgId == 40003).bgId);
        assertEquals(Color.parseColor("#B394C8FF"), shownColor(ATest.openEditor(note)));
    }

    @Test
    public void addEntryAsksForVipAndAVipUsersPictureBecomesTheBackground() throws Exception {
        Note note = SavedNotes.add(1_740_000_000_000L, "Trip", "Mountains");
        EditNoteFragment editor = ATest.openEditor(note);
        ShadowActivity shadow = shadowOf(editor.requireActivity());
        NoteBgDialogFragment picker = openPicker(editor);

        Tap.on(entry((NoteBgPageFragment) picker.pagerAdapter.getItem(0), 0, R.id.item_add));
        Idle.now();
        AddBackgroundVipDialog vip = (AddBackgroundVipDialog) ATest.find(editor.getChildFragmentManager(), AddBackgroundVipDialog.class);
        assertNotNull("no VIP prompt", vip);
        Tap.on(vip.requireView().findViewById(R.id.rl_add_background));
        assertTrue("no pay page", Idle.until(() -> shadow.peekNextStartedActivity() != null));
        assertEquals(PayExecuteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        VipHelper.setVip(true);
        Tap.on(entry((NoteBgPageFragment) picker.pagerAdapter.getItem(0), 0, R.id.item_add));
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        ATest.returnPicture(shadow, pick, "peak.png", Color.BLUE);
        assertTrue(editor.getBinding().detailNotebg.getDrawable() instanceof BitmapDrawable);
        editor.requireActivity().onBackPressed();

        Note saved = Idle.until(() -> SavedNotes.read(note.id), n -> n.stickyType == 10);
        assertTrue(saved.bgPath, new File(saved.bgPath).isFile());
        assertTrue(ATest.openEditor(note).getBinding().detailNotebg.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * In the Dark theme (the phone in day mode) the black-and-white background is black, and a note on it
     * shows its to-do text and the to-do's Delete in light colours.
     */
    @Test
    public void aNoteOnADarkBackgroundShowsItsToDoInLightColours() throws Exception {
        SettingsHelper.ThemeSettings.setThemeId(SettingsHelper.ThemeSettings.THEME_INDEX_5);
        Note note = SavedNotes.addBlocks(1_750_000_000_000L, "Errands",
                "{\"type\":\"todo\",\"insert\":\"{\\\"description\\\":\\\"Buy milk\\\",\\\"isCompleted\\\":false}\"}");
        EditNoteFragment editor = ATest.openEditor(note);
        int ground = shownColor(editor);
        assertEquals(Color.BLACK, ground);

        EditText text = ATest.block(editor, ToDoOperation.class).findViewById(R.id.rt_edit);
        text.requestFocus();
        Idle.now();
        ImageView delete = ATest.block(editor, ToDoOperation.class).findViewById(R.id.delIv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertTrue(ColorUtils.calculateContrast(text.getCurrentTextColor(), ground) >= 4.5);
        assertTrue(ColorUtils.calculateContrast(delete.getImageTintList().getDefaultColor(), ground) >= 4.5);
    }

    private static NoteBgDialogFragment openPicker(EditNoteFragment editor) {
        editor.inputViewBinding.rteToolbar.toolbarListener.onBackground();
        Idle.now();
        NoteBgDialogFragment picker = (NoteBgDialogFragment) editor.getChildFragmentManager()
                .findFragmentByTag(NoteBgDialogFragment.class.getName());
        assertNotNull("no background picker", picker);
        ATest.layout(picker.requireView());
        Idle.now();
        return picker;
    }

    /** The view {@code id} of the page's entry at {@code position}. */
    public static View entry(NoteBgPageFragment page, int position, int id) {
        ATest.layout(page.recyclerView);
        RecyclerView.ViewHolder holder = page.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView.findViewById(id);
    }

    /** The art of a badge or mark that shows: an image's, else the background. */
    private static GradientDrawable shown(View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        Drawable art = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        assertNotNull("no art", art);
        return (GradientDrawable) art;
    }

    public static int shownColor(EditNoteFragment editor) {
        return ((GradientDrawable) editor.getBinding().detailNotebg.getBackground()).getColors()[0];
    }
}
