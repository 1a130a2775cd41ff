package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.block;
import static notepad.beiwang.jishi.testing.ATest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.onegravity.rteditor.bean.ImageOperation;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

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
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rose.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(picture));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        Idle.now();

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
