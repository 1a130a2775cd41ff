/*
 * Uploads the app's finished log files to an S3-style object store, choosing between two storage
 * clients and getting temporary credentials from the app's own server. startUpload starts a loop
 * on a single-thread scheduler, and each run reschedules itself. Each run checks QLog and the
 * network, gets a token through refreshOssToken, merges pending "_end" log files into the earliest
 * one, gzips it, uploads it under a key built from the device and the date, and deletes the local
 * copies. The fields ossClient, ossToken, lastTokenTime, uploadType and switchClientFlag link
 * token refresh to the choice of client. Connection failures and some server errors set
 * switchClientFlag, so the next refresh asks for a token from the other source. requestLogConfig
 * and applyLogConfig either turn the loop on or clear the local logs.
 */
package com.pridelor.libbase.qlog.pushlog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.DiskLogger;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.exception.PushLogException;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogPushOssTokenBean;
import com.pridelor.libbase.qlog.pushlog.s3.AliyunOssClient;
import com.pridelor.libbase.qlog.pushlog.s3.MinioHealthMonitor;
import com.pridelor.libbase.qlog.pushlog.s3.MossClient;
import com.pridelor.libbase.qlog.pushlog.s3.S3Uploader;
import com.pridelor.libbase.qlog.utils.LogConfigStore;
import com.blankj.utilcode.util.FileUtils;
import com.pridelor.libbase.utils.DeviceUuidFactory;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import qcom.common.util.DebugLog;
import qcom.zhouyou.http.EasyHttp;

public class OssLogPushHelper {
    public static final String LOG_TAG = "QlogOssServiceHelper";
    /**
     * Size of one transferTo call in mergeLogFiles, 10 KiB. For example, a 25 KiB source file is
     * copied in three calls of 10, 10 and 5 KiB.
     */
    public final long maxChunkSize = 1024L * 10;
    /**
     * Replaced on every successful token fetch by initAliyunClient or initMossClient. It stays
     * null until the first token arrives, and pushLogs skips uploading while it is null.
     */
    public S3Uploader ossClient;
    public String bucketName = "applogs";
    /**
     * Prefix of every object key. requestLogConfig fills it with "ClientLogs/<package>/" when it
     * is empty, so the key starts with that prefix, then the device UUID.
     */
    public String remoteDir = "";
    /**
     * Static cache for getDeviceUuid, shared by every instance of the helper.
     */
    public static String deviceId;

    /**
     * Last token returned by the server. refreshOssToken hands it back unchanged while it is
     * younger than tokenRefreshInterval.
     */
    public LogPushOssTokenBean ossToken;
    /**
     * Time in milliseconds of the last successful token fetch. Setting it to 0 makes the next
     * refreshOssToken call fetch a new token, because the age check then fails.
     */
    public long lastTokenTime = 0;
    public long tokenRefreshInterval = 1800000L;//上次取token后，给下次使用的token时长。
    public long pushInterval = 1000;//log文件上传间隔

    /**
     * Request to change storage source on the next token refresh. It is set by a Moss connection
     * failure that the health check confirms, by the health monitor's recovery callback, and by
     * server error 612 while uploadType is 1000. refreshOssToken clears it.
     */
    public final AtomicBoolean switchClientFlag = new AtomicBoolean(false);

    /**
     * One thread runs every pushLogs call, so two upload runs never overlap.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Error messages already sent as "ct_e_LogPErr" events. Each distinct message is reported once
     * for the lifetime of this instance.
     */
    public ArrayList<String> reportedErrors = new ArrayList<>();

    /**
     * Source code sent as the "source" parameter when fetching a token, either 1000 or 2000 in
     * this class. A token fetched with 2000 builds an AliyunOssClient; any other value builds a
     * MossClient.
     */
    public int uploadType;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setPushInterval(long pushInterval) {
        this.pushInterval = pushInterval;
    }

    /**
     * Guards startUpload so that only one push loop is started. Nothing in this class sets it back
     * to false.
     */
    public final AtomicBoolean pushing = new AtomicBoolean(false);

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
    }

    public void setLastTokenTimeValue(long lastTokenTime) {
        this.lastTokenTime = lastTokenTime;
    }

    public String getBucketName() {
        return bucketName;
    }

    public long getPushInterval() {
        return pushInterval;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public long getLastTokenTime() {
        return lastTokenTime;
    }

    public void startUpload(Context context) {
        // compareAndSet lets only the first caller schedule the loop, so calling startUpload again
        // does not start a second chain of pushLogs runs.
        if (!pushing.compareAndSet(false, true)) {
            return;
        }
        schedulePush(context);
    }

    public void schedulePush(Context context) {
        // Every run is delayed a fixed 1 second. Each pushLogs path ends by calling this again,
        // except the one that shuts the scheduler down.
        scheduler.schedule(() -> pushLogs(context), 1, TimeUnit.SECONDS);
    }

    /**
     * Runs one upload cycle on the scheduler thread. It stops the loop for good when QLog is not
     * initialized. Otherwise it reschedules after a network failure, a token error, a missing
     * client or directory, a finished upload, or a failed upload.
     */
    private void pushLogs(Context context) {
        if (!QLog.isInitialized()) {
            // shutdown ends the loop: no later schedule call can run on this executor, so
            // startUpload cannot restart it while pushing stays true.
            scheduler.shutdown();
            return;
        }
        if (!isNetworkConnected(QLog.getContext())) {
            CrashReporter.postException(new PushLogException("网络异常不上传log"));
            schedulePush(context);
            return;
        }
        // The callback may run synchronously with a cached token or later on the HTTP callback
        // thread. Either way, the upload work below runs where the callback is invoked.
        refreshOssToken(context, new OssTokenCallback() {
            @Override
            public void onTokenReady(LogPushOssTokenBean token) {
                if (ossClient != null && !TextUtils.isEmpty(QLog.getLogDirectory())) {
                    File rootDir = new File(QLog.getLogDirectory());
                    if (rootDir.exists()) {
                        // The result is the earliest pending file, with every later pending file
                        // appended to it and then deleted. It is null when nothing is pending.
                        File fileToUpload = mergeLogFiles(rootDir);
                        File compressionLog = null;
                        if (fileToUpload != null && fileToUpload.exists()) {
                            QLog.debugWithTag(LOG_TAG, "准备上传 currentType : " + uploadType);
                            String logFileName = getLogFileName(fileToUpload.getAbsolutePath());
                            // Only merged files whose base name ends in "_end" are uploaded. For
                            // example, "/logs/1500_end.log" gives "1500_end" and qualifies.
                            if (logFileName.endsWith("_end")) {
                                try {
                                    String absolutePath = fileToUpload.getAbsolutePath();

                                    String stripExtension = stripExtension(absolutePath);

                                    // For example, "/logs/1500_end.log" becomes
                                    // "/logs/1500_end_compress.log". The "_compress" marker keeps
                                    // isPendingLogFile from picking this file up as a new pending
                                    // log.
                                    compressionLog = new File(stripExtension + "_compress.log");

                                    compressFile(fileToUpload.getAbsoluteFile(), compressionLog);

                                    // compressFile swallows its IOException, so success is judged
                                    // by a non-empty output file. If compression fails, the
                                    // original stays on disk and is retried next run.
                                    if (compressionLog.exists() && compressionLog.length() > 0) {
                                        QLog.debugWithTag(LOG_TAG, "压缩成功 : " + compressionLog.getAbsolutePath());
                                        // The remote name drops both markers. For example,
                                        // "1500_end_compress" is uploaded as "1500". The
                                        // uncompressed original is deleted only after uploadFile
                                        // returns without throwing.
                                        uploadFile(compressionLog.getAbsolutePath(), getLogFileName(compressionLog.getAbsolutePath()).replace("_end", "").replace("_compress", ""));
                                        if (fileToUpload.exists()) {
                                            fileToUpload.delete();
                                        }
                                    }
                                } catch (Throwable e) {

                                    // A connection failure on the Moss client is handled on its
                                    // own. It confirms the outage through the health monitor
                                    // before asking for a switch, then returns early, skipping
                                    // error reporting and the cleanup of the compressed file.
                                    if (e instanceof AmazonClientException) {
                                        if (e.getCause() instanceof ConnectException) {
                                            QLog.debugWithTag(LOG_TAG, "MOss服务器连接异常 : " + e.getMessage());
                                            if (ossClient instanceof MossClient) {
                                                if (!MinioHealthMonitor.getInstance().isMinioHealthyWithRetry()) {
                                                    QLog.debugWithTag(LOG_TAG, "准备切换client");
                                                    switchClientFlag.set(true);
                                                } else {
                                                    QLog.debugWithTag(LOG_TAG, "通过接口请求MOss服务是正常的");
                                                }
                                                schedulePush(context);
                                                return;
                                            }

                                        }
                                    }

                                    if (e instanceof AmazonS3Exception) {
                                        // An S3 "InvalidAccessKeyId" error means the cached
                                        // credentials are rejected. Resetting the token time
                                        // forces the next run to fetch a new token.
                                        if (("InvalidAccessKeyId").equals(((AmazonS3Exception) e).getErrorCode())) {
                                            getInstance().setLastTokenTimeValue(0L);
                                        }
                                    }
                                    // Failures are reported once per distinct message, so a
                                    // failure that repeats every second produces only one
                                    // analytics event.
                                    if (!reportedErrors.contains(e.getMessage())) {
                                        reportedErrors.add(e.getMessage());
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("msg", e.getMessage());
                                        DataSdk.reportEventWithParams(context, "ct_e_LogPErr", map);
                                    }
                                    e.printStackTrace();
                                    QLog.debugWithTag(LOG_TAG, "上传失败  msg : " + e.getMessage());

                                    QLog.debugWithTag(LOG_TAG, "上传失败 : " + fileToUpload.getAbsolutePath());
                                    CrashReporter.postException(new PushLogException(e));
                                }


                                // Removes the gzip copy whether or not the upload succeeded. After
                                // a success uploadFile has usually deleted it already. After a
                                // failure the merged original stays and is compressed again next
                                // run.
                                if (compressionLog != null && compressionLog.exists()) {
                                    compressionLog.delete();
                                }
                            }
                        }
                    }
                    schedulePush(context);
                } else {

                    schedulePush(context);
                }
            }

            @Override
            public void onError(Exception e) {
                CrashReporter.postException(new PushLogException(e));
                schedulePush(context);
            }
        });
    }

    /**
     * Removes the extension only when the last dot comes after the last separator.
     * "/logs/1500_end.log" gives "/logs/1500_end", while "/logs/a.b/c" comes back unchanged
     * because its dot belongs to a directory name.
     */
    public static String stripExtension(String filePath) {
        int lastDotIndex = filePath.lastIndexOf('.');
        int lastSeparatorIndex = filePath.lastIndexOf(java.io.File.separator);

        if (lastDotIndex > 0 && lastDotIndex > lastSeparatorIndex) {
            return filePath.substring(0, lastDotIndex);
        }
        return filePath;
    }

    /**
     * Returns the server's Date header in milliseconds. URLConnection.getDate gives 0 when the
     * header is absent, and any exception also gives 0.
     */
    public static long fetchRemoteTime(String urlStr) {
        try {
            URL url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            conn.connect();
            return conn.getDate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static boolean isPendingLogFile(File dir, String filename) {
        // A file is pending when its name contains "_end", ends in ".log" and is not a gzip copy.
        // For example, "1500_end.log" is pending, but "1500_end_compress.log" and "1500.log" are
        // not.
        if (!filename.contains("_end") || !filename.endsWith(".log")) {
            return false;
        }

        if (filename.contains("_compress")) {
            return false;
        }

        return true;
    }

    public static void deleteDirectory(String path) {
        // Deletes the given path through the utility library. clearLocalLogs passes the whole log
        // directory.
        FileUtils.delete(path);
    }

    /**
     * Appends every later pending file to the earliest one and deletes each source after it is
     * copied. On an I/O error it logs and still returns the earliest file, which then holds
     * whatever was appended so far.
     */
    public File mergeLogFiles(File folder) {
        File mergedFile = null;
        if (folder == null || !folder.isDirectory()) {
            return null;
        }
        File[] candidateLogFiles = folder.listFiles((dir, filename) -> isPendingLogFile(dir, filename));
        if (candidateLogFiles == null || candidateLogFiles.length == 0) {
            return null;
        }
        // Files are ordered by the timestamp taken from their names. Names whose timestamp does
        // not parse get Long.MAX_VALUE and sort last, so they are never chosen as the merge target
        // unless every name fails to parse.
        Arrays.sort(candidateLogFiles, Comparator.comparingLong(OssLogPushHelper::parseLogTimestamp));
        mergedFile = candidateLogFiles[0];
        // The target is opened in append mode, so its own contents stay first and the later files
        // follow in timestamp order.
        try (FileChannel targetChannel = new FileOutputStream(mergedFile, true).getChannel()) {
            for (int i = 1; i < candidateLogFiles.length; i++) {
                File sourceFile = candidateLogFiles[i];
                try (FileChannel sourceChannel = new FileInputStream(sourceFile).getChannel()) {
                    long sourceSize = sourceChannel.size();
                    long bytesTransferred = 0;
                    while (bytesTransferred < sourceSize) {
                        long chunkSize = Math.min(maxChunkSize, sourceSize - bytesTransferred);
                        long transferred = sourceChannel.transferTo(bytesTransferred, chunkSize, targetChannel);
                        // Stops copying this source if transferTo makes no progress, which avoids
                        // an endless loop. The source is still deleted afterwards.
                        if (transferred <= 0) break;
                        bytesTransferred += transferred;
                    }
                }
                sourceFile.delete();
            }
        } catch (Throwable e) {
            QLog.debugWithTag(LOG_TAG, "mergeLogsWithEndIntoEarliest error : " + e.getMessage());
        }
        return mergedFile;
    }

    /**
     * Uploads one file and deletes it locally. The key is remoteDir, then the device UUID, then an
     * optional date folder, then fileName. Any upload exception propagates to pushLogs.
     */
    public void uploadFile(String filePath, String fileName) throws Throwable {
        long startTime = System.currentTimeMillis();
        Log.d(LOG_TAG, "updateFile");

        String datePath;
        try {
            // If the name, or the part after "-", parses as epoch milliseconds, it gets a
            // "yyyy-MM-dd" folder in front, for example "<date>/1500". If parsing fails, the name
            // is used without a folder.
            long pureFileName = Long.parseLong(extractDatePart(fileName));
            datePath = formatDate(pureFileName);
            if (!TextUtils.isEmpty(datePath)) {
                fileName = datePath + File.separator + fileName;
            }
        } catch (Throwable e) {
        }

        BuglyLog.d(LOG_TAG, "updateFile 开始上传 : " + filePath);
        ossClient.uploadFile(remoteDir + getDeviceUuid() + File.separator + fileName, new File(filePath));
        BuglyLog.d(LOG_TAG, "updateFile 上传完成 ");
        File file = new File(filePath);
        if (file.delete()) {
            BuglyLog.d(LOG_TAG, "updateFile 删除文件完成 ");
        } else {
            BuglyLog.d(LOG_TAG, "updateFile 删除文件失败 ");
        }
        long endTime = System.currentTimeMillis();
        long useTime = (endTime - startTime);
        QLog.debugWithTag(LOG_TAG, "上传Log文件耗时 : " + useTime + "毫秒");
        // Uploads slower than 1000 ms are reported as exceptions so they can be counted.
        if (useTime > 1000) {//上传时间超过1s。统计奔溃记录
            CrashReporter.postException(new PushLogException("上传文件到OSS超过一秒"));
        }
    }

    /**
     * Returns the text after the first "-", for example "3-1500" gives "1500". A name without "-",
     * or with nothing after it, comes back unchanged.
     */
    public final String extractDatePart(String fileNameWithExtension) {
        String fileName = fileNameWithExtension;
        try {
            if (fileName.contains("-")){
                fileName = fileName.split("-")[1];
            }
        } catch (Throwable e) {
        }
        return fileName;
    }

    /**
     * Reads the number before the first "-", for example "3-1500" gives 3. A name without "-", or
     * with a non-numeric prefix, gives 0.
     */
    public final int parseRetryCount(String fileNameWithExtension) {
        int time = 0;
        try {
            if (fileNameWithExtension.contains("-")) {
                time = Integer.parseInt(fileNameWithExtension.split("-")[0]);
            }
        } catch (Throwable e) {
        }
        return time;
    }

    /**
     * Increases the prefix before "-" and caps it at 9. For example, "3-1500" becomes "4-1500",
     * "9-1500" stays "9-1500", and "1500" becomes "1-1500". A non-numeric prefix gives an empty
     * string.
     */
    public final String incrementRetryPrefix(String fileName) {
        try {
            if (fileName.contains("-")) {
                String retryPart = fileName.split("-")[0];
                int currentRetry = Integer.parseInt(retryPart);
                int nextRetry = currentRetry + 1;
                if (nextRetry > 9) {
                    nextRetry = 9;
                }
                return fileName.replace(retryPart + "-", nextRetry + "-");
            } else {
                return "1-" + fileName;
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Does nothing until the HTTP client has a base URL. It sets the default remote directory
     * before the request so that uploads started from the response already have a prefix.
     */
    public void requestLogConfig() {
        if (TextUtils.isEmpty(EasyHttp.getBaseUrl())) {
            return;
        }

        if (TextUtils.isEmpty(getRemoteDir())) {
            setRemoteDir("ClientLogs/" + QLog.getContext().getPackageName() + File.separator);
        }

        EasyHttp.get("/client/logs/config")
                .execute(new CallBackProxy<QApiResult<LogConfig>, LogConfig>(new SimpleCallBack<LogConfig>() {
                    @Override
                    public void onSuccess(LogConfig logConfig) {
                        QLog.debugWithTag(LOG_TAG, "getLogConfig onSuccess : " + logConfig.toString());
                        // The config is saved before it is applied, so refreshOssToken can read
                        // updMeth and baseUpdMeth from the store when it creates the first client.
                        LogConfigStore.saveConfig(QLog.getContext(), logConfig);
                        applyLogConfig(logConfig);
                    }

                    @Override
                    public void onError(ApiException e) {

                        QLog.debugWithTag(LOG_TAG, "getLogConfig onError : " + e.getMessage());
                        // Marking QLog as not initialized makes the next pushLogs run shut the
                        // scheduler down, so a failed config request stops uploading.
                        QLog.setInitialized(false);

                    }
                }) {
                });
    }


    /**
     * The config's push value is in seconds and is turned into milliseconds for both the push
     * interval and the disk logger's rotation. For example, 60 becomes 60000. Values of 0 or less
     * keep the current settings.
     */
    public void applyLogConfig(LogConfig logConfig) {
        if (logConfig != null) {
            QLog.debugWithTag(LOG_TAG, "getLogConfig : " + logConfig.toString());
            boolean logSwitchEnabled = logConfig.isLogSwitch();
            QLog.setInitialized(logSwitchEnabled);
            if (logSwitchEnabled) {
                if (logConfig.getLogPushConfig() > 0) {
                    setPushInterval(logConfig.getLogPushConfig() * 1000);
                    DiskLogger.setRotateIntervalMillis(logConfig.getLogPushConfig() * 1000);
                }

                // Goes through the singleton, so the upload loop always runs on the shared
                // instance, whichever instance received the config.
                getInstance().startUpload(QLog.getContext());
            } else {
                // With logging switched off, existing log files are removed instead of being
                // uploaded.
                clearLocalLogs();
            }
        }
    }

    public final void clearLocalLogs() {
        String directory = QLog.getLogDirectory();
        if (!TextUtils.isEmpty(directory)) {
            // Deletion runs on its own thread so that a large log directory does not block the
            // caller.
            new Thread(() -> {
                deleteDirectory(directory);
            }).start();
        }
    }

    private void useAliyunClient(LogPushOssTokenBean token) {
        initAliyunClient(token);
    }

    private void useMossClient(LogPushOssTokenBean token) {
        initMossClient(token);
    }

    /**
     * Replaces the active client. It uses the token's key id, secret and security token and the
     * bucketName current at this moment, so a changed bucket name takes effect only on the next
     * token fetch.
     */
    public final void initAliyunClient(LogPushOssTokenBean token) {
        ossClient = new AliyunOssClient(com.pridelor.libbase.utils.ServerHosts.resolve("https://oss-cn-shenzhen.aliyuncs.com"), token.getAccessKeyId(), token.getAccessKeySecret(),
                token.getSecurityToken(), bucketName);
    }

    public final void initMossClient(LogPushOssTokenBean token) {
        ossClient = new MossClient(com.pridelor.libbase.utils.ServerHosts.resolve("https://logs.example:9443"), token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken(), bucketName);
    }

    /**
     * Receives exactly one outcome from refreshOssToken: either the token to use or the error that
     * stopped it.
     */
    public interface OssTokenCallback {
        void onTokenReady(LogPushOssTokenBean token);

        void onError(Exception e);
    }

    /**
     * Gets a usable token, reusing the cached one for up to tokenRefreshInterval unless a client
     * switch has been requested. Otherwise it fetches a token for uploadType, and on success
     * rebuilds ossClient before calling the callback.
     */
    public final void refreshOssToken(Context context, OssTokenCallback callback) {
        if (TextUtils.isEmpty(EasyHttp.getBaseUrl())) {
            // With no base URL, no token request is possible, so the callback gets an error right
            // away and pushLogs retries later.
            callback.onError(new NullPointerException("BaseUrl = null"));
            return;
        }
        // Only on first use is the source read from stored config: updMeth if non-zero, else the
        // first baseUpdMeth entry, else 1000. Later refreshes keep the current source.
        if (ossClient == null) {
            QLog.debugWithTag(LOG_TAG, "第一次创建 OssClient");
            uploadType = 1000;
            LogConfig logConfig = LogConfigStore.getConfig(context);
            if (logConfig != null) {
                if (logConfig.getUpdMeth() != 0) {
                    uploadType = logConfig.getUpdMeth();
                } else if (logConfig.getBaseUpdMeth() != null && !logConfig.getBaseUpdMeth().isEmpty()) {
                    uploadType = logConfig.getBaseUpdMeth().get(0);
                }
            }
        }

        // For example, a token fetched 600000 ms ago is reused, because 600000 is less than
        // 1800000. A pending switch request skips the cache even for a fresh token.
        if (System.currentTimeMillis() - lastTokenTime < tokenRefreshInterval && !switchClientFlag.get()) {
            if (callback != null && ossToken != null) {
                callback.onTokenReady(ossToken);
            } else {
                // A recent fetch time with no stored token is treated as stale, so the next call
                // goes to the server.
                lastTokenTime = 0;
            }
        } else {
            QLog.debugWithTag(LOG_TAG, "刷新ossToken");
            // compareAndSet consumes the switch request so only one refresh acts on it. From Moss
            // (or no client yet on a source other than 2000) it starts health monitoring and asks
            // for source 2000; from Aliyun (or no client yet on 2000) it asks for 1000.
            if (switchClientFlag.compareAndSet(true, false)) {
                QLog.debugWithTag(LOG_TAG, "切换OssClient");
                if (ossClient instanceof MossClient || (ossClient == null && uploadType != 2000)) {
                    QLog.debugWithTag(LOG_TAG, "当前 Moss");
                    DataSdk.reportEvent(context, "ct_e_MioErr");
                    MinioHealthMonitor.getInstance().startMonitoring(new MinioHealthMonitor.HealthCallback() {
                        @Override
                        public void onHealthy() {
                            QLog.debugWithTag(LOG_TAG, "Moss 恢复正常");
                            switchClientFlag.set(true);
                        }
                    });
                    uploadType = 2000;
                } else if (ossClient instanceof AliyunOssClient || ossClient == null) {
                    QLog.debugWithTag(LOG_TAG, "当前 Aoss");
                    uploadType = 1000;
                }
            }
            QLog.debugWithTag(LOG_TAG, "currentType : " + uploadType);
            EasyHttp.get("/client/logs/getOssToken")
                    .setFlag(true)
                    .params("source", String.valueOf(uploadType))
                    .execute(new CallBackProxy<QApiResult<LogPushOssTokenBean>, LogPushOssTokenBean>(new SimpleCallBack<LogPushOssTokenBean>() {
                        @Override
                        public void onSuccess(LogPushOssTokenBean respBean) {
                            QLog.debugWithTag(LOG_TAG, "initOssToken onSuccess");
                            if (respBean != null) {
                                try {
                                    // The token and its time are stored before the client is
                                    // built. If the client constructor throws, the new token stays
                                    // cached and the callback gets the error.
                                    ossToken = respBean;
                                    lastTokenTime = System.currentTimeMillis();
                                    if (uploadType == 2000) {
                                        useAliyunClient(respBean);
                                    } else {
                                        useMossClient(respBean);
                                    }
                                    if (callback != null) {
                                        callback.onTokenReady(ossToken);
                                    }
                                } catch (Exception e) {
                                    if (callback != null) {
                                        callback.onError(e);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(new NullPointerException("OssTokenBean = null"));
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            // For error code 612, only the 1000 source asks for a switch, and the
                            // token time is left alone. Any other error clears lastTokenTime so
                            // the next run fetches again.
                            if (e.getCode() == 612) {
                                if (uploadType == 1000) {
                                    QLog.debugWithTag(LOG_TAG, "Moss 异常");
                                    switchClientFlag.set(true);
                                }
                            } else {
                                lastTokenTime = 0;
                            }
                            QLog.debugWithTag(LOG_TAG, "initOssToken onError : " + e.getMessage());
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }) {
                    });
        }
    }

    /**
     * The UUID is computed once from the QLog context and then cached in the static field for
     * every later upload key.
     */
    public final String getDeviceUuid() {
        if (TextUtils.isEmpty(deviceId)) {
            DeviceUuidFactory uuidFactory = new DeviceUuidFactory(QLog.getContext());
            deviceId = uuidFactory.getUuidString();
        }
        return deviceId;
    }


    /**
     * Reports true when any network returned by getAllNetworkInfo is in the CONNECTED state. A
     * missing service, no networks or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo[] netInfoArray = manager.getAllNetworkInfo();
            if (netInfoArray.length > 0) {
                for (NetworkInfo info : netInfoArray) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
            return false;
        }

        return false;
    }


    /**
     * Takes the timestamp from the first "_" part, or from the second part when the first is
     * shorter than 3 characters. For example, "2_1500_end.log" gives 1500 and "1500_end.log" gives
     * 1500. Pending names always contain "_end", so the second part exists.
     */
    public static long parseLogTimestamp(File file) {
        String name = file.getName();
        String[] parts = name.split("_");

        String timestampToUse = (parts[0].length() < 3) ? parts[1] : parts[0];
        try {
            return Long.parseLong(timestampToUse);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Writes a gzip copy of sourceFile. An IOException is only printed, which may leave
     * compiledFile empty or partial, so callers check its length.
     */
    public static void compressFile(File sourceFile, File compiledFile) {
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(compiledFile);
             GZIPOutputStream gzipOS = new GZIPOutputStream(fos)) {

            byte[] buffer = new byte[1024];
            int bitesRead;

            while ((bitesRead = fis.read(buffer)) != -1) {
                gzipOS.write(buffer, 0, bitesRead);
            }

            gzipOS.finish();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String formatDate(long timestamp) {
        // Uses the device's default locale and time zone, so the same timestamp can land in
        // different date folders on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String getLogFileName(String filePath) {
        return extractFileName(filePath);
    }

    /**
     * Returns the base name between the last "/" and the last ".". For example,
     * "/logs/1500_end.log" gives "1500_end". It returns null when either character is missing.
     */
    public static String extractFileName(String path) {
        int beginIndex = path.lastIndexOf("/");
        int endIndex = path.lastIndexOf(".");
        if (beginIndex == -1 || endIndex == -1) {
            return null;
        }
        return path.substring(beginIndex + 1, endIndex);
    }


    /**
     * Holder class: INSTANCE is created the first time getInstance touches this class, and JVM
     * class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final OssLogPushHelper INSTANCE = new OssLogPushHelper();

        public static OssLogPushHelper getInstance() {
            return INSTANCE;
        }
    }

    public static OssLogPushHelper getInstance() {
        return InstanceHolder.getInstance();
    }
}
