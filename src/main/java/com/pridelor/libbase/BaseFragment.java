/*
 * Base class for the app's pages. It wires each page's lifecycle, data binding, toolbar, status
 * bar, runtime permissions and page reporting around a few subclass hooks. onCreate registers a
 * back callback, fetches the shared BaseViewModel and calls initPage. onCreateView inflates the
 * layout described by getDataBindingConfig, looks up the optional toolbar, divider, toolbar layout
 * and status bar views by id, and sets up the menu and immersion bar. Permission requests go
 * through requestPermission or requestPermissionsWithRationale, which share handler,
 * pendingRunnable and permissionTipHelper, and end in onPermissionsGranted or
 * handlePermissionResult. The settings round trip carries the permission name in PERMISSION_EXTRA
 * and comes back through dispatchPermission.
 */
package com.pridelor.libbase;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.permission.base.IPermission;
import com.pridelor.libbase.callback.CallBackListener;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.DisplayUtils;
import com.pridelor.libbase.utils.PhoneStatePermission;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.view.PermissionTipWindow;
import com.pridelor.libbase.view.UploadingView;
import com.pridelor.libbase.view.VipEntranceContainerLayout;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.language.MultiLanguages;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment基类
 * - 所有Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Log tag used by the static media scan callback and by the toolbar warning.
     */
    public static final String TAG = BaseFragment.class.getCanonicalName();
    /**
     * Intent extra key that carries a permission name to the app settings screen and back, so the
     * settings result can be matched to the permission that was asked for.
     */
    public static final String PERMISSION_EXTRA = "EXTRA_PERMISSION";

    /**
     * Assigned in onCreateView, so it is null during onAttach, onCreate and initPage.
     */
    public ViewDataBinding binding;
    /**
     * Set only by setupToolbar, and only when the layout has a view with id toolbar; every toolbar
     * setter below checks it for null first.
     */
    public Toolbar toolbar;
    /**
     * The host activity, assigned in onAttach and used as the context for toasts, dialogs,
     * permission checks and reporting.
     */
    public AppCompatActivity activity;

    /**
     * Lazily created by getViewModelFactory and then reused by every later call.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Each provider below is created on first use by its matching getter and then cached for the
     * fragment's lifetime.
     */
    @Nullable
    public ViewModelProvider activityViewModelProvider;
    @Nullable
    public ViewModelProvider fragmentViewModelProvider;
    @Nullable
    public ViewModelProvider parentViewModelProvider;
    /**
     * Replaced on every getOwnerViewModel call, so it holds only the provider for the most recent
     * owner.
     */
    @Nullable
    public ViewModelProvider ownerViewModelProvider;
    /**
     * Obtained in onCreate from the application-scoped provider. Its loadingState and configLoaded
     * drive the VIP entrance.
     */
    public BaseViewModel baseViewModel;

    /**
     * Main-thread handler for the delayed permission steps; onDestroy clears everything still
     * queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public View toolbarDivider;
    /**
     * Recreated by each showPermissionTip call. It is hidden when a result arrives, when
     * permission is granted, and when the rationale dialog is answered.
     */
    public PermissionTipWindow permissionTipHelper;
    public LinearLayout toolbarLayout;

    public UploadingView uploadingView;
    public View statusBarView;
    /**
     * The delayed tip scheduled by requestPermissionsWithRationale, kept here so that a newer
     * request can cancel it first.
     */
    public Runnable pendingRunnable;

    @NonNull
    private Bundle ensureArguments() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        return args;
    }

    @Nullable
    public final String getStringArg(@NonNull String key) {
        BaseBundle args = getArguments();
        // Returns null when the fragment has no arguments and when the key is absent.
        return args == null ? null : args.getString(key);
    }

    public final String getStringArgOrDefault(@NonNull String key, String def) {
        BaseBundle args = getArguments();
        // Falls back to def both when there are no arguments and when the bundle has no string for
        // the key.
        return args == null ? def : args.getString(key, def);
    }

    public final void putStringArg(@NonNull String key, @NonNull String value) {
        Bundle args = ensureArguments();
        args.putString(key, value);
        setArguments(args);
    }

    public final boolean getBooleanArg(@NonNull String key) {
        final BaseBundle args = getArguments();
        // Returns false when there are no arguments or the key is missing.
        return args != null && args.getBoolean(key);
    }

    public final boolean getBooleanArgOrDefault(@NonNull String key, boolean def) {
        final BaseBundle args = getArguments();
        return args != null ? args.getBoolean(key, def) : def;
    }

    public final void putBooleanArg(@NonNull String key, boolean value) {
        Bundle args = ensureArguments();
        args.putBoolean(key, value);
        setArguments(args);
    }

    public final int getShortArg(@NonNull String key) {
        final Bundle args = getArguments();
        // The short value is widened to int; returns 0 when no arguments exist.
        return args == null ? 0 : args.getShort(key);
    }

    public final int getShortArgOrDefault(@NonNull String key, short def) {
        final Bundle args = getArguments();
        return args == null ? def : args.getShort(key, def);
    }

    public final void putShortArg(@NonNull String key, short value) {
        Bundle args = ensureArguments();
        args.putShort(key, value);
        setArguments(args);
    }

    public final int getIntArg(@NonNull String key) {
        final BaseBundle args = getArguments();
        // Returns 0 both when there are no arguments and when the key is absent, so callers cannot
        // tell a stored 0 from a missing value; use getIntArgOrDefault for that.
        return args == null ? 0 : args.getInt(key);
    }

    public final int getIntArgOrDefault(@NonNull String key, int def) {
        final BaseBundle args = getArguments();
        return args == null ? def : args.getInt(key, def);
    }

    public final void putIntArg(@NonNull String key, int value) {
        Bundle args = ensureArguments();
        args.putInt(key, value);
        setArguments(args);
    }

    public final long getLongArg(@NonNull String key) {
        final BaseBundle args = getArguments();
        // There is no long setter here, so long values must be placed with setArguments or by a
        // subclass.
        return args == null ? 0L : args.getLong(key);
    }

    public final long getLongArgOrDefault(@NonNull String key, long def) {
        final BaseBundle args = getArguments();
        return args == null ? def : args.getLong(key, def);
    }

    public final double getDoubleArg(@NonNull String key) {
        final BaseBundle args = getArguments();
        return args == null ? 0D : args.getDouble(key);
    }

    public final double getDoubleArgOrDefault(@NonNull String key, double def) {
        final BaseBundle args = getArguments();
        return args == null ? def : args.getDouble(key, def);
    }

    public final void putDoubleArg(@NonNull String key, double value) {
        Bundle args = ensureArguments();
        args.putDouble(key, value);
        setArguments(args);
    }

    @Nullable
    public final String[] getStringArrayArg(@NonNull String key) {
        BaseBundle args = getArguments();
        return args == null ? null : args.getStringArray(key);
    }

    public final void putStringArrayArg(@NonNull String key, @NonNull String[] value) {
        Bundle args = ensureArguments();
        args.putStringArray(key, value);
        setArguments(args);
    }

    @Nullable
    public final ArrayList<String> getStringArrayListArg(@NonNull String key) {
        final Bundle args = getArguments();
        return args == null ? null : args.getStringArrayList(key);
    }

    public final void putStringListArg(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle args = ensureArguments();
        args.putStringArrayList(key, value);
        setArguments(args);
    }

    @Nullable
    public final <T extends Parcelable> T getParcelableArg(@NonNull String key) {
        final Bundle args = getArguments();
        // The generic return is an unchecked cast, so asking for the wrong Parcelable type fails
        // with ClassCastException at the caller's assignment, not here.
        return args == null ? null : args.getParcelable(key);
    }

    public final void putParcelableArg(@NonNull String key, @NonNull Parcelable value) {
        Bundle args = ensureArguments();
        args.putParcelable(key, value);
        setArguments(args);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toolbar may be laid out again after a configuration change, so the VIP entrance is
        // rebuilt here.
        updateVipEntrance();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The base context is wrapped by MultiLanguages before attaching, so resources looked up
        // through the fragment follow that locale.
        super.onAttach(MultiLanguages.attach(context));
        QLog.debugWithTag(this.getClass().getSimpleName(), "onAttach()");
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here. The raw context is cast, not the wrapped one passed to super.
        activity = (AppCompatActivity) context;
    }

    /**
     * 是否启用沉浸式状态栏，子类可覆盖。
     */
    public boolean isImmersiveEnabled() {
        // When false, onCreateView skips applyImmersionBar, and the subclass handles status bar
        // insets itself.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debugWithTag(this.getClass().getSimpleName(), "onCreate()");
        // Fragment 不能直接监听返回事件，需要通过 OnBackPressedCallback 间接处理
        OnBackPressedCallback backPressedCallback;
        // The enabled flag is read once, here. Overriding isBackPressedEnabled later in the
        // lifecycle has no effect. With the default of false, system back is not intercepted and
        // the activity handles it.
        backPressedCallback = new OnBackPressedCallback(isBackPressedEnabled()) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        };
        // Registering with this fragment as the LifecycleOwner makes the dispatcher remove the
        // callback when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        setHasOptionsMenu(true);

        // This provider is only local and is not stored in activityViewModelProvider. Its store
        // owner is the application, so BaseViewModel is scoped to the application rather than to
        // this activity.
        ViewModelProvider activityViewModelProvider = createActivityViewModelProvider();
        baseViewModel = activityViewModelProvider.get(BaseViewModel.class);
        // initPage runs before onCreateView, so binding, toolbar and the other views are still
        // null inside it.
        initPage();
    }


    /**
     * Subclasses return true to route system back through navigateBack; the value is read only in
     * onCreate.
     */
    public boolean isBackPressedEnabled() {
        return false;
    }

    public void navigateBack() {
        QLog.debugWithTag(getClass().getSimpleName(), "onBackPressed()");
        NavController navController = getNavController();
        // NavHostFragment.findNavController throws IllegalStateException when this fragment is not
        // hosted inside a navigation graph, so pages outside navigation must override
        // navigateBack.
        navController.navigateUp();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.debugWithTag(this.getClass().getSimpleName(), "onCreateView()");
        // Called on every view creation, so a recreated view gets a fresh config from the
        // subclass.
        DataBindingConfig dataBindingConfig = getDataBindingConfig();
        //关联ViewModel
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, dataBindingConfig.getVariableId(), container, false);
        // Lets LiveData referenced in binding expressions update the views while this fragment is
        // active.
        binding.setLifecycleOwner(this);
        binding.setVariable(dataBindingConfig.getLayoutId(), dataBindingConfig.getViewModel());
        // Extra binding variables are applied after the main one, so a param with the same id
        // overrides it.
        SparseArray<Object> bindingParams = dataBindingConfig.getBindingParams();
        for (int i = 0, length = bindingParams.size(); i < length; i++) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
        }
        this.binding = binding;

        // The root is cast to ViewGroup, so a layout whose root is a single plain View throws
        // ClassCastException.
        ViewGroup rootView = (ViewGroup) binding.getRoot();
        int childCount = rootView.getChildCount();
        // Each lookup may return null when the layout lacks that id, and every helper that uses
        // these views checks for null.
        Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
        toolbarLayout = binding.getRoot().findViewById(R.id.layout_toolbar);
        setupToolbar(toolbar);
        // Looked up before applyImmersionBar because that method prefers the status bar view over
        // the toolbar.
        statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);
        if (isImmersiveEnabled()) applyImmersionBar();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.debugWithTag(this.getClass().getSimpleName(), "onStart()");
    }

    /**
     * 初始化页面数据
     */
    public abstract void initPage();


    public abstract DataBindingConfig getDataBindingConfig();

    @Override
    public void onResume() {
        super.onResume();
        QLog.debugWithTag(this.getClass().getSimpleName(), "onResume()");
        // Paired with reportPageStop in onPause, both using the same page key, so each visible
        // period is reported as a start and a stop.
        reportPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.debugWithTag(this.getClass().getSimpleName(), "onPause()");
        reportPageStop();
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.debugWithTag(this.getClass().getSimpleName(), "onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.debugWithTag(this.getClass().getSimpleName(), "onDestroyView()");
        // Hides the uploading dialog with the view, so it is not left on screen after the page's
        // view is gone.
        dismissUploadingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.debugWithTag(this.getClass().getSimpleName(), "onDestroy()");
        // Drops every pending post, including the 200 ms permission result and the 350 ms
        // permission tip, so neither runs after destruction.
        handler.removeCallbacksAndMessages(null);
        pendingRunnable = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.debugWithTag(this.getClass().getSimpleName(), "onDetach()");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        QLog.debugWithTag(this.getClass().getSimpleName(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // Observed with the view lifecycle, so the observer is removed in onDestroyView. Every
        // emission of true re-runs updateVipEntrance.
        getBaseViewModel().loadingState.observe(getViewLifecycleOwner(), (Observer<Boolean>) loading -> {
            if (loading) updateVipEntrance();
        });
    }

    /**
     * 更新设置会员权益入口
     */
    public final void updateVipEntrance() {
        // The four guards run in order and each returns early: known channel, privacy prompt
        // pending, config not yet loaded, or the subclass has not enabled the entrance.
        if (ChannelUtils.isKnownChannel(activity)) return;
        if (ConfigStore.getInstance().isShowPrivacy()) return;
        if (!getBaseViewModel().configLoaded) return;
        if (!isVipEntranceEnabled()) return;
        // Posting defers the build until the toolbar's queued work has run, after the menu
        // inflated in setupToolbar has had a layout pass.
        toolbar.post(() -> {
            ViewGroup container = createVipEntranceContainer();
            // Null when the toolbar has no ActionMenuView child, for example when
            // getToolbarMenuRes returned 0 and no menu was inflated.
            if (container == null) return;
            onVipEntranceReady(container);
        });
    }

    /**
     * Default false. It also decides getToolbarMenuRes, so enabling it inflates the toolbar menu
     * that hosts the entrance.
     */
    public boolean isVipEntranceEnabled() {
        return false;
    }

    /**
     * 是否需要申请电话权限
     */
    public boolean isPhonePermissionRequired() {
        // Read by requestPhonePermissionIfNeeded; with the default false, that method only fires
        // the granted callback.
        return false;
    }

    /**
     * Receives the container while it is still GONE; the subclass fills it and makes it visible.
     */
    public void onVipEntranceReady(ViewGroup container) {
    }

    /**
     * Builds a 55 dp wide container inside the toolbar's ActionMenuView. Older containers are
     * removed first, so repeated calls from configuration changes and loading emissions do not
     * stack containers.
     */
    public final ViewGroup createVipEntranceContainer() {
        ActionMenuView actionMenuView = findActionMenuView(toolbar);
        if (actionMenuView == null) return null;
        VipEntranceContainerLayout container = new VipEntranceContainerLayout(activity);
        container.setVisibility(View.GONE);
        container.setGravity(Gravity.CENTER);
        removeVipEntranceViews(actionMenuView);
        actionMenuView.addView(container);
        int dp55 = DisplayUtils.dpToPx(activity, 55.0F);
        // Layout params exist only after addView, which gives the child the ActionMenuView's
        // default params. Reading them before that call would return null.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.width = dp55;
        container.requestLayout();
        return container;
    }

    /**
     * Strips VipEntranceContainerLayout children from the given menu view; a null menu view is
     * ignored.
     */
    public final void removeVipEntranceViews(ActionMenuView toolbarMenuView) {
        if (toolbarMenuView == null) return;
        for (int i = 0; i < toolbarMenuView.getChildCount(); i++) {
            View child = toolbarMenuView.getChildAt(i);
            if (child instanceof VipEntranceContainerLayout) toolbarMenuView.removeView(child);
        }
    }

    /**
     * Returns the first direct ActionMenuView child of the toolbar, or null for a null toolbar or
     * one without a menu.
     */
    public final ActionMenuView findActionMenuView(Toolbar toolbar) {
        if (toolbar == null) return null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) return (ActionMenuView) child;
        }
        return null;
    }

    /**
     * The menu is inflated only for a positive resource id. The navigation click is wired whenever
     * a toolbar exists. Exceptions are printed and swallowed so that toolbar setup problems do not
     * stop view creation.
     */
    private void setupToolbar(@Nullable Toolbar toolbar) {
        try {
            if (toolbar != null) {
                this.toolbar = toolbar;
                @MenuRes int menuRes = getToolbarMenuRes();
                if (menuRes > 0) {
                    toolbar.inflateMenu(menuRes);
                    onToolbarMenuCreated(toolbar.getMenu());
                    toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClicked);
                }
                toolbar.setNavigationOnClickListener(this::onNavigationClicked);
            } else {
                Log.w(TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onToolbarMenuItemClicked(@NonNull MenuItem item) {
        onToolbarMenuItemSelected(item);
        // Returning false tells the toolbar the click was not consumed, whatever the subclass hook
        // did.
        return false;
    }

    private void onNavigationClicked(View view) {
        // Toolbar navigation ends in the same navigateBack as system back, so overriding
        // navigateBack changes both.
        handleBackNavigation();
    }

    private void handleBackNavigation() {
        navigateBack();
    }

    public boolean isStoragePermissionGranted() {
        // The storage-specific rules live in isPermissionGranted, which branches on
        // WRITE_EXTERNAL_STORAGE.
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Deprecated
    public boolean isStoragePermissionGrantedDeprecated() {
        return isStoragePermissionGranted();
    }

    /**
     * 是否有电话权限。
     */
    public boolean isPhonePermissionGranted() {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否有音频录制权限。
     */
    public boolean isAudioPermissionGranted() {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 是否有摄像头权限。
     */
    public boolean isCameraPermissionGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    /**
     * 检查是否有权限。
     */
    public boolean isPermissionGranted(String permission) {
        // An empty or null name counts as not granted.
        if (TextUtils.isEmpty(permission)) return false;

        // The storage check needs both write and read to be granted; from target SDK 33 it is the
        // media permissions requestStoragePermissions asks for instead.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            // The branch follows the app's target SDK, not the device release. An app targeting 33
            // or higher checks media images and video through XXPermissions, matching what
            // requestStoragePermissions asks for.
            if (requireActivity().getApplicationInfo().targetSdkVersion >= 33) {
                return XXPermissions.isGranted(requireActivity(), Arrays.asList(
                        PermissionLists.getReadMediaImagesPermission(), PermissionLists.getReadMediaVideoPermission()));
            }
            return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // Any other permission is a plain runtime check against the host activity.
            return ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public BaseViewModel getBaseViewModel() {
        return baseViewModel;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * 请求相机权限
     */
    public void requestCameraPermission() {
        requestPermission(Manifest.permission.CAMERA);
    }

    /**
     * 请求读写SD卡权限
     */
    public void requestStoragePermissions() {
        Context context = activity.getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // As in isPermissionGranted, the target SDK picks the flow: 33 or higher uses the
        // XXPermissions media request, and anything lower uses the legacy read and write request.
        int targetSdkVersion = applicationInfo.targetSdkVersion;
        if (targetSdkVersion >= 33) {
            List<IPermission> permissionList = new ArrayList<>();
            permissionList.add(PermissionLists.getReadMediaImagesPermission());
            permissionList.add(PermissionLists.getReadMediaVideoPermission());
            // WRITE_EXTERNAL_STORAGE is passed only as the name. The granted callback, the tip and
            // the rationale texts then treat this media request as the storage case.
            requestPermissionsWithRationale(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestStoragePermissionsLegacy();
        }
    }

    @Deprecated
    public void requestStoragePermissionsDeprecated() {
        requestStoragePermissions();
    }

    /**
     * 请求SD卡读写权限（旧API使用）
     */
    public void requestStoragePermissionsLegacy() {
        // When both are already granted, the callback reports both names without asking. Otherwise
        // requestPermission with WRITE launches READ and WRITE together.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void requestPhonePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 请求音频录制权限。
     */
    public void requestAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns true only when a phone request was actually launched, meaning it is required, not
     * granted, and the stored interval has expired. When the permission is not required or is
     * already granted, onPermissionsGranted fires and false is returned. When it is required but
     * not yet expired, nothing happens and false is returned.
     */
    public boolean requestPhonePermissionIfNeeded() {
        if (isPhonePermissionRequired() && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (!ConfigStore.getInstance().isPermissionExpired()) {
                return false;
            } else {
                requestPermission(Manifest.permission.READ_PHONE_STATE);
            }
            return true;
        } else {
            onPermissionsGranted(Manifest.permission.READ_PHONE_STATE);
            return false;
        }
    }

    /**
     * Central path for single runtime permissions. If already granted, it calls back at once.
     * Otherwise it may use ConfigStore's record to go straight to the denial handling, may
     * throttle the phone permission, and in the remaining cases shows the tip and launches the
     * system dialog.
     */
    private void requestPermission(final String permission) {
        try {
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted(permission);
            } else {
                // When ConfigStore has a record for this permission, no system dialog is shown.
                // After 200 ms handlePermissionResult(false, ...) runs, and it shows the rationale
                // dialog because the same record check holds there.
                if (ConfigStore.getInstance().hasPermission(permission)) {
                    onPermissionRequestStart(permission);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handlePermissionResult(false, permission);
                        }
                    }, 200);
                    return;
                }

                // A phone request before the stored interval expires returns silently, with no
                // callback. Otherwise the timestamp is refreshed and the request goes ahead.
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    if (!ConfigStore.getInstance().isPermissionExpired()) {
                        return;
                    } else {
                        ConfigStore.getInstance().updatePermissionTime();
                    }
                }
                // The tip is shown before the launch and stays until the result path or the
                // granted callback hides it.
                showPermissionTip(permission);

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    // Storage asks for READ and WRITE in one dialog, so the result map holds both
                    // keys.
                    permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    return;
                }

                permissionLauncher.launch(new String[]{permission});
            }
        } catch (Exception e) {
            // Failures such as calling requireActivity while detached are reported to
            // CrashReporter and swallowed, so a request never crashes the page.
            CrashReporter.postException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * XXPermissions-based request for permission groups; permissionNames are the Manifest names
     * used for callbacks, tips and dialog texts. The system request below is issued in both
     * branches, after the tip has been scheduled or the rationale dialog shown.
     */
    private void requestPermissionsWithRationale(final List<IPermission> permissions, final String... permissionNames) {
        if (XXPermissions.isGranted(activity, permissions)) {
            onPermissionsGranted(permissionNames);
            return;
        }

        // Cancels an earlier scheduled tip, so only the latest request's tip can appear.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        // If the user can still be asked, the tip appears after a 350 ms delay. If the permissions
        // are marked do-not-ask-again, the rationale dialog offers the settings page right away,
        // and its buttons dismiss the tip.
        if (!XXPermissions.isDoNotAskAgain(activity, (List<IPermission>) permissions)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    showPermissionTip(permissionNames);
                }
            };
            pendingRunnable = runnable;
            handler.postDelayed(runnable, 350);
        } else {
            onPermissionRequestStart(permissionNames[0]);
            showPermissionRationaleDialog(permissionNames[0], new CallBackListener() {
                @Override
                public void onSuccess() {
                    XXPermissions.startPermissionActivity(activity, permissions);
                    dismissPermissionTip();
                }

                @Override
                public void onFailure() {
                    dismissPermissionTip();
                }
            });
        }

        XXPermissions.with(activity).permissions(permissions).request(new OnPermissionCallback() {
            @Override
            public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                // An empty denied list means every permission in the group was granted.
                if (deniedList.isEmpty()) {
                    onPermissionsGranted(permissionNames);
                } else {
                    // Both branches hide the tip; the do-not-ask-again branch also cancels and
                    // clears a tip that has not been shown yet. Either way,
                    // onPermissionRequestStart then receives the first name.
                    if (XXPermissions.isDoNotAskAgain(activity, deniedList)) {
                        if (pendingRunnable != null) {
                            handler.removeCallbacks(pendingRunnable);
                            pendingRunnable = null;
                        }
                        dismissPermissionTip();
                    } else {
                        dismissPermissionTip();
                    }
                    onPermissionRequestStart(permissionNames[0]);
                }
            }
        });
    }

    /**
     * With a null listener, the dialog's buttons fall back to retryPermission and
     * launchAppSettings.
     */
    public void showPermissionRationale(String permission){
        showPermissionRationaleDialog(permission, null);
    }

    public void showPermissionRationaleDialog(String permission, final CallBackListener listener){
        String titleText = "";
        String contentText = "";
        String[] texts = getPermissionTexts(permission);
        // getPermissionTexts always returns two entries, so title and message are always filled.
        if(texts.length > 1){
            titleText = texts[0];
            contentText = texts[1];
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(titleText)
                .setMessage(contentText)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel with no listener re-checks through dispatchPermission, which
                        // handles a denial with toasts instead of reopening this dialog.
                        if (listener != null) listener.onFailure();
                        else retryPermission(permission);
                    }
                }).setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onSuccess();
                        else launchAppSettings(permission);
                    }
                });
        builder.create().show();
    }

    /**
     * Camera, phone state and audio have their own texts. Any other name, including the storage
     * names, falls through to the storage texts.
     */
    private String[] getPermissionTexts(String permission) {
        String[] texts;
        if(Manifest.permission.CAMERA.equals(permission)){
            texts = new String[]{
                    getString(R.string.text_permission_camera),
                    getString(R.string.text_permission_camera_desc)
            } ;
        }else if(Manifest.permission.READ_PHONE_STATE.equals(permission)){
            texts = new String[]{
                    getString(R.string.text_permission_phone_state),
                    getString(R.string.text_permission_phone_state_desc)
            } ;
        }else if(Manifest.permission.RECORD_AUDIO.equals(permission)){
            texts = new String[]{
                    getString(R.string.text_permission_record_audio),
                    getString(R.string.text_permission_record_audio_desc)
            } ;
        }else {
            texts = new String[]{
                    getString(R.string.text_permission_storage_use),
                    getString(R.string.text_permission_storage_desc)
            } ;
        }
        return texts;
    }

    public void retryPermission(String permission) {
        dispatchPermission(permission);
    }

    /**
     * Re-checks after the rationale dialog or the settings screen. Storage reports both names when
     * granted. A denial goes to handlePermissionResult with showRationable true, which takes the
     * toast path and never opens the dialog again, so the user is not sent round in a loop.
     */
    private void dispatchPermission(String permission) {
        if(TextUtils.isEmpty(permission)) return;
        if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
            if(isPermissionGranted(permission)){
                onPermissionsGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }else{
                handlePermissionResult(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }else{
            if(isPermissionGranted(permission)){
                onPermissionsGranted(permission);
            }else{
                handlePermissionResult(true, permission);
            }
        }
    }

    public void launchAppSettings(String permission) {
        // The intent only carries the name; the contract's createIntent builds the real settings
        // intent from it.
        Intent intent = new Intent();
        intent.putExtra(PERMISSION_EXTRA, permission);
        settingsLauncher.launch(intent);
    }

    /**
     * Hook called before or after several permission flows with a single name; it is empty by
     * default.
     */
    public void onPermissionRequestStart(String permission) {
    }

    /**
     * Registered in a field initializer, which runs while the fragment is constructed and so meets
     * the rule that launchers are registered before the fragment is created.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // The keys are the requested names, and any false value means a denial. For
                    // example, READ granted with WRITE denied takes the denied path with both
                    // names.
                    String[] permissions = result.keySet().toArray(new String[0]);
                    boolean isDenied = result.containsValue(false);
                    // PhoneStatePermission is told about every result, whichever permissions were
                    // asked for.
                    PhoneStatePermission.onPermissionResult(permissions, !isDenied, activity);
                    if (isDenied) {
                        handlePermissionResult(false, permissions);
                    } else {
                        onPermissionsGranted(permissions);
                    }
                }
            });

    /**
     * Common denial handling. It hides the tip and maps either storage name to WRITE for
     * ConfigStore. For example, the storage result [READ, WRITE] starts with READ and becomes
     * WRITE. It then either shows the rationale dialog or gives per-permission feedback, and
     * records the attempt in ConfigStore.
     */
    private void handlePermissionResult(boolean showRationable, String... permissions) {
        if (permissionTipHelper != null) {
            permissionTipHelper.hide(requireActivity());
        }

        String permission = permissions[0];
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        if (!showRationable) {
            // On a first-hand denial with a stored record, the rationale dialog replaces all other
            // feedback. The early return also skips onPermissionsHandled and the ConfigStore
            // increment.
            if (ConfigStore.getInstance().hasPermission(permission)) {
                showPermissionRationale(permission);
                return;
            }
            // Per name: camera shows a long toast, WRITE goes to the start hook, READ is silent
            // because WRITE covers the pair, and anything else shows the generic toast.
            for (String perm : permissions) {
                if (perm.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showLongRes(activity, R.string.permission_not_camera);
                } else if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    onPermissionRequestStart(perm);
                } else if (!perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils2.showSafe(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        } else {
            // After the rationale path, camera still gets its toast, other non-storage names get
            // the generic toast, and storage names go to onPermissionRequestStart.
            for (String perm : permissions) {
                if (perm.equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.showLongRes(activity, R.string.permission_not_camera);
                } else if (!perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && !perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils2.showSafe(activity, activity.getResources().getString(R.string.add_permission));
                } else {
                    onPermissionRequestStart(perm);
                }
            }
        }
        // The subclass gets the original names, while ConfigStore counts the normalized key, so
        // storage denials are counted once under WRITE.
        onPermissionsHandled(permissions);
        ConfigStore.getInstance().incrementPermissionCount(permission);
    }

    /**
     * 在权限被授予时调用
     *
     * @param permissions 权限数组
     */
    public void onPermissionsGranted(String... permissions) {
        // The default hides the tip. Overrides should call super, or the tip window stays on
        // screen after a grant.
        dismissPermissionTip();
    }

    /**
     * 当权限被拒绝时调用
     *
     * @param permissions 权限数组
     */
    public void onPermissionsHandled(String... permissions) {
    }


    /**
     * The contract keeps the permission name in its own field between createIntent and
     * parseResult, so the result callback can recover it whatever the settings screen returns.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContract<Intent, ActivityResult>() {
        private String permission;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
            permission = input.getStringExtra(PERMISSION_EXTRA);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package URI with this app's package name opens the app's own details page in
            // system settings.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.putExtra(PERMISSION_EXTRA, permission);
            return intent;
        }

        @NonNull
        @Override
        public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                intent = new Intent();
            }
            // The name is always added to the returned intent, so the callback sees it even when
            // settings returned no data.
            intent.putExtra(PERMISSION_EXTRA, permission);
            return new ActivityResult(resultCode, intent);
        }
    }, new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            // parseResult always supplies an intent, and dispatchPermission ignores an empty name.
            if (intent != null) {
                String permission = intent.getStringExtra(PERMISSION_EXTRA);
                dispatchPermission(permission);
            }
        }
    });

    public void showToastRes(int resId) {
        // Uses the application context of the attached activity, so this requires onAttach to have
        // run.
        Context ctx = activity.getApplicationContext();
        String msg = ctx.getString(resId);
        showToast(msg);
    }

    public void showToast(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToastRes(int resId) {
        Context ctx = activity.getApplicationContext();
        String msg = ctx.getString(resId);
        showLongToast(msg);
    }

    public void showLongToast(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showUploadingView() {
        // Created on first use and reused for later shows of this fragment.
        if (uploadingView == null) {
            uploadingView = new UploadingView(activity);
        }
        uploadingView.show();
    }

    public void dismissUploadingView() {
        // Dismisses only a dialog that is showing, so calling it with none shown or before
        // creation does nothing.
        if (uploadingView != null && uploadingView.isShowing()) {
            uploadingView.dismiss();
        }
    }

    /**
     * 禁用明状态栏。
     */
    public void disableLightStatusBar() {
        // Each call re-initializes ImmersionBar for this fragment with light status bar text.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * 启用明状态栏。
     */
    public void enableLightStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    public void setImmersiveSystemUi(View view) {
        // Hides the status and navigation bars in sticky immersive mode and lets the layout extend
        // under them; a swipe shows the bars briefly.
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LOW_PROFILE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    public void setLayoutFullscreen(View view) {
        // Only lets the content draw under the status and navigation bars; both bars stay visible.
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
    }

    @MenuRes
    public int getToolbarMenuRes() {
        // Ties the menu to the VIP entrance: without this menu the toolbar has no ActionMenuView,
        // and createVipEntranceContainer returns null.
        return isVipEntranceEnabled() ? R.menu.lib_base_toolbar_menu : 0;
    }

    public void onToolbarMenuCreated(Menu menu) {

    }

    public void onToolbarMenuItemSelected(MenuItem menuItem) {

    }

    public NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }


    public ViewModelProvider createActivityViewModelProvider() {
        ViewModelProvider viewModelProvider;
        // The owner is the application context cast to BaseApplication, so the app's Application
        // class must be a BaseApplication or this throws ClassCastException. The factory comes
        // from getViewModelFactory.
        viewModelProvider = new ViewModelProvider((BaseApplication) activity.getApplicationContext(), getViewModelFactory(activity));
        return viewModelProvider;
    }

    public <T extends ViewModel> T getNavGraphViewModel(int navGraphId, @NonNull Class<T> modelClass) {
        NavController navController = NavHostFragment.findNavController(this);
        // NavController throws IllegalArgumentException when the graph id is not on the back
        // stack, so this works only while that graph is active.
        ViewModelStoreOwner owner = navController.getViewModelStoreOwner(navGraphId);
        return new ViewModelProvider(owner).get(modelClass);
    }

    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        // Cached after the first call, so later calls reuse the same provider on the host
        // activity.
        if (activityViewModelProvider == null)
            activityViewModelProvider = new ViewModelProvider(activity);
        return activityViewModelProvider.get(modelClass);
    }

    public <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass) {
        if (fragmentViewModelProvider == null) fragmentViewModelProvider = new ViewModelProvider(this);
        return fragmentViewModelProvider.get(modelClass);
    }

    public <T extends ViewModel> T getParentViewModel(@NonNull Class<T> modelClass) {
        if (parentViewModelProvider == null)
            parentViewModelProvider = new ViewModelProvider(Objects.requireNonNull(getParentFragment()));
        return parentViewModelProvider.get(modelClass);
    }

    public <T extends ViewModel> T getOwnerViewModel(@NonNull Fragment owner, @NonNull Class<T> modelClass) {
        // A new provider each call; the store still belongs to owner, so repeated calls return the
        // same ViewModel instance.
        ownerViewModelProvider = new ViewModelProvider(owner);
        return ownerViewModelProvider.get(modelClass);
    }

    private ViewModelProvider.Factory getViewModelFactory(Activity activity) {
        // Fails fast with IllegalStateException before any factory work if the fragment is
        // detached or the activity has no Application.
        checkFragmentAttached(this);
        Application application = getApplicationOrThrow(activity);

        if (viewModelFactory == null)
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        return viewModelFactory;
    }

    private void checkFragmentAttached(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    private Application getApplicationOrThrow(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. "
                    + "You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    /**
     * 设置状态栏背景颜色。
     */

    public void setStatusBarColor(@ColorInt int color) {
        // Does nothing for layouts without a status_bar_view.
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * 设置Toolbar背景颜色
     */

    public void setToolbarBackgroundColor(@ColorInt int color) {
        // Colors both the toolbar and its wrapping layout when present, so the area around the
        // toolbar matches it.
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    /**
     * 设置Toolbar背景
     */

    public void setToolbarBackground(Drawable background) {
        // The same drawable is set on both views.
        if (toolbar != null) {
            toolbar.setBackground(background);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackground(background);
        }
    }

    /**
     * 设置Toolbar分割线颜色。
     */
    public void setDividerColor(@ColorInt int color) {
        if (toolbarDivider != null) {
            toolbarDivider.setBackgroundColor(color);
        }
    }

    /**
     * 设置Toolbar布局阴影高度
     */
    public void setToolbarLayoutElevation(float elevation) {
        // Only the wrapping layout gets the elevation; hideToolbarElevation handles the toolbar
        // itself.
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(elevation);
        }
    }

    /**
     * 扁平化Toolbar布局
     */
    public void hideToolbarLayoutElevation() {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(0);
        }
    }

    /**
     * 去除Toolbar阴影
     */
    public void hideToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0);
        }
    }

    /**
     * 设置Toolbar导航图标
     */
    public void setNavigationIcon(@Nullable Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void setToolbarTitle(@NonNull CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarTitleColor(@ColorInt int titleColor) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(titleColor);
        }
    }

    public void setToolbarTitleRes(@StringRes int titleRes) {
        setToolbarTitle(getText(titleRes));
    }

    public void setToolbarSubtitle(CharSequence subtitle) {
        // An empty subtitle is ignored, so this method cannot clear an existing subtitle.
        if (TextUtils.isEmpty(subtitle)) return;
        if (toolbar != null) toolbar.setSubtitle(subtitle);
    }

    public void setToolbarSubtitleRes(@StringRes int subtitleRes) {
        setToolbarSubtitle(getText(subtitleRes));
    }

    public void setToolbarSubtitleColor(@ColorInt int colorInt) {
        if (toolbar != null) toolbar.setSubtitleTextColor(colorInt);
    }

    public void setToolbarLogoRes(@DrawableRes int logoRes) {
        if (toolbar != null) toolbar.setLogo(logoRes);
    }

    public void setToolbarLogo(@NonNull Drawable logo) {
        if (toolbar != null) toolbar.setLogo(logo);
    }

    public void hideDivider() {
        if (toolbarDivider != null) toolbarDivider.setVisibility(View.GONE);
    }

    public void showDivider() {
        if (toolbarDivider != null) toolbarDivider.setVisibility(View.VISIBLE);
    }

    public void applyImmersionBar() {
        // Prefers the dedicated status bar view; otherwise ImmersionBar pads the toolbar. With
        // neither view present, nothing is applied.
        if (statusBarView != null) ImmersionBar.setStatusBarView(this, statusBarView);
        else if (toolbar != null) ImmersionBar.setTitleBar(this, toolbar);
    }

    /**
     * Replaces any visible tip with a new window and shows one tip per known name. For a READ and
     * WRITE storage pair, showStoragePermission is called once per name. Unknown names are
     * ignored.
     */
    public void showPermissionTip(String ...permissions) {
        if (permissionTipHelper != null) {
            permissionTipHelper.hide(requireActivity());
        }
        permissionTipHelper = new PermissionTipWindow();
        for(String permission : permissions){
            switch (permission){
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    permissionTipHelper.showStoragePermission(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionTipHelper.showPhoneStatePermission(requireActivity());
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionTipHelper.showRecordAudioPermission(requireActivity());
                    break;
                case Manifest.permission.CAMERA:
                    permissionTipHelper.showCameraPermission(requireActivity());
                    break;
                default:
                    break;
            }
        }
    }

    public void dismissPermissionTip() {
        // Does nothing when no tip has been created yet.
        if (permissionTipHelper != null) {
            permissionTipHelper.hide(requireActivity());
        }
    }

    /**
     * 页面统计使用的页面标识。
     */
    private String getPageKey() {
        // Builds the reporting key. With no prefix it is the class's simple name, for example
        // MyFragment. With prefix home and no suffix it is home_MyFragment. With prefix home and
        // suffix list it is home_list. A suffix is ignored unless a prefix is set.
        String pagePrefix = getPagePrefix();
        String pageSuffix;
        if (!TextUtils.isEmpty(pagePrefix)) {
            pageSuffix = getPageSuffix();
            return TextUtils.isEmpty(pageSuffix) ? pagePrefix + "_" + this.getClass().getSimpleName() : pagePrefix + "_" + pageSuffix;
        } else return this.getClass().getSimpleName();
    }

    public String getPagePrefix() {
        return "";
    }

    /**
     * 返回页面键的唯一部分。
     */
    public String getPageSuffix() {
        return "";
    }

    public void reportPageStart() {
        // Sends the page key when the page resumes; reportPageStop sends the same key when it
        // pauses.
        DataSdk.reportAction(activity, getPageKey());
    }

    public void reportPageStop() {
        DataSdk.reportView(activity, getPageKey());
    }

    public void scanMediaFile(final String filePath) {
        // Passing null MIME types lets the media scanner infer the type from the file extension;
        // when the scan finishes, the result is logged.
        MediaScannerConnection.scanFile(activity,
                new String[]{
                        filePath
                },
                null,
                (scanPath, scanUri) -> onMediaScanned(filePath, scanPath, scanUri));
    }

    private static void onMediaScanned(String filePath, String scanPath, Uri scanUri) {
        QLog.debugWithTag(TAG, "保存到相册成功 scan : " + filePath);
    }
}
