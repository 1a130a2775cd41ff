package notes.pro.android.notepad.utils;

import java.util.Comparator;

import notes.pro.android.notepad.models.Attachment;

/** Orders a note's attachments by their place in the note (the sort field), lowest first. */
public class AttachmentOrderComparator implements Comparator<Attachment> {
    @Override
    public int compare(Attachment a, Attachment b) {
        return Integer.compare(a.getSort(), b.getSort());
    }
}
