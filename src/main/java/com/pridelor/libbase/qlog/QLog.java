/*
 * Front end for app logging: each message goes to a BuglyLog call and, once init has run with a
 * context, to DiskLogger for writing to disk. The untagged level methods check the global enabled
 * switch and their level flag, then call their WithTag counterpart, which checks no flag. init
 * stores the context, sets the log directory under the app's cache dir, starts a background trim
 * of old log files and applies the stored push configuration. All state is static and shared by
 * every caller.
 */
package com.pridelor.libbase.qlog;

import android.content.Context;
import android.util.Log;

import com.pridelor.libbase.qlog.pushlog.OssLogPushHelper;
import com.pridelor.libbase.qlog.utils.LogConfigStore;
import com.pridelor.libbase.qlog.utils.LogFileUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QLog {

    public static final String TAG_PREFIX = "Acme---";

    /**
     * Created when QLog's class is initialized, which also starts DiskLogger's writer thread.
     */
    public static DiskLogger fileLogger = DiskLogger.getInstance();

    public static Context getContext() {
        return appContext;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static void setVerboseEnabled(boolean verboseEnabled) {
        QLog.verboseEnabled = verboseEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        QLog.debugEnabled = debugEnabled;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static void setInfoEnabled(boolean infoEnabled) {
        QLog.infoEnabled = infoEnabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static void setWarnEnabled(boolean warnEnabled) {
        QLog.warnEnabled = warnEnabled;
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    public static void setErrorEnabled(boolean errorEnabled) {
        QLog.errorEnabled = errorEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * CrashReporter calls this with the manifest debug flag. Until something sets it, enabled is
     * false and the untagged level methods log nothing.
     */
    public static void setEnabled(boolean enabled) {
        QLog.enabled = enabled;
        Log.d("isDebug", String.valueOf(enabled));
    }

    public static void verbose(String msg) {
        if (enabled && verboseEnabled) {
            verboseWithTag(TAG_PREFIX, msg);
        }
    }

    /**
     * Logs whatever the enabled and level flags say. Only the file write still depends on init.
     */
    public static void verboseWithTag(String tag, String msg) {
        writeToFile("V", tag, msg);
        BuglyLog.v(tag, msg);
    }

    public static void debug(String msg) {
        if (enabled && debugEnabled) {
            debugWithTag(TAG_PREFIX, msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        writeToFile("D", tag, msg);
        BuglyLog.d(tag, msg);
    }

    public static void info(String msg) {
        if (enabled && infoEnabled) {
            infoWithTag(TAG_PREFIX, msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        writeToFile("I", tag, msg);
        BuglyLog.i(tag, msg);
    }

    public static void warn(String msg) {
        if (enabled && warnEnabled) {
            warnWithTag(TAG_PREFIX, msg);
        }
    }

    public static void warnWithTag(String tag, String msg) {
        writeToFile("W", tag, msg);
        BuglyLog.w(tag, msg);
    }

    public static void error(String msg) {
        if (enabled && errorEnabled) {
            errorWithTag(TAG_PREFIX, msg);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        writeToFile("E", tag, msg);
        BuglyLog.e(tag, msg);
    }

    /**
     * These shorthands call the WithTag methods directly, so they also skip every flag.
     */
    public static void d(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void log(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void i(String tag, String msg) {
        infoWithTag(tag, msg);
    }

    public static void e(String tag, String msg) {
        errorWithTag(tag, msg);
    }

    /**
     * Prints only to the standard error stream. Nothing goes to the file or to Bugly.
     */
    public static void logException(Exception e) {
        if (enabled && errorEnabled) {
            e.printStackTrace();
        }
    }

    /**
     * Null until init runs with a non-null context. DiskLogger drops records while it is null or
     * empty.
     */
    public static String getLogDirectory() {
        return logDirectory;
    }

    public static boolean verboseEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;
    /**
     * Global switch, false by default. Each level flag above matters only while this is true.
     */
    public static boolean enabled;
    public static Context appContext;
    public static boolean initialized;
    public static String logDirectory;
    public static boolean initStarted;

    /**
     * Keeps the first 60 entries in the order listLogFiles returns them and deletes the rest. With
     * 60 or fewer entries nothing is removed.
     */
    public static void cleanOldLogFiles() {
        try {
            List<File> allLogFiles = LogFileUtils.listLogFiles(getLogDirectory());
            if (allLogFiles != null && allLogFiles.size() > 60) {
                List<File> recentFiles = new ArrayList<>(allLogFiles.subList(0, 60));
                // 只保留前60个文件，删除其余文件
                for (File file : allLogFiles) {
                    if (!recentFiles.contains(file)) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable t) {
            // On any failure this fallback deletes every file collectFiles gathers from the
            // directory, not only the surplus ones.
            for (File file : LogFileUtils.collectFiles(getLogDirectory(), new ArrayList<>())) {
                file.delete();
            }
        }
    }

    /**
     * Runs once: initStarted is set before the null check, so a first call with a null context
     * leaves file logging off, and later calls cannot turn it on.
     */
    public static void init(Context context) {
        if (initStarted) {
            return;
        }
        initStarted = true;
        appContext = context;
        if (appContext != null) {
            setInitialized(true);
            logDirectory = appContext.getCacheDir() + File.separator + "ClientDebugLogs";
            OssLogPushHelper.getInstance().setRemoteDir("ClientLogs/" + appContext.getPackageName() + File.separator);
        }
        // 清理多余的log文件
        new Thread(QLog::cleanOldLogFiles).start();
        // Called even when the context was null.
        OssLogPushHelper.getInstance().applyLogConfig(LogConfigStore.getConfig(appContext));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        QLog.initialized = initialized;
    }

    public static void logThrowable(final String tag, String msg, final Throwable t) {
    }

    public static void logThrowableTagged(final String tag, String msg, final Throwable t) {
    }

    public static void logThrowableTaggedQuiet(final String tag, String msg, final Throwable t) {
    }

    public static void logThrowableQuiet(final String tag, String msg, final Throwable t) {
    }

    public static void logThrowableOnly(final Throwable t) {
    }

    public static void logThrowableMessage(String msg, final Throwable t) {
    }

    /**
     * Sends the throwable only to BuglyLog. Nothing reaches the log file.
     */
    public static void errorWithThrowable(String tag, String msg, final Throwable t) {
        BuglyLog.e(tag, msg, t);
    }

    /**
     * The arguments shift roles here: level fills enqueueLog's tag, tag fills its category and msg
     * its content. Before a successful init the record is dropped without notice.
     */
    public static void writeToFile(String level, String tag, String msg) {
        if (initialized) {
            if (fileLogger != null) {
                fileLogger.enqueueLog(level, tag, msg);
            }
        }
    }
}
