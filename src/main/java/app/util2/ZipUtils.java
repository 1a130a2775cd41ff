/*
 * Thin static wrappers over zip4j's ZipFile for adding files to archives, extracting them and
 * renaming entries, each with a password variant. Every call opens the archive by path afresh, so
 * nothing is kept between calls. The password variants pass the password as a char array, and
 * those that add files also apply createZipParameters.
 */
package app.util2;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import net.lingala.zip4j.ZipFile;

public class ZipUtils {

    /**
     * Turns on encryption with the ZIP_STANDARD method; the 256-bit AES key strength is also set
     * on the same parameters.
     */
    public static ZipParameters createZipParameters() {
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setEncryptFiles(true);
        zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        return zipParameters;
    }

    /**
     * Adds src as an entry to the archive at dest, and zip4j creates the archive if it does not
     * exist.
     */
    public static void zipFile(File src, String dest) throws Exception {
        checkNotNull(src, dest);
        ZipFile zipFileWrapper = new ZipFile(dest);
        zipFileWrapper.addFile(src);
    }

    public static void zipFileWithPassword(File src, String dest, String password) throws Exception {
        checkNotNull(src, dest, password);
        ZipFile zipFileWrapper = new ZipFile(dest, password.toCharArray());
        zipFileWrapper.addFile(src, createZipParameters());
    }

    /**
     * Does the same work as extractAll: both extract every entry of src into dest.
     */
    public static void unzipFile(String src, String dest) throws Exception {
        checkNotNull(src, dest);
        ZipFile zipFileWrapper = new ZipFile(src);
        zipFileWrapper.extractAll(dest);
    }

    public static void unzipFileWithPassword(String src, String dest, String password) throws Exception {
        checkNotNull(src, dest, password);
        ZipFile zipFileWrapper = new ZipFile(src, password.toCharArray());
        zipFileWrapper.extractAll(dest);
    }

    public static void zipFiles(List<File> src, String dest) throws Exception {
        checkNotNull(src, dest);
        ZipFile zipFileWrapper = new ZipFile(dest);
        zipFileWrapper.addFiles(src);
    }

    public static void zipFilesWithPassword(List<File> src, String dest, String password) throws Exception {
        checkNotNull(src, dest, password);
        ZipFile zipFileWrapper = new ZipFile(dest, password.toCharArray());
        zipFileWrapper.addFiles(src, createZipParameters());
    }

    public static void extractAll(String zip, String dest) throws Exception {
        checkNotNull(zip, dest);
        ZipFile zipFileWrapper = new ZipFile(zip);
        zipFileWrapper.extractAll(dest);
    }

    public static void extractAllWithPassword(String zip, String dest, String password) throws Exception {
        // Only zip and dest are checked, so a null password fails at toCharArray with a plain
        // NullPointerException rather than "param is null".
        checkNotNull(zip, dest);
        ZipFile zipFileWrapper = new ZipFile(zip, password.toCharArray());
        zipFileWrapper.extractAll(dest);
    }

    /**
     * Throws on the first null argument; a call with no arguments passes.
     */
    public static void checkNotNull(Object... args) throws NullPointerException {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                throw new NullPointerException("param is null");
            }
        }
    }

    /**
     * Unlike the other methods, no checkNotNull runs before the archive is opened.
     */
    public static void renameEntry(String zip, String oldName, String newName) throws Exception {
        ZipFile zipFileWrapper = new ZipFile(zip);
        zipFileWrapper.renameFile(oldName, newName);
    }

    public static void renameEntryWithPassword(String zip, String oldName, String newName, String password) throws Exception {
        ZipFile zipFileWrapper = new ZipFile(zip, password.toCharArray());
        zipFileWrapper.renameFile(oldName, newName);
    }
}
