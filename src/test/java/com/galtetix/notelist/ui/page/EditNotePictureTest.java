package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.onegravity.rteditor.bean.ImageOperation;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** Opens program A's editor on a saved note, as a tap on it does, once the editor shows it. */
    static EditNoteFragment openEditor(Note note) throws Exception {
        EditNoteActivity activity = Robolectric.buildActivity(EditNoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class).putExtra("noteId", note.id))
                .setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        EditNoteFragment editor = (EditNoteFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(Idle.until(() -> editor.getNote() != null && editor.getNote().id == note.id));
        return editor;
    }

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

        Note saved = Idle.until(() -> SavedNotes.read(note.id), n -> n.content.contains(picture.getAbsolutePath()));
        assertTrue(saved.content, saved.content.contains("\"image\""));
        assertTrue(saved.content, saved.content.contains("Roses"));
    }

    /** The row of the first block of the given kind, laid out on a phone-sized list. */
    static View block(EditNoteFragment editor, Class<?> kind) {
        int position = -1;
        for (int i = 0; i < editor.getAdapter().getData().size() && position < 0; i++) {
            if (kind.isInstance(editor.getAdapter().getData().get(i))) {
                position = i;
            }
        }
        assertTrue("no " + kind.getSimpleName() + " block", position >= 0);
        RecyclerView blocks = editor.getBinding().rvNote;
        blocks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = blocks.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }
}
