package app.util3;

import java.util.List;

/**
 * List index checks.
 */
public class ListUtils {
    /** True when index points at an element of list (a null list has none). */
    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }
}
