package notes.pro.android.notepad.downloader.downloader;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * One download's settings: the url, where it is saved (a file, or a folder that keeps the url's
 * file name), how many threads it may run on, and who is told. {@link #buildWolf} makes the task.
 */
public class DownloaderConfig {

    private int threadCount = 1;
    private String url;
    private File targetFile;
    private DownloadListener downloadListener;

    public DownloaderConfig setThreadCount(int threadCount) {
        this.threadCount = Math.max(1, threadCount);
        return this;
    }

    public DownloaderConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloaderConfig setTargetFile(File targetFile) {
        this.targetFile = targetFile;
        return this;
    }

    public DownloaderConfig setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    /** The task for these settings; null when the url or the target is missing. */
    public DownloadTask buildWolf(Context context) {
        if (TextUtils.isEmpty(url) || targetFile == null) {
            return null;
        }
        return new DownloadTask(url, targetFile, threadCount, downloadListener);
    }
}
