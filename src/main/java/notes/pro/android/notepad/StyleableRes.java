package notes.pro.android.notepad;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.pridelor.sync.SyncManager;
import java.util.List;
import notes.pro.android.notepad.db.DbHelper;

/**
 * Holds the sync queue of the notes database: ids of deleted notes and categories are recorded in
 * the sync_deleting table (per user) so the next sync deletes them remotely too.
 */
public class StyleableRes {
    private static final SyncQueue SYNC_QUEUE = new SyncQueue();

    public static SyncQueue getSyncQueue() {
        return SYNC_QUEUE;
    }

    public static class SyncQueue {
        public static final String TABLE_SYNC_DELETING = "sync_deleting";

        /** Records the ids as deleted; empty ids are skipped. */
        public void removeIds(List<String> ids) {
            if (ids == null || ids.isEmpty()) {
                return;
            }
            SQLiteDatabase db = DbHelper.getInstance().getDatabase();
            db.execSQL("create table if not exists " + TABLE_SYNC_DELETING
                    + "(id TEXT PRIMARY KEY , user_id TEXT DEFAULT '')");
            String userId = SyncManager.getInstance().getUserId();
            for (String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    db.execSQL("replace into " + TABLE_SYNC_DELETING + " (id,user_id) values (?,?)",
                            new Object[]{id, userId});
                }
            }
        }
    }
}
