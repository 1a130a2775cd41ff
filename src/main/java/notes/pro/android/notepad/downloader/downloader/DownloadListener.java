package notes.pro.android.notepad.downloader.downloader;

/**
 * What a {@link DownloadTask} reports, on the main thread: the size once the server names it, the
 * progress as bytes arrive, then success (with the saved file's path) or failure.
 */
public interface DownloadListener {

    void onDownloadSuccess(String filePath);

    void onPauseDownload();

    void onStopDownload();

    void onDownloadFailed();

    void onDownloadTotalSize(long size);

    /** outTotalSize: bytes received so far; percent 0..100; speed in bytes per second. */
    void updateDownloadProgress(long outTotalSize, float percent, float speed);
}
