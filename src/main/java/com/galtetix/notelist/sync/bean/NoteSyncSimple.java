package com.galtetix.notelist.sync.bean;

import androidx.room.DatabaseView;

/**
 * The sync state of a note: its id with the times it was last synced and last modified.
 */
@DatabaseView(viewName = "NoteSyncSimple", value = "SELECT id, syncLastSync, syncLastModification, isDeleted FROM notes")
public class NoteSyncSimple {
    public long id;
    public long syncLastSync;
    public long syncLastModification;
    public int isDeleted;
}
