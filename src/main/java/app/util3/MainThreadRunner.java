/*
 * Runs tasks on the Android main thread or on a shared cached thread pool. runOnMain executes the
 * task inline when the caller is already on the main thread, and otherwise posts it to a
 * main-looper Handler.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainThreadRunner {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

    public static void runOnMain(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runInBackground(Runnable task) {
        backgroundExecutor.execute(task);
    }
}
