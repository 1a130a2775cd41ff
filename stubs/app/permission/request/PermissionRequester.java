// Stand-in for XXPermissions' request delegate base (com.hjq.permissions, not served here), in the
// package of the app's two requesters that extend it.
package app.permission.request;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.core.OnPermissionFragmentCallback;
import com.hjq.permissions.fragment.impl.androidx.PermissionAndroidXFragment;
import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands permissions to an invisible fragment of the host activity.
 *
 * @param <A>  the host activity type
 * @param <FM> the fragment manager type that fits it
 */
public abstract class PermissionRequester<A extends Activity, FM> {

    private final A activity;
    private final FM fragmentManager;

    public PermissionRequester(@NonNull A activity, @NonNull FM fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    public A getActivity() {
        return activity;
    }

    @NonNull
    public FM getFragmentManager() {
        return fragmentManager;
    }

    /** The fragment arguments: the permission names and the request code. */
    @NonNull
    public Bundle buildArguments(@NonNull List<IPermission> permissions, int requestCode) {
        ArrayList<String> names = new ArrayList<>();
        for (IPermission permission : permissions) {
            names.add(permission.getPermissionName());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PermissionAndroidXFragment.REQUEST_PERMISSIONS, names);
        bundle.putInt(PermissionAndroidXFragment.REQUEST_CODE, requestCode);
        return bundle;
    }

    public abstract void requestPermissions(@NonNull List<IPermission> permissions,
                                            @NonNull PermissionChannel channel,
                                            @Nullable OnPermissionFragmentCallback callback);
}
