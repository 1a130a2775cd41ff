// Stand-in for XXPermissions (com.hjq.permissions, not served here): request codes of the permission fragments.
package com.hjq.permissions.manager;

import java.util.Random;

public final class PermissionRequestCodeManager {

    private static final Random RANDOM = new Random();

    private PermissionRequestCodeManager() {
    }

    /** A code from 1 to maxCode - 1, so it stays in the range the host accepts. */
    public static int generateRandomRequestCode(int maxCode) {
        return 1 + RANDOM.nextInt(Math.max(1, maxCode - 1));
    }
}
