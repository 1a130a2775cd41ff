/*
 * Copies image files in the background by writing a temp file and then moving it onto the target,
 * and also checks image headers and deletes abandoned temp files. copyImageAsync drops requests
 * with missing sources or existing targets. It records the target path in copyingPaths so a second
 * request for the same target is ignored, schedules a one-time sweep of the target directory and
 * submits copyImageFile to a three-thread pool. copyImageFile removes the path from copyingPaths
 * in its finally block, whether the copy succeeds, fails or returns early.
 */
package app.util3;

import com.pridelor.libbase.qlog.QLog;

import app.files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图片文件管理器
 * 在后台线程异步复制图片
 */
public class ImageFileManager {
    public static final String TAG = "NoteImageFileManager";
    // 僵尸临时文件清理阈值(30分钟)
    public static final long STALE_TEMP_MS = 30L * 60 * 1000;
    // 正在复制中的文件(避免重复调用)
    public static final Set<String> copyingPaths = new HashSet<>();
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    // 清扫是否已调度
    public static final AtomicBoolean sweepScheduled = new AtomicBoolean(false);

    /**
     * 异步复制图片文件（后台线程执行）
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     */
    public static void copyImageAsync(File sourceFile, File targetFile) {
        if (sourceFile == null || !sourceFile.exists()) return;
        // An existing target counts as already copied, so it is never overwritten.
        if (targetFile == null || targetFile.exists()) return; // 已存在跳过

        // The check and the add happen under one lock, so two concurrent calls for the same target
        // cannot both submit a copy.
        synchronized (copyingPaths) {
            if (copyingPaths.contains(targetFile.getAbsolutePath())) return; // 已在复制中
            copyingPaths.add(targetFile.getAbsolutePath());
        }

        // 调度僵尸临时文件扫描
        scheduleSweep(targetFile.getParentFile());

        // Note the argument order: target first, then source.
        executor.submit(() -> copyImageFile(targetFile, sourceFile));
    }

    /**
     * 实际执行复制(在后台线程)
     * 1. 确保目标目录存在
     * 2. 创建临时文件
     * 3. 复制源文件到临时文件
     * 4. 替换到目标路径
     */
    public static void copyImageFile(File targetFile, File sourceFile) {
        File tempFile = null;
        try {
            // 确保目标目录存在
            File targetDir = targetFile.getParentFile();
            if (targetDir != null && !targetDir.exists()) {
                targetDir.mkdirs();
            }

            // 创建临时文件
            tempFile = FileUtils.createTempFile(targetFile);
            if (tempFile == null) return;

            // 复制源文件到临时文件
            FileCopyUtils.copyFile(sourceFile.getAbsolutePath(), tempFile);

            // 替换到目标路径
            if (FileUtils.moveFile(tempFile, targetFile)) {
                QLog.debugWithTag(TAG, "copyImageFile success: " + targetFile.getAbsolutePath());
            } else {
                QLog.debugWithTag(TAG, "copyImageFile replace failed: " + targetFile.getAbsolutePath());
            }
        } catch (Throwable t) {
            // tempFile may still be null if the failure came before it was created.
            FileUtils.deleteFile(tempFile); // 清理临时文件
            QLog.debugWithTag(TAG, "copyImageFile error: " + t.getMessage());
            t.printStackTrace();
        } finally {
            synchronized (copyingPaths) {
                // Runs on every exit path, so the same target can be requested again after a
                // failure.
                copyingPaths.remove(targetFile.getAbsolutePath());
            }
        }
    }

    // 临时文件: *.dl{数字}.tmp
    private static final String HIDDEN_DL_TMP_REGEX = ".+\\.dl\\d+\\.tmp";
    // 下载中文件: *.download
    private static final String DOWNLOAD_SUFFIX = ".download";

    /**
     * 清扫过期的临时文件
     * 被遗弃的文件(mtime超过STALE_TEMP_MS的即可删除)
     */
    public static void sweepStaleTempFiles(File dir) {
        try {
            File[] files = dir.listFiles();
            if (files == null) return;
            // Files modified before now minus 1,800,000 ms count as stale; with now = 10,000,000
            // the cutoff is 8,200,000, so an mtime of 9,000,000 is kept and 8,000,000 is deleted.
            long cutoff = System.currentTimeMillis() - STALE_TEMP_MS;
            int removed = 0;
            for (File f : files) {
                if (f == null || !f.isFile()) continue;
                String name = f.getName();
                // 只清理临时文件: 匹配 *.dl{数字}.tmp 或 *.download
                boolean isTemp = name.matches(HIDDEN_DL_TMP_REGEX) || name.endsWith(DOWNLOAD_SUFFIX);
                if (!isTemp) continue;
                long mtime = f.lastModified();
                // removed counts only deletions that succeeded.
                if (mtime < cutoff && f.delete()) removed++;
            }
            if (removed > 0) {
                QLog.debugWithTag(TAG, "sweepStaleTempFiles removed: " + removed);
            }
        } catch (Throwable t) {
            QLog.debugWithTag(TAG, "sweepStaleTempFiles error: " + t.getMessage());
        }
    }

    /**
     * 验证图片文件有效性
     * 读取文件头检测图片magic bytes
     */
    public static boolean isImageFile(File file) {
        // Twelve bytes are required because the WEBP and ftyp checks read up to index 11; shorter
        // files are rejected before the file is opened.
        if (file == null || !file.exists() || file.length() < 12) return false;
        byte[] header = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            // A short read also counts as not an image.
            if (in.read(header) != 12) return false;
        } catch (Throwable t) {
            return false;
        }
        // JPEG: FF D8 FF
        if (toUnsigned(header[0]) == 0xFF && toUnsigned(header[1]) == 0xD8 && toUnsigned(header[2]) == 0xFF) return true;
        // PNG: 89 50 4E 47
        if (toUnsigned(header[0]) == 0x89 && header[1] == 'P' && header[2] == 'N' && header[3] == 'G') return true;
        // GIF: 47 49 46
        if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F') return true;
        // WEBP: RIFF....WEBP
        if (header[0] == 'R' && header[1] == 'I' && header[2] == 'F' && header[3] == 'F'
                && header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P') return true;
        // BMP: 42 4D
        if (header[0] == 'B' && header[1] == 'M') return true;
        // HEIC/HEIF: ftyp box
        if (header[4] == 'f' && header[5] == 't' && header[6] == 'y' && header[7] == 'p') {
            String brand = new String(header, 8, 4, StandardCharsets.US_ASCII);
            return brand.matches("heic|heix|hevc|hevx|heim|heis|hevm|hevs|mif1|msf1|avif|avis");
        }
        return false;
    }

    /**
     * 调度僵尸临时文件清扫(仅在首次复制时触发)
     */
    public static void scheduleSweep(File dir) {
        if (dir == null) return;
        if (sweepScheduled.compareAndSet(false, true)) {
            executor.submit(() -> sweepStaleTempFiles(dir));
        }
    }

    /**
     * Masks a byte to 0–255 so that bytes such as 0xFF, which are negative as Java bytes, compare
     * equal to the int literals.
     */
    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }
}
