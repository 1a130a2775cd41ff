// Stand-in for XXPermissions (com.hjq.permissions, not served here): the result of a permission request.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {

    /** The asked permissions split into those granted and those refused (deniedList empty: all granted). */
    void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList);
}
