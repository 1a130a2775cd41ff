// Stand-in for XXPermissions (com.hjq.permissions, not served here): the factory of the permissions the app asks for.
package com.hjq.permissions.permission;

import android.Manifest;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.common.StandardPermission;

public final class PermissionLists {

    private PermissionLists() {
    }

    @NonNull
    public static IPermission getReadCalendarPermission() {
        return StandardPermission.forName(Manifest.permission.READ_CALENDAR);
    }

    @NonNull
    public static IPermission getWriteCalendarPermission() {
        return StandardPermission.forName(Manifest.permission.WRITE_CALENDAR);
    }

    @NonNull
    public static IPermission getReadExternalStoragePermission() {
        return StandardPermission.forName(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @NonNull
    public static IPermission getWriteExternalStoragePermission() {
        return StandardPermission.forName(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @NonNull
    public static IPermission getReadMediaImagesPermission() {
        return StandardPermission.forName(StandardPermission.READ_MEDIA_IMAGES);
    }

    @NonNull
    public static IPermission getReadMediaVideoPermission() {
        return StandardPermission.forName(StandardPermission.READ_MEDIA_VIDEO);
    }

    @NonNull
    public static IPermission getManageExternalStoragePermission() {
        return StandardPermission.forName(StandardPermission.MANAGE_EXTERNAL_STORAGE);
    }
}
