package notes.easy.android.datamigrate.utils;

import java.util.UUID;

/**
 * Ids of the earlier (Bianqian) version's notes table (_id TEXT).
 */
public class NoteIDUtils {

    /** A new id no other row holds. */
    public static String getNoteID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
