/*
 * Serializable holder of a note's word count and its creation and modification values, stored as
 * longs, with a getter and a setter for each.
 */
package notes.pro.android.notepad.models;

import java.io.Serializable;

public class NoteInfoBean implements Serializable {
    private int wordCount=0;
    private long create;
    private long modification;

    /**
     * Being the only constructor, it always overwrites the wordCount default of 0; the arguments
     * are stored without checks.
     */
    public NoteInfoBean( int wordCount, long create, long modification) {
        this.wordCount = wordCount;
        this.create = create;
        this.modification = modification;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public long getCreate() {
        return create;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public long getModification() {
        return modification;
    }

    public void setModification(long modification) {
        this.modification = modification;
    }
}
