/*
 * Installs a process-wide RxJava error handler, replacing any earlier one, so errors no subscriber
 * can receive are logged, and mostly reported, instead of reaching the thread's uncaught exception
 * handler.
 */
package app.util3;

import com.galtetix.notelist.exception.RxUndeliverableException;
import com.pridelor.libbase.qlog.QLog;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

/**
 * RxJava 全局错误兜底。
 *
 * UndeliverableException 先取其 cause；IOException / InterruptedException 仅记录日志，
 * 其余异常记录日志并上报后吞掉。
 */
public final class RxErrorHandler {

    public static final String TAG = "RxGlobalError";

    public static void installGlobalHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable raw) {
                // Unwraps only when a cause exists, so an UndeliverableException without one is
                // reported as itself.
                final Throwable e = (raw instanceof UndeliverableException && raw.getCause() != null)
                        ? raw.getCause()
                        : raw;
                if (e instanceof IOException || e instanceof InterruptedException) {
                    QLog.errorWithTag(TAG, "ignored: " + e);
                    return;
                }
                QLog.errorWithTag(TAG, "undeliverable swallowed: " + e);
                // Reporting is guarded because an exception escaping the handler would itself go
                // to the uncaught exception handler.
                try {
                    CrashReporter.reportCrash(new RxUndeliverableException("Rx undeliverable: " + e));
                } catch (Throwable ignore) {
                    // 上报失败时忽略
                }
            }
        });
    }
}
