/*
 * Static helpers for deleting files and directory trees, taking names from paths, checking
 * connectivity, fetching a clock time over HTTP, and reading or writing whole strings. No state is
 * held, and each method works only on its arguments. deleteFile chooses between the single-file
 * and recursive-directory paths, and the directory path calls itself for each subdirectory.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Returns false for a missing path; otherwise it returns whatever the file or directory
     * deletion returns.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return deleteFilePath(path);
        } else {
            return deleteDirectory(path);
        }
    }

    public static boolean deleteFilePath(String sPath) {
        if (TextUtils.isEmpty(sPath)) {
            return false;
        }

        File file = new File(sPath);
        return deleteFileObj(file);
    }

    /**
     * A null file counts as deleted and yields true.
     */
    public static boolean deleteFileObj(File file) {
        return file == null || file.delete();
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param dir 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory())
            return false;
        // Stops at the first child that fails to delete and returns false, leaving the remaining
        // children and this directory in place. The directory itself is deleted only after it has
        // been emptied.
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFilePath(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取文件名, 无扩展名
     */
    public static String getFileNameWithoutExt(String path) {
        // Splits on '/' only and cuts at the last dot, so "a/b.tar.gz" gives "b.tar" and
        // ".nomedia" gives an empty string.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        int index = path.lastIndexOf("/");
        String name = path.substring(index + 1);
        int dotIndex = name.lastIndexOf(".");
        return dotIndex >= 0 ? name.substring(0, dotIndex) : name;
    }
    /**
     * Unlike getFileNameWithoutExt, a leading dot stays part of the name, and one trailing
     * underscore-plus-digits suffix is removed. So "x/photo_12.jpg" and "x/photo.jpg" both give
     * "photo".
     */
    public static String getBaseName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        int slashIndex = path.lastIndexOf("/");
        String fileName = (slashIndex >= 0) ? path.substring(slashIndex + 1) : path;

        int dotIndex = fileName.lastIndexOf(".");
        String baseName = (dotIndex > 0) ? fileName.substring(0, dotIndex) : fileName;

        return baseName.replaceFirst("_[0-9]+$", "");
    }

    /**
     * 使用http 获取网络时间
     */
    public static Long getNetworkTime() {

        // Returns the server's Date header with 500 ms connect and read limits, falling back to
        // the device clock on any exception. If the response has no Date header,
        // URLConnection.getDate returns 0.
        try {
            URL url = new URL("http://www.baidu.com");
            URLConnection uc = url.openConnection();
            uc.setConnectTimeout(500);
            uc.setReadTimeout(500);
            uc.connect();
            // 取得网站日期时间
            return (uc.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * True when any network reported by getAllNetworkInfo is CONNECTED; any exception is logged
     * and treated as offline.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
                if (networkInfo.length > 0) {
                    for (NetworkInfo ni : networkInfo) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            QLog.error(e.getMessage());
            return false;
        }
    }


    /**
     * Decodes the stream as UTF-8 in 1024-char chunks until end of stream; closing the stream is
     * left to the caller.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        int bufferSize = 1024;
        char[] buffer = new char[bufferSize];
        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        int rsz;
        while ((rsz = in.read(buffer, 0, buffer.length)) != -1) {
            out.append(buffer, 0, rsz);
        }
        return out.toString();
    }




    /**
     * Creates missing parent directories, then overwrites the file with data using FileWriter's
     * platform-default charset. It returns true only when the whole copy completes, and false
     * after any IOException.
     */
    public static boolean writeStringToFile(String data, String filePath) {
        BufferedReader br = null;
        File configFile = new File(filePath);
        try {
            File dir = configFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            br = new BufferedReader(new StringReader(data));
            BufferedWriter bw = new BufferedWriter(new FileWriter(configFile));
            char[] buf = new char[1024 * 2];
            int len;
            while ((len = br.read(buf)) != -1) {
                bw.write(buf, 0, len);
            }
            bw.flush();
            br.close();
            bw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
