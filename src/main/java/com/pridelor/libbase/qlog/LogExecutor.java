/*
 * Holds one shared single-thread executor, so tasks submitted to it run one at a time, in order.
 */
package com.pridelor.libbase.qlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogExecutor {
    public static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
