/*
 * Static file helpers built on the application instance's directories. One group rewrites paths of
 * the external app-private form .../Android/data/<pkg>/files/... onto this device's external files
 * dir, either as a bare path or inside a JSON "path" value. Others read, write, move, name temp
 * copies of and delete files, copy content uris into the cache dir, save bitmaps to the media
 * store, download, print PDFs and launch view or share intents. Failures mostly come back as null,
 * false or ""; saveBitmap passes IOException up.
 */
package app.files;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.pridelor.libbase.utils.ServerHosts;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.DownloadProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class FileUtils {

    /**
     * 外部私有目录格式的路径 -> 本机外部私有目录下的对应路径
     */
    public static String resolveLocalPath(String path) {
        // When external storage is unavailable, getExternalFilesDir returns null and resolvePath
        // leaves the path unchanged.
        File externalFilesDir = App.getInstance().getExternalFilesDir(null);
        String localFilesDirPath = externalFilesDir != null
                ? externalFilesDir.getAbsolutePath() : null;
        return resolvePath(path, localFilesDirPath);
    }

    /**
     * json 字符串中 "path" 键对应的外部私有目录路径 -> 本地路径（定位 "path": 键，原地替换对应值部分）
     */
    public static String resolveJsonPaths(String json) {
        File ef = App.getInstance().getExternalFilesDir(null);
        String localDir = ef != null ? ef.getAbsolutePath() : null;
        return resolveJsonPath(json, localDir);
    }

    public static final String PATH_KEY = "\"path\"";

    /**
     * Handles only the first "path" key, and only when its value is a string literal; any other
     * shape returns json untouched. The raw text between the quotes, escapes included, goes to
     * resolvePath, and the result is spliced in without escaping. For example, {"path" :
     * "/s/Android/data/p/files/a.png"} with /L becomes {"path" : "/L/a.png"}.
     */
    public static String resolveJsonPath(String json, String localFilesDirPath) {
        if (json == null || json.isEmpty()) return json;
        int idx = json.indexOf(PATH_KEY);
        if (idx < 0) return json;
        int len = json.length();
        int pos = idx + PATH_KEY.length();
        while (pos < len && Character.isWhitespace(json.charAt(pos))) pos++;
        if (pos >= len || json.charAt(pos) != ':') return json;
        pos++;
        while (pos < len && Character.isWhitespace(json.charAt(pos))) pos++;
        if (pos >= len || json.charAt(pos) != '"') return json;
        int start = pos + 1; // 字符串内容起点（紧邻开头引号之后）
        int end = start;
        while (end < len) {
            char c = json.charAt(end);
            // A backslash skips the following character, so an escaped quote does not close the
            // string. If the skip runs past the end, end >= len and the value counts as
            // unterminated.
            if (c == '\\') { end += 2; continue; }
            if (c == '"') break;
            end++;
        }
        if (end >= len) return json; // 未闭合
        String old = json.substring(start, end);
        String res = resolvePath(old, localFilesDirPath);
        if (res.equals(old)) return json;
        return json.substring(0, start) + res + json.substring(end);
    }

    /**
     * Keeps what follows the first "/files/" after "/Android/data/" and appends it to
     * localFilesDirPath; the package segment between them is not checked. For example,
     * "/sdcard/Android/data/p/files/n/a.txt" with "/L" gives "/L/n/a.txt". A path missing either
     * marker, with nothing after "/files/", or with no local dir comes back unchanged.
     */
    public static String resolvePath(String path, String localFilesDirPath) {
        if (path == null || path.isEmpty()) return path;
        String prefix = "/Android/data/";
        int i = path.indexOf(prefix);
        if (i < 0) return path;

        int androidEnd = i + prefix.length();
        String filesDir = "/files/";
        int j = path.indexOf(filesDir, androidEnd);
        if (j < 0) return path;

        int idx = j + filesDir.length();
        String after = path.substring(idx);
        if (after.isEmpty()) return path;

        if (localFilesDirPath == null || localFilesDirPath.isEmpty()) return path;
        String out = localFilesDirPath + "/" + after;
        return out.equals(path) ? path : out;
    }

    public static final String androidDataDir = "/Android/data/";
    public static final String filesDir = "/files/";

    /**
     * Returns the text after the last dot of the name, without the dot: "a.tar.gz" gives "gz",
     * while ".nomedia", "a." and "a" give "".
     */
    public static String getFileExtension(String filePath) {
        String fileName = getFileName(filePath);
        if (fileName.isEmpty()) {
            return "";
        }
        int lastDot = fileName.lastIndexOf('.');
        if (lastDot > 0 && lastDot < fileName.length() - 1) {
            return fileName.substring(lastDot + 1);
        }
        return "";
    }

    /**
     * Returns the last path segment as File parses it, so "a/b/" gives "b"; null or empty input
     * gives "".
     */
    public static String getFileName(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return "";
        }
        File file = new File(filePath);
        return file.getName();
    }

    /**
     * Shared across threads, so each temp name is distinct within the process.
     */
    public static final AtomicLong tempCounter = new AtomicLong();

    /**
     * The temp file is a sibling of desired: "a.png" becomes "a.png.dl1.tmp", then
     * "a.png.dl2.tmp". Returns null when desired has no parent, as with a bare relative name.
     */
    public static File createTempFile(File desired) {
        if (desired == null) return null;
        File parent = desired.getParentFile();
        if (parent == null) return null;
        String name = desired.getName() + ".dl" + tempCounter.incrementAndGet() + ".tmp";
        return new File(parent, name);
    }


    /**
     * 先直接重命名；失败时删除已存在的目标后重试，仍未成功则删除源文件
     */
    public static boolean moveFile(File src, File dst) {
        try {
            if (src == null || dst == null) return false;
            if (!src.exists()) return false;
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();

            if (src.renameTo(dst)) return true;

            // The second attempt happens only if an existing dst could be deleted first.
            if (dst.exists() && dst.delete() && src.renameTo(dst)) return true;
            return false;
        } catch (Throwable t) {
            return false;
        } finally {
            // Runs on every return. After a successful rename src no longer exists, so this only
            // removes a source that could not be moved.
            deleteFile(src);
        }
    }

    /**
     * Truncates or creates the file, making any missing parent dirs, and writes UTF-8 text in
     * chunks of 64 K chars. data must not be null: its length() would throw, and only IOException
     * is caught.
     */
    public static boolean writeStringToFile(String data, String localPath) {
        File file = new File(localPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            int length = data.length();
            int step = 64 * 1024;
            // For example, 150000 chars are written as 65536, 65536 and 18928.
            for (int offset = 0; offset < length; ) {
                int count = Math.min(step, length - offset);
                writer.write(data, offset, count);
                offset += count;
            }
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(File src) {
        try {
            return src != null && src.exists() && src.delete();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Only builds the File under the cache dir; the folder is not created here.
     */
    public static File getSyncTempDir() {
        return new File(
                (App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "syncTmpDir"));
    }

    /**
     * The text of a UTF-8 file, or null when it cannot be read. With keepLineBreaks each line ends
     * with a line break; without, the lines are joined as they are.
     */
    public static String readFileText(File file, boolean keepLineBreaks) {
        // readLine strips \n, \r\n and \r alike, so endings come back as \n. With keepLineBreaks,
        // a last line without a break still gets one.
        if (file == null || !file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                if (keepLineBreaks) {
                    sb.append('\n');
                }
            }
        } catch (IOException e) {
            return null;
        }
        return sb.toString();
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left.
     */
    public static boolean deleteRecursively(File file) {
        // Children are deleted first because delete fails on a non-empty directory. Their results
        // are ignored, and the final delete decides the result. A null or missing file already
        // counts as deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** True when any of the files exists. */
    public static boolean anyExists(File[] files) {
        // files itself must not be null; null elements are skipped.
        for (File file : files) {
            if (file != null && file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        // Null is ignored, and only IOException from close is swallowed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** The app's files dir (downloaded fonts and note files). */
    public static File getFilesDirectory() {
        return App.getInstance().getFilesDir();
    }

    /** Length of a file in bytes; 0 when it is missing. */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** A new file for a voice recording (AMR) under the external files dir's record folder. */
    public static File getRecordFile() {
        // Falls back to the internal files dir when external storage is unavailable. The record
        // folder is not created here, and the millisecond timestamp keeps successive recordings
        // apart.
        File root = App.getInstance().getExternalFilesDir(null);
        if (root == null) {
            root = App.getInstance().getFilesDir();
        }
        return new File(new File(root, "record"), "record_" + System.currentTimeMillis() + ".amr");
    }

    /** The start of an exported file's name: the app's name and an underscore. */
    public static String getExportFileName(Context context) {
        return context.getString(R.string.app_name) + "_";
    }

    /** A content uri of this app's file provider for file. */
    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app. A file outside its configured paths makes getUriForFile throw
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** The extension a uri's file has (from its name or its MIME type), or "". */
    public static String getUriExtension(Uri uri) {
        if (uri == null) {
            return "";
        }
        // The name's extension wins. Only a content uri whose last segment has none falls back to
        // the resolver's MIME type, mapped back to an extension (for example, application/pdf to
        // pdf).
        String extension = getFileExtension(uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment());
        if (TextUtils.isEmpty(extension) && "content".equals(uri.getScheme())) {
            String type = App.getInstance().getContentResolver().getType(uri);
            String fromType = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            extension = fromType == null ? "" : fromType;
        }
        return extension == null ? "" : extension;
    }

    /**
     * A file path for uri: its own path for a file uri, otherwise a copy of its content in the
     * cache dir. Null when it cannot be read.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme or the file scheme is taken as a local path without copying.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        // Any query failure leaves name null, so the timestamp name below is used.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        if (name != null) {
            // Only the last segment of the display name is kept, and "", "." or ".." is replaced,
            // so the copy lands directly in the cache dir. A later copy with the same name
            // overwrites it.
            name = new File(name).getName();
        }
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }

    public static String getPath(Context context, Uri uri) {
        return getFilePathFromUri(context, uri);
    }

    /** Writes text into "name.txt" under the external files dir's share folder; null on failure. */
    public static File writeTextToExternalFile(String name, String text) {
        File root = App.getInstance().getExternalFilesDir(null);
        if (root == null) {
            root = App.getInstance().getFilesDir();
        }
        // The characters \ / : * ? " < > | become underscores, so "a/b?" gives "a_b_.txt"; an
        // empty name gives note_<millis>.txt. writeStringToFile creates the share folder.
        String fileName = (TextUtils.isEmpty(name) ? "note_" + System.currentTimeMillis() : name.replaceAll("[\\\\/:*?\"<>|]", "_")) + ".txt";
        File file = new File(new File(root, "share"), fileName);
        return writeStringToFile(text == null ? "" : text, file.getAbsolutePath()) ? file : null;
    }

    /** Saves a PNG into the pictures collection; its uri, or null. */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, the row is placed by relative path in Pictures and no file
            // path is given.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            // before Android 10 the media store takes the file's path, in the public Pictures folder
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(pictures, fileName).getAbsolutePath());
        }
        // The row is inserted first, and the PNG is then written through its uri. PNG is lossless,
        // so the quality 100 has no effect.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            if (os == null) {
                return null;
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return uri;
    }

    /** Downloads url into localPath (its folder and name), reporting to callBack. */
    public static void downloadImage(String url, String localPath, DownloadProgressCallBack<String> callBack) {
        File local = new File(localPath);
        File parent = local.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // When localPath has no parent, the file goes to the app files dir. Outcome and progress
        // are reported only through callBack.
        EasyHttp.downLoad(ServerHosts.resolve(url))
                .savePath(parent == null ? getFilesDirectory().getAbsolutePath() : parent.getAbsolutePath())
                .saveName(local.getName())
                .execute(callBack);
    }

    /** Hands a PDF (a content uri) to the system print service under the job name title. */
    public static void printPdf(Activity activity, Uri pdfUri, String title) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        if (printManager == null) {
            return;
        }
        // An empty title falls back to the app name plus an underscore.
        final String jobName = TextUtils.isEmpty(title) ? getExportFileName(activity) : title;
        printManager.print(jobName, new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback, Bundle extras) {
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }
                // The page count is left unknown, and the layout is always reported as changed.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(jobName + ".pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                // The whole PDF is copied unchanged whatever pages were requested, so ALL_PAGES is
                // reported. Cancellation is checked between 8 KB chunks.
                try (InputStream in = activity.getContentResolver().openInputStream(pdfUri);
                     OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    if (in == null) {
                        callback.onWriteFailed("no document");
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1 && !cancellationSignal.isCanceled()) {
                        out.write(buffer, 0, n);
                    }
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                    } else {
                        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                    }
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }, null);
    }

    /**
     * Opens a file uri in another app, typed by the file's extension; when no app takes that type
     * the system chooser is offered for any app. grantRead adds read permission on the uri.
     */
    public static void openFileOrFallback(Context context, Uri uri, String filePath, boolean grantRead) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(filePath).toLowerCase());
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        if (grantRead) intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            intent.setDataAndType(uri, "*/*");
            android.content.Intent chooser = android.content.Intent.createChooser(intent, null);
            if (!(context instanceof Activity)) chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }

    /** Shares a file uri through the system chooser; grantRead adds read permission on the uri. */
    public static void shareFileOrFallback(Context context, Uri uri, boolean grantRead) {
        String type = context.getContentResolver().getType(uri);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        if (grantRead) intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        android.content.Intent chooser = android.content.Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
