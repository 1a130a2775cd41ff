/*
 * Holds shared thread pools: an unbounded cached pool and three single-thread executors created at
 * class load, plus a fixed pool of seven workers created lazily.
 */
package app.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    public static ExecutorService workerPool;

    // 没有线程数上限，闲置后会回收的线程池
    public static ExecutorService cachedPool = Executors.newCachedThreadPool();

    // 单个线程
    public static ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    // 单个线程
    public static ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    // 串行
    public static ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    /**
     * Double-checked under the class lock so that concurrent first callers build only one pool.
     */
    public static ExecutorService getWorkerPool() {
        if (workerPool == null) {
            synchronized (ExecutorHolder.class) {
                if (workerPool == null) {
                    workerPool = Executors.newFixedThreadPool(7);
                }
            }
        }
        return workerPool;
    }

}
