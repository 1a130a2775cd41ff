package notes.pro.android.notepad.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ServerHosts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;

/** Files of program B: attachments copied into the app, downloaded font previews, mime types. */
public final class FileUtils {

    private static final String TAG = "FileUtils";
    /** Where the font files and their preview pictures are served (see the font list). */
    public static final String FONT_FILES_URL = "https://files.example/material/font/files/";

    private FileUtils() {
    }

    /**
     * The app's private folder of the font list's files: the fonts the editor downloads and their
     * preview pictures (the same folder the font list fetches the previews into).
     */
    public static File getAppInternalDir() {
        return ExifUtils.getFontDir();
    }

    /** The mime type of a content or file uri, from the resolver or the file extension. */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * Copies the content at uri into the attachments folder and returns it as an attachment of
     * the note; null when it cannot be read.
     */
    public static Attachment createAttachment(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File dir = App.storageDir != null ? App.storageDir : new File(context.getFilesDir(), "attachments");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String mimeType = getMimeType(context, uri);
        String extension = mimeType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : null;
        File file = new File(dir, System.currentTimeMillis() + (extension != null ? "." + extension : ""));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            QLog.debugWithTag(TAG, "createAttachment failed: " + e.getMessage());
            file.delete();
            return null;
        }
        Attachment attachment = new Attachment(Uri.fromFile(file), mimeType);
        attachment.setSize(file.length());
        return attachment;
    }

    /** A new empty file named by the time with the given suffix in the attachments folder; null when it can't be made. */
    public static File createTempFile(Context context, String suffix) {
        File dir = App.storageDir != null ? App.storageDir : new File(context.getFilesDir(), "attachments");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + suffix);
        try {
            return file.createNewFile() || file.exists() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Downloads a font preview picture by name into the font folder, off the calling thread. */
    public static void download(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        App.runInBackground(() -> {
            File target = new File(ExifUtils.getFontDir(), name);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(ServerHosts.resolve(FONT_FILES_URL + name)).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                File part = new File(target.getPath() + ".part");
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                part.renameTo(target);
            } catch (IOException e) {
                QLog.debugWithTag(TAG, "download " + name + " failed: " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /** Deletes the attachment file of this name from the app's external files folder. */
    public static boolean deleteFile(Context context, String name) {
        if (name == null) {
            return false;
        }
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir != null ? dir : context.getFilesDir(), name);
        return file.delete();
    }
}
