/*
 * Shows a static guide for adding the home-screen widget and reports a page-view event when it
 * opens. The back label runs the normal back handling, and the heading is the widget_guide string
 * formatted with the app name.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class WidgetCourseActivity extends BaseNoteActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_course);
        DataSdk.reportEvent(this, "ct_page_widget");
        ((View) findViewById(R.id.tv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_app_name))
                .setText(getString(R.string.widget_guide, getString(R.string.app_name)));
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    /**
     * Dark status-bar icons are requested only when the current theme is not dark, so they
     * contrast with a light bar.
     */
    @Override
    public boolean shouldUseDarkStatusIcons() {
        return !SettingsHelper.ThemeSettings.isCurrentThemeDark();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_widget_course, BR.state, null);
    }
}
