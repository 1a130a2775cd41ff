/*
 * Sends messages to QNetLog under one tag, each prefixed with the class, method and line read from
 * a fixed stack frame. A static enabled flag gates every level method, and log maps an int level
 * onto them. Class loading reads a system property by reflection and logs it, so getSystemProperty
 * and info already run during initialization.
 */
package app.log2;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.Method;

import app.log.QNetLog;

public class FireflyLogger {
    /**
     * Starts true, so logging is on unless other code clears it.
     */
    public static boolean enabled = true;
    public static final String TAG = "FireflySDK";
    // 日志级别
    public static final int LEVEL_VERBOSE = 4; // 详细信息级别
    public static final int LEVEL_DEBUG = 1;  // 调试信息级别
    public static final int LEVEL_INFO = 3;    // 普通信息级别
    public static final int LEVEL_WARN = 5;    // 警告信息级别
    public static final int LEVEL_ERROR = 2;   // 错误信息级别

    // Static block to initialize and check the logging system property
    static {
        // Falls back to "0" when the property is unset or the reflective lookup fails.
        String logSwitch = getSystemProperty("debug.logswitch.enable", "0");
        if (logSwitch.equals("1")) {
            enabled = true;
        }
        info("LogUtils logSwitch = " + logSwitch);
    }

    // Static method to get detailed caller information
    public static StringBuffer getCallerInfo() {
        String[] callerInfo = {"", "", ""};
        StringBuffer ret = new StringBuffer();
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // With fewer than five frames index 4 would be out of bounds, so an empty buffer is
        // returned instead.
        if (stack.length < 5) {
            Log.e("MyLogger", "Stack is too shallow!!!");
            return ret.append(callerInfo[0])
                    .append(callerInfo[1])
                    .append(callerInfo[2]);
        }
        callerInfo[0] = stack[4].getClassName().substring(stack[4].getClassName().lastIndexOf(".") + 1);
        callerInfo[1] = stack[4].getMethodName() + "()";
        callerInfo[2] = stack[4].getLineNumber() + ")";
        return ret.append(callerInfo[0]).append(callerInfo[1]).append(callerInfo[2]);
    }


    // Method to retrieve system properties using reflection
    public static String getSystemProperty(String property, String defaultValue) {
        String result = defaultValue;
        try {
            @SuppressLint("PrivateApi") final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method getMethod = systemProperties.getMethod("get", String.class, String.class);
            // get is static, so invoke ignores the Class object passed as its receiver.
            result = (String) getMethod.invoke(systemProperties, property, defaultValue);
        } catch (Exception e) {
            // Any failure is logged and the default value is returned.
            info("getProperty exception: " + e.getMessage());
        }
        return result;
    }

    public static void log(String log, int level) {
        // Level values other than the five constants match no case, and the message is dropped.
        switch (level) {
            case LEVEL_VERBOSE:
                verbose(log);
                break;
            case LEVEL_DEBUG:
                debug(log);
                break;
            case LEVEL_INFO:
                info(log);
                break;
            case LEVEL_WARN:
                warn(log);
                break;
            case LEVEL_ERROR:
                error(log);
                break;
        }
    }

    // Does nothing.
    public static void logThrowable(String log, Throwable e, int level) {
    }

    // Methods to log at different levels with a callerInfo prefix
    public static void debug(String log) {
        if (enabled) {
            // Caller prefix and message are joined with no separator.
            QNetLog.debug(TAG, getCallerInfo() + log);
        }
    }

    public static void info(String log) {
        if (enabled) {
            QNetLog.info(TAG, getCallerInfo() + log);
        }
    }

    public static void warn(String log) {
        if (enabled) {
            QNetLog.warn(TAG, getCallerInfo() + log);
        }
    }

    public static void error(String log) {
        if (enabled) {
            QNetLog.error(TAG, getCallerInfo() + log);
        }
    }

    public static void verbose(String log) {
        if (enabled) {
            QNetLog.verbose(TAG, getCallerInfo() + log);
        }
    }
}
