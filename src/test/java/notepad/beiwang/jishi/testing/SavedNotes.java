package notepad.beiwang.jishi.testing;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.pridelor.libbase.login.UserInfoManager;

import app.repository.LocalDataSource;

/**
 * Program A's notes saved the way its editor stores them (NoteDataRequest, Quill-style JSON content, owned by the
 * signed-in user if any), for tests that need notes in the database before or after the home screen opens. Each call
 * returns once the database holds the note.
 */
public final class SavedNotes {

    private SavedNotes() {
    }

    /** Saves a text note whose id, creation and modification time are {@code time}. */
    public static Note add(long time, String title, String text) throws Exception {
        return addBlocks(time, title, "{\"type\":\"text\",\"insert\":\"" + text + "\\n\"}");
    }

    /** Saves a note whose content holds the given blocks (JSON objects, comma-separated). */
    public static Note addBlocks(long time, String title, String blocks) throws Exception {
        Note note = new Note();
        note.id = time;
        note.createdTime = time;
        note.syncLastModification = time;
        note.title = title;
        note.content = "[" + blocks + "]";
        if (UserInfoManager.getInstance().isLogin()) {
            note.userId = UserInfoManager.getInstance().getOpenId();
        }
        NoteDataRequest.getInstance().addNote(note);
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));
        return note;
    }

    /** Reads a note back from the database on the database thread, after the work queued before. */
    public static Note read(long id) throws Exception {
        return Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(
                () -> LocalDataSource.getInstance().getNoteDao().findById(id)));
    }
}
