/*
 * Callback for the password dialog opened by MainFragment.openNote. Once unlocking succeeds, it
 * opens the captured note in EditNoteActivity, provided the fragment is still added and has an
 * activity. A reset does nothing.
 */
package com.galtetix.notelist.ui.page;

import android.content.Intent;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.view.setpw.SetPwdDialogController;

public class NoteUnlockListener implements SetPwdDialogController.UnlockStateListener {
    private final MainFragment fragment;
    private final Note note;

    public NoteUnlockListener(final MainFragment fragment, final Note note) {
        this.fragment = fragment;
        this.note = note;
    }

    @Override
    public void onUnlockStateReset() {
    }

    @Override
    public void onUnlockStateChanged(boolean unlocked) {
        if (unlocked && fragment.isAdded() && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), EditNoteActivity.class);
            intent.putExtra("noteId", note.getId());
            fragment.startActivity(intent);

        }
    }
}
