/*
 * Answers whether a note or a category is locked, and changes a note's lock through
 * NoteDataRequest, from one shared instance. A category's state is read from the local Room DAO on
 * a private single worker thread while the caller waits for the answer. Locking uses the
 * configured pattern or, when no pattern is set, the PIN code. Unlocking clears the lock and then
 * opens the note in EditNoteActivity.
 */
package notelock;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.repository.LocalDataSource;

/**
 * Note and category lock state for the note menus: locks a note with the app's lock (pattern,
 * else PIN), unlocks a verified note and opens it in the editor.
 */
public final class LayoutManagerFactory {

    private static final LayoutManagerFactory INSTANCE = new LayoutManagerFactory();

    /** Room refuses queries on the main thread; the menus ask from there. */
    private final ExecutorService queryExecutor = Executors.newSingleThreadExecutor();

    private LayoutManagerFactory() {
    }

    public static LayoutManagerFactory getInstance() {
        return INSTANCE;
    }

    public boolean isNoteLocked(Note note) {
        // A null note counts as unlocked.
        return note != null && note.locked;
    }

    public boolean isCategoryLocked(long categoryId) {
        try {
            // get blocks the calling thread until the worker finishes the query; any exception,
            // interruption or null result reads as unlocked.
            Future<Boolean> locked = queryExecutor.submit(
                    () -> LocalDataSource.getInstance().getCategoryDao().isLocked(categoryId));
            return Boolean.TRUE.equals(locked.get());
        } catch (Exception e) {
            return false;
        }
    }

    public void lockNote(Context context, Note note) {
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        // The pattern wins; an empty or null pattern falls back to the PIN code.
        String lock = config.getPatternPassword();
        if (TextUtils.isEmpty(lock)) {
            lock = config.getPwdCode();
        }
        NoteDataRequest.getInstance().lockNoteByPattern(note.getId(), lock);
    }

    public void unlockNote(Context context, Note note) {
        // The lock is cleared first, then the editor receives the note id under the key noteId.
        NoteDataRequest.getInstance().unlockNote(note.getId());
        Intent intent = new Intent(context, EditNoteActivity.class);
        intent.putExtra("noteId", note.getId());
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
