package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Job A9, background: the toolbar's background function opens the picker with the backgrounds the
 * file host lists; a VIP background opens the pay page for a user without VIP and is not applied; a
 * free one is shown behind the note at once, saved with it and shown again when the note is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteBackgroundTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void pickedBackgroundIsShownAndSavedAndAVipOneOpensThePayPage() throws Exception {
        // the home screen fetches the backgrounds' description (MainFragment); the editor is opened directly here
        assertTrue(Idle.await(Executors.newSingleThreadExecutor().submit(ResNoteBgManager.getInstance()::refresh)));
        ATest.openPayPage();

        Note note = SavedNotes.add(1_720_000_000_000L, "Holiday", "Sea");
        EditNoteFragment editor = ATest.openEditor(note);
        editor.inputViewBinding.rteToolbar.toolbarListener.L();
        Idle.now();
        NoteBgDialogFragment picker = (NoteBgDialogFragment) editor.getChildFragmentManager()
                .findFragmentByTag(NoteBgDialogFragment.class.getName());
        assertNotNull("no background picker", picker);
        ATest.layout(picker.requireView());
        Idle.now();
        // the "hot" page: the "add" entry, then 40001, 40003, 10008 (VIP), 50008 (VIP)
        NoteBgPageFragment hot = (NoteBgPageFragment) picker.pagerAdapter.getItem(0);
        assertEquals(5, hot.adapter.getItemCount());

        swatch(hot, 3).performClick();
        assertTrue("no pay page", Idle.until(() -> shadowOf(editor.requireActivity()).peekNextStartedActivity() != null));
        Intent opened = shadowOf(editor.requireActivity()).getNextStartedActivity();
        assertEquals(PayExecuteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, editor.getNote().bgId);

        swatch(hot, 2).performClick();
        assertEquals(40003, editor.getNote().bgId);
        assertEquals(Color.parseColor("#B394C8FF"), shownColor(editor));
        picker.requireView().findViewById(R.id.btn_ok).performClick();
        editor.requireActivity().onBackPressed();

        assertEquals(40003, Idle.until(() -> SavedNotes.read(note.id), n -> n.bgId == 40003).bgId);
        assertEquals(Color.parseColor("#B394C8FF"), shownColor(ATest.openEditor(note)));
    }

    private static View swatch(NoteBgPageFragment page, int position) {
        ATest.layout(page.recyclerView);
        RecyclerView.ViewHolder holder = page.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView.findViewById(R.id.item_color);
    }

    private static int shownColor(EditNoteFragment editor) {
        return ((GradientDrawable) editor.getBinding().detailNotebg.getBackground()).getColors()[0];
    }
}
