/*
 * Base for rows of the earlier notes table that also take part in syncing. The cursor constructor
 * reads the shared columns by name and fills both the row fields and the inherited sync fields,
 * with the note id serving as the sync id. Subclasses add their own columns and supply the values
 * to write back through getContentValues. equals compares content and sort keys, while hashCode
 * uses only the note id.
 */
package notes.easy.android.datamigrate.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.pridelor.sync.http.entity.SyncInfo;

import java.util.Objects;

/**
 * A row of the earlier (Bianqian) version's notes table: the columns every item has (id, owner,
 * type, title, colour, dates, sort keys, sync state). Type 1 and 4 rows are notes, type 3 rows are
 * labels (categories). Its sync id is the note id.
 */
public abstract class MabuDatabaseModel extends SyncInfo {

    public String noteId;
    public int type;
    public int color;
    protected String userid;
    protected String title;
    protected long createdAt;
    protected long modifiedDate;
    protected int pinnedSort;
    protected int sort;
    protected int labelSort;
    protected int labelPinSort;
    protected boolean sync;
    protected boolean realDelete;
    protected int status;

    public MabuDatabaseModel() {
    }

    /**
     * Columns absent from the cursor give null strings and zero numbers, so a partial projection
     * still builds. Integer columns are read as long and cast to int, which keeps only the low 32
     * bits.
     */
    public MabuDatabaseModel(Cursor cursor) {
        noteId = getString(cursor, "_id");
        userid = getString(cursor, "_user_id");
        type = (int) getLong(cursor, "_type");
        title = getString(cursor, "_title");
        createdAt = getLong(cursor, "_date");
        modifiedDate = getLong(cursor, "_modified_date");
        pinnedSort = (int) getLong(cursor, "_pinned_sort");
        sort = (int) getLong(cursor, "_sort");
        labelSort = (int) getLong(cursor, "_label_sort");
        labelPinSort = (int) getLong(cursor, "_label_pinned_sort");
        // Only a stored 1 is true; 0, null, a missing column or any other value is false.
        sync = getLong(cursor, "_isSync") == 1;
        realDelete = getLong(cursor, "_isRealDelete") == 1;
        // The sync id and the last-modification time copy the note id and modifiedDate rather than
        // reading columns of their own; only the last sync time has its own column.
        syncId = noteId;
        syncLastSync = getLong(cursor, "_lastSynchTime");
        syncLastModification = modifiedDate;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 when the column is not in the cursor.
        return index < 0 ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Null cells read as 0, the same as missing columns.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    /** The values an insert or update of this row writes. */
    public abstract ContentValues getContentValues();

    @Override
    public String getSyncId() {
        // Reads noteId directly, so the result stays right even after a direct write to the public
        // noteId field, which does not update syncId.
        return noteId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        // Keeps the inherited syncId in step with the note id.
        this.noteId = noteId;
        this.syncId = noteId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public int getPinnedSort() {
        return pinnedSort;
    }

    public int getSort() {
        return sort;
    }

    public int getLabelSort() {
        return labelSort;
    }

    public int getLabelPinSort() {
        return labelPinSort;
    }

    public long getLastSynchTime() {
        return syncLastSync;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isRealDelete() {
        return realDelete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MabuDatabaseModel)) return false;
        MabuDatabaseModel that = (MabuDatabaseModel) o;
        // userid, createdAt, the sync flags and status are not compared, so two rows that differ
        // only in those are equal.
        return type == that.type
                && color == that.color
                && modifiedDate == that.modifiedDate
                && pinnedSort == that.pinnedSort
                && sort == that.sort
                && labelSort == that.labelSort
                && labelPinSort == that.labelPinSort
                && Objects.equals(noteId, that.noteId)
                && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        // Only noteId is hashed; objects that are equal always share a noteId, so the hash agrees
        // with equals.
        return Objects.hashCode(noteId);
    }
}
