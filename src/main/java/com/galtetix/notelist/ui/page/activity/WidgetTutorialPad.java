/*
 * Tablet variant of the widget tutorial with separate portrait and landscape layouts. The layout
 * is chosen by orientation when the binding config is built, and chosen again in
 * onConfigurationChanged, which replaces the content view. Each time the layout changes, the
 * toolbar and header are wired again because the old views are gone.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import notes.easy.android.mynotes.models.views.ToolbarView;

import com.galtetix.notelist.BR;

public class WidgetTutorialPad extends WidgetTutorial {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewDataBinding binding;
        if (ScreenUtils.isLandscape(this)) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_widget_tutorial_pad_land);
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_widget_tutorial_pad);
        }
        binding.setLifecycleOwner(this);
        binding.setVariable(BR.state, getApplicationScopeViewModel(States.class));
        adjustTopLayoutToStatusBar();
        setupToolbarAndBanner();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbarAndBanner();
    }

    /**
     * Same setup as in WidgetTutorial.onCreate. It is kept here because that parent code does not
     * run again after onConfigurationChanged swaps the layout.
     */
    private void setupToolbarAndBanner() {
        ToolbarView toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setToolbarTitle(R.string.widget_tutorial);
        toolbarLayout.setOnToolbarClickListener(v -> onToolbarBack(v));
        View viewRoot = findViewById(R.id.title_text_view_bg);
        if (App.getInstance().isSettingEnabled()) {
            viewRoot.setBackgroundResource(R.drawable.vip_top_bg_banner_dark);
        } else {
            viewRoot.setBackgroundResource(R.drawable.vip_top_bg_banner);
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Orientation is checked here only when the binding is first built; later rotations go
        // through onConfigurationChanged.
        return new DataBindingConfig(ScreenUtils.isLandscape(this)
                ? R.layout.activity_widget_tutorial_pad_land
                : R.layout.activity_widget_tutorial_pad,
                BR.state,
                getApplicationScopeViewModel(States.class));
    }

    @Override
    public void initViewModel() {
    }

    private void onToolbarBack(View v) {
        finish();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.widget_tutorial);
    }

    public static class States extends StateHolder {
    }
}
