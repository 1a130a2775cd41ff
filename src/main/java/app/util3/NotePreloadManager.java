/*
 * Loads the first notes of the current user's first category on a background executor, once, and
 * hands the result to listeners on the main thread. start() uses the starting and loaded flags to
 * block reruns, then schedules loadNotes. loadNotes finds the category, builds and user-filters a
 * SQL query, reads lightweight SimpleNote rows, sorts them by the configured list order and
 * fetches full notes for the first ten ids. Listeners added before the load finishes are queued
 * and flushed once; listeners added after it are called right away on the main thread. Every
 * callback reads the shared categoryId and notes fields.
 */
package app.util3;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.SimpleNoteRequest;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtils;

import app.log2.AppContextHolder;
import app.repository.LocalDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NotePreloadManager {
    public static final String TAG = "NotePreloadManager";

    public long categoryId;

    /**
     * Filled on the loader thread and passed by reference to listeners, so callbacks see this live
     * list rather than a copy.
     */
    public List<Note> notes = new ArrayList<>();

    public final List<PreloadListener> listeners = new ArrayList<>();
    /**
     * starting is true while a load is queued or running; loaded becomes true when loadNotes
     * finishes, even after a failure, and nothing in this class clears it.
     */
    public final AtomicBoolean starting = new AtomicBoolean(false);
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public NotePreloadManager() {
    }

    public static NotePreloadManager getInstance() {
        return NotePreloadManager.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final NotePreloadManager INSTANCE = new NotePreloadManager();

        public static NotePreloadManager getInstance() {
            return INSTANCE;
        }
    }

    public interface PreloadListener {
        void onPreloaded(long categoryId, List<Note> notes);
    }

    /**
     * Passes the shared categoryId and notes fields; a null listener is ignored.
     */
    private void notifyListener(@Nullable PreloadListener listener) {
        if (listener != null) {
            listener.onPreloaded(categoryId, notes);
        }
    }

    private void notifyListeners(List<PreloadListener> listeners) {
        for (PreloadListener listener : listeners) {
            notifyListener(listener);
        }
    }

    public void flushPending() {
        notifyPendingListeners();
    }

    /**
     * Caps the number of full notes fetched: the id loop stops at ten even when more rows match.
     */
    private static final int PRELOAD_LIMIT = 10;

    private void loadNotes() {
        try {
            LocalDataSource dataSource = LocalDataSource.getInstance();
            Category category;
            // A logged-in user's openId selects their first category; otherwise the same lookup
            // runs with null.
            if (UserInfoManager.getInstance().isLogin()) {
                String openId = UserInfoManager.getInstance().getOpenId();
                category = dataSource.getCategoryDao().findFirstForUser(openId);
            } else {
                category = dataSource.getCategoryDao().findFirstForUser(null);
            }
            if (category != null) {
                QLog.debugWithTag(TAG, "firstCategoryByUserId : " + category.getId());
                categoryId = category.getId();

                String sql = buildQuery();
                sql = UserSqlFilter.appendUserCondition(sql);
                List<SimpleNote> simpleNotes = new ArrayList<>();
                queryNotes(simpleNotes, sql);

                // The sort runs in memory with the configured list sort type, so the ten ids taken
                // below are the first ten in that order.
                NoteParseUtils.sortSimpleNotesDefault(simpleNotes, SettingsHelper.INSTANCE.getConfig().getListSortType());

                List<Long> ids = new ArrayList<>();
                for (SimpleNote simpleNote : simpleNotes) {
                    if (ids.size() >= PRELOAD_LIMIT) {
                        break;
                    }
                    ids.add(simpleNote.getId());
                }

                if (!ids.isEmpty()) {
                    List<Note> loadedNotes = NoteDataRequest.getInstance().loadNotesByIdsBlocking2(ids);
                    notes.addAll(loadedNotes);
                }
            }
        } catch (Exception e) {
            // A failure is only printed; the flags are still updated and listeners still notified,
            // with whatever notes were added before the error.
            e.printStackTrace();
        }

        // loaded is set before starting is cleared, so a concurrent start() sees loaded and does
        // not launch a second load.
        loaded.set(true);
        starting.set(false);
        // The flush is posted to the main thread, and notifyPendingListeners posts the callbacks
        // themselves again.
        MainThreadRunner.runOnMain(() -> flushPending());
        QLog.debugWithTag(TAG, "NotePreloadManager end");
    }

    public final String buildQuery() {
        String sql;
        // Category id 1 drops the category filter and takes every undeleted, non-starred note; any
        // other id restricts the query to that category.
        if (categoryId != 1) {
            sql = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, categoryPinnedSort, categoryDefaultSort" +
                    " FROM notes WHERE isDeleted = 0 AND categoryId = " + categoryId + " AND isStar = 0";
        } else {
            sql = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, categoryPinnedSort, categoryDefaultSort" +
                    " FROM notes WHERE isDeleted = 0 AND isStar = 0";
        }
        return sql;
    }

    /**
     * Synchronized on this manager. It clears the caller's list and refills it from the cursor,
     * maps NULL columns to 0 or false, and closes the cursor even when reading throws.
     */
    public final synchronized void queryNotes(List<SimpleNote> simpleNotes, String sql) {
        simpleNotes.clear();

        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql);
        Cursor cursor = AppDatabase.getInstance(AppContextHolder.getAppContext()).getOpenHelper().getReadableDatabase().query(query);

        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                long lastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId")) ? 0L : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));
                long pinnedTime = cursor.isNull(cursor.getColumnIndexOrThrow("pinnedTime")) ? 0L : cursor.getLong(cursor.getColumnIndexOrThrow("pinnedTime"));
                boolean isPinned = !cursor.isNull(cursor.getColumnIndexOrThrow("isPinned")) && cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) != 0;

                final int pinnedSort = SimpleNoteRequest.readIntOrDefault(cursor, "pinnedSort", 0);
                final int defaultSort = SimpleNoteRequest.readIntOrDefault(cursor, "defaultSort", 0);
                final int categoryDefaultSort = SimpleNoteRequest.readIntOrDefault(cursor, "categoryDefaultSort", 0);
                final int categoryPinnedSort = SimpleNoteRequest.readIntOrDefault(cursor, "categoryPinnedSort", 0);

                SimpleNote simpleNote = new SimpleNote();
                simpleNote.setId(id);
                simpleNote.setCreatedTime(createdTime);
                simpleNote.setTitle(title);
                simpleNote.setLastModification(lastModification);
                simpleNote.setCategoryId(categoryId);
                simpleNote.setPinnedTime(pinnedTime);
                simpleNote.setPinned(isPinned);
                simpleNote.setPinnedSort(pinnedSort);
                simpleNote.setDefaultSort(defaultSort);
                simpleNote.setCategoryDefaultSort(categoryDefaultSort);
                simpleNote.setCategoryPinnedSort(categoryPinnedSort);

                simpleNotes.add(simpleNote);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Copies and clears the queue under the listeners lock, so each queued listener is notified at
     * most once and the callbacks run outside the lock.
     */
    public final void notifyPendingListeners() {
        List<PreloadListener> pending;
        synchronized (listeners) {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        MainThreadRunner.runOnMain(() -> notifyListeners(pending));
    }

    /**
     * After loading, the listener is called once on the main thread and is not stored; before
     * loading, it waits in the queue for the flush.
     */
    public void addListener(PreloadListener listener) {
        if (loaded.get()) {
            QLog.debugWithTag(TAG, "loaded");
            MainThreadRunner.runOnMain(() -> notifyListener(listener));
        } else {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Affects only queued listeners; a callback already copied for posting still runs.
     */
    public void removeListener(PreloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Does nothing once loading has finished, and compareAndSet lets only one caller schedule
     * loadNotes while a load is pending.
     */
    public void start() {
        QLog.debugWithTag(TAG, "start");
        if (loaded.get()) {
            return;
        }

        if (!starting.compareAndSet(false, true)) {
            return;
        }
        QLog.debugWithTag(TAG, "NotePreloadManager start");
        CategoryLoader.getInstance().loadExecutor.execute(() -> loadNotes());
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public boolean isStarting() {
        return starting.get();
    }

    /**
     * Empties notes and zeroes categoryId but leaves loaded and starting as they are, so start()
     * stays a no-op after a completed load.
     */
    public void reset() {
        if (notes != null) {
            notes.clear();
        }
        categoryId = 0;
    }

    /**
     * 计算缩略图显示的宽高
     */
    public static int[] getThumbnailSize(Context context)  {
        // List show type 1 uses half the screen width at a 137:70 ratio; a 1080 px screen gives
        // 540 x 275 after integer division. Any other type gives a 66 dp square.
        if (SettingsHelper.INSTANCE.getConfig().getListShowType() == 1) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels/2;
            int width = screenWidth;
            int height = screenWidth * 70/137;
            return new int[]{width, height};
        } else {
            int size = DisplayUtils.dp2px(context, 66f);
            return new int[]{size, size};
        }
    }
}
