/*
 * Packs a file or a directory's contents into a zip archive and unpacks an archive into a
 * directory, streaming through 8 KB buffers. zip hands each top-level item to addToZip, which
 * recurses through subfolders and names entries by their path below the base folder. unzip
 * recreates those entries, skipping any whose canonical path falls outside the output directory.
 */
package app.files;

import com.pridelor.libbase.qlog.QLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.files.FileUtils;

public class ZipUtils {
    public static final int bufferSize = 1024 * 8;

    /**
     * Any I/O error propagates and leaves whatever was already extracted. Existing files with an
     * entry's name are overwritten.
     */
    public static void unzip(final File zip, final File outputDir) throws Exception {
        final String zipPath = zip.getAbsolutePath();
        final String outPath = outputDir.getAbsolutePath();
        // Both paths end in a separator before the prefix test, so an output dir /out does not
        // accept a sibling such as /out2/x.
        final String canonicalOutPath = new File(outPath).getCanonicalPath() + File.separator;
        try (ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath), bufferSize))) {
            ZipEntry entry;
            byte[] tmp = new byte[bufferSize];
            while ((entry = zipIn.getNextEntry()) != null) {
                String name = entry.getName();
                // 跳过解压后会落在输出目录之外的条目
                String entryPath = new File(outPath + File.separator + name).getCanonicalPath() + File.separator;
                if (!entryPath.startsWith(canonicalOutPath)) {
                    zipIn.closeEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    // Directory entry names end in '/', which is cut before the folder is made.
                    if (!name.isEmpty()) {
                        name = name.substring(0, name.length() - 1);
                    }
                    File dir = new File(outPath + File.separator + name);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    File file = new File(outPath + File.separator + name);
                    if (!file.exists()) {
                        // Parents are created here because an archive need not contain a directory
                        // entry before the files inside it.
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        file.createNewFile();
                    }
                    try (BufferedOutputStream fileWriter = new BufferedOutputStream(new FileOutputStream(file), bufferSize)) {
                        int readLen;
                        // read returns -1 at the end of the current entry, so only this entry's
                        // bytes are copied.
                        while ((readLen = zipIn.read(tmp)) != -1) {
                            fileWriter.write(tmp, 0, readLen);
                        }
                    }
                }
                zipIn.closeEntry();
            }
        }
    }

    /**
     * Returns true after finish writes the central directory. Any exception gives false and may
     * leave a partial dest; the stream is closed either way.
     */
    public static boolean zip(File src, File dest) {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(dest), bufferSize));
            // For a directory, the base is src plus "/", so entry names start below src and its
            // own name is not stored; an empty directory yields an archive with no entries. A
            // single file is stored under its bare name.
            if (src.isDirectory()) {
                String[] fileList = src.list();
                if (fileList != null) {
                    for (String file : fileList) {
                        addToZip(src + "/", file, out);
                    }
                }
            } else {
                addToZip(src.getAbsoluteFile().getParent() + "/", src.getName(), out);
            }
            out.finish();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * path is the base folder ending in "/", and srcFile is the entry name, growing by "/child"
     * per level: "/d/" with "a" holding b.txt yields "a/b.txt". Anything that is neither a regular
     * file nor has children, a missing path included, becomes an empty folder entry.
     */
    public static void addToZip(final String path, final String srcFile, final ZipOutputStream out) throws Exception {
        if (out == null) {
            return;
        }
        File file = new File(path + srcFile);
        QLog.debugWithTag("zipFiles", "zipFiles : " + file.getAbsolutePath());
        if (file.isFile()) {
            out.putNextEntry(new ZipEntry(srcFile));
            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), bufferSize)) {
                byte[] buffer = new byte[bufferSize];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            }
            out.closeEntry();
        } else {
            String[] fileList = file.list();
            if (fileList != null && fileList.length > 0) {
                for (String s : fileList) {
                    addToZip(path, srcFile + "/" + s, out);
                }
            } else {
                out.putNextEntry(new ZipEntry(srcFile + "/"));
                out.closeEntry();
            }
        }
    }
}
