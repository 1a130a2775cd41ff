package notes.easy.android.mynotes.models;

import android.net.Uri;

/**
 * A file attached to a note, as the editor keeps it in the note's content ("attach" rows, read
 * and written with Gson and the editor's Uri adapter): its uri, the path of its local copy, its
 * name, size, mime type and place, and the note it belongs to.
 */
public class Attachment {

    public Long id;
    public Uri uri;
    public String path;
    public String name;
    public long size;
    public long length;
    public String mime_type;
    public int order;
    public int sort;
    public long noteId;

    public Attachment() {
    }

    public Attachment(long id, Uri uri, String name, long size, long length, String mimeType) {
        this.id = id;
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.length = length;
        this.mime_type = mimeType;
    }

    public Long getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getLength() {
        return length;
    }

    public String getMime_type() {
        return mime_type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }
}
