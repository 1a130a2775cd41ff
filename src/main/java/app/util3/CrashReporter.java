package app.util3;

import com.pridelor.libbase.qlog.crashreport.CrashReportManager;

import io.sentry.Sentry;

public class CrashReporter {
    /**
     * 上报异常到崩溃统计和Sentry
     */
    public static void reportCrash(Throwable t) {
        CrashReportManager.postException(t);
        Sentry.captureException(t);
    }

    /**
     * 上报异常到崩溃统计和Sentry — 指定线程
     */
    public static void reportCrash(Throwable t, Thread thread) {
        CrashReportManager.postExceptionOnThread(t, thread);
        Sentry.captureException(t);
    }
}
