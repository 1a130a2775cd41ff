/*
 * Syncs note folders (categories) with the cloud through the SyncHelper base class. For upload,
 * each category is written as JSON, zipped, zipped again with the user id as password in the sync
 * temp dir, and wrapped in an upload task. For download, each zip is unpacked with the same
 * password and parsed as either the old format (data version 0) or the current one (version 2).
 * The parsed categories are then merged with local ones by name, so each name keeps one folder and
 * the notes of removed folders move into the kept one. deletedIds is shared across a run: sync()
 * clears it, the download merge fills it, and upload building skips the ids in it. unsyncedUserIds
 * is captured in getAllDataList and read again in onSyncComplete.
 */
package app.sync2;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.CategorySyncException;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import app.util2.ZipUtils;
import app.notes.AppVariant;
import app.log2.AppContextHolder;
import app.repository.LocalDataSource;
import app.sync3.SyncDatabase;
import app.util3.CrashReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notes.easy.android.datamigrate.entity.OldCategory;

/**
 * 文件夹同步工具类
 */
public class CategorySyncHelper extends SyncHelper<Category> {
    public static final String TAG = "CategorySyncHelper";
    public Gson gson = new Gson();
    /**
     * Ids of notes that had no owner when getAllDataList ran with drag-note enabled;
     * onSyncComplete re-sorts these notes once the whole sync has finished.
     */
    public List<Long> unsyncedUserIds;


    /**
     * Ids of local categories removed during this run's download merge; buildUploadTasks skips
     * them so removed folders are not uploaded again.
     */
    public ArrayList<Long> deletedIds = new ArrayList<>();

    /**
     * Before the categories of the current open id are read, notes without an owner are bound to
     * the user, and their ids are kept for re-sorting at the end of the sync.
     */
    @Override
    public List<Category> getAllDataList() {
        // 获取全部没有绑定用户ID的数据
        if (AppVariant.isDragNoteEnabled()) {
            unsyncedUserIds = LocalDataSource.getInstance().getNoteDao().findUnownedIds();
            if (unsyncedUserIds != null && !unsyncedUserIds.isEmpty()) {
                QLog.debugWithTag(TAG, "存在未绑定用户的数据 : " + unsyncedUserIds.size());
                NoteDataRequest.getInstance().bindNotes();
            }
        }
        return LocalDataSource.getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().getOpenId());
    }

    @Override
    public List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> upList) {
        // Clears leftovers from earlier runs so the temp dir holds only this run's zips.
        cleanTempDir();
        try {
            ArrayList<Long> idList = new ArrayList<>();
            for (SyncInfo syncInfo : upList) {
                // A sync id that is not numeric throws, which falls into the catch below and makes
                // the method return null.
                idList.add(Long.parseLong(syncInfo.getSyncId()));
            }
            List<Category> allCategoriesList = new ArrayList<>();
            // Ids are queried in chunks of at most 900. For example, 2000 ids become queries of
            // 900, 900 and 200.
            for (List<Long> ids :Lists.partition(idList,900)){
                List<Category> categories = LocalDataSource.getInstance()
                        .getCategoryDao().findByIds(ids);
                if(categories != null){
                    allCategoriesList.addAll(categories);
                }
            }
            // 构造 object 以及 附件
            return buildUploadTasks(allCategoriesList);
        } catch (Exception e) {
            // Any failure, including one thrown by buildUploadTasks for a single category, clears
            // the temp dir and drops the whole upload list.
            cleanTempDir();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构造 object 以及 附件
     */
    public final List<SyncUploadTaskInfo> buildUploadTasks(List<Category> categoryList) throws Exception {
        // For each category a folder named after its id receives category.json; the folder is
        // zipped and then zipped with the user id as password to the same zip path. A failure at
        // any step throws and aborts the whole list.
        File tmpDir = app.files.FileUtils.getSyncTempDir();
        // 构建任务id列表
        ArrayList<SyncUploadTaskInfo> taskInfoList = new ArrayList<>();
        for (Category category : categoryList) {
            // Categories merged away during the download step of this run are not uploaded.
            if(deletedIds.contains(category.getId())){
                continue;
            }
            // The zip name holds the id and last modification time. For example, id 5 with
            // modification 1700 gives syncTmp_upload5_1700.zip.
            File zipFile = new File(tmpDir, "syncTmp_upload" + category.getId() + "_" + category.getSyncLastModification() + ".zip");
            File tmpZipDir = new File(tmpDir, String.valueOf(category.getId()));
            File tmpJsonFile = new File(tmpZipDir, "category.json");
            if (!app.files.FileUtils.writeStringToFile(gson.toJson(category), tmpJsonFile.getAbsolutePath())
                    || !app.files.ZipUtils.zip(tmpZipDir, zipFile)) {
                throw new RuntimeException("category2json异常 categoryID : " + category.getId());
            }
            ZipUtils.zipFilesWithPassword(Arrays.asList(tmpZipDir.listFiles()), zipFile.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
            // A missing or empty zip after the password step counts as a failed package.
            if (!zipFile.exists() || zipFile.length() == 0) {
                throw new RuntimeException("打包zip失败 category2zip异常 categoryID : " + category.getId());
            }
            // The task carries the id as a string plus the category's last sync, last modification
            // and data version, and points at the zip to upload.
            SyncUploadTaskInfo taskInfo = new SyncUploadTaskInfo(new SyncInfo(String.valueOf(category.getId()),
                    category.getSyncLastSync(), category.getSyncLastModification(),category.getDataVersion()));
            taskInfo.setUploadFileZip(zipFile.getAbsolutePath());
            taskInfoList.add(taskInfo);
        }
        return taskInfoList;
    }

    /**
     * Each download zip is unpacked with the user id as password into a folder named after the zip
     * plus "_temp", and its category.json is parsed by data version. Version 0 is collected as old
     * data and converted at the end, version 2 is parsed directly, and any other version is
     * dropped. A failing item is logged and reported, then skipped, so the others still load.
     */
    public final List<Category> buildCategories(List<SyncDownLoadTaskInfo> downloadList){
        ArrayList<OldCategory> oldCategories = new ArrayList<>();

        ArrayList<Category> cloudCategoryList = new ArrayList<>();

        SettingConfig config = SettingsHelper.INSTANCE.getConfig();

        QLog.debugWithTag(TAG, "SettingConfig : " + config);
        QLog.debugWithTag(TAG, "needDownload : " + SyncStateStore.getInstance().isDownloadSuccess());
        // Password fields are logged only as empty or set.
        QLog.debugWithTag(TAG, "getPatternPassword : " + (TextUtils.isEmpty(config.getPatternPassword()) ? "empty" : "set"));
        QLog.debugWithTag(TAG, "getPwdQuestionContent : " + config.getPwdQuestionContent());
        QLog.debugWithTag(TAG, "getPwdCode : " + (TextUtils.isEmpty(config.getPwdCode()) ? "empty" : "set"));

        for (SyncDownLoadTaskInfo downLoadTaskInfo : downloadList) {
            try {
                File downloadFileZip = new File(downLoadTaskInfo.getDownloadFileZip());
                File syncTempDir = new File(getSyncTempDir());
                // 解压后的文件夹
                File downZipDir = new File(syncTempDir, downloadFileZip.getName() + "_temp");
                if (!downZipDir.exists()) {
                    downZipDir.mkdirs();
                }

                ZipUtils.extractAllWithPassword(downloadFileZip.getAbsolutePath(), downZipDir.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
                String categoryJsonFile = app.files.FileUtils.readFileText(new File(downZipDir, "category.json"), false);
                // 版本号为0，说明是旧数据结构
                if (downLoadTaskInfo.getSyncInfo().getDataVersion() == 0) {
                    OldCategory oldCategory = gson.fromJson(categoryJsonFile, OldCategory.class);
                    oldCategory.setSyncLastSync(downLoadTaskInfo.getSyncInfo().getSyncLastSync());
                    oldCategories.add(oldCategory);
                } else if (downLoadTaskInfo.getSyncInfo().getDataVersion() == 2) {
                    // 未设置完整密码时，文件夹不加锁
                    Category category = gson.fromJson(categoryJsonFile, Category.class);
                    category.setSyncLastSync(downLoadTaskInfo.getSyncInfo().getSyncLastSync());
                    // The lock is cleared when no security question is set, or when neither
                    // pattern nor code is set, and the download flag is false. For example, a
                    // question that is set, with an empty pattern and an empty code, gives an
                    // unlocked folder. Once the flag is true, the cloud lock value is kept.
                    if((TextUtils.isEmpty(config.getPwdQuestionContent())||(TextUtils.isEmpty(config.getPatternPassword()) && TextUtils.isEmpty(config.getPwdCode())))
                            && !SyncStateStore.getInstance().isDownloadSuccess()
                    ) {
                        category.setLocked(false);
                    }
                    cloudCategoryList.add(category);
                }
            } catch (Exception e) {
                e.printStackTrace();
                QLog.logThrowableTagged("BackupHelper", "unzipList", e);
                CrashReporter.reportCrash(new CategorySyncException("BackupHelper : " + e.getMessage()));
            }
        }

        // length is pre-incremented, so converted old categories get orders 2, 3, 4 and so on, in
        // download order.
        int length = 1;
        if(!oldCategories.isEmpty()){
            for (OldCategory oldCategory : oldCategories){
                Category localCategory = new Category(oldCategory.getName());
                localCategory.setSyncLastSync(oldCategory.getSyncLastSync());
                localCategory.setSyncLastModification(oldCategory.getSyncLastModification());
                // The old id is reused both as the created time and as the new id.
                localCategory.setCreatedTime(oldCategory.getId());
                localCategory.setId(oldCategory.getId());
                localCategory.setOrder(++length);
                if((TextUtils.isEmpty(config.getPwdQuestionContent())||(TextUtils.isEmpty(config.getPatternPassword()) && TextUtils.isEmpty(config.getPwdCode())))
                        && !SyncStateStore.getInstance().isDownloadSuccess()
                ) {
                    localCategory.setLocked(false);
                } else {
                    // In the old format the lock is an int, and only the value 1 means locked.
                    localCategory.setLocked(oldCategory.getLocked() == 1);
                }
                localCategory.setUserId(oldCategory.getUserId());
                cloudCategoryList.add(localCategory);
            }
        }
        return cloudCategoryList;
    }

    /**
     * Cloud categories are written locally while same-named local duplicates are folded into them.
     * A second pass then removes extra cloud categories that share a name.
     */
    @Override
    public void onDownLoadSuccess(List<SyncDownLoadTaskInfo> readCategoriesList) {
        // 云端列表
        List<Category> cloudCategoryList = buildCategories(readCategoriesList);
        List<Category> localCategories = LocalDataSource.getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().getOpenId());
        // Map<categoryName,idList>
        HashMap<String, List<Long>> localCategoryMapRepeatedly = new HashMap<>();
        if(localCategories != null && !localCategories.isEmpty()){
            for (Category localCategory : localCategories){
                // Builds a map from name to the local ids with that name.
                List<Long> idList = localCategoryMapRepeatedly.computeIfAbsent(localCategory.getName(), s -> newCloudIdList(s));
                idList.add(localCategory.getId());
            }
        }
        // Map<categoryName,idList>
        HashMap<String, List<Long>> cloudCategoryMapRepeatedly = new HashMap<>();
        if(!cloudCategoryList.isEmpty()) {
            // 比较，发现重复的，本地删掉，保留云端
            for (Category category : cloudCategoryList){
                // Builds a map from name to the cloud ids with that name, in download order.
                List<Long> idList = cloudCategoryMapRepeatedly.computeIfAbsent(category.getName(), s -> newLocalIdList(s));
                idList.add(category.getId());
                if(localCategoryMapRepeatedly.containsKey(category.getName())){
                    List<Long> list = localCategoryMapRepeatedly.get(category.getName());
                    if(list != null && !list.isEmpty()){
                        for (Long id : list){
                            // A local category with the same name but a different id is merged
                            // away. For example, local "Work" id 3 and cloud "Work" id 9: the
                            // notes in 3 move to 9, id 3 is recorded in deletedIds, queued as a
                            // cloud delete, and removed locally.
                            if(id != null && id != category.getId()){
                                QLog.debugWithTag(TAG, "本地重复分类: "+ category.getName() + "id : " + id);
                                // 本地重复数据中已经存在云端数据，移动本地数据并删除
                                NoteDataRequest.getInstance().moveNotesToCategory(id,category.getId());
                                deletedIds.add(id);
                                ArrayList<String> idToDelete = new ArrayList<>();
                                idToDelete.add(String.valueOf(id));
                                getInstance().syncDelete(idToDelete);
                                LocalDataSource.getInstance().getCategoryDao().deleteById(id);
                            }
                        }
                    }
                }
                // Every parsed cloud category is inserted, whether or not a local duplicate was
                // found.
                LocalDataSource.getInstance().getCategoryDao().insert(category);
            }
        }
        // 再次比较一次，如果发现云端重复内容，则合并
        for (Map.Entry<String, List<Long>> entry : cloudCategoryMapRepeatedly.entrySet()) {
            List<Long> idList = entry.getValue();
            // Only names carried by more than one cloud category are merged. The first id in
            // download order is kept, and each other id has its notes moved to it, then is deleted
            // in the cloud and locally.
            if(idList != null && !idList.isEmpty() && idList.size() > 1){
                // 保留第一个，清理其它重复
                long idToKeep = idList.get(0);
                    for (long idToDelete : idList) {
                        if(idToKeep != idToDelete){
                            QLog.debugWithTag(TAG, "删除云端重复category : "+ entry.getKey() + " id : " + idToDelete);
                            NoteDataRequest.getInstance().moveNotesToCategory(idToDelete, idToKeep);
                            ArrayList<String> idToDeleteList = new ArrayList<>();
                            idToDeleteList.add(String.valueOf(idToDelete));
                            getInstance().syncDelete(idToDeleteList);
                            LocalDataSource.getInstance().getCategoryDao().deleteById(idToDelete);
                        }
                    }
            }
        }
    }

    /**
     * Factory for computeIfAbsent that returns a new empty mutable list and ignores the name.
     */
    public static List newCloudIdList(String s) {
        return new ArrayList<>();
    }

    /**
     * Factory for computeIfAbsent that returns a new empty mutable list and ignores the name.
     */
    public static List newLocalIdList(String s) {
        return new ArrayList<>();
    }

    /**
     * Deletes the local categories named by the cloud delete list, in chunks of at most 900 ids.
     */
    @Override
    public void onDelete(List<SyncInfo> deleteList) {
        for (List<SyncInfo> syncInfoList : Lists.partition(deleteList,900)) {
            ArrayList<Long> idList = new ArrayList<>();
            for (SyncInfo syncInfo : syncInfoList) {
                idList.add(Long.valueOf(syncInfo.getSyncId()));
            }
            if (!idList.isEmpty()) {
                LocalDataSource.getInstance().getCategoryDao().deleteByIds(idList);
            }
        }
    }


    @Override
    public void onUploadSuccess(List<SyncInfo> syncInfoList) {
        if (syncInfoList != null) {
            SyncInfo syncInfo = syncInfoList.get(0);
            QLog.debugWithTag(TAG, "onUploadSuccess syncInfo == null");
            if (syncInfo == null) {
                return;
            }
            // The first entry's last sync time is written to every uploaded id, in chunks of at
            // most 900.
            long syncLastSync = syncInfo.getSyncLastSync();
            for (List<SyncInfo> syncInfos : Lists.partition(syncInfoList,900)) {
                ArrayList<Long> idList = new ArrayList<>();
                for (SyncInfo info : syncInfos) {
                    idList.add(Long.valueOf(info.getSyncId()));
                }
                if (!idList.isEmpty()) {
                    LocalDataSource.getInstance().getCategoryDao().updateSyncTime(idList, syncLastSync);
                }
            }
        }
    }

    /**
     * Version 2 is the format that buildCategories parses directly into Category.
     */
    @Override
    public int getDataVersion() {
        return 2;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return SyncDatabase.getDatabase(AppContextHolder.getAppContext());
    }

    /**
     * The instance is created when the holder class is first initialised, which the JVM's class
     * initialisation makes thread-safe without locking.
     */
    public static class SingletonHolder {
        public static final CategorySyncHelper INSTANCE = new CategorySyncHelper();

        public static CategorySyncHelper get() {
            return INSTANCE;
        }
    }

    public static CategorySyncHelper getInstance() {
        return SingletonHolder.get();
    }

    /**
     * A conflicting cloud category overwrites the local row only when its last modification or
     * last sync is newer. Ids not found locally are not inserted here.
     */
    @Override
    public void onClash(List<SyncDownLoadTaskInfo> readObjectList) {
        List<Category> cloudCategoryList = buildCategories(readObjectList);
        for (Category category : cloudCategoryList){
            QLog.debugWithTag(TAG, "onClash : " + category.getId());
            // 如果冲突数据里已经有这个id的值，判断版本
            SyncInfo localSyncInfo = LocalDataSource.getInstance().getCategoryDao().findById(category.getId());
            if(localSyncInfo != null && (category.getSyncLastModification() > localSyncInfo.getSyncLastModification() || category.getSyncLastSync() > localSyncInfo.getSyncLastSync())){
                // 更新
                LocalDataSource.getInstance().getCategoryDao().update(category);
            }
        }
    }

    /**
     * Clears deletedIds first so that only deletions from this run are skipped during upload.
     */
    @Override
    public void sync() {
        // 清理删除列表
        deletedIds.clear();
        super.sync();
    }

    /**
     * Notes bound to the user in getAllDataList get their normal, star and favourite sort orders
     * recomputed, and then the overall order is updated.
     */
    @Override
    public void onSyncComplete() {
        // 本次绑定用户数据的排序
        if(unsyncedUserIds != null && !unsyncedUserIds.isEmpty()){
            QLog.debugWithTag(TAG, "数据全部加载完成之后 , 重新设置本次绑定用户数据的排序");
            // 数据全部加载完成之后 , 重新设置本次绑定用户数据的排序
            List<Note> notes = LocalDataSource.getInstance().getNoteDao().findNotesByIds(unsyncedUserIds);
            for (Note note : notes) {
                NoteDataRequest.getInstance().updateNoteSortOrders(note, true);
                if(note.isStar){
                    NoteDataRequest.getInstance().updateStarSortOrders(note, true);
                }
                if(note.isFavorite){
                    NoteDataRequest.getInstance().updateFavoriteSortOrders(note, true);
                }
            }
            NoteDataRequest.getInstance().updateNotesAllSort(notes, false);
        }
    }

    @Override
    public String getSyncDataTag() {
        return "Category";
    }

    /**
     * Deletes the whole sync temp dir; any failure is ignored so callers keep going.
     */
    public void cleanTempDir(){
        try{
            app.files.FileUtils.deleteRecursively(app.files.FileUtils.getSyncTempDir());
        }catch (Exception e){
            // 清理失败时忽略
        }
    }

}
