package com.pridelor.libbase.qlog.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the log files under a directory.
 */
public final class LogFileUtils {
    private LogFileUtils() {
    }

    /** All files under dir (recursively), newest first. */
    public static List<File> listLogFiles(String dir) {
        List<File> files = collectFiles(dir, new ArrayList<>());
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    /** Adds every file under dir (recursively) to acc and returns it. */
    public static List<File> collectFiles(String dir, List<File> acc) {
        if (dir == null) {
            return acc;
        }
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return acc;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collectFiles(f.getAbsolutePath(), acc);
            } else {
                acc.add(f);
            }
        }
        return acc;
    }
}
