/*
 * Keeps to-do items in a memory map keyed by id and writes changes to the local database on one
 * background thread. Writes update the cache at once with objects from copy() and then queue the
 * database work, so cache reads see a change before the database does. Per-user reads load that
 * user's rows from the database once per repository, then serve copies from the cache. A one-time
 * migration moves items owned by "none" to a signed-in id, and waits on an empty fence task so
 * that earlier queued writes finish first.
 */
package app.todo;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.repository.LocalDataSource;
import app.sync.SyncTaskManager;
import app.sync2.RemindTodoSyncHelper;
import app.util3.TodoTutorial;

import com.galtetix.notelist.data.bean.RemindTodo;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * 待办事项数据仓库（单例）。
 * <p>
 * 职责：
 * <ul>
 *   <li>内存缓存 —— 快速读取，避免重复查库</li>
 *   <li>异步持久化 —— 所有入库操作在单线程池中执行，不阻塞主线程</li>
 * </ul>
 */
public class TodoRepository {

    /**
     * Public, so instances besides the shared one can be made; each has its own cache, loaded-user
     * set and executor.
     */
    public TodoRepository() {
    }

    public static final String TAG = "TodoDataRequest";

    // ─── 内存缓存 ────────────────────────────────────────────────────────────

    /**
     * 待办事项内存缓存（ConcurrentHashMap 保证并发安全）。
     */
    public final Map<Long, RemindTodo> todosById = new ConcurrentHashMap<>();

    /**
     * 已从数据库加载过的用户 id。
     */
    private final Set<String> loadedUserIds = ConcurrentHashMap.newKeySet();

    // ─── 线程池 ───────────────────────────────────────────────────────────────

    /**
     * 单线程池，异步执行数据库写入，不阻塞主线程。
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * INSTANCE is created when the holder class is first initialized, and class initialization
     * runs only once.
     */
    public static class InstanceHolder {
        public static final TodoRepository INSTANCE = new TodoRepository();
        public static TodoRepository getInstance() {
            return INSTANCE;
        }
    }

    public static TodoRepository getInstance() {
        return InstanceHolder.getInstance();
    }

    public void insertOrReplaceAll(final List<RemindTodo> todos) {
        if (todos == null || todos.isEmpty()) {
            return;
        }
        final List<RemindTodo> copies = new ArrayList<>();
        for (RemindTodo t : todos) {
            if (t == null) continue;
            copies.add(cacheCopy(t));
        }
        // Reached when every entry was null; nothing was cached and no task is queued.
        if (copies.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override public void run() {
                try {
                    LocalDataSource.getInstance().getTodoDao().insertAll(copies);
                    SyncTaskManager.getInstance().startSync();
                } catch (Throwable e) {
                    QLog.debugWithTag(TAG, "insertReplace list error : " + e.getMessage());
                }
            }
        });
    }

    /** Alias for {@link #insertOrReplace(RemindTodo)}. */
    public void save(RemindTodo todo) {
        insertOrReplace(todo);
    }

    /** Alias for {@link #deleteByIds(List)}. */
    public void delete(List<Long> ids) {
        deleteByIds(ids);
    }

    /** Alias for {@link #deleteByIds(List)}. */
    public void removeTodos(List<Long> ids) {
        deleteByIds(ids);
    }

    /**
     * Removes the ids from the cache on the caller's thread right away. On the executor it then
     * deletes the rows and sends a sync delete, as strings, for the ids that are not tutorial ids.
     * Example: [5, null, 7] with 7 a tutorial id removes 5 and 7 locally and syncs only "5".
     */
    public void deleteByIds(final List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        final List<Long> removedIds = new ArrayList<>();
        for (Long id : ids) {
            if (id == null) continue;
            removedIds.add(id);
            todosById.remove(id);
        }
        if (removedIds.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override public void run() {
                try {
                    LocalDataSource.getInstance().getTodoDao().deleteByIds(removedIds);
                    final List<String> syncedIds = removedIds.stream()
                            .filter(i -> !TodoTutorial.isTutorialId(i))
                            .map(i->String.valueOf(i))
                            .collect(Collectors.toList());
                    // No sync call is made when every removed id was a tutorial id.
                    if (!syncedIds.isEmpty()) {
                        RemindTodoSyncHelper.getInstance().syncDelete(syncedIds);
                    }

                } catch (Throwable e) {
                    QLog.debugWithTag(TAG, "deleteByIds error : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Blocking read: on the main looper's thread it throws IllegalStateException. A null or empty
     * openId means the "none" user. The first call for a user merges that user's database rows
     * into the cache; later calls read only the cache.
     */
    public List<RemindTodo> getTodosByUserId(String openId) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("getTodosByUserIdBlocking() 不能在主线程调用");
        }
        String uid = normalizeUserId(openId);
        // This snapshot, taken before any database read, is what is returned when the user is
        // already loaded or the database has no rows.
        List<RemindTodo> inMemory = getCachedTodosByUserId(uid);
        if (loadedUserIds.contains(uid)) {
            return inMemory;
        }
        List<RemindTodo> tutorialFromDb = LocalDataSource.getInstance()
                .getTodoDao().findAllForUser(uid);

        // A null or empty result still marks the user as loaded, so this instance will not query
        // the database again for that user.
        if (tutorialFromDb == null || tutorialFromDb.isEmpty()) {
            loadedUserIds.add(uid);
            return inMemory;
        }

        for (RemindTodo t : tutorialFromDb) {
            if (t == null) continue;
            Log.e(TAG, "getTodosByUserIdBlocking: " + t.isDone());
            // Entries already cached are kept; otherwise the cache holds the DB objects
            // themselves. The caller gets copies.
            todosById.putIfAbsent(t.getId(), t);
        }
        loadedUserIds.add(uid);

        // The cache is scanned again so the result includes the merged rows, as copies.
        return getCachedTodosByUserId(uid);
    }

    /**
     * Sets the owner on the caller's own object to the signed-in openId, or "none", then caches a
     * copy. The queued single-row insert writes that cached copy. No sync is started here, and a
     * failed insert is only logged.
     */
    public void insertOrReplace(final RemindTodo todo) {
        if (todo == null) {
            return;
        }
        todo.setUserId(normalizeUserId(UserInfoManager.getInstance().getOpenId()));

        RemindTodo memoryTodo = cacheCopy(todo);
        Log.e(TAG, "insertReplace: todo="+todo.isDone());
        Log.e(TAG, "insertReplace: memoryTodo="+memoryTodo.isDone());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LocalDataSource.getInstance()
                            .getTodoDao().insert(memoryTodo);
                } catch (Throwable e) {
                    QLog.debugWithTag(TAG, "insertReplace error : " + e.getMessage());
                }
            }
        });
    }

    /**
     * 柵欄任务：本身为空，提交到线程池并等待其执行完毕，即代表在它之前提交的任务全部完成。
     */
    public static void fence() {
    }

    /**
     * Runs once per target user, guarded by an MMKV flag keyed with the normalized openId; a
     * "none" target returns at once. Cached "none" items are reassigned in place. The caller then
     * waits on the fence, reads the database's "none" rows, reassigns them and puts them in the
     * cache by id. Everything collected is written on the executor, and the flag is set right
     * after queuing, not after the write ends.
     */
    public void migrateNoneTodosToUser(String openId) {
        String normalizedOpenId = normalizeUserId(openId);
        if ("none".equals(normalizedOpenId)) {
            return;
        }

        final String flagKey = "todo_none_migrate_v1_" + normalizedOpenId;
        boolean migrated = MMKV.defaultMMKV().decodeBool(flagKey, false);
        if (migrated) {
            return;
        }

        List<RemindTodo> migrateList = new ArrayList<>();

        for (RemindTodo t : todosById.values()) {
            if (t == null) continue;
            if ("none".equals(normalizeUserId(t.getUserId()))) {
                t.setUserId(normalizedOpenId);
                migrateList.add(t);
            }
        }

        // The empty fence is queued behind every earlier task on the single thread, so get()
        // returns only after those tasks have run. If the wait is interrupted or fails, a warning
        // is logged and the migration goes on.
        try { executor.submit(TodoRepository::fence).get(); } catch (Exception e) {
            Log.w(TAG, "migrateNoneTodosToUser fence interrupted: " + e.getMessage());
        }

        // Runs on the calling thread. Database objects replace any cached entry with the same id.
        List<RemindTodo> fromDb = LocalDataSource.getInstance()
                .getTodoDao().findAllForUser("none");
        if (fromDb != null) {
            for (RemindTodo t : fromDb) {
                if (t == null) continue;
                t.setUserId(normalizedOpenId);
                todosById.put(t.getId(), t);
                migrateList.add(t);
            }
        }

        // Even with nothing to move, the flag is set, so the scan is not repeated for this user.
        if (migrateList.isEmpty()) {
            MMKV.defaultMMKV().encode(flagKey, true);
            return;
        }

        Log.d(TAG, "migrateNoneTodosToUser | migrating " + migrateList.size()
                + " todos to openId=" + normalizedOpenId);

        executor.execute(() -> persistTodos(migrateList));

        MMKV.defaultMMKV().encode(flagKey, true);
    }

    /**
     * One insertAll for the whole list. An exception is not caught inside this task, and the flag
     * has already been set by then.
     */
    public static void persistTodos(List<RemindTodo> list) {
        LocalDataSource.getInstance()
                .getTodoDao().insertAll(list);
        Log.d(TAG, "migrateNoneTodosToUser | DB write done count=" + list.size());
    }

    public final String normalizeUserId(String userId) {
        return TextUtils.isEmpty(userId) ? "none" : userId;
    }

    /**
     * 将 todo 写入内存缓存，返回缓存侧的独立副本。
     */
    public final RemindTodo cacheCopy(RemindTodo source) {
        // The map holds the object returned by copy(), stored under that object's id and replacing
        // any entry with the same id. The source itself is never put in the map here.
        RemindTodo mem = source.copy();
        todosById.put(mem.getId(), mem);
        return mem;
    }

    /**
     * Null or empty input gives the immutable empty list; otherwise the result is a new list of
     * copies with null entries dropped.
     */
    public final List<RemindTodo> copyTodos(List<RemindTodo> todos) {
        if (todos == null || todos.isEmpty()) {
            return Collections.emptyList();
        }
        List<RemindTodo> result = new ArrayList<>(todos.size());
        for (RemindTodo t : todos) {
            if (t != null) result.add(t.copy());
        }
        return result;
    }

    /**
     * openId is compared as given, so callers pass an already normalized id, while each item's
     * owner is normalized. Example: an item whose userId is "" matches "none". The whole cache is
     * scanned, and copies are returned.
     */
    public final List<RemindTodo> getCachedTodosByUserId(String openId) {
        List<RemindTodo> result = new ArrayList<>();
        for (RemindTodo t : todosById.values()) {
            if (t == null) {
                continue;
            }
            if (TextUtils.equals(normalizeUserId(t.getUserId()), openId)) {
                result.add(t.copy());
            }
        }
        return result;
    }
}
