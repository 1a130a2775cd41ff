package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Jobs A7 and A8 reached from the function bar: its more button opens a panel with record and
 * file, which are on no bar; record opens the recorder, file the document picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteMoreFunctionTest {

    @Test
    public void theMorePanelOffersRecordAndFile() throws Exception {
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Lecture");

        Tap.on(more(editor, "File"));
        Idle.now();
        // storage access is asked first, with a hint over the editor; the user grants it
        assertNotNull(EditNoteFragment.permissionHintView);
        ShadowActivity.PermissionsRequest request = shadowOf(editor.requireActivity()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        editor.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Idle.now();
        Intent picker = shadowOf(editor.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertNull("the hint goes", EditNoteFragment.permissionHintView);

        Tap.on(more(editor, "Record"));
        Idle.now();
        com.galtetix.notelist.ui.view.AudioRecordDialog recorder = ATest.recorder(editor);
        assertNotNull("the recorder opens", recorder);
        ATest.layout(recorder);
        assertTrue("its record button shows", recorder.binding.recordingBtn.isShown() && recorder.binding.recordingBtn.getWidth() > 0);
    }

    /** Taps the function bar's more button and returns the panel's entry of that name. */
    private static View more(EditNoteFragment editor, String name) {
        Tap.on(editor.inputViewBinding.toolbarMore);
        RecyclerView panel = editor.getMoreFunctionBinding().rvMoreFunction;
        assertTrue("the more panel shows", editor.getMoreFunctionBinding().llMoreFunction.isShown());
        ATest.layout(panel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (name.contentEquals(((TextView) panel.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                return panel.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " in the more panel");
    }
}
