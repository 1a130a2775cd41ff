/*
 * Searches notes with a SQL query built from the event's filter and keyword and the starred flag,
 * keeps the matching lightweight rows, and returns one page of full notes for each event. On the
 * first event, or on any TYPE_ALL event, onHandle rebuilds the cached notes list through
 * loadFromDatabase and sortNotes. Every other event reuses the cached order. queryNotes then takes
 * the ids between the event's start and end indices and loads the full notes for that slice.
 * starredOnly is read only while the query is built, so a change to it takes effect on the next
 * rebuild.
 */
package com.galtetix.notelist.domain.request;

import rx.RxUtils;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.galtetix.notelist.constants.Constants.SortType;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;

import app.log2.AppContextHolder;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.events.SearchEvent;

import app.util3.UserSqlFilter;

public class SearchRequest extends MviDispatcher<SearchEvent> {

    public static final String TAG = "SearchRequest";

    /**
     * Holds the cached search result in display order. It is null until the first event and is
     * reused for paging until a TYPE_ALL event rebuilds it.
     */
    public List<SimpleNote> notes;
    /**
     * True selects rows with isStar = 1 and false selects rows with isStar = 0, so a single query
     * never returns both.
     */
    public boolean starredOnly;

    /**
     * end is clamped to the list size but start is not, so start must lie between 0 and the
     * clamped end. Example: with 25 cached notes, start 20 and end 40 take the ids at positions 20
     * to 24. An empty cache returns an empty list without querying.
     */
    public final List<Note> queryNotes(int start, int end) {
        List<Long> longs = new ArrayList<>();
        for (SimpleNote simpleNote : notes)
            longs.add(simpleNote.getId());
        if (longs.isEmpty())
            return new ArrayList<>();
        ArrayList<Long> cids = new ArrayList<>(longs.subList(start, Math.min(end, longs.size())));
        return NoteDataRequest.getInstance().loadNotesByIdsBlocking2(cids);
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // Example: it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The base clause keeps rows whose isDeleted is not 1, and this includes NULL. ACTION_FILTER
     * adds a category match unless the id is 1, in which case no category clause is added.
     * ACTION_SEARCH matches filterTag anywhere in tags. Example: a filter on category 7 with
     * keyword a and starredOnly false gives ...WHERE isDeleted IS NOT 1 AND categoryId = 7 AND
     * (content LIKE '%a%' OR title LIKE '%a%') AND isStar = 0, and the user condition is then
     * added.
     */
    public String buildSearchSql(final SearchEvent event) {
        StringBuilder stringBuilder = new StringBuilder(
                "SELECT id, title, createdTime, syncLastModification, categoryId ,isPinned ,pinnedTime FROM notes WHERE isDeleted IS NOT 1 ");
        if (event.filterType == SearchEvent.ACTION_FILTER) {
            if (event.filterCategoryId != 1) {
                stringBuilder.append("AND categoryId = ").append(event.filterCategoryId);
            }
        } else if (event.filterType == SearchEvent.ACTION_SEARCH) {
            stringBuilder.append("AND tags LIKE '%").append(escapeSql(event.filterTag)).append("%'");
        }

        if (!TextUtils.isEmpty(event.keyword)) {

            // The parentheses keep the OR inside one group, so a title match cannot skip the
            // category, tag or star conditions.
            stringBuilder.append(" AND (");
            stringBuilder
                    .append("content")
                    .append(" LIKE '%")
                    .append(escapeSql(event.keyword))
                    .append("%'");
            stringBuilder.append(" OR ");
            stringBuilder
                    .append("title")
                    .append(" LIKE '%")
                    .append(escapeSql(event.keyword))
                    .append("%'");
            stringBuilder.append(")");
        }

        if (!starredOnly) {
            stringBuilder
                    .append(" AND ").append("isStar").append(" = 0")
            ;
        } else {
            stringBuilder
                    .append(" AND ").append("isStar").append(" = 1")
            ;
        }

        // The user condition is appended last, to the finished WHERE clause.
        String sqlStr = UserSqlFilter.appendUserCondition(stringBuilder.toString());
        QLog.debugWithTag(TAG, "sqlStr : " + sqlStr);
        return sqlStr;
    }

    /**
     * Synchronized on this request, so two loads cannot interleave their clear and add calls on
     * notes. NULL values in syncLastModification, categoryId and pinnedTime read as 0, and a NULL
     * isPinned reads as false. The cursor is closed in finally, even when a column lookup throws.
     */
    public final synchronized void loadFromDatabase(SearchEvent event) {
        notes.clear();
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(buildSearchSql(event));
        AppDatabase database = AppDatabase.getInstance(AppContextHolder.getAppContext());
        Cursor cursor = database.getOpenHelper().getReadableDatabase().query(query);
        try {
            while (cursor.moveToNext()) {
                long _id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                long lastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));
                boolean isPinned = !cursor.isNull(cursor.getColumnIndexOrThrow("isPinned")) && cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) != 0;
                long pinnedTime = cursor.isNull(cursor.getColumnIndexOrThrow("pinnedTime")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("pinnedTime"));
                SimpleNote data = new SimpleNote();
                data.setId(_id);
                data.setCreatedTime(createdTime);
                data.setTitle(title);
                data.setLastModification(lastModification);
                data.setCategoryId(categoryId);
                data.setPinned(isPinned);
                data.setPinnedTime(pinnedTime);
                notes.add(data);
            }
            Log.d(TAG, "simpleNotes : " + notes.size());
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onHandle(SearchEvent event) {
        RxUtils.create(new RxUtils.EmitterAction<SearchEvent>() {
            @Override
            public void emit(ObservableEmitter<SearchEvent> emitter) {
                if (notes == null || event.action == SearchEvent.TYPE_ALL) {
                    notes = new ArrayList<>();
                    loadFromDatabase(event);
                    // The sort type is read from settings at each rebuild, so a settings change
                    // reorders results only after the next TYPE_ALL event.
                    sortNotes(notes, SettingsHelper.INSTANCE.getConfig().getListSortType());
                }

                // Paging reads only the cache, so events that are not TYPE_ALL page through the
                // rows of the last rebuild.
                event.notes = queryNotes(event.startIndex, event.endIndex);

                // One item is emitted per event, and the subscriber then sends the event, which
                // now carries its page.
                emitter.onNext(event);
            }
        })
                .subscribe((RxUtils.ResultConsumer<SearchEvent>) result -> publishResult(event, result));
    }

    /**
     * Sorts in place. A null or empty list, or a null sort type, leaves the list unchanged, and
     * any sort type without its own case uses newest-created-first. Example: pinned A (pinnedTime
     * 5) and B (9) with unpinned C (created 1) and D (created 3) under CREATE_TIME_ASC give B, A,
     * C, D.
     */
    public final void sortNotes(List<SimpleNote> noteList, SortType sortType) {
        if (noteList == null || noteList.isEmpty() || sortType == null) {
            return;
        }

        List<SimpleNote> pinnedNotes = new ArrayList<>();
        List<SimpleNote> unpinnedNotes = new ArrayList<>();

        for (SimpleNote note : noteList) {
            if (note.isPinned()) {
                pinnedNotes.add(note);
            } else {
                unpinnedNotes.add(note);
            }
        }

        pinnedNotes.sort(Comparator.comparingLong(SimpleNote::getPinnedTime).reversed());

        Comparator<SimpleNote> comparator;
        switch (sortType) {
            case SORT_TYPE_CREATE_TIME_DESC:
                comparator = Comparator.comparingLong(SimpleNote::getCreatedTime).reversed();
                break;
            case SORT_TYPE_CREATE_TIME_ASC:
                comparator = Comparator.comparingLong(SimpleNote::getCreatedTime);
                break;
            case SORT_TYPE_MODIFY_TIME_DESC:
                comparator = Comparator.comparingLong(SimpleNote::getLastModification).reversed();
                break;
            case SORT_TYPE_MODIFY_TIME_ASC:
                comparator = Comparator.comparingLong(SimpleNote::getLastModification);
                break;
            default:
                comparator = Comparator.comparingLong(SimpleNote::getCreatedTime).reversed();
                break;
        }

        unpinnedNotes.sort(comparator);

        // Clearing and refilling the given list keeps its identity, so other holders of the same
        // list see the new order.
        noteList.clear();
        noteList.addAll(pinnedNotes);
        noteList.addAll(unpinnedNotes);
    }

    private void publishResult(SearchEvent event, SearchEvent result) {
        // 搜索结果返回后在这里发布事件
        sendResult(event);
    }
}
