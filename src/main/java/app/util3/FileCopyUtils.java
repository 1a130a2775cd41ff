/*
 * Two copy helpers. copyToDownloads inserts a MediaStore Downloads row under Download/images named
 * after the source, streams the file into it and returns the row's content Uri. It throws on a
 * missing source, a failed insert or a null stream. copyFile copies a file path into a File,
 * creating parent directories first and wrapping any IO failure in a new IOException.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtils {

    /**
     * 通过 MediaStore 将文件复制到公共 Download/images 目录下
     */
    public static Uri copyToDownloads(Context context, File sourceFile) throws Exception {
        if (sourceFile == null || !sourceFile.exists()) {
            throw new IllegalArgumentException("源文件不存在");
        }

        ContentResolver resolver = context.getContentResolver();

        // 1. 创建 MediaStore 条目
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, sourceFile.getName());
        values.put(MediaStore.Downloads.MIME_TYPE, "image/*"); // 可根据文件类型设置
        values.put(MediaStore.Downloads.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator + "images");

        // MediaStore.Downloads and RELATIVE_PATH exist only from Android 10 (Q).
        Uri targetUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        if (targetUri == null) {
            throw new IllegalArgumentException("无Download目录，创建失败");
        }

        // 2. 写入数据
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = resolver.openOutputStream(targetUri)) {
            if (out == null) throw new IllegalArgumentException("OutputStream 为空");
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Flushes the content stream before try-with-resources closes it.
            out.flush();
        }

        return targetUri;
    }
    /**
     * 使用标准文件IO复制文件到指定目录
     * @param sourcePath 源文件路径
     * @param targetFile 目标文件对象，父目录如不存在会自动创建
     * @throws IOException 文件操作失败时抛出
     */
    public static void copyFile(String sourcePath, File targetFile) throws IOException {
        // 创建父目录（如果不存在）
        File parentDir = targetFile.getParentFile();
        // A missing parent directory is created; if mkdirs fails, the copy stops before any file
        // is touched.
        if (parentDir != null && !parentDir.exists()) {
            boolean created = parentDir.mkdirs();
            if (!created) {
                throw new IOException("Failed to create directory: " + parentDir.getAbsolutePath());
            }
        }

        // 目标文件不存在时先创建
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }

        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(targetFile)) {
            
            byte[] buffer = new byte[1024];
            int length;
            // Copying stops at end of stream, when read returns -1.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The original exception is kept as the cause of the rethrown one.
            throw new IOException("Failed to copy file from URI: " + e.getMessage(), e);
        }
    }
}
