// Stand-in for XXPermissions (com.hjq.permissions, not served here): asks Android for permissions
// through the host activity and reports which were granted.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.core.OnPermissionFragmentCallback;
import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.common.StandardPermission;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.permission.request.ActivityPermissionRequester;
import app.permission.request.FragmentActivityPermissionRequester;
import app.permission.request.PermissionRequester;

public final class XXPermissions {

    @Nullable
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(@Nullable Context context) {
        this.context = context;
    }

    @NonNull
    public static XXPermissions with(@Nullable Context context) {
        return new XXPermissions(context);
    }

    @NonNull
    public static XXPermissions with(@NonNull Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    @NonNull
    public XXPermissions permission(@NonNull IPermission permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    @NonNull
    public XXPermissions permissions(@Nullable List<IPermission> list) {
        if (list != null) {
            for (IPermission permission : list) {
                permission(permission);
            }
        }
        return this;
    }

    /**
     * Asks for every permission not granted yet: the runtime ones in one system prompt, then each
     * settings-page one in turn. The callback then gets the granted and the refused ones. When all
     * are granted already it is answered at once.
     */
    public void request(@Nullable OnPermissionCallback callback) {
        // XXPermissions itself, in a debuggable app, throws when an asked permission is not
        // declared in the manifest; this stub makes no such check before asking.
        if (permissions.isEmpty()) {
            return;
        }
        final List<IPermission> asked = new ArrayList<>(permissions);
        Activity activity = findActivity(context);
        if (activity == null || isGranted(activity, asked)) {
            dispatchResult(context, asked, callback);
            return;
        }
        if (activity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return;
        }
        LinkedList<List<IPermission>> steps = new LinkedList<>();
        List<IPermission> runtime = new ArrayList<>();
        for (IPermission permission : asked) {
            if (permission.isGrantedPermission(activity)) continue;
            if (permission.getPermissionChannel(activity) == PermissionChannel.REQUEST_PERMISSIONS) {
                runtime.add(permission);
            } else {
                List<IPermission> single = new ArrayList<>();
                single.add(permission);
                steps.add(single);
            }
        }
        if (!runtime.isEmpty()) {
            steps.addFirst(runtime);
        }
        runSteps(activity, steps, asked, callback);
    }

    private static void runSteps(final Activity activity, final LinkedList<List<IPermission>> steps,
                                 final List<IPermission> asked, @Nullable final OnPermissionCallback callback) {
        if (steps.isEmpty() || activity.isFinishing()) {
            dispatchResult(activity, asked, callback);
            return;
        }
        List<IPermission> step = steps.removeFirst();
        PermissionChannel channel = step.get(0).getPermissionChannel(activity);
        createRequester(activity).requestPermissions(step, channel, new OnPermissionFragmentCallback() {
            @Override
            public void onRequestFinished() {
                runSteps(activity, steps, asked, callback);
            }
        });
    }

    private static PermissionRequester<?, ?> createRequester(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            return new FragmentActivityPermissionRequester(fragmentActivity, fragmentActivity.getSupportFragmentManager());
        }
        return new ActivityPermissionRequester(activity, activity.getFragmentManager());
    }

    private static void dispatchResult(@Nullable Context context, List<IPermission> asked, @Nullable OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : asked) {
            if (context != null && permission.isGrantedPermission(context)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        callback.onResult(granted, denied);
    }

    /** True when every one of the permissions is granted. */
    public static boolean isGranted(@NonNull Context context, @NonNull List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(context)) {
                return false;
            }
        }
        return true;
    }

    /** True when any of them was refused for good (Android shows no prompt for it any more). */
    public static boolean isDoNotAskAgain(@NonNull Activity activity, @NonNull List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (permission.isDoNotAskAgainPermission(activity)) {
                return true;
            }
        }
        return false;
    }

    /** True when Android advises explaining any of them before asking again. */
    public static boolean shouldShowRationale(@NonNull Activity activity, @NonNull List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (permission.shouldShowRationale(activity)) {
                return true;
            }
        }
        return false;
    }

    /** Asks for them again, with no one waiting for the answer. */
    public static void requestPermissions(@NonNull Activity activity, @NonNull List<IPermission> permissions) {
        with(activity).permissions(permissions).request(null);
    }

    /**
     * Opens the system page where the user grants them: the settings page of a single special
     * permission, otherwise the app's details page.
     */
    public static void startPermissionActivity(@NonNull Context context, @Nullable List<IPermission> permissions) {
        Intent intent = null;
        if (permissions != null && permissions.size() == 1) {
            intent = permissions.get(0).getPermissionSettingIntent(context);
        }
        if (intent == null) {
            intent = StandardPermission.getApplicationDetailsIntent(context);
        }
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Intent details = StandardPermission.getApplicationDetailsIntent(context);
            if (findActivity(context) == null) {
                details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(details);
        }
    }

    @Nullable
    private static Activity findActivity(@Nullable Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
