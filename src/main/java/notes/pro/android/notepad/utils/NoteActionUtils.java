package notes.pro.android.notepad.utils;

import android.content.Context;

import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.models.Note;

/** What follows a note action outside the database: its reminder, the widgets, the event log. */
public final class NoteActionUtils {

    private NoteActionUtils() {
    }

    /** A note about to be deleted for good: its reminder is cancelled and the widgets redrawn. */
    public static void removeNote(Context context, Note note) {
        if (note == null) {
            return;
        }
        ReminderUtils.cancelReminder(context, note);
        WidgetUtils.updateWidgets(note, context);
    }

    /** Logs the deletion of a note with its kind (checklist or text). */
    public static void logDelete(Context context, Note note) {
        if (note == null) {
            return;
        }
        EventTracker.getInstance().logEvent("note_delete", "note_type",
                Boolean.TRUE.equals(note.isChecklist()) ? "checklist" : "text");
    }
}
