/*
 * Encrypts and decrypts files, streams and byte arrays with AES in CBC mode with PKCS5 padding.
 * Every path turns the password into a key through md5Key and builds its cipher through
 * createCipher with the shared iv constant. Data encrypted by one method therefore decrypts with
 * the matching method when given the same password. The file methods create the output's parent
 * directories, copy in 1024-byte chunks and wrap failures in RuntimeException. A missing or
 * non-regular source file makes them return quietly without creating output.
 */
package app.bitmap;

import app.files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil
{
    /**
     * createCipher uses the bytes of these 16 characters as the 16-byte IV that CBC needs, so
     * changing it makes existing ciphertext decrypt to different bytes.
     */
    public static final String iv = "0102030405060708";
    /**
     * 解密文件
     *
     * @param strKey          密码
     * @param encryptFilePath 已加密的文件路径
     * @param decryptFilePath 解密后输出的文件路径
     */
    public static void decryptFile(String strKey, String encryptFilePath, String decryptFilePath)
    {
        FileInputStream in = null;
        FileOutputStream out = null;
        CipherOutputStream cout = null;
        Cipher cipher = null;
        try
        {
            File file = new File(encryptFilePath);
            File decodefile = new File(decryptFilePath);
            // A missing source, or a source that is a directory, returns without creating output
            // and without throwing.
            if (!file.exists() || !file.isFile())
            {
                return;
            }
            // Missing parent directories are created so that the FileOutputStream below can open
            // the target.
            if (!decodefile.getParentFile().exists())
            {
                decodefile.getParentFile().mkdirs();
            }
            decodefile.createNewFile();
            in = new FileInputStream(file);
            out = new FileOutputStream(decodefile);
            // The cipher is kept in a local so its doFinal can be called after the read loop.
            cipher = createCipher(md5Key(strKey), Cipher.DECRYPT_MODE);
            cout = new CipherOutputStream(out, cipher);
        } catch (Throwable e)
        {
            // 准备阶段出错时抛出异常
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(in);
            // Failures during setup close whatever was opened and are rethrown unchecked, because
            // the method declares no checked exceptions.
            throw new RuntimeException(e);
        }
        try
        {
            byte[] cache = new byte[1024];
            int nRead = 0;
            // read returns -1 only at end of stream, so the loop copies every chunk into the
            // decrypting stream.
            while ((nRead = in.read(cache)) >= 0)
            {
                cout.write(cache, 0, nRead);
            }
            // doFinal completes the last block and strips its padding, and that output is written
            // to the file stream directly rather than through cout.
            out.write(cipher.doFinal());
        } catch (Exception e)
        {
            FileUtils.closeQuietly(cout);
            FileUtils.closeQuietly(out);
            // A wrong password usually surfaces here as a padding error from doFinal; the partial
            // output file is then deleted so no truncated plaintext is left behind.
            new File(decryptFilePath).delete();
            throw new RuntimeException(e);
        } catch (Throwable e)
        {
            // 其他错误同样抛出
            throw new RuntimeException(e);
        } finally
        {
            FileUtils.closeQuietly(cout);
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(in);
        }
    }

    /**
     * Closing cout in finally also closes out, but in is left for the caller to close.
     */
    public static void decryptStream(String strKey, InputStream in, OutputStream out)
    {
        CipherOutputStream cout = null;
        try
        {
            Cipher cipher = createCipher(md5Key(strKey), Cipher.DECRYPT_MODE);
            cout = new CipherOutputStream(out, cipher);
            byte[] cache = new byte[1024];
            int nRead = 0;
            while ((nRead = in.read(cache)) >= 0)
            {
                cout.write(cache, 0, nRead);
            }
            out.write(cipher.doFinal());
        } catch (Throwable e)
        {
            // 出错时抛出异常
            throw new RuntimeException(e);
        } finally
        {
            FileUtils.closeQuietly(cout);
        }
    }

    /**
     * 加密文件
     *
     * @param strKey          密码
     * @param filePath        待加密的文件路径
     * @param encryptFilePath 加密后输出的文件路径
     */
    public static void encryptFile(String strKey, String filePath, String encryptFilePath)
    {
        // Encryption happens on the read side: CipherInputStream encrypts bytes as they are read
        // and adds the padded final block at end of stream, so the loop copies finished ciphertext
        // straight to fo.
        InputStream in = null;
        FileOutputStream fo = null;
        CipherInputStream cin = null;
        try
        {
            File file = new File(filePath);
            File encryptFile = new File(encryptFilePath);
            if (!file.exists() || !file.isFile())
            {
                return;
            }
            if (!encryptFile.getParentFile().exists())
            {
                encryptFile.getParentFile().mkdirs();
            }
            encryptFile.createNewFile();
            in = new FileInputStream(file);
            fo = new FileOutputStream(encryptFile);
            Cipher cipher = createCipher(md5Key(strKey), Cipher.ENCRYPT_MODE);
            cin = new CipherInputStream(in, cipher);
        } catch (Throwable e)
        {
            // 准备阶段出错时抛出异常
            FileUtils.closeQuietly(fo);
            FileUtils.closeQuietly(in);
            throw new RuntimeException(e);
        }
        try
        {
            byte[] ibuf = new byte[1024];
            int len;
            while ((len = cin.read(ibuf)) != -1)
            {
                // Each chunk is flushed to the file as soon as it is written.
                fo.write(ibuf, 0, len); fo.flush();
            }
        } catch (Throwable e)
        {
            // 出错时删除不完整的输出并抛出异常
            FileUtils.closeQuietly(fo);
            // On any failure the incomplete ciphertext file is removed before the exception is
            // rethrown.
            new File(encryptFilePath).delete();
            throw new RuntimeException(e);
        } finally
        {
            FileUtils.closeQuietly(cin);
            FileUtils.closeQuietly(fo);
            FileUtils.closeQuietly(in);
        }
    }

    /**
     * 密钥---16字节元素
     */
    public static byte[] md5Key(String pwd) throws Exception
    {
        // MD5 always yields 16 bytes, so the key is AES-128 whatever the password's length.
        MessageDigest mDigest = MessageDigest.getInstance("MD5");
        mDigest.update(pwd.getBytes(StandardCharsets.UTF_8));
        return mDigest.digest();
    }

    /**
     * 创建 AES/CBC/PKCS5Padding 的 Cipher，失败时返回 null
     */
    public static Cipher createCipher(byte[] encrypt, int mode)
    {
        // On failure the error is only printed and null is returned, so callers receive no cipher.
        Cipher cipher = null;
        try
        {
            IvParameterSpec iv = new IvParameterSpec(AesUtil.iv.getBytes());
            // 密钥
            SecretKeySpec key = new SecretKeySpec(encrypt, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 初始化cipher
            cipher.init(mode, key, iv);
        } catch (Exception e)
        {
            // The stack trace is the only report of the failure; the method still returns
            // normally.
            e.printStackTrace();
        }
        return cipher;
    }

    /**
     * Decrypts in one call; the input length must be a multiple of 16, as encrypt produces.
     */
    public static byte[] decrypt(String strKey, byte[] buf) throws Exception
    {
        Cipher cipher = createCipher(md5Key(strKey), Cipher.DECRYPT_MODE);
        return cipher.doFinal(buf);
    }


    /**
     * PKCS5 padding always adds at least one byte, so the output rounds up to the next multiple of
     * 16: 20 input bytes give 32, and 16 give 32.
     */
    public static byte[] encrypt(String strKey, byte[] buf) throws Exception
    {
        Cipher cipher = createCipher(md5Key(strKey), Cipher.ENCRYPT_MODE);
        return cipher.doFinal(buf);
    }
}
