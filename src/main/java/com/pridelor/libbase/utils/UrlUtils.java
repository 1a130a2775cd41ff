/*
 * Static helpers for local files and path strings: reading a whole file into memory, creating,
 * emptying and recursively deleting directories, writing a list file with one file '...' line per
 * path, and checking free space on external storage. The string helpers split names, extensions
 * and parent paths out of paths or URLs without touching the disk. The other helpers go through
 * File and StatFs, and most report failure as null, false or -1 rather than throwing. Recursive
 * deletion is built from deleteFile and deleteDirectory, and resetDirectory chains deleteDirectory
 * into createDirectory.
 */
package com.pridelor.libbase.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UrlUtils {

    /**
     * Codes returned by getFileType; a name that matches none of them gives -1.
     */
    public static final int TYPE_DOCUMENT = 0;
    public static final int TYPE_APK = 1;
    public static final int TYPE_ARCHIVE = 2;

    /**
     * Platform separator, used by getNameFromPath and getParentPath; getFileName and
     * getUrlExtension split on '/' instead.
     */
    public static String SEPARATOR = File.separator;
    public static char SEPARATOR_CHAR = File.separatorChar;

    /**
     * Reads the file in 1024-byte chunks into a growing buffer and returns all of its bytes. If
     * opening or reading throws, it prints the stack trace and returns null; the finally block
     * closes the input stream in every case.
     */
    public static byte[] readBytes(File file) {
        byte data[] = new byte[1024];

        FileInputStream input = null;

        try {
            input = new FileInputStream(file);

            ByteArrayOutputStream output = new ByteArrayOutputStream(1024);

            int nbread;

            while ((nbread = input.read(data)) != -1) {
                output.write(data, 0, nbread);
            }

            output.close();

            return output.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Returns the directory if it already exists or if mkdirs creates it with any missing parents.
     * Returns null for an empty path or when creation fails, for example when a regular file
     * occupies the path. It is synchronized on the class, as resetDirectory is.
     */
    public static synchronized File createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }

        return null;
    }


    /**
     * 写入拼接列表文件, 每行格式为 file '路径'
     *
     * @param concatFilePath 列表文件的路径
     * @param filePathList   文件路径集合(绝对路径)
     * @return 返回列表文件的绝对路径
     */
    public static String writeConcatList(String concatFilePath, List<String> filePathList) {
        // A null or empty path, or a null or empty list, means there is nothing to write, so no
        // file is created.
        if (TextUtils.isEmpty(concatFilePath) || filePathList == null || filePathList.size() == 0) {
            return null;
        }

        FileOutputStream fos = null;
        String path;
        try {
            File txt = new File(concatFilePath);
            File parentFile = txt.getParentFile();
            // Parent directories and the file itself are created first, and any creation failure
            // returns null instead of throwing.
            if (!parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    return null;
                }
            }

            if (!txt.exists()) {
                if (!txt.createNewFile()) {
                    return null;
                }
            }

            path = txt.getAbsolutePath();
            // The stream is opened without append, which truncates it, so an existing list file is
            // replaced rather than extended.
            fos = new FileOutputStream(txt);

            StringBuilder sb = new StringBuilder();
            for (String videoFile : filePathList) {
                // For the list [/a/1.mp4, /a/2.mp4] this builds "file '/a/1.mp4'" and "file
                // '/a/2.mp4'", each followed by a newline, with every path inserted exactly as
                // given.
                sb.append("file").append(" ").append("'").append(videoFile).append("'").append("\n");
            }

            byte[] bytes = sb.toString().getBytes();
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            // The absolute path is returned only after the content has been written and flushed;
            // an IOException falls through to return null.
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 删除文件或文件夹
     *
     * @param path 文件路径
     * @return boolean
     */
    public static boolean deletePath(String path) {
        // Dispatches to deleteFile or to the recursive deleteDirectory; a path that does not exist
        // returns false.
        File file = new File(path);

        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    /**
     * Empties a directory: deletes it with its contents and creates it again.
     */
    public static synchronized File resetDirectory(String path) {
        // The delete result is ignored, and createDirectory decides the return value. If deletion
        // stops partway, the existing directory is returned with whatever is left in it.
        deleteDirectory(path);
        return createDirectory(path);
    }

    /**
     * 删除文件夹
     *
     * @param path 文件夹路径 结尾处"/"可有可无
     * @return boolean
     */
    public static boolean deleteDirectory(String path) {
        // A trailing separator is added, so "/a/b" and "/a/b/" name the same directory.
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }

        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean deleted = true;

        // Children are deleted depth-first: files through deleteFile and subdirectories through
        // this method. The first failure stops the loop and leaves the directory in place, though
        // some of its contents may already be gone.
        File[] itFiles = dirFile.listFiles();

        for (int i = 0; i < itFiles.length; i++) {
            if (itFiles[i].isFile()) {
                deleted = deleteFile(itFiles[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            } else if (itFiles[i].isDirectory()) {
                deleted = deleteDirectory(itFiles[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            }
        }

        if (!deleted) {
            return false;
        }

        // Reached only once every child has been removed, since File.delete fails on a non-empty
        // directory.
        return dirFile.delete();
    }

    public static boolean deleteFile(String filePath) {
        // A null or empty path returns false, whereas the File overload treats null as deleted.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return deleteFile(file);
    }

    public static boolean deleteFile(File file) {
        // A null file counts as deleted and returns true. Otherwise it returns the result of
        // File.delete, which is false for a missing file or a non-empty directory.
        return file == null || file.delete();
    }

    /**
     * 可用存储空间是否不大于 amt, 获取失败时返回 false
     */
    public static boolean isStorageBelow(long amt) {
        // -1 marks a failed query and is reported as not below. With 500 bytes free,
        // isStorageBelow(500) is true and isStorageBelow(499) is false.
        long availableCount = UrlUtils.getAvailableStorageSize();
        if (availableCount == -1) {
            return false;
        } else {
            return availableCount <= amt;
        }
    }

    public static String getNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // The part after the last '?' is cut off first, unless '?' is the first character. For
        // example, "/d/v.mp4?t=1" becomes "/d/v.mp4" and then "v.mp4".
        int pos = path.lastIndexOf('?');
        if (pos > 0) {
            path = path.substring(0, pos);
        }

        pos = path.lastIndexOf(SEPARATOR_CHAR);
        if (pos >= 0) {
            return path.substring(pos + 1);
        }

        return path;
    }

    public static String removeExtension(String path) {
        if (path == null || path.length() <= 0)
            return path;

        // Cuts at the last dot anywhere in the string, so "/a.b/c" becomes "/a";
        // getFileNameWithoutExtension looks only within the name.
        int extensionPos = path.lastIndexOf('.');

        if (extensionPos == -1) {
            return path;
        }

        return path.substring(0, extensionPos);
    }

    public static String getFileNameWithoutExtension(String name) {
        String fileName = getNameFromPath(name);
        int dotPosition = fileName.lastIndexOf('.');
        // A dot at index 0 is kept, so ".nomedia" stays whole, while "x/a.tar.gz" gives "a.tar".
        return (0 < dotPosition) ? fileName.substring(0, dotPosition) : fileName;
    }

    public static int getFileType(String fileName) {
        // The match is case-insensitive and checks only the suffix, so "a.tar.gz" counts as an
        // archive through ".gz"; a null name throws.
        String lowerCase = fileName.toLowerCase();
        if (lowerCase.endsWith(".doc") || lowerCase.endsWith(".docx")
                || lowerCase.endsWith(".xls") || lowerCase.endsWith(".xlsx")
                || lowerCase.endsWith(".ppt") || lowerCase.endsWith(".pptx")) {
            return TYPE_DOCUMENT;
        } else if (lowerCase.endsWith(".apk")) {
            return TYPE_APK;
        } else if (lowerCase.endsWith(".zip") || lowerCase.endsWith(".rar")
                || lowerCase.endsWith(".tar") || lowerCase.endsWith(".gz")) {
            return TYPE_ARCHIVE;
        }
        return -1;
    }

    public static String getLastModifiedString(File file) {
        // Formats the file's modification time in the default time zone as yyyy-MM-dd HH:mm:ss; a
        // missing file has lastModified 0, so time zero is formatted.
        Calendar calendar = Calendar.getInstance();
        long modifiedTime = file.lastModified();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        calendar.setTimeInMillis(modifiedTime);
        return formatter.format(calendar.getTime());
    }

    /**
     * 获取手机可用存储空间
     */
    public static long getAvailableStorageSize() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            // Free bytes available to the app are the block size times the available blocks, for
            // example 4096 × 1,000,000 = 4,096,000,000. Any exception is reported through
            // CrashReporter and turned into -1, the value isStorageBelow checks for.
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            return blockSize * availableBlocks;
        } catch (Exception e) {
            CrashReporter.postException(new Exception("获取存储空间剩余大小异常"));
            return -1;
        }
    }

    public static boolean isFileExists(String strFile) {
        File f = new File(strFile);
        return f.exists();
    }

    /**
     * Get the extension of a file.
     *
     * @return The extension without dot.
     */
    public static String getUrlExtension(String url) {

        if (!TextUtils.isEmpty(url)) {
            // Strips the '?' query and then searches only the last '/' segment. So "/a.b/f?x=1.2"
            // gives "", and "/p/v.MP4?s=1" gives "MP4", with its case kept.
            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }

            int filenamePos = url.lastIndexOf('/');
            String filename = 0 <= filenamePos ? url.substring(filenamePos + 1) : url;

            if (filename.length() > 0) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1);
                }
            }
        }

        return "";
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Splits on '/' whatever the platform separator is; a trailing slash gives an empty name.
        int pos = path.lastIndexOf("/");
        if (pos >= 0) {
            return path.substring(pos + 1);
        }

        return path;
    }

    /**
     * Get the extension of a file.
     *
     * @return The extension without dot.
     */
    public static String getFileExtension(String name) {
        // Unlike getUrlExtension, this looks at the whole string, so a dot in a directory name
        // counts: "/a.b/c" gives "b/c". A null name throws.
        int lastDotPosition = name.lastIndexOf('.');
        if (lastDotPosition == -1) {
            return "";
        } else {
            return name.substring(lastDotPosition + 1, name.length());
        }
    }

    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        int index = -1;
        // Only absolute paths are split, and a relative one such as "a/b" gives the root
        // separator. "/a/b" gives "/a", and "/a" gives an empty string because its last separator
        // is at index 0.
        if ((path != null) && (path.startsWith(SEPARATOR))) {
            index = path.lastIndexOf(SEPARATOR_CHAR);
        }

        if (index == -1) {
            return SEPARATOR;
        } else {
            return path.substring(0, index);
        }
    }

    public static boolean isImageFile(String fileName) {
        // Checks only the suffix, case-insensitively; a null name throws.
        String str = fileName.toLowerCase();
        return str.endsWith(".jpg") || str.endsWith(".jpeg") || str.endsWith(".png");
    }

    /**
     * SD是否存在
     */
    public static boolean isExternalStorageMounted() {
        // True only in the mounted read-write state, because read-only media reports a different
        // state string.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    public static boolean ensureDirectory(String strDirectory) {
        // Unlike createDirectory, this returns false rather than null, and a regular file already
        // at the path gives false without being touched.
        File file = new File(strDirectory);
        if (file.exists() == false) {
            return file.mkdirs();
        } else {
            return file.isDirectory();
        }
    }

    public static boolean renameFile(String pathFrom, String pathTo) {
        // Only regular files are renamed, and directories and missing paths return false. For a
        // regular file, the result of renameTo is passed through unchanged.
        File file = new File(pathFrom);
        if (file.isFile())
            return file.renameTo(new File(pathTo));
        return false;
    }

}
