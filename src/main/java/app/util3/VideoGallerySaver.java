/*
 * Copies a video file into the public DCIM/<albumDir> gallery folder and reports the result
 * through SaveCallback. saveVideoToGallery checks the source file first. It then picks MediaStore
 * insertion on Android 10 (API 29) and later, or a direct file copy plus a media scan on older
 * versions. The MediaStore path calls back before returning, while the legacy path calls back only
 * once the scan completes, through onScanCompleted. Copying runs on the calling thread, and every
 * method accepts a null callback.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoGallerySaver {

    public static final String TAG = "SaveVideoToGallery";

    /**
     * Receives the gallery Uri on success or a readable message on failure.
     */
    public interface SaveCallback {
        void onSaved(Uri uri);
        void onError(String message);
    }

    /**
     * 保存视频到系统相册
     *
     * @param context  Activity/Context
     * @param srcFile  源视频文件
     * @param albumDir 保存到的相册子目录
     * @param callback 回调
     */
    public static void saveVideoToGallery(Context context,
                                          File srcFile,
                                          String albumDir,
                                          SaveCallback callback) {
        // A null or missing source reports an error at once, and nothing is written.
        if (srcFile == null || !srcFile.exists()) {
            if (callback != null) callback.onError("源文件不存在: " + srcFile);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveViaMediaStore(context, srcFile, albumDir, callback);
        } else {
            saveViaLegacy(context, srcFile, albumDir, callback);
        }
    }

    // ===== Android 10+ =====

    public static void saveViaMediaStore(Context context,
                                         File srcFile,
                                         String albumDir,
                                         SaveCallback callback) {
        // The gallery entry reuses the source file name and is always typed video/mp4, whatever
        // the file's extension.
        String fileName = srcFile.getName();

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + albumDir);
        // 写入期间先标记为 pending
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // The row is inserted before any bytes are written. With IS_PENDING set, it stays hidden
        // from other apps until the flag is cleared below.
        Uri uri = resolver.insert(collection, values);

        if (uri == null) {
            if (callback != null) callback.onError("MediaStore insert 失败，Uri 为空");
            return;
        }

        // Try-with-resources closes both streams before the pending flag is cleared, so the
        // content is complete when the item becomes visible.
        try (InputStream in = new FileInputStream(srcFile);
             OutputStream out = resolver.openOutputStream(uri)) {

            if (out == null) throw new IOException("openOutputStream 返回 null");

            // Copies in 8 KB chunks until read returns -1.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // 写入失败，清理脏数据
            resolver.delete(uri, null, null);
            Log.e(TAG, "写入失败", e);
            if (callback != null) callback.onError("写入失败: " + e.getMessage());
            return;
        }

        // 写入完成，清除 pending 标记
        values.clear();
        // The same ContentValues is reused after clearing, so only IS_PENDING is updated.
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, values, null, null);

        Log.d(TAG, "MediaStore 保存成功: " + uri);
        if (callback != null) callback.onSaved(uri);
    }

    // ===== Android 9 及以下 =====

    public static void saveViaLegacy(Context context,
                                     File srcFile,
                                     String albumDir,
                                     SaveCallback callback) {
        // Older versions write straight into the public DCIM folder on external storage.
        File targetDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                albumDir
        );
        // An existing folder is used as is. The error is reported only when the folder is missing
        // and cannot be created.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            if (callback != null) callback.onError("创建目录失败: " + targetDir.getAbsolutePath());
            return;
        }

        // A file of the same name in the album is overwritten, since FileOutputStream truncates
        // it.
        File destFile = new File(targetDir, srcFile.getName());

        try (FileInputStream in = new FileInputStream(srcFile);
             FileOutputStream out = new FileOutputStream(destFile)) {

            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "复制文件失败", e);
            if (callback != null) callback.onError("复制文件失败: " + e.getMessage());
            return;
        }

        // 触发系统媒体扫描，让文件出现在相册
        MediaScannerConnection.scanFile(
                context,
                new String[]{destFile.getAbsolutePath()},
                new String[]{"video/mp4"},
                (path, uri) -> onScanCompleted(callback, path, uri)
        );
    }

    /**
     * MediaScanner 扫描完成回调
     */
    public static void onScanCompleted(SaveCallback callback, String path, Uri uri) {
        // Turns the scan result into the callback. A non-null uri means the file is now known to
        // the media database and goes to onSaved; a null uri becomes onError.
        Log.d(TAG, "MediaScanner 扫描完成: " + uri);
        if (callback != null) {
            if (uri != null) {
                callback.onSaved(uri);
            } else {
                callback.onError("MediaScanner 扫描失败，uri 为空");
            }
        }
    }
}
