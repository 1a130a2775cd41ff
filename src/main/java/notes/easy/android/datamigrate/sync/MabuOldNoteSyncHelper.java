/*
 * Moves notes kept in an older "notes" SQLite table through a cloud sync cycle, then copies them
 * into the newer note and category store. Rows for the signed-in user are read into MabuNote
 * objects and handed to the base SyncHelper. Each note is uploaded as a password-zipped note.json
 * file, and downloaded zips are unpacked and merged back into the table. A single shared instance
 * keeps category state between calls: getAllDataList loads the local categories, onDownLoadSuccess
 * uses them to merge categories with the same title, and the upload step skips the ids it removed.
 * onSyncComplete then migrates the remaining rows.
 */
package notes.easy.android.datamigrate.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.NoteMigrationException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.UrlUtils;
import com.pridelor.sync.http.entity.SyncConfig;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import app.log2.AppContextHolder;

import app.repository.LocalDataSource;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import app.sync2.CategorySyncHelper;
import app.sync2.NoteSyncHelper;

import app.util2.FileUtils;
import app.util2.ZipUtils;

import app.util3.CrashReporter;
import app.util3.StableIdHasher;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notes.easy.android.datamigrate.db.MabuDBHelper;
import notes.easy.android.datamigrate.entity.MabuDatabaseModel;
import notes.easy.android.datamigrate.entity.MabuNote;
import notes.easy.android.datamigrate.utils.MigrationHelper;
import notes.easy.android.datamigrate.utils.NoteIDUtils;

public class MabuOldNoteSyncHelper extends SyncHelper<MabuNote> {
    private static final String TAG = "NewNoteSyncHelper";

    /**
     * Local type-3 rows (categories), reloaded by getAllDataList; onDownLoadSuccess matches
     * downloaded categories against them by title. It may be null after a failed or user-less
     * load.
     */
    private List<MabuNote> allCategoryList = new ArrayList<>();

    /**
     * Cleared when sync starts and set by every callback that writes downloaded or deleted data
     * into the table.
     */
    private boolean isRefresh = false;
    /**
     * Ids of local categories deleted during a download merge; getUpLoadTaskInfoList skips them so
     * a removed duplicate is not uploaded again. getAllDataList empties it.
     */
    private ArrayList<String> repeatCategoryList = new ArrayList<>();

    /**
     * Lazy holder: the JVM creates the single instance the first time getInstance reads sInstance.
     */
    public static class SingletonHolder {
        private static final MabuOldNoteSyncHelper sInstance = new MabuOldNoteSyncHelper();

        private SingletonHolder() {}
    }

    /**
     * Keeps the first element for each note id, in order, and drops null elements; for ids [a, b,
     * a] the result is [a, b]. A null input gives an empty list. contains on a list makes this
     * quadratic in the list size.
     */
    public static < T extends MabuDatabaseModel > ArrayList<T> filterRepeat(ArrayList<T> rawList) {
        ArrayList<String> idDateList = new ArrayList<>();
        ArrayList<T> noRepeatList = new ArrayList<>();

        if (rawList == null) {
            return noRepeatList;
        }

        for (T t : rawList) {
            if (t != null && !idDateList.contains(t.getNoteId())) {
                idDateList.add(t.getNoteId());
                noRepeatList.add(t);
            }
        }

        return noRepeatList;
    }

    /**
     * Returns null when no user is signed in or the query throws one of the reflective exceptions,
     * so callers must handle null as well as empty.
     */
    private List<MabuNote> getAllCategory() {
        String uid = UserInfoManager.getInstance().getUserId();

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        try {
            return findNotes(MabuNote.noteColumns, "_user_id = ? AND _isRealDelete = 0 AND _type = 3",
                    new String[]{uid});
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static MabuOldNoteSyncHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Per-note folder under the upload directory, created on demand; note.json and its zip are
     * both written here.
     */
    public static File getNoteJsonTempDir(String noteID) {
        File file = new File(MabuOldNoteSyncHelper.getUpLoadFileDir(), noteID);
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static File getUpLoadFileDir() {
        return getTempDir("upLoadTmp");
    }

    public static File getUnZipFileDir() {
        return getTempDir("UnZipTmp");
    }

    /**
     * Resolves to <app files dir>/note/<name> and creates missing parent folders, so callers
     * always get an existing directory unless mkdirs fails.
     */
    public static File getTempDir(String upLoadTmp) {
        File file = new File(SyncTaskManager.getAppContext().getFilesDir()
                .getAbsolutePath() + "/note/" + upLoadTmp);
        if (!file.exists()) file.mkdirs();
        return file;
    }

    private Gson mGson = new Gson();


    /**
     * Turns downloaded zips into MabuNote objects. Any item that fails to extract, read or parse
     * is logged and left out, so the result can be shorter than the input list.
     */
    private List<MabuNote> unZipList(List<SyncDownLoadTaskInfo> downLoadList) {
        // Resets the shared unzip area before extracting this batch.
        UrlUtils.resetDirectory(getUnZipFileDir().getAbsolutePath());
        List<MabuNote> notes = new ArrayList<>();
        for (SyncDownLoadTaskInfo downLoadTaskInfo : downLoadList) {
            try {
                File file = new File(downLoadTaskInfo.getDownloadFileZip());
                File fileRoot = getUnZipFileDir();
                File destFile = new File(fileRoot, file.getName() + "_temp");
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }
                // Each archive is opened with the current user id as its password, the same key
                // the upload step uses when it zips.
                ZipUtils.extractAllWithPassword(file.getAbsolutePath(), destFile
                        .getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
                String s = FileUtils.readStream(new FileInputStream(new File(destFile, "note.json")));
                MabuNote note = mGson.fromJson(s, MabuNote.class);
                // The sync time comes from the download task, not from the JSON, so the stored row
                // reflects this sync round.
                note.setSyncLastSync(downLoadTaskInfo.getSyncInfo().getSyncLastSync());
                notes.add(note);
            } catch (Exception e) {
                e.printStackTrace();
                QLog.logThrowableTagged("BackupHelper", "unzipList", e);
            }
        }

        return notes;
    }

    /**
     * Upsert keyed on _id: it counts matching rows first and then updates or inserts the full
     * column set. It does nothing when no database is available.
     */
    private void updateNote(MabuNote note) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            int m = getNoteCount(sqLiteDatabase, note.getNoteId());

            if (m > 0) {
                sqLiteDatabase.update("notes", note.getAllContentValues(), "_id = ?", new String[]{note.getNoteId()});
            } else {
                sqLiteDatabase.insert("notes", null, note.getAllContentValues());
            }
        }
    }

    /**
     * Builds the first matching row through a public or private constructor of cls that takes a
     * Cursor. It returns null for an empty id, no match, or a failed construction (which is
     * reported).
     */
    public < T extends MabuDatabaseModel > T findNoteById(Class< T > cls, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        SQLiteDatabase sqLiteDatabase = MabuDBHelper.getInstance(AppContextHolder.getAppContext()).getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("notes", null,
                "_id = ?", new String[]{id}, null, null, null);

        if (cursor == null) {
            return null;
        }

        T obj = null;
        if (cursor.moveToFirst()) {
            try {
                Constructor< T > constructor = cls.getDeclaredConstructor(Cursor.class);
                obj = constructor.newInstance(cursor);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportCrash(e, Thread.currentThread());
            }
        }
        cursor.close();

        return obj;
    }

    /**
     * Reads the given columns of every matching row, builds one MabuNote per row, and removes
     * repeated ids before returning.
     */
    public ArrayList<MabuNote> findNotes(String[] fields, String selection, String[] selectionArgs) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        ArrayList<MabuNote> allList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = MabuDBHelper.getInstance(AppContextHolder.getAppContext()).getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("notes", fields,
                selection, selectionArgs, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                MabuNote t = new MabuNote(cursor);
                allList.add(t);
            }
            cursor.close();
        }

        // Removes duplicate _id rows; when several rows share an id, the first one the cursor
        // returns wins.
        return filterRepeat(allList);
    }

    @Override
    public List<MabuNote> getAllDataList() {
        //检测旧表是否存在
        MabuDBHelper helper = MabuDBHelper.getInstance(AppContextHolder.getAppContext());
        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
        // Creates the default table when it is missing, so the queries below do not fail on a
        // fresh install.
        boolean notesExists = helper.isTableExists(sqLiteDatabase, "notes");
        if (!notesExists) {
            helper.createDefaultNoteDb();
        }

        // Category state is cleared before the user check, so it is also empty when this returns
        // null for a signed-out user.
        if (repeatCategoryList != null) {
            repeatCategoryList.clear();
        }
        if (allCategoryList != null) {
            allCategoryList.clear();
        }

        String uid = UserInfoManager.getInstance().getUserId();

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        ArrayList<MabuNote> allList;
        try {
            allList = findNotes(MabuNote.noteColumns, "_user_id = ? AND _isRealDelete = 0", new String[]{(TextUtils.isEmpty(uid) ? "" : uid)});
            // No _type filter is used above, so the returned list also contains the categories
            // that are loaded here separately.
            allCategoryList = getAllCategory();

            return allList;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Number of rows with this _id. Any SQL or cursor error is swallowed and reported as 0, which
     * makes updateNote insert.
     */
    public int getNoteCount(SQLiteDatabase db, String noteID) {
        int count = 0;

        try {
            String sql = "SELECT COUNT(_id) FROM notes WHERE _id = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{noteID});

            if (cursor != null) {
                cursor.moveToFirst();
                count = (int) cursor.getLong(0);
                cursor.close();
            }
        } catch (Exception ignored) {

        }

        return count;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        MabuDBHelper helper = MabuDBHelper.getInstance(AppContextHolder.getAppContext());
        return helper.getWritableDatabase();
    }

    @Override
    public String getSyncDataTag() {
        return TAG;
    }

    /**
     * All or nothing: any failure clears the upload directory and returns null instead of a
     * partial list.
     */
    @Override
    public List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> syncInfoList) {

        File uploadFileDir = getUpLoadFileDir();
        UrlUtils.resetDirectory(uploadFileDir.getAbsolutePath());
        List<SyncUploadTaskInfo> uploadTaskInfoList = new ArrayList<>();
        try {
            for (SyncInfo info : syncInfoList) {
                // The cast assumes the base class passes back the MabuNote objects from
                // getAllDataList; any other SyncInfo throws and ends the batch.
                MabuNote note = (MabuNote) info;
                // Categories merged away during download must not reach the server again.
                if (repeatCategoryList.contains(note.getNoteId())) {
                    continue;
                }
                File noteJsonFile = new File(getNoteJsonTempDir(note.getNoteId()), "note.json");
                // The name carries id and modification time, e.g. note "abc" with modification
                // 1700 gives sync_abc_1700.zip.
                File noteZip = new File(getNoteJsonTempDir(note.getNoteId()), "sync_" + note.getNoteId() + "_" + note.getSyncLastModification() + ".zip");
                boolean b = FileUtils.writeStringToFile(mGson.toJson(note), noteJsonFile.getAbsolutePath());
                if (!b) {
                    throw new RuntimeException("转json失败 note2zip异常 noteID : " + note.getNoteId());
                }
                ZipUtils.zipFileWithPassword(noteJsonFile, noteZip.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());

                if (noteZip.exists() && noteZip.length() != 0) {
                    // An upload task is created only when the zip exists and is non-empty.
                    SyncUploadTaskInfo uploadTaskInfo = new SyncUploadTaskInfo(new SyncInfo(note.getNoteId(), note.getSyncLastSync(), note.getSyncLastModification()));
                    uploadTaskInfo.setUploadFileZip(noteZip.getAbsolutePath());
                    uploadTaskInfoList.add(uploadTaskInfo);
                } else {
                    throw new RuntimeException("打包zip失败 note2zip异常 noteID : " + note.getNoteId());
                }
            }
        } catch (Exception e) {
            // Clears the files that were already written for the batch before giving up.
            UrlUtils.resetDirectory(uploadFileDir.getAbsolutePath());
            return null;
        }
        return uploadTaskInfoList;
    }

    @Override
    public boolean isCalculatedCapacity() {
        return false;
    }

    /**
     * Handles notes changed on both sides. A remote category replaces the local one only when the
     * local one is missing or older. For a regular note, the remote version overwrites the row
     * under its id, and any local version is kept as a copy.
     */
    @Override
    public void onClash(List<SyncDownLoadTaskInfo> downLoadList) {
        isRefresh = true;
        List<MabuNote> noteList = unZipList(downLoadList);

        ArrayList<MabuNote> needSyncList = new ArrayList<>();

        for (MabuNote noteDb : noteList) {
            MabuNote localNote = findNoteById(MabuNote.class, noteDb.getNoteId());
            // Type 3 marks a category row, as in the queries above.
            if (noteDb.type == 3) {
                if (localNote == null || noteDb.getModifiedDate() > localNote.getModifiedDate()) {
                    updateNote(noteDb);
                }
            } else {
                needSyncList.add(noteDb);
                // Example: local "Shopping" with id X becomes "Shopping (1)" with a fresh id and
                // lastSync 0, while X takes the remote content.
                if (localNote != null) {
                    // Keep the local copy under a new id and a suffixed title
                    String title = localNote.getTitle();
                    if (title.isEmpty()) {
                        title = "";
                    }

                    localNote.setTitle(title + " (1)");
                    localNote.setNoteId(NoteIDUtils.getNoteID());
                    localNote.setSyncLastSync(0L);

                    needSyncList.add(localNote);
                }
            }
        }

        // The remote copy and the renamed local copy have different ids, so their write order does
        // not matter.
        if (!needSyncList.isEmpty()) {
            for (MabuNote note : needSyncList) {
                updateNote(note);
            }
        }
    }

    /**
     * Soft-deletes rows by setting _isRealDelete, so later queries that filter on it skip them.
     */
    @Override
    public void onDelete(List<SyncInfo> syncInfoList) {
        isRefresh = true;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase == null) {
            return ;
        }

        // Only the first entry is checked for null; a null first entry leaves the table untouched.
        SyncInfo info = syncInfoList.get(0);
        if (info == null) {
            QLog.debugWithTag(TAG, "onDelete syncInfo == null");
            return;
        }

        // At most 900 ids per UPDATE: 950 deletions run as one statement of 900 ids and one of 50.
        List<List<SyncInfo>> syncInfoLists = Lists.partition(syncInfoList, 900);
        for (List<SyncInfo> list : syncInfoLists) {
            StringBuilder sql = new StringBuilder();
            sql.append("update notes set _isRealDelete=1 where _id in").append("(");
            for (SyncInfo delete : list) {
                sql.append(DatabaseUtils.sqlEscapeString(String.valueOf(delete.getSyncId()))).append(",");
            }

            // Drops the last comma: "in('a','b'," becomes "in('a','b')". Each id is quoted by
            // sqlEscapeString.
            String delByNoteSQL = sql.substring(0, sql.length() - 1) + ")";

            sqLiteDatabase.execSQL(delByNoteSQL);
        }
    }

    /**
     * Writes downloaded regular notes first, then merges downloaded categories with local ones
     * that have the same title.
     */
    @Override
    public void onDownLoadSuccess(List<SyncDownLoadTaskInfo> downLoadList) {
        if (downLoadList != null && !downLoadList.isEmpty()) {
            isRefresh = true;
            List<MabuNote> noteList = unZipList(downLoadList);
            ArrayList<MabuNote> normalList = new ArrayList<>();
            ArrayList<MabuNote> categoryList = new ArrayList<>();

            for (MabuNote noteDb : noteList) {
                if (noteDb.type == 3) {
                    categoryList.add(noteDb);
                } else {
                    normalList.add(noteDb);
                }
            }

            // Regular notes are stored before categories, so the reparenting below also moves any
            // downloaded children of a duplicate category.
            for (MabuNote noteDb : normalList) {
                updateNote(noteDb);
            }

            // When allCategoryList is null, downloaded categories are not written in this call.
            if (allCategoryList != null) {
                Map<String, MabuNote> categoryNameMaps = new HashMap<>();
                if (!allCategoryList.isEmpty()) {
                    for (MabuNote category : allCategoryList) {
                        // Keyed by title; if two local categories share a title, the later one in
                        // the list is kept in the map.
                        categoryNameMaps.put(category.getTitle(), category);
                    }
                }

                if (!categoryList.isEmpty()) {
                    for (MabuNote category : categoryList) {
                        if (categoryNameMaps.containsKey(category.getTitle())) {
                            MabuNote localCategory = categoryNameMaps.get(category.getTitle());
                            // Same title with a different id means a duplicate; the server's
                            // category is kept and the local one is removed.
                            if (localCategory != null && !localCategory.getNoteId().equals(category.getNoteId())) {
                                SQLiteDatabase sqLiteDatabase = getWritableDatabase();
                                if (sqLiteDatabase != null) {
                                    // Moves every child row from the local category id to the
                                    // downloaded category id before the local row is deleted.
                                    sqLiteDatabase.execSQL("update notes set _parent = ? where _parent = ?",
                                            new Object[]{category.getNoteId(), localCategory.getNoteId()});
                                    // 删除多余分类
                                    sqLiteDatabase.delete("notes", "_id = ?", new String[]{localCategory.getNoteId()});

                                    // Recorded so the next upload skips the deleted id.
                                    repeatCategoryList.add(localCategory.getNoteId());
                                }
                            }
                        }
                        // Every downloaded category is upserted, whether or not it replaced a
                        // local duplicate.
                        updateNote(category);
                    }
                }
            }

            downLoadList.size();
            getDownLoadSizeLimit();
        }
    }

    /**
     * Migrates the user's remaining old rows into the new DAOs. Rows whose hashed id already
     * appears in the new stores' sync files are soft-deleted and passed to syncDelete. The rest
     * are split into categories and notes, converted and inserted. Any uncaught error is reported
     * and stops the remaining batches.
     */
    @Override
    public void onSyncComplete() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        String userID = UserInfoManager.getInstance().getUserId();

        try {
            ArrayList<MabuNote> allList = findNotes(MabuNote.noteColumns, "_user_id = ? AND _isRealDelete = 0", new String[]{(TextUtils.isEmpty(userID) ? "" : userID)});

            if (allList == null || allList.isEmpty()) {
                return;
            }

            // Works in batches of 900 rows; the new sync files are read again for each batch.
            List<List<MabuNote>> mabuLists = Lists.partition(allList, 900);
            for (List<MabuNote> list : mabuLists) {
                ArrayList<MabuNote> categoryList = new ArrayList<>();
                ArrayList<MabuNote> normalList = new ArrayList<>();

                // Collects the sync ids from both new-store sync files; matching them below
                // identifies rows that already exist there.
                ArrayList<String> syncIdList = new ArrayList<>();
                //笔记
                SyncConfig newNoteSyncConfig = NoteSyncHelper.getInstance().readSyncFile(false);
                //分类
                SyncConfig newCategorySyncConfig = CategorySyncHelper.getInstance().readSyncFile(false);

                if (newNoteSyncConfig != null) {
                    List<SyncInfo> infoList = newNoteSyncConfig.getSyncInfoList();
                    if (infoList != null && !infoList.isEmpty()) {
                        for (SyncInfo syncInfo : infoList) {
                            syncIdList.add(syncInfo.getSyncId());
                        }
                    }
                }
                if (newCategorySyncConfig != null) {
                    List<SyncInfo> infoList = newCategorySyncConfig.getSyncInfoList();
                    if (infoList != null && !infoList.isEmpty()) {
                        for (SyncInfo syncInfo : infoList) {
                            syncIdList.add(syncInfo.getSyncId());
                        }
                    }
                }

                for (MabuNote note : list) {
                    if (note == null) {
                        continue;
                    }

                    // The old string id is hashed to a stable long and compared as text; if it
                    // hashes to 123, a sync id "123" means the row was already moved.
                    if (syncIdList.contains(String.valueOf(StableIdHasher.toStableLongId(note.getNoteId())))) {
                        //已存在
                        QLog.debugWithTag(TAG, "旧数据已经迁移并且传入云端 : " + note.getNoteId());

                        ArrayList<String> deleteList = new ArrayList<>();
                        deleteList.add(note.getNoteId());
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_isRealDelete", "1");
                        contentValues.put("_modified_date", System.currentTimeMillis());
                        SQLiteDatabase mabuDb = MabuDBHelper.getInstance(AppContextHolder.getAppContext()).getWritableDatabase();
                        // Marks the old row as removed and bumps _modified_date to now, so the
                        // deletion is newer than before.
                        mabuDb.update("notes", contentValues, "_id = ? ", new String[]{note.getNoteId()});

                        syncDelete(deleteList);
                    } else {
                        // Only types 1 and 4 become notes and type 3 becomes a category; any other
                        // type is logged and reported, then skipped.
                        if (note.type == 3) {
                            categoryList.add(note);
                        } else if (note.type == 1 || note.type == 4) {
                            normalList.add(note);
                        } else {
                            //程序出错
                            QLog.errorWithTag(TAG, "onSyncComplete 未知类型 : " + note.type);
                            CrashReporter.reportCrash(new NoteMigrationException("onSyncComplete 未知类型 : " + note.type));
                        }
                    }
                }

                //插入新表
                List<Category> allCategoryList = LocalDataSource.getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().getUserId());
                // The local list above shadows the field of the same name; the field is not used
                // here. Categories are keyed by name, and the last one with a given name wins.
                Map<String, Category> allCategoryMap = new HashMap<>();
                if (allCategoryList != null && !allCategoryList.isEmpty()) {
                    for (Category category : allCategoryList) {
                        allCategoryMap.put(category.getName(), category);
                    }
                }

                // Each category is converted and inserted on its own; a failure is reported and
                // does not stop the others.
                for (MabuNote category : categoryList) {
                    try {
                        Category newCategory = MigrationHelper.getInstance().parseMabuCategory(category);

                        String categoryName = newCategory.getName();
                        if (allCategoryMap.containsKey(categoryName)) {
                            Category localCategory = allCategoryMap.get(categoryName);
                            // An existing new-store category with the same name but a different id
                            // is folded into the migrated one.
                            if (localCategory != null && newCategory.getId() != localCategory.getId()) {
                                //将本地的分类转移到云端分类中
                                QLog.debugWithTag(TAG, "onSyncComplete 重复分类 : " + categoryName);

                                // Notes are moved first, so that deleting the old category below
                                // leaves none of them pointing at it.
                                NoteDataRequest.getInstance().moveNotesToCategory(localCategory.getId(), newCategory.getId());

                                ArrayList<String> deleteList = new ArrayList<>();
                                deleteList.add(String.valueOf(localCategory.getId()));
                                CategorySyncHelper.getInstance().syncDelete(deleteList);
                                LocalDataSource.getInstance().getCategoryDao().deleteById(localCategory.getId());
                            }
                        }

                        // The converted category is inserted whether or not a duplicate was
                        // merged.
                        LocalDataSource.getInstance().getCategoryDao().insert(newCategory);
                    } catch (Throwable throwable) {
                        QLog.errorWithTag(TAG, "onSyncComplete category parse error : " + throwable.getMessage());
                        CrashReporter.reportCrash(new NoteMigrationException("onSyncComplete category parse error : " + throwable.getMessage()));
                    }
                }

                // Notes that fail to convert are reported and left out; the rest of the batch is
                // saved in one insertAll call.
                List<Note> needSaveList = new ArrayList<>();
                for (MabuNote mabuNote : normalList) {
                    try {
                        Note newNote = MigrationHelper.getInstance().parseMabuNote(mabuNote);
                        needSaveList.add(newNote);
                    } catch (Throwable throwable) {
                        QLog.errorWithTag(TAG, "onSyncComplete note parse error : " + throwable.getMessage());
                        CrashReporter.reportCrash(new NoteMigrationException("onSyncComplete note parse error : " + throwable.getMessage()));
                    }
                }

                if (!needSaveList.isEmpty()) {
                    LocalDataSource.getInstance().getNoteDao().insertAll(needSaveList);
                }
            }
        } catch (Throwable e) {
            //程序出错
            QLog.errorWithTag(TAG, "onSyncComplete error : " + e.getMessage());
            CrashReporter.reportCrash(new NoteMigrationException("onSyncComplete error : " + e.getMessage()));
        }
    }

    /**
     * Records the sync time on every row the server accepted. The time is taken from the first
     * entry and used for the whole list.
     */
    @Override
    public void onUploadSuccess(List<SyncInfo> successList) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase == null) {
            return ;
        }

        SyncInfo info = successList.get(0);
        if (info == null) {
            QLog.debugWithTag(TAG, "onUploadSuccess syncInfo == null");
            return;
        }

        QLog.debugWithTag(TAG, "onUploadSuccess : " + successList.size());

        // All entries are assumed to share this sync time; per-entry values are not read.
        long lastSync = info.getSyncLastSync();
        // Batches of 1000 ids per UPDATE: 2500 successes run as statements of 1000, 1000 and 500
        // ids.
        List<List<SyncInfo>> syncInfoLists = Lists.partition(successList, 1000);
        for (List<SyncInfo> list : syncInfoLists) {
            StringBuilder sql = new StringBuilder();
            sql.append("update notes set _lastSynchTime=" + lastSync + " where _id in").append("(");
            for (SyncInfo success : list) {
                sql.append(DatabaseUtils.sqlEscapeString(String.valueOf(success.getSyncId()))).append(",");
            }

            String updateSyncSQL = sql.substring(0, sql.length() - 1) + ")";

            sqLiteDatabase.execSQL(updateSyncSQL);
        }
    }

    /**
     * Clears the refresh flag before the base class runs the cycle, so it is set again only if
     * this round writes data.
     */
    @Override
    public void sync() {
        isRefresh = false;
        super.sync();
    }
}
