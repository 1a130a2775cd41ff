/*
 * Formats a byte count with the largest binary unit it reaches: bytes as a whole number, KB with
 * one decimal, MB and GB with two.
 */
package com.pridelor.libbase.utils;

import java.util.Locale;

public class FileSizeFormatter {
    public static final double BYTES_PER_KB = 1024.0;
    public static final double BYTES_PER_MB = 1048576.0;
    public static final double BYTES_PER_GB = 1073741824.0;

    public static String formatSize(long sizeInBytes) {
        double size = (double) sizeInBytes;

        if (size < BYTES_PER_KB) {
            return sizeInBytes + "B";
        } else if (size < BYTES_PER_MB) {
            // For example 1536 bytes gives 1.5KB and 5000000 bytes gives 4.77MB; negative counts
            // stay in the bytes branch.
            return String.format(Locale.CHINA, "%.1f", size / BYTES_PER_KB) + "KB";
        } else if (size < BYTES_PER_GB) {
            return String.format(Locale.CHINA, "%.2f", size / BYTES_PER_MB) + "MB";
        } else {
            return String.format(Locale.CHINA, "%.2f", size / BYTES_PER_GB) + "GB";
        }
    }
}
