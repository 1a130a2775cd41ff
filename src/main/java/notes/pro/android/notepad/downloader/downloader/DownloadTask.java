/*
 * Downloads one url on a background thread and reports to a DownloadListener on the main thread.
 * start hands download to a pool; download works out the saved name through target and streams the
 * body into a side file, the target's path plus ".part". It reports the size and the progress on
 * the way, and renames the side file to the target only after the byte count checks out. Every
 * listener call goes through post, which runs it on the main looper.
 */
package notes.pro.android.notepad.downloader.downloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url with okhttp into its target (a folder keeps the url's file name). The bytes go
 * to "<target>.part" first and the file gets its name only when complete, so a file that exists is
 * a whole one. The listener hears about it on the main thread.
 */
public class DownloadTask {

    /**
     * One client is shared by every task, so all downloads share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File targetFile;
    private final int threadCount;
    private final DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DownloadTask(String url, File targetFile, int threadCount, DownloadListener listener) {
        this.url = url;
        this.targetFile = targetFile;
        this.threadCount = threadCount;
        this.listener = listener;
    }

    /** Starts the download in the background. */
    public void start() {
        // The pool gets threadCount threads but only this one task, so the download runs on a
        // single worker; shutdown lets that task finish and then ends the pool.
        ExecutorService executor = Executors.newFixedThreadPool(threadCount);
        executor.execute(this::download);
        executor.shutdown();
    }

    /** The file the download is saved as. */
    File target() {
        if (targetFile.isDirectory()) {
            // A folder target takes the url's last path segment, so a url ending in
            // /files/notes.zip saved into a folder becomes notes.zip there; a url with no segment
            // gets the name download.
            String name = Uri.parse(url).getLastPathSegment();
            return new File(targetFile, TextUtils.isEmpty(name) ? "download" : name);
        }
        return targetFile;
    }

    private void download() {
        File target = target();
        File part = new File(target.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                post(() -> listener.onDownloadFailed());
                return;
            }
            // contentLength is -1 when the server sends no length; then no size, no progress and
            // no length check happen.
            long total = body.contentLength();
            if (total > 0) {
                post(() -> listener.onDownloadTotalSize(total));
            }
            long started = SystemClock.elapsedRealtime();
            long done = 0;
            int shownPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Progress is told once per whole percent.
                    if (total > 0 && (int) (done * 100 / total) != shownPercent) {
                        shownPercent = (int) (done * 100 / total);
                        long received = done;
                        // Elapsed time is at least one millisecond, so the speed never divides by
                        // zero; received is a final copy of done for the lambda.
                        float seconds = Math.max(1, SystemClock.elapsedRealtime() - started) / 1000f;
                        post(() -> listener.updateDownloadProgress(received, received * 100f / total, received / seconds));
                    }
                }
            }
            // && binds tighter than ||, so with a known size a short file fails without trying the
            // rename; otherwise a failed rename also fails, and either way the partial file is
            // removed.
            if (total > 0 && done != total || !part.renameTo(target)) {
                part.delete();
                post(() -> listener.onDownloadFailed());
                return;
            }
            String path = target.getAbsolutePath();
            post(() -> listener.onDownloadSuccess(path));
        } catch (IOException e) {
            part.delete();
            post(() -> listener.onDownloadFailed());
        }
    }

    private void post(Runnable callback) {
        if (listener != null) {
            mainHandler.post(callback);
        }
    }
}
