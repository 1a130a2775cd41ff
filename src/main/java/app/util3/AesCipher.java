/*
 * Encrypts and decrypts strings with AES under a key built from the fixed KEY_SEED. encrypt turns
 * UTF-8 text into Base64 ciphertext, and decrypt reverses it. Each call builds the key and a fresh
 * Cipher.
 */
package app.util3;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static final String ALGORITHM = "AES";
    public static final String KEY_SEED = "YOUR_AES_KEY_16B";

    /**
     * Returns null when Base64 decoding, key setup or decryption throws. encrypt returns an empty
     * string on failure instead, so callers must handle the two differently.
     */
    public static String decrypt(String message) {
        String string = "";
        try {
            SecretKeySpec secretKey = buildKey(KEY_SEED);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] cipherText = cipher.doFinal(Base64.decode(message, Base64.DEFAULT));
            string = new String(cipherText, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return string;
    }

    public static String encrypt(String message) {
        String string = "";
        try {
            SecretKeySpec secretKey = buildKey(KEY_SEED);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] cipherText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
            string = Base64.encodeToString(cipherText, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public static SecretKeySpec buildKey(String seed) throws Exception {
        // The key is the seed's raw UTF-8 bytes with no hashing, so AES accepts it only at 16, 24
        // or 32 bytes. Any other length fails in cipher.init.
        byte[] key = seed.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(key, ALGORITHM);
    }
}
