package com.galtetix.notelist.data.bean;

/**
 * What a list row shows of a note, for diffing the list: its id, last change and category lock.
 */
public class NoteSnapshot {

    public final long id;
    public final long lastModifiedTime;
    public final boolean categoryLocked;

    public NoteSnapshot(long id, long lastModifiedTime, boolean categoryLocked) {
        this.id = id;
        this.lastModifiedTime = lastModifiedTime;
        this.categoryLocked = categoryLocked;
    }
}
