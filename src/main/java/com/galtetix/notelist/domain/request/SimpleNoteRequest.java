/*
 * Builds and pages the note list for one list screen. A background load reads lightweight rows for
 * the current listType into simpleNotes and sorts them, and each event then receives one page of
 * full notes. Callers set listType, categoryId, calendarDay and tagName as public state, and
 * buildQuery and the paging methods read them on the executor thread. A failure during loading
 * clears simpleNotes so that the next event reloads it. After the try/catch, the event is sent on
 * the main thread, with hasNoMore set when the page is short or reaches the end of the list.
 */
package com.galtetix.notelist.domain.request;

import android.database.Cursor;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.galtetix.notelist.constants.Constants.NoteListType;
import com.galtetix.notelist.constants.Constants.SortType;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.exception.NoteDBException;
import com.pridelor.libbase.qlog.QLog;

import app.log2.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.repository.LocalDataSource;

import app.events.NoteLoadEvent;

import app.util3.MainThreadRunner;
import app.util3.CrashReporter;
import app.util3.NoteParseUtils;
import app.util3.UserSqlFilter;

public class SimpleNoteRequest extends MviDispatcher<NoteLoadEvent> {

    public static final String TAG = "SimpleNoteRequest";

    /**
     * Used only for the end-of-data check, because page bounds come from the event's start and end
     * indices.
     */
    public static final int PAGE_SIZE = 100;
    /**
     * Null means not loaded, and the next event of any action then rebuilds the list.
     */
    public List<SimpleNote> simpleNotes;           // simpleNotes以及 categoryId 标识了当前页面的数据
    /**
     * A single thread keeps loads in order, so a re-sort from action 5 never overlaps a reload.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    public NoteListType listType = NoteListType.DEFAULT;
    public long categoryId;
    /**
     * In CALENDAR lists, only notes whose created time falls on the same local day as this value
     * are paged.
     */
    public long calendarDay;
    public String tagName;
    /**
     * Used by every reload. Action 5 replaces it with the event's sort type, and later reloads
     * keep that new value.
     */
    public SortType sortType;

    /**
     * getColumnIndex returns -1 for a column the query did not select, so that case gets the
     * default instead of throwing. Example: the TRASH query has no categoryPinnedSort column, so
     * that field becomes 0.
     */
    public static int readIntOrDefault(Cursor cursor, String columnName, int defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            return defaultValue;
        }
        return cursor.getInt(columnIndex);
    }

    /**
     * Both instants are shifted by the zone offset in effect at date1, then divided into whole
     * days. Example: at an offset of +8 h, UTC 15:30 and 16:30 become local 23:30 and 00:30 of the
     * next day, so the day numbers differ and the result is false.
     */
    public static boolean isSameDay(long date1, long date2) {
        long offset = TimeZone.getDefault().getOffset(date1);
        long day1 = (date1 + offset) / (24 * 60 * 60 * 1000);
        long day2 = (date2 + offset) / (24 * 60 * 60 * 1000);
        return day1 == day2;
    }

    /**
     * Clamps start into the range 0 to size, and clamps end into the range start to size, so
     * out-of-range pages return fewer ids or none instead of throwing. Example: with 150 ids,
     * start 100 and end 200 return positions 100 to 149, and start 200 returns an empty list. The
     * result is a new list, separate from source.
     */
    public static List<Long> safeSubList(List<Long> source, int start, int end) {
        int size = source.size();
        int safeStart = Math.max(0, Math.min(start, size));
        int safeEnd = Math.max(safeStart, Math.min(end, size));
        if (safeStart >= safeEnd) {
            return new ArrayList<>();
        }
        return new ArrayList<>(source.subList(safeStart, safeEnd));
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onHandle(NoteLoadEvent event) {
        executor.execute(() -> loadInBackground(event));
    }

    // action 6 reloads from the database, 4 and 6 fill the requested page, 5 re-sorts before filling it
    private void loadInBackground(NoteLoadEvent event) {
        // The value handed to sortSimpleNotes defaults to 1. FAVORITE and ARCHIVE use their fixed
        // values, CATEGORY and DEFAULT use the event's category, and every other type keeps 1.
        long sortCategoryId = 1L;
        try {
            if (NoteListType.FAVORITE == listType) {
                sortCategoryId = -3L;
            } else if (NoteListType.ARCHIVE == listType) {
                sortCategoryId = -4L;
            } else if (NoteListType.CATEGORY == listType || NoteListType.DEFAULT == listType) {
                sortCategoryId = event.categoryId;
            }
            QLog.debugWithTag(TAG, "sortType : " + sortType);
            // A null cache forces a load whatever the action, so an event with action 4 or 5 that
            // arrives first still builds the list.
            if (simpleNotes == null || event.action == 6) {
                QLog.debugWithTag(TAG, "categoryId : " + categoryId + " NoteListType : " + listType);
                simpleNotes = new ArrayList<>();
                loadAllNotes();
                Log.d(TAG, "categoryId : " + categoryId + " simpleNotes : " + simpleNotes.size());
                NoteParseUtils.sortSimpleNotes(simpleNotes, sortType, sortCategoryId);
            }
            if (event.action == 4 || event.action == 6) {
                fillIntent(event);
            } else if (event.action == 5) {
                QLog.debugWithTag(TAG, "触发重新排序 categoryId : " + event.categoryId);
                sortType = event.sortType;
                // The new sort type is stored on the request before sorting, so any later reload
                // sorts the same way.
                NoteParseUtils.sortSimpleNotes(simpleNotes, sortType, sortCategoryId);
                fillIntent(event);
            }

            // Example: with 230 cached notes, page 200 to 300 returns 30 notes, which is fewer
            // than PAGE_SIZE, so hasNoMore is set. Page 100 to 200 returns 100 notes, and 200 is
            // less than 230, so the flag stays unset. A null notes list skips the check.
            if (event.notes != null && ((event.notes.size() < PAGE_SIZE || event.endIndex >= simpleNotes.size()))) {
                QLog.debugWithTag(TAG, "已经没有更多数据了 categoryId : " + categoryId);
                event.hasNoMore = true;
            }
        } catch (Throwable e) {

            QLog.errorWithTag(TAG, "onHandle failed : " + e.getMessage());
            CrashReporter.reportCrash(new NoteDBException("SimpleNoteRequest.onHandle action=" + event.action + " : " + e.getMessage()));
            // Clearing both fields gives the listener no notes and forces a full reload on the
            // next event.
            event.notes = null;
            simpleNotes = null;
        }
        // Runs after both the success path and the failure path, so every handled event is sent.
        MainThreadRunner.runOnMain(() -> publishLoaded(event));
    }

    private void publishLoaded(NoteLoadEvent event) {
        sendResult(event);
        QLog.debugWithTag(TAG, "数据加载完成 , 返回数据 categoryId : " + categoryId);
    }

    /**
     * In CALENDAR lists, keeps only notes created on calendarDay, and every other type keeps all
     * notes. The ids stay in cached sort order before being sliced with safeSubList.
     */
    public final List<Note> pageCalendarNotes(int start, int end) {
        List<Long> longs = new ArrayList<>();
        for (SimpleNote simpleNote : simpleNotes)
            if (NoteListType.CALENDAR == listType) {
                if (isSameDay(simpleNote.getCreatedTime(), calendarDay))
                    longs.add(simpleNote.getId());
            } else {
                longs.add(simpleNote.getId());
            }
        if (longs.isEmpty())
            return new ArrayList<>();
        List<Long> cids = safeSubList(longs, start, end);
        return NoteDataRequest.getInstance().loadNotesByIdsBlocking2(cids);
    }

    /**
     * Skips notes whose isDeleted is 1. Category id 1 takes every remaining note, and any other id
     * keeps only exact matches. Example: input 3 keeps only notes with categoryId 3, in cached
     * order.
     */
    public final List<Note> pageCategoryNotes(long inputCategoryId, int start, int end) {
        List<Long> longs = new ArrayList<>();
        for (SimpleNote simpleNote : simpleNotes) {
            if (simpleNote.getIsDeleted() == 1) continue;
            // 非系统“全部分类”时，精确匹配 simple 数据的 categoryId；系统分类直接塞入
            if (inputCategoryId == 1) {
                longs.add(simpleNote.getId());
            } else {
                if (simpleNote.getCategoryId() == inputCategoryId) {
                    longs.add(simpleNote.getId());
                }
            }
        }
        if (longs.isEmpty()) {
            return new ArrayList<>();
        }
        List<Long> cids = safeSubList(longs, start, end);
        return NoteDataRequest.getInstance().loadNotesByIdsBlocking2(cids);
    }

    /**
     * Starts from the default query, which returns rows that are neither deleted nor starred.
     * DEFAULT and WIDGET add a category match when categoryId is not 1, and any type without its
     * own branch, CATEGORY included, uses the default query. Each branch selects a different set
     * of sort columns, and loadAllNotes reads the columns that are not selected as 0. The user
     * condition is appended last.
     */
    public final String buildQuery() {
        String sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, categoryPinnedSort, categoryDefaultSort FROM notes WHERE isDeleted = 0 AND isStar = 0";

        if (listType == NoteListType.DEFAULT || listType == NoteListType.WIDGET) {
            if (categoryId != 1) {
                sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort, categoryPinnedSort, categoryDefaultSort FROM notes WHERE isDeleted = 0 AND categoryId = " + categoryId + " AND isStar = 0";
            }
        } else if (listType == NoteListType.TRASH) {
            sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort FROM notes WHERE isDeleted = 1";
        } else if (listType == NoteListType.ARCHIVE) {
            sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, starPinnedSort, starDefaultSort FROM notes WHERE isStar = 1 AND isDeleted = 0";
        } else if (listType == NoteListType.FAVORITE) {
            sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, favoritePinnedSort, favoriteDefaultSort FROM notes WHERE isFavorite = 1 AND isDeleted = 0";
        } else if (listType == NoteListType.ALARM) {
            sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort FROM notes WHERE alarm IS NOT NULL AND alarm != '' AND isDeleted = 0";
        } else if (listType == NoteListType.TAG) {
            sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, pinnedSort, defaultSort FROM notes WHERE tags LIKE '%" + escapeSql(tagName) + "%' AND isDeleted = 0 AND isStar = 0";
        } else if (listType == NoteListType.LOCK) {
            sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, starPinnedSort, starDefaultSort FROM notes WHERE locked = 1 AND isDeleted = 0 AND isStar = 0";
        } else if (listType == NoteListType.UNCATEGORIZED) {
            sqlStr = "SELECT id, title, createdTime, syncLastModification, categoryId, isPinned, pinnedTime, starPinnedSort, starDefaultSort FROM notes WHERE categoryId = 0 AND isDeleted = 0";
        }

        return UserSqlFilter.appendUserCondition(sqlStr);
    }

    /**
     * DEFAULT, CATEGORY and WIDGET page by category and, for categories other than 1, read the category lock
     * from the DAO, where null means false. Every other type pages through pageCalendarNotes.
     */
    public final void fillIntent(NoteLoadEvent intent) {
        if (listType == NoteListType.DEFAULT || listType == NoteListType.CATEGORY || listType == NoteListType.WIDGET) {
            Log.d(TAG, "loadMore categoryId: " + intent.categoryId + " startIndex :" + intent.startIndex + " endIndex : " + intent.endIndex);
            intent.notes = pageCategoryNotes(intent.categoryId, intent.startIndex, intent.endIndex);
            if (intent.categoryId != 1L) {
                Boolean number = LocalDataSource.getInstance().getCategoryDao().isLocked(intent.categoryId);
                if (number != null) {
                    intent.categoryLock = number;
                } else {
                    intent.categoryLock = false;
                }
            }
        } else {
            intent.notes = pageCalendarNotes(intent.startIndex, intent.endIndex);
        }
    }

    /**
     * Synchronized on this request. It empties the existing simpleNotes and refills it from
     * buildQuery, so the caller must create the list first. NULL values in syncLastModification,
     * categoryId and pinnedTime read as 0, and a NULL isPinned reads as false. The cursor is
     * closed in finally, even when a lookup throws.
     */
    public final synchronized void loadAllNotes() {
        simpleNotes.clear();
        String sqlStr = buildQuery();
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sqlStr);
        AppDatabase database = AppDatabase.getInstance(AppContextHolder.getAppContext());
        Cursor cursor = database.getOpenHelper().getReadableDatabase().query(query);
        try {
            while (cursor.moveToNext()) {
                long _id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                long lastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));
                long pinnedTime = cursor.isNull(cursor.getColumnIndexOrThrow("pinnedTime")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("pinnedTime"));
                boolean isPinned = !cursor.isNull(cursor.getColumnIndexOrThrow("isPinned")) && cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) != 0;
                int pinnedSort = readIntOrDefault(cursor, "pinnedSort", 0);
                int defaultSort = readIntOrDefault(cursor, "defaultSort", 0);
                int categoryDefaultSort = readIntOrDefault(cursor, "categoryDefaultSort", 0);
                int categoryPinnedSort = readIntOrDefault(cursor, "categoryPinnedSort", 0);
                SimpleNote data = new SimpleNote();
                data.setId(_id);
                data.setCreatedTime(createdTime);
                data.setTitle(title);
                data.setLastModification(lastModification);
                data.setCategoryId(categoryId);
                data.setPinnedTime(pinnedTime);
                data.setPinned(isPinned);
                data.setPinnedSort(pinnedSort);
                data.setDefaultSort(defaultSort);
                data.setCategoryDefaultSort(categoryDefaultSort);
                data.setCategoryPinnedSort(categoryPinnedSort);
                data.setFavoritePinnedSort(readIntOrDefault(cursor, "favoritePinnedSort", 0));
                data.setFavoriteDefaultSort(readIntOrDefault(cursor, "favoriteDefaultSort", 0));
                data.setStarPinnedSort(readIntOrDefault(cursor, "starPinnedSort", 0));
                data.setStarDefaultSort(readIntOrDefault(cursor, "starDefaultSort", 0));
                simpleNotes.add(data);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onCleared() {
        // shutdown lets a running load finish but accepts no new tasks.
        super.onCleared();
        ((ExecutorService) executor).shutdown();
    }
}
