package notes.pro.android.notepad.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.ui.ItemClickSupport;

/** A tap on a note of the tag's note list opens it. */
final class OnNoteItemClickListener implements ItemClickSupport.OnItemClickListener {
    private final TagNotesActivity activity;

    OnNoteItemClickListener(TagNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View v) {
        activity.openNote(parent, position, v);
    }
}
