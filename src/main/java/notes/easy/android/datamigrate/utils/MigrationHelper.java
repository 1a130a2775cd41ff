package notes.easy.android.datamigrate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.exception.NoteMigrationException;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.OssTokenBean;
import com.google.common.collect.Lists;
import com.tencent.mmkv.MMKV;

import account.UserAccountManager;
import app.sync2.NoteSyncHelper;
import app.sync2.UserConfigSyncHelper;
import app.log2.AppContextHolder;
import app.files.FileUtils;
import qcom.zhouyou.http.EasyHttp;
import oss.OssSyncHelper;
import app.repository.LocalDataSource;
import app.sync.SyncTaskManager;
import app.util3.CrashReporter;
import app.util3.NoteTagUtil;
import app.util3.StableIdHasher;
import app.notes.AppVariant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.db.MabuDBHelper;
import notes.easy.android.datamigrate.db.OldDbMigration;
import notes.easy.android.datamigrate.db.OldDbMigrationStringId;
import notes.easy.android.datamigrate.entity.BaseAttachment;
import notes.easy.android.datamigrate.entity.MabuNote;
import notes.easy.android.datamigrate.entity.OldCategory;
import notes.easy.android.datamigrate.entity.OldNote;
import notes.pro.android.notepad.models.EditBgModel;
import notes.easy.android.mynotes.models.ResNoteBgManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared through SingleInstanceHolder, but the constructor is public, so any other instance would
 * get its own listener lists and lock strings and would not see listeners registered on the shared
 * one.
 */
public class MigrationHelper {
    public static String TAG = "DataMigrate";
    /**
     * Filled from the "Prefs" preferences by qnetMigrationRun before its worker thread starts, and
     * read on that thread by parseOldNote and parseOldCategory to decide whether lock flags are
     * carried over; stays null until then.
     */
    private String patternPassword;
    private String pwdQuestionContent;

    /**
     * The nested holder is initialised by the JVM on the first getInstance call, which gives lazy,
     * once-only creation of the shared instance without explicit locking.
     */
    public static class SingleInstanceHolder {
        private static final MigrationHelper INSTANCE = new MigrationHelper();

        private SingleInstanceHolder() {
        }
    }

    public static MigrationHelper getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Called on the migration worker thread, not the main thread; finishCount counts every
     * processed record whether it succeeded or failed, so it reaches totalCount even when some
     * records fail.
     */
    public interface MigrationProgressListener {
        void onProgress(long totalCount, long finishCount);
    }

    /**
     * Normally delivered on the main thread through mainHandler; the immediate call made by
     * addMigrationFinishListener when migration is already done runs on the caller's thread
     * instead.
     */
    public interface MigrationFinishListener {
        void onMigrationFinish();
    }

    /**
     * Both keys are stored in the default MMKV instance, so the flags persist across app restarts.
     */
    private final String KEY_MIGRATION_FINISH = "migration_finish";
    private final String KEY_UPGRADE_SURE = "upgrade_sure";

    /**
     * Bound to the main looper so that postOnMigrationFinish runs listener callbacks on the UI
     * thread even though migration ends on a background thread.
     */
    private Handler mainHandler;
    private List<MigrationFinishListener> migrationFinishListeners;
    /**
     * Copy-on-write because postOnMigrationProgress iterates it on the worker thread while callers
     * may add or remove listeners; each iteration walks a snapshot taken when it starts.
     */
    private List<MigrationProgressListener> migrationProgressListeners;

    public MigrationHelper() {
        mainHandler = new Handler(Looper.getMainLooper());
        migrationFinishListeners = new ArrayList<>();
        migrationProgressListeners = new CopyOnWriteArrayList<>();
    }

    private static void buildTodoJson(JSONArray jsonArray, String todoStr, String fontName) {
        try {
            String[] todoLists = todoStr.split("\n");
            for (String todoList : todoLists) {
                todoList = todoList.trim();
                if (!todoList.isEmpty()) {
                    JSONObject jsonObject = new JSONObject();
                    // The prefix check runs after trim, so an indented "  [x]a" still counts as
                    // completed; substring(3) removes exactly the three-character marker.
                    if (todoList.startsWith("[x]")) {
                        String text = todoList.substring(3);
                        text = EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(text, fontName), EmojiParseUtils.getMap(App.getInstance()));
                        jsonObject.put("description", text);
                        jsonObject.put("isCompleted", true);
                    } else if (todoList.startsWith("[ ]")) {
                        String text = todoList.substring(3);
                        text = EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(text, fontName), EmojiParseUtils.getMap(App.getInstance()));
                        jsonObject.put("description", text);
                        jsonObject.put("isCompleted", false);
                    } else {
                        todoList = EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(todoList, fontName), EmojiParseUtils.getMap(App.getInstance()));
                        jsonObject.put("description", todoList);
                        jsonObject.put("isCompleted", false);
                    }

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("type", "todo");
                    jsonObject2.put("insert", jsonObject);
                    jsonArray.put(jsonObject2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportCrash(new NoteMigrationException("buildTodoJson error " + e.getMessage()));
        }
    }

    /**
     * Builds one text block after font insertion and emoji conversion; if either step throws, the
     * returned object may hold only "type", and the caller still appends it.
     */
    private static JSONObject buildTextJson(String text, String fontName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "text");
            String fontHtml = RuleToHtml.insertFont(text, fontName);
            jsonObject.put("insert", EmojiParseUtils.replaceEmojiToHtml(fontHtml, EmojiParseUtils.getMap(App.getInstance())));
        } catch (Exception e) {
            e.printStackTrace();
            QLog.debugWithTag(TAG, "buildTextJson error content : " + text);
            QLog.debugWithTag(TAG, "buildTextJson error fontName : " + fontName);
            CrashReporter.reportCrash(new NoteMigrationException("buildTextJson2 error " + e.getMessage()));
        }
        return jsonObject;
    }

    /**
     * Variant without font insertion, used by parseAddressContent for text that
     * RuleToHtml.toFontHtml has already converted, and by parseOldNote for empty segments.
     */
    private static JSONObject buildTextJson(String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "text");
            jsonObject.put("insert", EmojiParseUtils.replaceEmojiToHtml(text, EmojiParseUtils.getMap(App.getInstance())));
        } catch (Exception e) {
            e.printStackTrace();
            QLog.debugWithTag(TAG, "buildTextJson error : " + text);
            CrashReporter.reportCrash(new NoteMigrationException("buildTextJson1 error " + e.getMessage()));
        }
        return jsonObject;
    }

    /**
     * duration is fixed at 0 and the display time string comes from AmrUtil reading the file; on
     * failure the returned object may lack "type" or "insert" but is still appended by
     * parseOldNote.
     */
    private static JSONObject buildAudioJson(String audioPath) {
        JSONObject jsonObjectData = new JSONObject();
        try {
            JSONObject jsonObjectContent = new JSONObject();
            jsonObjectContent.put("duration", 0);
            jsonObjectContent.put("path", audioPath);
            jsonObjectContent.put("time", AmrUtil.getAmrDurationString(new File(audioPath)));

            jsonObjectData.put("type", "audio");
            jsonObjectData.put("insert", jsonObjectContent);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportCrash(new NoteMigrationException("buildAudioJson error " + e.getMessage()));
        }
        return jsonObjectData;
    }

    private static void buildImageJson(JSONArray jsonArray, List<String> imagePaths) {
        try {
            for (String path : imagePaths) {
                JSONObject jsonObjectAudio = new JSONObject();
                jsonObjectAudio.put("type", "image");
                jsonObjectAudio.put("insert", path);
                jsonArray.put(jsonObjectAudio);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportCrash(new NoteMigrationException("buildImageJson error " + e.getMessage()));
        }
    }

    /**
     * Returns the raw pixel width from the display metrics as a float, not a density-independent
     * value.
     */
    public static float getScreenWidthPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Returns -1, 0 or 1. Example: "3" against "10" gives -1. A description that fails to
     * parse is treated as 0, and pairs that compare equal keep their current order in the stable
     * List.sort.
     */
    private static int compareByDescriptionNumber(OldCategory a, OldCategory b) {
        int descriptionA = 0, descriptionB = 0;
        try {
            descriptionA = Integer.parseInt(a.getDescription());
        } catch (Exception ignored) {
            // 描述不是数字时视为 0
            descriptionA = 0;
        }
        try {
            descriptionB = Integer.parseInt(b.getDescription());
        } catch (Exception ignored) {
            descriptionB = 0;
        }
        int ret = descriptionA - descriptionB;
        if (ret > 0) {
            ret = 1;
        } else if (ret < 0) {
            ret = -1;
        }
        return ret;
    }

    /**
     * Sorts in place only when the "Prefs" flag move_list is true; otherwise the order from the
     * database query stands. The order matters because parseOldCategory gives each category an
     * increasing order number in list order. A null or empty list is left as is.
     */
    public void sortOldCategory(Context context, ArrayList<OldCategory> allCategories) {
        //迁移前排序
        SharedPreferences sharedPreferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        final boolean move_list = sharedPreferences.getBoolean("move_list", false);
        if (allCategories != null && !allCategories.isEmpty() && move_list) {
            allCategories.sort((a, b) -> compareByDescriptionNumber(a, b));
        }
    }

    /**
     * The tracking table is seeded from notes._id, and pending string ids are handled in chunks of
     * 500. Each chunk's rows are split by type: 1 and 4 are notes, 3 are labels, and other types
     * are reported but added to neither the finished nor the failed list. Labels are inserted one
     * at a time before the chunk's notes, so categories exist before notes that point at them.
     */
    private void mabuMigrationNote(Context context, SQLiteDatabase db) {
        OldDbMigrationStringId.Config config = new OldDbMigrationStringId.Config(
                "notes", "_id",
                "mabu_note_migration", "noteId"
        );
        OldDbMigrationStringId.seedAllIfEmpty(db, config);
        List<String> allPendings = OldDbMigrationStringId.pickAllPendings(db, config);
        QLog.debugWithTag(TAG, "mabuMigration pending count : " + allPendings.size());
        // Guava partition gives consecutive views of 500 ids with a smaller last one; for example,
        // 1203 pending ids give chunks of 500, 500 and 203.
        List<List<String>> partition = Lists.partition(allPendings, 500);
        Note note = null;
        long curFinishCount = 0;
        long totalCount = allPendings.size();
        //迁移时需要保证有序，因此顺序逐渐递减，从总数开始递减
        int curSort = allPendings.size();
        // Outcome lists are rebuilt for every chunk, so each chunk's result is written to the
        // tracking table before the next chunk is read.
        for (List<String> noteIds : partition) {
            ArrayList<String> finishedIds = new ArrayList<>();
            ArrayList<OldDbMigrationStringId.IdErr> failedIds = new ArrayList<>();
            try {
                // A failing query is caught by the outer catch, which marks every id in the chunk
                // as failed.
                ArrayList<MabuNote> notes = MabuDBHelper.getInstance(context).queryNotesByIds(noteIds);
                if (notes != null && !notes.isEmpty()) {
                    ArrayList<MabuNote> noteList = new ArrayList<>();
                    ArrayList<MabuNote> labels = new ArrayList<>();
                    for (MabuNote mabuNote : notes) {
                        if (mabuNote != null) {
                            switch (mabuNote.type) {
                                case 1:
                                case 4:
                                    noteList.add(mabuNote);
                                    break;
                                case 3:
                                    labels.add(mabuNote);
                                    break;
                                default:
                                    QLog.errorWithTag(TAG, "mabuMigrationNote 出现异常类型 : " + mabuNote.type);
                                    CrashReporter.reportCrash(new NoteMigrationException("mabuMigrationNote 异常类型 : " + mabuNote.type));
                            }
                        }
                    }
                    //category 迁移
                    for (MabuNote label : labels) {
                        // Each label is caught on its own, so one failed insert does not stop the
                        // other labels in the chunk.
                        try {
                            Category category = parseMabuCategory(label);
                            LocalDataSource.getInstance().getCategoryDao().insert(category);
                            finishedIds.add(label.getNoteId());
                        } catch (Throwable e) {
                            QLog.errorWithTag(TAG, "mabuMigrationNote category migration error : " + e.getMessage());
                            CrashReporter.reportCrash(new NoteMigrationException("mabuMigrationNote category migration error : " + e.getMessage()));
                            failedIds.add(new OldDbMigrationStringId.IdErr(label.getNoteId(), e.getMessage()));
                        } finally {
                            // Runs in finally, so progress advances for failed items too;
                            // listeners run synchronously here, and a slow listener delays the
                            // migration.
                            curFinishCount++;
                            postOnMigrationProgress(totalCount, curFinishCount);
                        }
                    }
                    //note 迁移
                    ArrayList<Note> parsedNotes = new ArrayList<>();
                    for (MabuNote mabuNote : noteList) {
                        try {
                            note = parseMabuNote(mabuNote);
                            // Keeps the tie-breaker at least 1, so no sort value computed below is
                            // 0.
                            if (curSort <= 0) {
                                curSort = 1;
                            }
                            // parseMabuNote has already scaled a nonzero old sort by 1000.
                            // Example: old sort 3 and curSort 120 give 3000 * 50 + 120 = 150120,
                            // while old sort 0 gives plain 120. Earlier notes get larger curSort
                            // values, so the source order is kept among equal old sorts.
                            note.defaultSort = note.defaultSort == 0 ? curSort : note.defaultSort * 50 + curSort;
                            note.pinnedSort = note.pinnedSort == 0 ? curSort : note.pinnedSort * 50 + curSort;
                            note.categoryPinnedSort = note.categoryPinnedSort == 0 ? curSort : note.categoryPinnedSort * 50 + curSort;
                            note.categoryDefaultSort = note.categoryDefaultSort == 0 ? curSort : note.categoryDefaultSort * 50 + curSort;
                            // Parsed notes are collected and written together with insertAll after
                            // the loop, not one at a time.
                            parsedNotes.add(note);
                            finishedIds.add(mabuNote.getNoteId());
                            // Only successful parses consume a sort slot, so failed notes leave no
                            // gaps in curSort.
                            curSort--;
                        } catch (Throwable e) {
                            QLog.errorWithTag(TAG, "mabuMigrationNote note parse error : " + e.getMessage());
                            CrashReporter.reportCrash(new NoteMigrationException("mabuMigrationNote note parse error : " + e.getMessage()));
                            failedIds.add(new OldDbMigrationStringId.IdErr(mabuNote.getNoteId(), e.getMessage()));
                        } finally {
                            curFinishCount++;
                            postOnMigrationProgress(totalCount, curFinishCount);
                        }
                    }
                    if (!parsedNotes.isEmpty()) {
                        LocalDataSource.getInstance().getNoteDao().insertAll(parsedNotes);
                    }
                } else {
                    // An empty or null result means none of the requested ids were found, so every
                    // id in the chunk is recorded as failed with "note not found".
                    for (String id : noteIds) {
                        failedIds.add(new OldDbMigrationStringId.IdErr(id, "note not found"));
                    }
                }
            } catch (Throwable e) {
                QLog.debugWithTag(TAG, "mabuMigration batch error : " + e.getMessage());
                CrashReporter.reportCrash(new NoteMigrationException("mabuMigration batch error : " + e.getMessage()));
                for (String noteId : noteIds) {
                    failedIds.add(new OldDbMigrationStringId.IdErr(noteId, e.getMessage()));
                }
            }
            if (!finishedIds.isEmpty()) {
                OldDbMigrationStringId.updateSuccessBatch(db, config, finishedIds);
            }
            if (!failedIds.isEmpty()) {
                OldDbMigrationStringId.updateFailedBatch(db, config, failedIds);
            }
        }
        QLog.debugWithTag(TAG, "mabuMigrationNote end");
    }

    /**
     * Runs each listener on the calling thread, which during migration is the worker thread.
     */
    private void postOnMigrationProgress(long totalCount, long finishedCount) {
        for (MigrationProgressListener listener : migrationProgressListeners) {
            listener.onProgress(totalCount, finishedCount);
        }
    }

    public void addMigrationProgressListener(MigrationProgressListener listener) {
        if (listener != null) {
            migrationProgressListeners.add(listener);
        }
    }

    public void removeMigrationProgressListener(MigrationProgressListener listener) {
        if (listener != null) {
            migrationProgressListeners.remove(listener);
        }
    }

    /**
     * If migration has already finished, the listener is called at once and is still kept, so a
     * later postOnMigrationFinish (for example from startMigration) calls it again.
     */
    public void addMigrationFinishListener(MigrationFinishListener listener) {
        if (listener != null) {
            if (isMigrationFinish()) {
                listener.onMigrationFinish();
            }
            migrationFinishListeners.add(listener);
        }
    }

    public void removeMigrationFinishListener(MigrationFinishListener listener) {
        if (listener != null) {
            migrationFinishListeners.remove(listener);
        }
    }

    private boolean parseAddressContent(OldNote oldNote, JSONArray jsonArrayTotal, String content, int attachmentOrder) {
        List<String> addressList = null;
        if (oldNote.getAddress() != null) {
            addressList = Arrays.asList(oldNote.getAddress().split("\\+"));
        }
        boolean isChecklist = oldNote.isChecklist();
        boolean isHandleAddress = false;
        if (addressList != null && !addressList.isEmpty()) {
            for (int index = 0; index < addressList.size(); index++) {
                // Scanning for the matching index is a bounds-checked lookup: an attachmentOrder
                // past the end of the list simply finds nothing.
                if (attachmentOrder == index) {
                    String addresses = addressList.get(index);
                    if (!TextUtils.isEmpty(addresses)) {
                        //处理内容中字体，有可能内容中包含[ ]和[x]TODO，不能用普通字体渲染
                        if (!(isChecklist && content != null && (content.contains("[ ]") || content.contains("[x]")))) {
                            addressList = Arrays.asList(addresses.split(","));
                            isHandleAddress = true;
                        }
                        break;
                    }
                }
            }
        }

        if (isHandleAddress) {
            content = RuleToHtml.toFontHtml(content, addressList, oldNote.getFontName());
            jsonArrayTotal.put(buildTextJson(content));
        }
        return isHandleAddress;
    }

    private void parseDefaultContent(OldNote oldNote, JSONArray jsonArrayTotal, String content) {
        boolean isChecklist = oldNote.isChecklist();
        if (isChecklist) {
            if (content.contains("[ ]") || content.contains("[x]")) {
                buildTodoJson(jsonArrayTotal, content, oldNote.getFontName());
            } else {
                jsonArrayTotal.put(buildTextJson(content, oldNote.getFontName()));
            }
        } else {
            jsonArrayTotal.put(buildTextJson(content, oldNote.getFontName()));
        }
    }

    private void parseAttachmentContent(OldNote oldNote, JSONArray jsonArrayTotal, int attachmentOrder) {
        // 取出 order 为 attachmentOrder - 1 的图片附件
        File file;
        attachmentOrder--;
        List<BaseAttachment> attachments = oldNote.getAttachmentsList();
        if (attachments == null) {
            return;
        }
        ArrayList<String> imageList = new ArrayList<>();
        for (BaseAttachment entity : attachments) {
            if (entity.getOrder() == attachmentOrder) {
                String mime = entity.getMime_type();
                if (TextUtils.isEmpty(mime)) {
                    continue;
                }
                if (mime.contains("image/")) {
                    String uriPath = entity.getUriPath();
                    if (uriPath.contains("content://")) {
                        file = new File(AppContextHolder.getAppContext().getFilesDir(), FileUtils.getFileName(uriPath));
                        imageList.add(file.getAbsolutePath());
                    } else {
                        imageList.add(Uri.parse(uriPath).getPath());
                    }
                    // Checks the path that was just added, whichever branch produced it.
                    File createImage = new File(imageList.get(imageList.size() - 1));
                    if (!createImage.exists()) {
                        QLog.debugWithTag(TAG, "parseAttachmentContent error : " + createImage.getAbsolutePath());
                        CrashReporter.reportCrash(new NoteMigrationException("parseAttachmentContent error : " + createImage.getAbsolutePath()));
                    }
                }
            }
        }
        if (!imageList.isEmpty()) {
            buildImageJson(jsonArrayTotal, imageList);
        }
    }

    /**
     * Builds a Note from an old note and appends it to noteArrayList; inserting is left to the
     * caller. content must be non-null. "-#-" separates text segments, and image attachments of
     * order i-1 go before segment i, with those of the last order after the final segment.
     * Example: "A-#-B" gives text A, order-0 images, text B, order-1 images. Audio attachments are
     * appended after all of these.
     */
    public void parseOldNote(OldNote oldNote, ArrayList<Note> noteArrayList, boolean checkLocked) {
        JSONArray jsonArrayTotal = new JSONArray();
        String content = oldNote.getContent();
        boolean onlyOneAttachment = false;
        if (content.contains("-#-")) {
            String[] split = content.split("-#-");
            // String.split drops trailing empty strings, so content made only of markers, such as
            // "-#-", yields an empty array; only order-0 images are then added, and the note is
            // flagged for a default title.
            if (split.length == 0) {
                onlyOneAttachment = true;
                parseAttachmentContent(oldNote, jsonArrayTotal, 1);
            } else {
                for (int index = 0; index < split.length; index++) {
                    String txt = split[index];
                    if (TextUtils.isEmpty(txt)) {
                        // An empty segment, such as the one before a leading marker, becomes an
                        // empty text block, and no attachments are inserted for that index.
                        jsonArrayTotal.put(buildTextJson("", ""));
                    } else {
                        if (index > 0) {
                            parseAttachmentContent(oldNote, jsonArrayTotal, index);
                        }
                        if (!parseAddressContent(oldNote, jsonArrayTotal, txt, index)) {
                            parseDefaultContent(oldNote, jsonArrayTotal, txt);
                        }
                        // For the last segment, images of order split.length - 1 are added after
                        // its text so that trailing attachments are not lost. Example: "A-#-B" has
                        // length 2, so order 1 images end the note.
                        if (index == split.length - 1) {
                            List<BaseAttachment> attachments = oldNote.getAttachmentsList();
                            if (attachments != null && !attachments.isEmpty()) {
                                parseAttachmentContent(oldNote, jsonArrayTotal, split.length);
                            }
                        }
                    }
                }
            }
        } else {
            // Without a marker the whole content is one segment using address entry 0, followed by
            // order-0 images.
            if (!parseAddressContent(oldNote, jsonArrayTotal, content, 0)) {
                parseDefaultContent(oldNote, jsonArrayTotal, content);
            }
            List<BaseAttachment> attachments = oldNote.getAttachmentsList();
            if (attachments != null && !attachments.isEmpty()) {
                parseAttachmentContent(oldNote, jsonArrayTotal, 1);
            }
        }

        // Every audio/amr attachment is appended after all text and image blocks, whatever its
        // order value.
        ArrayList<String> audioList = new ArrayList<>();
        List<BaseAttachment> attachments = oldNote.getAttachmentsList();
        File file;
        if (attachments != null) {
            for (BaseAttachment entity : attachments) {
                if ("audio/amr".equals(entity.getMime_type())) {
                    String uriPath = entity.getUriPath();
                    if (uriPath.contains("content://")) {
                        file = new File(AppContextHolder.getAppContext().getFilesDir(), FileUtils.getFileName(uriPath));
                        audioList.add(file.getAbsolutePath());
                    } else {
                        audioList.add(Uri.parse(uriPath).getPath());
                    }
                    File createImage = new File(audioList.get(audioList.size() - 1));
                    if (!createImage.exists()) {
                        QLog.debugWithTag(TAG, "parseAudioAttachment error : " + createImage.getAbsolutePath());
                        CrashReporter.reportCrash(new NoteMigrationException("parseAudioAttachment error : " + createImage.getAbsolutePath()));
                    }
                }
            }
            if (!audioList.isEmpty()) {
                for (String audio : audioList) {
                    jsonArrayTotal.put(buildAudioJson(audio));
                }
            }
        }
        content = jsonArrayTotal.toString();
        Note note = new Note();
        // For sticky type 10, stickyColor is used as a file name inside the files directory to
        // build bgPath. For other types, the color is looked up through ResNoteBgManager, and bgId
        // is set only when a model with a nonzero id is found.
        if (oldNote.getStickyType() == 10) {
            String stickyColor = oldNote.getStickyColor();
            if (!TextUtils.isEmpty(stickyColor)) {
                note.bgPath = AppContextHolder.getAppContext().getFilesDir().getAbsolutePath() + File.separator + stickyColor;
                note.stickyColor = oldNote.getStickyColor();
                note.bgId = 10;
            }
        } else {
            String stickyColor = oldNote.getStickyColor();
            if (!TextUtils.isEmpty(stickyColor)) {
                note.stickyColor = stickyColor;
                EditBgModel bgModel = ResNoteBgManager.getStringColorModel(stickyColor, oldNote.getStickyType());
                if (bgModel != null && bgModel.getBgId() != 0) {
                    note.bgId = bgModel.getBgId();
                    //查看是否存在未下载完的资源
                    List<NoteBgBean> allNoteBg = ResNoteBgManager.getInstance().getAllNoteBg();
                    if (allNoteBg != null) {
                        for (int i = 0; i < allNoteBg.size(); i++) {
                            NoteBgBean bean = allNoteBg.get(i);
                            if (bean.getId() == note.bgId) {
                                if (!bean.isImagesReady()) {
                                    QLog.debugWithTag(TAG, "下载背景资源 : " + bean.getId());
                                    ResNoteBgManager.getInstance().downloadBgResource(bean, null, true);
                                }
                            }
                        }
                    }
                }
            }
        }
        note.stickyType = oldNote.getStickyType();
        note.title = EmojiParseUtils.replaceEmojiToHtml(RuleToHtml.insertFont(oldNote.getTitle(), oldNote.getFontName()), EmojiParseUtils.getMap(App.getInstance()));
        // The old numeric id is kept as-is, and parseOldCategory keeps old category ids, so
        // categoryId below still points at the migrated category.
        note.id = oldNote.get_id();
        note.userId = oldNote.getUserId();
        note.setLastSyncTime(oldNote.getSyncLastSync());
        note.createdTime = oldNote.getCreation();
        note.syncLastModification = oldNote.getLastModification();
        //此处迁移使用 last modify time 作为 showDate
        note.showDate = oldNote.getLastModification();
        // The Java literal "\\n" is the two characters backslash and n, which is how
        // JSONArray.toString escapes a newline, so "<br/>" lands before each newline inside the
        // JSON strings and the JSON stays valid. Example: text "a\nb" reads back as "a<br/>\nb".
        note.content = content.replace("\\n", "<br/>\\n");
        // A note without a category gets categoryId 0.
        if (oldNote.getCategory() == null) {
            note.categoryId = 0L;
        } else {
            note.categoryId = oldNote.getCategory().getId();
        }

        // Tags are split on commas, and each one is registered for the note's user through
        // NoteTagUtil before the note is saved.
        if (!TextUtils.isEmpty(oldNote.getTags())) {
            note.tags = Arrays.asList(oldNote.getTags().split(","));
            for (String tag : note.tags) {
                NoteTagUtil.addTagForUser(tag, note.userId);
            }
        }
        // The migration time becomes deletedTime for trashed notes, since the old record supplies
        // none.
        note.isDeleted = oldNote.isTrashed() ? 1 : 0;
        if (note.isDeleted == 1) {
            note.deletedTime = System.currentTimeMillis();
        }
        note.isPinned = oldNote.getPinState() == 1;
        if (note.isPinned) {
            note.pinnedTime = oldNote.getLastModification();
        }
        note.isStar = oldNote.isArchived();
        // When checkLocked is true and either lock string read by qnetMigrationRun is empty, the
        // note is unlocked but its pattern is still copied. When both are set, or checkLocked is
        // false, the old lock flag is kept and the pattern is copied only for locked notes.
        if (checkLocked) {
            if (TextUtils.isEmpty(patternPassword) || TextUtils.isEmpty(pwdQuestionContent)) {
                note.locked = false;
                note.pattern = oldNote.getPattern();
            } else {
                boolean locked = oldNote.isLocked();
                note.locked = locked;
                if (locked) {
                    note.pattern = oldNote.getPattern();
                }
            }
        } else {
            boolean locked = oldNote.isLocked();
            note.locked = locked;
            if (locked) {
                note.pattern = oldNote.getPattern();
            }
        }

        note.isFavorite = oldNote.getFavorite() == 1;
        // Only notes made of markers with no text get a generated title, when their title is
        // empty. Example: a creation time of 09:05:30 is formatted as "09-05-30" and placed into
        // the default_note_title string.
        if (onlyOneAttachment) {
            if (TextUtils.isEmpty(note.title)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss", Locale.getDefault());
                String prefix = App.getInstance().getString(R.string.default_note_title, sdf.format(new Date(note.createdTime)));
                note.title = prefix;
            }
        }
        noteArrayList.add(note);
    }

    /**
     * The note id is hashed from the string note id by StableIdHasher, and the original string is
     * kept in extraId. Nonzero sort fields are scaled by 1000 so that mabuMigrationNote can fold
     * its tie-breaker into them. The body is converted by parseMabuOldData.
     */
    public Note parseMabuNote(MabuNote oldNote) {
        Note note = new Note();
        note.setId(StableIdHasher.toStableLongId(oldNote.getNoteId()));
        note.extraId = oldNote.noteId;
        note.createdTime = oldNote.getCreatedAt();
        note.setLastModifiedTime(oldNote.getModifiedDate());
        //此处迁移使用 modify time 作为 showDate
        note.showDate = oldNote.getModifiedDate();
        note.isPinned = oldNote.isPinned();
        note.isDeleted = oldNote.isTrashed() ? 1 : 0;

        // Example: label sort 2 becomes 2000; a 0 stays 0 and is later replaced by the running
        // curSort in mabuMigrationNote.
        note.categoryDefaultSort = (oldNote.getLabelSort() == 0 ? 0L : oldNote.getLabelSort() * 1000L);
        note.categoryPinnedSort = (oldNote.getLabelPinSort() == 0 ? 0L : oldNote.getLabelPinSort() * 1000L);
        note.defaultSort = oldNote.getSort() == 0 ? 0L : oldNote.getSort() * 1000L;
        note.pinnedSort = oldNote.getPinnedSort() == 0 ? 0L : oldNote.getPinnedSort() * 1000L;

        if (oldNote.isTrashed()) {
            note.deletedTime = System.currentTimeMillis();
        }

        note.title = TextUtils.isEmpty(oldNote.getTitle()) ? "" : oldNote.getTitle();
        String notesUserId = oldNote.getUserid();
        if (!TextUtils.isEmpty(notesUserId)) {
            note.userId = notesUserId;
        }
        if (!TextUtils.isEmpty(oldNote.parentId)) {
            // Uses the same hasher that parseMabuCategory applies to label ids, so the note's
            // categoryId equals the id of its migrated label.
            note.categoryId = StableIdHasher.toStableLongId(oldNote.parentId);
        }
        // Color values outside 0 to 8 leave bgId at whatever default Note gives it.
        switch (oldNote.color) {
            case 0:
                note.bgId = 40040;
                break;
            case 1:
                note.bgId = 40041;
                break;
            case 2:
                note.bgId = 40042;
                break;
            case 3:
                note.bgId = 40043;
                break;
            case 4:
                note.bgId = 40044;
                break;
            case 5:
                note.bgId = 40045;
                break;
            case 6:
                note.bgId = 40046;
                break;
            case 7:
                note.bgId = 40047;
                break;
            case 8:
                note.bgId = 40048;
                break;
        }
        parseMabuOldData(note, oldNote);
        return note;
    }

    private void parseMabuOldData(Note note, MabuNote oldNote) {
        JSONArray jsonArrayTotal = new JSONArray();
        if (oldNote.type == 1) {
            try {
                JSONObject jsonObjectData = new JSONObject();
                jsonObjectData.put("type", "text");
                String body = oldNote.getBody();
                if (TextUtils.isEmpty(body)) {
                    body = "空内容";
                } else {
                    body = body.replace("\n", "<br/>\n");
                }
                jsonObjectData.put("insert", body);
                jsonArrayTotal.put(jsonObjectData);
                String content = jsonArrayTotal.toString();
                note.content = content;
            } catch (Throwable tr) {
                QLog.errorWithTag(TAG, "parseMabuOldData type=1 error : " + tr.getMessage());
                CrashReporter.reportCrash(new NoteMigrationException("parseMabuOldData type=1 error : " + tr.getMessage()));
            }
        } else if (oldNote.type == 4) {
            try {
                JSONArray contentArr = new JSONArray(oldNote.getBody());
                for (int i = 0; i < contentArr.length(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject temp = contentArr.getJSONObject(i);
                    // optString and optBoolean fall back to "" and false when a key is missing, so
                    // items with missing fields still migrate.
                    String name = temp.optString("name");
                    boolean selected = temp.optBoolean("check");
                    jsonObject.put("description", name);
                    jsonObject.put("isCompleted", selected);
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("type", "todo");
                    jsonObject2.put("insert", jsonObject);
                    jsonArrayTotal.put(jsonObject2);
                }
                String content = jsonArrayTotal.toString();
                note.content = content;
            } catch (Throwable tr) {
                QLog.errorWithTag(TAG, "parseMabuOldData type=4 error : " + tr.getMessage());
                CrashReporter.reportCrash(new NoteMigrationException("parseMabuOldData type=4 error : " + tr.getMessage()));
                // Rethrowing makes mabuMigrationNote's catch record this note as failed instead of
                // saving it with empty content.
                throw new RuntimeException(tr);
            }
        } else {
            QLog.errorWithTag(TAG, "parseMabuOldData 未知类型 : " + oldNote.type);
            CrashReporter.reportCrash(new NoteMigrationException("parseMabuOldData 未知类型 : " + oldNote.type));
        }
    }

    /**
     * Example: an old sort of 0 becomes order 1. The userId is set only when the old value is
     * non-empty, leaving the Category default otherwise.
     */
    public Category parseMabuCategory(MabuNote oldCategory) {
        Category category = new Category(oldCategory.getTitle());
        category.setId(StableIdHasher.toStableLongId(oldCategory.getNoteId()));
        category.setExtraId(oldCategory.getNoteId());
        category.setColor(oldCategory.color);
        category.setOrder(1 + oldCategory.getSort());
        category.setSyncLastModification(oldCategory.getSyncLastModification());
        String categoryUserId = oldCategory.getUserid();
        if (!TextUtils.isEmpty(categoryUserId)) {
            category.setUserId(categoryUserId);
        }
        return category;
    }

    /**
     * Inserts each category and records its status right away: 1 on success, 2 with the error
     * message on failure. Locked state is copied only when both lock strings loaded by
     * qnetMigrationRun are non-empty. createdTime is filled from the old id.
     */
    public void parseOldCategory(SQLiteDatabase db,
                                 OldDbMigration.Config config,
                                 ArrayList<OldCategory> allCategories) {
        if (allCategories == null || allCategories.isEmpty()) {
            return;
        }
        int order = 1;
        for (OldCategory oldCategory : allCategories) {
            try {
                Category category = new Category(oldCategory.getName());
                category.setId(oldCategory.getId());
                // The pre-increment makes numbering start at 2: the first category gets order 2,
                // the second 3, and so on.
                category.setOrder(++order);
                if (!TextUtils.isEmpty(patternPassword)
                        && !TextUtils.isEmpty(pwdQuestionContent)) {
                    category.setLocked(oldCategory.getLocked() == 1);
                }
                category.setUserId(oldCategory.getUserId());
                category.setCreatedTime(oldCategory.getId());
                category.setSyncLastModification(oldCategory.getSyncLastModification());
                category.setSyncLastSync(oldCategory.getSyncLastSync());
                LocalDataSource.getInstance().getCategoryDao().insert(category);
                OldDbMigration.updateStatus(db, config, oldCategory.getId(), 1, "");
            } catch (Throwable ex) {
                QLog.debugWithTag(TAG, "parseOldCategory error : " + ex.getMessage());
                CrashReporter.reportCrash(new NoteMigrationException("parseOldCategory error : " + ex.getMessage()));
                OldDbMigration.updateStatus(db, config, oldCategory.getId(), 2, ex.getMessage());
            }
        }
    }

    /**
     * Pending category ids, keyed by category_id, are read in chunks of 500 only to bound each
     * query. All rows are gathered before sortOldCategory runs, because the sort and the order
     * numbering need the full list.
     */
    public void qnetMigrationCateqnetgory(Context context, SQLiteDatabase db) {
        OldDbMigration.Config config = new OldDbMigration.Config(
                "categories", "category_id",
                "category_migration", "categoryId"
        );
        OldDbMigration.seedAllAtOnceIfEmpty(db, config);
        List<Long> allPendings = OldDbMigration.pickAllPendings(db, config);
        Log.d(TAG, "migrationCategory : " + allPendings.size());
        List<List<Long>> partition = Lists.partition(allPendings, 500);
        Log.d(TAG, " migrationCategory start");
        DbHelper dbHelper = DbHelper.getInstance(context);
        ArrayList<OldCategory> allCategories = new ArrayList<>();
        for (List<Long> ids : partition) {
            allCategories.addAll(dbHelper.getCategoriesByIds(db, ids));
        }
        sortOldCategory(context, allCategories);
        parseOldCategory(db, config, allCategories);
        Log.d(TAG, " migrationCategory end");
    }

    /**
     * The tracking table is seeded from the creation column, and each chunk of up to 900 pending
     * values fetches its notes by creation list. Parse results are collected per chunk, inserted
     * with one insertAll, and then written back as success or failure batches.
     */
    public void qnetMigrationNote(Context context, SQLiteDatabase db) {
        OldDbMigration.Config config = new OldDbMigration.Config(
                "notes", "creation",
                "note_migration", "noteId"
        );
        OldDbMigration.seedAllAtOnceIfEmpty(db, config);
        List<Long> allPendings = OldDbMigration.pickAllPendings(db, config);
        Log.d(TAG, "migrationNote : " + allPendings.size());
        List<List<Long>> partition = Lists.partition(allPendings, 900);
        Log.d(TAG, " migrationNote start");
        DbHelper dbHelper = DbHelper.getInstance(context);
        long totalCount = allPendings.size();
        long curFinishCount = 0;
        for (List<Long> creationList : partition) {
            // Runs before each chunk is parsed, since the text builders read the emoji map through
            // EmojiParseUtils.getMap.
            EmojiParseUtils.init(context);
            ArrayList<Note> noteList = new ArrayList<>();
            ArrayList<Long> finishedIds = new ArrayList<>();
            ArrayList<OldDbMigration.IdErr> failedIds = new ArrayList<>();
            for (OldNote oldNote : dbHelper.getNotesByCreationList(db, creationList)) {
                try {
                    parseOldNote(oldNote, noteList, true);
                    finishedIds.add(oldNote.get_id());
                } catch (Throwable e) {
                    failedIds.add(new OldDbMigration.IdErr(oldNote.get_id(), e.getMessage()));
                    QLog.debugWithTag(TAG, "parseOldNote error noteId : " + oldNote.get_id());
                    CrashReporter.reportCrash(new NoteMigrationException("parseOldNote error " + e.getMessage()));
                } finally {
                    curFinishCount++;
                    postOnMigrationProgress(totalCount, curFinishCount);
                }
            }
            QLog.debugWithTag(TAG, "解析" + creationList.size() + "条成功");
            try {
                // If the batch insert throws, none of the chunk's parsed notes are kept as
                // finished: finishedIds is cleared and each parsed note's id is added to failedIds
                // next to the ones that failed parsing.
                LocalDataSource.getInstance().getNoteDao().insertAll(noteList);
            } catch (Throwable e) {
                QLog.debugWithTag(TAG, "insertReplaceList error : " + e.getMessage());
                CrashReporter.reportCrash(new NoteMigrationException("insertReplaceList : " + e.getMessage()));
                finishedIds.clear();
                for (Note note : noteList) {
                    failedIds.add(new OldDbMigration.IdErr(note.getId(), e.getMessage()));
                }
            }
            if (!finishedIds.isEmpty()) {
                OldDbMigration.updateStatusBatch(db, config, finishedIds, 1);
            }
            if (!failedIds.isEmpty()) {
                OldDbMigration.updateFailedBatch(db, config, failedIds);
            }
            QLog.debugWithTag(TAG, "写入" + creationList.size() + "条成功");
        }
        Log.d(TAG, " migrationNote end");
    }

    /**
     * Loads the legacy lock settings and, when a question answer is present and either a pattern
     * or a code exists, copies them into SettingConfig and uploads the user config. It also fills
     * patternPassword and pwdQuestionContent before the worker thread starts; parsing on that
     * thread depends on them. Example: a question answer with only a code set still passes the
     * check.
     */
    public void qnetMigrationRun(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        int pwdQuestionPosition = preferences.getInt("pwd_question_position", 0);
        pwdQuestionContent = preferences.getString("pwd_question_content", "");
        patternPassword = preferences.getString("savePatternPassword", "");
        boolean patternPwdSetOk = preferences.getBoolean("patternPwdSetOk", false);
        boolean isEnableFingerprintSwitch = preferences.getBoolean("isEnableFingerprintSwitch", false);
        boolean appLock = preferences.getBoolean("app_lock", false);
        String pwdCode = preferences.getString("pwd_code", "");
        QLog.debugWithTag(TAG, "pwdQuestionPosition : " + pwdQuestionPosition);
        // Secret values are logged only as "empty" or a mask, never in plain text.
        QLog.debugWithTag(TAG, "pwdQuestionContent : " + (TextUtils.isEmpty(pwdQuestionContent) ? "empty" : "******"));
        QLog.debugWithTag(TAG, "patternPassword : " + (TextUtils.isEmpty(patternPassword) ? "empty" : "******"));
        QLog.debugWithTag(TAG, "patternPwdSetOk : " + patternPwdSetOk);
        QLog.debugWithTag(TAG, "isEnableFingerprintSwitch : " + isEnableFingerprintSwitch);
        QLog.debugWithTag(TAG, "app_lock : " + appLock);
        QLog.debugWithTag(TAG, "codePassword : " + (TextUtils.isEmpty(pwdCode) ? "empty" : "******"));
        if (!(TextUtils.isEmpty(pwdQuestionContent) || (TextUtils.isEmpty(patternPassword) && TextUtils.isEmpty(pwdCode)))) {
            SettingConfig config = SettingsHelper.INSTANCE.getConfig();
            config.setLockFinger(isEnableFingerprintSwitch);
            config.setLockApp(appLock);
            config.setLockNote(patternPwdSetOk);
            config.setPwdQuestionContent(pwdQuestionContent);
            config.setPwdQuestionPosition(pwdQuestionPosition);
            config.setPatternPassword(patternPassword);
            config.setPwdCode(pwdCode);
            UserConfigSyncHelper.getInstance().uploadUserConfig();
        }
        new Thread(() -> {
            QLog.debugWithTag(TAG, "checkIsReady start");
            // Called on the worker thread before any note is parsed, so the background lookups in
            // parseOldNote run after it returns.
            ResNoteBgManager.getInstance().checkIsReady();
            QLog.debugWithTag(TAG, "checkIsReady end");
            SQLiteOpenHelper dbHelper = DbHelper.getInstance(context);
            if (!AppVariant.hasLegacyData()) {
                Log.d(TAG, "新用户 , 没有旧数据需要迁移");
            } else {
                if (isMigrationFinish()) {
                    Log.d(TAG, "旧用户数据已经迁移完成");
                } else {
                    Log.d(TAG, "旧用户数据未迁移完成, 开始进行迁移");
                    // Categories are migrated before notes, and both use the same writable
                    // database that holds the tracking tables.
                    MigrationHelper.getInstance().qnetMigrationCateqnetgory(context, dbHelper.getWritableDatabase());
                    MigrationHelper.getInstance().qnetMigrationNote(context, dbHelper.getWritableDatabase());
                    // The flag is set once both steps return, even if some rows were recorded as
                    // failed; those outcomes stay only in the tracking tables.
                    setMigrationFinish(true);
                    Log.d(TAG, "数据迁移完成 , 通知回调");
                    postOnMigrationFinish();
                }
            }
        }).start();
    }

    /**
     * Reads the package's default preference file. When both the stored email and password are
     * non-empty, it turns on app lock with question position 3, the email as the answer and the
     * password as the code, then uploads the config. The worker thread then runs only
     * mabuMigrationNote. The lock strings used by the qnet parsers are left as they are.
     */
    public void mabuMigrationRun(Context context) {
        SharedPreferences sp = AppContextHolder.getAppContext().getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        String userPassword = sp.getString("user_password", "");
        String email = sp.getString("sp-key-email", "");
        QLog.debugWithTag(TAG, "password : " + (TextUtils.isEmpty(userPassword) ? "empty" : "******"));
        QLog.debugWithTag(TAG, "email : " + email);
        if (!(TextUtils.isEmpty(email) || TextUtils.isEmpty(userPassword))) {
            SettingConfig config = SettingsHelper.INSTANCE.getConfig();
            config.setPwdQuestionPosition(3);
            config.setLockApp(true);
            config.setPwdQuestionContent(email);
            config.setPwdCode(userPassword);
            UserConfigSyncHelper.getInstance().uploadUserConfig();
        }

        new Thread(() -> {
            if (!AppVariant.hasLegacyData()) {
                Log.d(TAG, "新用户 , 没有旧数据需要迁移");
            } else {
                if (isMigrationFinish()) {
                    Log.d(TAG, "旧用户数据已经迁移完成");
                } else {
                    Log.d(TAG, "旧用户数据未迁移完成, 开始进行迁移");
                    mabuMigrationNote(context, MabuDBHelper.getInstance(context).getWritableDatabase());
                    setMigrationFinish(true);
                    Log.d(TAG, "数据迁移完成 , 通知回调");
                    postOnMigrationFinish();
                }
            }
        }).start();
    }

    /**
     * Iteration happens inside the posted runnable, so every listener is called on the main
     * thread, after migration has returned on the worker thread.
     */
    private void postOnMigrationFinish() {
        mainHandler.post(() -> {
            for (MigrationFinishListener listener : migrationFinishListeners) {
                listener.onMigrationFinish();
            }
        });
    }

    /**
     * Defaults to false when the key has never been written, for example on a fresh install.
     */
    public boolean isMigrationFinish() {
        return MMKV.defaultMMKV().decodeBool(KEY_MIGRATION_FINISH, false);
    }

    public void setMigrationFinish(boolean migrationFinish) {
        MMKV.defaultMMKV().encode(KEY_MIGRATION_FINISH, migrationFinish);
    }

    /**
     * Stored under its own MMKV key, independent of the migration flag; defaults to false.
     */
    public boolean isUpgradeSure() {
        return MMKV.defaultMMKV().decodeBool(KEY_UPGRADE_SURE, false);
    }

    public void setUpgradeSure(boolean upgradeSure) {
        MMKV.defaultMMKV().encode(KEY_UPGRADE_SURE, upgradeSure);
    }

    /**
     * Three app variants take the qnet path; every other variant takes the mabu path.
     */
    public void migrationRun(Context context) {
        if (AppVariant.isBeiwangApp() || AppVariant.isColorProApp() || AppVariant.isRijiApp()) {
            qnetMigrationRun(context);
        } else {
            mabuMigrationRun(context);
        }
    }

    /**
     * Fills in a missing HTTP session id, then requests an OSS token. The callback decides what to
     * run: a logged-out user or a failed token request goes through migrationRun. A logged-in user
     * on the isBianqianApp variant goes straight to mabuMigrationRun. Other logged-in users are
     * checked for an existing sync config file. Any exception during that check also falls back to
     * migrationRun.
     */
    public void startMigration(Context context) {
        String sessionId = EasyHttp.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            EasyHttp.getInstance().setSessionId(App.getInstance().getSessionId());
        }

        OssSyncHelper.getInstance().initOssToken(AppContextHolder.getAppContext(), new OssSyncHelper.TokenCallback() {
            @Override
            public void onSuccess(OssTokenBean bean) {
                if (!UserInfoManager.getInstance().isLogin()) {
                    QLog.debugWithTag(TAG, "uploadUserConfig 未登录 开始数据迁移");
                    migrationRun(context);
                } else {
                    try {
                        if (AppVariant.isBianqianApp()) {
                            mabuMigrationRun(context);
                        } else {
                            UserAccountManager.getInstance().setCurrentUser(UserInfoManager.getInstance().getOpenId(), false);
                            NoteSyncHelper noteSyncHelper = NoteSyncHelper.getInstance();
                            OssSyncHelper ossSyncHelper = OssSyncHelper.getInstance();
                            // The object key is the OSS prefix, the sync user id, a path separator
                            // and the sync config file name for the current data version.
                            String s = OssSyncHelper.getInstance().getObjectPrefix() + SyncTaskManager.getInstance().getUserId() + File.separator + noteSyncHelper.getSyncConfigFileName(noteSyncHelper.getDataVersion());
                            boolean ossFileExists = ossSyncHelper.ossFileIsExist(s);
                            // An existing file means data was already migrated on an earlier
                            // install, so the flag is set and listeners are notified without
                            // reading old data.
                            if (ossFileExists) {
                                //数据已经迁移过了, 不需要再处理
                                MigrationHelper.this.setMigrationFinish(true);
                                MigrationHelper.this.postOnMigrationFinish();
                                QLog.debugWithTag(TAG, "用户以前安装过新版本 , 不再进行数据迁移 , 直接回调成功");
                            } else {
                                QLog.debugWithTag(TAG, "用户首次安装新版开始迁移数据");
                                // Calls the qnet path directly rather than migrationRun, so the
                                // variant check is skipped for logged-in users here.
                                MigrationHelper.this.qnetMigrationRun(context);
                            }
                        }
                    } catch (Throwable e) {
                        QLog.debugWithTag(TAG, "校验是否多次安装新版出错 , 开始迁移数据");
                        migrationRun(context);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                QLog.debugWithTag(TAG, "获取token出错, 开始迁移数据 , updateUserConfig initOssToken error : " + e.getMessage());
                migrationRun(context);
            }
        });
    }
}
