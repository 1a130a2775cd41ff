/*
 * Bundles three executors: one for disk work, one for network work, and one that runs tasks on the
 * UI thread. The no-argument constructor backs the first two with separate fixed pools of three
 * threads each, so at most three tasks of each kind run at once and the rest wait in the pool's
 * queue.
 */
package com.pridelor.libbase;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    /**
     * disk IO 线程池
     */
    public final Executor diskIO;

    /**
     * 操作网络的线程池
     */
    public final Executor networkIO;

    /**
     * 调用任务结果回调的执行器
     */
    public final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        // Separate pools keep slow network calls from occupying the threads that disk tasks need.
        this(Executors.newFixedThreadPool(3),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }


    /**
     * 主(ui)线程
     */
    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // The runnable is queued on the main looper and runs later, even when execute is
            // called from the main thread itself.
            handler.post(command);
        }
    }
}
