/*
 * Starts a permission request for a platform Activity by building a permission fragment and
 * attaching it through the FragmentManager passed to the base requester. The channel decides which
 * fragment subclass carries the request. Arguments, request flag and callback are all set on the
 * fragment before attach, which is the last step.
 */
package app.permission.request;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.core.OnPermissionFragmentCallback;

import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;

import com.hjq.permissions.fragment.impl.android.PermissionAndroidFragment;
import com.hjq.permissions.fragment.impl.android.PermissionAndroidFragmentByRequestPermissions;
import com.hjq.permissions.fragment.impl.android.PermissionAndroidFragmentByStartActivity;

import com.hjq.permissions.manager.PermissionRequestCodeManager;

import java.util.List;

public final class ActivityPermissionRequester extends PermissionRequester<Activity, FragmentManager> {

    public ActivityPermissionRequester(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        super(activity, fragmentManager);
    }

    @Override
    public void requestPermissions(@NonNull List<IPermission> iPermissions,
                                   @NonNull PermissionChannel channel,
                                   @Nullable OnPermissionFragmentCallback callback) {
        PermissionAndroidFragment permissionAndroidFragment;
        // REQUEST_PERMISSIONS gets the request-permissions fragment; any other channel value gets
        // the start-activity fragment.
        if (channel == PermissionChannel.REQUEST_PERMISSIONS) {
            permissionAndroidFragment = new PermissionAndroidFragmentByRequestPermissions();
        } else {
            permissionAndroidFragment = new PermissionAndroidFragmentByStartActivity();
        }
        // No probe of the activity is made here, so 65535 is always the value handed to
        // generateRandomRequestCode, unlike the androidx requester below.
        int simulateRequestCode = PermissionRequestCodeManager.generateRandomRequestCode(65535);
        permissionAndroidFragment.setArguments(buildArguments(iPermissions, simulateRequestCode));
        permissionAndroidFragment.setRequestFlag(true);
        permissionAndroidFragment.setCallback(callback);
        permissionAndroidFragment.attach(getFragmentManager());
    }
}
