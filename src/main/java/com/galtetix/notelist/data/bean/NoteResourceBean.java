package com.galtetix.notelist.data.bean;

import java.io.File;

/**
 * A file of a note (a recording, a picture) as the note's dialogs hand it round.
 */
public class NoteResourceBean {
    private final File file;

    public NoteResourceBean(File file) {
        this.file = file;
    }

    public NoteResourceBean(String path) {
        this(new File(path));
    }

    public File getFile() {
        return file;
    }
}
