/*
 * Appends log lines to rotating files in the directory given by QNetLog.getLogDir, writing on a
 * dedicated HandlerThread. writeLog timestamps a line, XORs it and queues it. WriterHandler then
 * takes one message at a time, picks the current file through createLogFile and appends the line.
 * The current file path is static state. On the first write after the process starts, leftover
 * unfinished files get an "_end" suffix and a new file named by its timestamp begins. Later writes
 * rotate the file once its age passes maxFileAgeMillis.
 */
package app.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    public static final String TAG = "DiskLogStrategy";
    /**
     * Null until the first write; after that, the full path of a file named "<creation
     * millis>.log".
     */
    public static String currentFilePath;
    /**
     * Rotation threshold in milliseconds, compared with the age worked out from the current file's
     * name.
     */
    public static long maxFileAgeMillis = 3000;
    /**
     * SimpleDateFormat is not thread-safe, so writeLog formats under a lock on this shared
     * instance.
     */
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    @NonNull
    public final Handler handler;

    public static long getMaxFileAge() {
        return maxFileAgeMillis;
    }

    /**
     * Holder idiom: INSTANCE, and with it the writer thread, is created when the holder class is
     * first used, and JVM class initialization makes that happen once.
     */
    public static class LoggerHolder {
        public static final FileLogger INSTANCE = new FileLogger();

        public static FileLogger getInstance() {
            return INSTANCE;
        }
    }

    public static FileLogger getInstance() {
        return LoggerHolder.getInstance();
    }

    public static String getCurrentFilePath() {
        return currentFilePath;
    }

    public static String setCurrentFilePath(String path) {
        currentFilePath = path;
        return path;
    }

    public static class WriterHandler extends Handler {
        public WriterHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The message carries the line already transformed by writeLog; its what code is not
            // checked.
            String content = (String) msg.obj;
            // When no directory is configured, the line is dropped without error.
            File logFile = createLogFile();
            if (logFile == null) {
                return;
            }
            FileWriter fileWriter = null;
            try {
                // The file is opened in append mode for each message and closed after the write,
                // so nothing stays open between messages.
                fileWriter = new FileWriter(logFile, true);
                appendLog(fileWriter, content);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e2) {
                    }
                }
            }
        }

        public final File createLogFile() {
            String logDir = QNetLog.getLogDir();
            if (TextUtils.isEmpty(logDir)) {
                return null;
            }
            File dirFile = new File(logDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Worked example: the current file is ".../1000.log", the time is now 4500 and the max
            // age is 3000. Since 4500 - 1000 = 3500 > 3000, the file is renamed "1000_end.log" and
            // the next write goes to "<now>.log". This relies on the base name being the numeric
            // millis set further down.
            if (!TextUtils.isEmpty(FileLogger.getCurrentFilePath())) {
                // Current file is named by its creation time; rotate it once it is older than the max age
                if (System.currentTimeMillis() - Long.parseLong(FileLogger.getBaseName(FileLogger.getCurrentFilePath())) > FileLogger.getMaxFileAge()) {
                    File targetFile = new File(FileLogger.getCurrentFilePath());
                    File newTargetFile = new File(logDir + File.separator + FileLogger.getBaseName(FileLogger.getCurrentFilePath()) + "_end.log");
                    targetFile.renameTo(newTargetFile);
                    Log.d(FileLogger.TAG, "准备生成新文件旧文件改名 : " + newTargetFile.getAbsolutePath());
                    FileLogger.setCurrentFilePath(logDir + File.separator + System.currentTimeMillis() + ".log");
                    Log.d(FileLogger.TAG, "生成新文件 : " + FileLogger.getCurrentFilePath());
                }
            } else {
                // This is the first write since the process began. Any file without "_end" in its
                // name was left open by an earlier run, so it is closed off by renaming before a
                // new file starts.
                File[] childFiles = dirFile.listFiles();
                if (childFiles != null) {
                    for (File child : childFiles) {
                        if (!child.getName().contains("_end")) {
                            Log.d(FileLogger.TAG, "存在上次未结束的文件, 可能是用户重启了手机 : " + child.getAbsolutePath());
                            File newTargetFile = new File(logDir + File.separator + FileLogger.getBaseName(child.getAbsolutePath()) + "_end.log");
                            Log.d(FileLogger.TAG, "修改文件名 : " + newTargetFile.getAbsolutePath());
                            child.renameTo(newTargetFile);
                        }
                    }
                }
                FileLogger.setCurrentFilePath(logDir + File.separator + System.currentTimeMillis() + ".log");
                Log.d(FileLogger.TAG, "生成log文件 : " + FileLogger.getCurrentFilePath());
            }
            // The path may name a file that does not exist yet; FileWriter creates it when opened.
            return new File(FileLogger.getCurrentFilePath());
        }

        public final void appendLog(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            fileWriter.append(content);
        }
    }

    /**
     * XORs every char with the same constant, so running the output through again restores the
     * input. Lines are stored in this form.
     */
    public static String xorTransform(String data) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            builder.append((char) (data.charAt(i) ^ 113));
        }
        return builder.toString();
    }

    /**
     * Returns the text between the last '/' and the last '.', so "/a/b/1700.log" gives "1700".
     * Returns null if either character is absent.
     */
    public static String getBaseName(String filePath) {
        int lastUnixPos = filePath.lastIndexOf("/");
        int lastDot = filePath.lastIndexOf(".");
        if (lastUnixPos == -1 || lastDot == -1) {
            return null;
        }
        return filePath.substring(lastUnixPos + 1, lastDot);
    }

    /**
     * Returns the same value as getMaxFileAge.
     */
    public static long getMaxFileAgeMillis() {
        return maxFileAgeMillis;
    }

    public static void setMaxFileAge(long maxFileAge) {
        maxFileAgeMillis = maxFileAge;
    }

    /**
     * The line is timestamp, priority, tag and message separated by single spaces and ending in a
     * newline, and the whole line is transformed before it is queued. A null tag becomes the text
     * "null".
     */
    public void writeLog(String priority, @Nullable String tag, @NonNull String message) {
        String timestamp;
        synchronized (timestampFormat) {
            timestamp = timestampFormat.format(new Date());
        }
        this.handler.sendMessage(this.handler.obtainMessage(1, xorTransform(timestamp + " " + priority + " " + tag + " " + message + "\n")));
    }

    /**
     * The thread must be started before getLooper so that its looper exists. Nothing here quits
     * the thread.
     */
    public FileLogger() {
        HandlerThread diskLogHandlerThread = new HandlerThread("AndroidFileLogger");
        diskLogHandlerThread.start();
        this.handler = new WriterHandler(diskLogHandlerThread.getLooper());
    }
}
