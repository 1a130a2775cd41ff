/*
 * Hosts the shared note-list navigation graph, using filters taken from the launching intent.
 * onCreate pads the top layout for the status bar, copies four extras into the start arguments of
 * nav_main, and sets the graph. As on the favourites screen, finish raises the home-list refresh
 * flag.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.states.ListStates;
import com.galtetix.notelist.ui.page.helper.SettingConfig;

import app.log2.DisplayUtils;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class NoteListCommonActivity extends BaseNoteActivity {

    public ListStates listStates;
    /**
     * These keys name the intent extras and the start arguments; onCreate forwards only TYPE, TAG,
     * TITLE and CATE_ID.
     */
    public static final String TYPE_KEY = "type";
    public static final String TAG_KEY = "tag";
    public static final String CATE_ID_KEY = "cateId";
    public static final String NOTE_TIME_KEY = "note_time";
    public static final String TITLE_KEY = "title";
    public static final String TODO_EDIT_KEY = "todo_edit";

    public class FinishHandler {
        public void finishActivity() {
            finish();
        }
    }
    @Nullable
    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        SettingConfig.setRefreshHomeList(true);

    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_notes_common_list,
                BR.stateVariable, listStates);
    }

    @Override
    public void initViewModel() {
        listStates = getActivityScopeViewModel(ListStates.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.adjustTopLayoutToStatusBar(this);

        Intent intent = getIntent();
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_host)).getNavController();
        Bundle bundle = new Bundle();
        // Missing extras fall back to defaults: type and cateId become 0, and tag and title become
        // null. For example, an intent carrying only tag "work" yields type 0, tag "work", title
        // null and cateId 0. A null intent leaves the bundle empty.
        if(intent != null) {
            bundle.putInt(TYPE_KEY, intent.getIntExtra(TYPE_KEY, 0));
            bundle.putString(TAG_KEY, intent.getStringExtra(TAG_KEY));
            bundle.putString(TITLE_KEY, intent.getStringExtra(TITLE_KEY));
            bundle.putLong(CATE_ID_KEY, intent.getLongExtra(CATE_ID_KEY, 0));
        }
        navController.setGraph(R.navigation.nav_main, bundle);

    }

}
