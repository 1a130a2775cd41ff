/*
 * Forwards a throwable to two crash back ends: the library crash reporter, optionally tied to a
 * given thread, and Sentry via captureException.
 */
package app.util3;

import io.sentry.Sentry;

public class CrashReporter {
    /**
     * 上报异常到崩溃统计和Sentry
     */
    public static void reportCrash(Throwable t) {
        com.pridelor.libbase.qlog.crashreport.CrashReporter.postException(t);
        Sentry.captureException(t);
    }

    /**
     * 上报异常到崩溃统计和Sentry — 指定线程
     */
    public static void reportCrash(Throwable t, Thread thread) {
        com.pridelor.libbase.qlog.crashreport.CrashReporter.postExceptionOnThread(t, thread);
        Sentry.captureException(t);
    }
}
