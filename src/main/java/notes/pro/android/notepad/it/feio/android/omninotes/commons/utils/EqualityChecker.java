/*
 * Reports whether two arrays have the same length and equal elements at each index, where a null
 * element matches only null. A null array on either side gives false, and two empty arrays give
 * true.
 */
package notes.pro.android.notepad.it.feio.android.omninotes.commons.utils;

import java.util.Objects;

/** Compares two arrays of values pairwise. */
public final class EqualityChecker {

    private EqualityChecker() {
    }

    public static boolean check(Object[] a, Object[] b) {
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!Objects.equals(a[i], b[i])) {
                return false;
            }
        }
        return true;
    }
}
