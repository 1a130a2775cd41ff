package com.pridelor.libbase.adlibrary.utils;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlPatternUtil {
    public static boolean matchesPattern(String input, Pattern pattern) {
        boolean result = false;
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            result = true;
        }
        return result;
    }

    /**
     * True only when the first match covers the whole input; later matches are never tried.
     */
    public static boolean fullMatches(String input, Pattern pattern) {
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return input.equals(matcher.group(0));
        }
        return false;
    }

    /**
     * Returns the first URL-like match, or null when none is found; a null text throws.
     */
    public static String extractUrl(String text) {
        Pattern pattern = Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(0); // 返回匹配到的URL
        }
        return null; // 未找到URL
    }

    public static boolean containsUrl(String input) {
        return matchesPattern(input, Patterns.WEB_URL);
    }
}
