/*
 * Shows the about page as a list of title strings from AboutViewModel, and renders and handles
 * each row by comparing its title with string resources. onViewCreated styles the toolbar, then
 * loadAppConfig takes the ICP code from a string resource or from the app config LiveData and
 * reloads the entries so the ICP row appears. The config's hidesSwitch decides whether the info
 * and app-recommend rows are hidden. Subclasses can change behaviour through interceptEntryClick,
 * shouldHideEntry and the per-page open methods.
 */
package com.pridelor.libbase.appbase.ui.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.ItemAboutBinding;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.utils.PackageUtils;
import com.pridelor.libbase.utils.ToastUtils2;

public class AboutFragment extends BaseFragment {

    /**
     * Any hidesSwitch value containing this text hides the info and app-recommend rows.
     */
    public static String filterKeyword = "facefusion";
    public AboutViewModel viewModel;
    /**
     * Stays null until app config arrives, which keeps those two rows hidden, and becomes "" when
     * the config carries no switch.
     */
    public String hidesSwitch;
    /**
     * Filled from the app_icpcode resource, then replaced by any non-empty code from app config.
     */
    public String icpCode;

    @Override
    public void initPage() {
        viewModel = getFragmentViewModel(AboutViewModel.class);
    }

    @Override
    public String getPagePrefix() {
        return "关于页面";
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.about_fragment, BR.viewModel, viewModel)
                .addBindingParam(BR.adapter, new AboutEntryListAdapter(activity, R.layout.item_about));
    }

    public class AboutEntryListAdapter extends SimpleDataBindingAdapter<String, ItemAboutBinding> {

        public AboutEntryListAdapter(Context context, int layoutId) {
            super(context, layoutId, new DiffUtil.ItemCallback<String>() {
                @Override
                public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    // The title is both identity and content, so a changed string is treated as
                    // one row removed and another inserted.
                    return oldItem != null && newItem != null && oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    return oldItem != null && newItem != null && oldItem.equals(newItem);
                }
            });
        }

        @Override
        public void bindItem(ItemAboutBinding binding, String entry, RecyclerView.ViewHolder holder) {
            // hidesSwitch is read at bind time, so a row changes visibility only when it is bound
            // again.
            binding.rootLayout.setVisibility(shouldHideEntry(entry, hidesSwitch) ? View.GONE : View.VISIBLE);
            binding.tvTitle.setText(entry);
            // The current-version row shows text instead of the right icon. The ICP row below does
            // the same, showing the code in the 666666 color.
            boolean showVersion = activity.getResources().getString(R.string.about_fragment_text_current_version).equals(entry);
            binding.tvRightText.setVisibility(showVersion ? View.VISIBLE : View.GONE);
            binding.ibRightIcon.setVisibility(showVersion ? View.GONE : View.VISIBLE);

            if(entry.equals(activity.getResources().getString(R.string.about_fragment_text_icp))) {
                binding.tvRightText.setText(icpCode);
                binding.tvRightText.setVisibility(View.VISIBLE);
                binding.ibRightIcon.setVisibility(View.GONE);
                binding.tvRightText.setTextColor(ContextCompat.getColor(activity, R.color.color_666666));
            }else {
                binding.tvRightText.setTextColor(ContextCompat.getColor(activity, R.color.about_fragment_item_right_text_color));
            }

            if(showVersion) {
                String ownVersionName = PackageUtils.getOwnVersionName(activity);

                String channel = ((BaseApplication) activity.getApplicationContext()).getChannel();
                // Appends the channel unless the version name already contains it. Version "1.2.0"
                // with channel "beta" shows "1.2.0_beta", while "1.2.0-beta" is shown as is.
                if(ownVersionName.contains(channel)){
                    binding.tvRightText.setText(ownVersionName);
                }else {
                    binding.tvRightText.setText(String.format("%s_%s", ownVersionName, channel));
                }
            }
            binding.getRoot().setOnClickListener(v -> {
                // A subclass returning true from interceptEntryClick takes over the click, and the
                // default action is skipped.
                if (!interceptEntryClick(entry)) {
                    onEntryClick(entry);
                }
            });
        }
    }

    public boolean shouldHideEntry(String entryTitle, String hidesSwitch) {

        if(activity.getResources().getString(R.string.about_fragment_text_info_title).equals(entryTitle) ||
                activity.getResources().getString(R.string.about_fragment_text_app_work_recommend).equals(entryTitle))
        {

            // Before config arrives hidesSwitch is null, so these two rows start hidden. Once it
            // is "", they show unless the config text contains filterKeyword.
            if(hidesSwitch == null) {
                return true;
            }

            if(hidesSwitch.contains(filterKeyword)) {
                return true;
            }
        }
        return false;
    }

    public boolean interceptEntryClick(String entryTitle) {
        return false;
    }

    /**
     * Titles are matched in this order against string resources, and a title that matches none
     * does nothing.
     */
    public void onEntryClick(String entryTitle) {
        if (activity.getResources().getString(R.string.about_fragment_text_setting_private).equals(entryTitle)) {
            openPrivacyPage();
        } else if (activity.getResources().getString(R.string.about_fragment_text_setting_terms_of_service).equals(entryTitle)) {
            openTermsPage();
        } else if (activity.getResources().getString(R.string.about_fragment_text_personal_information).equals(entryTitle)) {
            openPersonalInfoPage();
        } else if (activity.getResources().getString(R.string.about_fragment_text_tripartite_information).equals(entryTitle)) {
            openTripartitePage();
        } else if (activity.getResources().getString(R.string.about_fragment_text_permissionInfo).equals(entryTitle)) {
            openPermissionInfoPage();
        } else if (activity.getResources().getString(R.string.about_fragment_text_developer).equals(entryTitle)) {
            openDeveloperPage();
        } else if (activity.getResources().getString(R.string.about_fragment_text_individuality_setting_title).equals(entryTitle)) {
            openIndividualityAdSetting();
        } else if (activity.getResources().getString(R.string.about_fragment_text_info_title).equals(entryTitle)) {
            openBrowser(BrowserActivity.INFO_URL);
        } else if (activity.getResources().getString(R.string.about_fragment_text_app_work_recommend).equals(entryTitle)) {
            openBrowser(BrowserActivity.APP_RECOMMEND_URL);
        } else if(activity.getResources().getString(R.string.about_fragment_text_icp).equals(entryTitle)) {
            copyIcpCodeAndOpen();
        }
    }

    public final void copyIcpCodeAndOpen() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // When there is no code, an empty string is copied instead of null.
        cm.setPrimaryClip(ClipData.newPlainText("ICP", icpCode == null ? "" : icpCode));

        ToastUtils2.showSafe(activity, getResources().getString(R.string.copy_icp));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the public ICP record query site with ACTION_VIEW rather than through
        // BrowserActivity.
        intent.setData(Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery"));
        startActivity(intent);
    }

    public void openDeveloperPage() {
        openBrowser(BrowserActivity.DEVELOPER_URL);
    }

    public void openPermissionInfoPage() {
        openBrowser(BrowserActivity.PERMISSION_INFO_URL);
    }

    public void openTripartitePage() {
        openBrowser(BrowserActivity.TRIPARTITE_INFO_URL);
    }

    public void openPersonalInfoPage() {
        openBrowser(BrowserActivity.PERSONAL_INFO_URL);
    }

    public void openTermsPage() {
        openBrowser(BrowserActivity.TERMS_URL);
    }

    public void openPrivacyPage() {
        openBrowser(BrowserActivity.PRIVACY_URL);
    }

    public void openIndividualityAdSetting() {
        // This is the only entry that navigates within the app's graph instead of opening a web
        // page.
        getNavController().navigate(R.id.showIndividualityAdSettingFragment);
    }

    public final void openBrowser(String url) {
        BrowserActivity.launchByUrl(url, activity);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.text_about);
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.about_fragment_toolbar_back_icon, null));
        setToolbarBackgroundColor(activity.getResources().getColor(R.color.about_fragment_background));
        setDividerColor(activity.getResources().getColor(R.color.about_fragment_toolbar_bottom_line_color));
        setToolbarTitleColor(activity.getResources().getColor(R.color.about_fragment_toolbar_title_text_color));

        // A value of 0 shows the divider, and any other value hides it.
        if(activity.getResources().getInteger(R.integer.about_fragment_toolbar_bottom_line_visible) == 0) {
            showDivider();
        }else {
            hideDivider();
        }

        loadAppConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar style is reapplied on every resume: true enables the light status bar,
        // false disables it.
        if(activity.getResources().getBoolean(R.bool.about_fragment_status_bar_dark)) {
            enableLightStatusBar();
        }else {
            disableLightStatusBar();
        }
    }

    public final void loadAppConfig() {
        // A built-in ICP code shows the ICP row immediately, without waiting for config.
        if(!TextUtils.isEmpty(getResources().getString(R.string.app_icpcode))) {
            icpCode = getResources().getString(R.string.app_icpcode);
            viewModel.loadEntries(true);
        }

        // Tied to the view lifecycle, so observation stops when the view is destroyed, and a new
        // view receives the latest config again.
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {

                if (appConfigEntity != null){
                    // An empty remote code keeps the value taken from the resource.
                    if (!TextUtils.isEmpty(appConfigEntity.getIcpCode())) {
                        icpCode = appConfigEntity.getIcpCode();
                    }
                    hidesSwitch = appConfigEntity.getHidesSwitch();

                    if (hidesSwitch == null){
                        hidesSwitch = "";
                    }

                    // The ICP row is added only once some code exists. With no code, the list
                    // stays as the view model built it.
                    if(!TextUtils.isEmpty(icpCode)) {
                        viewModel.loadEntries(true);
                    }
                    // Set to true on every non-null config, whatever the code.
                    viewModel.isIcpVisible.postValue(true);
                }
            }
        });

    }

}
