/*
 * Loads the current user's category list on a single background thread and hands it to listeners
 * on the main thread. startLoad uses the loaded and loading flags so only one query runs at a
 * time. loadCategories stores the result in the shared categories field, sets the flags and posts
 * onLoaded through MainThreadRunner. Listeners registered before completion wait in the
 * synchronized listeners list until notifyPendingListeners drains it, while listeners added after
 * completion are called directly with the cached list. A failed query clears loading, so a later
 * startLoad retries.
 */
package app.util3;

import com.galtetix.notelist.data.bean.Category;
import com.pridelor.libbase.login.UserInfoManager;

import app.repository.LocalDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步加载分类列表 - 在后台线程加载，完成后在主线程通知监听器
 */
public class CategoryLoader {
    public CategoryLoader() {}

    /**
     * A single worker thread; together with the loading flag, at most one query is in flight.
     */
    public final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    public final List<Listener> listeners = new ArrayList<>();
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Written on the loader thread and read on the main thread by notifyListener; it stays null
     * until the first successful load.
     */
    public List<Category> categories;

    /**
     * The instance is created when InstanceHolder is first initialised, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static final CategoryLoader INSTANCE = new CategoryLoader();

        public static CategoryLoader get() {
            return INSTANCE;
        }
    }

    public static CategoryLoader getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 开始异步加载分类（仅在未加载完成且不在加载中时执行）
     */
    public void startLoad() {
        if (loaded.get()) return;
        // compareAndSet makes check-and-claim one atomic step: of two concurrent callers, only the
        // one that flips false to true submits a task.
        if (!loading.compareAndSet(false, true)) return; // 已在加载中

        loadExecutor.execute(this::loadCategories);
    }

    private void loadCategories() {
        try {
            // 在后台线程查询分类
            categories = LocalDataSource.getInstance().getCategoryDao().findAllForUser(
                    UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null
            );
        } catch (Exception e) {
            e.printStackTrace();
            // 加载失败：保持未加载状态，监听器继续等待，下次 startLoad 时重试
            loading.set(false);
            return;
        }
        // loaded is set before loading is cleared, so a concurrent startLoad sees loaded and
        // returns instead of starting a second query.
        loaded.set(true);
        loading.set(false);

        // 切换到主线程通知
        MainThreadRunner.runOnMain(this::onLoaded);
    }

    /**
     * 是否已加载完成
     */
    public boolean isLoaded() {
        return loaded.get();
    }

    /**
     * 是否正在加载中
     */
    public boolean isLoading() {
        return loading.get();
    }

    /**
     * 加载完成回调监听器
     */
    public interface Listener {
        void onCategoriesLoaded(List<Category> categories);
    }

    /**
     * 注册加载完成监听器（如果已加载完成，立即通知）
     */
    public void addListener(Listener listener) {
        // Once loaded, the listener is not stored; it is called on the main thread with the cached
        // list.
        if (loaded.get()) {
            MainThreadRunner.runOnMain(() -> notifyListener(listener));
        } else {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(List<Listener> pending) {
        List<Listener> ltos = pending;
        for (Listener l : ltos) {
            notifyListener(l);
        }
    }

    private void notifyListener(Listener listener) {
        if (listener != null) {
            listener.onCategoriesLoaded(categories);
        }
    }

    private void onLoaded() {
        notifyPendingListeners();
    }

    public final void notifyPendingListeners() {
        // 通知所有等待的监听器
        List<Listener> pending;
        synchronized (listeners) {
            // Copying and clearing under the lock hands each pending listener over once, and the
            // callbacks later run outside the lock.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        MainThreadRunner.runOnMain(() -> notifyListeners(pending));
    }
}
