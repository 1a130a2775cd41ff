/*
 * Runs work on a fixed pool of worker threads and posts success and cancel callbacks through a
 * Handler. A null callback is skipped when the posted runnable runs.
 */
package app.task;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultThreadDispatcher implements ThreadDispatcher {

    public static final int KEEP_ALIVE_SECONDS = 30;
    public static final int CORE_POOL_SIZE = 4;
    public static final int CORE_POOL_SIZE_DEFAULT = 2;
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE_DEFAULT * 4;

    public final Handler mainHandler;

    public final ThreadPoolExecutor executor;

    public DefaultThreadDispatcher() {
        // new Handler() binds to the looper of the constructing thread, so callbacks run there. On
        // a thread without a looper the constructor throws.
        this.mainHandler = new Handler();
        // Core and maximum are both CORE_POOL_SIZE, which is 4. With the unbounded queue, tasks
        // beyond the four that are running wait in the queue instead of adding threads.
        this.executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                CORE_POOL_SIZE, // 维持固定大小
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, // 空闲线程保留30秒
                new LinkedBlockingQueue<>() // 任务队列
        );
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public <V extends Task.Result> void postSuccess(V result, Task.Callback<V> callback) {
        mainHandler.post(() -> deliverSuccess(callback, result));
    }

    /**
     * Raw types let callbacks of any result type pass through; a null target drops the result.
     */
    public static void deliverSuccess(Task.Callback to, Task.Result result) {
        if (to != null) to.onSuccess(result);
    }

    @Override
    public <V extends Task.Result> void postCancel(Task.Callback<V> callback) {
        mainHandler.post(() -> { if (callback != null) callback.onCancel(); });
    }
}
