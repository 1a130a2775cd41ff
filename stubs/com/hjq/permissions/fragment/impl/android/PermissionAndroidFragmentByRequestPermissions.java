// Stand-in for XXPermissions (com.hjq.permissions, not served here): asks runtime permissions
// through Fragment.requestPermissions.
package com.hjq.permissions.fragment.impl.android;

import android.os.Build;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.common.StandardPermission;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionAndroidFragmentByRequestPermissions extends PermissionAndroidFragment {

    @Override
    protected void startRequest(@NonNull List<String> permissionNames, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finishRequest();
            return;
        }
        Set<String> runtimeNames = new LinkedHashSet<>();
        for (String name : permissionNames) {
            runtimeNames.addAll(StandardPermission.forName(name).getRequestPermissionNames(getActivity()));
        }
        StandardPermission.markRequested(getActivity(), new java.util.ArrayList<>(runtimeNames));
        requestPermissions(runtimeNames.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == getRequestCode()) {
            finishRequest();
        }
    }
}
