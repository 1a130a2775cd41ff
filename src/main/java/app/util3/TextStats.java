/*
 * Diagnostics for UTF-16 text that count replacement characters (U+FFFD) and unpaired surrogates.
 * describeText walks the text once, counts a valid surrogate pair as one code point and builds a
 * rolling hash over every char. countInvalidChars applies the same rules but returns only the bad
 * count.
 */
package app.util3;

/**
 * 文本诊断工具 - 统计UTF-16无效代理项和替换字符(U+FFFD)
 */
public final class TextStats {

    /**
     * 描述文本的基本信息：长度、码点数、哈希、无效字符数
     */
    public static String describeText(CharSequence s) {
        if (s == null) return "null";
        int len = s.length();
        int i = 0;
        int codePoints = 0;
        int hash = 0;
        int badCount = 0;
        while (i < len) {
            char c = s.charAt(i);
            // Uses the same 31-multiplier recurrence as String.hashCode over every char in order,
            // so for a String it matches hashCode; "ab" gives 97×31+98 = 3105, hex c21.
            hash = hash * 31 + c;
            if (c == 0xFFFD) {
                badCount++;
                i++;
            } else if (Character.isHighSurrogate(c)) {
                if (i + 1 < len && Character.isLowSurrogate(s.charAt(i + 1))) {
                    hash = hash * 31 + s.charAt(i + 1);
                    i += 2;
                } else {
                    badCount++;
                    i++;
                }
            } else {
                if (Character.isLowSurrogate(c)) badCount++;
                i++;
            }
            // Each loop step is one code point: a valid pair advances two chars and anything else
            // advances one, so "a" followed by a surrogate pair gives len 3, cp 2.
            codePoints++;
        }
        StringBuilder sb = new StringBuilder(40);
        sb.append("len=").append(len).append(" cp=").append(codePoints);
        sb.append(" h=").append(Integer.toHexString(hash));
        if (badCount > 0) sb.append(" BAD=").append(badCount);
        return sb.toString();
    }

    /**
     * 计数无效字符：替换字符和不成对的 UTF-16 代理项
     */
    public static int countInvalidChars(CharSequence s) {
        if (s == null) return 0;
        int count = 0;
        int len = s.length();
        int offset = 0;
        while (offset < len) {
            char c = s.charAt(offset);
            if (c == 0xFFFD) {
                count++;
            } else if (Character.isHighSurrogate(c)) {
                if (offset + 1 < len && Character.isLowSurrogate(s.charAt(offset + 1))) {
                    // Both halves are skipped together, so the low half is never counted as
                    // unpaired.
                    offset += 2; // 跳过成对的代理项
                    continue;
                }
                count++;
            } else if (Character.isLowSurrogate(c)) {
                count++; // 不成对的低代理项
            }
            offset++;
        }
        return count;
    }
}
