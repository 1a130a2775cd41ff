package notes.pro.android.notepad.models.listeners;

/**
 * Results of the reminder pickers: a time in millis, a recurrence rule, or a reminder given as
 * text.
 */
public interface OnReminderPickedListener {
    void onReminderPicked(long reminder);

    void onRecurrenceReminderPicked(String recurrenceRule);

    void onReminderPicked2(String reminder);
}
