package notes.pro.android.notepad.ui.activities;

import notes.pro.android.notepad.models.adapters.NoteAdapter;

/** The NoteAdapter listener of lists that delete nothing themselves (search, tag notes). */
public final class NoteAdapterCallback implements NoteAdapter.DeleteListener {
    public static final NoteAdapterCallback INSTANCE = new NoteAdapterCallback();

    private NoteAdapterCallback() {
    }
}
