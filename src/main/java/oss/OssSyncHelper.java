/*
 * Manages the user's synced files in an OSS bucket. It fetches short-lived STS credentials from
 * the app server, builds the OSS client from them, and then uploads, lists, downloads, streams,
 * checks and deletes objects, mostly under objectPrefix + userId + "/". Token fetches run on
 * ExecutorHolder.serialExecutor and a token is reused for 30 minutes; the file methods call
 * ossClient directly, so a successful initOssToken must come first. fetchCapacity chains a token
 * refresh into queryAllObjects, which collects live sync ids and versions from the local
 * SyncTaskManager tasks. queryAllObjects then pages through the user's objects with listObjects,
 * sums the sizes of matching objects, and posts the rounded-up megabytes to the main thread.
 */
package oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.pridelor.sync.http.entity.OssTokenBean;
import com.pridelor.sync.http.entity.SyncConfig;
import com.pridelor.sync.http.entity.SyncInfo;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ClientConfiguration;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import app.util2.ExecutorHolder;

import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;

import qcom.zhouyou.http.request.GetRequest;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

public class OssSyncHelper {

    public static final String LOG_TAG = "OssServiceHelper";
    /**
     * Null until initClient runs after the first successful token fetch; each refresh replaces it.
     */
    public OSS ossClient;
    public String bucketName = "qnet";
    public String objectPrefix = "note/";

    public OssTokenBean token;
    /**
     * Zero forces the first refresh to go to the network, since the current time minus 0 far
     * exceeds the 1,800,000 ms window.
     */
    public long tokenFetchTime = 0;
    public long tokenValidityMillis = 30 * 60 * 1000; // 30分钟内复用token

    /**
     * The fields from here to listFailed hold the state of one capacity query and are shared
     * between queryAllObjects and the listObjects callback. They are reset at the start of each
     * query. nextMarker carries the paging position, listFinished marks the last page, and
     * listFailed stops the loop.
     */
    public long totalBytes;
    /**
     * Capacity results and errors from queryAllObjects are posted through this handler, so they
     * arrive on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public String nextMarker = null;
    public boolean listFinished = false;
    public boolean listFailed = false;

    public interface TokenCallback {
        void onSuccess(OssTokenBean token);
        void onError(Exception e);
    }
    public interface SyncConfigCallback {
        void onConfig(SyncConfig syncConfig);
        void onDone();
        void onError(Exception e);
    }

    public interface CapacityCallback {
        public void onCapacity(long capacity);

        public void onError(Exception e);

    }

    /**
     * INSTANCE is created once by class initialization, the first time getInstance touches this
     * holder.
     */
    public static class SingletonHolder {
        public static final OssSyncHelper INSTANCE = new OssSyncHelper();

        public static OssSyncHelper getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static OssSyncHelper getInstance() {
        return OssSyncHelper.SingletonHolder.getInstance();
    }

    /**
     * Returns at once; the refresh runs as a task on the serial executor, which runs its tasks one
     * at a time.
     */
    public void initOssToken(Context context, TokenCallback callback) {
        QLog.debugWithTag(LOG_TAG, "initOssToken");
        ExecutorHolder.serialExecutor.execute(() -> refreshToken(callback, context));
    }

    /**
     * Fetches a new token when 30 minutes have passed since the last fetch. For example, with a
     * fetch at time t, a call at t+29 min reuses the token and a call at t+30 min fetches again.
     */
    private void refreshToken(TokenCallback callback, Context context) {

        if (System.currentTimeMillis() - tokenFetchTime >= tokenValidityMillis) {
            QLog.debugWithTag(LOG_TAG, "\u5237\u65b0ossToken");

            ((GetRequest) EasyHttp.get("/api/v1/getOssToken")
                    .syncRequest(true))
                    .execute(new CallBackProxy<QApiResult<OssTokenBean>, OssTokenBean>(new SimpleCallBack<OssTokenBean>() {
                        @Override
                        public void onSuccess(OssTokenBean token) {
                            QLog.debugWithTag(LOG_TAG, "initOssToken onSuccess");
                            // A null body is reported as a NullPointerException and is not stored,
                            // so tokenFetchTime stays unchanged.
                            if (token != null) {
                                try {
                                    OssSyncHelper.this.token = token;
                                    tokenFetchTime = System.currentTimeMillis();
                                    initClient(context, token);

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
                                    callback.onError(new NullPointerException("OssTokenBean = null"));
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.debugWithTag(LOG_TAG, "initOssToken onError : " + e.getMessage());

                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }) {
                    });
        } else {
            QLog.debugWithTag(LOG_TAG, "\u590d\u7528token");
            // With a callback and a cached token, the cached token is handed back without a
            // request. Otherwise tokenFetchTime is zeroed, so the next call fetches afresh.
            if (callback != null && token != null) {
                callback.onSuccess(this.token);
            } else {
                tokenFetchTime = 0;
            }
        }


    }


    /**
     * Each call replaces ossClient with a client bound to this token's three STS fields; the
     * endpoint is first passed through ServerHosts.resolve.
     */
    public final void initClient(Context context, OssTokenBean token) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                token.getAccessKeyId(),
                token.getAccessKeySecret(),
                token.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时 15 秒
        conf.setSocketTimeout(15 * 1000); // socket 超时 15 秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数 5 个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数 2 次

        ossClient = new OSSClient(context, com.pridelor.libbase.utils.ServerHosts.resolve("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
    }


    /**
     * 上传文件到OSS
     *
     * @param uploadFilePath 本地文件路径
     * @param fileName       OSS中的文件名
     * @throws ClientException
     * @throws ServiceException
     */
    public void uploadFile(String uploadFilePath, String fileName) throws ClientException, ServiceException {

        // Key example: prefix note/, user id 42 and file name a_3.zip give note/42/a_3.zip. The
        // upload blocks and throws on failure, and the content type is set to application/zip for
        // every file.
        PutObjectRequest put = new PutObjectRequest(bucketName, objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + fileName, uploadFilePath);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/zip");
        put.setMetadata(metadata);
        PutObjectResult result = ossClient.putObject(put);

        // 返回结果
        QLog.debugWithTag("PutObject", "UploadSuccess");
        QLog.debugWithTag("ETag", result.getETag());
        QLog.debugWithTag("RequestId", result.getRequestId());

    }

    /**
     * 分页列出某个同步条目下的所有附件key
     *
     * @param syncId 同步条目id
     * @return 对象key列表
     * @throws ClientException
     * @throws ServiceException
     */
    public List<String> listAttachments(String syncId) throws ClientException, ServiceException {

        // Lists under note/<user>/attachment/<syncId>/ at up to 1000 keys per request. Each page's
        // next marker is fed into the next request until a result is no longer truncated; a null
        // first marker starts at the beginning. Returned keys are full keys, prefix included.
        List<String> objectKeys = new ArrayList<>();
        String marker = null;
        boolean isTruncated = true;

        while (isTruncated) {
            ListObjectsRequest listRequest = new ListObjectsRequest(bucketName);

            // 设置前缀
            String prefix = objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + "attachment" + File.separator + syncId + File.separator;
            listRequest.setPrefix(prefix);

            // 设置起始标记
            listRequest.setMarker(marker);

            // 设置每页最大数量 (最大1000)
            listRequest.setMaxKeys(1000);

            // 执行列举操作
            ListObjectsResult result = ossClient.listObjects(listRequest);
            List<OSSObjectSummary> objectSummaries = result.getObjectSummaries();
            isTruncated = result.isTruncated();
            marker = result.getNextMarker(); // 下一页标记

            for (OSSObjectSummary summary : objectSummaries) {
                objectKeys.add(summary.getKey());
            }


        }

        return objectKeys;

    }

    /**
     * 从OSS下载文件到本地路径
     *
     * @param objectKey     OSS对象key
     * @param localFilePath 本地文件路径
     * @throws ClientException
     * @throws ServiceException
     * @throws IOException
     */
    public void downloadFile(String objectKey, String localFilePath) throws ClientException, ServiceException, IOException {
        // objectKey is appended to objectPrefix + userId + "/", so callers pass the part below the
        // user's directory.
        GetObjectRequest request = new GetObjectRequest(bucketName, objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + objectKey);
        InputStream inputStream = ossClient.getObject(request).getObjectContent();
        // 写入文件
        try (OutputStream outputStream = new FileOutputStream(localFilePath)) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // If opening or writing the local file fails, the partial file is deleted before the
            // exception is rethrown. The OSS stream is closed in finally in every case.
            new File(localFilePath).delete();
            throw e;
        } finally {
            inputStream.close();
        }
    }

    /**
     * 获取OSS对象的InputStream
     *
     * @param objectKey OSS对象key
     * @return InputStream
     * @throws ClientException
     * @throws ServiceException
     * @throws IOException
     */
    public InputStream getObjectStream(String objectKey) throws ClientException, ServiceException, IOException {
        // Uses the same key rule as downloadFile. The caller owns the returned stream and must
        // close it.
        GetObjectRequest request = new GetObjectRequest(bucketName, objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + objectKey);
        HashMap<String, String> headers = new HashMap<>();
        // 请求完成后关闭连接
        headers.put("connection", "close");
        request.setRequestHeaders(headers);
        return ossClient.getObject(request).getObjectContent();
    }

    /**
     * 批量删除OSS对象
     *
     * @param objectKeys 对象key列表
     * @return 删除结果
     * @throws ClientException
     * @throws ServiceException
     */
    public List<String> deleteObjects(List<String> objectKeys) throws ClientException, ServiceException {
        // The third argument false selects non-quiet mode, so the response lists each deleted key
        // and that list is returned. Keys are used as given, with no user prefix added.
        DeleteMultipleObjectRequest request = new DeleteMultipleObjectRequest(bucketName, objectKeys, false);
        return ossClient.deleteMultipleObject(request).getDeletedObjects();
    }

    /**
     * 检查OSS对象是否存在
     *
     * @param objectKey OSS对象key
     * @return 是否存在
     * @throws ClientException
     * @throws ServiceException
     */
    public boolean doesObjectExist(String objectKey) throws ClientException, ServiceException {
        // Unlike upload and download, the key is used as given, without objectPrefix or user id.
        // Client and service errors propagate; ossFileIsExist is the variant that turns them into
        // false.
        return ossClient.doesObjectExist(bucketName, objectKey);
    }

    /**
     * 设置bucket名称
     */
    public void setBucketName(String bucketName) {
        // Singleton state: the new bucket applies to every later request from any caller.
        this.bucketName = bucketName;
    }

    /**
     * 设置对象前缀
     */
    public void setObjectPrefix(String objectPrefix) {
        // Changes the prefix used to build keys for uploads, downloads, streams and listings from
        // then on.
        this.objectPrefix = objectPrefix;
    }

    /**
     * 获取当前bucket名称
     */
    public String getBucketName() {
        return bucketName;
    }

    /**
     * 获取当前对象前缀
     */
    public String getObjectPrefix() {
        return objectPrefix;
    }


    /**
     * The capacity query runs only after a token refresh or reuse has succeeded. A token error is
     * passed to the callback directly on the executor thread, not through mainHandler.
     */
    public void fetchCapacity(CapacityCallback callback) {
        initOssToken(SyncTaskManager.getAppContext(), new TokenCallback() {

            @Override
            public void onSuccess(OssTokenBean token) {
                queryAllObjects(callback);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Blocks the calling thread until every page has been listed or one has failed; results go to
     * the callback through mainHandler.
     */
    public final void queryAllObjects(CapacityCallback callback) {

        QLog.debugWithTag(LOG_TAG, "queryAllObject start");

        // Resetting first keeps a new query from resuming at the previous query's marker or adding
        // to its total.
        nextMarker = null;
        listFinished = false;
        listFailed = false;
        totalBytes = 0;

        ArrayList<SyncHelper> tasks = SyncTaskManager.getInstance().getTasks();
        Map<String, Integer> allItems = new HashMap<>();

        // 获取本机同步任务的同步条目
        for (SyncHelper task : tasks) {
            try {
                // Only tasks flagged by isCalculatedCapacity contribute. Null and deleted entries
                // are skipped, and a syncId found in several tasks keeps the dataVersion from the
                // last task.
                if (task.isCalculatedCapacity()) {

                    // A read failure in any task posts an error and returns before any listing
                    // starts. A kind never uploaded has no config yet and adds nothing.
                    SyncConfig config = task.readSyncFile(false);
                    List<SyncInfo> syncInfoList = config == null ? new ArrayList<>() : config.getSyncInfoList();
                    for (SyncInfo syncInfo : syncInfoList) {
                        if (syncInfo != null && !syncInfo.isDeleted()) {
                            allItems.put(syncInfo.getSyncId(), syncInfo.getDataVersion());
                        }
                    }

                }

            } catch (Throwable e) {
                QLog.debugWithTag(LOG_TAG, "readSyncFile error : " + e.getMessage());
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onError(new SyncFailedException("syncHelper readSyncFile error : " + e.getMessage()));
                    }
                });
                return;
            }
        }

        // 逐页列举，等待每页完成后再请求下一页
        while (!listFinished) {

            // Each pass issues one page request and waits on its task. The callback then sets
            // nextMarker, sets listFinished on the last page, or sets listFailed, which makes the
            // next pass break.
            if (!listFailed) {
                OSSAsyncTask listTask = listObjects(allItems);
                listTask.waitUntilFinished();
            } else {
                break;
            }

        }

        // Reports whole megabytes rounded up: totalBytes 1,572,864 is 1.5 MB and reports 2, and 0
        // bytes reports 0. If a page failed, listFinished is still false and an error is posted
        // instead, but only when a callback was given.
        if (listFinished) {
            if (callback != null) {

                mainHandler.post(() -> {
                    callback.onCapacity((long) Math.ceil(totalBytes / 1024f / 1024f));
                });
            }
        } else {
            if (callback != null) {
                mainHandler.post(() -> {
                    callback.onError(new SyncFailedException("getUseCapacity error"));
                });
            }
        }

        QLog.debugWithTag(LOG_TAG, "queryAllObject end");

    }

    /**
     * 异步列举当前用户目录下的一页对象，并累计与本地同步条目匹配的对象大小
     *
     * @param allItem 本地同步条目（syncId -> dataVersion）
     */
    public final OSSAsyncTask listObjects(Map<String, Integer> allItem) {

        // Lists the whole user directory, zips and attachments alike, 1000 keys per page; the
        // marker is set only from the second page on.
        ListObjectsRequest listRequest = new ListObjectsRequest(bucketName);
        listRequest.setMaxKeys(1000);
        listRequest.setPrefix(objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator);
        if (nextMarker != null) {
            listRequest.setMarker(nextMarker);
        }

        OSSAsyncTask listTask = ossClient.asyncListObjects(listRequest, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onFailure(ListObjectsRequest listObjectsRequest, ClientException clientException, ServiceException serviceException) {
                listFailed = true;
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    QLog.debugWithTag(LOG_TAG, "clientException : " + clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    QLog.errorWithTag(LOG_TAG, "ErrorCode : " + serviceException.getErrorCode());
                    QLog.errorWithTag(LOG_TAG, "RequestId : " + serviceException.getRequestId());
                    QLog.errorWithTag(LOG_TAG, "HostId : " + serviceException.getHostId());
                    QLog.errorWithTag(LOG_TAG, "RawMessage : " + serviceException.getRawMessage());
                }
            }

            @Override
            public void onSuccess(ListObjectsRequest listObjectsRequest,
                                ListObjectsResult listObjectsResult) {
                QLog.debugWithTag(LOG_TAG, "asyncListObjects onSuccess");


                List<OSSObjectSummary> objectSummaries = listObjectsResult.getObjectSummaries();
                for (OSSObjectSummary item : objectSummaries) {
                    String key = item.getKey();
                    // An object counts if it is the zip of a live sync item at that item's current
                    // version, or if it lies in the attachment folder of a live sync id. Zips for
                    // other versions are not counted.
                    if (matchZip(key, allItem) || matchAttachment(key, allItem)) {
                        totalBytes += item.getSize();
                    }
                }

                if (!listObjectsResult.isTruncated()) {
                    listFinished = true;
                } else {
                    nextMarker = listObjectsResult.getNextMarker();
                }
            }


        });

        return  listTask;
    }

    /**
     * Takes the path segment right after the first /attachment/: note/42/attachment/abc/img.png
     * gives abc, which is then looked up among the sync ids. A key without that marker, or without
     * a slash after the segment, gives false. Any exception, such as one from a null key, is
     * logged and gives false.
     */
    public boolean matchAttachment(String key, Map<String, Integer> allItem) {
        try {
            String attachment = "/attachment/";
            int begin = key.indexOf(attachment);
            if (begin < 0) {
                return false;
            }
            begin = begin + attachment.length();

            int end = key.indexOf('/', begin);
            if (end < 0) {
                return false;
            }

            String attachName = key.substring(begin, end);

            return allItem.containsKey(attachName);

        } catch (Throwable e) {
            QLog.debugWithTag(LOG_TAG, "matchAttachment \u5339\u914d\u5f02\u5e38 : " + key);
            return false;
        }
    }

    /**
     * Parses <syncId>_<version>.zip from the last path segment. For example, note/42/abc_3.zip
     * gives id abc and version 3, and matches only if allItem maps abc to 3. With no underscore,
     * or one at position 0, the whole name is the id and the version is 0. A non-numeric version
     * throws and yields false.
     */
    public boolean matchZip(String key, Map<String, Integer> allItem) {

        try {
            if (!key.endsWith(".zip")) {
                return false;
            }

            String fileName = key.substring(key.lastIndexOf('/') + 1);
            String syncName = fileName.substring(0, fileName.length() - 4);
            int mark = syncName.indexOf('_');

            String syncId = syncName;
            int syncVersion = 0;

            if (mark > 0) {
                syncId = syncName.substring(0, mark);
                String version = syncName.substring(mark + 1);
                syncVersion = Integer.parseInt(version);

            }

            Integer localVersion = allItem.get(syncId);

            // localVersion is unboxed, so the comparison is by value, not by reference.
            return localVersion != null && localVersion == syncVersion;
        } catch (Throwable e) {
            QLog.debugWithTag(LOG_TAG, "matchZip \u5339\u914d\u5f02\u5e38 : " + key);
        }

        return false;
    }

    /**
     * Works like doesObjectExist but logs client and service errors and returns false, so false
     * means either a missing object or a failed check. The key is used without a prefix.
     */
    public boolean ossFileIsExist(String needDownloadPath) {
        try {
            return ossClient.doesObjectExist(bucketName, needDownloadPath);
        } catch (ClientException ce) {
            QLog.debugWithTag("PushAppListOssHelper", "ossFileIsExist onFailure ClientException : " + ce.getMessage());
            ce.printStackTrace();
        } catch (ServiceException se) {
            QLog.debugWithTag("PushAppListOssHelper", "ossFileIsExist onFailure ServiceException : " + se.getMessage());
        }
        return false;
    }

}
