package com.kunminx.architecture.ui.page;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Stand-in for KunMinX architecture's BaseFragment (not served). It is the served
 * DataBindingFragment (strict-databinding), which runs initViewModel in onCreate and in
 * onCreateView inflates the layout named by getDataBindingConfig and binds its state holder and
 * parameters, plus:
 * <ul>
 * <li>view-model scopes: fragment (this fragment's store), activity (the host activity's store) and
 * application (shared with BaseActivity and the Application);</li>
 * <li>nav(): the NavController of the nav host holding this fragment;</li>
 * <li>a status-bar hook run whenever the fragment is resumed or shown again;</li>
 * <li>onBackPressed(), which the host activity calls on the current page before navigating up.</li>
 * </ul>
 * The status-bar hook and onBackPressed() have further names that pages and hosts use.
 */
public abstract class BaseFragment extends DataBindingFragment {

    /** The host activity once attached (the name pages read for mActivity). */
    protected AppCompatActivity activity;

    /** The same host activity, as the Context pages read. */
    protected Context context;

    private ViewModelProvider fragmentProvider;
    private ViewModelProvider activityProvider;
    private ViewModelProvider applicationProvider;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = mActivity;
        this.context = context;
    }

    // ---- view-model scopes ----

    protected <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
        if (fragmentProvider == null) {
            fragmentProvider = new ViewModelProvider(this);
        }
        return fragmentProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (activityProvider == null) {
            activityProvider = new ViewModelProvider(requireActivity());
        }
        return activityProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (applicationProvider == null) {
            applicationProvider = BaseActivity.applicationProvider(requireActivity().getApplication());
        }
        return applicationProvider.get(modelClass);
    }

    // ---- navigation, binding, browser ----

    public NavController nav() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * Opens a web address in the browser; nothing happens when no app can show it.
     */
    protected void openUrlInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no browser on this device
        }
    }

    // ---- page hooks ----

    /**
     * Called by the host activity on the page shown when back is pressed, before it navigates up.
     */
    public void onBackPressed() {
    }

    /** The name a host uses for onBackPressed(). */
    public void handleBackPressed() {
        onBackPressed();
    }

    /** Whether this page is the home page of its host. */
    public boolean isHomePage() {
        return false;
    }

    /** Whether this page styles the status bar itself. */
    public boolean handlesOwnStatusBar() {
        return false;
    }

    /**
     * Status-bar hook, run when the page is resumed or shown again. The three names are one hook:
     * each calls the next, so a page overrides whichever it names.
     */
    public void updateStatusBar() {
        initStatusBar();
    }

    public void initStatusBar() {
        initImmersionBar();
    }

    public void initImmersionBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            updateStatusBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            updateStatusBar();
        }
    }
}
