/*
 * Contract for storing notes, categories and attachments, with string constants for the three
 * kinds of record. Notes are written as Note but read back by id and deleted as BaseNote; a Note
 * can also be fetched by key.
 */
package app.storage;

import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.Category;

import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;

public interface NoteStorage {

    String NOTES = "notes";
    String CATEGORIES = "categories";
    String ATTACHMENTS = "attachments";

    void insertNote(Note note);

    void updateNote(Note note);

    void insertCategory(Category category);

    void deleteAttachment(Attachment attachment);

    void restoreNote(BaseNote note);

    void deleteNote(BaseNote note);

    void removeCategory(Category category);

    void updateCategory(Category category);

    void purge();

    BaseNote getNoteById(String id);

    Note getNoteByKey(String key);

    void insertAttachment(Attachment attachment);

    Attachment getAttachment(String id);
}
