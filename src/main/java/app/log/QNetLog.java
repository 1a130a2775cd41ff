/*
 * Static logging facade. Each level method sends its line to FileLogger whenever initialized is
 * set, and echoes it to Logcat only when debug mode and that level's switch are both on. init
 * stores the application context, marks the facade initialized and sets the log directory under
 * the cache dir, which FileLogger reads on every write. init also sets up ConfigHolder and the
 * remote upload path. initRemoteConfig starts the uploader and needs init to have run first,
 * because it uses the stored context.
 */
package app.log;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;

import config.ConfigHolder;
import qlog.oss.OssUploadHelper;

public class QNetLog {
    public static final String TAG_PREFIX = "QNet---";
    public static Context appContext = null;
    /**
     * Defaults to false, so nothing reaches Logcat until setDebug(true); the per-level switches
     * below all default to true.
     */
    public static boolean debugEnabled;
    public static boolean debugLogEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean infoEnabled = true;
    /**
     * Guards file output: lines logged before init are dropped, not queued.
     */
    public static boolean initialized = false;
    public static String logDir = null;
    /**
     * Reading this field while QNetLog's class initializes starts FileLogger's writer thread.
     */
    public static FileLogger logger = FileLogger.getInstance();
    public static boolean verboseEnabled = true;
    public static boolean warnEnabled = true;

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebug(boolean isDebug) {
        Log.d("isDebug", String.valueOf(isDebug));
        debugEnabled = isDebug;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static void setVerboseEnabled(boolean enabled) {
        verboseEnabled = enabled;
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static void setWarnEnabled(boolean enabled) {
        warnEnabled = enabled;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static void setInfoEnabled(boolean enabled) {
        infoEnabled = enabled;
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    public static void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
    }

    public static void init(Context context) {
        // The context's application context must be an Application, since it is cast directly.
        ConfigHolder.init((Application) context.getApplicationContext());
        ConfigHolder.getInstance().setBaseUrl(com.pridelor.libbase.utils.ServerHosts.resolve("https://agree.vendor.example/"));
        appContext = context;
        initialized = true;
        // With a cache dir of ".../cache", logs go to ".../cache/ClientLogs"; FileLogger creates
        // the folder on the first write.
        logDir = appContext.getCacheDir() + File.separator + "ClientLogs";
        // The remote path is "ClientLogs/" plus the package name and a separator. This line must
        // come after appContext is set, because getContext reads that field.
        OssUploadHelper.getSharedInstance().setRemotePath("ClientLogs/" + getContext().getPackageName() + File.separator);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void initRemoteConfig() {
        OssUploadHelper.getSharedInstance().start(getContext());
    }

    public static void verboseWithTag(String message) {
        verbose(TAG_PREFIX, message);
    }

    /**
     * File output does not depend on the flags, so turning a level off only silences Logcat, not
     * the file.
     */
    public static void verbose(String tag, String message) {
        logToFile("v", tag, message);
        if (debugEnabled && verboseEnabled) {
            Log.v(tag, message);
        }
    }

    public static void debugWithTag(String message) {
        debug(TAG_PREFIX, message);
    }

    public static void debug(String tag, String message) {
        logToFile("d", tag, message);
        if (debugEnabled && debugLogEnabled) {
            Log.d(tag, message);
        }
    }

    public static void infoWithTag(String message) {
        info(TAG_PREFIX, message);
    }

    public static void info(String tag, String message) {
        logToFile("i", tag, message);
        if (debugEnabled && infoEnabled) {
            Log.i(tag, message);
        }
    }

    public static void warnWithTag(String message) {
        warn(TAG_PREFIX, message);
    }

    public static void warn(String tag, String message) {
        logToFile("w", tag, message);
        if (debugEnabled && warnEnabled) {
            Log.w(tag, message);
        }
    }

    public static void errorWithTag(String message) {
        error(TAG_PREFIX, message);
    }

    public static void error(String tag, String message) {
        logToFile("e", tag, message);
        if (debugEnabled && errorEnabled) {
            Log.e(tag, message);
        }
    }

    public static String getLogDir() {
        return logDir;
    }

    /**
     * Returns the uploader's device id, not a directory path.
     */
    public static String getRemoteLogPath() {
        return OssUploadHelper.getSharedInstance().getDeviceUuid();
    }

    public static void logToFile(String priority, String tag, String message) {
        if (initialized && logger != null) {
            logger.writeLog(priority, tag, message);
        }
    }
}
