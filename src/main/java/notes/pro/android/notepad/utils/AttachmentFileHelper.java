package notes.pro.android.notepad.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;

/** Attachment files handed to other apps: a file attachment goes out as a content uri. */
public final class AttachmentFileHelper {

    private AttachmentFileHelper() {
    }

    /** The uri another app may read: content uris as they are, files through the app's provider. */
    public static Uri getUri(Attachment attachment) {
        Uri uri = attachment.getUri();
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return uri;
        }
        Context context = App.getAppContext();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(uri.getPath()));
    }

    /** Same as getUri: what the gallery hands to a viewer or share target. */
    public static Uri getFileUri(Attachment attachment) {
        return getUri(attachment);
    }

    /** The uri a picture file is attached to a note by (the editor's "edit_images" result). */
    public static Uri toAttachments(File file) {
        return Uri.fromFile(file);
    }

    /** The file of a file attachment. */
    public static File toFile(Attachment attachment) {
        Uri uri = attachment.getUri();
        return new File(uri != null && uri.getPath() != null ? uri.getPath() : "");
    }
}
