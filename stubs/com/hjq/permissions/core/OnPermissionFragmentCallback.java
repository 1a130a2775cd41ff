// Stand-in for XXPermissions (com.hjq.permissions, not served here): tells the request that a
// permission fragment has its answer from Android.
package com.hjq.permissions.core;

public interface OnPermissionFragmentCallback {

    /** Android answered (or the settings page was left); the grant states can be read again. */
    void onRequestFinished();
}
