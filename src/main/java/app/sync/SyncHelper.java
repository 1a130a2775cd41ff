/*
 * Compares local records with a cloud sync config, a gzipped JSON object in OSS, and decides for
 * each record whether to download, upload, delete locally, delete remotely or report a clash.
 * sync() is the entry point. It notifies listeners, then on the IO executor stamps
 * mCurrentSyncTime and reads the newest config by trying versions downward. With no config it
 * uploads everything as a first sync; otherwise mergeData classifies the records. Transfers run in
 * batches on a worker pool, each task reporting through a status field (0 or 2 unfinished, 3
 * success, 4 failure) that the batch loop polls every second. Uploads update the shared SyncConfig
 * under its own monitor, and the config is then re-serialized and uploaded.
 */
package app.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.SyncConfig;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;
import com.pridelor.sync.utils.SyncInfoDeserializer;
import com.tencent.bugly.crashreport.CrashReport;

import app.util2.ExecutorHolder;
import app.util2.FileUtils;
import app.util2.GzipUtils;
import oss.OssSyncHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 同步助手
 * 对比本地数据与云端同步配置，进行上传、下载、本地删除、云上删除以及冲突处理
 */

public abstract class SyncHelper<T extends SyncInfo> {
    private static final String TAG = "SyncHelper";
    /**
     * Local table of ids waiting to be marked deleted in the cloud config, keyed by id. The
     * user_id column scopes each row to the signed-in user, so one device can hold rows for
     * several accounts.
     */
    public static final String TABLE_SYNC_DELETING = "sync_deleting";
    public static final String KEY_ID = "id";
    /**
     * Computed in a field initializer, so the abstract getSyncDataTag() runs during construction,
     * before subclass fields are set; an override must not rely on its own instance fields. It is
     * the base of every config object name (see getSyncConfigFileName).
     */
    public String syncConfigFileName = getSyncDataTag() + "_sync_config";
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread while sync work
     * runs on executors.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write so the main-thread iteration in postSyncStart/postSyncFinish never conflicts
     * with add/remove calls from other threads.
     */
    private final CopyOnWriteArrayList<SyncListener> onSyncListenerList = new CopyOnWriteArrayList<>();
    /**
     * Batch size used by syncDownload's Lists.partition; it must stay positive, because Guava
     * rejects a partition size of zero or less.
     */
    private int downLoadSizeLimit = 200; //下载数量限制
    /**
     * mergeData uploads only while this is above zero, and it defaults to 0, so merges download
     * but never upload until a caller sets a positive value. The first-sync path in sync() does
     * not check it.
     */
    private long usableCapacity;
    /**
     * Set once at the start of each sync() run on the IO thread and used as the last-sync stamp
     * for every upload in that run. syncUpload unboxes it, so calling syncUpload before any sync()
     * has set it throws a NullPointerException.
     */
    private Long mCurrentSyncTime; //当前同步时间
    /**
     * 获取可用容量
     */
    public long getUsableCapacity() {
        return usableCapacity;
    }

    /**
     * 设置可用容量
     */
    public void setUsableCapacity(long usableCapacity) {
        this.usableCapacity = usableCapacity;
    }

    /**
     * 是否计算容量
     */
    public boolean isCalculatedCapacity() {
        return true;
    }

    /**
     * 获取同步数据标识
     */
    public abstract String getSyncDataTag();

    /**
     * 获取数据库
     */
    public abstract SQLiteDatabase getWritableDatabase();

    /**
     * Called from syncUpload once per batch, and only after the updated config has been uploaded,
     * with the SyncInfo of each task whose file upload reached status 3.
     */
    public abstract void onUploadSuccess(List<SyncInfo> successUploadList);

    /**
     * Passed to syncDownload as the callback for records the cloud holds newer; called once per
     * batch that has at least one downloaded zip.
     */
    public abstract void onDownLoadSuccess(List<SyncDownLoadTaskInfo> downloadInfoList);

    /**
     * Hook run synchronously on the sync worker thread by postSyncFinish, before listeners are
     * told on the main thread.
     */
    public void onSyncComplete() {

    }

    /**
     * Receives local records that have synced before but have no live entry in the cloud config,
     * including entries marked deleted there.
     */
    public abstract void onDelete(List<SyncInfo> localDeleteList);

    /**
     * Receives clash records only after their cloud zips have been downloaded, so the subclass can
     * compare the local and cloud versions.
     */
    public abstract void onClash(List<SyncDownLoadTaskInfo> clashList);

    /**
     * 获取本地全部数据
     */
    public abstract List<T> getAllDataList();

    /**
     * Falls back to getWritableDatabase() when given null. "if not exists" makes it idempotent,
     * which is why every reader and writer calls it first rather than relying on one setup step.
     */
    private void createDeletingTable(SQLiteDatabase sqLiteDatabase) {
        if (null == sqLiteDatabase) {
            sqLiteDatabase = getWritableDatabase();
        }
        if (null != sqLiteDatabase) {
            sqLiteDatabase.execSQL("create table if not exists " + TABLE_SYNC_DELETING + "(" +
                    KEY_ID + " TEXT PRIMARY KEY , " +
                    "user_id TEXT DEFAULT ''" +
                    ")");
        }
    }

    /**
     * Returns the deleting ids of the current user only; the list is empty when there is no
     * database or no rows. Each call runs a fresh query.
     */
    private List<String> getDeletingList() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        List<String> resultList = new ArrayList<>();
        if (null != sqLiteDatabase) {
            createDeletingTable(sqLiteDatabase);
            Cursor cursor = sqLiteDatabase.query(TABLE_SYNC_DELETING, null, "user_id=?", new String[]{SyncTaskManager.getInstance().getUserId()}, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    resultList.add(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                }
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * True only when no task is still in status 0 (not started) or 2 (running), so a batch of
     * successes (3) and failures (4) counts as finished; an empty list is finished at once.
     */
    private boolean isAllTaskDownloadFinish(List<SyncDownLoadTaskInfo> syncDownLoadTaskInfoList) {
        for (SyncDownLoadTaskInfo info : syncDownLoadTaskInfoList) {
            //状态为2或0时任务尚未结束
            if (info.getDownloadStatus() == 2 || info.getDownloadStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as the download check, applied to the upload status field.
     */
    private boolean isAllTaskUploadFinish(List<SyncUploadTaskInfo> syncTaskInfoList) {
        for (SyncUploadTaskInfo info : syncTaskInfoList) {
            //状态为2或0时任务尚未结束
            if (info.getUploadStatus() == 2 || info.getUploadStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on a worker thread. The status goes to 2 before the blocking OSS upload, then to 3 only
     * after the config has been updated, so the polling loop in syncUpload never sees success
     * before the config holds the record.
     */
    private void doUploadTask(SyncUploadTaskInfo syncUploadTaskInfo, SyncConfig syncConfig, HashMap<String, SyncInfo> hashMap, long currentTime, List<SyncInfo> successUploadList) {
        try {
            syncUploadTaskInfo.setUploadStatus(2);
            SyncInfo syncInfo = syncUploadTaskInfo.getSyncInfo();
            OssSyncHelper.getInstance().uploadFile(syncUploadTaskInfo.getUploadFileZip(), syncInfo.getSyncId() + versionFileFormat(syncInfo.getDataVersion()) + ".zip");
            // Locks the same SyncConfig that updateSyncConfig locks while serializing, so
            // concurrent tasks mutate the entries and the list one at a time and never during JSON
            // writing.
            synchronized (syncConfig) {
                SyncInfo info = hashMap.get(syncInfo.getSyncId());
                if (info != null) {
                    syncInfo.setSyncLastSync(currentTime);
                    info.setSyncLastSync(currentTime);
                    // A modification time of 0 does not overwrite the one already in the config;
                    // the sync time and data version are always copied.
                    if (syncInfo.getSyncLastModification() != 0) {
                        info.setSyncLastModification(syncInfo.getSyncLastModification());
                    }
                    info.setDataVersion(syncInfo.getDataVersion());
                } else {
                    syncInfo.setSyncLastSync(currentTime);
                    // In syncUpload this list is the config's own entry list, so a new id is
                    // appended to the config itself; e.g. new record "a" at version 2 adds
                    // SyncInfo("a", currentTime, its modification time, 2).
                    successUploadList.add(new SyncInfo(syncInfo.getSyncId(), syncInfo.getSyncLastSync(), syncInfo.getSyncLastModification(), syncInfo.getDataVersion()));
                }
            }
            syncUploadTaskInfo.setUploadStatus(3);
        } catch (Exception e) {
            if (e instanceof ServiceException) {
                ServiceException oe = (ServiceException) e;
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "RequestId : " + oe.getRequestId());
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "ErrorCode : " + oe.getErrorCode());
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "HostId : " + oe.getHostId());
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "RawMessage : " + oe.getRawMessage());
            }
            e.printStackTrace();
            QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "syncUpload : " + e.getMessage());
            // Every failure is reported and marked 4, so the batch still finishes and the record
            // is simply left out of onUploadSuccess.
            postError(e);
            syncUploadTaskInfo.setUploadStatus(4);
        }
    }

    /**
     * Entry point of SyncUploadRunnable: runs one upload task of the given helper.
     */
    public static void runUpload(SyncHelper syncHelper, SyncUploadTaskInfo taskInfo, SyncConfig syncConfig, HashMap<String, SyncInfo> hashMap, long currentTime, List<SyncInfo> successUploadList) {
        // Delegates to the private upload task and blocks until it ends. The caller must pass the
        // same syncConfig whose monitor guards hashMap and successUploadList.
        syncHelper.doUploadTask(taskInfo, syncConfig, hashMap, currentTime, successUploadList);
    }

    /**
     * Only queues the work on the database executor and returns before any row is written; an
     * empty list queues nothing. The ids are acted on during a later mergeData.
     */
    public void syncDelete(final List<String> deleteList) {
        if (deleteList.isEmpty()) {
            return;
        }
        QLog.debugWithTag(TAG, "syncDelete");
        ExecutorHolder.dbExecutor.execute(() -> {
            syncDeleteTask(deleteList);
        });
    }

    /**
     * All ids are written in one transaction, so an exception rolls back every row of the call.
     * Empty ids are skipped, and "replace into" makes a repeated id overwrite its row instead of
     * failing on the primary key.
     */
    private void syncDeleteTask(List<String> deleteList) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (null != sqLiteDatabase) {
            sqLiteDatabase.beginTransaction();
            try {
                createDeletingTable(sqLiteDatabase);
                for (String deltingSyncId : deleteList) {
                    if (TextUtils.isEmpty(deltingSyncId)) {
                        continue;
                    }
                    sqLiteDatabase.execSQL("replace into " + TABLE_SYNC_DELETING + " (" + KEY_ID + ",user_id) values (?,?)", new Object[]{deltingSyncId, SyncTaskManager.getInstance().getUserId()});
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "添加到deleting表失败");
                postError(e);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Sorts every record into one action by comparing the cloud entry's last-sync time with the
     * local last-sync and modification times, then runs in order: remote delete, download, upload,
     * local delete, clash download, finish. Every step blocks this worker thread.
     */
    private void mergeData(SyncConfig syncConfig, List<T> allDataList) {
        HashMap<String, T> allDataMap = new HashMap<>();
        HashMap<String, SyncInfo> configMap = new HashMap<>();
        List<SyncDownLoadTaskInfo> localUpdateList = new ArrayList<>(); //下载备份到本地
        List<SyncDownLoadTaskInfo> clashList = new ArrayList<>(); //冲突表
        List<SyncInfo> localDeleteList = new ArrayList<>(); //本地删除表（云上已经被删除的）

        List<T> upLoadOssList = new ArrayList<>(); //上传到云表

        List<String> ossDeleteList = new ArrayList<>(); //云上需要删除的文件

        // If local data holds duplicate sync ids, the later record wins in the map.
        for (T info : allDataList) {
            allDataMap.put(info.getSyncId(), info);
        }
        for (SyncInfo info : syncConfig.getSyncInfoList()) {
            // Entries marked deleted are kept out of configMap, so a local copy that has synced
            // before falls into local deletion in the second loop.
            if (null != info && !info.isDeleted()) {
                configMap.put(info.getSyncId(), info);
                T tempInfo = allDataMap.get(info.getSyncId());
                if (null != tempInfo) {
                    // A local last-sync of 0 means the record was never synced, so only
                    // modification times decide: cloud 500 vs local 400 downloads, while an equal
                    // or newer local time uploads.
                    if (tempInfo.getSyncLastSync() == 0) {
                        //不存在时间戳
                        if (info.getSyncLastModification() > tempInfo.getSyncLastModification()) {
                            //1、本地项目旧 云端项目新 则更新App
                            localUpdateList.add(new SyncDownLoadTaskInfo(info));
                        } else {
                            //2、本地项目新 云项目旧或者时间戳相同 则上传此项目信息
                            upLoadOssList.add(tempInfo);
                        }
                    } else {
                        // Same sync stamp on both sides: upload only if edited since, e.g.
                        // lastSync 1000 and modification 1200 uploads, modification 900 does
                        // nothing.
                        if (info.getSyncLastSync() == tempInfo.getSyncLastSync()) {
                            //3、项目同步时间戳相同，如果本地项目修改时间戳较新 则上传该项目信息
                            if (tempInfo.getSyncLastModification() > tempInfo.getSyncLastSync()) {
                                upLoadOssList.add(tempInfo);
                            } else {
                                //这种情况为已经同步过，且本地不需要更新
                            }
                        } else if (info.getSyncLastSync() > tempInfo.getSyncLastSync()) {
                            if (tempInfo.getSyncLastModification() > tempInfo.getSyncLastSync()) {
                                //5、云上项目同步较新 但是本地项目在离线状态下进行修改过【冲突】，则产生冲突
                                clashList.add(new SyncDownLoadTaskInfo(info));
                            } else {
                                //6、云上项目同步较新 本地项目没有修改，则直接下载
                                localUpdateList.add(new SyncDownLoadTaskInfo(info));
                            }
                        } else {
                            //7、本地项目同步较新 如果本地项目在同步后有修改，则直接上传该信息
                            if (tempInfo.getSyncLastModification() > tempInfo.getSyncLastSync()) {
                                upLoadOssList.add(tempInfo);
                            }
                        }
                    }
                } else {
                    //8、本地不存在该项目，且未被标记为待删除，云上存在项目，直接执行下载并增加到本地
                    List<String> deletingList = getDeletingList();
                    // Ids the user deleted locally are skipped here and picked up by the
                    // remote-delete step below instead.
                    if (!deletingList.contains(String.valueOf(info.getSyncId()))) {
                        localUpdateList.add(new SyncDownLoadTaskInfo(info));
                    }
                }

            }
        }


        //筛选本地项目在云上不存在的项目，进行云上备份，或本地删除操作
        for (T info : allDataList) {
            // Looked up in configMap, which holds only non-deleted entries, so "not in config"
            // also covers entries marked deleted in the cloud.
            SyncInfo syncInfo = configMap.get(info.getSyncId());
            if (null == syncInfo) {
                if (info.getSyncLastSync() == 0) {
                    //9、如果本地项目再同步表中不存在，并且从未进行过同步时间的记录，则直接上传该项目
                    upLoadOssList.add(info);
                } else {
                    //10、如果对应同步表中不存在，并且存在最近同步时间，说明是在线删除，则直接删除本地项目
                    localDeleteList.add(info);
                }
            }
        }


        //待删除表中且云上存在的项目，放入ossDeleteList中，最后在云上删除
        String userId = SyncTaskManager.getInstance().getUserId();
        // Only deleting ids still live in the config produce a key. The key is prefix + user id +
        // separator + id + version suffix + ".zip", the same form deleteRun rebuilds to match
        // entries.
        List<String> deleteList = getDeletingList();
        for (String deletingSyncId : deleteList) {
            SyncInfo syncInfo = configMap.get(deletingSyncId);
            if (null != syncInfo) {
                ossDeleteList.add(OssSyncHelper.getInstance().getObjectPrefix() + userId + File.separator + deletingSyncId + versionFileFormat(syncInfo.getDataVersion()) + ".zip");
            }
        }

        QLog.debugWithTag(getSyncDataTag() + TAG, "ossDelete size : " + ossDeleteList.size());
        // Runs before downloads and uploads, and uploads the config itself when anything matched.
        deleteRun(ossDeleteList, syncConfig);

        if (!localUpdateList.isEmpty()) {
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "localUpdateList : " + localUpdateList.size());
            syncDownload(localUpdateList, this::onDownLoadSuccess);
        } else {
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "没有需要更新到本地的数据");
        }

        // refreshLastSync stamps this run's time onto the local objects before they are zipped,
        // then the records go up in groups of 200. Each group waits for all its uploads and its
        // config upload before the next begins.
        if (!upLoadOssList.isEmpty() && usableCapacity > 0) {
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "upLoadOssList : " + upLoadOssList.size());
            List<List<T>> upLoadLists = Lists.partition(refreshLastSync(upLoadOssList), 200);
            for (List<T> upLoadListInner : upLoadLists) {
                List<SyncUploadTaskInfo> upLoadTaskInfoList = getUpLoadTaskInfoList(upLoadListInner);
                if (null != upLoadTaskInfoList) {
                    if (!upLoadTaskInfoList.isEmpty()) {
                        QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "syncUpload : " + upLoadTaskInfoList.size());
                        syncUpload(upLoadTaskInfoList, syncConfig);
                    }
                } else {
                    // A null task list is reported and that group skipped; later groups still run.
                    postError(new NullPointerException("getUpLoadTaskInfoList result null"));
                }
            }
        } else {
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "没有需要上传到oss的数据");
        }
        if (!localDeleteList.isEmpty()) {
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "localDeleteList : " + localDeleteList.size());
            onDelete(localDeleteList);
        } else {
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "没有需要本地删除的数据");
        }
        if (!clashList.isEmpty()) {
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "clashList : " + clashList.size());
            // Clash records are downloaded like updates, but their zips go to onClash rather than
            // onDownLoadSuccess.
            syncDownload(clashList, this::onClash);
        } else {
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "没有冲突的数据");
        }
        // Reached on every merge, including one where nothing changed.
        postSyncFinish();
    }

    private void postSyncFinish() {
        // Runs synchronously before listeners are posted to the main thread, so subclass cleanup
        // is done when listeners see onSyncFinish.
        onSyncComplete();
        mHandler.post(() -> {
            for (SyncListener listener : onSyncListenerList) {
                if (null != listener) {
                    listener.onSyncFinish();
                }
            }
        });
    }

    public abstract List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> upLoadListInner);

    /**
     * Mutates the given objects in place and returns the same list; a null list is returned as is.
     */
    private List<T> refreshLastSync(List<T> upLoadOssList) {
        if (null != upLoadOssList) {
            for (T info : upLoadOssList) {
                info.setSyncLastSync(mCurrentSyncTime);
            }
        }
        return upLoadOssList;
    }

    public interface DownloadCallback {
        void onDownloaded(List<SyncDownLoadTaskInfo> successList);
    }

    /**
     * Writes to tempDir/<id><suffix>.zip and deletes any file already there first, so a leftover
     * from an earlier failed run cannot pass as this download.
     */
    private void doDownloadTask(SyncDownLoadTaskInfo syncDownLoadTaskInfo) {
        try {
            SyncInfo syncInfo = syncDownLoadTaskInfo.getSyncInfo();
            String targetZipFilePath = getSyncTempDir() + File.separator + syncInfo.getSyncId() + versionFileFormat(syncInfo.getDataVersion()) + ".zip";
            FileUtils.deleteFile(targetZipFilePath); //先删除原有的
            syncDownLoadTaskInfo.setDownloadFileZip(targetZipFilePath);
            // Status 2 is set only after the target path is stored, so a finished task always
            // carries its file path.
            syncDownLoadTaskInfo.setDownloadStatus(2);
            OssSyncHelper.getInstance().downloadFile(syncInfo.getSyncId() + versionFileFormat(syncInfo.getDataVersion()) + ".zip", syncDownLoadTaskInfo.getDownloadFileZip());
            syncDownLoadTaskInfo.setDownloadStatus(3);
        } catch (Exception e) {
            QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "syncDownload error : " + e.getMessage());
            e.printStackTrace();
            if (e instanceof ServiceException) {
                ServiceException oe = (ServiceException) e;
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "RequestId : " + oe.getRequestId());
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "ErrorCode : " + oe.getErrorCode());
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "HostId : " + oe.getHostId());
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "RawMessage : " + oe.getRawMessage());
            }
            postError(e);
            // Any failure, including a missing object, ends as status 4, so the batch wait still
            // terminates and the task is left out of the callback.
            syncDownLoadTaskInfo.setDownloadStatus(4);
        }
    }


    /**
     * Blocks the caller. Each batch of downLoadSizeLimit tasks is submitted to the worker pool and
     * polled every second until none is in status 0 or 2; then the status-3 tasks go to the
     * callback before the next batch starts. E.g. 450 tasks with limit 200 make batches of 200,
     * 200 and 50.
     */
    public void syncDownload(final List<SyncDownLoadTaskInfo> syncDownLoadTaskInfoList, DownloadCallback callback) {
        //多线程并发下载，每批下载完成后回调成功的任务
        int downloadCount = syncDownLoadTaskInfoList.size();
        // Counts only tasks handed to a non-null callback, so with a null callback the end log
        // reports 0 successes.
        int successCount = 0;
        //控制分批下载 指定一批下载数量
        List<List<SyncDownLoadTaskInfo>> lists = Lists.partition(syncDownLoadTaskInfoList, downLoadSizeLimit);
        for (List<SyncDownLoadTaskInfo> list : lists) {

            for (SyncDownLoadTaskInfo syncDownLoadTaskInfo : list) {
                ExecutorHolder.getWorkerPool().execute(() -> {
                    doDownloadTask(syncDownLoadTaskInfo);
                });
            }
            //等待下载完成
            while (!isAllTaskDownloadFinish(list)) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            List<SyncDownLoadTaskInfo> successDownloadList = new ArrayList<>();
            for (SyncDownLoadTaskInfo info : list) {
                if (info.getDownloadStatus() == 3) {
                    successDownloadList.add(info);
                }
            }

            // The callback is skipped for a batch with no successes, so subclasses never receive
            // an empty list.
            if (null != callback && !successDownloadList.isEmpty()) {
                successCount = successCount + successDownloadList.size();
                callback.onDownloaded(successDownloadList);
                successDownloadList.clear();
            }
        }


        //等待下载完成
        while (!isAllTaskDownloadFinish(syncDownLoadTaskInfoList)) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
        QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "syncDownload end downloadCount : " + downloadCount + " successCount : " + successCount);
    }

    /**
     * Blocks the caller. Builds an id map of the config entries and passes the config's own list
     * as the list for new records, so uploads both update existing entries and append new ones to
     * syncConfig.
     */
    public void syncUpload(final List<SyncUploadTaskInfo> uploadTaskInfoList, final SyncConfig syncConfig) {
        int uploadCount = uploadTaskInfoList.size();
        int successCount = 0;
        // Read once so every task in this call stamps the same last-sync time as refreshLastSync
        // did.
        final long currentTime = mCurrentSyncTime;
        final List<SyncInfo> syncInfoList = syncConfig.getSyncInfoList();
        HashMap<String, SyncInfo> syncInfoHashMap = new HashMap<>(); //同步信息
        for (SyncInfo info : syncInfoList) {
            if (null != info) {
                syncInfoHashMap.put(info.getSyncId(), info);
            }
        }
        //拆分成 200个一组上传
        List<List<SyncUploadTaskInfo>> lists = Lists.partition(uploadTaskInfoList, 200);

        // Batches of 200, e.g. 450 tasks make batches of 200, 200 and 50, and can trigger up to
        // three config uploads, one per batch with at least one success.
        for (List<SyncUploadTaskInfo> list : lists) {
            for (SyncUploadTaskInfo syncUploadTaskInfo : list) {
                ExecutorHolder.getWorkerPool().execute(() -> doUploadTask(syncUploadTaskInfo, syncConfig, syncInfoHashMap, currentTime, syncInfoList));
            }

            //等待上传完成
            while (!isAllTaskUploadFinish(list)) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            List<SyncInfo> successUploadList = new ArrayList<>();
            for (SyncUploadTaskInfo info : list) {
                if (info.getUploadStatus() == 3) {
                    successUploadList.add(info.getSyncInfo());
                }
            }
            QLog.debugWithTag(TAG, "successUploadList size : " + successUploadList.size());
            if (!successUploadList.isEmpty()) {

                // The config is uploaded before the subclass is told. If that upload fails, the
                // batch's files are already in OSS but onUploadSuccess is not called for them.
                if (updateSyncConfig(syncConfig)) {
                    onUploadSuccess(successUploadList);
                    successCount = successCount + successUploadList.size();
                } else {
                    QLog.debugWithTag(TAG, "updateSyncConfig error");
                }
            }

        }


        //等待上传完成
        while (!isAllTaskUploadFinish(uploadTaskInfoList)) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
        QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "syncUpload end syncUploadCount : " + uploadCount + " successCount : " + successCount);
    }

    /**
     * Under the config monitor, any null entry makes the whole call report and return false
     * without writing. Otherwise the config is written with plain Gson, gzipped into the temp dir
     * under the current version's file name, and uploaded under that name.
     */
    public boolean updateSyncConfig(SyncConfig syncConfig) {
        //在线更新
        String config = "";
        synchronized (syncConfig) {
            List<SyncInfo> list = syncConfig.getSyncInfoList();
            for (SyncInfo info : list) {
                if (null == info) {
                    QLog.debugWithTag(TAG, "syncInfo = null");
                    postError(new NullPointerException("syncinfo == null"));
                    return false;
                }
            }
            Gson gson = new Gson();
            config = gson.toJson(syncConfig, SyncConfig.class);
        }

        String targetConfigPath = getSyncTempDir() + File.separator + getSyncConfigFileName(getDataVersion());

        boolean createResult = false;
        try {
            // An IOException here leaves createResult false, so the method returns false without
            // reporting the error.
            createResult = FileUtils.writeStringToFile(GzipUtils.gzipCompress(config), targetConfigPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (createResult) {
            try {
                OssSyncHelper.getInstance().uploadFile(targetConfigPath, getSyncConfigFileName(getDataVersion()));
                // True only when the gzip file was written and the OSS upload returned without
                // throwing.
                return true;
            } catch (Exception e) {
                if (e instanceof ServiceException) {
                    ServiceException oe = (ServiceException) e;
                    QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "RequestId : " + oe.getRequestId());
                    QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "ErrorCode : " + oe.getErrorCode());
                    QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "HostId : " + oe.getHostId());
                    QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "RawMessage : " + oe.getRawMessage());
                }
                e.printStackTrace();
                QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "updateSyncConfig : " + e.getMessage());
                postError(e);
                return false;
            }
        }
        return false;
    }


    private void postSyncStart() {
        // Posted to the main looper, so it may run after the IO executor has already started the
        // sync.
        mHandler.post(() -> {
            for (SyncListener listener : onSyncListenerList) {
                if (null != listener) {
                    listener.onSyncStart();
                }
            }
        });
    }

    /**
     * 获取当前服务器配置信息
     */
    public SyncConfig readSyncFile(boolean refresh) throws ServiceException, ClientException, IOException {
        // Tries config versions from getDataVersion() down to 0 and returns the first that exists.
        // With refresh and an older hit, e.g. current version 2 but only the _1 file present,
        // version 1 is read and re-uploaded under the version-2 name. Returns null when no version
        // exists.
        try {
            QLog.debugWithTag(TAG, "当前dataVersion : " + getDataVersion());
            for (int i = getDataVersion(); i >= 0; i--) {
                boolean isExist = OssSyncHelper.getInstance().doesObjectExist(OssSyncHelper.getInstance().getObjectPrefix() + SyncTaskManager.getInstance().getUserId() + File.separator + getSyncConfigFileName(i));
                QLog.debugWithTag(TAG, "dataVersion : " + i + " exist :" + isExist);
                if (isExist) {
                    // A registered SyncInfoDeserializer reads entries, while writing in
                    // updateSyncConfig uses a plain Gson.
                    SyncConfig currentSyncInfo = new GsonBuilder().registerTypeAdapter(SyncInfo.class, new SyncInfoDeserializer()).create().fromJson(GzipUtils.gzipDecompress(FileUtils.readStream(OssSyncHelper.getInstance().getObjectStream(getSyncConfigFileName(i)))), SyncConfig.class);
                    if (refresh && i != getDataVersion()) { //为最新版本创建一个配置文件
                        updateSyncConfig(currentSyncInfo);
                    }
                    return currentSyncInfo;
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "readSyncFile : " + e.getMessage());
            // Every error is reported, even a "NoSuchKey" error, which is then treated as no
            // config (null) rather than rethrown.
            postError(e);
            if (e instanceof ServiceException) {
                ServiceException oe = (ServiceException) e;
                if ("NoSuchKey".equals(oe.getErrorCode())) {
                    return null;
                }
                QLog.errorWithTag("RequestId", oe.getRequestId());
                QLog.errorWithTag("ErrorCode", oe.getErrorCode());
                QLog.errorWithTag("HostId", oe.getHostId());
                QLog.errorWithTag("RawMessage", oe.getRawMessage());
            }
            throw e;
        }
    }

    /**
     * 同步数据版本
     */
    public int getDataVersion() {
        // Default of 0 means config and data object names carry no version suffix; subclasses
        // raise it to move to a new config name.
        return 0;
    }

    /**
     * 版本文件名后缀格式化
     *
     * @param version
     * @return
     */
    private String versionFileFormat(int version) {
        // 0 gives "", any other value "_" + value, e.g. 3 gives "_3"; data zips and config names
        // share this suffix.
        if (version == 0) {
            return "";
        }
        return "_" + version;
    }

    public String getSyncConfigFileName(int version) {
        // E.g. tag "note" and version 2 give "note_sync_config_2.json"; version 0 gives
        // "note_sync_config.json".
        return syncConfigFileName + versionFileFormat(version) + ".json";
    }

    //同步文件临时目录
    public String getSyncTempDir() {
        // Created on demand under the app files dir; the return value of mkdirs is not checked, so
        // callers still see the path if creation fails.
        File createSyncTempDir = new File(SyncTaskManager.getAppContext().getFilesDir() + File.separator + "note" + File.separator + "sync");
        if (!createSyncTempDir.exists()) {
            createSyncTempDir.mkdirs();
        }
        return createSyncTempDir.getAbsolutePath();
    }


    /**
     * Returns at once; the work runs on the IO executor. onSyncStart is posted before that work is
     * queued.
     */
    public void sync() {
        //拉取配置-》合并-》上传/下载-》完成
        postSyncStart();

        ExecutorHolder.ioExecutor.execute(() -> {
                    // Taken before any network call, so every record uploaded in this run gets the
                    // same last-sync stamp.
                    mCurrentSyncTime = System.currentTimeMillis();
                    QLog.debugWithTag(TAG, "mCurrentSyncTime : " + mCurrentSyncTime);
                    String userId = SyncTaskManager.getInstance().getUserId();
                    // This ends the sync early, but listeners still get onSyncFinish. The same
                    // applies when readSyncFile throws.
                    if (TextUtils.isEmpty(userId)) {
                        postError(new Exception("当前未登录"));
                        postSyncFinish();
                        return;
                    }

                    SyncConfig syncConfig = null;
                    try {
                        syncConfig = readSyncFile(true);
                    } catch (Throwable ex) {
                        postError(ex);
                        postSyncFinish();
                        return;
                    }
                    // Runs on the IO thread, so subclass data loading must tolerate a background
                    // thread.
                    List<T> allDataList = getAllDataList();
                    // A null config means no version exists in the cloud (or NoSuchKey), so this
                    // is a first sync and every local record is uploaded.
                    if (syncConfig == null) {
                        if (null == allDataList || allDataList.isEmpty()) {
                            QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "没有数据需要上传");
                            postSyncFinish();
                            return;
                        }
                        QLog.debugWithTag(getSyncDataTag() + "_" + TAG, "第一次上传 : " + allDataList.size());
                        final SyncConfig syncConfigInner = new SyncConfig();
                        syncConfigInner.setSyncInfoList(syncConfigInner.getSyncInfoList());
                        // The first-sync path stamps and uploads in groups of 200 regardless of
                        // usableCapacity, unlike mergeData.
                        final List<List<T>> lists = Lists.partition(refreshLastSync(allDataList), 200);
                        for (List<T> list : lists) {
                            List<SyncUploadTaskInfo> uploadTaskInfoList = getUpLoadTaskInfoList(list);
                            if (uploadTaskInfoList != null) {
                                QLog.debugWithTag(TAG, "zip完成 : " + uploadTaskInfoList.size());
                                if (!uploadTaskInfoList.isEmpty()) {
                                    // syncUpload appends each uploaded record to syncConfigInner
                                    // and uploads that config after every batch, creating the
                                    // cloud config.
                                    syncUpload(uploadTaskInfoList, syncConfigInner);
                                    QLog.debugWithTag(TAG, "上传完成");
                                }
                            } else {
                                postError(new NullPointerException("upLoadTaskInfoList = null"));
                            }
                        }
                        postSyncFinish();
                    } else {
                        // mergeData calls postSyncFinish itself.
                        mergeData(syncConfig, allDataList);
                    }
                }

        );
    }

    /**
     * 运行删除操作
     *
     * @param ossDeleteList
     */
    public void deleteRun(List<String> ossDeleteList, SyncConfig syncConfig) {
        // Objects are not removed from OSS here; the matching config entries are marked deleted
        // with a fresh modification time, and the config is uploaded so other devices drop them.
        if (ossDeleteList.isEmpty()) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String userId = SyncTaskManager.getInstance().getUserId();
        if (null != sqLiteDatabase) {
            // Keys go in chunks of up to 1000. Each chunk scans the whole config list, uploads the
            // config, and clears its rows only if that upload succeeds; otherwise the rows stay
            // and are retried in a later sync.
            for (List<String> deletedKeys : Lists.partition(ossDeleteList, 1000)) {
                if (null == syncConfig) {
                    continue;
                }
                try {
                    List<SyncInfo> list = syncConfig.getSyncInfoList();
                    for (SyncInfo info : list) {
                        if (null != info) {
                            // The key is rebuilt with the same prefix, user id, suffix and ".zip"
                            // as in mergeData, so only entries that produced a key in this chunk
                            // are marked.
                            if (deletedKeys.indexOf(OssSyncHelper.getInstance().getObjectPrefix() + userId + File.separator + info.getSyncId() + versionFileFormat(info.getDataVersion()) + ".zip") != -1) {
                                info.setSyncLastModification(timestamp);
                                info.setDeleted(true);
                            }
                        }
                    }
                    if (updateSyncConfig(syncConfig)) {
                        //  更新成功 则在删除表中将相应的数据删除
                        StringBuilder deleteBuilder = new StringBuilder();
                        deleteBuilder.append("delete from " + TABLE_SYNC_DELETING + " where id in ");
                        deleteBuilder.append("(");
                        for (String delete : deletedKeys) {
                            // The row id is taken from each key through FileUtils.getBaseName, and
                            // single quotes are doubled so the value stays a valid SQL string
                            // literal.
                            deleteBuilder.append("'").append(FileUtils.getBaseName(delete).replace("'", "''")).append("'").append(",");
                        }
                        String deleteDB = deleteBuilder.toString();
                        // Drops the trailing comma; a partition chunk is never empty, so the IN
                        // list always holds at least one value.
                        deleteDB = deleteDB.substring(0, deleteDB.length() - 1) + ")";
                        sqLiteDatabase.execSQL(deleteDB);

                    }
                } catch (Exception e) {
                    // A failure affects only this chunk; later chunks are still tried.
                    e.printStackTrace();
                    QLog.errorWithTag(getSyncDataTag() + "_" + TAG, "error : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Null is ignored; the same listener added twice is called twice.
     */
    public void addOnSyncListener(SyncListener onSynctListener) {
        if (null != onSynctListener) {
            onSyncListenerList.add(onSynctListener);
        }
    }

    public void removeSyncListener(SyncListener onSynctListener) {
        if (null != onSynctListener) {
            // Removes one occurrence; null is ignored.
            onSyncListenerList.remove(onSynctListener);
        }
    }


    /**
     * 错误信息 统一上报
     */
    public void postError(Throwable throwable) {
        // Sends the throwable to Bugly as a caught exception; it does not stop the sync, so
        // callers decide separately whether to go on.
        CrashReport.postCatchedException(throwable);
    }

    /**
     * Both callbacks are posted to the main looper by postSyncStart and postSyncFinish.
     */
    public interface SyncListener {
        void onSyncStart();//同步开始

        void onSyncFinish();//同步结束
    }

    public int getDownLoadSizeLimit() {
        return downLoadSizeLimit;
    }

    /**
     * Takes effect on the next syncDownload; the value must be positive, because Lists.partition
     * rejects zero or less.
     */
    public void setDownLoadSizeLimit(int downLoadSizeLimit) {
        this.downLoadSizeLimit = downLoadSizeLimit;
    }
}
