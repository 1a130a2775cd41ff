// Stand-in for XXPermissions (com.hjq.permissions, not served here): the permissions of PermissionLists,
// with the checks of each on the running Android version.
package com.hjq.permissions.permission.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandardPermission implements IPermission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";

    private static final String PREFS = "xxpermissions_requested";
    private static final Map<String, StandardPermission> BY_NAME = new HashMap<>();

    private final String name;

    private StandardPermission(String name) {
        this.name = name;
    }

    /** The one instance for a manifest permission name. */
    @NonNull
    public static synchronized StandardPermission forName(@NonNull String name) {
        StandardPermission permission = BY_NAME.get(name);
        if (permission == null) {
            permission = new StandardPermission(name);
            BY_NAME.put(name, permission);
        }
        return permission;
    }

    @NonNull
    @Override
    public String getPermissionName() {
        return name;
    }

    private boolean isManageStorage() {
        return MANAGE_EXTERNAL_STORAGE.equals(name);
    }

    @NonNull
    @Override
    public PermissionChannel getPermissionChannel(@NonNull Context context) {
        if (isManageStorage() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return PermissionChannel.START_ACTIVITY_FOR_RESULT;
        }
        return PermissionChannel.REQUEST_PERMISSIONS;
    }

    /**
     * The runtime names behind this permission on this device: storage reads are media reads from
     * Android 13, writes go with reads from Android 11 (scoped storage), media reads are storage
     * reads before Android 13, and all-files access is read plus write before Android 11.
     */
    @NonNull
    @Override
    public List<String> getRequestPermissionNames(@NonNull Context context) {
        int sdk = Build.VERSION.SDK_INT;
        switch (name) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return Collections.singletonList(sdk >= 33 ? READ_MEDIA_IMAGES : name);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                if (sdk >= 33) return Collections.singletonList(READ_MEDIA_IMAGES);
                if (sdk >= Build.VERSION_CODES.R) return Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);
                return Collections.singletonList(name);
            case READ_MEDIA_IMAGES:
            case READ_MEDIA_VIDEO:
                return Collections.singletonList(sdk >= 33 ? name : Manifest.permission.READ_EXTERNAL_STORAGE);
            case MANAGE_EXTERNAL_STORAGE:
                if (sdk >= Build.VERSION_CODES.R) return Collections.emptyList();
                List<String> list = new ArrayList<>();
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return list;
            default:
                return Collections.singletonList(name);
        }
    }

    @Override
    public boolean isGrantedPermission(@NonNull Context context) {
        if (isManageStorage() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                return Environment.isExternalStorageManager();
            } catch (RuntimeException e) {
                return false; // no shared storage on this device
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String runtimeName : getRequestPermissionNames(context)) {
            if (ContextCompat.checkSelfPermission(context, runtimeName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean shouldShowRationale(@NonNull Activity activity) {
        if (getPermissionChannel(activity) != PermissionChannel.REQUEST_PERMISSIONS || isGrantedPermission(activity)) {
            return false;
        }
        for (String runtimeName : getRequestPermissionNames(activity)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, runtimeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A runtime permission that was asked before, is still refused and gets no rationale from
     * Android: Android answers it with a refusal and shows no prompt. Before the first request
     * Android can still ask, so it is not counted.
     */
    @Override
    public boolean isDoNotAskAgainPermission(@NonNull Activity activity) {
        if (getPermissionChannel(activity) != PermissionChannel.REQUEST_PERMISSIONS || isGrantedPermission(activity)) {
            return false;
        }
        Set<String> requested = requestedNames(activity);
        for (String runtimeName : getRequestPermissionNames(activity)) {
            if (ContextCompat.checkSelfPermission(activity, runtimeName) != PackageManager.PERMISSION_GRANTED
                    && requested.contains(runtimeName)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, runtimeName)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public Intent getPermissionSettingIntent(@NonNull Context context) {
        if (isManageStorage() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
            return new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        }
        return null;
    }

    /** The app's details page in the system settings, where every runtime permission is listed. */
    @NonNull
    public static Intent getApplicationDetailsIntent(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }

    /** Records that these runtime names went to Android, for isDoNotAskAgainPermission. */
    public static void markRequested(@NonNull Context context, @NonNull List<String> runtimeNames) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> names = new HashSet<>(prefs.getStringSet("names", Collections.<String>emptySet()));
        names.addAll(runtimeNames);
        prefs.edit().putStringSet("names", names).apply();
    }

    private static Set<String> requestedNames(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet("names", Collections.<String>emptySet());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IPermission && name.equals(((IPermission) o).getPermissionName());
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
