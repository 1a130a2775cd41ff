/*
 * Copies a local audio file into the shared Music collection, under a subfolder named by
 * albumName, and reports the result through SaveCallback. saveAudio first checks that the source
 * exists, then picks a path by API level. On Android 10 (Q) and later, saveViaMediaStore inserts a
 * pending MediaStore row, streams the bytes into it and clears the pending flag. On older
 * versions, saveViaFileCopy writes a plain file under the public Music directory and asks
 * MediaScannerConnection to index it, and onScanCompleted delivers the Uri. Both paths use
 * getMimeType, and every callback notification is skipped when the callback is null.
 */
package app.util3;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioSaver {

    public static final String TAG = "SaveAudioToGallery";

    /**
     * Receives one outcome of a save: onSaved with a Uri, or onError with a message. On the pre-Q
     * path, onSaved comes later from the media scanner callback rather than before saveAudio
     * returns.
     */
    public interface SaveCallback {
        void onSaved(Uri uri);

        void onError(String message);
    }

    public static void saveAudio(Context context,
                                 File sourceFile,
                                 String albumName,
                                 SaveCallback callback) {

        // A null or missing source is rejected before any API-level branching; with a null file
        // the message reads "null".
        if (sourceFile == null || !sourceFile.exists()) {
            if (callback != null) callback.onError("源文件不存在: " + sourceFile);
            return;
        }

        // Android 10+ 用 MediaStore
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveViaMediaStore(context, sourceFile, albumName, callback);
        } else {
            saveViaFileCopy(context, sourceFile, albumName, callback);
        }
    }

    /**
     * Android 10+ 使用 MediaStore 保存
     */
    public static void saveViaMediaStore(Context context,
                                         File sourceFile,
                                         String albumName,
                                         SaveCallback callback) {
        // The display name keeps the source file name, so its extension also decides the MIME
        // type.
        String fileName = sourceFile.getName();

        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Audio.Media.DISPLAY_NAME, fileName);
        values.put(android.provider.MediaStore.Audio.Media.MIME_TYPE, getMimeType(fileName));
        // For example, albumName "Recordings" gives the relative path "Music/Recordings".
        values.put(android.provider.MediaStore.Audio.Media.RELATIVE_PATH,
                   Environment.DIRECTORY_MUSIC + File.separator + albumName);
        // IS_PENDING 1 keeps the new row hidden from other apps while its bytes are written; the
        // update after the copy clears it.
        values.put(android.provider.MediaStore.Audio.Media.IS_PENDING, 1);

        Uri collection = android.provider.MediaStore.Audio.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // A null Uri means no row was created, so there is nothing to write into or clean up.
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            if (callback != null) callback.onError("MediaStore insert 失败，Uri 为空");
            return;
        }

        try (InputStream in  = new FileInputStream(sourceFile);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {

            // Turning a null stream into an IOException sends it through the same catch, which
            // deletes the placeholder row.
            if (out == null) throw new IOException("openOutputStream 返回 null");

            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);

        } catch (IOException e) {
            // 写入失败，删除占位记录
            context.getContentResolver().delete(uri, null, null);
            Log.e(TAG, "写入失败", e);
            if (callback != null) callback.onError("写入失败: " + e.getMessage());
            return;
        }

        // The values are cleared so the update changes only IS_PENDING instead of resending the
        // name, type and path.
        values.clear();
        values.put(android.provider.MediaStore.Audio.Media.IS_PENDING, 0);
        context.getContentResolver().update(uri, values, null, null);

        Log.d(TAG, "MediaStore 保存成功: " + uri);
        // The Uri passed on is the content Uri returned by insert.
        if (callback != null) callback.onSaved(uri);
    }

    /**
     * Android 9 及以下，直接文件复制 + MediaScanner 扫描
     */
    public static void saveViaFileCopy(Context context,
                                       File sourceFile,
                                       String albumName,
                                       SaveCallback callback) {
        File targetDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                albumName);

        // An existing directory skips creation; mkdirs returning false stops the save with an
        // error.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            if (callback != null) callback.onError("创建目录失败: " + targetDir.getAbsolutePath());
            return;
        }

        // The target keeps the source name, and FileOutputStream truncates any existing file with
        // that name.
        File targetFile = new File(targetDir, sourceFile.getName());
        try (InputStream in  = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(targetFile)) {

            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);

        } catch (IOException e) {
            Log.e(TAG, "复制文件失败", e);
            if (callback != null) callback.onError("复制文件失败: " + e.getMessage());
            return;
        }

        // One path with its MIME type is scanned; the lambda runs when the scan finishes and hands
        // the result to onScanCompleted.
        MediaScannerConnection.scanFile(
                context,
                new String[]{targetFile.getAbsolutePath()},
                new String[]{getMimeType(targetFile.getName())},
                (path, uri) -> onScanCompleted(callback, targetFile, path, uri));
    }

    /**
     * The scanner may pass a null Uri; the code then falls back to a file Uri for targetFile, so
     * this path reports onSaved and never onError.
     */
    public static void onScanCompleted(SaveCallback callback, File targetFile, String path, Uri uri) {
        Log.d(TAG, "MediaScanner 扫描完成: " + uri);
        if (callback != null) {
            if (uri != null)
                callback.onSaved(uri);
            else
                callback.onSaved(Uri.fromFile(targetFile));
        }
    }

    public static String getMimeType(String filename) {
        if (TextUtils.isEmpty(filename)) return "audio/*";
        String lower = filename.toLowerCase();
        if (lower.endsWith(".mp3"))  return "audio/mpeg";
        if (lower.endsWith(".m4a") || lower.endsWith(".aac")) return "audio/mp4";
        if (lower.endsWith(".wav"))  return "audio/x-wav";
        if (lower.endsWith(".amr"))  return "audio/amr";
        if (lower.endsWith(".ogg"))  return "audio/ogg";
        return "audio/*";
    }
}
