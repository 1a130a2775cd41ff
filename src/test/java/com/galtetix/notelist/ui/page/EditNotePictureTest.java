package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.block;
import static notepad.beiwang.jishi.testing.ATest.openEditor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;

import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.onegravity.rteditor.bean.ImageOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;


import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;

/**
 * Job A6: the toolbar's picture function opens the picker; the picked picture becomes a block of
 * the note, opens in the gallery, and is saved with the note when the editor is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNotePictureTest {

    @Test
    public void pickedPictureLandsInTheNoteAndIsSaved() throws Exception {
        Note note = SavedNotes.add(1_720_000_000_000L, "Garden", "Roses");
        EditNoteFragment editor = openEditor(note);
        EditNoteActivity activity = (EditNoteActivity) editor.requireActivity();

        editor.inputViewBinding.rteToolbar.toolbarListener.f();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;

        ATest.returnPicture(shadow, picker, "rose.png", Color.RED);

        // the picture opens in the gallery, and the editor is left from there
        block(editor, ImageOperation.class).findViewById(R.id.gridview_item_picture).performClick();
        Idle.now();
        assertTrue(((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host))
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof GalleryFragment);
        activity.onBackPressed();
        assertTrue(Idle.until(() -> editor.getView() != null));
        activity.onBackPressed();

        // the note keeps its own copy of the picture, in the app's pictures folder
        String copies = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        Note saved = Idle.until(() -> SavedNotes.read(note.id), n -> n.content.contains("\"image\""));
        assertTrue(saved.content, saved.content.contains(copies.replace("/", "\\/")) && saved.content.contains("_rose.png"));
        assertTrue(saved.content, saved.content.contains("Roses"));
    }
}
