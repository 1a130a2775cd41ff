package com.pridelor.libbase;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.privacy.PrivacyDialogHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.view.UploadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity base of the library, the counterpart of BaseFragment: app- and activity-scoped view models, the toolbar
 * of the content view (ids toolbar, toolbar_view_divider, layout_toolbar), status bar colours, the uploading view,
 * page statistics and the first-run privacy dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final int REQUEST_CODE_STORAGE = 1001;

    public Toolbar toolbar;
    public View toolbarDivider;
    public LinearLayout toolbarLayout;
    public UploadingView uploadingView;
    public ViewModelProvider activityViewModelProvider;
    /**
     * Page statistics in onResume/onPause; screens that hand over to another flow switch it off.
     */
    public boolean resumeTrackingEnabled = true;
    public boolean privacyDialogShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debugWithTag(getClass().getSimpleName(), "onCreate()");
        if (shouldShowPrivacy() && ConfigStore.getInstance().isShowPrivacy()) {
            onPrivacyNotAgreed();
            PrivacyDialogHelper.show(getSupportFragmentManager(), () -> privacyDialogShown = true);
        }
    }

    /**
     * Whether this screen asks for privacy consent while it is still pending.
     */
    public boolean shouldShowPrivacy() {
        return false;
    }

    /**
     * Called when the screen opens while consent is still pending, just before the privacy dialog.
     */
    public void onPrivacyNotAgreed() {
    }

    /**
     * True once after the privacy dialog of this screen was agreed to.
     */
    public boolean takePrivacyDialogShown() {
        boolean shown = privacyDialogShown;
        privacyDialogShown = false;
        return shown;
    }

    public void showVipPage() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeTrackingEnabled && !ConfigStore.getInstance().isShowPrivacy()) {
            DataSdk.onPageStart(this, getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (resumeTrackingEnabled && !ConfigStore.getInstance().isShowPrivacy()) {
            DataSdk.onPageEnd(this, getPageName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseUploadingView();
    }

    public String getPageCategory() {
        return "";
    }

    public String getPageSuffix() {
        return "";
    }

    /**
     * The category and suffix joined by "_"; the class name when there is no category.
     */
    public String getPageName() {
        String category = getPageCategory();
        if (TextUtils.isEmpty(category)) {
            return getClass().getSimpleName();
        }
        String suffix = getPageSuffix();
        return TextUtils.isEmpty(suffix) ? category : category + "_" + suffix;
    }

    public BaseViewModel getBaseViewModel() {
        return ((BaseApplication) getApplicationContext()).getViewModel();
    }

    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = new ViewModelProvider(this);
        }
        return activityViewModelProvider.get(modelClass);
    }

    /**
     * Binds the toolbar of the content view (if any); its navigation button goes back.
     */
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbarDivider = findViewById(R.id.toolbar_view_divider);
        toolbarLayout = findViewById(R.id.layout_toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public void setToolbarTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarTitleRes(@StringRes int titleRes) {
        setToolbarTitle(getText(titleRes));
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    public void setToolbarBackgroundColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    public void setNavigationIcon(@Nullable Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void setDividerColor(@ColorInt int color) {
        if (toolbarDivider != null) {
            toolbarDivider.setBackgroundColor(color);
        }
    }

    public void hideDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    public void setStatusBarBlackIcons() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void setStatusBarWhiteIcons() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    public void setStatusBarColor(@ColorInt int color) {
        ImmersionBar.with(this).statusBarColorInt(color).init();
    }

    /**
     * One view is created lazily and reused; releaseUploadingView dismisses it.
     */
    public void showUploadingView() {
        if (uploadingView == null) {
            uploadingView = new UploadingView(this);
        }
        uploadingView.show();
    }

    public void releaseUploadingView() {
        if (uploadingView != null && uploadingView.isShowing()) {
            uploadingView.dismiss();
        }
    }

    public void hideLoading() {
        releaseUploadingView();
    }

    /**
     * Asks for the storage (media images on Android 13+) permissions not yet granted.
     */
    public void requestStoragePermissions() {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_STORAGE);
        }
    }
}
