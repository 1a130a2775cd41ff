package app.sync2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.todo.TodoRepository;

import app.util3.CrashReporter;
import app.util3.TodoTutorial;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.exception.TodoSyncException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import app.sync.SyncHelper;

import app.sync.SyncTaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.files.FileUtils;

import app.repository.LocalDataSource;

import app.sync3.SyncDatabase;

import app.util2.ZipUtils;
import app.log2.AppContextHolder;

/**
 * 待办提醒数据同步处理类
 */
public class RemindTodoSyncHelper extends SyncHelper<RemindTodo> {
    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = "RemindTodoSyncHelper";
    // 初始化Gson
    public final Gson gson = new Gson();

    // SingletonHolder内部类
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which the JVM does once under its
         * class-initialisation lock, so the instance is built lazily and only once even with
         * concurrent callers.
         */
        public static final RemindTodoSyncHelper INSTANCE = new RemindTodoSyncHelper();

        public static RemindTodoSyncHelper getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    // 获取单例对象
    public static RemindTodoSyncHelper getInstance() {
        // Delegates to the holder, so construction waits until the first call.
        return SingletonHolder.getInstance();
    }

    @Override
    public String getSyncDataTag() {
        // Fixed tag handed to the base sync class for this data type.
        return "RemindTodo";
    }

    @Override
    public int getDataVersion() {
        // Constant version reported by the helper; each RemindTodo also carries its own
        // dataVersion, which zipList copies into its SyncInfo.
        return 1;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Uses the process-wide application context, so callers need not supply one.
        Context context = AppContextHolder.getAppContext();
        return SyncDatabase.getDatabase(context);
    }

    @Override
    public boolean isCalculatedCapacity() {
        return false;
    }

    /**
     * 清空本地临时文件夹
     */
    public void cleanTempDir() {
        try {
            File tmpDir = FileUtils.getSyncTempDir();
            QLog.debugWithTag(TAG, "cleanBackupTempFile | tmpDir=" + tmpDir.getAbsolutePath());
            app.files.FileUtils.deleteRecursively(tmpDir);
            QLog.debugWithTag(TAG, "cleanBackupTempFile | done");
        } catch (Exception e) {
            QLog.logThrowableTagged(TAG, "cleanBackupTempFile | FAILED error=" + e.getMessage(), e);
        }
    }

    @Override
    public List<RemindTodo> getAllDataList() {
        String userId = UserInfoManager.getInstance().getOpenId();
        QLog.debugWithTag(TAG, "getAllDataList start | openId=" + userId);
        List<RemindTodo> todos = TodoRepository.getInstance().getTodosByUserId(userId);
        if (todos != null && !todos.isEmpty()) {
            List<RemindTodo> allTodoList = new ArrayList<>(todos.size());
            for (RemindTodo todo : todos) {
                if (todo == null) continue;
                if (TodoTutorial.isTutorialId(todo.getId())) continue;
                allTodoList.add(todo);
            }
            todos = allTodoList;
        }
        QLog.debugWithTag(TAG, "getAllDataList end | size=" + (todos == null ? 0 : todos.size()));
        return todos;
    }

    @Override
    public List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> uploadInfoList) {
        QLog.debugWithTag(TAG, "getUpLoadTaskInfoList start | syncInfos.size=" + (uploadInfoList == null ? "null" : uploadInfoList.size()));
        cleanTempDir();
        try {
            ArrayList idList = new ArrayList<>();
            for (SyncInfo syncInfo : uploadInfoList) {
                idList.add(Long.parseLong(syncInfo.getSyncId()));
            }
            QLog.debugWithTag(TAG, "getUpLoadTaskInfoList | parsed idList.size=" + idList.size());
            List<RemindTodo> todoList = new ArrayList<>();
            // Splits ids into chunks of at most 900 per findByIds call, e.g. 2000 ids give three
            // queries of 900, 900 and 200.
            List<List> partition = Lists.partition(idList, 900);
            QLog.debugWithTag(TAG, "getUpLoadTaskInfoList | DB query partitions=" + partition.size());
            for (int i = 0; i < partition.size(); i++) {
                List list = partition.get(i);
                QLog.debugWithTag(TAG, "getUpLoadTaskInfoList | querying partition[" + i + "] size=" + list.size());
                List<RemindTodo> todos = LocalDataSource.getInstance().getTodoDao().findByIds(list);
                QLog.debugWithTag(TAG, "getUpLoadTaskInfoList | partition[" + i + "] fetched=" + (todos == null ? 0 : todos.size()));
                if (todos != null) {
                    todoList.addAll(todos);
                }
            }
            QLog.debugWithTag(TAG, "getUpLoadTaskInfoList | total todos to zip=" + todoList.size());
            List<SyncUploadTaskInfo> zipList = zipList(todoList);
            QLog.debugWithTag(TAG, "getUpLoadTaskInfoList success | uploadTasks.size=" + (zipList != null ? zipList.size() : "null"));
            return zipList;
        } catch (Exception e2) {
            QLog.errorWithThrowable(TAG, "getUpLoadTaskInfoList failed | error=" + e2.getMessage(), e2);
            // Removes the json files and zips the failed attempt left behind.
            cleanTempDir();
            e2.printStackTrace();
            CrashReporter.reportCrash(new TodoSyncException("getUpLoadTaskInfoList : " + e2.getMessage()));
            return null;
        }
    }

    /**
     * 解压下载列表并转换为待办对象列表
     */
    public final List<RemindTodo> unzipList(List<SyncDownLoadTaskInfo> downloadTaskInfoList) {
        QLog.debugWithTag(TAG, "unzipList start | list.size=" + (downloadTaskInfoList == null ? "null" : downloadTaskInfoList.size()));
        List<RemindTodo> list = new ArrayList<>();
        for (int i = 0; i < downloadTaskInfoList.size(); i++) {
            SyncDownLoadTaskInfo syncDownLoadTaskInfo = downloadTaskInfoList.get(i);
            String downloadFileZip = syncDownLoadTaskInfo.getDownloadFileZip();
            QLog.debugWithTag(TAG, "unzipList | [" + i + "] zipPath=" + downloadFileZip);
            try {
                File file = new File(downloadFileZip);
                if (!file.exists()) {
                    QLog.errorWithTag(TAG, "unzipList | [" + i + "] zip file NOT FOUND: " + downloadFileZip);
                } else {
                    QLog.debugWithTag(TAG, "unzipList | [" + i + "] zip file size=" + file.length() + "bytes");
                    // Extracts into a folder named after the zip plus "_temp", e.g. a.zip unpacks
                    // into a.zip_temp under the sync temp dir, so each zip name gets its own
                    // folder.
                    File unzipDir = new File(new File(getSyncTempDir()), file.getName() + "_temp");
                    if (!unzipDir.exists()) {
                        boolean mkdirs = unzipDir.mkdirs();
                        QLog.debugWithTag(TAG, "unzipList | [" + i + "] mkdirs=" + mkdirs + " unzipDir=" + unzipDir.getAbsolutePath());
                    }
                    // The password is the current user id from SyncTaskManager, the same value
                    // zipList uses when packing, so extraction depends on that same user id being
                    // active.
                    String password = SyncTaskManager.getInstance().getUserId();
                    ZipUtils.extractAllWithPassword(file.getAbsolutePath(), unzipDir.getAbsolutePath(), password);
                    File todoFile = new File(unzipDir, "todo.json");
                    if (!todoFile.exists()) {
                        QLog.errorWithTag(TAG, "unzipList | [" + i + "] todo.json NOT FOUND after unzip unzipDir=" + unzipDir.getAbsolutePath());
                    } else {
                        QLog.debugWithTag(TAG, "unzipList | [" + i + "] todo.json size=" + todoFile.length() + "bytes");
                        String readFileText = app.files.FileUtils.readFileText(todoFile, false);
                        if (readFileText == null || readFileText.isEmpty()) {
                            QLog.errorWithTag(TAG, "unzipList | [" + i + "] json content is null or empty");
                        } else {
                            RemindTodo remindTodo = gson.fromJson(readFileText, RemindTodo.class);
                            if (remindTodo == null) {
                                QLog.errorWithTag(TAG, "unzipList | [" + i + "] gson parse result is null, json=" + readFileText);
                            } else {
                                // The server sync time from the task's SyncInfo replaces whatever
                                // syncLastSync was stored inside the json; onClash then compares
                                // this value against the local copy.
                                long syncLastSync = syncDownLoadTaskInfo.getSyncInfo().getSyncLastSync();
                                remindTodo.setSyncLastSync(syncLastSync);
                                list.add(remindTodo);
                                QLog.debugWithTag(TAG, "unzipList | [" + i + "] success todoId=" + remindTodo.getId() + " syncLastSync=" + syncLastSync + " lastModification=" + remindTodo.getSyncLastModification());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                QLog.errorWithThrowable(TAG, "unzipList | [" + i + "] EXCEPTION zipPath=" + downloadFileZip + " error=" + e.getMessage(), e);
                e.printStackTrace();
                CrashReporter.reportCrash(new TodoSyncException("unzipList error : " + e.getMessage()));
            }
        }
        QLog.debugWithTag(TAG, "unzipList end | success=" + list.size() + "/" + downloadTaskInfoList.size());
        return list;
    }

    /**
     * 将待办列表打包为zip并生成上传信息
     */
    public final List<SyncUploadTaskInfo> zipList(List<RemindTodo> todoList) throws Exception {
        QLog.debugWithTag(TAG, "zipList start | list.size=" + (todoList == null ? "null" : todoList.size()));
        File tmpDir = FileUtils.getSyncTempDir();
        QLog.debugWithTag(TAG, "zipList | syncTmpDir=" + tmpDir.getAbsolutePath() + " exists=" + tmpDir.exists());
        List<SyncUploadTaskInfo> uploadTasks = new ArrayList<>();
        for (RemindTodo todo : todoList) {
            long id = todo.getId();
            long syncLastModification = todo.getSyncLastModification();
            QLog.debugWithTag(TAG, "zipList | processing todoId=" + id + " lastModification=" + syncLastModification + " dataVersion=" + todo.getDataVersion());
            // The zip name carries id and last modification time, e.g. id 42 modified at 1000
            // gives syncTmp_upload42_1000.zip in the temp dir.
            File zipFile = new File(tmpDir, "syncTmp_upload" + id + "_" + syncLastModification + ".zip");
            File todoTmpDir = new File(tmpDir, String.valueOf(id));
            File jsonFile = new File(todoTmpDir, "todo.json");
            QLog.debugWithTag(TAG, "zipList | todoDir=" + todoTmpDir.getAbsolutePath() + " exists=" + todoTmpDir.exists());
            String json = gson.toJson(todo);
            boolean written = FileUtils.writeStringToFile(json, jsonFile.getAbsolutePath());
            if (!written) {
                QLog.errorWithTag(TAG, "zipList | saveJsonToFile FAILED todoId=" + id + " jsonPath=" + jsonFile.getAbsolutePath());
                throw new RuntimeException("转json失败 todo2zip异常 todoID : " + id);
            }
            QLog.debugWithTag(TAG, "zipList | json saved todoId=" + id + " jsonSize=" + json.length() + "chars");
            // listFiles gives null when the folder is missing or unreadable; that and an empty
            // folder are both treated as failure.
            File[] files = todoTmpDir.listFiles();
            if (files == null || files.length == 0) {
                QLog.errorWithTag(TAG, "zipList | todoDir is empty or null, todoId=" + id + " dir=" + todoTmpDir.getAbsolutePath());
                throw new RuntimeException("todoDir为空 todo2zip异常 todoID : " + id);
            }
            List<File> zipSourceFileList = Arrays.asList(files);
            QLog.debugWithTag(TAG, "zipList | files to zip for todoId=" + id + " count=" + zipSourceFileList.size());
            String password = SyncTaskManager.getInstance().getUserId();
            ZipUtils.zipFilesWithPassword(zipSourceFileList, zipFile.getAbsolutePath(), password);
            // Success is judged from the file on disk: the zip must exist and be non-empty.
            boolean zipOk = zipFile.exists() && zipFile.length() != 0;
            if (!zipOk) {
                QLog.errorWithTag(TAG, "zipList | zip FAILED or empty todoId=" + id + " zipPath=" + zipFile.getAbsolutePath() + " exists=" + zipFile.exists() + " length=" + zipFile.length());
                throw new RuntimeException("打包zip失败 todo2zip异常 todoID : " + id);
            }
            QLog.debugWithTag(TAG, "zipList | zip success todoId=" + id + " zipSize=" + zipFile.length() + "bytes");
            String syncId = String.valueOf(id);
            long syncLastSync = todo.getSyncLastSync();
            int dataVersion = todo.getDataVersion();
            SyncInfo syncInfo = new SyncInfo(syncId, syncLastSync, syncLastModification, dataVersion);
            SyncUploadTaskInfo syncUploadTaskInfo = new SyncUploadTaskInfo(syncInfo);
            syncUploadTaskInfo.setUploadFileZip(zipFile.getAbsolutePath());
            uploadTasks.add(syncUploadTaskInfo);
        }
        QLog.debugWithTag(TAG, "zipList end | uploadTasks.size=" + uploadTasks.size());
        return uploadTasks;
    }

    @Override
    public void onClash(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        QLog.warnWithTag(TAG, "onClash start | downLoadTaskInfoList.size=" + (downLoadTaskInfoList == null ? "null" : downLoadTaskInfoList.size()));
        List<RemindTodo> remindTodoList = unzipList(downLoadTaskInfoList);
        QLog.warnWithTag(TAG, "onClash | remoteTodos.size=" + remindTodoList.size());
        int winRemote = 0;
        int skipNoLocal = 0;
        int skipLocalNewer = 0;
        for (RemindTodo newTodo : remindTodoList) {
            long todoId = newTodo.getId();
            RemindTodo oldTodo = LocalDataSource.getInstance().getTodoDao().findById(todoId);
            if (oldTodo == null) {
                QLog.warnWithTag(TAG, "onClash | todoId=" + todoId + " local NOT FOUND, skip");
                skipNoLocal++;
                continue;
            }
            boolean remoteNewer = newTodo.getSyncLastModification() > oldTodo.getSyncLastModification();
            boolean remoteSyncNewer = newTodo.getSyncLastSync() > oldTodo.getSyncLastSync();
            QLog.warnWithTag(TAG, "onClash | todoId=" + todoId
                    + " remote.lastMod=" + newTodo.getSyncLastModification()
                    + " local.lastMod=" + oldTodo.getSyncLastModification()
                    + " remote.lastSync=" + newTodo.getSyncLastSync()
                    + " local.lastSync=" + oldTodo.getSyncLastSync()
                    + " remoteModNewer=" + remoteNewer
                    + " remoteSyncNewer=" + remoteSyncNewer);
            if (remoteNewer || remoteSyncNewer) {
                QLog.warnWithTag(TAG, "onClash | todoId=" + todoId + " remote wins, inserting remoteTodo");
                TodoRepository.getInstance().cacheCopy(newTodo);
                LocalDataSource.getInstance().getTodoDao().insert(newTodo);
                winRemote++;
            } else {
                QLog.warnWithTag(TAG, "onClash | todoId=" + todoId + " local is newer, skip");
                skipLocalNewer++;
            }
        }
        QLog.warnWithTag(TAG, "onClash end | total=" + remindTodoList.size() + " winRemote=" + winRemote + " skipNoLocal=" + skipNoLocal + " skipLocalNewer=" + skipLocalNewer);
    }

    @Override
    public void onDelete(List<SyncInfo> deleteList) {
        QLog.debugWithTag(TAG, "onDelete start | deleteList.size=" + (deleteList == null ? "null" : deleteList.size()));
        List<List<SyncInfo>> partition = Lists.partition(deleteList, 900);
        QLog.debugWithTag(TAG, "onDelete | partitions=" + partition.size());
        for (int i = 0; i < partition.size(); i++) {
            ArrayList idList = new ArrayList();
            Iterator it = ((List) partition.get(i)).iterator();
            while (it.hasNext()) {
                SyncInfo syncInfo = (SyncInfo) it.next();
                Long syncId = Long.valueOf(syncInfo.getSyncId());
                idList.add(syncId);
            }
            if (!idList.isEmpty()) {
                QLog.debugWithTag(TAG, "onDelete | deleting partition[" + i + "] ids=" + idList);
                TodoRepository.getInstance().removeTodos(idList);
                QLog.debugWithTag(TAG, "onDelete | partition[" + i + "] delete done");
            }
        }
        QLog.debugWithTag(TAG, "onDelete end");
    }

    @Override
    public void onDownLoadSuccess(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        QLog.debugWithTag(TAG, "onDownLoadSuccess | downLoadTaskInfoList.size=" + (downLoadTaskInfoList == null ? "null" : downLoadTaskInfoList.size()));
        List<RemindTodo> remindTodoList = unzipList(downLoadTaskInfoList);
        QLog.debugWithTag(TAG, "onDownLoadSuccess | unzipped todos.size=" + (remindTodoList != null ? remindTodoList.size() : "null"));
        TodoRepository.getInstance().insertOrReplaceAll(remindTodoList);
        QLog.debugWithTag(TAG, "onDownLoadSuccess | insertReplace done");
    }

    @Override
    public void onUploadSuccess(List<SyncInfo> syncInfoList) {
        QLog.debugWithTag(TAG, "onUploadSuccess | syncInfoList.size=" + (syncInfoList == null ? "null" : syncInfoList.size()));
        if (syncInfoList == null || syncInfoList.isEmpty()) {
            QLog.warnWithTag(TAG, "onUploadSuccess | syncInfoList is null or empty, skip update");
            return;
        }
        SyncInfo first = syncInfoList.get(0);
        if (first == null) {
            QLog.warnWithTag(TAG, "onUploadSuccess | first SyncInfo is null, skip update");
            return;
        }
        long syncLastSync = first.getSyncLastSync();
        QLog.debugWithTag(TAG, "onUploadSuccess | size=" + syncInfoList.size() + " syncLastSync=" + syncLastSync);
        // Same 900-id chunking as the other batch paths, e.g. 1000 uploaded ids give two
        // updateSyncTime calls of 900 and 100.
        List<List<SyncInfo>> partition = Lists.partition(syncInfoList, 900);
        QLog.debugWithTag(TAG, "onUploadSuccess | DB update partitions=" + partition.size());
        for (int i = 0; i < partition.size(); i++) {
            ArrayList idList = new ArrayList();
            Iterator it = ((List) partition.get(i)).iterator();
            while (it.hasNext()) {
                SyncInfo syncInfo = (SyncInfo) it.next();
                Long syncId = Long.valueOf(syncInfo.getSyncId());
                idList.add(syncId);
            }
            if (!idList.isEmpty()) {
                QLog.debugWithTag(TAG, "onUploadSuccess | updateLastSyncTime partition[" + i + "] ids=" + idList + " syncLastSync=" + syncLastSync);
                LocalDataSource.getInstance().getTodoDao().updateSyncTime(idList, syncLastSync);
                QLog.debugWithTag(TAG, "onUploadSuccess | updateLastSyncTime partition[" + i + "] done");
            }
        }
        QLog.debugWithTag(TAG, "onUploadSuccess | all partitions updated");
    }
}
