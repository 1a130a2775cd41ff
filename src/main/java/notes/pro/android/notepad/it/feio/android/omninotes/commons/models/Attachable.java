/*
 * Read-only fields of a note's attachment, which BaseNote writes to JSON and reads back.
 */
package notes.pro.android.notepad.it.feio.android.omninotes.commons.models;

import android.net.Uri;

/** A file attached to a note. */
public interface Attachable {

    Long getId();

    Uri getUri();

    String getName();

    long getSize();

    long getLength();

    String getMime_type();

    int getOrder();

    int getSort();
}
