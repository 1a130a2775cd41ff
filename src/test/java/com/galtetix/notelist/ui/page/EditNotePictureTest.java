/*
 * One test follows a picture from the toolbar's picture function to the saved note. The picker
 * intent that the activity started for a result is taken from its shadow and answered by
 * ATest.returnPicture. The picture block's view is then tapped, which opens GalleryFragment in the
 * nav host. Two back presses follow: the first leaves the gallery, and the second, given only once
 * the editor's view exists again, leaves the editor. After that the note's id and then its saved
 * content are polled until the image entry appears.
 */
package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.block;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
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
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A6: the toolbar's picture function opens the picker; the picked picture becomes a block of
 * the note, opens in the gallery, and is saved with the note when the editor is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNotePictureTest {

    @Test
    public void pickedPictureLandsInTheNoteAndIsSaved() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        // The cast gives the activity whose shadow records the picker intent and whose fragment
        // manager holds the nav host.
        EditNoteActivity activity = (EditNoteActivity) editor.requireActivity();
        ATest.type(editor, 0, "Garden");
        ATest.type(editor, 1, "Roses");

        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_PICTURE);
        ShadowActivity shadow = shadowOf(activity);
        // The picker is started for a result, so its intent comes from the started-for-result
        // queue; returnPicture answers it with a picture named rose.png and the colour Color.RED.
        Intent picker = shadow.getNextStartedActivityForResult().intent;

        ATest.returnPicture(shadow, picker, "rose.png", Color.RED);

        // the picture opens in the gallery, and the editor is left from there
        Tap.on(block(editor, ImageOperation.class).findViewById(R.id.gridview_item_picture));
        Idle.now();
        // The fragment on screen is the nav host's primary navigation fragment, which the
        // assertion below expects to be the gallery after the tap.
        Fragment shown = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof GalleryFragment);
        // The width check below needs a laid-out view, so the activity is laid out first.
        ATest.layout(activity);
        View share = ((GalleryFragment) shown).binding.shareLayout;
        assertTrue("the gallery's buttons show", share.isShown() && share.getWidth() > 0);
        // The first back press leaves the gallery; waiting for the editor's view to come back
        // keeps the second press from landing while the editor is not yet restored.
        activity.onBackPressed();
        assertTrue(Idle.until(() -> editor.getView() != null));
        activity.onBackPressed();

        // the note keeps its own copy of the picture, in the app's pictures folder
        String copies = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // An id of 0 marks a note that has not been saved, so polling for a non-zero id waits for
        // the save that leaving the editor starts.
        assertTrue("the note is saved", Idle.until(() -> editor.getNote().id != 0L));
        // This form of Idle.until keeps calling the supplier until its result passes the
        // predicate, then returns that result, here the first saved note whose content holds an
        // image entry.
        Note saved = Idle.until(() -> SavedNotes.read(editor.getNote().id), n -> n != null && n.content.contains("\"image\""));
        // Slashes in the saved content are escaped as \/, so the folder path is escaped the same
        // way before it is searched; the copied file's name ends in _rose.png.
        assertTrue(saved.content, saved.content.contains(copies.replace("/", "\\/")) && saved.content.contains("_rose.png"));
        assertTrue(saved.content, saved.content.contains("Roses"));
    }
}
