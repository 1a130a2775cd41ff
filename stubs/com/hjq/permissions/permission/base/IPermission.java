// Stand-in for XXPermissions (com.hjq.permissions, not served here): the permission type of its 2x API.
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.permission.PermissionChannel;

import java.util.List;

/**
 * One permission as the app asks for it. Its name is the manifest name; on a device where that
 * permission does not exist or is no longer granted on its own, it is asked and checked through
 * the names Android uses there.
 */
public interface IPermission {

    @NonNull
    String getPermissionName();

    /** How Android grants it here: a runtime request or a page in the system settings. */
    @NonNull
    PermissionChannel getPermissionChannel(@NonNull Context context);

    boolean isGrantedPermission(@NonNull Context context);

    /** The runtime names to request on this device (empty for a settings-page permission). */
    @NonNull
    List<String> getRequestPermissionNames(@NonNull Context context);

    /** True once the user refused and Android will no longer show its own prompt. */
    boolean isDoNotAskAgainPermission(@NonNull Activity activity);

    /** True when Android advises explaining the permission before asking again. */
    boolean shouldShowRationale(@NonNull Activity activity);

    /** The settings page where the user can grant it, or null for the app's details page. */
    @Nullable
    Intent getPermissionSettingIntent(@NonNull Context context);
}
