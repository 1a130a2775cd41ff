/*
 * Reads a category's locked flag from the local database and copies it into the fragment's current
 * note. It then notifies the fragment and posts an event, and runs as a Runnable.
 */
package com.galtetix.notelist.ui.page;

import android.os.Process;

import com.galtetix.notelist.data.bean.Category;
import com.pridelor.libbase.qlog.QLog;

import app.bitmap.NoteEventHelper;

import app.repository.LocalDataSource;

public class CategoryLockUpdateTask implements Runnable {

    public final EditNoteFragment fragment;
    public final Category category;

    public CategoryLockUpdateTask(EditNoteFragment fragment, Category category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void run() {
        try {
            // Lowering the thread priority is best effort, so a failure here is swallowed and the
            // lookup still runs.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (Throwable ignored) {
        }
        try {
            Boolean isLock = LocalDataSource.getInstance().getCategoryDao().isLocked(category.getId());
            // A null result from the DAO counts as unlocked. A missing note or parse bean skips
            // only the copy; the change callback still fires.
            if(EditNoteFragment.getNote(fragment) != null && EditNoteFragment.getNote(fragment).noteParseBean != null)
                EditNoteFragment.getNote(fragment).noteParseBean.isCategoryLock = isLock == null ? false : isLock;
            EditNoteFragment.onCategoryLockChanged(fragment);
            NoteEventHelper.postOtherEvent("分类");
        } catch (Throwable ex) {
            // Any failure, including one from the callback or the event post, is only logged with
            // its message.
            QLog.errorWithTag("EditNoteFragment", "update category bg task error: " + ex.getMessage());
        }
    }
}
