/*
 * Static logging facade that forwards each tag-and-message call, and each throwable, to one
 * pluggable LogPrinter set through setPrinter; until a printer is set, or after it is set back to
 * null, every call is silently dropped.
 */
package com.pridelor.libbase.utils;

public class LogUtils {

    /**
     * Shared by all callers and replaceable at any time; each method checks it for null before
     * forwarding, so no output happens without a printer.
     */
    public static LogPrinter printer;

    public static void debug(String tag, String message) {
        if (printer != null) {
            printer.debug(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (printer != null) {
            printer.error(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (printer != null) {
            printer.info(tag, message);
        }
    }

    public static void logThrowable(Throwable e) {
        if (printer != null) {
            printer.logThrowable(e);
        }
    }

    public static void verbose(String tag, String message) {
        if (printer != null) {
            printer.verbose(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (printer != null) {
            printer.warn(tag, message);
        }
    }

    public static void setPrinter(LogPrinter printer) {
        LogUtils.printer = printer;
    }

    /**
     * Receiver of the forwarded calls; an implementation decides where and how each level and each
     * throwable is written.
     */
    public interface LogPrinter {
        void debug(String tag, String message);

        void error(String tag, String message);

        void info(String tag, String message);

        void logThrowable(Throwable e);

        void verbose(String tag, String message);

        void warn(String tag, String message);
    }
}
