/*
 * Installs a process-wide uncaught exception handler that wraps the handler set before it. The
 * handler walks the exception's cause chain for SQLiteException messages that point to a missing
 * or unusable database. On a match it logs, reports once through CrashReporter and kills the
 * process. Other exceptions, and any failure inside the check, go to the earlier handler, or kill
 * the process when there was none.
 */
package app.util3;

import android.database.sqlite.SQLiteException;
import android.os.Process;

import com.pridelor.libbase.qlog.QLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局崩溃守护：
 * - 捕获未处理异常；若包含 DBMOVED/no such table 等特征，判定为应用数据丢失，直接退出进程。
 * - 非数据丢失类异常，仍交给原有的默认处理器。
 */
public final class AppCrashGuard {
    public static final String TAG = "AppCrashGuard";
    /**
     * Shared by all threads; once set to true it stays true for the rest of the process's life.
     */
    public static final AtomicBoolean crashReported = new AtomicBoolean(false);

    public static void install() {
        // Captured before the replacement so that non-database crashes still reach the earlier
        // handler.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    if (isDbLostError(e)) {
                        // 防止并发重复上报/退出
                        if (getCrashReportedFlag().compareAndSet(false, true)) {
                            handleDataLoss(t, e);
                        }
                        return; // 不再调用默认处理
                    }
                } catch (Throwable ignore) {
                    // 任何异常都不影响默认逻辑
                }
                // Reached for non-database errors and when the check itself threw.
                if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
                else {
                    Process.killProcess(Process.myPid());
                    System.exit(10);
                }
            }
        });
    }

    public static boolean isDbLostError(Throwable e) {
        return isDatabaseLost(e);
    }

    public static void handleDataLoss(Thread t, Throwable e) {
        exitOnDataLoss(t, e);
    }

    public static boolean isDatabaseLost(Throwable e) {
        int depth = 0;
        Throwable cur = e;
        // Inspects at most 12 levels of the cause chain, which also bounds a chain that loops back
        // on itself.
        while (cur != null && depth++ < 12) {
            if (cur instanceof SQLiteException) {
                String msg = cur.getMessage();
                if (msg != null) {
                    // Lower-casing lets the checks match any casing, so 'DBMOVED' matches
                    // 'dbmoved'.
                    String m = msg.toLowerCase();
                    if (m.contains("no such table")
                            || m.contains("no such file or directory")
                            || m.contains("readonly database")
                            || m.contains("dbmoved")
                            || m.contains("unable to open database")
                            || m.contains("disk i/o error")) {
                        return true;
                    }
                }
            }
            cur = cur.getCause();
        }
        return false;
    }

    public static void exitOnDataLoss(Thread t, Throwable cause) {
        QLog.errorWithTag(TAG, "App data dir lost at runtime, will exit process. thread=" + t);
        // The report is wrapped so that a failing reporter cannot stop the exit that follows.
        try {
            // 触发一次崩溃上报，出现问题不影响退出
            CrashReporter.reportCrash(new RuntimeException("App data dir lost at runtime (DBMOVED/no such table)", cause), t);
        } catch (Throwable ignore) { }
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    public static AtomicBoolean getCrashReportedFlag() {
        return crashReported;
    }
}
