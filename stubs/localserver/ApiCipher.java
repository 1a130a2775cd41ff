package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server side of the request/response encryption the app's HTTP interceptor applies
 * (BaseApplication.interceptEncrypt with com.pridelor.libbase.utils.UuidEncoder): AES-128/CBC/PKCS5
 * with the MD5 of the shared password as key and a zero IV, carried as standard Base64 text.
 */
final class ApiCipher {

    private final SecretKeySpec key;
    private final IvParameterSpec iv = new IvParameterSpec(new byte[16]);

    ApiCipher(String password) {
        try {
            key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the text is not a cipher text of this key.
     */
    String decryptOrNull(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] raw = Base64.getDecoder().decode(text.trim().replace(' ', '+'));
            if (raw.length == 0 || raw.length % 16 != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
