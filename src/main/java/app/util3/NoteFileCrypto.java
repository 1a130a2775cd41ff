/*
 * Scrambles a file in place by swapping its first bytes for a key, where keyLen is the key's UTF-8
 * length. encrypt moves the first keyLen bytes to the end and writes the key at the start. decrypt
 * copies the last keyLen bytes back to the start and truncates them. Both check the key and the
 * file first, then hold a per-path lock from getFileLock so calls on one file don't interleave.
 * Both use isEncrypted, which compares the first keyLen bytes with the key, to skip files already
 * in the wanted state. Errors are logged, not thrown.
 */
package app.util3;

import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 笔记文件加密：文件开头keyLen字节移到文件末尾，开头写入key
 * 所有操作都是stream-based，不读完整文件到内存
 */
public class NoteFileCrypto {
    public static final String TAG = "NoteCrypto";
    /**
     * Keyed by absolute path, so different File objects for one path share a lock; entries are
     * never removed.
     */
    public static final ConcurrentHashMap<String, Object> fileLocks = new ConcurrentHashMap<>();

    public static Object getFileLock(File file) {
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent callers for one path get
        // the same lock object.
        return fileLocks.computeIfAbsent(file.getAbsolutePath(), k -> new Object());
    }

    public static boolean isNonEmptyFile(File file) {
        if (file == null || !file.exists() || file.length() <= 0) return false;
        return true;
    }

    /**
     * 加密：读取文件开头keyLen字节追加到文件末尾，再用key覆盖文件开头
     * 格式: [key][原内容(去掉开头keyLen字节)][原开头keyLen字节]
     */
    public static void encrypt(File file, String key) {
        if (TextUtils.isEmpty(key)) {
            QLog.debugWithTag(TAG, "encrypt key = null");
            return;
        }
        if (!isNonEmptyFile(file)) {
            QLog.debugWithTag(TAG, "encrypt: 文件为空或不存在");
            return;
        }

        synchronized (getFileLock(file)) {
            try {
                byte[] keyData = key.getBytes(StandardCharsets.UTF_8);
                int keyLen = keyData.length;
                long fileLen = file.length();

                // Example: a 3-byte key needs a file of at least 3 bytes, so a 2-byte file is
                // refused.
                if (fileLen < keyLen) {
                    QLog.debugWithTag(TAG, "encrypt: 文件太小，不支持加密");
                    return;
                }

                // 检查文件是否已经加密（首keyLen字节 == key）
                if (isEncrypted(file, keyData)) {
                    QLog.debugWithTag(TAG, "encrypt: 文件已加密，无需重复加密");
                    return;
                }

                // 读取文件开头keyLen字节
                try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                    // The head must be read before the key overwrites it; otherwise the original
                    // first bytes would be lost.
                    byte[] headData = new byte[keyLen];
                    raf.readFully(headData);

                    // 在文件开头写入key
                    raf.seek(0);
                    raf.write(keyData);

                    // 文件末尾追加原开头数据
                    raf.seek(raf.length());
                    raf.write(headData);

                    QLog.debugWithTag(TAG, "encrypt: 文件加密成功");
                }
            } catch (Exception e) {
                QLog.debugWithTag(TAG, "encrypt error: " + e.getMessage());
            }
        }
    }

    /**
     * 解密：验证文件开头为key后，将末尾keyLen字节写回文件开头并截断末尾
     */
    public static void decrypt(File file, String key) {
        if (TextUtils.isEmpty(key)) {
            QLog.debugWithTag(TAG, "decrypt key = null");
            return;
        }
        if (!isNonEmptyFile(file)) {
            QLog.debugWithTag(TAG, "decrypt: 文件为空或不存在 : " + (file != null ? file.getAbsolutePath() : null));
            return;
        }

        synchronized (getFileLock(file)) {
            try {
                byte[] keyData = key.getBytes(StandardCharsets.UTF_8);
                int keyLen = keyData.length;
                long fileLen = file.length();

                // An encrypted file holds the key plus the saved head, so anything under 2 ×
                // keyLen bytes cannot be one; a 3-byte key needs at least 6 bytes.
                if (fileLen < keyLen * 2L) {
                    QLog.debugWithTag(TAG, "decrypt: 文件太小，无法解密");
                    return;
                }

                // 检查文件是否已加密（首keyLen字节 == key）
                if (!isEncrypted(file, keyData)) {
                    QLog.debugWithTag(TAG, "decrypt: 文件未加密，无需解密 : " + file.getAbsolutePath());
                    return;
                }

                // 读取文件末尾keyLen字节到内存
                try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                    byte[] endKeyData = new byte[keyLen];
                    // endPos is where the saved head starts: 10 in the 13-byte example, so
                    // truncating there restores the 10-byte original.
                    long endPos = raf.length() - keyLen;
                    raf.seek(endPos);
                    raf.readFully(endKeyData);

                    // 将末尾数据写回文件开头
                    raf.seek(0);
                    raf.write(endKeyData);

                    // 截断文件，删除末尾的数据
                    raf.setLength(endPos);

                    QLog.debugWithTag(TAG, "decrypt: 文件解密成功 : " + file.getAbsolutePath());
                }
            } catch (Exception e) {
                QLog.debugWithTag(TAG, "decrypt error: " + e.getMessage());
            }
        }
    }

    /** 检查文件是否已加密：首keyLen字节 == key */
    public static boolean isEncrypted(File file, byte[] keyData) throws Exception {
        // Applies the same 2 × keyLen minimum as decrypt, so shorter files report false without
        // being opened.
        if (file.length() < keyData.length * 2L) return false;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] firstKey = new byte[keyData.length];
            raf.readFully(firstKey);
            for (int i = 0; i < keyData.length; i++) {
                if (firstKey[i] != keyData[i]) return false;
            }
            return true;
        }
    }
}
