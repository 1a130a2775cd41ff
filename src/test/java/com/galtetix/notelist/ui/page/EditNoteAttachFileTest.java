/*
 * A single test follows a picked document from the picker to the saved note. It registers the pdf
 * type, opens the editor on a saved note and answers the document picker's request with a
 * FileProvider URI whose content the shadow content resolver serves. It then checks that the
 * editor's file operation points to a copy under the external files directory, that the block
 * shows the file name, and that "view" starts ACTION_VIEW with the copy's provider URI and type.
 * Finally a back press must save content that names the copy and keeps the text.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;
import notes.easy.android.mynotes.models.Attachment;

/**
 * Job A8: the toolbar's file function opens the document picker; the picked file is kept as the
 * note's own copy, shown as a file block that opens in a viewer, and saved with the note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteAttachFileTest {

    @Test
    public void pickedFileBecomesAFileBlockThatOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow MimeTypeMap knows no extensions by default, so "pdf" is mapped for the view
        // intent's type check.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Note note = SavedNotes.add(1_750_000_000_000L, "Taxes", "Forms");
        EditNoteFragment editor = ATest.openEditor(note);
        EditNoteActivity activity = (EditNoteActivity) editor.requireActivity();

        // The toolbar's file function (EditorListener.J) opens the picker once storage access is
        // granted; the all-files access it also asks for has no storage volume under Robolectric,
        // so the test starts where the granted request goes on.
        EditNoteFragment.dismissSelection(editor);
        ShadowActivity shadow = shadowOf(activity);
        // The picker request is kept so that the result below can be delivered against the same
        // intent.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File document = new File(new File(app.getFilesDir(), "downloads"), "return.pdf");
        // mkdirs returns false if the directory already exists, so the assertion also requires a
        // fresh downloads directory.
        assertTrue(document.getParentFile().mkdirs());
        Files.write(document.toPath(), "%PDF-1.4 return".getBytes(StandardCharsets.UTF_8));
        // A content URI from the app's own provider authority stands for the file the picker would
        // return.
        Uri picked = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", document);
        // Registers the stream the content resolver hands back when the app opens the picked URI.
        shadowOf(app.getContentResolver()).registerInputStream(picked, Files.newInputStream(document.toPath()));
        // Delivers RESULT_OK with the URI as data, as the document picker would.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        Idle.now();

        Attachment attachment = null;
        // Every operation is scanned and the last file-type one wins; if there is none, attachment
        // stays null and the next line fails.
        for (RootOperation op : editor.getAdapter().getData()) {
            if (op instanceof FileOperation && ((FileOperation) op).getRootType() == RootOperation.FILE_TYPE) {
                attachment = (Attachment) ((FileOperation) op).getFile();
            }
        }
        assertEquals("return.pdf", attachment.getName());
        // A path different from the picked file shows the editor made its own copy.
        assertNotEquals(document.getAbsolutePath(), attachment.getPath());
        assertTrue(attachment.getPath(), attachment.getPath().startsWith(app.getExternalFilesDir(null).getAbsolutePath()));
        View row = ATest.block(editor, FileOperation.class);
        assertEquals("return.pdf", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // a tap offers the file's actions; "view" hands the note's copy to a viewer
        Tap.on(row.findViewById(R.id.layout));
        Idle.now();
        // The file's actions dialog is found by class, and its view entry is tapped in the
        // dialog's window.
        Tap.on(ATest.find(activity.getSupportFragmentManager(), CustomDialog.class).getDialog().getWindow().getDecorView().findViewById(R.id.view_layout));
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer must get a URI for the note's copy, not for the picked file.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", new File(attachment.getPath())),
                view.getData());
        assertEquals("%PDF-1.4 return", new String(Files.readAllBytes(new File(attachment.getPath()).toPath()), StandardCharsets.UTF_8));

        activity.onBackPressed();
        String copy = attachment.getPath();
        // Waits for the stored note until its content holds an "attach" key, since the save after
        // the back press is not immediate.
        Note saved = Idle.until(() -> SavedNotes.read(note.id), n -> n.content.contains("\"attach\""));
        // The saved content must name the copy's file, not the original "return.pdf" path.
        assertTrue(saved.content, saved.content.contains(new File(copy).getName()));
        assertTrue(saved.content, saved.content.contains("Forms"));
    }
}
