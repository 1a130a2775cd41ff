/*
 * The androidx counterpart of the platform requester. It picks a PermissionAndroidXFragment
 * subclass from the channel, works out the value handed to generateRandomRequestCode, then
 * configures the fragment and attaches it through the support FragmentManager. Only the
 * REQUEST_PERMISSIONS channel asks the host activity to validate 65535, and the outcome decides
 * that value; the start-activity channel keeps 65535.
 */
package app.permission.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hjq.permissions.core.OnPermissionFragmentCallback;

import com.hjq.permissions.fragment.impl.androidx.PermissionAndroidXFragment;
import com.hjq.permissions.fragment.impl.androidx.PermissionAndroidXFragmentByRequestPermissions;
import com.hjq.permissions.fragment.impl.androidx.PermissionAndroidXFragmentByStartActivity;
import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;

import com.hjq.permissions.manager.PermissionRequestCodeManager;

import java.util.List;

public final class FragmentActivityPermissionRequester extends PermissionRequester<FragmentActivity, FragmentManager> {

    public FragmentActivityPermissionRequester(@NonNull FragmentActivity fragmentActivity, @NonNull FragmentManager fragmentManager) {
        super(fragmentActivity, fragmentManager);
    }

    @Override
    public void requestPermissions(@NonNull List<IPermission> iPermissions,
                                   @NonNull PermissionChannel channel,
                                   @Nullable OnPermissionFragmentCallback callback) {
        PermissionAndroidXFragment permissionAndroidXFragment;
        if (channel == PermissionChannel.REQUEST_PERMISSIONS) {
            permissionAndroidXFragment = new PermissionAndroidXFragmentByRequestPermissions();
        } else {
            permissionAndroidXFragment = new PermissionAndroidXFragmentByStartActivity();
        }
        // 根据当前 Fragment 请求码是否合法来将请求码告知权限框架内部
        int simulateRequestCode = 65535;
        if (channel == PermissionChannel.REQUEST_PERMISSIONS) {
            try {
                // Only an IllegalArgumentException lowers the value to 255. Any other exception is
                // swallowed and 65535 stays, just as when validation passes. Example: an activity
                // that rejects 65535 leads to generateRandomRequestCode(255).
                getActivity().validateRequestPermissionsRequestCode(65535);
            } catch (IllegalArgumentException ignored) {
                simulateRequestCode = 255;
            } catch (Exception ignored) {
            }
        }
        // The probed value, 65535 or 255, is what generateRandomRequestCode receives.
        simulateRequestCode = PermissionRequestCodeManager.generateRandomRequestCode(simulateRequestCode);
        // Arguments, request flag and callback must be in place before attach, the final step that
        // hands the fragment to the manager.
        permissionAndroidXFragment.setArguments(buildArguments(iPermissions, simulateRequestCode));
        permissionAndroidXFragment.setRequestFlag(true);
        permissionAndroidXFragment.setCallback(callback);
        permissionAndroidXFragment.attach(getFragmentManager());
    }
}
