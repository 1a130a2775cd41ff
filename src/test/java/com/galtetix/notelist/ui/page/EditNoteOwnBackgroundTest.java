package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.dialog.AddBackgroundVipDialog;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.Executors;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Job A9, an own picture as background: the picker's "add" entry sends a user without VIP to the VIP
 * prompt, whose button opens the pay page; for a VIP user it opens the picture picker, and the
 * picked picture is shown behind the note and saved with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteOwnBackgroundTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void addEntryAsksForVipAndAVipUsersPictureBecomesTheBackground() throws Exception {
        assertTrue(Idle.await(Executors.newSingleThreadExecutor().submit(ResNoteBgManager.getInstance()::refresh)));
        ATest.openPayPage();

        Note note = SavedNotes.add(1_740_000_000_000L, "Trip", "Mountains");
        EditNoteFragment editor = ATest.openEditor(note);
        ShadowActivity shadow = shadowOf(editor.requireActivity());
        NoteBgDialogFragment picker = openPicker(editor);

        addEntry(picker).performClick();
        Idle.now();
        AddBackgroundVipDialog vip = (AddBackgroundVipDialog) ATest.find(editor.getChildFragmentManager(), AddBackgroundVipDialog.class);
        assertNotNull("no VIP prompt", vip);
        vip.requireView().findViewById(R.id.rl_add_background).performClick();
        assertTrue("no pay page", Idle.until(() -> shadow.peekNextStartedActivity() != null));
        assertEquals(PayExecuteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        VipHelper.setVip(true);
        addEntry(picker).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        ATest.returnPicture(shadow, pick, "peak.png", Color.BLUE);
        assertTrue(editor.getBinding().detailNotebg.getDrawable() instanceof BitmapDrawable);
        editor.requireActivity().onBackPressed();

        Note saved = Idle.until(() -> SavedNotes.read(note.id), n -> n.stickyType == 10);
        assertTrue(saved.bgPath, new File(saved.bgPath).isFile());
        assertTrue(ATest.openEditor(note).getBinding().detailNotebg.getDrawable() instanceof BitmapDrawable);
    }

    private static NoteBgDialogFragment openPicker(EditNoteFragment editor) {
        editor.inputViewBinding.rteToolbar.toolbarListener.L();
        Idle.now();
        NoteBgDialogFragment picker = (NoteBgDialogFragment) editor.getChildFragmentManager()
                .findFragmentByTag(NoteBgDialogFragment.class.getName());
        assertNotNull("no background picker", picker);
        ATest.layout(picker.requireView());
        Idle.now();
        return picker;
    }

    /** The "add" entry, first on the "hot" page. */
    private static android.view.View addEntry(NoteBgDialogFragment picker) {
        NoteBgPageFragment hot = (NoteBgPageFragment) picker.pagerAdapter.getItem(0);
        ATest.layout(hot.recyclerView);
        RecyclerView.ViewHolder holder = hot.recyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        return holder.itemView.findViewById(R.id.item_add);
    }
}
