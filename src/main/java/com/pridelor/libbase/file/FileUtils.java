/*
 * Static helpers for files and paths on the device. They cover free external storage, mount state,
 * and creating, renaming, reading and deleting files and whole directory trees. They also write an
 * ffmpeg-style concat list, split names, extensions and parents out of path or URL strings, sort
 * names into type codes, and format modification times. Deletion runs from deletePath into
 * deleteFilePath for files or the recursive deleteDirectory for folders. isStorageLow depends on
 * getAvailableStorage returning -1 when the size cannot be read.
 */
package com.pridelor.libbase.file;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    public static String SEPARATOR = File.separator;
    public static char SEPARATOR_CHAR = File.separatorChar;

    /**
     * Codes returned by getFileType; it returns -1 when no extension matches.
     */
    public static final int TYPE_DOCUMENT = 0;
    public static final int TYPE_APK = 1;
    public static final int TYPE_ARCHIVE = 2;

    /**
     * Free bytes on external storage: available block count times block size.
     */
    public static long getAvailableStorage() {
        try{
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            long blockCount = statFs.getAvailableBlocksLong();
            long availableSize = blockCount * blockSize;
            return availableSize;
        }catch (Exception e){
            // Any failure is reported as a new exception with a fixed message, not the caught one,
            // and -1 tells callers the size is unknown.
            Exception exception = new Exception("获取存储空间剩余大小异常");
            CrashReporter.postException(exception);
            return -1;
        }
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * 判断是否是图片文件
     */
    public static boolean isImageFile(String path) {
        String tmp = path.toLowerCase();
        return tmp.endsWith(".jpg") || tmp.endsWith(".jpeg") || tmp.endsWith(".png");
    }

    /**
     * 是存储器是否处理挂载状态
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 确保目录文件夹存在
     */
    public static boolean ensureDirectory(String directory) {
        File f = new File(directory);
        // A path that exists as a regular file yields false rather than being replaced; otherwise
        // missing parent directories are created too.
        if (f.exists()) {
            return f.isDirectory();
        } else {
            return f.mkdirs();
        }
    }

    /**
     * 文件重命名
     *
     * @param path     原有路径
     * @param filename 新文件路径
     */
    public static boolean renameFile(String path, String filename) {
        File file = new File(path);
        // Only regular files are renamed; a directory or a missing source gives false without
        // trying.
        if (file.isFile()) {
            File newFile = new File(filename);
            return file.renameTo(newFile);
        } else {
            return false;
        }
    }

    /**
     * 文件删除
     */
    public static boolean deleteFile(File file) {
        // A null file counts as nothing to delete and reports success.
        if (file != null) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * 存储空间是否不足
     *
     * @param threshold 阈值，单位byte
     */
    public static boolean isStorageLow(long threshold) {
        long availableSize = getAvailableStorage();
        // An unknown size (-1) is treated as not low, so a read failure never blocks callers.
        if (availableSize == -1) {
            return false;
        } else {
            return availableSize <= threshold;
        }
    }

    /**
     * get bytes from a File.(File –> byte[])
     */
    public static byte[] readBytes(File file) {
        ByteArrayOutputStream out = null;
        byte[] temp = new byte[1024];
        int size = 0;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream(1024);
            // 读取文件的字节数
            while ((size = in.read(temp)) != -1) {
                out.write(temp, 0, size);
            }
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The input stream is closed on both the success and the failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Synchronized on the class, so concurrent callers do not race between the isDirectory check
     * and mkdirs; returns null for an empty path or when the directory cannot be made.
     */
    synchronized public static File createDirectory(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File directory = new File(filePath);
        if (directory.isDirectory() || directory.mkdirs()) {
            return directory;
        } else {
            return null;
        }
    }

    /**
     * 写入文件列表，每行格式为 file '路径'
     *
     * @return 写入文件的绝对路径，失败时返回 null
     */
    public static String writeConcatList(String filePath, List<String> singleSplitFilePathList) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (singleSplitFilePathList == null || singleSplitFilePathList.size() == 0) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(filePath);
            // Missing parent folders are created first; if that fails the list is not written.
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    return null;
                }
            }
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return null;
                }
            }
            // A non-append stream, so any earlier content of the file is replaced.
            fileOutputStream = new FileOutputStream(file);
            StringBuilder stringBuilder = new StringBuilder();
            for (String singlePath : singleSplitFilePathList) {
                // For ["/a/1.mp4", "/a/2.mp4"] this yields the lines file '/a/1.mp4' and file
                // '/a/2.mp4', each ending in a newline.
                stringBuilder.append("file").append(" ").append("'").append(singlePath).append("'").append("\n");
            }
            // getBytes with no charset uses the platform default encoding.
            byte[] buf = stringBuilder.toString().getBytes();
            fileOutputStream.write(buf, 0, buf.length);
            fileOutputStream.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deletePath(String path) {
        File file = new File(path);
        // A missing path reports false, unlike deleteFile on null, which reports true.
        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return deleteFilePath(path);
        } else {
            return deleteDirectory(path);
        }
    }

    public static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File directory = new File(path);
        // False when the path is missing or is a regular file.
        if (!directory.exists() || !directory.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = directory.listFiles();
        // Depth-first: each child file or subfolder is removed before the folder itself, and the
        // first failure stops the walk and leaves the rest in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFilePath(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // Succeeds only once the folder is empty, which the loop above ensures when every child
        // was deleted.
        if (directory.delete()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteFilePath(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        File file = new File(filePath);
        return deleteFile(file);
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Splits on '/' only, e.g. "/sdcard/a/b.txt" gives "b.txt"; a path with no slash is
        // returned whole.
        int index = path.lastIndexOf("/");
        if (index >= 0) {
            path = path.substring(index + 1);
        }
        return path;
    }

    public static String getFileExtension(String fileName) {
        // Text after the last dot, e.g. "a.tar.gz" gives "gz"; no dot gives "".
        int index = fileName.lastIndexOf('.');
        return index != -1 ? fileName.substring(index + 1,
                fileName.length()) : "";
    }

    public static String getUrlExtension(String url) {
        String ext = "";
        if (!TextUtils.isEmpty(url)) {
            int fragment = url.lastIndexOf('?');
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }

            int slash = url.lastIndexOf('/');
            if (slash >= 0) {
                url = url.substring(slash + 1);
            }

            if (url.length() > 0) {
                int dot = url.lastIndexOf('.');
                if (dot >= 0) {
                    ext = url.substring(dot + 1);
                }
            }
        }
        return ext;
    }

    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Same query trimming as getUrlExtension, but the name is split on the platform separator
        // rather than a fixed '/'.
        int fragment = path.lastIndexOf('?');
        if (fragment > 0) {
            path = path.substring(0, fragment);
        }

        int slash = path.lastIndexOf(SEPARATOR_CHAR);
        if (slash >= 0) {
            path = path.substring(slash + 1);
        }
        return path;
    }

    public static String removeExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int index = filename.lastIndexOf('.');
            // A leading dot also counts, so ".bashrc" becomes "".
            if ((index > -1) && (index < (filename.length()))) {
                return filename.substring(0, index);
            }
        }
        return filename;
    }

    public static String getParentPath(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // Only absolute paths are searched for a separator; a relative path such as "a/b" yields
        // the root separator. "/a/b/c.txt" gives "/a/b", and "/c.txt" gives "" because the
        // separator is at index 0.
        int pos = (filePath == null || !filePath.startsWith(SEPARATOR)) ?
                -1 : filePath.lastIndexOf(SEPARATOR_CHAR);
        return (pos == -1) ? SEPARATOR : filePath.substring(0, pos);
    }

    public static String getFileNameWithoutExtension(String fileName) {
        String strFileName = getFileNameFromPath(fileName);
        int index = strFileName.lastIndexOf('.');
        // Unlike removeExtension, a dot at index 0 is not treated as an extension, so ".bashrc"
        // stays ".bashrc".
        return index > 0 ? strFileName.substring(0, index) : strFileName;
    }

    public static int getFileType(String fileName) {
        // Matching is case-insensitive, so "Report.DOCX" is a document.
        String file = fileName.toLowerCase();
        if (file.endsWith(".doc") || file.endsWith(".docx") || file.endsWith(".xls") || file.endsWith(".xlsx") || file.endsWith(".ppt") || file.endsWith(".pptx")) {
            return TYPE_DOCUMENT;
        } else if (file.endsWith(".apk")) {
            return TYPE_APK;
        } else if (file.endsWith(".zip") || file.endsWith(".rar") || file.endsWith(".tar") || file.endsWith(".gz")) {
            return TYPE_ARCHIVE;
        }
        return -1;
    }



    public static String formatLastModified(File dir) {
        Calendar timeInfo = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, so that case formats the epoch in the
        // default time zone.
        long lastModified = dir.lastModified();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        timeInfo.setTimeInMillis(lastModified);
        return simpleDate.format(timeInfo.getTime());
    }


}
