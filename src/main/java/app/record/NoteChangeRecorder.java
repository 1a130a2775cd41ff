package app.record;

import com.galtetix.notelist.data.bean.Note;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the fingerprint of the content each note was last saved with and logs a save that
 * changed it (length and hash only, never the text), so a lost edit can be traced in the log.
 */
public class NoteChangeRecorder {

    public static final String TAG = "NoteFp";
    public static final Map<Long, Integer> lastHashes = new HashMap<>();

    public static synchronized void record(Note note) {
        if (note == null) {
            return;
        }
        int hash = note.content == null ? 0 : note.content.hashCode();
        Integer last = lastHashes.put(note.id, hash);
        if (last == null || last != hash) {
            QLog.debugWithTag(TAG, "changed noteId=" + note.id
                    + " len=" + (note.content == null ? 0 : note.content.length())
                    + " hash=" + Integer.toHexString(hash));
        }
    }
}
