/*
 * Shows the safety-center page and binds its layout to a view model plus a click handler whose
 * only action opens the logout-account destination. Once the view exists, the toolbar divider is
 * swapped for a small elevation and the title and colours are set. Each time the page resumes, it
 * locks the activity to portrait and turns on the light status bar.
 */
package com.pridelor.libbase.login.ui.safe;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavController;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtils;

public class SafeCenterFragment extends BaseFragment{
    public static final String TAG = SafeCenterFragment.class.getSimpleName();
    public SafeCenterViewModel viewModel;

    @Override
    public String getPagePrefix() {
        return "安全中心页面";
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The handler is bound under BR.listener, so the layout can call onLogOutAccountClick
        // directly.
        return new DataBindingConfig(R.layout.safe_center_fragment, BR.viewModel, viewModel).addBindingParam(BR.listener, new LogoutClickHandler());
    }

    @Override
    public void initPage() {
        viewModel = getFragmentViewModel(SafeCenterViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideDivider();
        // Converts 2dp to pixels so the shadow looks the same on any screen density; it stands in
        // for the divider hidden just above.
        toolbar.setElevation(DisplayUtils.dpToPx(activity, 2f));
        setupTitle();
    }

    /**
     * Final, so the title text is fixed, while setupToolbarStyle below stays overridable.
     */
    public final void setupTitle() {
        setToolbarTitle(getString(R.string.user_info_item_safe_center));
        setupToolbarStyle();
    }

    public void setupToolbarStyle() {
        setToolbarBackgroundColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    public class LogoutClickHandler {
        public void onLogOutAccountClick() {
            QLog.debugWithTag(TAG, "onLogOutAccountClick");
            NavController navController = getNavController();
            // Navigates by the action id showLogoutAccountFragment from this fragment's
            // NavController.
            navController.navigate(R.id.showLogoutAccountFragment);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume rather than once, portrait lock and light status bar
        // are reapplied whenever the page returns to the foreground.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        enableLightStatusBar();
    }
}
