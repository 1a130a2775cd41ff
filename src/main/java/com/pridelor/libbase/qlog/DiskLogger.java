/*
 * Writes log records to files on one background thread, and moves to a new file by age and size or
 * on request. Callers pass a tag, category and text to enqueueLog, which wraps them in a LogEntry
 * stamped with the current time and posts it to LogWriterHandler on the "AndroidFileLogger"
 * thread. The handler trims the text, builds one line, XORs every character, picks the target file
 * through resolveLogFile and appends the line through a FileWriter it keeps open between messages.
 * The current path, rotation interval and force-new flag are static and shared with callers, and
 * the directory comes from QLog.getLogDirectory, so nothing is written until QLog has set it.
 */
package com.pridelor.libbase.qlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiskLogger {
    public static final String TAG = "DiskLogStrategy";
    /**
     * Absolute path of the file being written, named <millis>.log. While it is null, the next
     * resolveLogFile call scans the directory for leftover files first.
     */
    public static String currentLogPath;
    /**
     * Character limit for a record's content only. Longer content is cut before the line is built,
     * so the date and tags are not counted against it.
     */
    public static int MAX_MESSAGE_LENGTH = 2000;

    /**
     * One queued record. The timestamp is taken when the entry is built on the caller's thread,
     * not when it is written, so time spent in the queue does not shift it.
     */
    public static class LogEntry {
        public final String tag;
        public final String category;
        public final long timestamp;
        /**
         * Not final because the handler truncates it in place.
         */
        public String content;

        public LogEntry(String tag, String category, String content) {
            this.tag = tag;
            this.category = category;
            this.content = content;
            this.timestamp = System.currentTimeMillis();
        }
    }

    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("", Locale.US);

    public static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    // 日志内容逐字符与0x71异或后再写入文件
    public static String xorTransform(String content) {
        // Applying the same transform twice gives back the original text, so this method can also
        // turn a stored line back into readable text.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < content.length(); i++)
            result.append((char) (content.charAt(i) ^ '\u0071'));
        return result.toString();
    }

    /**
     * Runs only on the looper it is given. writer and currentFile are used only from handleMessage
     * and its helpers, so they stay on that one thread.
     */
    public static class LogWriterHandler extends Handler {
        public LogWriterHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The message's what value is not checked. Any message whose obj is a LogEntry is
            // written, and a null obj is ignored.
            LogEntry entry = (LogEntry) msg.obj;
            if (entry == null) {
                return;
            }
            // Example: content of 2500 characters is cut to its first 2000, and content of 2000 or
            // fewer is left as is.
            if (entry.content.length() > MAX_MESSAGE_LENGTH) {
                entry.content = entry.content.substring(0, MAX_MESSAGE_LENGTH);
            }
            String logMessage = getDateFormat().format(new Date(entry.timestamp)) + "" + entry.tag + "" + entry.category + "" + entry.content + "";

            // The whole assembled line is transformed, including the date and tags. The line break
            // written afterwards is not.
            logMessage = xorTransform(logMessage);
            try {
                File targetFile = resolveLogFile();
                // With no directory configured the record is dropped, not kept for later.
                if (targetFile == null) {
                    return;
                }
                // Reopen only when rotation or startup changed the path. The writer opens in
                // append mode, so an existing file keeps its earlier lines.
                if (currentFile == null || !currentFile.equals(targetFile)) {
                    closeWriter();
                    writer = new FileWriter(targetFile, true);
                    currentFile = targetFile;
                }
                writeTo(writer, logMessage);
                writer.write("\n");
                // Flushing after each record keeps the file current if the process dies, at the
                // cost of one disk write per line.
                writer.flush();
            } catch (IOException e) {
                // Closing also clears currentFile, so the next message opens a fresh writer. The
                // failed record is lost.
                closeWriter();
            }
        }

        /**
         * Open writer for currentFile. Both are null before the first write and after any close.
         */
        public FileWriter writer;
        public File currentFile;

        /**
         * Returns the file the next record should go to, creating the directory if needed, or null
         * when QLog has no log directory. With a current path it may rotate; without one it first
         * closes out leftover files.
         */
        public final File resolveLogFile() {
            String targetDir = QLog.getLogDirectory();
            if (TextUtils.isEmpty(targetDir)) {
                return null;
            }
            File dir = new File(targetDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File outputFile;
            if (!TextUtils.isEmpty(getCurrentLogPath())) {
                String fileNumber = extractFileBaseName(getCurrentLogPath());
                // The base name must be the millisecond timestamp that this class puts in new file
                // names, since the age check below subtracts it from the current time.
                long timestamp = Long.parseLong(fileNumber);
                outputFile = new File(getCurrentLogPath());
                long now = System.currentTimeMillis();
                // 超过轮换间隔且文件大于2KB，或被要求新建文件时，旧文件改名为 _end.log
                if ((now - timestamp > getRotateInterval() && outputFile.length() > 2 * 1024) || isForceNewFile()) {
                    if (isForceNewFile()) {
                        // The flag is cleared here, so one requestNewFile call leads to one
                        // rotation.
                        setForceNewFile(false);
                        QLog.debugWithTag(TAG, "");
                    }
                    File dest = new File(targetDir + File.separator + extractFileBaseName(getCurrentLogPath()) + "_end.log");
                    outputFile.renameTo(dest);
                    Log.d(TAG, "准备生成新文件旧文件改名 : " + dest.getAbsolutePath());
                    // The new name uses the current time, which becomes the base for the next age
                    // check.
                    setCurrentLogPath(targetDir + File.separator + System.currentTimeMillis() + ".log");
                    Log.d(TAG, "" + getCurrentLogPath());
                }
            } else {
                // First call since start: every directory entry whose name lacks "_end", such as a
                // file left open by an earlier run, is renamed to <base>_end.log before a fresh
                // file is named.
                File[] lastLogFiles = dir.listFiles();
                if (null != lastLogFiles) {
                    for (File tfile : lastLogFiles) {
                        if (tfile.getName().contains("_end")) {
                            continue;
                        }
                        Log.d(TAG, "存在上次未结束的文件, 可能是用户重启了手机 : " + tfile.getAbsolutePath());
                        File dest = new File(targetDir + File.separator + extractFileBaseName(tfile.getAbsolutePath()) + "_end.log");
                        Log.d(TAG, "" + dest.getAbsolutePath());
                        tfile.renameTo(dest);
                    }
                }
                setCurrentLogPath(targetDir + File.separator + System.currentTimeMillis() + ".log");
                Log.d(TAG, "" + getCurrentLogPath());
            }
            // Rebuilt from the path so the result reflects any rotation above. The file itself is
            // created by the FileWriter, not here.
            outputFile = new File(getCurrentLogPath());
            return outputFile;
        }

        public final void writeTo(@NonNull FileWriter writer, @NonNull String content) throws IOException {
            writer.append(content);
        }

        /**
         * Does nothing when no writer is open. Close failures are ignored, and both fields are
         * cleared either way.
         */
        public final void closeWriter() {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
                writer = null;
                currentFile = null;
            }
        }
    }

    /**
     * Returns the text between the last slash and the last dot, e.g. "/cache/logs/12345.log" gives
     * "12345" and "/cache/logs/12345_end.log" gives "12345_end". Returns null when either
     * character is absent.
     */
    public static String extractFileBaseName(String filePath) {
        int start = filePath.lastIndexOf("/");
        int end = filePath.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return filePath.substring(start + 1, end);
        } else {
            return null;
        }
    }

    @NonNull
    public final Handler handler;

    public DiskLogger() {
        HandlerThread thread = new HandlerThread("AndroidFileLogger");
        thread.start();
        // No code here quits this thread, so it serves every message for this instance for as long
        // as it runs.
        handler = new LogWriterHandler(thread.getLooper());
    }

    public static DiskLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Drops the record if any of the three strings is null or empty. Otherwise it returns at once,
     * and the write happens later on the logger thread.
     */
    public void enqueueLog(String tag, String category, String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(category) || TextUtils.isEmpty(tag)) {
            return;
        }
        Message message = handler.obtainMessage(1, new LogEntry(tag, category, content));
        handler.sendMessage(message);
    }

    public static String getCurrentLogPath() {
        return currentLogPath;
    }

    public static String setCurrentLogPath(String currentLogPath) {
        DiskLogger.currentLogPath = currentLogPath;
        return DiskLogger.currentLogPath;
    }

    /**
     * Minimum age in milliseconds a file must reach before size-based rotation applies.
     */
    public static long rotateIntervalMillis = 1000;
    public static boolean forceNewFile = false;

    public static boolean isForceNewFile() {
        return forceNewFile;
    }

    public static boolean setForceNewFile(boolean forceNewFile) {
        DiskLogger.forceNewFile = forceNewFile;
        return DiskLogger.forceNewFile;
    }

    public static long getRotateInterval() {
        return rotateIntervalMillis;
    }

    public static void setRotateIntervalMillis(long val) {
        rotateIntervalMillis = val;
    }

    /**
     * Only sets the flag. The rotation happens when the next record is handled, not at once.
     */
    public void requestNewFile() {
        forceNewFile = true;
    }

    /**
     * The instance, and with it the writer thread, is created when this holder class is first
     * used, which the JVM does only once.
     */
    public static class InstanceHolder {
        public static final DiskLogger INSTANCE = new DiskLogger();

        public static DiskLogger getInstance() {
            return INSTANCE;
        }
    }
}
