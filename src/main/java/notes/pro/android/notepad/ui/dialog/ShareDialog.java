package notes.pro.android.notepad.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.view.DialogHelper2;
import qnet.note.app.R;

/**
 * How to share a note: as text, as an image (the editor renders it: onOpenNote) or as a PDF
 * (onEdit). The image and PDF entries are offered when their flags are set.
 */
public class ShareDialog {

    private static final ShareDialog INSTANCE = new ShareDialog();

    public static ShareDialog getInstance() {
        return INSTANCE;
    }

    public AlertDialog show(boolean withImage, boolean withPdf, Context context, Note note,
                            DialogHelper2.NoteActionCallback callback) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        List<CharSequence> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        labels.add(context.getString(R.string.b_start_share_text));
        actions.add(() -> callback.onShareText(note));
        if (withImage) {
            labels.add(context.getString(R.string.b_start_share_image));
            actions.add(() -> callback.onOpenNote(note));
        }
        if (withPdf) {
            labels.add(context.getString(R.string.b_start_share_pdf));
            actions.add(() -> callback.onEdit(note));
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.b_start_share_title)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }
}
