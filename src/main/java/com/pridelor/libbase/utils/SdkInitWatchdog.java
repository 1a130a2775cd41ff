/*
 * Runs a one-shot SDK start-up timeout with its own executor, task and flag, separate from
 * ContentProviderWatchdog's. If checkTimeout fires before cancel has set the flag, reportTimeout
 * logs each main-thread stack frame and posts a SdkInitTimeOutException to CrashReporter.
 */
package com.pridelor.libbase.utils;

import android.os.Looper;

import com.pridelor.libbase.error.SdkInitTimeOutException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SdkInitWatchdog {

    public static final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();

    public static ScheduledFuture<?> timeoutTask;

    public static volatile boolean cancelled = false;

    public static void checkTimeout() {
        if (!cancelled) {
            reportTimeout();
        }
    }

    public static void cancel() {
        cancelled = true;
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
            timeoutTask = null;
        }
    }

    public static void reportTimeout() {
        // The stack is read from the executor thread, so it shows where the main thread is at the
        // moment the delay expires.
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
        for (StackTraceElement traceElement : stackTraceElements) {
            QLog.debugWithTag("MainThreadStack", traceElement.toString());
        }

        SdkInitTimeOutException e = new SdkInitTimeOutException("SdkInitWatchdog 初始化超时");
        CrashReporter.postException(e);
    }

    public static void start(long delay) {
        // While a task is held, repeated start calls keep the first delay.
        if (timeoutTask != null) return;

        timeoutTask = executor.schedule(SdkInitWatchdog::checkTimeout, delay, TimeUnit.MILLISECONDS);
    }
}
