/*
 * Screen with a single switch that turns personalised ads on or off. When the view is created, the
 * stored setting from ConfigStore goes into the view model's switchState. Then the change listener
 * is attached, the toolbar is titled and styled, and an interstitial action is reported. Each
 * toggle is written to the view model, saved in ConfigStore and posted on its privacyLiveData, and
 * turning the switch off also posts an AdSwitchException to the crash reporter.
 */
package com.pridelor.libbase.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.AdTracker;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBinding;
import com.pridelor.libbase.error.AdSwitchException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

public class IndividualityAdSettingFragment extends BaseFragment {
    public IndividualitySettingFragmentBinding binding;
    public IndividualityAdSettingViewModel viewModel;

    /**
     * Gives the toolbar a white background, a dark title and a black back arrow; onViewCreated
     * calls it after the title is set.
     */
    public void applyStyle() {
        setToolbarBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        enableLightStatusBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cast to the generated binding class of the layout named in getDataBindingConfig.
        binding = (IndividualitySettingFragmentBinding) getBinding();
        // The switch is seeded from the stored setting before the change listener is attached.
        viewModel.switchState.setValue(ConfigStore.getInstance().isIndividualityAdEnabled());
        bindSwitchListener();
        setToolbarTitle(getString(com.pridelor.libbase.R.string.individuality_setting_title));
        applyStyle();
        AdTracker.getInstance().reportInterstitialAction();
    }

    @Override
    public String getPagePrefix() {
        return "个性化设置页面";
    }

    public final void bindSwitchListener() {
        binding.adSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAdSwitchChanged(buttonView, isChecked);
        });
    }

    private void onAdSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switching off is reported, and the exception is posted, not thrown.
        if (!isChecked) {
            CrashReporter.postException(new AdSwitchException("用户关闭了个性化广告"));
        }
        // Three copies are kept in step: the view model value, the saved ConfigStore value and
        // privacyLiveData, which is updated with postValue.
        viewModel.switchState.setValue(isChecked);
        ConfigStore.getInstance().setIndividualityAdEnabled(isChecked);
        ConfigStore.getInstance().privacyLiveData.postValue(isChecked);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.individuality_setting_fragment,
                BR.vm, viewModel);
    }

    @Override
    public void initPage() {
        // The view model must be assigned here because onViewCreated and getDataBindingConfig both
        // read it.
        viewModel = getFragmentViewModel(IndividualityAdSettingViewModel.class);
    }
}
