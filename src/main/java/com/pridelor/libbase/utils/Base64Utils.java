/*
 * Wrappers over Android's Base64 with NO_WRAP, so encoded text is one line. Decoding malformed
 * text throws IllegalArgumentException.
 */
package com.pridelor.libbase.utils;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
