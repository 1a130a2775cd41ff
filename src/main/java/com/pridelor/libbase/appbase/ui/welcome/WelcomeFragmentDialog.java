/*
 * Shows the welcome guide as a full-screen dialog that can't be cancelled, with
 * WelcomeChildFragment pages in a ViewPager2. onInit passes the two array resource ids from the
 * arguments to WelcomeFragmentViewModel.loadPages. onViewCreated then binds the views, and
 * observeViewModel subscribes to the page list, the page events posted by the children, the app
 * config and the application's init flag. The dialog closes on skip, on the left icon, on the
 * final button for logged-out users, or when app initialization reports true.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeBean;
import com.pridelor.libbase.appbase.utils.AppUtils;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.PayEntryManager;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragmentDialog extends BaseDialogFragment {
    /**
     * Argument-bundle keys for the two array resource ids.
     */
    public static final String arrayBackgroundColorResId = "arrayBackgroundColorResId";
    public static final String arrayBackgroundIconResId = "arrayBackgroundIconResId";
    public WelcomeFragmentViewModel viewModel;
    public WelcomeFragmentDialogBinding binding;
    /**
     * fragments and pageBeans are filled in the same loop, so their sizes match: fragments gives
     * the page count and pageBeans supplies the bean for each page the adapter creates.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    private final List<WelcomeBean> pageBeans = new ArrayList<>();
    /**
     * Stays null until the app config arrives; while it is null, the completion button skips the
     * pay entry.
     */
    public String hidesSwitch;


    /**
     * Both ids name array resources, and loadPages requires them to have equal lengths.
     */
    public static WelcomeFragmentDialog newInstance(int arrayBackgroundColorResId, int arrayBackgroundIconResId) {

        Bundle args = new Bundle();
        WelcomeFragmentDialog dialog = new WelcomeFragmentDialog();

        args.putInt(WelcomeFragmentDialog.arrayBackgroundColorResId, arrayBackgroundColorResId);
        args.putInt(WelcomeFragmentDialog.arrayBackgroundIconResId, arrayBackgroundIconResId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.welcome_fragment_dialog, BR.viewModel, getActivityViewModel(AppBaseViewModel.class));
    }

    public final void observeViewModel() {
        //监听app初始化的结果，初始化完成后关闭引导页
        ((BaseApp) (activity.getApplication())).getViewModel().appInitialized.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (o != null && o) {
                    // The isAdded guard keeps dismiss from running on a fragment that is no longer
                    // attached.
                    if (isAdded()) WelcomeFragmentDialog.this.dismiss();

                }
                ((BaseApp) (activity.getApplication())).getViewModel().appInitialized.removeObserver(this);
            }
        });
        viewModel.beans.observe(getViewLifecycleOwner(), new Observer<List<WelcomeBean>>() {
            @Override
            public void onChanged(List<WelcomeBean> beans) {
                // Each delivery appends to both lists and rebuilds the adapter rather than
                // replacing earlier pages.
                if (beans != null) {
                    for (WelcomeBean bean : beans) {
                        Fragment fragment = WelcomeChildFragment.newInstance(bean);
                        fragments.add(fragment);
                        pageBeans.add(bean);
                    }
                    setupPager();
                }

            }
        });

        viewModel.dismissEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer skip) {
                if (skip != null) {
                    WelcomeFragmentDialog.this.dismissAllowingStateLoss();
                    // Reset with null so LiveData doesn't replay the old event to a later
                    // observer; the null check above ignores the reset.
                    viewModel.dismissEvent.postValue(null);
                }
            }
        });

        viewModel.skipEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String skip) {
                if (skip != null) {
                    WelcomeFragmentDialog.this.dismissAllowingStateLoss();
                    viewModel.skipEvent.postValue(null);
                }
            }
        });
        viewModel.buttonClickEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String text) {
                if (text != null) {
                    // The next label moves the pager forward one page; the complete label runs the
                    // finishing steps.
                    if (activity.getResources().getString(R.string.welcome_next_text).equals(text)) {
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                    } else if (activity.getResources().getString(R.string.welcome_complete_text).equals(text)) {
                        // The pay entry opens only when pay is enabled, the config has arrived and
                        // the switches lack LOGIN_KEY. For example, "login,ad" skips it and ""
                        // shows it.
                        if (new PayEntryManager().isPayOpen() && hidesSwitch != null && !hidesSwitch.contains(LOGIN_KEY)) {
                            new PayEntryManager().onEntryClick(activity);
                        }
                        // Logged-in users don't close the dialog here; it stays open until another
                        // event, such as app initialization, dismisses it.
                        if (!AppUtils.isLoggedIn()) {
                            WelcomeFragmentDialog.this.dismissAllowingStateLoss();
                        }

                    }

                    viewModel.buttonClickEvent.postValue(null);
                }
            }
        });
        getViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity entity) {

                if (entity != null) {
                    String switches = entity.getHidesSwitch();

                    // A missing switch list becomes empty, so the contains check treats it as
                    // nothing hidden and hidesSwitch no longer blocks the pay entry.
                    if (switches == null) {
                        switches = "";
                    }
                    hidesSwitch = switches;
                }
            }
        });

    }

    public final void setupPager() {
        // Builds a fresh page in list order; position i is built from the bean of fragments.get(i).
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return WelcomeChildFragment.newInstance(pageBeans.get(position));
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        binding.viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme is set in onCreate, before the dialog window is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullSreenDialogTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onViewReady(view, savedInstanceState);
        // Besides setCancelable, outside touches are ignored. The key listener returns true for
        // BACK, which consumes every back key event.
        setCancelable(false);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        // Assigned before observeViewModel, because the page-list and button observers use
        // binding.viewPager.
        binding = (WelcomeFragmentDialogBinding) getBinding();

        observeViewModel();
    }

    @Override
    public void onInit() {
        viewModel = getActivityViewModel(WelcomeFragmentViewModel.class);

        Bundle arguments = getArguments();
        if (arguments != null) {

            int color = arguments.getInt(arrayBackgroundColorResId);
            int icon = arguments.getInt(arrayBackgroundIconResId);
            // loadPages publishes with setValue. If it runs before observeViewModel subscribes,
            // LiveData still delivers the stored list when the observer attaches.
            viewModel.loadPages(color, icon);

        }
    }

    @Override
    public String getPageName() {
        return "引导页主页面";
    }

    @Override
    public String getPageSuffix() {
        return "WelcomeFragmentDialog";
    }

    /**
     * The substring searched for in hidesSwitch to suppress the pay entry on completion.
     */
    public static String LOGIN_KEY = "login";
}
