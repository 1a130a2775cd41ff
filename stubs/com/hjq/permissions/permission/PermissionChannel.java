// Stand-in for XXPermissions (com.hjq.permissions, not served here): how a permission is granted.
package com.hjq.permissions.permission;

public enum PermissionChannel {
    /** Asked through Activity/Fragment.requestPermissions. */
    REQUEST_PERMISSIONS,
    /** Granted by the user on a system settings page, opened with startActivityForResult. */
    START_ACTIVITY_FOR_RESULT
}
