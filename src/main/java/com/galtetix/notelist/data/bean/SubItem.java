package com.galtetix.notelist.data.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A sub item of a note.
 */
@Entity
public class SubItem {

    @PrimaryKey(autoGenerate = true)
    public long id;
    public long noteId;
    public String content;
}
