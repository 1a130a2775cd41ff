package notes.pro.android.notepad.ui.activities;

import android.view.View;

/** The add button of the tag settings: opens the new-tag dialog. */
final class AddTagClickListener implements View.OnClickListener {
    private final TagSettingActivity activity;

    AddTagClickListener(TagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onAddClick(view);
    }
}
