/*
 * Runs submitted tasks on one shared fixed pool of three threads, and extra tasks wait in its
 * queue.
 */
package com.pridelor.libbase.data.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {

    public static ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void execute(Runnable pRunnable) {
        EXECUTOR.execute(pRunnable);
    }

}
