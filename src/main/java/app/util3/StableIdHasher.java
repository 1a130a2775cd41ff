/*
 * Turns a non-null string into a repeatable non-negative long by hashing its UTF-8 bytes with
 * Guava's Murmur3-128, so equal strings always give equal ids; a null string throws
 * IllegalArgumentException.
 */
package app.util3;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class StableIdHasher {
    /**
     * 将字符串通过 Murmur3-128 哈希算法生成确定性 long 类型 ID
     */
    public static long toStableLongId(String stringId) {
        if (stringId == null) {
            throw new IllegalArgumentException("stringId == null");
        }

        HashCode hashCode = Hashing.murmur3_128().hashString(stringId, StandardCharsets.UTF_8);
        // 取低 64 位，并将最高位清零，保证结果为非负 long
        long result = hashCode.asLong();
        return result & 0x7FFFFFFFFFFFFFFFL;
    }
}
