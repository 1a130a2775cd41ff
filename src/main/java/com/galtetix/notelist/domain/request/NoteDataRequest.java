/*
 * Serves as the single entry point for reading and changing notes. Public methods check their
 * arguments, then queue the database work on the single-thread dbExecutor, so writes run one at a
 * time in call order. Each worker writes through the LocalDataSource DAOs and copies the change
 * onto the matching Note objects in noteCache. Most workers then post a refresh event or a
 * callback to the main thread through mainHandler and refreshMessages. Reads try noteCache first,
 * fall back to the database in batches of at most 900 ids, and store what they load back into the
 * cache; the sort helpers place a note after the current maximum by adding a step of 1000.
 */
package com.galtetix.notelist.domain.request;

import android.database.sqlite.SQLiteBlobTooBigException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteParseBean;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.exception.LoadNoteDataIncompleteException;
import com.galtetix.notelist.exception.NoteDBException;
import com.galtetix.notelist.exception.NoteLoadTimeOutException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bitmap.NoteEventHelper;
import app.events.NoteEvent;
import app.repository.LocalDataSource;
import app.util3.CrashReporter;
import app.util3.NoteParseUtils;

public class NoteDataRequest {

    public static final String TAG = "NoteDataRequest";

    /**
     * Saves the note with a full refresh of other pages and no callback. The null check and the
     * queueing happen in updateOrAddNoteAsync.
     */
    public void updateNote(Note note) {
        updateNote(note, null);
    }

    public void updateNote(Note note, NoteUpdateCallback updateCallback) {
        updateOrAddNoteAsync(note, true, updateCallback);
    }

    public void updateNotes(List<Note> list) {
        updateNotes(list, true, null);
    }

    /**
     * A null list is dropped at once. Otherwise the whole list is inserted in one DAO call on
     * dbExecutor. With refreshOthersPage false no refresh is dispatched, but the callback still
     * runs.
     */
    public void updateNotes(List<Note> list, boolean refreshOthersPage, BatchUpdateCallback updateBatchCallback) {
        if (list == null) return;
        dbExecutor.execute(() -> {
            updateNotesNow(list, refreshOthersPage, updateBatchCallback);
        });
    }



    /**
     * Shared in-memory copy of notes, keyed by id. It is a ConcurrentHashMap because getNote reads
     * it on the calling thread while dbExecutor and sharedExecutor write it. Entries are the same
     * Note objects handed out to callers, so the in-place field changes made by the workers are
     * seen by anyone holding those notes.
     */
    public final Map<Long, Note> noteCache = new ConcurrentHashMap<>();
    /**
     * One worker thread, so each queued task starts only after all earlier ones finish. For
     * example, an update followed by a delete of the same id is applied in that order.
     */
    public final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    // 共享单线程 executor，用于在主线程之外读取笔记
    public static final ExecutorService sharedExecutor = Executors.newSingleThreadExecutor();
    /**
     * Carries refresh events and success callbacks onto the main looper once the database work on
     * dbExecutor is done.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives refresh events. It must be set through setRefreshMessages before any posted refresh
     * runs, because each dispatch reads the field directly.
     */
    public NoteDataRefreshMessages refreshMessages;

    /**
     * Holder class: INSTANCE is built when the holder class is first initialized, which the JVM
     * does once and thread-safely. Both getInstance methods return it.
     */
    public static class InstanceHolder {
        public static final NoteDataRequest INSTANCE = new NoteDataRequest();


        public static NoteDataRequest getInstance() {
            return INSTANCE;
        }
    }

    public static NoteDataRequest getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Public constructor: an instance built here gets its own cache and executors, separate from
     * the one returned by getInstance.
     */
    public NoteDataRequest() {
    }

    /**
     * Id 0 and a null tag list are refused and logged. An empty list is accepted and passed on to
     * the DAO.
     */
    public void updateTags(long id, List<String> tags) {
        QLog.debugWithTag(TAG, "updateTags");
        if (id == 0) {
            QLog.debugWithTag(TAG, "updateTags id = 0 ");
            return;
        }
        if (tags == null) {
            QLog.debugWithTag(TAG, "updateTags tags = null");
            return;
        }
        dbExecutor.execute(() -> {
            updateTagsInDb(id, tags);
        });
    }

    /**
     * Cache lookup only. It returns null for a note not yet loaded and never touches the database;
     * getNoteByIdBlocking2 adds the database fallback.
     */
    public Note getNote(long id) {
        return noteCache.get(id);
    }


    /**
     * Id 0 is refused. The queued work changes only the category-lock flags of cached notes in
     * that category.
     */
    public void unlockCategory(long id) {
        QLog.debugWithTag(TAG, "categoryUnlock");
        if (id == 0) {
            QLog.debugWithTag(TAG, "categoryUnlock id = 0");
            return;
        }
        dbExecutor.execute(() -> {
            unlockCategoryNotes(id);
        });
    }



    /**
     * Id 0 is refused without a log line, unlike unlockCategory.
     */
    public void lockCategory(long id) {
        if (id == 0) {
            return;
        }
        dbExecutor.execute(() -> {
            lockCategoryNotes(id);
        });
    }

    /**
     * There is no argument check, and the callback may be null.
     */
    public void clearAllLocks(BatchUpdateCallback updateListCallback) {
        dbExecutor.execute(() -> {
            clearAllLocksInDb(updateListCallback);
        });
    }

    public void deleteCategory(long id) {
        if (id == 0) {
            return;
        }

        dbExecutor.execute(() -> {
            removeCategoryInDb(id);
        });
    }

    public void deleteNotes(List<Long> ids) {
        deleteNotes(ids, true, null);
    }

    /**
     * A null list is dropped before queueing. An empty list still reaches the worker, which then
     * posts a remove event with no ids.
     */
    public void deleteNotes(List<Long> ids, boolean refreshOthersPage, IdsResultCallback resultCallback) {
        if (ids == null) return;
        dbExecutor.execute(() -> {
            deleteNotesInDb(ids, refreshOthersPage, resultCallback);
        });
    }

    /**
     * Queued so that claiming unowned notes runs after all earlier writes. No refresh event
     * follows.
     */
    public void bindNotes() {
        dbExecutor.execute(() -> {
            bindNotesToUser();
        });
    }

    /**
     * Unlike updateNote, the queued insert neither parses nor caches the note. It dispatches an
     * add-note event instead of a full refresh.
     */
    public void addNote(Note note) {
        if (note == null) return;
        dbExecutor.execute(() -> {
            addNoteInDb(note);
        });
    }

    /**
     * Id 0 is refused. The worker stamps one timestamp onto the cached note's pin time and sync
     * modification time and passes the same value to the DAO, so memory and database agree.
     */
    public void pinNote(long id) {
        QLog.debugWithTag(TAG, "pinNote");
        if (id == 0) {
            QLog.debugWithTag(TAG, "pinNote id = 0");
            return;
        }
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long updateTime = System.currentTimeMillis();
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.isPinned = true;
                        note.pinnedTime = updateTime;
                        note.setSyncLastModification(updateTime);
                    }
                    // The DAO write runs even when the note is not in the cache.
                    LocalDataSource.getInstance().getNoteDao().pinNote(id, updateTime);
                    mainHandler.post(() -> refreshOnMainThread());
                } catch (Throwable e) {
                    QLog.errorWithTag(TAG, "pinNote failed " + e.getMessage());
                    CrashReporter.reportCrash(new NoteDBException("pinNote : " + e.getMessage()));
                }
            }

            // Helper of the anonymous Runnable; it runs on the main thread through mainHandler.
            private void refreshOnMainThread() {
                refreshMessages.dispatch(NoteEvent.forClearAll());
            }
        });
    }

    /**
     * Null or empty lists return before the size is logged.
     */
    public void unarchiveNotes(List<Long> list) {
        QLog.debugWithTag(TAG, "notesUnArchive");
        if (list == null || list.isEmpty()) return;
        QLog.debugWithTag(TAG, "notesUnArchive ids : " + list.size());
        dbExecutor.execute(() -> {
            unarchiveNotesInDb(list);
        });
    }

    /**
     * Posted by unarchiveNotesInDb. Like the other refresh helpers, it clears all pages instead of
     * patching one note.
     */
    private void refreshAfterUnarchive() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    public void unfavoriteNotes(List<Long> list) {
        QLog.debugWithTag(TAG, "notesUnFavorite");
        if (list == null || list.isEmpty()) return;
        QLog.debugWithTag(TAG, "notesUnFavorite ids : " + list.size());
        dbExecutor.execute(() -> {
            unfavoriteNotesInDb(list);
        });
    }

    private void refreshAfterUnfavorite() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    public void restoreNotes(List<Long> list) {
        QLog.debugWithTag(TAG, "notesUnTrash");
        if (list == null || list.isEmpty()) return;
        QLog.debugWithTag(TAG, "notesUnTrash ids: " + list.size());
        dbExecutor.execute(() -> {
            restoreNotesInDb(list);
        });
    }

    private void refreshAfterUntrash() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    /**
     * A null or empty list returns without calling the callback.
     */
    public void moveNotesToTrash(List<Long> list, IdsCallback callback) {
        QLog.debugWithTag(TAG, "notesToTrash");
        if (list == null || list.isEmpty()) return;
        QLog.debugWithTag(TAG, "notesToTrash ids : " + list.size());
        dbExecutor.execute(() -> {
            moveNotesToTrashInDb(list, callback);
        });
    }


    ///////////////////////////////////////////////////////////////////////////
    /////////                     actual update note                  /////////
    ///////////////////////////////////////////////////////////////////////////

    private void updateNoteNow(Note note, boolean refreshOthersPage, NoteUpdateCallback updateCallback) {
        // Runs on dbExecutor and goes straight to saveNote. It adds no logic of its own.
        saveNote(note, refreshOthersPage, updateCallback);
    }

    private void updateNotesNow(final List<Note> notes, boolean refreshOthersPage, BatchUpdateCallback updateBatchCallback) {
        saveNotes(notes, refreshOthersPage, updateBatchCallback);
    }

    /**
     * Receives the outcome and the same Note object that was passed in. Success is reported on the
     * main thread, failure on the thread that ran the save.
     */
    public interface NoteUpdateCallback {
        void onResult(boolean isSuccess, Note note);
    }

    /**
     * Gets true on the main thread after a successful batch, or false on the db thread when the
     * insert or the parse throws.
     */
    public interface BatchUpdateCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * Null notes are dropped. The same insert path serves both updating and adding a note.
     */
    public void updateOrAddNoteAsync(Note note, boolean refreshOthersPage, NoteUpdateCallback updateCallback) {
        if (note == null) return;

        QLog.debugWithTag(TAG, "updateOrAddNote start : " + note.id);
        dbExecutor.execute(() -> {
            updateNoteNow(note, refreshOthersPage, updateCallback);
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////                       actual save note                  /////////
    ///////////////////////////////////////////////////////////////////////////

    public final void saveNotes(List<Note> list, boolean refreshOthersPage, BatchUpdateCallback updateBatchCallback) {
        // Inserts the whole list in one DAO call before parsing any note, so a failed insert
        // leaves the cache untouched. If parseNoteContent throws partway, the earlier notes stay
        // cached and failure is reported. Runs on the calling thread; the public entry points
        // reach it through dbExecutor.
        if (list == null) return;
        try {
            LocalDataSource.getInstance().getNoteDao().insertAll(list);
            for (Note note : list) {
                NoteParseUtils.parseNoteContent(note);
                //异步更新cache
                noteCache.put(note.getId(), note);
            }
            // The whole list goes to the main thread. The callback learns only success or failure,
            // not which notes were saved.
            mainHandler.post(() -> notifyNotesUpdated(refreshOthersPage, list, updateBatchCallback));
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "updateNotes failed " + e.getMessage());
            // The failure callback runs here, on the calling thread, not on the main thread.
            if (updateBatchCallback != null) {
                updateBatchCallback.onResult(false);
            }
            CrashReporter.reportCrash(new NoteDBException("updateOrAddNotes : " + e.getMessage()));
        }

    }

    /**
     * Insert, then parse, then cache, so a failed insert never puts the note into the cache.
     * pinAndUpdateSort and similar workers call it directly on the db thread for each note, so the
     * next note's max-sort query already sees this row.
     */
    public final void saveNote(Note note, boolean refreshOthersPage, NoteUpdateCallback updateCallback) {
        try {
            LocalDataSource.getInstance().getNoteDao().insert(note);
            NoteParseUtils.parseNoteContent(note);

            //异步更新cache
            noteCache.put(note.getId(), note);
            QLog.debugWithTag(TAG, "updateOrAddNote mainHandler post : " + note.id);
            mainHandler.post(() -> notifyNoteUpdated(refreshOthersPage, note, updateCallback));
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "updateNote failed " + e.getMessage());
            // With a null callback the failure is only logged and reported.
            if (updateCallback != null) {
                updateCallback.onResult(false, note);
                QLog.debugWithTag(TAG, "updateOrAddNote end : " + note.id);
            }
            CrashReporter.reportCrash(new NoteDBException("updateOrAddNote : " + e.getMessage()));
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////                 refresh ui                 ////////////////
    //////////////////////////////////////////////////////////////////////////

    private void refreshAfterTags() {
        // Every refresh helper in this group dispatches a clear-all event, except
        // refreshAfterAddNote, which sends only the added note.
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    private void refreshAfterCategoryLock() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    private void refreshAfterCategoryUnlock() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    private void refreshAfterCategoryRemove() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    private void refreshAfterLatitudeLock() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    private void refreshAfterPatternLock() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    private void refreshAfterAddNote(Note note) {
        refreshMessages.dispatch(NoteEvent.forAddNote(note));
    }

    private void refreshAfterArchive() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    private void refreshAfterFavorite() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    private void refreshAfterUnlock() {
        refreshMessages.dispatch(NoteEvent.forClearAll());
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////                notify callback               ////////////////
    //////////////////////////////////////////////////////////////////////////

    private void notifyNoteUpdated(boolean refreshOthersPage, Note note, NoteUpdateCallback updateCallback) {
        // The refresh is skipped when refreshOthersPage is false, but the callback still runs.
        if (refreshOthersPage) {
            refreshMessages.dispatch(NoteEvent.forClearAll());
        }
        if (updateCallback != null) {
            updateCallback.onResult(true, note);
            QLog.debugWithTag(TAG, "updateOrAddNote end : " + note.id);
        }
    }

    private void notifyNotesUpdated(boolean refreshOthersPage, List<Note> notes, BatchUpdateCallback updateBatchCallback) {
        if (refreshOthersPage) {
            refreshMessages.dispatch(NoteEvent.forClearAll());
        }
        if (updateBatchCallback != null) {
            updateBatchCallback.onResult(true);
        }
    }

    /**
     * Sends only the removed ids instead of a clear-all, so listeners can drop just those rows.
     * The list is the full request, including ids that were never cached.
     */
    private void notifyNotesDeleted(boolean refreshOthersPage, List<Long> ids, IdsResultCallback resultCallback) {
        if (refreshOthersPage) {
            refreshMessages.dispatch(NoteEvent.forRemoveIds(ids));
        }
        if (resultCallback != null) {
            resultCallback.onResult(true, ids);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////                 db update                ////////////////
    //////////////////////////////////////////////////////////////////////////

    private void updateTagsInDb(long id, List<String> tags) {
        // Uses setLastModifiedTime, not the setSyncLastModification that pin and lock use, and
        // passes the same timestamp to the DAO. The cached note receives the caller's list object
        // itself, so later changes to that list also appear in the cache.
        try {
            long updateTime = System.currentTimeMillis();
            Note note = noteCache.get(id);
            if (note != null) {
                note.tags = tags;
                note.setLastModifiedTime(updateTime);
            }
            LocalDataSource.getInstance().getNoteDao().updateTags(id, tags, updateTime);
            mainHandler.post(NoteDataRequest.this::refreshAfterTags);
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "updateTags failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("updateTags : " + e.getMessage()));
        }
    }

    /**
     * Touches only cached notes that have a parse bean, and makes no DAO call. The flag is
     * recomputed from the category rows the next time loadNotesByIds returns such a note from the
     * cache.
     */
    private void lockCategoryNotes(long categoryId) {
        try {
            for (Note value : noteCache.values()) {
                if (value.categoryId == categoryId && value.noteParseBean != null)
                    value.noteParseBean.isCategoryLock = true;
            }
            mainHandler.post(NoteDataRequest.this::refreshAfterCategoryLock);
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "categoryLock failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("categoryLock : " + e.getMessage()));
        }
    }

    /**
     * Mirror of lockCategoryNotes that clears the flag instead of setting it.
     */
    private void unlockCategoryNotes(long categoryId) {
        try {
            for (Note value : noteCache.values()) {
                if (value.categoryId == categoryId && value.noteParseBean != null)
                    value.noteParseBean.isCategoryLock = false;
            }
            mainHandler.post(NoteDataRequest.this::refreshAfterCategoryUnlock);
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "categoryUnlock failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("categoryUnlock : " + e.getMessage()));
        }
    }

    /**
     * Runs on the main thread. The success callback fires after the clear-all refresh has been
     * dispatched.
     */
    private void notifyAllLocksCleared(BatchUpdateCallback updateListCallback) {
        refreshMessages.dispatch(NoteEvent.forClearAll());
        if (updateListCallback != null) {
            updateListCallback.onResult(true);
        }
    }

    private void clearAllLocksInDb(BatchUpdateCallback updateListCallback) {
        try {
            // An empty user id is sent to both DAOs as null, so an empty string is never passed.
            // The id is read once for each DAO call.
            String id = TextUtils.isEmpty(UserInfoManager.getInstance().getUserId()) ? null : UserInfoManager.getInstance().getUserId();
            LocalDataSource.getInstance().getNoteDao().unlockAllForUser(id);
            String cateId = TextUtils.isEmpty(UserInfoManager.getInstance().getUserId()) ? null : UserInfoManager.getInstance().getUserId();
            LocalDataSource.getInstance().getCategoryDao().unlockAll(cateId);

            // Each cached note drops both its own lock and its category-lock flag, matching the
            // two DAO calls above.
            for (Note value : noteCache.values()) {
                if (value != null) {
                    value.locked = false;
                    if (value.noteParseBean != null)
                        value.noteParseBean.isCategoryLock = false;
                }

            }
            mainHandler.post(() -> notifyAllLocksCleared(updateListCallback));
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "clearAllLock failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("clearAllLock : " + e.getMessage()));
            // On failure the callback runs on the db thread with false. If either DAO call threw,
            // the loop never ran and the cached notes keep their locks.
            if (updateListCallback != null) {
                updateListCallback.onResult(false);
            }
        }
    }

    /**
     * Cached notes of the removed category are moved to category 0, the id that
     * updateNoteSortOrders and updateCategoryAndSortNotes treat as having no category.
     */
    private void removeCategoryInDb(long categoryId) {
        try {
            LocalDataSource.getInstance().getCategoryDao().deleteById(categoryId);
            for (Note value : noteCache.values()) {
                if (value.categoryId == categoryId) {
                    value.categoryId = 0L;
                }
            }
            mainHandler.post(NoteDataRequest.this::refreshAfterCategoryRemove);
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "simpleAddNote failed" + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("deleteCategoryById : " + e.getMessage()));
        }
    }

    /**
     * Works in chunks of at most 900 ids; for example, 2000 ids become 900, 900 and 200. Each
     * chunk is deleted from the database and then from the cache. If a later chunk fails, earlier
     * chunks stay deleted and the callback gets false with the whole id list.
     */
    private void deleteNotesInDb(List<Long> ids, boolean refreshOthersPage, IdsResultCallback resultCallback) {
        try {
            QLog.debugWithTag(TAG, "deleteNotes : " + ids.size());
            // The count event is started before any chunk is deleted.
            NoteEventHelper.postNoteCountEventAsync();
            List<List<Long>> res = Lists.partition(ids, 900);
            for (List<Long> re : res) {
                LocalDataSource.getInstance().getNoteDao().deleteNotesByIds(re);
                for (long id : re) {
                    QLog.debugWithTag(TAG, "delete id: " + id);
                    noteCache.remove(id);
                }
            }
            mainHandler.post(() -> notifyNotesDeleted(refreshOthersPage, ids, resultCallback));
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "deleteNotes failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("deleteNotes : " + e.getMessage()));
            if (resultCallback != null) {
                resultCallback.onResult(false, ids);
            }
        }
    }

    /**
     * Success runs on the main thread and failure on dbExecutor. Both receive the requested id
     * list unchanged.
     */
    public interface IdsResultCallback {
        void onResult(boolean success, List<Long> ids);
    }

    /**
     * Does nothing unless a user is logged in. The DAO claims rows without an owner for the
     * current user, and the loop gives the same owner to cached notes whose userId is empty. No
     * refresh is posted.
     */
    private void bindNotesToUser() {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                QLog.debugWithTag(TAG, "notesBindUser \u5f53\u524d\u72b6\u6001\u672a\u767b\u5f55");
                return;
            }
            String userId = UserInfoManager.getInstance().getUserId();
            LocalDataSource.getInstance().getNoteDao().claimUnowned(userId);
            for (Note value : noteCache.values()) {
                if (TextUtils.isEmpty(value.userId)) {
                    value.userId = userId;
                }
            }
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "notesBindUser failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesBindUser : " + e.getMessage()));
        }
    }

    /**
     * The note is neither parsed nor cached, so getNote returns null for it until some read loads
     * it.
     */
    private void addNoteInDb(Note note) {
        try {
            LocalDataSource.getInstance().getNoteDao().insert(note);
            mainHandler.post(() -> refreshAfterAddNote(note));
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "simpleAddNote failed" + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("simpleAddNote : " + e.getMessage()));
        }
    }

    /**
     * Clears the cached lock and stamps the sync modification time. The pattern and latitude that
     * the lock methods set stay on the cached note.
     */
    private void unlockNoteInDb(long id) {
        try {
            long updateTime = System.currentTimeMillis();
            Note note = noteCache.get(id);
            if (note != null) {
                note.locked = false;
                note.setSyncLastModification(updateTime);
            }
            LocalDataSource.getInstance().getNoteDao().unlockNote(id, updateTime);
            mainHandler.post(NoteDataRequest.this::refreshAfterUnlock);
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "unlockNote failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("unlockNote : " + e.getMessage()));
        }
    }

    public void unlockNote(long id) {
        QLog.debugWithTag(TAG, "unlockNote");
        if (id == 0) {
            QLog.debugWithTag(TAG, "unlockNote id = 0");
            return;
        }
        dbExecutor.execute(() -> {
            unlockNoteInDb(id);
        });
    }


    /**
     * Unlike pinNote, the worker leaves pinnedTime unchanged on the cached note.
     */
    public void unpinNote(long id) {
        QLog.debugWithTag(TAG, "unpinNote");
        if (id == 0) {
            QLog.debugWithTag(TAG, "unpinNote id = 0");
            return;
        }

        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long updateTime = System.currentTimeMillis();
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.isPinned = false;
                        note.setSyncLastModification(updateTime);
                    }
                    LocalDataSource.getInstance().getNoteDao().unpinNote(id, updateTime);
                    mainHandler.post(() -> refreshOnMainThread());
                } catch (Throwable e) {
                    QLog.errorWithTag(TAG, "unpinNote failed " + e.getMessage());
                    CrashReporter.reportCrash(new NoteDBException("unpinNote : " + e.getMessage()));
                }
            }

            private void refreshOnMainThread() {
                refreshMessages.dispatch(NoteEvent.forClearAll());
            }
        });
    }

    /**
     * Marks the cached note locked and stores the latitude with one timestamp, which the DAO also
     * receives.
     */
    private void lockLatitudeInDb(long id, double latitude) {
        try {
            long updateTime = System.currentTimeMillis();
            Note note = noteCache.get(id);
            if (note != null) {
                note.locked = true;
                note.latitude = latitude;
                note.setSyncLastModification(updateTime);
            }
            LocalDataSource.getInstance().getNoteDao().updateLatitude(id, latitude, updateTime);
            mainHandler.post(NoteDataRequest.this::refreshAfterLatitudeLock);
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "lockLatitudeNote failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("lockLatitudeNote : " + e.getMessage()));
        }
    }

    /**
     * Id 0 and a latitude of exactly 0.0 are refused, so a lock at latitude 0 cannot be set. Any
     * other value, negative included, is queued.
     */
    public void lockNoteByLatitude(long id, double latitude) {
        QLog.debugWithTag(TAG, "lockPatternNote");
        if (id == 0) {
            QLog.debugWithTag(TAG, "lockPatternNote id = 0");
            return;
        }

        if (latitude == 0) {
            QLog.debugWithTag(TAG, "lockPatternNote latitude = 0");
            return;
        }

        dbExecutor.execute(() -> lockLatitudeInDb(id, latitude));
    }

    /**
     * Same steps as lockLatitudeInDb, but it stores the pattern string and uses the DAO lockNote
     * call.
     */
    private void lockPatternInDb(long id, String pattern) {
        try {
            long updateTime = System.currentTimeMillis();
            Note note = noteCache.get(id);
            if (note != null) {
                note.locked = true;
                note.pattern = pattern;
                note.setSyncLastModification(updateTime);
            }
            LocalDataSource.getInstance().getNoteDao().lockNote(id, pattern, updateTime);
            mainHandler.post(NoteDataRequest.this::refreshAfterPatternLock);
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "lockPatternNote failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("lockPatternNote : " + e.getMessage()));
        }
    }

    /**
     * Id 0 and null or empty patterns are refused, the latter through TextUtils.isEmpty.
     */
    public void lockNoteByPattern(long id, String pattern) {
        QLog.debugWithTag(TAG, "lockPatternNote");
        if (id == 0) {
            QLog.debugWithTag(TAG, "lockPatternNote id = 0");
            return;
        }

        if (TextUtils.isEmpty(pattern)) {
            QLog.debugWithTag(TAG, "pattern = null");
            return;
        }

        dbExecutor.execute(() -> lockPatternInDb(id, pattern));
    }

    /**
     * Moves every note of the old category to the new one, first in the database and then in the
     * cache. No refresh is posted.
     */
    private void moveNotesToCategoryInDb(long oldCategoryId, long newCategoryId) {
        try {
            LocalDataSource.getInstance().getNoteDao().moveToCategory(oldCategoryId, newCategoryId);
            for (Note value : noteCache.values()) {
                if (value.categoryId == oldCategoryId) {
                    value.categoryId = newCategoryId;
                }
            }
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "moveNotesToAnotherCategory failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("moveNotesToAnotherCategory : " + e.getMessage()));
        }
    }

    /**
     * Checks the cache first, then makes one database read. A found note is cached; a missing id
     * returns null and caches nothing. Throws IllegalStateException on the main thread. Unlike
     * loadNotesByIds, a note read here is cached without being parsed.
     */
    public Note getNoteByIdBlocking2(long id) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("getNoteByIdBlocking() \u4e0d\u80fd\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528");
        }
        Note note = noteCache.get(id);
        if (note != null) return note;
        note = LocalDataSource.getInstance().getNoteDao().findById(id);

        if (note != null) {
            noteCache.put(id, note);
        }
        return note;
    }

    /**
     * Lets the main thread fetch a note: the lookup runs on sharedExecutor, which passes the
     * main-thread check, while the caller blocks on get(). Any failure, including interruption or
     * an exception in the lookup, yields null. Each call waits behind earlier tasks on that single
     * thread.
     */
    public Note getNoteByIdForceMainThread(long id) {
        try {
            return sharedExecutor.submit(new Callable<Note>() {
                @Override
                public Note call() {
                    return getNoteByIdBlocking2(id);
                }
            }).get();
        } catch (Throwable e) {
            QLog.debugWithTag(TAG, "getNoteByIdForceMainThread error : " + e.getMessage());
            return null;
        }
    }

    /**
     * Archiving maps to the star flag here: the DAO star call and the isStar field. One timestamp
     * covers every chunk.
     */
    private void archiveNotesInDb(List<Long> list) {
        try {
            long updateTime = System.currentTimeMillis();
            List<List<Long>> ids = Lists.partition(list, 900);
            for (List<Long> temp : ids) {
                LocalDataSource.getInstance().getNoteDao().star(temp, updateTime);
                for (long id : temp) {
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.isStar = true;
                        note.setLastModifiedTime(updateTime);
                    }
                }
            }
            mainHandler.post(NoteDataRequest.this::refreshAfterArchive);
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "notesArchive failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesArchive : " + e.getMessage()));
        }
    }

    /**
     * Null or empty lists return before queueing.
     */
    public void archiveNotes(List<Long> ids) {
        QLog.debugWithTag(TAG, "notesArchive");
        if (ids == null || ids.isEmpty()) return;

        QLog.debugWithTag(TAG, "notesArchive ids : " + ids.size());

        dbExecutor.execute(() -> {
            archiveNotesInDb(ids);
        });

    }

    /**
     * Sets only the favorite flag and timestamp. Favorite sort values are not touched, unlike in
     * favoriteAndSortNotes.
     */
    private void favoriteNotesInDb(List<Long> list) {
        try {
            long cutTime = System.currentTimeMillis();
            List<List<Long>> needLoads = Lists.partition(list, 900);
            for (List<Long> needLoad : needLoads) {
                LocalDataSource.getInstance().getNoteDao().favorite(needLoad, cutTime);
                for (long id : needLoad) {
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.isFavorite = true;
                        note.setLastModifiedTime(cutTime);
                    }
                }
            }
            mainHandler.post(NoteDataRequest.this::refreshAfterFavorite);
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "notesFavorite failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesFavorite : " + e.getMessage()));
        }
    }

    public void favoriteNotes(List<Long> ids) {
        QLog.debugWithTag(TAG, "notesFavorite");
        if (ids == null || ids.isEmpty()) return;


        dbExecutor.execute(() -> {
            favoriteNotesInDb(ids);
        });

    }

    /**
     * Receives the trashed id list on the main thread. Nothing is called when the move fails.
     */
    public interface IdsCallback {
        void onResult(List<Long> newIds);
    }

    /**
     * Moves notes to trash by setting isDeleted to 1. The notes stay in the cache, unlike in
     * deleteNotesInDb, which removes them.
     */
    private void moveNotesToTrashInDb(List<Long> list, IdsCallback callback) {
        try {
            long cutTime = System.currentTimeMillis();
            List<List<Long>> needLoads = Lists.partition(list, 900);
            for (List<Long> needLoad : needLoads) {
                LocalDataSource.getInstance().getNoteDao().moveToTrash(needLoad, cutTime);
                for (long id : needLoad) {
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.isDeleted = 1;
                        note.setLastModifiedTime(cutTime);
                    }
                }
            }
            mainHandler.post(() -> notifyTrashed(callback, list));
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "notesToTrash failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesToTrash : " + e.getMessage()));
        }
    }

    /**
     * Dispatches the refresh first, then passes the original request list to the callback.
     */
    private void notifyTrashed(IdsCallback callback, List<Long> list) {
        refreshMessages.dispatch(NoteEvent.forClearAll());
        if (callback != null) {
            callback.onResult(list);
        }
    }

    /**
     * Computes new sort values on the given note without saving it; the caller must persist them.
     * Category sorts are set only for a non-zero categoryId, pinned sorts only when isPinned is
     * true, and defaultSort always. With needMax false, each value becomes max + 1000, or 0 when
     * there is no max. With needMax true, the old value is kept as an offset above the max but
     * never less than one step: max 5000 with old 300 gives max(5300, 6000) = 6000, with old 2500
     * it gives 7500, and no max keeps the old value.
     */
    public void updateNoteSortOrders(Note specifiedNote, boolean needMax) {
        if (specifiedNote == null) return;

        // Every max query below is limited to this user id.
        String userUid = UserInfoManager.getInstance().getUserId();

        if (specifiedNote.categoryId != 0) {
            if (specifiedNote.isPinned) {
                // A null result means there is no maximum yet, which the code treats as an empty
                // list.
                Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxCategoryPinnedSort(userUid, specifiedNote.categoryId);
                if (needMax) {
                    specifiedNote.categoryPinnedSort = (currentMax == null) ?
                            specifiedNote.categoryPinnedSort :
                            Math.max(currentMax + specifiedNote.categoryPinnedSort, currentMax + getSortStep());
                } else {
                    specifiedNote.categoryPinnedSort = (currentMax == null) ?
                            0 : currentMax + getSortStep();
                }
            }

            Integer currentCateMax = LocalDataSource.getInstance().getNoteDao().maxCategoryDefaultSort(userUid, specifiedNote.categoryId);
            if (needMax) {
                specifiedNote.categoryDefaultSort = (currentCateMax == null) ?
                        specifiedNote.categoryDefaultSort :
                        Math.max(currentCateMax + specifiedNote.categoryDefaultSort, currentCateMax + getSortStep());
            } else {
                specifiedNote.categoryDefaultSort = (currentCateMax == null) ?
                        0 : currentCateMax + getSortStep();
            }
        }

        if (specifiedNote.isPinned) {
            Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxPinnedSort(userUid);
            if (needMax) {
                specifiedNote.pinnedSort = (currentMax == null) ?
                        specifiedNote.pinnedSort :
                        Math.max(currentMax + specifiedNote.pinnedSort, currentMax + getSortStep());
            } else {
                specifiedNote.pinnedSort = (currentMax == null) ?
                        0 : currentMax + getSortStep();
            }
        }

        Integer defaultMax = LocalDataSource.getInstance().getNoteDao().maxDefaultSort(userUid);
        if (needMax) {
            specifiedNote.defaultSort = (defaultMax == null) ?
                    specifiedNote.defaultSort :
                    Math.max(defaultMax + specifiedNote.defaultSort, defaultMax + getSortStep());
        } else {
            specifiedNote.defaultSort = (defaultMax == null) ?
                    0 : defaultMax + getSortStep();
        }
    }

    /**
     * Default form: each value becomes max plus one step, ignoring the note's current sort values.
     */
    public void updateNoteSortOrders(Note specifiedNote) {
        updateNoteSortOrders(specifiedNote, false);
    }


    /**
     * Loads the notes and marks each one as a favorite. Each note then gets favorite sort values
     * after the current maxima and is saved, with a full refresh per note. Because each note is
     * saved inside the loop, the next max query sees it: with a favorite default max of 2000,
     * three notes get 3000, 4000 and 5000. Notes that were already favorites are moved to the end
     * as well.
     */
    private void favoriteAndUpdateSort(List<Long> list) {
        try {
            QLog.debugWithTag(TAG, "notesFavoriteAndUpdateSort");
            // loadNotesByIds drops ids found neither in the cache nor in the database, so fewer
            // notes than ids may come back.
            List<Note> selectedNotes = loadNotesByIdsBlocking2(list);
            if (selectedNotes == null) {
                QLog.debugWithTag(TAG, "notesFavoriteAndUpdateSort notes = null");
                return;
            }
            for (Note note : selectedNotes) {
                note.isFavorite = true;
                note.syncLastModification = System.currentTimeMillis();
                updateFavoriteSortOrders(note);
                saveNote(note, true, null);
            }
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "notesFavoriteAndUpdateSort failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesFavoriteAndUpdateSort : " + e.getMessage()));
        }
    }

    /**
     * There is no null check here. A null or empty list yields an empty result from
     * loadNotesByIdsBlocking2, so nothing is saved.
     */
    public void favoriteAndSortNotes(List<Long> ids) {
        dbExecutor.execute(() -> {
            favoriteAndUpdateSort(ids);
        });
    }

    /**
     * Notes that are already pinned are skipped, so their pin state and sort values stay as they
     * are. For each newly pinned note, the global pinned sort is recomputed. The category, star
     * and favorite pinned sorts are recomputed only when the note belongs to that list. pinnedTime
     * is not set here, unlike in pinNote.
     */
    private void pinAndUpdateSort(List<Long> list) {
        try {
            QLog.debugWithTag(TAG, "notesPinnedAndUpdateSort");
            List<Note> selectedNotes = loadNotesByIdsBlocking2(list);
            if (selectedNotes == null) {
                QLog.debugWithTag(TAG, "notesPinnedAndUpdateSort notes = null");
                return;
            }
            for (Note note : selectedNotes) {
                if (!note.isPinned) {
                    note.isPinned = true;
                    note.syncLastModification = System.currentTimeMillis();
                    String userId = UserInfoManager.getInstance().getUserId();
                    // The max is read after the previous note was saved, so consecutive notes
                    // stack: a max of 3000 gives 4000, then 5000.
                    Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxPinnedSort(userId);
                    note.pinnedSort = (currentMax == null) ? 0 : currentMax + getSortStep();
                    // Notes in category 0 keep their categoryPinnedSort. Every other category
                    // gets a new one.
                    if (note.categoryId != 0L) {
                        Integer currentCateMax = LocalDataSource.getInstance().getNoteDao().maxCategoryPinnedSort(userId, note.categoryId);
                        note.categoryPinnedSort = (currentCateMax == null) ? 0 : currentCateMax + getSortStep();
                    }
                    if (note.isStar) {
                        Integer currentStarMax = LocalDataSource.getInstance().getNoteDao().maxStarPinnedSort(userId);
                        note.starPinnedSort = currentStarMax == null ? 0 : currentStarMax + getSortStep();
                    }
                    if (note.isFavorite) {
                        Integer currentFavoriteMax = LocalDataSource.getInstance().getNoteDao().maxFavoritePinnedSort(userId);
                        note.favoritePinnedSort = currentFavoriteMax == null ? 0 : currentFavoriteMax + getSortStep();
                    }
                    saveNote(note, true, null);
                }
            }
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "notesPinnedAndUpdateSort failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesPinnedAndUpdateSort : " + e.getMessage()));
        }
    }

    public void pinAndSortNotes(List<Long> ids) {
        dbExecutor.execute(() -> {
            pinAndUpdateSort(ids);
        });
    }


    /**
     * Same arithmetic as updateNoteSortOrders, applied to the favorite list. favoritePinnedSort is
     * set only for pinned notes, favoriteDefaultSort always. Nothing is saved here.
     */
    public void updateFavoriteSortOrders(Note specifiedNote, boolean needMax) {
        if (specifiedNote == null) return;

        String userUid = UserInfoManager.getInstance().getUserId();

        if (specifiedNote.isPinned) {
            Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxFavoritePinnedSort(userUid);
            if (needMax) {
                specifiedNote.favoritePinnedSort = (currentMax == null) ?
                        specifiedNote.favoritePinnedSort :
                        Math.max(currentMax + specifiedNote.favoritePinnedSort, currentMax + getSortStep());
            } else {
                specifiedNote.favoritePinnedSort = (currentMax == null) ?
                        0 : currentMax + getSortStep();
            }
        }

        Integer defaultMax = LocalDataSource.getInstance().getNoteDao().maxFavoriteDefaultSort(userUid);
        if (needMax) {
            specifiedNote.favoriteDefaultSort = (defaultMax == null) ?
                    specifiedNote.favoriteDefaultSort :
                    Math.max(defaultMax + specifiedNote.favoriteDefaultSort, defaultMax + getSortStep());
        } else {
            specifiedNote.favoriteDefaultSort = (defaultMax == null) ?
                    0 : defaultMax + getSortStep();
        }
    }

    public void updateFavoriteSortOrders(Note specifiedNote) {
        updateFavoriteSortOrders(specifiedNote, false);
    }

    /**
     * Same arithmetic for the star list: starPinnedSort only for pinned notes, starDefaultSort
     * always. The caller saves the note.
     */
    public void updateStarSortOrders(Note specifiedNote, boolean needMax) {
        if (specifiedNote == null) return;

        String userUid = UserInfoManager.getInstance().getUserId();

        if (specifiedNote.isPinned) {
            Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxStarPinnedSort(userUid);
            if (needMax) {
                specifiedNote.starPinnedSort = (currentMax == null) ?
                        specifiedNote.starPinnedSort :
                        Math.max(currentMax + specifiedNote.starPinnedSort, currentMax + getSortStep());
            } else {
                specifiedNote.starPinnedSort = (currentMax == null) ?
                        0 : currentMax + getSortStep();
            }
        }

        Integer defaultMax = LocalDataSource.getInstance().getNoteDao().maxStarDefaultSort(userUid);
        if (needMax) {
            specifiedNote.starDefaultSort = (defaultMax == null) ?
                    specifiedNote.starDefaultSort :
                    Math.max(defaultMax + specifiedNote.starDefaultSort, defaultMax + getSortStep());
        } else {
            specifiedNote.starDefaultSort = (defaultMax == null) ?
                    0 : defaultMax + getSortStep();
        }
    }

    public void updateStarSortOrders(Note specifiedNote) {
        updateStarSortOrders(specifiedNote, false);
    }

    /**
     * Star version of favoriteAndUpdateSort. Each note is starred, placed after the star maxima
     * and saved before the next note is placed.
     */
    private void starAndUpdateSort(List<Long> list) {
        try {
            QLog.debugWithTag(TAG, "notesStarAndUpdateSort");
            List<Note> selectedNotes = loadNotesByIdsBlocking2(list);
            if (selectedNotes == null) {
                QLog.debugWithTag(TAG, "notesStarAndUpdateSort notes = null");
                return;
            }
            for (Note note : selectedNotes) {
                note.isStar = true;
                note.syncLastModification = System.currentTimeMillis();
                updateStarSortOrders(note);
                saveNote(note, true, null);
            }
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "notesStarAndUpdateSort failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesStarAndUpdateSort : " + e.getMessage()));
        }
    }

    public void starAndSortNotes(List<Long> ids) {
        dbExecutor.execute(() -> {
            starAndUpdateSort(ids);
        });
    }


    /**
     * Restores notes from trash by setting isDeleted back to 0, in chunks of 900 ids. Notes that
     * deleteNotesInDb removed from the cache are not put back into it here.
     */
    private void restoreNotesInDb(List<Long> list) {
        try {
            long cutTime = System.currentTimeMillis();
            List<List<Long>> needLoads = Lists.partition(list, 900);
            for (List<Long> needLoad : needLoads) {
                LocalDataSource.getInstance().getNoteDao().restore(needLoad, cutTime);
                for (long id : needLoad) {
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.isDeleted = 0;
                        note.setLastModifiedTime(cutTime);
                    }
                }
            }
            mainHandler.post(() -> refreshAfterUntrash());
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "notesUnTrash failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesUnTrash : " + e.getMessage()));
        }
    }

    /**
     * Reverse of archiveNotesInDb: clears the star flag and stamps the time for each id in each
     * chunk.
     */
    private void unarchiveNotesInDb(List<Long> list) {
        try {
            long cutTime = System.currentTimeMillis();
            List<List<Long>> ids = Lists.partition(list, 900);
            for (List<Long> temp : ids) {
                LocalDataSource.getInstance().getNoteDao().unstar(temp, cutTime);
                for (long id : temp) {
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.isStar = false;
                        note.setLastModifiedTime(cutTime);
                    }
                }
            }
            mainHandler.post(NoteDataRequest.this::refreshAfterUnarchive);
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "notesUnArchive failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesUnArchive : " + e.getMessage()));
        }
    }

    /**
     * Clears only the favorite flag. The favorite sort values stay on the note.
     */
    private void unfavoriteNotesInDb(List<Long> list) {
        try {
            long cutTime = System.currentTimeMillis();
            List<List<Long>> needLoads = Lists.partition(list, 900);
            for (List<Long> needLoad : needLoads) {
                LocalDataSource.getInstance().getNoteDao().unfavorite(needLoad, cutTime);
                for (long id : needLoad) {
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.isFavorite = false;
                        note.setLastModifiedTime(cutTime);
                    }
                }
            }
            mainHandler.post(NoteDataRequest.this::refreshAfterUnfavorite);
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "notesUnFavorite failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("notesUnFavorite : " + e.getMessage()));
        }
    }


    /**
     * Posted refreshes read this field on the main thread when they run.
     */
    public void setRefreshMessages(NoteDataRefreshMessages refreshMessages) {
        this.refreshMessages = refreshMessages;
    }


    /**
     * There is no argument check. The worker loads the ids, moves each note to the new category
     * and recomputes its sort values.
     */
    public void updateNotesCategory(List<Long> needUpdateCategoryIds, long newCategoryId) {
        dbExecutor.execute(() -> {
            updateCategoryAndSortNotes(needUpdateCategoryIds, newCategoryId);
        });
    }

    /**
     * For each loaded note, sets the new category and resets showDate and syncLastModification to
     * now. Category 0 places the note after the global maxima (pinnedSort if pinned, defaultSort
     * always). Any other category places it after that category's maxima. A note that already
     * belongs to the target category is also moved to its end. Each note is saved before the next
     * one is placed, so the maxima grow by 1000 per note.
     */
    private void updateCategoryAndSortNotes(List<Long> needUpdateCategoryIds, long newCategoryId) {
        try {
            QLog.debugWithTag(TAG, "updateNotesCategoryAndSort");
            List<Note> selectedNotes = loadNotesByIdsBlocking2(needUpdateCategoryIds);
            if (selectedNotes == null) {
                QLog.debugWithTag(TAG, "updateNotesCategoryAndSort notes = null");
                return;
            }
            for (Note note : selectedNotes) {
                note.categoryId = newCategoryId;
                note.showDate = System.currentTimeMillis();

                note.syncLastModification = System.currentTimeMillis();
                String userUid = UserInfoManager.getInstance().getUserId();
                if (note.categoryId == 0L) {
                    if (note.isPinned) {
                        Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxPinnedSort(userUid);
                        note.pinnedSort = (currentMax == null) ? 0 : currentMax + getSortStep();
                    }
                    Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxDefaultSort(userUid);
                    note.defaultSort = (currentMax == null) ? 0 : currentMax + getSortStep();
                } else {
                    if (note.isPinned) {
                        Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxCategoryPinnedSort(userUid, note.categoryId);
                        note.categoryPinnedSort = (currentMax == null) ? 0 : currentMax + getSortStep();
                    }
                    Integer currentMax = LocalDataSource.getInstance().getNoteDao().maxCategoryDefaultSort(userUid, note.categoryId);
                    note.categoryDefaultSort = (currentMax == null) ? 0 : currentMax + getSortStep();
                }
                saveNote(note, true, null);
            }
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "updateNotesCategoryAndSort failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("updateNotesCategoryAndSort : " + e.getMessage()));
        }
    }

    /**
     * Moves all notes of category id to newCategoryId without touching sort values, unlike
     * updateNotesCategory.
     */
    public void moveNotesToCategory(long id, long newCategoryId) {
        dbExecutor.execute(() -> {
            moveNotesToCategoryInDb(id, newCategoryId);
        });
    }


    /**
     * Work submitted to this executor runs after every write already queued.
     */
    public ExecutorService getDbExecutor() {
        return dbExecutor;
    }


    /**
     * Returns notes in the order of ids, leaving out ids found neither in the cache nor in the
     * database. Duplicate ids give duplicate entries. The database is queried on the calling
     * thread; the main-thread guard is in loadNotesByIdsBlocking2.
     */
    public final List<Note> loadNotesByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        QLog.debugWithTag(TAG, "loadNotesByIds load size : " + ids.size());
        // nCopies pre-fills one null slot per id, so set(i, ...) works at each index and keeps the
        // request order.
        List<Note> notes = new ArrayList<>(Collections.nCopies(ids.size(), null));

        // 1. cached various note from noteCache
        List<Long> needLoadList = new ArrayList<>();

        QLog.debugWithTag(TAG, "loadNotesByIds getCategoriesNow start");
        // Category lock states for the current user are read on every call, even when all notes
        // are cached.
        List<Category> categories = LocalDataSource.getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().getUserId());
        Map<Long, Boolean> categoryMap = new HashMap<>();
        for (Category category : categories) {
            categoryMap.put(category.getId(), category.isLocked());
        }
        QLog.debugWithTag(TAG, "loadNotesByIds getCategoriesNow end");
        for (int i = 0; i < ids.size(); i++) {
            long id = ids.get(i);
            Note note = noteCache.get(id);
            if (note != null) {
                // A note whose categoryId has no row in the map, such as 0, gets isCategoryLock
                // false. This refresh applies only to notes already in the cache; notes loaded
                // below are not updated here.
                Boolean isLock = categoryMap.get(note.categoryId);
                if (note.noteParseBean != null) {
                    if (isLock != null) {
                        note.noteParseBean.isCategoryLock = isLock;
                    } else {
                        note.noteParseBean.isCategoryLock = false;
                    }
                }
                notes.set(i, note);
            } else {
                needLoadList.add(id);
            }
        }
        QLog.debugWithTag(TAG, "cache data size : " + notes.size());
        // 2. load from db
        QLog.debugWithTag(TAG, "db needload size : " + needLoadList.size());
        if (!needLoadList.isEmpty()) {
            // 分批加载；某行过大导致批量读取失败时，改为逐条加载
            List<List<Long>> needLoads = Lists.partition(needLoadList, 900);
            for (List<Long> needLoad : needLoads) {
                List<Note> res;
                try {
                    res = LocalDataSource.getInstance().getNoteDao().findNotesByIds(needLoad);
                } catch (SQLiteBlobTooBigException e) {
                    QLog.errorWithTag(TAG, "getNotesByIds row too big, fallback to per-id load, part size : " + needLoad.size());
                    CrashReporter.reportCrash(new NoteDBException("getNotesByIds BlobTooBig fallback : " + needLoad.size()));
                    res = loadNotesOneByOne(needLoad);
                }
                if (res != null) {
                    for (Note re : res) {
                        // Notes read here are parsed before they are cached.
                        NoteParseUtils.parseNoteContent(re);
                        noteCache.put(re.getId(), re);
                    }
                }
            }

            // A second pass fills the remaining slots from the cache that the batches just filled.
            // Ids still missing stay null and are removed below.
            for (int i = 0; i < ids.size(); i++) {
                if (notes.get(i) == null) {
                    Note note = noteCache.get(ids.get(i));
                    notes.set(i, note);
                }

            }
        }

        //remove null value
        notes.removeIf(Objects::isNull);

        // A shortfall is reported but not thrown; callers get the partial list.
        if (notes.size() != ids.size()) {
            QLog.debugWithTag(TAG, "\u5b58\u5728\u6570\u636e\u6f0f\u52a0\u8f7d\u7684\u60c5\u51b5");
            CrashReporter.reportCrash(new LoadNoteDataIncompleteException("loadNotesByIds request : " + ids.size() + " result : " + notes.size()));
        }

        QLog.debugWithTag(TAG, "loadNotesByIds result size : " + notes.size());
        return notes;
    }

    // 逐条读取笔记，读取失败的行跳过并上报
    public final List<Note> loadNotesOneByOne(List<Long> ids) {
        // Reads each id with its own query. Null ids are skipped, and a missing row adds nothing.
        // A failed read of any kind, not only a too-big row, skips that id. Results are neither
        // parsed nor cached here; the caller does that. Result order follows ids.
        List<Note> notes = new ArrayList<>(ids.size());
        if (ids.isEmpty()) {
            return notes;
        }
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            // Reset to -1 for each id, so the logged length is -1 whenever the length query throws
            // or returns null.
            long contentLength = -1L;
            try {
                Note note = LocalDataSource.getInstance().getNoteDao().findById(id);
                if (note != null) {
                    notes.add(note);
                }
            } catch (Throwable e) {
                try {
                    // The content length is used only in the log and the crash report, to show how
                    // large the skipped row was.
                    Long length = LocalDataSource.getInstance().getNoteDao().getContentLength(id);
                    if (length != null) {
                        contentLength = length;
                    }
                } catch (Throwable ignored) {
                    // 取不到内容长度时保留 -1
                }
                QLog.errorWithTag(TAG, "getNoteById row too big, skip id : " + id + " contentLen : " + contentLength + " err : " + e.getMessage());
                CrashReporter.reportCrash(new NoteDBException("getNoteById BlobTooBig skip id : " + id + " contentLen : " + contentLength));
            }
        }
        return notes;
    }

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b". String.split drops trailing
     * empty parts, so "a,b," gives two tags, while ",a" keeps a leading empty tag. Empty or null
     * input gives a new mutable list; otherwise the list is fixed-size and rejects add and remove.
     */
    public List<String> parseTags(String tagString) {
        if (TextUtils.isEmpty(tagString)) {
            return new ArrayList<>();
        }
        return Arrays.asList(tagString.split(","));
    }

    /**
     * Wraps loadNotesByIds with a main-thread guard and a timing check. A load longer than 500 ms
     * is reported as a timeout, but the notes are still returned. Null or empty ids return an
     * immutable empty list.
     */
    public List<Note> loadNotesByIdsBlocking2(final List<Long> ids) {
        long start = System.currentTimeMillis();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("loadNotesByIdsBlocking() \u4e0d\u80fd\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528");
        }

        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        List<Note> notes = loadNotesByIds(ids);
        long end = System.currentTimeMillis();
        if (end - start > 500) {
            CrashReporter.reportCrash(new NoteLoadTimeOutException("size : " + ids.size()));
        }
        return notes;
    }

    /**
     * Queries the database for the tag and the current user on every call, without checking the
     * cache first. Each result then replaces any cached object for its id, without being parsed.
     */
    public List<Note> getNotesByTagBlocking2(String str) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("getNotesByTagBlocking() \u4e0d\u80fd\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528");
        }
        if (TextUtils.isEmpty(str)) {
            QLog.debugWithTag(TAG, "getNotesByTagBlocking tag isEmpty");
            return Collections.emptyList();
        }
        List<Note> notes = LocalDataSource.getInstance().getNoteDao().findByTag(UserInfoManager.getInstance().getUserId(), str);
        for (Note note : notes) {
            noteCache.put(note.getId(), note);
        }
        return notes;
    }

    /**
     * Writes all eight sort values of each given note with one shared timestamp, then copies them
     * onto the cached note when one exists. The notes passed in only carry values. A failure
     * partway leaves the earlier notes written. The main-thread refresh is optional.
     */
    public void updateNotesAllSort(List<Note> updateSortNotes, boolean mainThreadRefresh) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    QLog.debugWithTag(TAG, "updateNotesAllSort");
                    if (updateSortNotes == null) {
                        QLog.debugWithTag(TAG, "updateNotesAllSort notes = null");
                        return;
                    }
                    long updateTime = System.currentTimeMillis();
                    for (Note note : updateSortNotes) {
                        LocalDataSource.getInstance().getNoteDao().updateSortOrders(
                                note.id,
                                note.pinnedSort,
                                note.defaultSort,
                                note.categoryPinnedSort,
                                note.categoryDefaultSort,
                                note.favoritePinnedSort,
                                note.favoriteDefaultSort,
                                note.starPinnedSort,
                                note.starDefaultSort,
                                updateTime
                        );

                        Note cacheNote = noteCache.get(note.id);
                        if (cacheNote != null) {
                            cacheNote.setLastModifiedTime(updateTime);
                            cacheNote.pinnedSort = note.pinnedSort;
                            cacheNote.defaultSort = note.defaultSort;
                            cacheNote.categoryPinnedSort = note.categoryPinnedSort;
                            cacheNote.categoryDefaultSort = note.categoryDefaultSort;
                            cacheNote.favoritePinnedSort = note.favoritePinnedSort;
                            cacheNote.favoriteDefaultSort = note.favoriteDefaultSort;
                            cacheNote.starPinnedSort = note.starPinnedSort;
                            cacheNote.starDefaultSort = note.starDefaultSort;
                        }
                    }

                    if (mainThreadRefresh) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshMessages.dispatch(NoteEvent.forClearAll());
                            }
                        });
                    }
                } catch (Throwable e) {
                    QLog.errorWithTag(TAG, "updateNotesAllSort failed " + e.getMessage());
                    CrashReporter.reportCrash(new NoteDBException("updateNotesAllSort : " + e.getMessage()));
                }
            }
        });

    }

    //设置多个note的LastSyncTime并更新数据库和缓存
    public void updateNotesLastSyncTime(List<Long> ids, long time) {
        // Runs on the calling thread, not on dbExecutor, so it is not ordered with queued writes.
        // Writes the sync time in chunks of 900, copies it onto cached notes and posts no refresh.
        if (ids == null || ids.isEmpty()) return;
        try {
            List<List<Long>> needLoads = Lists.partition(ids, 900);
            for (List<Long> needLoad : needLoads) {

                if (needLoad.isEmpty()) continue;

                LocalDataSource.getInstance().getNoteDao().updateSyncTime(needLoad, time);
                // 同时更新内存缓存
                for (long id : needLoad) {
                    Note note = noteCache.get(id);
                    if (note != null) {
                        note.setLastSyncTime(time);
                    }
                }
            }

        } catch (Exception e) {
            QLog.errorWithTag(TAG, "updateNotesLastSyncTime failed " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("updateNotesLastSyncTime : " + e.getMessage()));
        }
    }


    /**
     * Gap between consecutive sort values. Each place-at-end calculation adds it to the current
     * maximum, and needMax also uses it as the smallest offset.
     */
    public long getSortStep() {
        return 1000L;
    }
}
