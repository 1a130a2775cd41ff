/*
 * onHandle picks one of three paths from the incoming EditorState. When isChecked is set, the note
 * is moved to trash. When the built content is empty and the note is unlocked and untitled, the
 * stored copy is deleted. Otherwise the content is saved. buildContentJson serializes the blocks,
 * may write a fallback title onto the note, and appends a hint object that onHandle reads and
 * strips before saving. saveInBackground runs saveNote inside an Rx observable; saveNote fills in
 * content, preview, timestamps and, for a new note, the id before asking NoteDataRequest to store
 * it. The trash, delete and save paths set isDirty from the emitted value and send the state with
 * sendResult; an empty block list or a serialization error sends nothing.
 */
package com.galtetix.notelist.domain.request;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.bitmap.NoteEventHelper;
import app.events.EditorState;
import app.log2.FireflyLogger;
import app.record.NoteChangeRecorder;
import app.sync2.NoteSyncHelper;
import app.util3.NoteIssueReporter;
import app.util3.NotePreviewBuilder;
import app.util3.TextStats;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.LoginPromptManager;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.Attachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.RxUtils;

/**
 * Dispatcher for the editor's save path. It turns the editor's blocks into JSON content, then
 * saves, trashes or deletes the note and hands the EditorState back through sendResult().
 */
public class NoteEditRequest extends MviDispatcher<EditorState> implements DefaultLifecycleObserver {


    /**
     * Tag for save-path debug logs; InsertSaveCallback logs under the same literal string.
     */
    public static final String LOG_TAG = "save_note_data";
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * 将 RootOperation 列表序列化为 JSON（block 数组）格式。
     * 返回的 JSONArray 末尾有一个 {isContentEmpty: bool} hint 对象。
     */
    @NonNull
    public static JSONArray buildContentJson(Note note, List<RootOperation> rootOperations) throws JSONException {
        // Block 0 is the title and is never added to the array. Every later block adds one object,
        // except a FileOperation whose root type matches none of the three file branches, or an
        // operation of none of the four handled kinds; both leave blockObject empty and are
        // dropped at the length check.
        int sumTextLength = 0;
        String firstLine = "";
        String firstFileLabel = "";
        // The five flags start true and are overwritten block by block, so their final values
        // depend on which block last touched each one, not on the note as a whole.
        boolean hasNoText = true;
        boolean isContentEmpty = true;
        boolean isTextOrRecord = true;
        boolean hasNonText = true;
        boolean hasSaveTitle = true;
        Gson gson = new Gson();
        JSONArray array = new JSONArray();
        int segments = rootOperations.size();
        for (int i = 0; i < segments; i++) {
            JSONObject blockObject = new JSONObject();
            RootOperation rootOperation = rootOperations.get(i);
            // A null text adds nothing to sumTextLength; the title line's length is counted too.
            String text = rootOperation.getText();
            if (text != null) {
                sumTextLength += text.length();
            }
            // The title text is kept only to decide below whether a fallback title is needed; it
            // is not written into the array.
            if (i == 0) {
                // 第一段是标题
                firstLine = text;
            } else if (rootOperation instanceof EditorOperation) {
                blockObject.put("type", "text");
                blockObject.put("insert", text);
                putParagraphStyle(blockObject, rootOperation.getParagraphStyle());
                // Only a non-empty text block clears the flags; an empty paragraph is still stored
                // but leaves the note counted as empty.
                if (!TextUtils.isEmpty(text)) {
                    isContentEmpty = false;
                    hasNoText = false;
                    isTextOrRecord = false;
                    hasNonText = false;
                    hasSaveTitle = false;
                }
            } else if (rootOperation instanceof ToDoOperation) {
                ToDoOperation toDoOperation = (ToDoOperation) rootOperation;
                TodoItem item = new TodoItem();
                item.setCompleted(toDoOperation.isCompleted());
                // Strips opening and closing list tags (ol, ul, li, sl, bl) so the description
                // keeps only the inner text; for example "<li>Buy milk</li>" becomes "Buy milk".
                String temp = text.replaceAll("</?(ol|ul|li|sl|bl)>", "");
                item.setDescription(temp);
                blockObject.put("type", "todo");
                blockObject.put("insert", gson.toJson(item));
                putParagraphStyle(blockObject, rootOperation.getParagraphStyle());
                isContentEmpty = false;
                hasSaveTitle = true;
                isTextOrRecord = false;
                hasNonText = false;
            } else if (rootOperation instanceof ImageOperation) {
                ImageOperation imageOperation = (ImageOperation) rootOperation;
                blockObject.put("type", "image");
                // An image block stores only the path string; NoteRequest collects it into the
                // note's images list.
                blockObject.put("insert", imageOperation.getImagePath());
                isContentEmpty = false;
                isTextOrRecord = false;
                hasNonText = false;
                hasSaveTitle = false;
            } else if (rootOperation instanceof FileOperation) {
                FileOperation fileOperation = (FileOperation) rootOperation;
                // 文件类型（RECORD_TYPE=录音, DIVIDER_TYPE=分隔线等）
                if (fileOperation.getRootType() == RootOperation.FILE_TYPE) {
                    blockObject.put("type", "attach");
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Registers EditNoteFragment.UriTypeAdapter for Uri, so any Uri values inside
                    // the file object are written through that adapter rather than by default
                    // reflection.
                    gsonBuilder.registerTypeAdapter(Uri.class, new EditNoteFragment.UriTypeAdapter());
                    Gson customGson = gsonBuilder.create();
                    blockObject.put("insert", customGson.toJson(fileOperation.getFile()));
                    try {
                        // If the file object is not an Attachment, the cast throws and
                        // firstFileLabel keeps its previous value. The last extension is dropped
                        // only when the dot is not at index 0: "report.v2.pdf" gives "report.v2",
                        // while ".env" stays ".env".
                        Attachment attachment = (Attachment) fileOperation.getFile();
                        String name = attachment.getName();
                        int dotIndex = name.lastIndexOf(".");
                        if (dotIndex > 0) {
                            name = name.substring(0, dotIndex);
                        }
                        // Each attach block overwrites the label, so the fallback title comes from
                        // the last attachment whose name could be read.
                        firstFileLabel = name;
                    } catch (Exception ignored) {
                        // File label is only used for fallback title generation.
                    }
                    isTextOrRecord = false;
                    hasNonText = true;
                } else if (fileOperation.getRootType() == RootOperation.RECORD_TYPE) {
                    blockObject.put("type", "audio");
                    // 录音格式
                    blockObject.put("insert", gson.toJson(fileOperation.getFile(), AudioItem.class));
                    hasNonText = false;
                    isTextOrRecord = true;
                } else if (fileOperation.getRootType() == RootOperation.DIVIDER_TYPE) {
                    blockObject.put("type", "divider");
                    blockObject.put("insert", "");
                }
                // These two assignments apply to every FileOperation, including one with an
                // unmatched root type that is not added to the array.
                isContentEmpty = false;
                hasSaveTitle = false;
            }
            // The title block and unmatched blocks leave blockObject without keys and are skipped
            // here.
            if (blockObject.length() != 0) {
                array.put(blockObject);
            }
        }
        if (TextUtils.isEmpty(firstLine)) {
            if (BaseApplication.getAppContext().getResources().getBoolean(R.bool.mabu_title_rule)) {
                if (!isContentEmpty) {
                    if (hasSaveTitle) {
                        note.title = TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.getSafeDateFormat("yyyy年MM月dd日"));
                    } else if (isTextOrRecord) {
                        note.title = BaseApplication.getAppContext().getResources().getString(R.string.title_only_record);
                    } else if (hasNonText) {
                        if (!TextUtils.isEmpty(firstFileLabel)) {
                            note.title = firstFileLabel;
                        } else {
                            // setDefaultTitle formats note.createdTime as it stands now; for a new
                            // note, saveNote assigns createdTime only after this method returns.
                            setDefaultTitle(note);
                        }
                    }
                }
            } else {
                if (!isContentEmpty && hasNoText) {
                    setDefaultTitle(note);
                }
            }
        }
        // 只记录块数与文本长度，不输出正文
        QLog.debugWithTag("NoteFp", "save-in noteId=" + note.id
                + " blocks=" + rootOperations.size()
                + " sumTextLen=" + sumTextLength
                + " empty=" + isContentEmpty);
        // JSON 末尾追加 isContentEmpty 标记对象
        JSONObject hintJsobObject = new JSONObject();
        // onHandle() relies on this being the final element: it reads index length-1 and removes it
        // before the array becomes note content.
        hintJsobObject.put("isContentEmpty", isContentEmpty);
        array.put(hintJsobObject);

        return array;
    }

    /**
     * Stores a block's alignment and indent beside its text (read back as "alignment" and
     * "indent").
     */
    private static void putParagraphStyle(JSONObject blockObject, RootOperation.ParagraphStyle paragraphStyle) throws JSONException {
        // A missing style writes nothing. With a style, indent is always written, while alignment
        // is written by enum name only when set, so readers must accept an "indent" with no
        // "alignment".
        if (paragraphStyle == null) {
            return;
        }
        if (paragraphStyle.getAlignment() != null) {
            blockObject.put("alignment", paragraphStyle.getAlignment().name());
        }
        blockObject.put("indent", paragraphStyle.getIndentLevel());
    }

    /**
     * Emits true whatever success reports, so saveInBackground marks the state dirty. The timing
     * report covers the span since startTime was taken in onHandle().
     */
    private static void onUpdateSaved(Note note, ObservableEmitter emitter, EditorState state, long startTime, boolean success, Note insertNote) {
        // Logs the id of the note passed in; success and insertNote are not read.
        QLog.debugWithTag(LOG_TAG, "update id: " + note.id);
        emitter.onNext(true);
        NoteIssueReporter.getInstance().reportSaveTime(App.getInstance(), state.note.id + "", System.currentTimeMillis() - startTime);
    }


    /**
     * Runs inside the emitter created by saveInBackground. A non-zero id takes the update path; id
     * 0 is treated as a new note and gets an id, timestamps, owner, sort orders and optionally
     * remembered background before insert. Either store callback emits true.
     */
    private void saveNote(EditorState state, JSONArray array, long startTime, ObservableEmitter<Boolean> emitter) {
        FireflyLogger.info("===insertData========");
        Note note = state.note;
        // Content must be set first, because the invalid-character count, the log and previewJson
        // below all read it.
        note.content = array.toString();

        // 统计 content 中的非法字符数量，大于 0 时上报
        int removed = TextStats.countInvalidChars(note.content);
        QLog.debugWithTag("NoteFp", "save-out noteId=" + note.id + " " + TextStats.describeText(note.content));
        if (removed > 0) {
            NoteIssueReporter.getInstance().reportBadChars(App.getInstance(),
                    note.id + "", removed, note.content == null ? 0 : note.content.length());
        }

        // The preview is derived from the content just assigned, so the two stay in step.
        note.previewJson = NotePreviewBuilder.toPreviewJson(note.content);
        if (note.id != 0) {
            QLog.debugWithTag("note_save", "修改笔记noteId: " + note.id);

            note.syncLastModification = System.currentTimeMillis();
            // syncLastModification moves on every update, but showDate moves only while isEditing
            // is set.
            if (state.isEditing) {
                note.showDate = System.currentTimeMillis();
            }
            // Passes the inverse of state.isLocked as the second argument; the callback routes to
            // onUpdateSaved, which emits true and reports the save time.
            NoteDataRequest.getInstance().updateOrAddNoteAsync(note, !state.isLocked, (b, noteR) -> {
                onUpdateSaved(note, emitter, state, startTime, b, noteR);
            });
        } else {
            NoteEventHelper.postEventWithKey("ct_n_sv");
            NoteEventHelper.postNoteCountEventAsync();
            // The current time in milliseconds becomes the id before the sort-order updates, the
            // callback and the count increment, which all see the new id.
            note.id = System.currentTimeMillis();
            QLog.debugWithTag("note_save", "新增笔记noteId: " + note.id);
            // A non-zero assigned date wins over the current time as the creation time.
            if (note.getAssignDateTime() != 0) {
                note.createdTime = note.getAssignDateTime();
            } else {
                note.createdTime = System.currentTimeMillis();
            }

            note.syncLastModification = System.currentTimeMillis();
            note.showDate = System.currentTimeMillis();

            // userId is left untouched for a user who is not logged in.
            if (UserInfoManager.getInstance().isLogin()) {
                note.userId = UserInfoManager.getInstance().getOpenId();
            }
            SettingsHelper.INSTANCE.getConfig().markHasWritten();
            // Sort orders are updated before the insert; the star and favorite orders only when
            // the note carries those marks.
            NoteDataRequest.getInstance().updateNoteSortOrders(note);
            if (note.isStar) {
                NoteDataRequest.getInstance().updateStarSortOrders(note);
            }
            if (note.isFavorite) {
                NoteDataRequest.getInstance().updateFavoriteSortOrders(note);
            }

            // Stored in a fixed order (bgPath, stickyType, bgId, stickyColor), with a null bgPath or
            // stickyColor saved as "".
            if (SettingConfig.isRememberBg()) {
                List<String> bgColors = new ArrayList<>();
                bgColors.add(note.bgPath == null ? "" : note.bgPath);
                bgColors.add(note.stickyType + "");
                bgColors.add(note.bgId + "");
                bgColors.add(note.stickyColor == null ? "" : note.stickyColor);
                SettingsHelper.INSTANCE.getConfig().setBgColors(bgColors);
            }

            // The insert path reports through InsertSaveCallback instead of onUpdateSaved; both
            // emit true and report the same timing.
            NoteDataRequest.getInstance().updateOrAddNoteAsync(note, !state.isLocked, new InsertSaveCallback(this, emitter, state, startTime));

            // Counts each new note for the login prompt; updates do not count.
            LoginPromptManager.getInstance(App.getInstance()).incrementNoteCount();
        }
        // Runs for both update and insert, right after the store call is issued.
        NoteChangeRecorder.record(note);
    }

    /**
     * Copies the emitted value into isDirty and pushes the state through sendResult().
     */
    private void onSaveResult(EditorState state, Boolean aBoolean) {
        state.isDirty = aBoolean;
        sendResult(state);
    }

    /**
     * The empty-note delete path always emits true, so the state is sent as dirty.
     */
    private void onEmptyDeleteResult(EditorState state, Boolean aBoolean) {
        state.isDirty = aBoolean;
        sendResult(state);
    }

    /**
     * The title is the no_title string followed by createdTime as HH-mm-ss; a note created at
     * 09:05:30 gets no_title + "09-05-30".
     */
    public static void setDefaultTitle(Note note) {
        String time = TimeUtils.millis2String(note.createdTime, TimeUtils.getSafeDateFormat("HH-mm-ss"));
        note.title = BaseApplication.getAppContext().getResources().getString(R.string.no_title) + time;
    }

    /**
     * Each true emitted by a store callback sets isDirty and sends the state again; if the
     * callback never fires, nothing is sent.
     */
    public final void saveInBackground(EditorState state, JSONArray array, long startTime) {
        RxUtils.create((ObservableEmitter<Boolean> emitter) -> saveNote(state, array, startTime, emitter))
                .subscribe(new RxUtils.SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        state.isDirty = aBoolean;
                        NoteEditRequest.this.sendResult(state);
                    }
                });
    }

    @Override
    public void onHandle(EditorState state) {
        // All save and delete timing reports measure from this instant.
        long startTime = System.currentTimeMillis();
        // The state is sent at once as dirty, before the trash call finishes, and again when its
        // callback emits. With note id 0, nothing is trashed and the immediate send is the only
        // one.
        if (state.isChecked) {
            RxUtils.create(new RxUtils.EmitterAction<Boolean>() {
                @Override
                public void emit(ObservableEmitter<Boolean> emitter) {
                    if (state.note.id != 0) {
                        ArrayList<Long> noteldlist = new ArrayList<>();
                        noteldlist.add(state.note.id);
                        // Trashes a one-element id list; the callback emits true and reports the
                        // delete time.
                        NoteDataRequest.getInstance().moveNotesToTrash(noteldlist, (list) -> {
                            emitter.onNext(true);
                            NoteIssueReporter.getInstance().reportDeleteTime(App.getInstance(), state.note.id + "", System.currentTimeMillis() - startTime);
                        });
                    }

                }
            }).subscribe((RxUtils.SimpleObserver<Boolean>) aBoolean -> {
                onSaveResult(state, aBoolean);
            });
            state.isDirty = true;
            sendResult(state);
            return;
        }

        // No blocks means nothing is saved and no result is sent.
        List<RootOperation> listList = state.rootOperations;
        if (listList == null || listList.isEmpty()) {
            QLog.errorWithTag(LOG_TAG, "noteListLayout is null");
            return;
        }
        try {
            // 构建 JSON block 数组
            JSONArray array = buildContentJson(state.note, listList);
            // Reads the trailing hint that buildContentJson always appends.
            JSONObject emptyObj = array.getJSONObject(array.length() - 1);
            boolean isContentEmpty = emptyObj.getBoolean("isContentEmpty");
            // When the content is empty, buildContentJson sets no fallback title, so this title
            // check sees the value the state arrived with.
            if (!state.isLocked && isContentEmpty && TextUtils.isEmpty(state.note.title)) {
                QLog.errorWithTag("appnote", "笔记数据为空");
                RxUtils.create(new RxUtils.EmitterAction<Boolean>() {
                    @Override
                    public void emit(ObservableEmitter<Boolean> emitter) {
                        // If no stored note matches the id, nothing is deleted, yet true is still
                        // emitted below.
                        Note oldNote = NoteDataRequest.getInstance().getNote(state.note.id);
                        if (oldNote != null) {
                            // 空笔记走删除
                            QLog.errorWithTag("note_save", "empty-delete noteId=" + state.note.id
                                    + " oldContent=" + TextStats.describeText(oldNote.content));
                            ArrayList<Long> list = new ArrayList<>();
                            ArrayList<String> serveIds = new ArrayList<>();
                            list.add(state.note.id);
                            // syncDelete receives the same local id written as a decimal string.
                            serveIds.add(state.note.id + "");
                            // 同步删除
                            NoteSyncHelper.getInstance().syncDelete(serveIds);
                            // 本地删除
                            NoteDataRequest.getInstance().deleteNotes(list);
                        }
                        emitter.onNext(true);
                    }
                }).subscribe((RxUtils.SimpleObserver<Boolean>) aBoolean -> {
                    onEmptyDeleteResult(state, aBoolean);
                });
                return;
            }
            array.remove(array.length() - 1);
            saveInBackground(state, array, startTime);
        } catch (Exception e) {
            // Any exception from building or reading the JSON ends here: it is logged and
            // reported, a null note is reported as id 0, and no result is sent.
            e.printStackTrace();
            Note note = state.note;
            long noteId = note == null ? 0 : note.id;
            QLog.errorWithTag("appnote", "saveData 异常 noteId=" + noteId + " : " + e.getMessage());
            NoteIssueReporter.getInstance().reportSaveSerializeError(App.getInstance(), noteId + "", String.valueOf(e));
        }
    }

}
