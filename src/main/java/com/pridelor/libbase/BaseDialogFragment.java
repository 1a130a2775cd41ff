/*
 * Hosts a dialog whose content comes from getCustomView, a plain layout (getLayoutId) or a
 * DataBindingConfig, and wires an optional toolbar, an immersive status bar, the dialog window and
 * back-key handling, with subclass hooks such as onInit and onViewReady. It also runs permission
 * requests: request methods check the grant state and ConfigStore records, show a
 * PermissionTipWindow guide, and launch the system prompt through permissionLauncher or
 * XXPermissions. Results go through handlePermissionResult to the overridable hooks
 * onPermissionsGranted, onPermissionGranted and onPermissionsRejected. A rationale dialog can open
 * the app settings page through settingsLauncher, and the permission is checked again on return.
 * The activity field set in onAttach is used by most helpers, and the argument helpers read and
 * write the arguments Bundle.
 */
package com.pridelor.libbase;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.permission.base.IPermission;
import com.pridelor.libbase.callback.CallBackListener;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.PhoneStatePermission;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.view.UploadingView;
import com.pridelor.libbase.view.PermissionTipWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

/**
 * 基础DialogFragment类，提供了Toolbar、ViewModel、Navigation支持等功能
 */
@SuppressWarnings("unused")
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    /**
     * Used only for the warning that setupToolbar logs when the layout has no toolbar.
     */
    public static final String LOG_TAG = BaseDialogFragment.class.getCanonicalName();
    /**
     * Extra key that carries the permission name through the settings round trip, on both the
     * launch intent and the parsed result.
     */
    public static final String EXTRA_PERMISSION="EXTRA_PERMISSION";
    /**
     * The guide window currently on screen. showPermissionGuide replaces it, and showLoading and
     * handlePermissionResult hide it.
     */
    public PermissionTipWindow permissionGuide;
    /**
     * Created lazily by getFragmentViewModel and scoped to this fragment.
     */
    public ViewModelProvider fragmentViewModelProvider;
    /**
     * Set only on the data-binding path of onCreateView, so it stays null when getLayoutId returns
     * a positive id.
     */
    public ViewDataBinding binding;
    /**
     * Looked up in the binding root by the ids status_bar_view and toolbar_view_divider. Either
     * can be null when the layout lacks that id.
     */
    public View statusBarView, toolbarDivider;
    public Toolbar toolbar;
    /**
     * Assigned in onCreate from getViewModelProvider, so it lives in the application's ViewModel
     * store rather than this fragment's.
     */
    public BaseViewModel viewModel;
    /**
     * Set in onAttach by casting the context, so it is null before attach.
     */
    public FragmentActivity activity;
    /**
     * Created lazily by getActivityViewModel. ViewModels from it are shared with other fragments
     * of the same activity.
     */
    public ViewModelProvider activityViewModelProvider;
    /**
     * Cached by createViewModelFactory, which builds it at most once per fragment instance.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public UploadingView uploadingView;
    /**
     * Delayed guide display queued by requestPermissionsWithRationale. It is kept so a newer
     * request or a permanent denial can remove it before it runs.
     */
    public Runnable pendingRunnable;
    /**
     * Main-looper handler for delayed guide and retry work. onDestroy clears it so nothing runs
     * after destruction.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    // 存放注册的权限管理
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        // Registered in a field initializer, because registerForActivityResult
                        // must be called before the fragment reaches CREATED. Launching it runs
                        // the system prompt for the given permission array.
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            // The map keys are the requested permissions, in the map's iteration
                            // order. handlePermissionResult classifies the whole batch by the
                            // first key, so this order matters.
                            final String[] finalPermissionsToRequest = result.keySet().toArray(new String[0]);
                            // True only when no entry is false. An empty map also gives true and
                            // reaches onPermissionsGranted with an empty array.
                            boolean isAllGranted =result.containsValue(false)? false:true;
                            // PhoneStatePermission is told about the whole batch before the grant
                            // and deny handling below.
                            PhoneStatePermission.onPermissionResult(finalPermissionsToRequest,isAllGranted,activity);
                            // A single denial in the batch sends the batch to the denial path with
                            // isCalledFromManager false, which may show the rationale dialog
                            // instead of toasts.
                            if(result.containsValue(false)){
                                handlePermissionResult(false,finalPermissionsToRequest);
                            }else{
                                //权限已同意
                                onPermissionsGranted(finalPermissionsToRequest);
                            }
                        }
                    }
            );

    // Launcher用于跳转设置页面
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(
                    new ActivityResultContract<Intent, ActivityResult>() {
                        // Holds the permission between createIntent and parseResult, because the
                        // settings screen does not return the extra. Only the latest launch's
                        // value is kept.
                        private String permission;
                        @NonNull
                        @Override
                        public Intent createIntent(@NonNull Context context, @NonNull Intent intent) {
                            // The incoming intent only carries the permission name. A fresh
                            // settings intent is built, and the launch intent itself is never
                            // started.
                            permission= intent.getStringExtra(EXTRA_PERMISSION);
                            // 跳转到应用设置页面
                            Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package scheme URI with this app's package name makes
                            // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details
                            // page.
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            settingIntent.setData(uri);
                            settingIntent.putExtra(EXTRA_PERMISSION,permission);
                            return settingIntent;
                        }

                        // Turns whatever the settings page returns into an ActivityResult whose
                        // intent always carries the remembered permission.
                        @NonNull
                        @Override
                        public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                            // When the settings activity returns no data intent, a blank one is
                            // created so the callback below still gets a non-null intent holding
                            // the permission.
                            if(intent==null){
                                intent=new Intent();
                            }
                            intent.putExtra(EXTRA_PERMISSION,permission);
                            return new ActivityResult(resultCode,intent);
                        }
                    },
                    new ActivityResultCallback<ActivityResult>() {
                        // Runs after the user comes back from the settings page.
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent data = result.getData();
                            if (data != null) {
                                // The remembered permission is checked again: if it is now
                                // granted, onPermissionsGranted runs; otherwise
                                // handlePermissionResult runs with isCalledFromManager true, which
                                // shows toasts and no further dialog.
                                String permission= data.getStringExtra(EXTRA_PERMISSION);
                                requestPermissionIfNeeded(permission);
                            }
                        }
                    });

    /**
     * 处理单个权限的检查和请求
     * @param permission 权限字符串
     */
    private void requestPermissionIfNeeded(String permission) {
        // A null or empty permission does nothing, so no callback fires.
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Storage is treated as a read and write pair: isPermissionGranted requires both, and the
        // callbacks receive both names.
        if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
            if (isPermissionGranted(permission)) {
                onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // 检查权限并提示用户
                handlePermissionResult(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }else{
            if (isPermissionGranted(permission)) {
                onPermissionsGranted(permission);
            } else {
                // 检查权限并提示用户
                handlePermissionResult(true, permission);
            }
        }

    }

    /**
     * Fails fast with a clear message when the activity has no Application yet, instead of a null
     * factory later.
     */
    private Application requireApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    /**
     * checkAttached runs first so a detached fragment gets an explicit error. The
     * AndroidViewModelFactory is created once and reused from the field on later calls.
     */
    private ViewModelProvider.Factory createViewModelFactory(Activity activity) {
        checkAttached(this);
        Application application = requireApplication(activity);
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    /**
     * Central denial handler. isCalledFromManager is true when the call follows a return from
     * settings (or a re-check after the rationale dialog's cancel) and false after a system prompt
     * or a delayed retry. The guide is hidden, then the permission is classified by the first
     * entry.
     */
    private void handlePermissionResult(boolean isCalledFromManager, String... permissionsToRequest) {
        if (permissionGuide != null) {
            permissionGuide.hide(requireActivity());
        }

        // Requires at least one permission, since an empty array makes this index throw
        // ArrayIndexOutOfBoundsException.
        String permission = permissionsToRequest[0];
        //原来的权限分类
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            // Read and write storage are normalised to one key, so ConfigStore lookups and counts
            // treat both as a single storage permission.
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (!isCalledFromManager) {
            // When ConfigStore reports a record for this key, the rationale dialog is shown and
            // the method returns early, skipping onPermissionsRejected and the count increment.
            // Example: a camera denial with no record shows a toast and increments the count,
            // while a denial with a record shows the dialog.
            if (ConfigStore.getInstance().hasPermission(permission)) {
                showPermissionDialog(permission); // 用户拒绝，再次弹出引导说明
                return;
            } else {
                for (String s : permissionsToRequest) {
                    if (s.equals(Manifest.permission.CAMERA)) {
                        ToastUtils2.showLongRes(activity, R.string.permission_not_camera);
                    } else if (s.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Write storage goes to the per-permission hook onPermissionGranted
                        // instead of a toast, so overrides of that hook also see this denied
                        // request.
                        onPermissionGranted(s);
                    } else if (s.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // 读取存储权限不单独提示
                    } else {
                        ToastUtils2.showSafe(activity, activity.getResources().getString(R.string.add_permission));
                    }
                }
            }
        } else {
            // After settings, both storage entries go to onPermissionGranted, camera gets its own
            // toast, and any other permission gets the generic toast.
            for (String s : permissionsToRequest) {
                if (s.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showLongRes(activity, R.string.permission_not_camera);
                } else if (s.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)||s.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onPermissionGranted(s);
                } else {
                    ToastUtils2.showSafe(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        }
        // Reached on every path except the early dialog return. Subclasses get the full batch, and
        // then the normalised key's count is raised.
        onPermissionsRejected(permissionsToRequest);
        ConfigStore.getInstance().incrementPermissionCount(permission);
    }

    /**
     * 请求单个权限
     */
    private void requestPermission(String permission) {
        try {
            // Already granted: the callback runs at once and no guide or prompt is shown.
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted(permission);
            } else if (!ConfigStore.getInstance().hasPermission(permission)) {
                // Phone state is throttled: while ConfigStore says the last attempt has not
                // expired, the call returns with no callback, and otherwise the attempt time is
                // recorded.
                if(Manifest.permission.READ_PHONE_STATE.equals(permission)){
                    if (!ConfigStore.getInstance().isPermissionExpired()) {
                        return;
                    }
                    ConfigStore.getInstance().updatePermissionTime();
                }
                // The guide is shown first so it is visible while the system prompt is up. The
                // result callback then hides it through showLoading or handlePermissionResult.
                showPermissionGuide(permission);
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    // Storage asks for read and write together. Their result keys then feed
                    // handlePermissionResult, which normalises either one to write.
                    permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    permissionLauncher.launch(new String[]{permission});
                }
            } else {
                // With a ConfigStore record, no system prompt is shown. After 200 ms the denial
                // path runs, which normally leads to the rationale dialog. It is posted on handler
                // so onDestroy can drop it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePermissionResult(false, permission);
                    }
                }, 200);

            }
        } catch (Exception e) {
            // Any failure, such as requireActivity on a detached fragment, is wrapped and reported
            // to CrashReporter, then printed. It is not rethrown, so the caller gets no callback.
            CrashReporter.postException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }
    //申请多个权限
    private void requestPermissionsWithRationale(List<IPermission> permission,String... permissions) {
        // permission holds the XXPermissions objects that are actually checked. permissions holds
        // the names passed to the callbacks, and only its first entry is used for the single hook
        // and the rationale text.
        boolean isAllPermission = XXPermissions.isGranted(activity, permission);
        if(isAllPermission) {
            onPermissionsGranted(permissions);
            return;
        }
        // Drops a guide queued by an earlier call, so only one delayed guide can be pending.
        if(pendingRunnable!=null) {
            handler.removeCallbacks(pendingRunnable);
        }
        // When none of the permissions are marked do-not-ask-again, the guide is queued for 350
        // ms; otherwise the rationale dialog is shown at once.
        boolean isDeniedAny=XXPermissions.isDoNotAskAgain(activity,permission);
        if(!isDeniedAny){
            pendingRunnable=new Runnable() {
                @Override
                public void run() {
                    //当前还彻底拒绝权限则显示权限引导页
                    showPermissionGuide(permissions);
                }
            };
            handler.postDelayed(pendingRunnable, 350);
        }else{
            //彻底拒绝
            onPermissionGranted(permissions[0]);
            // OK opens XXPermissions' permission settings page and hides the guide, while Cancel
            // only hides the guide.
            showRationaleDialog(permissions[0], new CallBackListener() {
                @Override
                public void onSuccess() {
                    XXPermissions.startPermissionActivity(activity, permission);
                    showLoading();
                }

                @Override
                public void onFailure() {
                    showLoading();
                }
            });
        }
        // The request is issued in both branches, so in the do-not-ask-again case it runs
        // alongside the rationale dialog.
        XXPermissions.with(activity).permissions(permission).request(new OnPermissionCallback() {
            @Override
            public void onResult(@NonNull List<IPermission> grantResults, @NonNull List<IPermission> denyAlways) {
                // A non-empty second list goes to the denial path. The queued guide is cancelled
                // only when the denied permissions are now do-not-ask-again; the guide is hidden
                // either way.
                if(!denyAlways.isEmpty()) {
                    if (XXPermissions.isDoNotAskAgain(activity, denyAlways)) {
                        if(pendingRunnable!=null) {
                            handler.removeCallbacks(pendingRunnable);
                            pendingRunnable=null;
                        }
                        showLoading();
                    } else {
                        showLoading();
                    }
                    // The first name goes to the single-permission hook, while a full grant below
                    // passes every name to onPermissionsGranted.
                    onPermissionGranted(permissions[0]);
                }else{
                    onPermissionsGranted(permissions);
                }
            }

        });
    }

    /**
     * Builds the analytics tag. Example: page "Home" with suffix "Edit" gives "Home_Edit", and
     * "Home" with an empty suffix gives "Home_" plus the class's simple name. An empty page name
     * gives just the simple name.
     */
    private String getLogTag() {
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            String pageSuffix = getPageSuffix();
            if (!TextUtils.isEmpty(pageSuffix)) {
                return pageName + "_" + pageSuffix;
            } else {
                return pageName + "_" + getClass().getSimpleName();
            }
        }
        return getClass().getSimpleName();
    }

    // 获取权限的解释文本
    //title+content
    private String[] getPermissionRationale(String permission) {
        // Any permission other than camera, phone state or record audio, including null, gets the
        // storage texts. The array always has two elements: title, then description.
        String title = "";
        String description = "";

        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            description = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            description = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            description = getString(R.string.text_permission_record_audio_desc);
        } else {
            // 默认处理外部存储权限
            title = getString(R.string.text_permission_storage_use);
            description = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, description};
    }

    /**
     * Returns false, so the click is not reported to the Toolbar as consumed after
     * onToolbarMenuItem runs.
     */
    private boolean onToolbarMenuItemClick(MenuItem item) {
        onToolbarMenuItem(item);
        return false;
    }

    private void onNavigationClick(View v) {
        onNavigationBack();
    }

    /**
     * Consumes the back key (both down and up events) when isBackCancelable is false, which keeps
     * the dialog open. Other keys pass through.
     */
    private boolean onDialogKey(@NonNull DialogInterface dialog, int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !isBackCancelable();
        }
        return false;
    }

    /**
     * Logs the path originally passed to scanMediaFile. The scanner's own path and Uri are
     * ignored.
     */
    private void onMediaScanned(String path, String scanPath, Uri uri) {
        QLog.debugWithTag(getClass().getSimpleName(), "保存到相册成功 scan : " + path);
    }

    /**
     * The toolbar's navigation click pops the NavController stack rather than dismissing the
     * dialog directly.
     */
    private void onNavigationBack() {
        navigateBack();
    }


    public void setToolbarSubtitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    /**
     * 回调方法，用于处理权限请求结果
     */
    public void onPermissionsGranted(String... permissionsToRequest) {
        // Default only hides the guide. Overrides should call super so the guide window still
        // closes on a grant.
        showLoading();
    }

    @Deprecated
    public boolean isStorageGrantedCompat() {
        // Same result as isStorageGranted: read and write storage must both be granted.
        if (isStorageGranted()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        QLog.debugWithTag(getClass().getSimpleName(), "onAttach(()");
        // The context is cast to FragmentActivity, so a host of another type throws
        // ClassCastException here.
        activity=(FragmentActivity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debugWithTag(getClass().getSimpleName(), "onCreate()");
        // The ViewModel comes from the application-scoped provider, so every fragment that asks
        // for BaseViewModel this way gets the same instance.
        viewModel = getViewModelProvider().get(BaseViewModel.class);
        // Runs after viewModel is assigned, so subclass setup can use it.
        onInit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.debugWithTag(getClass().getSimpleName(), "onCreateView()");
        View root = null;
        // A positive layout id takes priority, and then binding, toolbar setup and the immersion
        // bar are all skipped.
        if (getLayoutId() > 0) {
            root = inflater.inflate(getLayoutId(), container, false);
        } else {
            DataBindingConfig dataBindingConfig = getDataBindingConfig();
            if (dataBindingConfig != null) {
                ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, dataBindingConfig.getVariableId(), container, false);
                // Setting this fragment as the lifecycle owner lets LiveData bound in the layout
                // update the views.
                dataBinding.setLifecycleOwner(this);
                dataBinding.setVariable(dataBindingConfig.getLayoutId(), dataBindingConfig.getViewModel());
                SparseArray bindingParams = dataBindingConfig.getBindingParams();
                // Each extra binding parameter is set as a variable, keyed by its binding variable
                // id.
                for (int i = 0, length = bindingParams.size(); i < length; i++) {
                    dataBinding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
                }
                binding = dataBinding;
                // Missing ids give null views: setupToolbar then only logs a warning, and the
                // divider helpers do nothing.
                Toolbar toolbarView = binding.getRoot().findViewById(R.id.toolbar);
                toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
                setupToolbar(toolbarView);
                statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);

                // Runs after toolbar and statusBarView are resolved, because initImmersionBar
                // picks between them.
                if (isImmersionEnabled()) {
                    initImmersionBar();
                }
                root = dataBinding.getRoot();
            }
        }

        // getDialog is null when the fragment is embedded instead of shown as a dialog, and then
        // the window settings are skipped.
        if (getDialog() != null) {
            Dialog dialog = Objects.requireNonNull(getDialog());
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());

            Window window = getDialog().getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and shape show.
                // Gravity comes from getGravity, which defaults to centre.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
            }

        }

        // A non-null custom view replaces the inflated root. The inflated binding is still kept in
        // binding, and getCustomView is called twice, so it should return the same view both
        // times.
        return getCustomView() != null ? getCustomView() : root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.debugWithTag(getClass().getSimpleName(), "onDestroy()");
        // Removes pending guide and retry runnables so they cannot touch a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.debugWithTag(getClass().getSimpleName(), "onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.debugWithTag(getClass().getSimpleName(), "onDetach(()");
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.debugWithTag(getClass().getSimpleName(), "onPause()");
        // Pairs with reportPageStart in onResume, and both use the same tag from getLogTag.
        reportPageEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.debugWithTag(getClass().getSimpleName(), "onResume()");
        reportPageStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.debugWithTag(getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.debugWithTag(getClass().getSimpleName(), "onStop()");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Installs the back-key filter before the subclass's onViewReady runs.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
        }
        onViewReady(view, savedInstanceState);
    }

    public void setToolbarBackground(Drawable background) {
        if (toolbar != null) {
            toolbar.setBackground(background);
        }
    }

    public void setToolbarBackgroundColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setToolbarLogo(@DrawableRes int resId) {
        if (toolbar != null) {
            toolbar.setLogo(resId);
        }
    }

    public void setToolbarLogo(@NonNull Drawable drawable) {
        if (toolbar != null) {
            toolbar.setLogo(drawable);
        }
    }

    public void setToolbarNavigationIcon(@Nullable Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void setToolbarSubtitle(CharSequence subtitle) {
        // Null or empty text is ignored, so this cannot clear an existing subtitle.
        if (!TextUtils.isEmpty(subtitle) && toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    public void setToolbarSubtitleRes(@StringRes int resId) {
        // getText keeps any styling in the resource string.
        setToolbarSubtitle(getText(resId));
    }

    public void setToolbarTitle(@NonNull CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarTitleRes(@StringRes int resId) {
        setToolbarTitle(getText(resId));
    }

    /**
     * Returns true only when a request was actually started. If the permission is not needed or is
     * already granted, onPermissionsGranted runs and false is returned. If it is needed but the
     * throttle has not expired, false is returned with no callback.
     */
    public boolean requestPhoneState() {
        if (needsPhoneStatePermission() && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (!ConfigStore.getInstance().isPermissionExpired()) {
                return false;
            }
            requestPermission(Manifest.permission.READ_PHONE_STATE);
            return true;
        }else{
            onPermissionsGranted(Manifest.permission.READ_PHONE_STATE);
            return false;
        }
    }
    //是否支持申请
    public boolean needsPhoneStatePermission() {
        // The default false makes requestPhoneState skip the request and report a grant.
        // Subclasses override it to opt in.
        return false;
    }


    public boolean isStorageGranted() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean isPhoneStateGranted() {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean isRecordAudioGranted() {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    public boolean isCameraGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    /**
     * Null or empty names give false. Write storage counts as granted only when read storage is
     * granted too.
     */
    public boolean isPermissionGranted(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        boolean granted = false;
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        } else {
            granted = ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    /**
     * Guards ViewModel creation: a fragment with no activity throws IllegalStateException.
     */
    public final void checkAttached(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    /**
     * The UploadingView is created once with the attached activity and reused by later calls.
     */
    public void showUploading() {
        if (uploadingView == null) {
            uploadingView = new UploadingView(activity);
        }
        uploadingView.show();
    }

    public void showLoading() {
        // Only hides the guide window if one exists. The permission result paths call it to close
        // the guide.
        if (permissionGuide != null) {
            permissionGuide.hide(requireActivity());
        }
    }

    public void dismissUploading() {
        if (uploadingView != null && uploadingView.isShowing()) {
            uploadingView.dismiss();
        }
    }

    public void clearToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0);
        }
    }

    public void showRationaleDialog(String permission, CallBackListener callback) {
        String[] titleDescription = getPermissionRationale(permission);
        String title = "";
        String message="";
        // getPermissionRationale always returns two elements, so both texts are set.
        if (titleDescription.length > 1) {
            title = titleDescription[0];
            message = titleDescription[1];
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no callback, Cancel re-checks the permission: a grant now goes to
                        // onPermissionsGranted, otherwise to handlePermissionResult with
                        // isCalledFromManager true.
                        if (callback != null) {
                            callback.onFailure();// 返回点击“取消”
                        }else{
                            handlePermissionRequest(permission);
                        }
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onSuccess();// 返回点击“确定”
                        }else{
                            // With no callback, OK opens the app details page through
                            // settingsLauncher, and the permission is checked again on return.
                            launchAppSettings(permission);// 默认操作，跳转到设置页面
                        }
                    }
                })
                .create()
                .show();
    }

    public void handlePermissionRequest(String permission) {
        // Public entry to the same check used after returning from settings.
        requestPermissionIfNeeded(permission);
    }

    public void showPermissionDialog(String permission) {
        // Uses the default button actions: cancel re-checks the permission, OK opens settings.
        showRationaleDialog(permission, null);
    }

    public void launchAppSettings(String permission) {
        // This intent only carries the permission name, and the settingsLauncher contract builds
        // the real settings intent from it.
        Intent intent=new Intent();
        intent.putExtra(EXTRA_PERMISSION, permission);
        settingsLauncher.launch(intent);
    }

    public void initImmersionBar() {
        if (statusBarView != null) {
            // A status-bar placeholder view wins over the toolbar. If neither exists, nothing is
            // set.
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (activityViewModelProvider == null) {
            // Scoped to the host activity, so other fragments of that activity get the same
            // instances.
            activityViewModelProvider = new ViewModelProvider(activity);
        }
        return activityViewModelProvider.get(modelClass);
    }

    public ViewModelProvider getViewModelProvider() {
        // A new provider is built on each call, but its store is the application's, so instances
        // are shared app-wide. The application context must be a BaseApplication, or the cast
        // throws ClassCastException.
        return new ViewModelProvider(((BaseApplication) requireActivity().getApplicationContext()), createViewModelFactory(getActivity()));
    }

    public final Bundle getArgumentsBundle() {
        // A new Bundle is not attached here. The put helpers attach it with setArguments, which
        // fails once the fragment's state is saved.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public void navigateBack() {
        QLog.debugWithTag(getClass().getSimpleName(), "onBackPressed()");
        // Requires a NavHost in the hierarchy: findNavController throws IllegalStateException when
        // there is none.
        NavController nav = getNavController();
        nav.navigateUp();
    }

    @SuppressWarnings("ConstantConditions")
    public final boolean getBooleanArgument(@NonNull String key) {
        BaseBundle bundle = getArguments();
        // No arguments or a missing key gives false.
        return bundle != null && bundle.getBoolean(key);
    }

    public final boolean getBooleanArgument(@NonNull String key, boolean defaultValue) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getBoolean(key, defaultValue) : defaultValue;
    }

    public final double getDoubleArgument(@NonNull String key) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getDouble(key) : 0d;
    }

    public final double getDoubleArgument(@NonNull String key, double defaultValue) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getDouble(key, defaultValue) : defaultValue;
    }

    public <T extends ViewModel> T getViewModelFrom(@NonNull Fragment fragment, @NonNull Class<T> modelClass) {
        // The ViewModel is scoped to the given fragment, so callers can share state with that
        // fragment.
        return new ViewModelProvider(Objects.requireNonNull(fragment)).get(modelClass);
    }

    public <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass) {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = new ViewModelProvider(this);
        }
        return fragmentViewModelProvider.get(modelClass);
    }

    @SuppressWarnings("ConstantConditions")
    public final int getIntArgument(@NonNull String key) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getInt(key) : 0;
    }

    public final int getIntArgument(@NonNull String key, int defaultValue) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getInt(key, defaultValue) : defaultValue;
    }

    @SuppressWarnings("ConstantConditions")
    public final long getLongArgument(@NonNull String key) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getLong(key) : 0L;
    }

    public final long getLongArgument(@NonNull String key, long defaultValue) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getLong(key, defaultValue) : defaultValue;
    }

    public final <T extends Parcelable> T getParcelableArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getParcelable(key) : null;
    }

    /**
     * The short is widened to int, and no arguments or a missing key gives 0.
     */
    @SuppressWarnings("ConstantConditions")
    public final int getShortArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getShort(key) : 0;
    }

    public final int getShortArgument(@NonNull String key, short defaultValue) {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getShort(key, defaultValue) : defaultValue;
    }

    @SuppressWarnings("ConstantConditions")
    public final String getStringArgument(@NonNull String key) {
        BaseBundle bundle = getArguments();
        // Gives null both when there are no arguments and when the key is missing.
        return bundle != null ? bundle.getString(key) : null;
    }

    @SuppressWarnings("ConstantConditions")
    public final String getStringArgument(@NonNull String key, String defaultValue) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getString(key, defaultValue) : defaultValue;
    }

    public final String[] getStringArrayArgument(@NonNull String key) {
        BaseBundle bundle = getArguments();
        return bundle != null ? bundle.getStringArray(key) : null;
    }

    public final ArrayList<String> getStringArrayListArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getStringArrayList(key) : null;
    }

    public final void putBooleanArgument(@NonNull String key, boolean value) {
        // Read, modify, write back: creates the Bundle on first use so the value is stored even
        // when no arguments were set.
        Bundle bundle = getArgumentsBundle();
        bundle.putBoolean(key, value);
        setArguments(bundle);
    }

    public final void putDoubleArgument(@NonNull String key, double value) {
        Bundle bundle = getArgumentsBundle();
        bundle.putDouble(key, value);
        setArguments(bundle);
    }

    public final void putIntArgument(@NonNull String key, int value) {
        Bundle bundle = getArgumentsBundle();
        bundle.putInt(key, value);
        setArguments(bundle);
    }

    public final void putParcelableArgument(@NonNull String key, @NonNull Parcelable value) {
        Bundle bundle = getArgumentsBundle();
        bundle.putParcelable(key, value);
        setArguments(bundle);
    }

    public final void putShortArgument(@NonNull String key, short value) {
        Bundle bundle = getArgumentsBundle();
        bundle.putShort(key, value);
        setArguments(bundle);
    }

    public final void putStringArgument(@NonNull String key, @NonNull String value) {
        Bundle bundle = getArgumentsBundle();
        bundle.putString(key, value);
        setArguments(bundle);
    }

    public final void putStringArrayArgument(@NonNull String key, @NonNull String[] value) {
        Bundle bundle = getArgumentsBundle();
        bundle.putStringArray(key, value);
        setArguments(bundle);
    }

    public final void putStringArrayListArgument(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle bundle = getArgumentsBundle();
        bundle.putStringArrayList(key, value);
        setArguments(bundle);
    }

    public NavController getNavController() {
        // Resolves through the parent hierarchy to the nearest NavHost. It throws if this dialog
        // is not under one.
        return NavHostFragment.findNavController(BaseDialogFragment.this);
    }

    public BaseViewModel getViewModel() {
        return viewModel;
    }

    public <T extends ViewModel> T getNavViewModel(int navGraphId, @NonNull Class<T> modelClass) {
        NavController nav = NavHostFragment.findNavController(BaseDialogFragment.this);
        // Scoped to the nav graph's back stack entry. NavController throws
        // IllegalArgumentException when that graph is not on the back stack.
        return new ViewModelProvider(nav.getViewModelStoreOwner(navGraphId)).get(modelClass);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }



    /**
     * Hook that handlePermissionResult calls with the whole denied batch. The default does
     * nothing.
     */
    public void onPermissionsRejected(String... permissionsToRequest) {
    }

    /**
     * Hook for a single permission, also called on some denial paths with the first or storage
     * permission. The default does nothing.
     */
    public void onPermissionGranted(String permission) {
    }

    public void showDialog(@NonNull FragmentManager manager) {
        // The tag is the class's simple name, so two instances of the same class share one tag.
        show(manager, getClass().getSimpleName());
    }

    public void hideStatusBarView() {
        // Hides the toolbar divider, not statusBarView.
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Dismissing after state is saved does not throw, but that dismissal may be lost on
        // restore.
        dismissAllowingStateLoss();
    }

    public void scanMediaFile(String filePath) {
        // Only this one path is scanned, with a null MIME type so the scanner infers it, and the
        // callback logs the result.
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, (path, uri) -> onMediaScanned(filePath, path, uri));
    }

    public void requestCamera() {
        requestPermission(Manifest.permission.CAMERA);
    }

    public void requestRecordAudio() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    @Deprecated
    public void requestStoragePermissionOld() {
        requestStoragePermission();
    }

    public void requestStorageAccess() {
        // Both read and write must be granted to skip the request. Otherwise requestPermission
        // asks for both through the write entry.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 已经有了，可以开始进行接下来的逻辑处理
            onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
    //需要申请的权限
    public void requestStoragePermission() {
      List<IPermission> permission=new ArrayList<>();
      ApplicationInfo app=activity.getApplicationContext().getApplicationInfo();
      int sdk=app.targetSdkVersion;
      if(sdk>= android.os.Build.VERSION_CODES.TIRAMISU){
          permission.add(PermissionLists.getReadMediaImagesPermission());
          permission.add(PermissionLists.getReadMediaVideoPermission());
          requestPermissionsWithRationale(permission,Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }else{
          requestStorageAccess();
      }
    }

    public void requestPhoneStatePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }
    /**
     * 显示权限引导页面
     *
     * @param permissions 需要申请的权限列表
     */
    public void showPermissionGuide(String... permissions) {
        // Replaces any open guide with a new window that has one entry for each recognised
        // permission. Read storage and unknown names add nothing.
        if (permissionGuide != null) {
            permissionGuide.hide(requireActivity());
        }
        permissionGuide = new PermissionTipWindow();
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    permissionGuide.showCameraPermission(requireActivity());
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionGuide.showRecordAudioPermission(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionGuide.showPhoneStatePermission(requireActivity());
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionGuide.showStoragePermission(requireActivity());
                    break;
            }
        }
    }



    public void enableStatusBarDarkFont() {
        // Re-initialises ImmersionBar for this fragment with dark status bar text.
        // disableStatusBarDarkFont undoes it.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void disableStatusBarDarkFont() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    public void showStatusBarView() {
        // Shows the toolbar divider, the counterpart of hideStatusBarView.
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called at the end of onCreate, after viewModel is set and before any view exists.
     */
    public void onInit() {

    }

    /**
     * Called from onViewCreated after the back-key listener is installed.
     */
    public void onViewReady(View view, Bundle savedInstanceState) {

    }

    /**
     * A non-empty page name switches getLogTag to the "name_suffix" form.
     */
    public String getPageName() {
        return "";
    }

    public String getPageSuffix() {
        return "";
    }

    public void reportPageStart() {
        // Uses the tag at resume time, and reportPageEnd sends the matching action on pause.
        DataSdk.reportView(activity, getLogTag());
    }

    public void reportPageEnd() {
        DataSdk.reportAction(activity, getLogTag());
    }

    /**
     * Returning a non-null view here overrides both the layout and the binding root.
     */
    public View getCustomView() {
        return null;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public void onCreateToolbarMenu(Menu menu) {
    }

    public void onToolbarMenuItem(MenuItem menuItem) {
    }



    @LayoutRes
    public int getLayoutId() {
        // Zero or a negative value selects the data-binding path in onCreateView.
        return 0;
    }

    /**
     * Used only when getLayoutId is not positive. Returning null as well leaves the root view null
     * unless getCustomView supplies one.
     */
    public DataBindingConfig getDataBindingConfig() {
        return null;
    }

    @MenuRes
    public int getMenuRes() {
        // Zero means no menu is inflated and no menu click listener is set.
        return 0;
    }

    public boolean isImmersionEnabled() {
        // Only read on the data-binding path of onCreateView.
        return true;
    }

    public boolean isBackCancelable() {
        // Returning false makes onDialogKey consume the back key, so the dialog stays open.
        return true;
    }

    public boolean isCanceledOnTouchOutside() {
        // Applied to the dialog in onCreateView when a dialog exists.
        return true;
    }

    /**
     * Stores the toolbar only when it is non-null, so toolbar keeps its earlier value otherwise.
     * The navigation click always routes to navigateBack, and any exception during setup is
     * printed and swallowed.
     */
    public final void setupToolbar(Toolbar toolbar) {
        try {
            if (toolbar != null) {
                this.toolbar = toolbar;
                final int menuRes = getMenuRes();
                if (menuRes > 0) {
                    toolbar.inflateMenu(menuRes);
                    // Runs after inflation, so subclasses can change the menu items before the
                    // first click.
                    onCreateToolbarMenu(toolbar.getMenu());
                    toolbar.setOnMenuItemClickListener(item -> onToolbarMenuItemClick(item));
                }
                toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
            } else {
                Log.w(LOG_TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // First removes this fragment in its own commit, then resets DialogFragment's private
        // mDismissed and mShownByMe flags by reflection, so the same instance can be added again.
        try {
            manager.beginTransaction().remove(this).commit();
            final Class<?> dialogFragment = Class.forName("androidx.fragment.app.DialogFragment");
            final Object object = this;
            final Field dismissed = dialogFragment.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(object, false);
            final Field shownByMe = dialogFragment.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(object, false);
        } catch (Exception e) {
            // If the flags cannot be found or set, the exception is only printed and the add below
            // still runs.
            e.printStackTrace();
        }
        final FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        // Committing with state loss allowed means showing after onSaveInstanceState does not
        // throw, but this show may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
