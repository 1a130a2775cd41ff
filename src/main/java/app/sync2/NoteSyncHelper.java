/*
 * Connects the local notes table to cloud object storage for a generic sync engine. It reports
 * each note's id and its modification and sync times, packs selected notes into password-protected
 * zips for upload, and turns downloaded zips back into notes that are written to the database.
 * Before a note is zipped, its attachment files are reconciled with storage by file name: files
 * missing remotely are encrypted and uploaded, with images compressed first, and remote files gone
 * locally are deleted. Downloads unpack note.json, accept a legacy version 0 format and the
 * current version 2, rewrite attachment paths, then fetch audio, backgrounds and fonts. On a
 * clash, the downloaded note keeps its id and the local version is saved again as a new note.
 */
package app.sync2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.NoteSyncException;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import app.log2.AppContextHolder;
import app.log2.NetworkUtils;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.files.FileUtils;

import app.model.AttachInfo;


import app.sync3.SyncDatabase;

import app.util2.ZipUtils;

import app.util3.CrashReporter;
import app.util3.FontResManager;
import app.util3.NoteFileCrypto;
import app.util3.NoteTagUtil;
import app.util3.TutorialNotes;
import app.util3.UserSqlFilter;

import notes.easy.android.datamigrate.entity.OldNote;
import notes.easy.android.datamigrate.utils.MigrationHelper;
import notes.easy.android.mynotes.models.ResNoteBgManager;

import oss.OssSyncHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameterised with Note, so every list the sync callbacks exchange holds Note objects, and each
 * note is identified to the engine by its numeric id written as a decimal string.
 */
public class NoteSyncHelper extends SyncHelper<Note> {

    public static final String TAG = "NoteSyncHelper";

    /**
     * One Gson instance both reads note.json from downloads and writes it for uploads, so both
     * directions use the same default field mapping.
     */
    public Gson gson = new Gson();


    /**
     * Holder idiom: the JVM initialises this nested class, and with it the single NoteSyncHelper,
     * only on first access, and class initialisation runs once even when several threads call at
     * the same time.
     */
    public static class InstanceHolder {
        public static final NoteSyncHelper instance = new NoteSyncHelper();

        public static NoteSyncHelper getInstance() {
            return instance;
        }
    }

    public static NoteSyncHelper getInstance() {
        return NoteSyncHelper.InstanceHolder.getInstance();
    }

    @Override
    public int getDataVersion() {
        // The current format: unzipAndParseNotes parses version 2 archives straight into Note with
        // Gson and sends version 0 archives through old-note migration; archives of any other
        // version produce no note.
        return 2;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Sync bookkeeping lives in SyncDatabase, which is separate from the AppDatabase that
        // queryNotesForSync reads the notes table from.
        return SyncDatabase.getDatabase(AppContextHolder.getAppContext());
    }

    @Override
    public String getSyncDataTag() {
        return "Note";
    }

    @Override
    public List<Note> getAllDataList() {
        QLog.debugWithTag(TAG, "getAllDataList start");
        // Each returned Note carries only its id and its creation, modification and last-sync
        // times, which is enough for comparing states without loading note bodies.
        ArrayList<Note> notesForSync = queryNotesForSync();
        QLog.debugWithTag(TAG, "getAllDataList end");
        return notesForSync;
    }

    /**
     * Deletes the whole sync temporary directory, along with any zips and per-note folders left
     * from earlier uploads; errors are swallowed, so a missing directory never stops a sync.
     */
    public void clearUploadCache() {
        try {
            //清理压缩包临时目录
            FileUtils.deleteRecursively(FileUtils.getSyncTempDir());
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public List<SyncUploadTaskInfo> getUpLoadTaskInfoList(List<? extends SyncInfo> syncInfos) {
        // Starting from an empty temp directory keeps note.json files or zips left by an earlier
        // run out of this batch's archives.
        clearUploadCache();
        try {
            ArrayList<Long> ids = new ArrayList<>();
            ArrayList<Note> notes = new ArrayList<>();
            for (SyncInfo syncInfo : syncInfos) {
                // A sync id that is not a number throws here and falls into the catch below, so
                // the whole batch yields null.
                ids.add(Long.parseLong(syncInfo.getSyncId()));
            }

            // Lists.partition gives consecutive views of at most 900 ids each, so 2000 ids load in
            // three queries of 900, 900 and 200.
            List<List<Long>> partition = Lists.partition(ids, 900);
            for (List<Long> noteIds : partition) {
                List<Note> notesList = NoteDataRequest.getInstance().loadNotesByIdsBlocking2(noteIds);
                if (null != notesList) {
                    notes.addAll(notesList);
                }
            }

            // partition is a view over ids, so once ids is cleared the view reports no sublists
            // and its own clear has nothing left to remove.
            ids.clear();
            partition.clear();

            return zipNotesForUpload(notes);

        } catch (Exception e) {
            // Any failure, including the RuntimeException that zipNotesForUpload throws for one
            // bad note, discards the partly built zips and returns null instead of a partial list.
            clearUploadCache();
            e.printStackTrace();
            CrashReporter.reportCrash(new NoteSyncException("getUpLoadTaskInfoList : " + e.getMessage()));
        }

        return null;
    }

    @Override
    public void onDownLoadSuccess(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        // Archives that failed to unpack or parse are simply missing from this list, so nothing is
        // written for them.
        List<Note> notes = unzipAndParseNotes(downLoadTaskInfoList);

        // 批量更新数据库
        NoteDataRequest.getInstance().updateNotes(notes, false, null);

    }

    @Override
    public void onDelete(List<SyncInfo> deleteList) {
        // Deletions run in batches of at most 900 ids, like the upload lookup; an id that is not a
        // number throws NumberFormatException and stops the remaining batches.
        List<List<SyncInfo>> partition = Lists.partition(deleteList, 900);
        for (List<SyncInfo> syncInfos : partition) {
            ArrayList<Long> needDeleteNoteId = new ArrayList<>();
            for (SyncInfo syncInfo : syncInfos) {
                needDeleteNoteId.add(Long.valueOf(syncInfo.getSyncId()));
            }
            // 批量删除
            if (!needDeleteNoteId.isEmpty()) {
                NoteDataRequest.getInstance().deleteNotes(needDeleteNoteId, false, null);
            }
        }
    }

    @Override
    public void onClash(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        // The downloaded versions stay first in the final list and keep their original ids.
        List<Note> notes = unzipAndParseNotes(downLoadTaskInfoList);


        List<Note> notesNew = new ArrayList<>();
        long timeStamp = System.currentTimeMillis();
        for (Note note : notes) {
            //本地笔记作为新笔记重新插入数据库
            Note localNote = NoteDataRequest.getInstance().getNoteByIdBlocking2(note.getId());
            if (localNote != null) {
                //冲突的本地笔记标题后加一个序号
                String title = localNote.getTitle();
                // Empty titles stay empty; otherwise a title such as Shopping becomes Shopping
                // (1), and the suffix is always (1) whatever copies already exist.
                if (!TextUtils.isEmpty(title)) {
                    localNote.title = title + " (1)";
                }
                //设置自增的时间戳
                localNote.setId(timeStamp);
                localNote.setCreatedTime(timeStamp);
                // A last-sync time of 0 marks the copy as never synced, unlike the downloaded
                // note, which carries the server's sync time.
                localNote.setSyncLastSync(0);
                timeStamp++;

                notesNew.add(localNote);
            }
        }
        notes.addAll(notesNew);

        // A single write stores the downloaded notes and the renamed local copies together.
        NoteDataRequest.getInstance().updateNotes(notes, false, null);


    }

    @Override
    public void onUploadSuccess(List<SyncInfo> syncInfoList) {

        SyncInfo syncInfo = syncInfoList.get(0);
        if (null == syncInfo) {
            QLog.debugWithTag(TAG, "onUploadSuccess syncInfo == null");
            return;
        }

        QLog.debugWithTag(TAG, "onUploadSuccess : " + syncInfoList.size());

        // The first entry's sync time is applied to every id in the list, so all notes uploaded in
        // this call get the same last-sync value.
        long syncLastSync = syncInfo.getSyncLastSync();
        QLog.debugWithTag(TAG, "onUploadSuccess syncLastSync : " + syncLastSync);
        //上传成功更新本地笔记lastsynctime字段
        if (!syncInfoList.isEmpty()) {
            ArrayList<Long> list = new ArrayList<>();
            for (SyncInfo info : syncInfoList) {
                list.add(Long.valueOf(info.getSyncId()));
            }
            NoteDataRequest.getInstance().updateNotesLastSyncTime(list, syncLastSync);
        }
    }


    /**
     * Attach and audio inserts hold a JSON object as text, and this returns its path field;
     * malformed JSON or a missing path is reported and yields null, which both callers treat like
     * an empty path.
     */
    public static String getAttachPath(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            return obj.getString("path");
        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.reportCrash(new NoteSyncException("getAttachPath error : " + e.getMessage()));
        }
        return null;
    }


    /**
     * 查询所有需要同步的笔记数据
     */
    public final synchronized ArrayList<Note> queryNotesForSync() {
        // Synchronized on the helper instance, so concurrent callers run this query one at a time;
        // only the four columns the engine compares are read, limited to the current user by
        // buildQuerySql.
        ArrayList<Note> notes = new ArrayList<>();
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(buildQuerySql());
        Cursor cursor = AppDatabase.getInstance(AppContextHolder.getAppContext()).getOpenHelper().getReadableDatabase().query(query);

        try {
            while (cursor.moveToNext()) {

                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                // A NULL sync column becomes 0, so a note that was never marked modified or never
                // synced reports time 0 instead of failing.
                long syncLast = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 :
                        cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                long syncLast2 = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastSync")) ? 0 :
                        cursor.getLong(cursor.getColumnIndexOrThrow("syncLastSync"));


                //过滤教程笔记
                if (TutorialNotes.isTutorialId(id)) continue;

                // Tutorial notes are skipped after their row is read, so they never reach the sync
                // engine.
                Note entry = new Note();
                entry.setId(id);
                entry.setCreatedTime(createdTime);
                // syncLastModification becomes the note's last-modified time, which
                // zipNotesForUpload later puts in the zip name and the SyncInfo.
                entry.setLastModifiedTime(syncLast);
                entry.setLastSyncTime(syncLast2);
                notes.add(entry);

            }
        } finally {
            // Closing the cursor in finally releases it even when a column lookup throws.
            cursor.close();
        }
        return notes;
    }

    public final String buildQuerySql() {
        // The trailing space keeps any text that UserSqlFilter appends separate from the table
        // name.
        String baseSql = "SELECT id, createdTime, syncLastModification,syncLastSync FROM notes ";
        // 追加当前用户的查询条件
        return UserSqlFilter.appendUserCondition(baseSql);
    }


    /**
     * 解压并解析下载的笔记，同时按需处理附件、背景和字体。
     */
    public final List<Note> unzipAndParseNotes(List<SyncDownLoadTaskInfo> downLoadTaskInfoList) {
        ArrayList<Note> notes = new ArrayList<>();

        // Each archive is handled in its own try block, so a corrupt zip is logged and reported
        // while the remaining archives still produce notes.
        for (SyncDownLoadTaskInfo downLoadTaskInfo : downLoadTaskInfoList) {
            try {
                // 1. 解压文件
                File zipFile = new File(downLoadTaskInfo.getDownloadFileZip());
                File unzipDir = new File(getSyncTempDir());

                // 2. 为当前 zip 文件创建解压目录
                File zipDir = new File(unzipDir, zipFile.getName() + "_temp");
                if (!zipDir.exists()) {
                    zipDir.mkdirs();
                }

                // 3. 解压 zip 文件
                ZipUtils.extractAllWithPassword(zipFile.getAbsolutePath(), zipDir.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());


                // 4. 读取 note.json 文件
                File noteJsonFile = new File(zipDir, "note.json");
                // The archive was opened with the sync user id as its zip password, the same value
                // zipNotesForUpload uses to create archives; only the version 0 branch uses the
                // other extracted files.
                String noteJson = FileUtils.readFileText(noteJsonFile, false);


                //兼容旧版本笔记
                if (downLoadTaskInfo.getSyncInfo().getDataVersion() == 0) {
                    // Version 0 archives hold the old note layout, and the server's sync time is
                    // copied onto the old note before migration.
                    OldNote oldNote = gson.fromJson(noteJson, OldNote.class);
                    oldNote.setSyncLastSync(downLoadTaskInfo.getSyncInfo().getSyncLastSync());
                    //处理下载附件
                    if (downLoadTaskInfo.getDownloadFileZip() != null) {
                        // This is the same folder the archive was just extracted into.
                        File sourceDir = new File(unzipDir, zipFile.getName() + "_temp");
                        if (sourceDir.isDirectory()) {
                            File[] files = sourceDir.listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (file.exists()) {
                                        if (!file.getName().equals("note.json")) {
                                            // Every extracted file except note.json is moved flat
                                            // into the app files directory, and any existing file
                                            // or folder with the same name is removed first.
                                            String destPath = AppContextHolder.getAppContext().getFilesDir().getAbsolutePath();
                                            File dest = new File(destPath, file.getName());
                                            if (dest.exists()) {
                                                FileUtils.deleteRecursively(dest);
                                            }
                                            file.renameTo(dest);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The result list is handed to the migration helper; this branch never adds to
                    // notes itself.
                    MigrationHelper.getInstance().parseOldNote(oldNote, notes, false);


                    String fontName = oldNote.getFontName();
                    if (!TextUtils.isEmpty(fontName)) {
                        FontBean fontBean = FontResManager.getInstance().findFontBean(fontName);
                        // A font is fetched only when it is known, not marked as downloaded, has
                        // no file in the files directory and is not marked local.
                        if (fontBean != null && !fontBean.isDownload()) {
                            File file = new File(AppContextHolder.getAppContext().getFilesDir(), fontBean.getFontName());
                            if (!file.exists() && !fontBean.isLocal()) {
                                //是否需要下载字体
                                FontResManager.getInstance().downloadFont(fontBean, null);
                            }
                        }
                    }

                } else if (downLoadTaskInfo.getSyncInfo().getDataVersion() == 2) {
                    // 5. 解析 JSON 数据
                    Note note = gson.fromJson(noteJson, Note.class);
                    // Every tag on the incoming note is registered locally before the note is
                    // stored.
                    List<String> tags = note.tags;
                    if (tags != null && !tags.isEmpty()) {
                        for (String tag : note.tags) {
                            NoteTagUtil.addTag(tag);
                        }
                    }

                    note.setLastSyncTime(downLoadTaskInfo.getSyncInfo().getSyncLastSync());
                    // The note is added before its content is rewritten; the list holds the same
                    // object, so the path changes made by transitionFilePath still reach the
                    // database.
                    notes.add(note);

                    //处理笔记中附件文件路径
                    transitionFilePath(note);

                    // 6. 处理附件文件
                    downloadAttachments(note);

                    // 处理自定义背景图片
                    if (!TextUtils.isEmpty(note.bgPath)
                            && note.stickyType == 10) {
                        // A custom background, meaning sticky type 10 with a path, is downloaded
                        // from storage; only when that does not apply is a nonzero bgId looked up.
                        downloadCustomBg(note);

                    }
                    else if (note.bgId != 0) {
                        // A built-in background is looked up by id, and its resources are
                        // downloaded only if the bean exists and its images are not ready.
                        QLog.debugWithTag(TAG, "bgid : " + note.bgId);
                        NoteBgBean image = ResNoteBgManager.getInstance().getNoteBgBeanById(note.bgId);

                        //判断当前笔记的背景图片是否需要下载
                        if (image != null && !image.isImagesReady()) {
                            //背景图片下载
                            ResNoteBgManager.getInstance().downloadBgResource(image, null, true);
                        }
                    }

                    //查询当前笔记需要下载的字体
                    FontResManager.getInstance().checkNoteFontsAsync(note.content,
                            new FontResManager.ResultCallback() {
                                @Override
                                public void onResult(List<FontBean> notDownloadedList) {
                                    // The font check finishes asynchronously, so fonts may still
                                    // be downloading after this method returns; a null or empty
                                    // list means there is nothing to fetch.
                                    if (notDownloadedList != null && !notDownloadedList.isEmpty()) {

                                        //下载没有下载到磁盘的字体
                                        FontResManager.getInstance().downloadFonts(notDownloadedList, null);
                                    }
                                }
                            }
                    );

                }

            } catch (Exception e) {

                e.printStackTrace();

                //数据解析异常
                QLog.logThrowableTagged("BackupHelper", "unzipList", e);
                CrashReporter.reportCrash(new NoteSyncException("unzipList error : " + e.getMessage()));

            }
        }
        // The lock and deletion fixes run after all archives are processed, over every parsed
        // note, migrated ones included.
        SettingConfig settings = SettingsHelper.INSTANCE.getConfig();
        QLog.debugWithTag(TAG, "SettingConfig : " + settings);
        QLog.debugWithTag(TAG, "needDownload : " + SyncStateStore.getInstance().isDownloadSuccess());
        //密码情况
        QLog.debugWithTag(TAG, "getPatternPassword isEmpty : " + TextUtils.isEmpty(settings.getPatternPassword()));
        QLog.debugWithTag(TAG, "getPwdQuestionContent isEmpty : " + TextUtils.isEmpty(settings.getPwdQuestionContent()));
        QLog.debugWithTag(TAG, "getPwdCode isEmpty : " + TextUtils.isEmpty(settings.getPwdCode()));
        //如果无密码
        long deletedTime = System.currentTimeMillis();
        for (Note item : notes) {
            if (item != null) {

                // Notes are unlocked unless a download already succeeded or a security question
                // exists together with a pattern or code. For example, with no question set and no
                // earlier successful download every note unlocks, while a question plus a pattern
                // keeps notes locked.
                if ((TextUtils.isEmpty(settings.getPwdQuestionContent()) ||
                        (TextUtils.isEmpty(settings.getPatternPassword())
                                && TextUtils.isEmpty(settings.getPwdCode())))
                        && !SyncStateStore.getInstance().isDownloadSuccess()) {
                    //无密码时取消锁定
                    item.locked = false;
                }

                // Deleted notes that lack a deletion time get the time of this pass, and all of
                // them share that same value.
                if (item.isDeleted == 1 && item.deletedTime == 0) {

                    item.deletedTime = deletedTime;

                }
            }
        }

        return notes;
    }


    /**
     * 下载自定义背景图片并处理异常。
     *
     * @param note 需要下载背景的笔记对象
     */
    public final void downloadCustomBg(Note note) {
        // Only the file name of bgPath is used: the stored object is
        // attachment/<id>/noteBg/<name>, and the local copy goes to the external files directory
        // under the same name.
        String fileName = FileUtils.getFileName(note.bgPath);
        String ossPath = getNoteBgOssDir(note.getId()) + fileName;
        //保存到 context.getExternalFilesDir(null).getAbsolutePath()目录
        File filesDir = AppContextHolder.getAppContext().getExternalFilesDir(null);
        String localPath = new File(filesDir, fileName).getAbsolutePath();

        QLog.debugWithTag(TAG, "\u5f00\u59cb\u4e0b\u8f7d : " + ossPath);
        try {
            File dstFile = new File(localPath);
            // The download goes into a temp file that is moved over dstFile only after decryption,
            // so a failed transfer never leaves a half-written or still-encrypted background in
            // place.
            File tmpFile = FileUtils.createTempFile(dstFile);
            if (tmpFile == null) {
                return;
            }
            boolean downloadSuccess = false;
            try {
                OssSyncHelper.getInstance().downloadFile(ossPath, tmpFile.getAbsolutePath());
                // Stored files are encrypted with the login open id, the same key that encryptFile
                // uses on upload.
                NoteFileCrypto.decrypt(tmpFile, UserInfoManager.getInstance().getOpenId());
                FileUtils.moveFile(tmpFile, dstFile);
                downloadSuccess = true;
            } finally {
                // The flag is still false whenever anything inside the try threw, so the temp file
                // is removed only on failure.
                if (!downloadSuccess) {
                    FileUtils.deleteFile(tmpFile);
                }
            }
            QLog.debugWithTag(TAG, "\u4e0b\u8f7d\u6210\u529f \u672c\u5730\u8def\u5f84 : " + localPath);
        } catch (Throwable e) {
            QLog.debugWithTag(TAG, "oss \u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25 path : " + ossPath);
            QLog.debugWithTag(TAG, "oss \u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25 msg : " + e.getMessage());
            CrashReporter.reportCrash(new NoteSyncException("downloadCustomBg error : " + e.getMessage()));
        }

    }

    /**
     * 执行附件下载，逐个处理并捕获异常。
     */
    public final void downloadAttachments(Note note) {
        // Only audio entries from the note content are looked up, so listed image and attach files
        // are never fetched here; storage objects are listed under the note's sync id.
        try {

            //下载数据库存在的音频文件到本地
            HashMap<String, String> downMap = getDownloadAttachFileLocalAbsolutePath(note);

            List<String> ossPaths = OssSyncHelper.getInstance().listAttachments(note.getSyncId());
            if (ossPaths == null || ossPaths.isEmpty()) {
                return;
            }

            for (String ossPath : ossPaths) {
                // Background images share the note's storage folder, but downloadCustomBg handles
                // them instead.
                if (ossPath.contains("noteBg")) continue;

                // Storage objects are matched to note entries by file name: if storage holds
                // rec.m4a and pic.png and the note names only rec.m4a, only rec.m4a is considered.
                String fileName = FileUtils.getFileName(ossPath);
                //遍历新的文件名称 对比下载
                String localPath = downMap.get(fileName);
                //本地文件路径
                if (TextUtils.isEmpty(localPath)) {
                    continue;
                }
                //本地文件对象
                File dstFile = new File(localPath);
                // A local file that already exists is kept as is, so repeated syncs do not fetch
                // it again.
                if (dstFile.exists()) {
                    continue;
                }
                File tmpFile = FileUtils.createTempFile(dstFile);
                if (tmpFile == null) {
                    continue;
                }
                boolean downloadSuccess = false;
                try {
                    // The object key is rebuilt from the sync id and the file name instead of
                    // using the listed path directly.
                    OssSyncHelper.getInstance().downloadFile("attachment" + File.separator + note.getSyncId() + File.separator + FileUtils.getFileName(ossPath), tmpFile.getAbsolutePath());
                    NoteFileCrypto.decrypt(tmpFile, UserInfoManager.getInstance().getOpenId());
                    FileUtils.moveFile(tmpFile, dstFile);
                    downloadSuccess = true;
                } finally {
                    if (!downloadSuccess) {
                        FileUtils.deleteFile(tmpFile);
                    }
                }
                QLog.debugWithTag(TAG, "downloadAttach download  : " + localPath);
            }

        } catch (ClientException | ServiceException | IOException e) {
            // This catch sits outside the loop, so one storage or file error skips the remaining
            // attachments of this note.
            QLog.warnWithTag(TAG, "downloadAttach error code : " + e.getMessage());
            CrashReporter.reportCrash(new NoteSyncException("downloadAttach error : " + e.getMessage()));
        }
    }


    /**
     * Keys are file names and values hold the type and full path; a later entry with the same file
     * name replaces an earlier one.
     */
    public final HashMap<String, AttachInfo> getAttachFileLocalAbsolutePath(Note note) {

        HashMap<String, AttachInfo> map = new HashMap<>();

        if (note == null || TextUtils.isEmpty(note.content)) {
            return map;
        }

        // 只解析包含附件相关标记的内容
        if (!note.content.contains("\"image\"")
                && !note.content.contains("\"attach\"")
                && !note.content.contains("\"audio\"")) {
            return map;
        }

        // The substring pre-check skips parsing for content without any attachment type; content
        // that mentions one but is not a JSON array falls into the catch and leaves the map empty.
        try {
            JSONArray jsonArray = new JSONArray(note.content);

            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws for an element that is not an object, which ends parsing
                // and returns the entries collected so far.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.optString("type");

                // insert may be an object whose description field holds the path, or a plain
                // string.
                Object descObj = jsonObject.opt("insert");
                String descJson = null;

                if (descObj instanceof JSONObject) {
                    descJson = ((JSONObject) descObj).optString("description");
                } else if (descObj instanceof String) {
                    descJson = (String) descObj;
                }

                if (TextUtils.isEmpty(descJson)) {
                    continue;
                }

                // optString returns an empty string for a missing type, which reaches default
                // instead of failing in the switch.
                switch (type) {
                    // For images, the insert text itself is the file path.
                    case "image":
                        // 直接是文件路径
                        map.put(FileUtils.getFileName(descJson), new AttachInfo(type, descJson));
                        break;

                    case "attach":
                    // Attach and audio inserts are JSON text whose path field names the file.
                    case "audio":
                        // JSON -> 取 path
                        String path = getAttachPath(descJson);
                        if (!TextUtils.isEmpty(path)) {
                            map.put(FileUtils.getFileName(path), new AttachInfo(type, path));
                        }
                        break;

                    default:
                        // 其它类型忽略
                        break;
                }
            }
        } catch (JSONException e) {
            QLog.errorWithTag(TAG, "getAttachFileLocalAbsolutePath parse note.content failed: " + e.getMessage());
            CrashReporter.reportCrash(new NoteSyncException("getAttachFileLocalAbsolutePath error : " + e.getMessage()));
        }

        return map;
    }


    /**
     * Narrower than getAttachFileLocalAbsolutePath: only audio entries with a string insert count,
     * and the map goes straight from file name to local path for downloadAttachments.
     */
    public final HashMap<String, String> getDownloadAttachFileLocalAbsolutePath(Note note) {
        //本地文件路径
        HashMap<String, String> map = new HashMap<>();
        if (note == null || TextUtils.isEmpty(note.content)) {
            return map;
        }

        if (!note.content.contains("\"audio\"")) {
            return map;
        }

        try {
            // 安全解析 JSON 数组
            JSONArray jsonArray = new JSONArray(note.content);

            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for elements that are not objects, so those are
                // skipped instead of ending the parse.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) continue;

                // A missing type gives null here, which the equals check below handles.
                String type = jsonObject.optString("type", null);

                // 只处理音频文件
                if (!"audio".equals(type)) {
                    continue;
                }


                // insert 字段
                Object insertObj = jsonObject.opt("insert");
                String insert = null;

                if (insertObj instanceof String) {
                    insert = (String) insertObj;
                }

                if (TextUtils.isEmpty(insert)) {
                    continue;
                }

                String localPath = getAttachPath(insert);


                if (!TextUtils.isEmpty(localPath)) {
                    map.put(FileUtils.getFileName(localPath), localPath);
                }
            }

        } catch (Exception e) {
            // 捕获 JSON 解析或其他异常，避免崩溃
            QLog.errorWithTag(TAG, "getDownloadAttachFileLocalAbsolutePath parse note.content failed: " + e.getMessage());
            CrashReporter.reportCrash(new NoteSyncException("getDownloadAttachFileLocalAbsolutePath error : " + e.getMessage()));
        }

        return map;
    }


    /**
     * Rewrites the paths stored in note content for this device, with FileUtils resolving image
     * paths and the paths inside attach or audio JSON.
     */
    public final void transitionFilePath(Note note) {
        if (note == null || TextUtils.isEmpty(note.content)) {
            return;
        }

        // 只解析包含附件相关标记的内容
        if (!note.content.contains("\"image\"") && !note.content.contains("\"attach\"") && !note.content.contains("\"audio\"")) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(note.content);
            boolean changed = false;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.optString("type");

                // 获取 insert 的值，只处理 String
                Object descObj = jsonObject.opt("insert");
                String descJson = null;

                // Object inserts, such as images described through a description field, are left
                // unchanged.
                if (descObj instanceof String) {
                    descJson = (String) descObj;
                }

                if (TextUtils.isEmpty(descJson)) {
                    continue;
                }

                switch (type) {
                    case "image":
                        //转换路径
                        String resolvedPath = FileUtils.resolveLocalPath(descJson);
                        // An entry is replaced only when resolving actually changes its value.
                        if (!descJson.equals(resolvedPath)) {
                            QLog.debugWithTag(TAG, "oldPath :" + descJson + " newPath :" + resolvedPath);
                            jsonObject.put("insert", resolvedPath);
                            changed = true;
                        }
                        break;

                    case "attach":
                    case "audio":
                        //json转json
                        String json = FileUtils.resolveJsonPaths(descJson);

                        if (!descJson.equals(json)) {
                            QLog.debugWithTag(TAG, "oldJson :" + descJson + " newJson :" + json);
                            jsonObject.put("insert", json);
                            changed = true;

                        }
                        break;

                }
            }

            // 更新内容
            if (changed) {
                // Content is serialised again only if some entry changed, so untouched notes keep
                // their exact original text.
                note.content = jsonArray.toString();
            }

        } catch (JSONException e) {
            QLog.errorWithTag(TAG, "transitionFilePath failed: " + e.getMessage());
            CrashReporter.reportCrash(new NoteSyncException("transitionFilePath error : " + e.getMessage()));
        }
    }


    public String getNoteBgOssDir(long noteId) {
        // For note 42 this gives attachment/42/noteBg/; uploadAttachments adds the storage prefix
        // and the user id in front of it for its existence check.
        return "attachment" + File.separator + noteId + File.separator + "noteBg" + File.separator;
    }


    public static long lastUploadStamp;

    /**
     * Each note's attachments are synced first and its note.json is zipped after; a failure on any
     * note throws, and the caller then drops the whole batch.
     */
    public final List<SyncUploadTaskInfo> zipNotesForUpload(List<Note> notes) throws Exception {

        File tempDir = FileUtils.getSyncTempDir();
        ArrayList<SyncUploadTaskInfo> uploadList = new ArrayList<>();

        lastUploadStamp = 0;

        for (Note note : notes) {
            uploadAttachments(note);

            // Names include the id and the modification time, so note 17 modified at 1700 gives
            // syncTmp_upload17_1700.zip.
            String noteZipName = "syncTmp_upload" + note.getId() + "_" + note.getLastModifiedTime() + ".zip";
            File file = new File(tempDir, noteZipName);

            // note.json goes into a folder named after the note id, and every file in that folder
            // goes into the zip.
            File noteDir = new File(tempDir, String.valueOf(note.getId()));
            // 笔记转成 json 写入文件后再打包
            File noteJsonFile = new File(noteDir, "note.json");

            if (FileUtils.writeStringToFile(gson.toJson(note), noteJsonFile.getAbsolutePath())) {
                // The sync user id is the zip password, matching the extraction in
                // unzipAndParseNotes.
                ZipUtils.zipFilesWithPassword(Arrays.asList(noteDir.listFiles()), file.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());

                // A zip that is missing or empty counts as a failure.
                if (file.exists() && file.length() != 0) {
                    // The SyncInfo carries the id string, the last sync time, the modification
                    // time and the note's own data version.
                    SyncInfo syncInfo = new SyncInfo(String.valueOf(note.getId()), note.getSyncLastSync(), note.getLastModifiedTime(), note.getDataVersion());
                    SyncUploadTaskInfo syncUploadTaskInfo = new SyncUploadTaskInfo(syncInfo);
                    syncUploadTaskInfo.setUploadFileZip(file.getAbsolutePath());
                    uploadList.add(syncUploadTaskInfo);
                } else {
                    String msg = "\u6253\u5305zip\u5931\u8d25 note 2zip\u5f02\u5e38 noteID : " + note.getId();
                    throw new RuntimeException(msg);
                }
            } else {
                String msg = "\u8f6cjson\u5931\u8d25 note2zip\u5f02\u5e38 noteID : " + note.getId();
                throw new RuntimeException(msg);
            }
        }

        return uploadList;
    }


    public final void uploadAttachments(Note note) {
        // Without a login, neither attachments nor the custom background are uploaded.
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }

        if (!TextUtils.isEmpty(note.content)) {
            // 获取该笔记在 OSS 上的所有现有附件文件名
            List<String> othreDeviceUploadFiles = new ArrayList<>();

            long noteId = note.getId();
            try {
                // If listing fails partway, only the names gathered so far count as remote, so the
                // diff below may upload attachments again that already exist.
                for (String ossPath : OssSyncHelper.getInstance().listAttachments(String.valueOf(noteId))) {
                    // Background objects are left out, so the diff never deletes them.
                    if (ossPath.contains("noteBg")) continue;
                    String fileName = FileUtils.getFileName(ossPath);
                    othreDeviceUploadFiles.add(fileName);
                }
            } catch (ClientException | ServiceException e) {
                QLog.debugWithTag(TAG, "uploadAttachment listAllFiles : " + e.getMessage());

                CrashReporter.reportCrash(new NoteSyncException("uploadAttachment : " + e.getMessage()));
            }


            //获取本地文件路径或者description中的路径
            HashMap<String, AttachInfo> allLocalAttachFile = getAttachFileLocalAbsolutePath(note);
            // Local keys are file names, which are compared directly with the remote names.
            syncAttachmentDiff(String.valueOf(noteId), allLocalAttachFile, othreDeviceUploadFiles);

        }


        //自定义笔记背图片上传

        if (note.getStickyType() == 10 && !TextUtils.isEmpty(note.bgPath)) {
            File fileFromUri = new File(note.bgPath);
            if (fileFromUri.exists()) {
                // The existence check uses the full object key, including the storage prefix and
                // the user id, while the upload call below passes only the part after them.
                String ossPath = OssSyncHelper.getInstance().getObjectPrefix()
                        + SyncTaskManager.getInstance().getUserId()
                        + File.separator
                        + getNoteBgOssDir(note.getId())
                        + FileUtils.getFileName(note.bgPath);

                QLog.debugWithTag(TAG, "ossPath : " + ossPath);
                QLog.debugWithTag(TAG, "bgPath : " + note.bgPath);
                //OSS 中不存在时加密后上传
                if (!OssSyncHelper.getInstance().ossFileIsExist(ossPath)) {
                    try {
                        // If encryption fails, encryptFile returns the original background file,
                        // and that file is uploaded.
                        File encryptFile = encryptFile(new File(note.bgPath), UserInfoManager.getInstance().getOpenId());
                        OssSyncHelper.getInstance().uploadFile(encryptFile.getAbsolutePath()
                                , getNoteBgOssDir(note.getId()) + FileUtils.getFileName(note.bgPath));
                        // Only the .tmp.enc copy is deleted, never the original background that
                        // encryptFile returns when encryption fails.
                        if (encryptFile.getName().contains("tmp.enc")) {
                            QLog.debugWithTag(TAG, "\u5220\u9664\u81ea\u5b9a\u4e49\u80cc\u666f\u52a0\u5bc6\u4e34\u65f6\u6587\u4ef6");
                            deleteTempFile(encryptFile);
                        }
                    } catch (Throwable e) {
                        QLog.debugWithTag(TAG, "\u4e0a\u4f20\u81ea\u5b9a\u4e49\u80cc\u666f\u6587\u4ef6\u5931\u8d25 : " + note.bgPath);
                        CrashReporter.reportCrash(new NoteSyncException("\u4e0a\u4f20\u81ea\u5b9a\u4e49\u80cc\u666f\u6587\u4ef6\u5931\u8d25 : " + e.getMessage()));
                    }
                }
            } else {
                // A missing local background is only logged, and nothing is uploaded for it.
                QLog.debugWithTag(TAG, "\u80cc\u666f\u8d44\u6e90\u672c\u5730\u4e0d\u5b58\u5728");
                QLog.debugWithTag(TAG, "noteEntry id : " + note.id);
                QLog.debugWithTag(TAG, "noteEntry bgPath : " + note.bgPath);
            }

        }


    }


    /**
     * 同步本地附件到 OSS：比较本地集合和 OSS 上现有对象集合，进行增删补齐操作。
     *
     * @param noteId                 笔记 id
     * @param attach                 本地附件（文件名 → 附件信息）
     * @param otherDeviceUploadFiles 云端已存在的附件文件名集合
     */
    public static void syncAttachmentDiff(String noteId, HashMap<String, AttachInfo> attach, List<String> otherDeviceUploadFiles) throws RuntimeException {
        // Works by set difference: local {a.jpg, b.m4a} against remote {b.m4a, c.png} uploads
        // a.jpg and deletes c.png, and b.m4a is left alone even if its content changed.
        List<String> localAttachFileLocalAbsolutePaths = new ArrayList<>();

        // 所有本地附件文件名集合
        if (attach != null) {
            for (Map.Entry<String, AttachInfo> item : attach.entrySet()) {
                localAttachFileLocalAbsolutePaths.add(item.getKey());
            }
        }

        //转换其它设备附件名集合
        List<String> otherDeviceAttachs = otherDeviceUploadFiles == null ? Collections.emptyList() : otherDeviceUploadFiles;

        // 转换为集合便于差集操作
        Set<String> localSet = new HashSet<>(localAttachFileLocalAbsolutePaths);
        // A null remote list counts as empty, so every local attachment is uploaded and nothing is
        // deleted.
        Set<String> remoteSet = new HashSet<>(otherDeviceAttachs);

        // 本地有但 OSS 没有 → 需要上传
        Set<String> toUpload = new HashSet<>(localSet);
        toUpload.removeAll(remoteSet);

        // OSS 有但本地没有 → 需要删除
        Set<String> toDelete = new HashSet<>(remoteSet);
        toDelete.removeAll(localSet);


        //gif 图片原样上传，不走压缩流程
        //其它图片按设置的质量压缩，100 及以上不压缩
        //上传


        // 执行上传
        if (attach != null) {
            for (String fileName : toUpload) {
                AttachInfo attachInfo = attach.get(fileName);
                if (attachInfo != null) {
                    //not exists continue
                    File attachFile = new File(attachInfo.getPath());
                    // Entries whose file does not exist on this device are skipped without error.
                    if (!attachFile.exists()) {
                        continue;
                    }
                    File compressFile = null;

                    if ("image".equals(attachInfo.getType()) && !isGifFile(attachFile)) {

                        // The quality comes from the picture quality setting and is passed
                        // straight to compressImage.
                        int quality = SettingsHelper.PicQualitySettings.getQualityValue();

                        QLog.debugWithTag(TAG, "\u56fe\u7247\u8d44\u6e90 : \u5f53\u524d\u9009\u4e2d\u538b\u7f29\u6bd4\u4f8b : " + quality);
                        try {
                            // compressImage may return attachFile itself, when quality is 100 or
                            // more or when decoding fails.
                            compressFile = compressImage(attachFile, quality);
                            QLog.debugWithTag(TAG, "\u538b\u7f29\u6210\u529f : " + compressFile.getAbsolutePath());
                        } catch (IOException e) {
                            QLog.debugWithTag(TAG, "\u538b\u7f29\u5931\u8d25 : " + attachFile.getAbsolutePath());
                            //压缩失败

                        }
                    }


                    // If compression failed, the original file is uploaded.
                    String attachAbsolutePath = (compressFile != null && compressFile.exists()) ? compressFile.getAbsolutePath() : attachFile.getAbsolutePath();

                    try {
                        QLog.debugWithTag(TAG, "diff \u4e0a\u4f20\u6587\u4ef6 : " + attachAbsolutePath);
                        File diffEncFile = encryptFile(new File(attachAbsolutePath), UserInfoManager.getInstance().getOpenId());


                        // The object name uses the original file name, not the compress_ name, so
                        // later diffs still match the local key.
                        OssSyncHelper.getInstance().uploadFile(diffEncFile.getAbsolutePath(), "attachment" + File.separator + noteId + File.separator + FileUtils.getFileName(attachFile.getAbsolutePath()));

                        //删除临时压缩文件
                        if ((compressFile != null && compressFile.exists()) && compressFile.getName().contains("compress_")) {
                            // The compress_ check ensures the original attachment is not deleted
                            // when compressImage returned it unchanged.
                            QLog.debugWithTag(TAG, "\u5220\u9664\u538b\u7f29\u4e34\u65f6\u6587\u4ef6");
                            compressFile.delete();
                        }

                        //删除加密临时文件
                        if (diffEncFile.exists() && diffEncFile.getName().contains("tmp.enc")) {
                            QLog.debugWithTag(TAG, "\u5220\u9664\u52a0\u5bc6\u4e34\u65f6\u6587\u4ef6");
                            deleteTempFile(diffEncFile);
                        }

                    } catch (ClientException | ServiceException e) {
                        // Only storage errors are caught for each file, so one failed upload does
                        // not stop the others.
                        QLog.debugWithTag(TAG, "diff updateFile error: " + e.getMessage());

                        CrashReporter.reportCrash(new NoteSyncException("updateFile error : " + e.getMessage()));
                    }


                }

            }
        }


        // 执行删除
        ArrayList<String> needDeletePaths = new ArrayList<>();
        for (String fileName : toDelete) {
            // Deletion keys are full paths, with the storage prefix and user id, unlike the
            // shorter upload key above.
            String osspath = OssSyncHelper.getInstance().getObjectPrefix() + SyncTaskManager.getInstance().getUserId() + File.separator + "attachment" + File.separator + noteId + File.separator + fileName;
            needDeletePaths.add(osspath);
            QLog.debugWithTag(TAG, "diff \u5220\u9664\u6587\u4ef6 : " + osspath);
        }

        try {
            if (!needDeletePaths.isEmpty()) {
                // All removals go out together in a single deleteObjects call.
                OssSyncHelper.getInstance().deleteObjects(needDeletePaths);
            }
        } catch (ClientException | ServiceException e) {
            QLog.debugWithTag(TAG, "diff \u5220\u9664\u6587\u4ef6\u5931\u8d25 : " + e.getMessage());
            CrashReporter.reportCrash(new NoteSyncException("diff \u5220\u9664\u6587\u4ef6\u5931\u8d25 : " + e.getMessage()));
        }


    }


    /**
     * Checks the three-byte GIF signature; a null file, a read of fewer than three bytes or any
     * error counts as not GIF.
     */
    public static boolean isGifFile(File file) {
        if (file == null) return false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[3]; // "GIF"
            if (fis.read(header) == 3) {
                if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F') {
                    return true;
                }
            }
        } catch (Throwable t) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable ignored) {

                }
            }
        }
        return false;
    }


    /**
     * 把原文件加密为 .enc，返回实际要上传的文件（如果加密成功则为 .enc，否则原文件）
     */
    public static File encryptFile(File srcFile, String userId) {

        // A null or missing source is returned as is without any copy being made.
        if (srcFile == null || !srcFile.exists()) return srcFile;
        // The copy sits beside the source, so photo.jpg becomes photo.jpg.tmp.enc; callers look
        // for this suffix to delete the copy after upload.
        File tempFile = new File(srcFile.getParentFile(), srcFile.getName() + ".tmp.enc");
        try {

            // 先把原文件 copy 到 tempEnc
            try (FileInputStream fis = new FileInputStream(srcFile);
                 FileOutputStream fos = new FileOutputStream(tempFile)) {
                // The source is copied byte for byte into the temp file, which NoteFileCrypto then
                // encrypts in place, so the source itself is never altered.
                byte[] buf = new byte[8192];
                int len;
                while ((len = fis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
            // 对 tempFile 进行原地加密
            NoteFileCrypto.encrypt(tempFile, userId);
            // 返回加密临时文件
            return tempFile;
        } catch (Exception e) {
            QLog.debugWithTag(TAG, "prepareEncryptedFile error : " + e.getMessage());
            e.printStackTrace();
            // 清理并 fallback 到原文件
            if (tempFile.exists()) {
                // On failure the partial copy is removed and the source file itself is returned
                // for upload.
                tempFile.delete();
            }
            return srcFile;
        }
    }


    public static File compressImage(File srcFile, int quality) throws IOException {
        // A quality of 100 or more means no compression, so the source is returned.
        if (quality >= 100) {
            return srcFile;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
        // A file that BitmapFactory cannot decode is returned unchanged.
        if (bitmap == null) return srcFile;

        // Output goes to the cache directory as compress_<name>, replacing any earlier result with
        // that name; the extension is kept even though the data is always JPEG.
        File outFile = new File(AppContextHolder.getAppContext().getCacheDir(), "compress_" + srcFile.getName());
        FileOutputStream fos = new FileOutputStream(outFile);
        // 统一保存为 JPEG
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        fos.flush();
        fos.close();
        // Recycling frees the decoded pixels as soon as the JPEG has been written.
        bitmap.recycle();
        return outFile;
    }

    public static void startSync(Context context) {
        if (UserInfoManager.getInstance().isLogin()) {
            // Without a network connection, only a toast is shown and the sync flag stays unset.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils2.showLongRes(context, R.string.sync_tip_no_network);
                return;
            }
            // The flag is set before the sync task starts.
            HomeActivity.syncInProgress = true;
            ToastUtils2.showLongRes(context, R.string.sync_tip_start);
            // User settings are uploaded alongside the note sync.
            SyncTaskManager.getInstance().startSync();
            //同步设置
            UserConfigSyncHelper.getInstance().uploadUserConfig();
        } else {
            //未登录
            ToastUtils2.showLongRes(context, R.string.sync_tip_no_Login);
            //登录去
            LoginActivity.startLogin(context, "login");

        }
    }

    public static void deleteTempFile(File tempFile) {
        if (tempFile != null && tempFile.exists()) {
            if (!tempFile.delete()) {
                // If immediate deletion fails, removal is deferred with deleteOnExit until the
                // process exits.
                tempFile.deleteOnExit();
            }
        }
    }
}
