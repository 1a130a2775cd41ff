/*
 * Builds string sort keys over a base-62 alphabet whose character order matches String.compareTo,
 * so items can be ordered by comparing keys and a new key can be made between any two neighbours.
 * generateKeys spreads the first keys evenly over a fixed-width range, while generateKeyBetween
 * and its before, after and first wrappers take a digit-wise midpoint of the neighbours. Both
 * paths append a hex encoding of the item's stable id, ended by '1', which stays inside the
 * alphabet.
 */
package app.util3;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class RankKeys {
    /**
     * 字典序表：小写 > 大写 > 数字，与字符编码顺序一致。
     */
    public static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * 62 digits, so MAX_DIGIT is 61, the index of 'z'.
     */
    public static final int BASE = DIGITS.length();
    public static final int ZERO = 0;
    public static final int MAX_DIGIT = BASE - 1;
    /**
     * midpoint examines at most this many positions; isValidRank accepts keys up to four times as
     * long, which leaves room for the id suffix.
     */
    public static final int MAX_RANK_WIDTH = 256;

    // stable_id 的 UTF-8 bytes -> hex uppercase，再加 '1' 终止符。
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 生成均匀分布的 rank 列表；位宽不足时按 2 位递增扩展。
     */
    public static List<String> generateKeys(List<String> stableIds) {
        List<String> ranks = new ArrayList<>();
        if (stableIds == null || stableIds.isEmpty()) {
            return ranks;
        }
        int n = stableIds.size();
        int width = 8;
        BigInteger base = BigInteger.valueOf(BASE);
        BigInteger range = base.pow(width);
        // Width 8 already gives 62^8 slots, so the two-digit widening only happens for lists about
        // that large; the range must exceed n + 1 so that each step is at least 1.
        while (range.compareTo(BigInteger.valueOf(n + 1L)) <= 0) {
            width += 2;
            range = base.pow(width);
        }
        // Keys sit at step, 2*step, up to n*step, which leaves equal gaps at both ends. For one
        // id, step is 62^8 / 2 = 31*62^7, which prints as 'V' followed by seven '0's and trims to
        // 'V'.
        BigInteger step = range.divide(BigInteger.valueOf(n + 1L));
        for (int i = 0; i < n; i++) {
            BigInteger value = step.multiply(BigInteger.valueOf(i + 1L));
            String key = toFixedWidth(value, width);
            // Trailing '0' digits add nothing to the value, so they are dropped before the suffix
            // is attached.
            key = trimTrailingZeros(key);
            // Only a zero value would trim to nothing, and the middle digit 'V' is used in that
            // case.
            if (key.length() == 0) {
                key = String.valueOf(DIGITS.charAt(BASE / 2));
            }
            key = appendStableIdSuffix(key, stableIds.get(i));
            ranks.add(key);
        }
        return ranks;
    }

    public static String generateKeyBefore(String firstRank, String stableId) {
        return generateKeyBetween(null, firstRank, stableId);
    }

    public static String generateKeyAfter(String lastRank, String stableId) {
        return generateKeyBetween(lastRank, null, stableId);
    }

    public static String generateKeyFirst(String stableId) {
        return generateKeyBetween(null, null, stableId);
    }

    /**
     * 在给定项前后范围内生成一个新 rank：
     * 1) 边界校验（长度、字符集、顺序）
     * 2) 逐位求两侧的中点并拼接 stable_id 后缀
     * 3) 带后缀的值不在范围内时，退回不带后缀的中点
     * 4) 仍无法通过校验则返回 null
     *
     * @param prevKey  前一位置的 rank，可为空代表插入到最前
     * @param nextKey  后一位置的 rank，可为空代表插入到最后
     * @param stableId 新 rank 追加到后缀中的稳定 ID
     * @return 新 rank key，不可用时为 null
     */
    public static String generateKeyBetween(String prevKey, String nextKey, String stableId) {
        prevKey = nullIfEmpty(prevKey);
        nextKey = nullIfEmpty(nextKey);
        if (!isValidRank(prevKey) || !isValidRank(nextKey)) {
            return null;
        }
        // The neighbours must already be in strictly increasing order; equal or reversed keys give
        // null.
        if (prevKey != null && nextKey != null && prevKey.compareTo(nextKey) >= 0) {
            return null;
        }
        String candidate = midpoint(prevKey, nextKey);
        if (candidate == null) {
            return null;
        }
        // Example: between null and null the midpoint is 'V', and stable id "a" (byte 0x61) turns
        // it into 'V611'.
        candidate = appendStableIdSuffix(candidate, stableId);
        if (isValidBetween(prevKey, nextKey, candidate)) {
            return candidate;
        }
        // The bare midpoint is recomputed and tried when the suffixed key falls outside the open
        // interval or is over the length limit.
        candidate = midpoint(prevKey, nextKey);
        if (candidate != null && isValidBetween(prevKey, nextKey, candidate)) {
            return candidate;
        }
        return null;
    }

    /**
     * 按 prevRank 和 nextRank 的定长格式逐位取数字。
     * 1) 超出当前长度的位置按 padDigit 返回（prev 补0，next 补BASE-1）
     * 2) 出现非法字符返回 padDigit
     * 3) 正常字符返回 DIGITS 对应索引
     */
    public static int digitAt(String rank, int index, int padDigit) {
        // Missing positions read as the pad digit, so midpoint sees a shorter prev as followed by
        // '0's and a shorter or absent next as followed by 'z's.
        if (rank == null || index >= rank.length()) {
            return padDigit;
        }
        int value = DIGITS.indexOf(rank.charAt(index));
        if (value < 0) {
            return padDigit;
        }
        return value;
    }

    public static boolean isValidBetween(String prevKey, String nextKey, String candidate) {
        if (isEmpty(candidate)) {
            return false;
        }
        if (!isValidRank(candidate)) {
            return false;
        }
        if (prevKey != null && candidate.compareTo(prevKey) <= 0) {
            return false;
        }
        if (nextKey != null && candidate.compareTo(nextKey) >= 0) {
            return false;
        }
        return true;
    }

    public static boolean isValidRank(String rank) {
        if (rank == null) {
            return true;
        }
        // Null counts as valid because it stands for an open end; a non-null key must have 1 to
        // 1024 characters, all taken from DIGITS.
        if (rank.length() == ZERO || rank.length() > MAX_RANK_WIDTH * 4) {
            return false;
        }
        for (int i = 0; i < rank.length(); i++) {
            if (DIGITS.indexOf(rank.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    public static String midpoint(String prevKey, String nextKey) {
        if (prevKey == null && nextKey == null) {
            int idx = BASE / 2;
            return String.valueOf(DIGITS.charAt(idx));
        }
        StringBuilder result = new StringBuilder();
        // Where the digits differ by 2 or more, their midpoint ends the key; otherwise prev's
        // digit is copied and the next position is tried. Example: 'A' and 'C' (10 and 12) give
        // 'B'; 'A' and 'B' copy 'A', then 0 against the padded 61 gives 30, so 'AU'. Null means no
        // gap was found within 256 positions.
        for (int i = 0; i < MAX_RANK_WIDTH; i++) {
            int a = digitAt(prevKey, i, ZERO);
            int b = digitAt(nextKey, i, MAX_DIGIT);
            int gap = b - a;
            if (gap > 1) {
                int mid = a + gap / 2;
                result.append(DIGITS.charAt(mid));
                return result.toString();
            }
            result.append(DIGITS.charAt(a));
        }
        return null;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == ZERO;
    }

    public static String nullIfEmpty(String value) {
        return isEmpty(value) ? null : value;
    }

    public static String toFixedWidth(BigInteger value, int width) {
        BigInteger base = BigInteger.valueOf(BASE);
        char[] chars = new char[width];
        BigInteger remaining = value;
        // Fills base-62 digits from the right and pads with leading '0's; the value must be below
        // 62^width, as generateKeys ensures, or its high digits are lost.
        for (int i = width - 1; i >= 0; i--) {
            BigInteger[] divided = remaining.divideAndRemainder(base);
            chars[i] = DIGITS.charAt(divided[1].intValue());
            remaining = divided[0];
        }
        return new String(chars);
    }

    public static String trimTrailingZeros(String value) {
        if (value == null) {
            return "";
        }
        int end = value.length();
        char zero = DIGITS.charAt(0);
        while (end > 0 && value.charAt(end - 1) == zero) {
            end--;
        }
        return value.substring(0, end);
    }

    public static String appendStableIdSuffix(String base, String stableId) {
        if (isEmpty(stableId)) {
            return base;
        }
        // Each UTF-8 byte becomes two uppercase hex characters, all of which are in DIGITS, and
        // the final '1' ends the suffix.
        byte[] bytes = stableId.getBytes(StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder(base.length() + bytes.length * 2 + 1);
        builder.append(base);
        for (byte b : bytes) {
            int value = b & 0xff;
            builder.append(HEX_DIGITS[(value >> 4) & 0x0f]);
            builder.append(HEX_DIGITS[value & 0x0f]);
        }
        builder.append('1');
        return builder.toString();
    }
}
