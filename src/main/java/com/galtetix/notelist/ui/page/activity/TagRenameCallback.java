/*
 * Batch-update callback used after a tag is renamed: whatever success value arrives, it makes the
 * owning TagSettingActivity reload its tag list.
 */
package com.galtetix.notelist.ui.page.activity;

import com.galtetix.notelist.domain.request.NoteDataRequest;

class TagRenameCallback implements NoteDataRequest.BatchUpdateCallback {
    private final TagSettingActivity activity;

    TagRenameCallback(TagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.loadTags();
    }
}
