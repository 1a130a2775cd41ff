package app.storage;

import models.Attachment2;
import models.Note2;
import categories.Category2;

import it.feio.android.omninotes.commons.models.BaseNote;

/**
 * Persistence operations for notes, categories and attachments; the three constants name those
 * kinds of data.
 */
public interface NoteStorage {

    String NOTES = "notes";
    String CATEGORIES = "categories";
    String ATTACHMENTS = "attachments";

    void insertNote(Note2 note);

    void updateNote(Note2 note);

    void insertCategory(Category2 category);

    void deleteAttachment(Attachment2 attachment);

    void restoreNote(BaseNote note);

    void deleteNote(BaseNote note);

    void removeCategory(Category2 category);

    void updateCategory(Category2 category);

    void purge();

    BaseNote getNoteById(String id);

    Note2 getNoteByKey(String key);

    void insertAttachment(Attachment2 attachment);

    Attachment2 getAttachment(String id);
}
