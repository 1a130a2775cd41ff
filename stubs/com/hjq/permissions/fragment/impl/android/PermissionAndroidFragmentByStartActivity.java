// Stand-in for XXPermissions (com.hjq.permissions, not served here): opens the settings page of a
// special permission and reports back when the user returns.
package com.hjq.permissions.fragment.impl.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.permission.common.StandardPermission;

import java.util.List;

public class PermissionAndroidFragmentByStartActivity extends PermissionAndroidFragment {

    @Override
    protected void startRequest(@NonNull List<String> permissionNames, int requestCode) {
        Intent intent = StandardPermission.forName(permissionNames.get(0)).getPermissionSettingIntent(getActivity());
        if (intent == null) {
            intent = StandardPermission.getApplicationDetailsIntent(getActivity());
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            finishRequest();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getRequestCode()) {
            finishRequest();
        }
    }
}
