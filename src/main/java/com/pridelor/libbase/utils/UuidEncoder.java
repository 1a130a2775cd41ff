/*
 * Wraps one AES/CBC/PKCS5Padding cipher, with a key taken from a digest of a password and an IV
 * taken from a digest of a seed or a fixed block. The constructor derives the key and IV and
 * creates the cipher. Every encrypt or decrypt call re-initializes that one cipher before doFinal,
 * so concurrent calls on an instance share mutable state. Encryption returns Base64 text or raw
 * bytes, while decryption accepts Base64 through decryptHex or hex through decryptIfHex. Failures
 * are rethrown as RuntimeException, except in decryptIfHex, which returns its input.
 */
package com.pridelor.libbase.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具
 */
public class UuidEncoder {
    public static final String TRANSFORMATION_CBC = "AES/CBC/PKCS5Padding";
    public static final String ALGORITHM_AES = "AES";
    public static final String DEFAULT_KEY = "YOUR_AES_PASSWORD";
    /**
     * Used as the IV whenever no seed is given.
     */
    public static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[16]);

    public IvParameterSpec iv;
    public Key key;
    public Cipher cipher;

    public UuidEncoder() {
        this(DEFAULT_KEY, 128);
    }

    public UuidEncoder(String password) {
        this(password, 128);
    }

    public UuidEncoder(String password, int aesLength) {
        this(password, aesLength, null);
    }

    public UuidEncoder(String password, int aesLength, String randomIvSeed) {
        // Only exactly 256 selects a 32-byte SHA-256 key; any other value, 192 included, gives a
        // 16-byte MD5 key.
        if (aesLength == 256) {
            byte[] digest = digestString("SHA-256", password);
            key = new SecretKeySpec(digest, ALGORITHM_AES); // 256-bits for AES-256
        } else {
            key = new SecretKeySpec(digestString("MD5", password), ALGORITHM_AES); // 128-bits for AES-128
        }
        if (randomIvSeed != null) {
            // MD5 yields exactly the 16 bytes a CBC IV needs for AES at either key size.
            iv = new IvParameterSpec(digestString("MD5", randomIvSeed)); // 128-bits for AES-256 as well
        } else {
            iv = ZERO_IV;
        }
        initCipher();
    }

    public String decryptHex(String hexString) {
        try {
            // Takes Base64 text, the format encryptBytes produces, and returns the UTF-8
            // plaintext.
            return decryptBytes(Base64Utils.base64Decode(hexString));
        } catch (Exception e) {
            // Only the message survives; the cause's type and stack trace are dropped.
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decryptBytes(byte[] cipherText) {
        try {
            // Re-initialization is required because the same cipher serves both directions and
            // keeps the mode of its last init.
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encryptString(String text) {
        try {
            return encryptBytes(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encryptBytes(byte[] plainBytes) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64Utils.base64Encode(cipher.doFinal(plainBytes));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public byte[] encryptToBytes(String input) {
        try {
            // Same as encryptBytes, but returns raw ciphertext and keeps the cause in the thrown
            // exception.
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final byte[] hexToBytes(String hexString) {
        int length = hexString.length();
        // Two hex digits make one byte: "1f" gives 1*16+15=31. An odd length throws
        // StringIndexOutOfBoundsException on the last pair, and a non-hex character contributes −1
        // instead of failing.
        byte[] bytes = new byte[length / 2];

        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }

        return bytes;
    }

    public final void initCipher() {
        try {
            cipher = Cipher.getInstance(TRANSFORMATION_CBC);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestString(String algorithm, String inputString) {
        try {
            return digest(algorithm, inputString.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digest(String algorithm, byte[] inputBytes) {
        try {
            // A fresh MessageDigest on each call, so the static helpers share no state.
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(inputBytes);
            return digest.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public final boolean isHexString(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // 判断是否为16进制字符串的正则表达式
        String hexPattern = "^[0-9a-fA-F]+$";

        // 如果字符串匹配正则表达式，长度为偶数且不小于32，则认为是16进制字符串
        return str.matches(hexPattern) && str.length() % 2 == 0 && str.length() >= 32;
    }

    /**
     * Accepts plaintext or hex ciphertext: null, empty or non-hex input, and hex that fails to
     * decrypt, are returned as given.
     */
    public String decryptIfHex(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        if (!isHexString(input)) {
            return input;
        }
        try {
            return decryptBytes(hexToBytes(input));
        } catch (Exception ignored) {
        }
        return input;
    }
}
