/*
 * Builds a migrated attachment from its parts. The uri is stored as its string form and parsed
 * back on demand.
 */
package notes.easy.android.datamigrate.entity;

import android.net.Uri;

/**
 * An attachment read from the earlier version's notes database (DbHelper.getAttachmentsByNoteId).
 */
public class Attachment extends BaseAttachment {

    public Attachment(long id, Uri uri, String name, long size, long length, String mimeType) {
        this.id = id;
        this.uriPath = uri == null ? null : uri.toString();
        this.name = name;
        this.size = size;
        this.length = length;
        this.mime_type = mimeType;
    }

    public Uri getUri() {
        // A null stored path gives a null Uri instead of being parsed.
        return uriPath == null ? null : Uri.parse(uriPath);
    }
}
