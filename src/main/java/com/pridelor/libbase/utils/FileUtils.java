package com.pridelor.libbase.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Calendar;

/**
 * 文件工具类
 */

public class FileUtils {

  /**
   * The Unix separator character.
   */
  public static final char PATH_SEPARATOR = '/';

  /**
   * The Windows separator character.
   */
  public static final char WINDOWS_SEPARATOR = '\\';

  /**
   * 文件扩展名分隔符
   */
  public static final char EXTENSION_SEPARATOR = '.';

  /**
   * 通过路径创建唯一文件
   *
   * @param saveDir            目录文件
   * @param url                文件路径
   * @param includeDownloadUrl 是否在文件名中包含原文件的基本名称
   * @return 新建的 File
   */
  public static File buildUniqueFile(File saveDir, String url, boolean includeDownloadUrl) {
    // The MIME type is only used below, when the url itself yields no extension.
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
    String extension = getExtension(url);
    // With no extension in the url, the one mapped from the MIME type is used; with no mapping the
    // extension stays empty.
    if (isEmpty(extension)) {
      extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
      if (extension == null) {
        extension = "";
      }
    }
    // A random number from 0 to Integer.MAX_VALUE plus the current millis makes clashes unlikely.
    // Nothing here checks for an existing file, and nothing is created on disk.
    String name = Long.toString(Math.round((Math.random() * Integer.MAX_VALUE)));
    long time = Calendar.getInstance().getTimeInMillis();
    File file;
    if (includeDownloadUrl) {
      String downloadUrl = getBaseName(url);
      // For example, with url a/b.mp4 this gives saveDir/b_12345_<millis>.mp4.
      file = new File(saveDir + File.separator + downloadUrl + "_" + name + "_" + time + "." + extension);
    } else {
      file = new File(saveDir + File.separator + name + "_" + time + "." + extension);
    }
    return file;
  }

  /**
   * 获取文件扩展名
   *
   * @param filename 文件名称
   * @return 文件扩展名
   */
  public static String getExtension(String filename) {
    if (filename == null) {
      return null;
    }
    // Only the text after the last dot counts, and query strings are not stripped. For example,
    // b.tar.gz gives gz, and b.mp4?x=1 gives mp4?x=1.
    int index = indexOfExtension(filename);
    if (index == -1) {
      return "";
    } else {
      return filename.substring(index + 1);
    }
  }

  /**
   * 获取文件名
   * 例如 : 传入 http://files.example/a/b.txt   返回 b.txt
   *
   * @param url 路径
   * @return 文件名
   */
  public static String getFileName(String url) {
    if (url == null) {
      return null;
    }
    int separatorIndex = indexOfLastSeparator(url);
    // With no separator the index is -1, so the whole string is returned.
    return url.substring(separatorIndex + 1);
  }

  /**
   * 查找扩展名分隔符的下标，不存在时返回 -1
   *
   * @param filename 字符串
   * @return 扩展名分隔符的下标
   */
  public static int indexOfExtension(String filename) {
    if (filename == null) {
      return -1;
    }
    int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
    int lastSeparator = indexOfLastSeparator(filename);
    // A dot before the last separator belongs to a directory. For example, dir.v2/file returns -1,
    // so the file has no extension.
    return lastSeparator > extensionPos ? -1 : extensionPos;
  }

  public static int indexOfLastSeparator(String filename) {
    if (filename == null) {
      return -1;
    }
    int lastUnixPos = filename.lastIndexOf(PATH_SEPARATOR);
    int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
    // Both '/' and '\\' count, and whichever comes later wins.
    return Math.max(lastUnixPos, lastWindowsPos);
  }

  public static String removeExtension(String filename) {
    if (filename == null) {
      return null;
    }
    int index = indexOfExtension(filename);
    if (index == -1) {
      return filename;
    } else {
      // For example, a/b.mp4 gives a/b; the directory part is kept.
      return filename.substring(0, index);
    }
  }

  /**
   * 获取基本名称
   * 例如 传入 a.mp4   返回 a
   *
   * @param fileName 输入的文件名称
   * @return 文件名称的基本名称
   */
  public static String getBaseName(String fileName) {
    return removeExtension(getFileName(fileName));
  }

  /**
   * 某段字符串是否为空
   *
   * @param str 输入的字符串
   * @return null 或空字符串返回true, 否则返回false
   */
  public static boolean isEmpty(String str) {
    return (str == null || str.length() == 0);
  }
}
