/*
 * Shows the widget tutorial page with a titled toolbar whose back action finishes the activity.
 * The header background is a dark or light banner drawable, chosen by App.isSettingEnabled(). The
 * binding state is an application-scope States instance, not one tied to this activity.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import notes.easy.android.mynotes.models.views.ToolbarView;

import com.galtetix.notelist.BR;

public class WidgetTutorial extends BaseNoteActivity {

    public States states;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar and header are looked up right after super.onCreate, so they must already
        // exist in the content view by then.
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
        // getApplicationScopeViewModel receives this class's own States. A subclass that declares its own States
        // passes that one instead.
        return new DataBindingConfig(R.layout.activity_widget_tutorial,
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
