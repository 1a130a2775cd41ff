/*
 * Arms a one-shot start-up timeout that, unless cancelled in time, logs the main thread's current
 * stack and reports a SdkInitTimeOutException. start schedules checkTimeout on a single background
 * thread after the given milliseconds. cancel sets the shared flag and cancels the pending task,
 * so start goes before the watched work and cancel after it.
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

public class ContentProviderWatchdog {

    public static final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();

    public static ScheduledFuture<?> timeoutTask;

    /**
     * Volatile because cancel writes it on the caller's thread while checkTimeout reads it on the
     * executor thread.
     */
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
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
        for (StackTraceElement traceElement : stackTraceElements) {
            QLog.debugWithTag("MainThreadStack", traceElement.toString());
        }

        SdkInitTimeOutException e = new SdkInitTimeOutException("ContentProviderInitWatchdog 初始化超时");
        CrashReporter.postException(e);
    }

    public static void start(long delay) {
        // While a task is held, repeated start calls keep the first delay and schedule nothing
        // new.
        if (timeoutTask != null) return;

        timeoutTask = executor.schedule(ContentProviderWatchdog::checkTimeout, delay, TimeUnit.MILLISECONDS);
    }
}
