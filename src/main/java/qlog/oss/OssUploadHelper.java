/*
 * Uploads finished log files from the local log directory to an OSS bucket on a background thread,
 * using short-lived STS credentials that it refreshes when needed. The shared instance holds the
 * OSS client, the cached token and the time it was fetched. fetchLogConfig turns the upload loop
 * on or off through QNetLog's initialized flag and sets the polling interval; start launches the
 * loop. Each round waits pushInterval, checks connectivity, gets a token through refreshOssToken,
 * then uploads every file whose base name ends in "_end". A file that fails to upload is renamed
 * with a numeric retry prefix, so later rounds pick it up again.
 */
package qlog.oss;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogPushOssTokenBean;
import qcom.common.QApiResult;
import qcom.common.util.DeviceUuidFactory;
import qcom.zhouyou.http.exception.ApiException;

import app.log.FileLogger;
import app.log.QNetLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import config.ConfigHolder;

public class OssUploadHelper {
    public static final String TAG = "QlogOssServiceHelper";
    public String bucket = "qnet";
    /**
     * Object key prefix, empty until fetchLogConfig sets "ClientLogs/<package>/". It must end with
     * a separator, because the device UUID is appended directly after it.
     */
    public String remotePath = "";
    /**
     * Null until the first token arrives. uploadFile dereferences it, so uploads only run from
     * inside a successful refreshOssToken callback.
     */
    public OSS ossClient;
    /**
     * Zero marks "no usable token": the current time minus 0 always exceeds the refresh interval,
     * so the next refreshOssToken call fetches a new token.
     */
    public long lastTokenTime = 0L;
    /**
     * 30 minutes, that is 30 * 60 * 1000 = 1,800,000 ms.
     */
    public long tokenRefreshInterval = 30 * 60 * 1000L;
    public LogPushOssTokenBean tokenBean;
    /**
     * Static, so one lazily computed UUID is shared by every instance.
     */
    public static String deviceUuid;
    /**
     * Milliseconds slept before each upload round. The default of 3 s is replaced by the server
     * config value.
     */
    public long pushInterval = 3000L;
    /**
     * Returns the server's Date response header as epoch milliseconds, or 0 when the connection
     * fails or no Date header is sent (URLConnection.getDate reports a missing header as 0). It is
     * used only to log clock skew.
     */
    public static long fetchServerDate(String urlStr) {
        URLConnection urlConnection = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = url.openConnection();
            urlConnection.connect();
            return urlConnection.getDate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        }
        return 0L;
    }
    /**
     * Uses the device's default locale and time zone. A new SimpleDateFormat is built per call
     * because that class is not thread-safe.
     */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
    /**
     * Takes the last path segment without its extension, e.g. "/logs/123_end.log" gives "123_end".
     * If the last dot lies before the last slash, as in "/a.b/name", the whole segment "name" is
     * returned. It returns null when the path has no slash or no dot.
     */
    public static String extractBaseName(String path) {
        int slashIndex = path.lastIndexOf("/");
        int dotIndex = path.lastIndexOf(".");
        if (slashIndex != -1 && dotIndex != -1) {
            if (dotIndex < slashIndex) {
                dotIndex = path.length();
            }
            return path.substring(slashIndex + 1, dotIndex);
        }
        return null;
    }
    private void uploadPendingFiles(Context context){
        // The flag is re-read every round, so when fetchLogConfig clears it the thread exits after
        // its current round. If the flag is already false when start runs, the thread ends at
        // once.
        while (QNetLog.isInitialized()) {
            try {
                // Interruption is swallowed and the loop goes on.
                Thread.sleep(pushInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(!isNetworkConnected(QNetLog.getContext())){
                QNetLog.error(TAG,"网络异常不上传log");
                continue;
            }
            QNetLog.debug(TAG,"查询文件准备上传");
            // With a cached, unexpired token this callback runs synchronously on the loop thread.
            // Otherwise it runs from the HTTP library's response callback, after this call has
            // already returned.
            refreshOssToken(context,new UploadCallback() {
                @Override
                public void onSuccess(LogPushOssTokenBean token) {
                    if (TextUtils.isEmpty(QNetLog.getLogDir())){
                        return;
                    }
                    File logDirFile = new File(QNetLog.getLogDir());
                    if (logDirFile.exists()) {
                        for (File file : logDirFile.listFiles()) {
                            // Only names ending in "_end" count as finished. For "123_end.log" the
                            // object name becomes "123"; for a retried "2-123_end.log" it becomes
                            // "2-123".
                            if (getBaseName(file.getAbsolutePath()).endsWith("_end")) {
                                try {
                                    uploadFile(file.getAbsolutePath(),getBaseName(file.getAbsolutePath()).replace("_end", ""));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    if (e instanceof ServiceException) {
                                        ServiceException se = (ServiceException) e;
                                        QNetLog.debug(TAG, "上传失败  code : " + se.getErrorCode());
                                        if (token!=null){
                                            QNetLog.debug(TAG, "OssTokenBean : "+token.getAccessKeyId());
                                        }
                                        // Resetting the token time forces a fresh token on the
                                        // next round.
                                        if ("InvalidAccessKeyId".equals(se.getErrorCode())) {
                                            getSharedInstance().setLastTokenTime(0L);
                                        }

                                        // Logs server time next to local time so that a clock-skew
                                        // rejection can be diagnosed.
                                        if ("RequestTimeTooSkewed".equals(se.getErrorCode())) {
                                            QNetLog.debug(TAG, "网络时间 : " + queryServerTime("http://www.baidu.com"));
                                            QNetLog.debug(TAG, "本地时间 : " + System.currentTimeMillis());
                                        }
                                    }
                                    QNetLog.debug(TAG, "上传失败  msg : " + e.getMessage());
                                    QNetLog.debug(TAG, "上传失败 : " + file.getAbsolutePath());
                                    QNetLog.error(TAG, "网络异常不上传log");

                                    if (!TextUtils.isEmpty(QNetLog.getLogDir())){
                                        // The retry count is logged only. It does not stop further
                                        // attempts.
                                        int retryCount = getRetryCount(OssUploadHelper.this, getBaseName(file.getAbsolutePath()));
                                        if (retryCount >= 3) {
                                            QNetLog.error(TAG, "文件上传重试三次都失败了");
                                        }
                                        // For example, "123_end" becomes "1-123_end", and
                                        // "1-123_end" becomes "2-123_end". The name still ends in
                                        // "_end", so the file is picked up again on the next
                                        // round.
                                        String retryTag = incrementRetry(OssUploadHelper.this, getBaseName(file.getAbsolutePath()));
                                        if (!TextUtils.isEmpty(retryTag)) {
                                            // The renamed file always gets a ".log" extension,
                                            // whatever extension it had before.
                                            File retryFile = new File(QNetLog.getLogDir() + File.separator + retryTag + ".log");
                                            QNetLog.debug(TAG, "文件上传失败修改名字 :" + file.renameTo(retryFile));
                                            QNetLog.debug(TAG, "文件上传失败修改名字为 : " + retryFile.getAbsolutePath());
                                        }else {
                                            QNetLog.error(TAG,"以重试次数更新文件名失败");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                @Override
                public void onError(Exception e) {
                    QNetLog.error(TAG,e.getMessage());
                }
            });
        }
    }
    /**
     * Each call starts a separate loop thread.
     */
    public void start(Context context) {
        new Thread(()->uploadPendingFiles(context)).start();
    }
    public void uploadFile(String logPath,String logName) throws ClientException, ServiceException {
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "updateFile 开始上传 : " + logPath);

        try {
            // The date folder comes from the name's timestamp with any retry prefix removed, e.g.
            // "2-123" is parsed as 123 and formatted as yyyy-MM-dd. A non-numeric name makes
            // parsing throw; the exception is ignored and the object is stored without a date
            // folder.
            String timeDir = formatDate(Long.parseLong(stripRetryTag(logName)));
            if (!TextUtils.isEmpty(timeDir)) {
                logName = timeDir + File.separator + logName;
            }
        } catch (Throwable e) {
        }

        // Resulting key: remotePath + uuid + "/" + optional "yyyy-MM-dd/" + logName.
        // File.separator is "/" on Android.
        PutObjectRequest request = new PutObjectRequest(bucket, remotePath + getDeviceUuid() + File.separator + logName, logPath);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/zip");
        request.setMetadata(metadata);
        // A synchronous put. ClientException and ServiceException propagate to uploadPendingFiles,
        // which renames the file for retry. The local file is deleted only after this call returns
        // normally.
        PutObjectResult result = ossClient.putObject(request);
        // 打印结果
        Log.d("PutObject", "UploadSuccess");
        Log.d("ETag", result.getETag());
        Log.d("RequestId", result.getRequestId());
        Log.d(TAG, "updateFile 上传完成 ");

        File deleteFile = new File(logPath);
        // A failed delete is only logged. The file keeps its "_end" name and is uploaded again on
        // the next round.
        boolean isDel = deleteFile.delete();
        if (isDel) {
            Log.d(TAG, "updateFile 删除文件完成 ");
        } else {
            Log.d(TAG, "updateFile 删除文件失败 ");
        }
        long endTime = System.currentTimeMillis();
        long loadTime = endTime - startTime;
        QNetLog.debug(TAG,"上传Log文件耗时 : "+loadTime+"毫秒");
        // Uploads taking more than 1000 ms are reported at error level.
        if (loadTime > 1000) {
            QNetLog.error(TAG,"上传文件到OSS超过一秒");
        }
    }
    public static String getBaseName(String path) {
        return extractBaseName(path);
    }
    public static long queryServerTime(String timeUrl) {
        return fetchServerDate(timeUrl);
    }
    public static int getRetryCount(OssUploadHelper helper, String baseName) {
        return helper.parseRetryCount(baseName);
    }

    // File names carry a retry prefix like "2-<name>"; the count is capped at 9.
    public final String incrementRetryTag(String current) {
        // Examples: "123_end" gives "1-123_end", "2-123_end" gives "3-123_end", and "9-123_end"
        // stays unchanged because of the cap. A non-integer prefix such as "a-b" makes parseInt
        // throw, and the empty result signals the caller that the rename failed.
        try {
            if (current.contains("-")) {
                String[] parts = current.split("-");
                int count = Integer.parseInt(parts[0]);
                int newCount = count + 1;
                if (newCount > 9) {
                    newCount = 9;
                }
                return current.replace(parts[0] + "-", newCount + "-");
            }
            return "1-" + current;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Returns the text between the first and second "-": "3-123" gives "123", and a name without
     * "-" is returned unchanged. For "3-", split yields only ["3"], so indexing parts[1] throws;
     * the exception is caught and "3-" is returned.
     */
    public final String stripRetryTag(String baseName) {
        try {
            if (baseName.contains("-")) {
                String[] parts = baseName.split("-");
                return parts[1];
            }
        } catch (Throwable e) {
        }
        return baseName;
    }

    /**
     * "2-123_end" gives 2. A name without "-", or with a non-numeric prefix, gives 0.
     */
    public final int parseRetryCount(String baseName) {
        try {
            if (baseName.contains("-")) {
                String[] parts = baseName.split("-");
                return Integer.parseInt(parts[0]);
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    public static String incrementRetry(OssUploadHelper helper, String baseName) {
        return helper.incrementRetryTag(baseName);
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service is
     * unavailable or any exception occurs.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context
                            .CONNECTIVITY_SERVICE));
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos.length > 0) {
                    for (int i = 0; i < networkInfos.length; i++) {
                        if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Built on first use from QNetLog's context, so QNetLog must already hold a context before the
     * first upload.
     */
    public String getDeviceUuid() {
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = new DeviceUuidFactory(QNetLog.getContext()).getUuidString();
        }
        return deviceUuid;
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, and JVM class
     * initialization ensures that happens only once.
     */
    public static class SingletonHolder {
        public static final OssUploadHelper instance = new OssUploadHelper();

        public static OssUploadHelper getInstance() {
            return instance;
        }
    }

    public static OssUploadHelper getSharedInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Does nothing without a base URL. The request is asynchronous, so the remote path is set
     * right away while the loop flag and interval change only when the response arrives.
     */
    public final void fetchLogConfig() {
        if(TextUtils.isEmpty(ConfigHolder.getInstance().getBaseUrl())){
            return;
        }
        setRemotePath("ClientLogs/" + QNetLog.getContext().getPackageName() + File.separator);
        EasyHttp.get("/client/logs/getConfig").baseUrl(ConfigHolder.getInstance().getBaseUrl())
                .execute(new CallBackProxy<QApiResult<LogConfig>, LogConfig>(new SimpleCallBack<LogConfig>() {
                    @Override
                    public void onError(ApiException e) {
                        QNetLog.debug(TAG, "getLogConfig onError : " + e.getMessage());
                        // A failed config request turns the upload loop off.
                        QNetLog.setInitialized(false);
                    }

                    @Override
                    public void onSuccess(LogConfig logConfig) {
                        QNetLog.debug(TAG, "getLogConfig onSuccess");
                        if (logConfig != null) {
                            QNetLog.debug(TAG, "getLogConfig : " + logConfig.toString());
                            boolean switchFlag = logConfig.isLogSwitch();
                            QNetLog.setInitialized(switchFlag);
                            if (switchFlag&&logConfig.getLogPushConfig()>0) {
                                // The config value is in seconds; e.g. 60 gives a push interval
                                // and maximum file age of 60000 ms. A value of zero or below keeps
                                // the current interval.
                                setPushInterval(logConfig.getLogPushConfig()*1000);
                                FileLogger.setMaxFileAge(logConfig.getLogPushConfig()*1000);
                            }
                        } else {
                            QNetLog.setInitialized(false);
                        }
                    }
                }){});
    }
    public interface UploadCallback {
        void onSuccess(LogPushOssTokenBean token);
        void onError(Exception e);
    }
    /**
     * Builds a new client from the token's key id, secret and security token, replacing any
     * earlier client. Timeouts are 15 s, with at most 5 concurrent requests and 2 retries per
     * failed request.
     */
    public final void initOssClient(Context ctx, LogPushOssTokenBean tokenBean) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                tokenBean.getAccessKeyId(),
                tokenBean.getAccessKeySecret(),
                tokenBean.getSecurityToken()
        );
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        ossClient = new OSSClient(ctx, com.pridelor.libbase.utils.ServerHosts.resolve("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
    }
    public final void refreshOssToken(Context ctx,UploadCallback callback) {
        // A fetch happens when 30 minutes have passed since the last token or lastTokenTime is 0;
        // otherwise the cached token is reused.
        if (System.currentTimeMillis() - lastTokenTime >= tokenRefreshInterval) {
            QNetLog.debug(TAG,"刷新ossToken");
            ((GetRequest) EasyHttp.get("/getOssToken").baseUrl(ConfigHolder.getInstance().getBaseUrl())
                    .setFlag(true))
                    .execute(new CallBackProxy<QApiResult<LogPushOssTokenBean>, LogPushOssTokenBean>(new SimpleCallBack<LogPushOssTokenBean>() {
                        @Override
                        public void onError(ApiException e) {
                            QNetLog.debug(TAG, "initOssToken onError : " + e.getMessage());
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                        @Override
                        public void onSuccess(LogPushOssTokenBean token) {
                            QNetLog.debug(TAG, "initOssToken onSuccess");
                            if (token != null) {
                                try {
                                    // Stores the token and the fetch time, then builds the client,
                                    // and notifies the callback last, so the upload code sees a
                                    // ready client.
                                    setTokenBean(OssUploadHelper.this, token);
                                    assignTokenTime(OssUploadHelper.this, System.currentTimeMillis());
                                    initClient(OssUploadHelper.this, ctx, token);
                                    if (callback != null) {
                                        callback.onSuccess(token);
                                    }
                                } catch (Exception e) {
                                    if (callback != null) {
                                        callback.onError(e);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    // A successful response without a body is reported as an
                                    // error, and the cached token time stays as it was.
                                    callback.onError(new NullPointerException("OssTokenBean = null"));
                                }
                            }
                        }
                    }){});
        } else {
            // The cached token is handed to the callback synchronously.
            if (callback != null&&tokenBean!=null) {
                callback.onSuccess(tokenBean);
            }else {
                // With no cached token or no callback, the time is reset so that the next call
                // fetches a token.
                setLastTokenTime(0L);
            }
        }
    }

    /**
     * Static accessors that the anonymous callbacks above use to update this instance's state.
     */
    public static LogPushOssTokenBean setTokenBean(OssUploadHelper helper, LogPushOssTokenBean token) {
        helper.tokenBean = token;
        return token;
    }

    public static long assignTokenTime(OssUploadHelper helper, long time) {
        helper.lastTokenTime = time;
        return time;
    }

    public static void initClient(OssUploadHelper helper, Context ctx, LogPushOssTokenBean token) {
        helper.initOssClient(ctx, token);
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setLastTokenTime(long lastTokenTime) {
        this.lastTokenTime = lastTokenTime;
    }

    public String getBucket() {
        return bucket;
    }

    public long getPushInterval() {
        return pushInterval;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public long getLastTokenTime() {
        return lastTokenTime;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setPushInterval(long pushInterval) {
        this.pushInterval = pushInterval;
    }
}
