/*
 * Extends NoteAdapter so that note rows show pin, favorite, alarm and audio-recording icons. The
 * expanded layout also shows an alarm row and hides the tag list.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.view.View;

import java.util.List;

import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;

import qnet.note.app.R;

public class MyNoteAdapter extends NoteAdapter {

    private boolean expandedView;

    public MyNoteAdapter(boolean keepQuery, Activity activity, int layoutId, List<Note> objects,
                         NoteAdapter.DeleteListener deleteListener) {
        super(keepQuery, activity, layoutId, objects, deleteListener);
        // Only the R.layout.ie layout turns on the expanded mode, which changes how tags, the
        // alarm row and icons are shown.
        expandedView = layoutId == R.layout.ie;
    }

    @Override
    public void onBindViewHolder(NoteViewHolder viewHolder, int position) {
        // The superclass binds the row first, and the pin and tag visibility below then override
        // what it set.
        super.onBindViewHolder(viewHolder, position);

        Note note = notes.get(position);

        if (note != null) {
            if (note.getPinState() == 1 && !note.isLocked()) {
                viewHolder.pinIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the pin's space, so rows stay aligned whether or not a note is
                // pinned.
                viewHolder.pinIcon.setVisibility(View.INVISIBLE);
            }
        }

        viewHolder.tagRecycleView.setVisibility(expandedView ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initIcons(Note note, NoteViewHolder holder) {
        holder.alarmIcon.setVisibility(note.getAlarm() != null ? View.VISIBLE : View.GONE);
        if (note.getPinState() == 1) {
            holder.pinIcon.setVisibility(View.VISIBLE);
        } else {
            holder.pinIcon.setVisibility(View.INVISIBLE);
        }

        // A locked note never shows the pin, even when it is pinned.
        if (note.isLocked()) {
            holder.pinIcon.setVisibility(View.INVISIBLE);
        }
        if (note.getFavorite() == 1) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
        if (expandedView) {
            // The alarm row appears when the note has an alarm or any attachment, and the record
            // icon appears only if some attachment's MIME type is exactly audio/amr; attachments
            // with a null type are skipped.
            if (note.getAlarm() != null || !note.getAttachmentsList().isEmpty()) {
                holder.alarmLayout.setVisibility(View.VISIBLE);
                boolean shown = false;
                for (Attachable attachable : note.getAttachmentsList()) {
                    // The cast throws ClassCastException for any Attachable that is not an
                    // Attachment.
                    Attachment attachment = (Attachment) attachable;
                    if (attachment.getMime_type() != null &&
                            !attachment.getMime_type().equals("image/jpeg") &&
                            !attachment.getMime_type().equals("image/png")) {
                        if (attachment.getMime_type().equals("audio/amr")) {
                            shown = true;
                        }
                    }
                }
                holder.recordIcon.setVisibility(shown ? View.VISIBLE : View.GONE);
            } else {
                holder.alarmLayout.setVisibility(View.GONE);
                holder.recordIcon.setVisibility(View.GONE);
            }
        } else {
            // Same audio check as the expanded branch, but this layout has no alarm row to toggle.
            if (note.getAlarm() != null || !note.getAttachmentsList().isEmpty()) {
                boolean shown = false;
                for (Attachable attachable : note.getAttachmentsList()) {
                    Attachment attachment = (Attachment) attachable;
                    if (attachment.getMime_type() != null &&
                            !attachment.getMime_type().equals("image/jpeg") &&
                            !attachment.getMime_type().equals("image/png")) {
                        if (attachment.getMime_type().equals("audio/amr")) {
                            shown = true;
                        }
                    }
                }
                holder.recordIcon.setVisibility(shown ? View.VISIBLE : View.GONE);
            } else {
                holder.recordIcon.setVisibility(View.GONE);
            }
        }
    }
}
