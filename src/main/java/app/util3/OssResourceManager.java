/*
 * Downloads note attachments from Alibaba Cloud OSS and queries their remote sizes, in both cases
 * only for a logged-in user. A download first asks OssSyncHelper for a token. OssTokenListener
 * then builds the object key and a resumable request, starts it on the SDK client and routes
 * completion through DownloadListener. A size query runs a HEAD request on the single executor
 * thread. Both paths deliver results through MainThreadRunner.runOnMain, and a null callback is
 * skipped on every path.
 */
package app.util3;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest;
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.OssTokenBean;

import app.log2.AppContextHolder;

import oss.OssSyncHelper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * OSS资源管理器
 */
public class OssResourceManager {
    public static final String LOG_TAG = "OssResManager";
    /**
     * Prefix for remote URLs; getRemoteUrl appends the object key and passes the result through
     * ServerHosts.resolve.
     */
    public static final String OSS_BASE_URL = "https://oss.notes.example/";

    // 使用单线程池
    public final ExecutorService executor;

    public OssResourceManager() {
        // One worker thread runs size requests in submission order. Each request can hold it for
        // up to the 5 s connect plus 5 s read timeouts, delaying those queued behind it.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static OssResourceManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 下载回调接口
     */
    public interface ResultCallback {
        /**
         * Receives the SDK task handle once the download has been submitted.
         */
        void onTaskStarted(OSSAsyncTask task);

        void onProgress(long current, long total);

        /**
         * localFile is the path the caller passed to downloadNoteAttachment, handed back
         * unchanged.
         */
        void onSuccess(String localFile);

        /**
         * Gets an IllegalStateException when logged out, the token error, a ClientException or
         * ServiceException from the SDK, or a generic RuntimeException when the SDK supplies
         * neither.
         */
        void onFailure(Throwable error);
    }

    /**
     * 文件大小回调接口
     */
    public interface FileSizeCallback {
        /**
         * Can be -1, which getContentLengthLong returns when the response has no Content-Length
         * header.
         */
        void onSizeReceived(long sizeBytes);

        /**
         * Gets an IllegalStateException when logged out, an Exception naming the HTTP code for
         * statuses other than 200 and 206, or whatever the connection threw.
         */
        void onError(Exception e);
    }

    /**
     * 下载笔记附件
     */
    public void downloadNoteAttachment(long noteId, String fileName, String localFile, ResultCallback callback) {
        // When logged out, the failure goes to the callback through MainThreadRunner and no token
        // request is made.
        if (!UserInfoManager.getInstance().isLogin()) {
            if (callback != null)
                MainThreadRunner.runOnMain(() -> failNotLoggedIn(callback));
            return;
        }

        // 启动异步任务
        OssSyncHelper.getInstance().initOssToken(AppContextHolder.getAppContext(), new OssTokenListener(this, noteId,
                fileName, localFile, callback));
    }

    /**
     * 获取远程URL
     */
    public String getRemoteUrl(long noteId, String fileName) {
        // Returns an empty string when logged out; fetchRemoteFileSize then fails at new URL and
        // hands that exception to onError.
        if (!UserInfoManager.getInstance().isLogin()) {
            return "";
        }
        String objectKey = getObjectKey(noteId, fileName);
        return com.pridelor.libbase.utils.ServerHosts.resolve(OSS_BASE_URL + objectKey);
    }


    /**
     * 请求远程文件大小
     */
    public void requestFileSize(long noteId, String fileName, FileSizeCallback callback) {
        // This login check and the one in getRemoteUrl run at different times, so a logout in
        // between reaches onError as a MalformedURLException instead of the not-logged-in error.
        if (!UserInfoManager.getInstance().isLogin()) {
            if (callback != null)
                MainThreadRunner.runOnMain(() -> failSizeNotLoggedIn(callback));
            return;
        }
        executor.execute(() -> fetchRemoteFileSize(noteId, fileName,
                callback));
    }

    public final String getObjectKey(long noteId, String fileName) {
        // For noteId 42 and fileName a.png this yields the prefix, the openId, then
        // /attachment/42/a.png, since File.separator is a slash on Android. The same key serves as
        // the OSS object key and as the URL path.
        String path = OssSyncHelper.getInstance().getObjectPrefix() + UserInfoManager.getInstance().getOpenId()
                + File.separator
                + "attachment" + File.separator + noteId + File.separator + fileName;
        return path;
    }

    private void fetchRemoteFileSize(long noteId, String fileName, FileSizeCallback callback) {
        HttpURLConnection connection = null;
        try {
            String remoteUrl = getRemoteUrl(noteId, fileName);
            QLog.debugWithTag(LOG_TAG, "getRemoteFileSizeAsync : " + remoteUrl);
            URL url = new URL(remoteUrl);
            connection = (HttpURLConnection) url.openConnection();
            // HEAD asks only for headers, so the size comes from Content-Length without
            // transferring the file.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK
                    || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                long sizeBytes = connection.getContentLengthLong();
                if (callback != null)
                    MainThreadRunner.runOnMain(() -> notifySizeLoaded(callback, sizeBytes));
            } else {
                if (callback != null)
                    MainThreadRunner.runOnMain(() -> notifyHttpError(callback, responseCode));
            }
        } catch (Exception e) {
            if (callback != null)
                MainThreadRunner.runOnMain(() -> notifySizeError(callback, e));
        } finally {
            // Runs on success, HTTP error and exception alike, so each request releases its
            // connection.
            if (connection != null)
                connection.disconnect();
        }
    }

    private static ResumableDownloadRequest buildDownloadRequest(String ossPath, String localFile) {
        return createDownloadRequest(ossPath, localFile);
    }

    @NonNull
    public static ResumableDownloadRequest createDownloadRequest(String ossPath, String localFile) {
        ResumableDownloadRequest request;
        request = new ResumableDownloadRequest(OssSyncHelper.getInstance().getBucketName(), ossPath, localFile);
        // Three threads fetch 1 MB parts in parallel, so a 5 MB object is split into five parts.
        request.setThreadNum(3);
        request.setPartSize(1024L * 1024); // 1MB
        // The checkpoint stored in the app's files directory records finished parts, so a repeated
        // download of the same object and target can resume instead of restarting.
        request.setEnableCheckPoint(true);
        request.setCheckPointFilePath(AppContextHolder.getAppContext().getFilesDir().getAbsolutePath());
        return request;
    }

    /**
     * Bridges SDK completion to ResultCallback. onSuccess is the success path and onFailure the failure path, and
     * both post to the main thread.
     */
    private static class DownloadListener implements OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult> {
        /**
         * The token listener that started this download; its localFile and callback are read on
         * completion.
         */
        private final OssTokenListener outer;

        public DownloadListener(OssTokenListener outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(ResumableDownloadRequest request, ResumableDownloadResult result) {
            QLog.debugWithTag(LOG_TAG, "ResumableDownload DownloadSuccess, localFile: " + outer.localFile);
            // The callback receives the requested local path; the SDK result itself is not passed
            // on.
            if (outer.callback != null)
                MainThreadRunner.runOnMain(() -> notifySuccess(outer.callback, outer.localFile));
        }

        @Override
        public void onFailure(ResumableDownloadRequest request, ClientException clientException, ServiceException serviceException) {
            if (clientException != null) {
                QLog.errorWithTag(LOG_TAG, "clientException : " + clientException.getMessage());
            }
            if (serviceException != null) {
                QLog.errorWithTag(LOG_TAG, "ErrorCode : " + serviceException.getErrorCode());
                QLog.errorWithTag(LOG_TAG, "RequestId : " + serviceException.getRequestId());
                QLog.errorWithTag(LOG_TAG, "HostId : " + serviceException.getHostId());
                QLog.errorWithTag(LOG_TAG, "RawMessage : " + serviceException.getRawMessage());
            }
            // Prefers the client exception, then the service exception, and falls back to a
            // RuntimeException so onFailure never gets null.
            Throwable error = clientException != null ? clientException
                    : (serviceException != null ? serviceException : new RuntimeException("ResumableDownload failed"));
            if (outer.callback != null)
                MainThreadRunner.runOnMain(() -> notifyFailure(outer.callback, error));
        }

        private static void notifySuccess(ResultCallback callback, String localFile) {
            callback.onSuccess(localFile);
        }

        private static void notifyFailure(ResultCallback callback, Throwable error) {
            callback.onFailure(error);
        }
    }

    public static class SingletonHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once and
         * thread-safely.
         */
        public static final OssResourceManager instance = new OssResourceManager();

        public static OssResourceManager getInstance() {
            return instance;
        }
    }

    private static void failNotLoggedIn(ResultCallback callback) {
        callback.onFailure(new IllegalStateException("未登录"));
    }

    private static void failSizeNotLoggedIn(FileSizeCallback callback) {
        callback.onError(new IllegalStateException("未登录"));
    }

    private static void notifySizeLoaded(FileSizeCallback callback, long sizeBytes) {
        callback.onSizeReceived(sizeBytes);
    }

    private static void notifyHttpError(FileSizeCallback callback, int responseCode) {
        callback.onError(new Exception("HTTP code: " + responseCode));
    }

    private static void notifySizeError(FileSizeCallback callback, Exception e) {
        callback.onError(e);
    }

    /**
     * Carries one download's arguments from downloadNoteAttachment until the token request
     * completes.
     */
    private static class OssTokenListener implements OssSyncHelper.TokenCallback {
        private final OssResourceManager resourceManager;
        private final long noteId;
        private final String fileName;
        private final String localFile;
        private final ResultCallback callback;

        public OssTokenListener(OssResourceManager resourceManager, final long noteId, final String fileName, final String localFile, final ResultCallback callback) {
            this.resourceManager = resourceManager;
            this.noteId = noteId;
            this.fileName = fileName;
            this.localFile = localFile;
            this.callback = callback;
        }

        @Override
        public void onError(Exception e) {
            QLog.errorWithThrowable(LOG_TAG, "initOssToken error", e);
            // Token errors are logged and forwarded as the download's failure, so no download
            // starts.
            if (callback != null)
                MainThreadRunner.runOnMain(() -> notifyFailure(callback, e));
        }

        @Override
        public void onSuccess(OssTokenBean ossTokenBean) {
            // The key is built only after the token arrives, so it uses the openId current at that
            // moment.
            String ossPath = OssResourceManager.getObjectKeyFor(resourceManager, noteId, fileName);
            QLog.debugWithTag(LOG_TAG, "oss path : " + ossPath);
            QLog.debugWithTag(LOG_TAG, "localFile : " + localFile);
            ResumableDownloadRequest request = OssResourceManager.buildDownloadRequest(ossPath, localFile);
            // Progress updates go through forwardProgress, which logs each one and reposts it to
            // the main thread.
            request.setProgressListener((OSSProgressCallback<ResumableDownloadRequest>) (r, currentSize, totalSize) -> forwardProgress(callback, r, currentSize, totalSize));
            // Starts the download on OssSyncHelper's shared ossClient and keeps the returned task
            // for the caller.
            OSSAsyncTask<ResumableDownloadResult> task = OssSyncHelper.getInstance().ossClient.asyncResumableDownload(request, new DownloadListener(this));
            // This post is independent of those from forwardProgress and DownloadListener, so
            // onTaskStarted is not guaranteed to arrive before progress or completion.
            if (callback != null)
                MainThreadRunner.runOnMain(() -> notifyStarted(callback, task));
        }

        private static void forwardProgress(ResultCallback callback, ResumableDownloadRequest request, long currentSize, long totalSize) {
            QLog.debugWithTag(LOG_TAG, "ResumableDownload onProgress currentSize: " + currentSize + " totalSize: " + totalSize);
            if (callback != null)
                MainThreadRunner.runOnMain(() -> notifyProgress(callback, currentSize, totalSize));
        }

        private static void notifyFailure(ResultCallback callback, Exception e) {
            callback.onFailure(e);
        }

        private static void notifyStarted(ResultCallback callback, OSSAsyncTask task) {
            callback.onTaskStarted(task);
        }

        private static void notifyProgress(ResultCallback callback, long currentSize, long totalSize) {
            callback.onProgress(currentSize, totalSize);
        }
    }

    /**
     * Static bridge for the nested listener. It returns the same value as getObjectKey.
     */
    private static String getObjectKeyFor(OssResourceManager resourceManager, long noteId, String fileName) {
        return resourceManager.getObjectKey(noteId, fileName);
    }
}
