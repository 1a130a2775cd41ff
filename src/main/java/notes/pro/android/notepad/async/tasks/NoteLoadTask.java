/*
 * Picks a DbHelper query by name at run time. The first parameter names a public method and the
 * rest are its arguments. The first method with that name and argument count is called, and its
 * result is cast to a note list and posted on the EventBus.
 */
package notes.pro.android.notepad.async.tasks;

import android.os.AsyncTask;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/**
 * Reads notes in the background through the DbHelper query named by the first parameter
 * (e.g. "getAllNotes", true, false) and posts the result as a NotesLoadedEvent.
 */
public class NoteLoadTask extends AsyncTask<Object, Void, List<Note>> {

    public static NoteLoadTask create() {
        return new NoteLoadTask();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<Note> doInBackground(Object... params) {
        String methodName = params[0].toString();
        Object[] args = new Object[params.length - 1];
        System.arraycopy(params, 1, args, 0, args.length);
        DbHelper db = DbHelper.getInstance();
        try {
            for (Method method : DbHelper.class.getMethods()) {
                // Only the name and argument count are matched, not the types. Among overloads
                // with the same count, the first one returned by getMethods wins, and that order
                // is unspecified.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    return (List<Note>) method.invoke(db, args);
                }
            }
            throw new NoSuchMethodException(methodName);
        } catch (Exception e) {
            // Any failure, including an unknown name or wrong argument types, ends the task with
            // an exception on the worker thread, so no event is posted.
            throw new IllegalArgumentException("Note query failed: " + methodName, e);
        }
    }

    @Override
    protected void onPostExecute(List<Note> notes) {
        super.onPostExecute(notes);
        // A null result becomes an empty list, so subscribers never receive null.
        EventBus.getDefault().post(new NotesLoadedEvent(notes != null ? notes : new ArrayList<>()));
    }
}
