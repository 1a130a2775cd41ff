// Stand-in for XXPermissions (com.hjq.permissions, not served here): the invisible androidx fragment
// that asks Android for permissions on behalf of a FragmentActivity.
package com.hjq.permissions.fragment.impl.androidx;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hjq.permissions.core.OnPermissionFragmentCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionAndroidXFragment extends Fragment {

    public static final String REQUEST_PERMISSIONS = "request_permissions";
    public static final String REQUEST_CODE = "request_code";

    private boolean requestFlag;
    private boolean requested;
    @Nullable
    private OnPermissionFragmentCallback callback;

    /** Only a fragment with the flag set asks; one restored by the system removes itself. */
    public void setRequestFlag(boolean requestFlag) {
        this.requestFlag = requestFlag;
    }

    public void setCallback(@Nullable OnPermissionFragmentCallback callback) {
        this.callback = callback;
    }

    public void attach(@NonNull FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
    }

    public void detach() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!requestFlag) {
            detach();
            return;
        }
        if (requested) {
            return;
        }
        requested = true;
        Bundle arguments = getArguments();
        List<String> names = arguments == null ? null : arguments.getStringArrayList(REQUEST_PERMISSIONS);
        int requestCode = arguments == null ? 0 : arguments.getInt(REQUEST_CODE);
        if (names == null || names.isEmpty()) {
            finishRequest();
            return;
        }
        startRequest(new ArrayList<>(names), requestCode);
    }

    /** Hands the permission names (manifest names) to Android. */
    protected abstract void startRequest(@NonNull List<String> permissionNames, int requestCode);

    protected int getRequestCode() {
        Bundle arguments = getArguments();
        return arguments == null ? 0 : arguments.getInt(REQUEST_CODE);
    }

    protected void finishRequest() {
        OnPermissionFragmentCallback finished = callback;
        callback = null;
        detach();
        if (finished != null) {
            finished.onRequestFinished();
        }
    }
}
