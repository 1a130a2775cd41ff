/*
 * Batch-update callback used after a tag is deleted: it ignores the success flag and always asks
 * TagSettingActivity to reload its tag list.
 */
package com.galtetix.notelist.ui.page.activity;

import com.galtetix.notelist.domain.request.NoteDataRequest;

class TagDeleteCallback implements NoteDataRequest.BatchUpdateCallback {
    private final TagSettingActivity activity;

    TagDeleteCallback(TagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        // Update UI after deletion
        activity.loadTags();
    }
}
