/*
 * Handles a reminder alarm for one note: reads the note id from the intent, loads the note, and
 * does nothing if the id is missing or the note is gone or trashed. Otherwise it marks the
 * reminder as fired in the database, makes sure the notification channel exists on API 26 and
 * above, and posts a notification whose tap opens MainActivity with the note. Both the
 * PendingIntent request code and the notification id come from the note id, so each note has one
 * notification slot.
 */
package notes.pro.android.notepad.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.MainActivity;

import qnet.note.app.R;

/**
 * Fires a note's reminder: marks it fired and posts a notification that opens the note
 * (MainActivity "action_shortcut" with the note).
 */
public class NoteAlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTE_ALARM = "notes.pro.android.notepad.action.NOTE_ALARM";
    public static final String EXTRA_NOTE_ID = "note_id";
    public static final String CHANNEL_ID = "note_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which stops here.
        long id = intent.getLongExtra(EXTRA_NOTE_ID, -1L);
        if (id < 0) {
            return;
        }
        Note note = DbHelper.getInstance().getNote(id);
        // Boolean.TRUE.equals treats a null trashed flag as not trashed.
        if (note == null || Boolean.TRUE.equals(note.isTrashed())) {
            return;
        }
        // Marked fired before posting, so the flag is set even when the notification cannot be
        // shown.
        DbHelper.getInstance().setReminderFired(id, true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            // Creating a channel whose id already exists leaves it in place, so this can run on
            // every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.bn_reminder_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, MainActivity.class);
        open.setAction("action_shortcut");
        open.putExtra("note", note);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The note id as request code keeps one PendingIntent per note; FLAG_UPDATE_CURRENT
        // replaces the note extra of an earlier one, and FLAG_IMMUTABLE is required on newer
        // Android versions.
        PendingIntent pending = PendingIntent.getActivity(context, (int) id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = TextUtils.isEmpty(note.getTitle()) ? context.getString(R.string.bn_reminder_channel) : note.getTitle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.bn_ic_attachment_audio)
                .setContentTitle(title)
                .setContentText(note.getContent())
                .setAutoCancel(true)
                .setContentIntent(pending);
        // notify throws SecurityException when the app may not post notifications; it is caught so
        // the receiver does not crash.
        try {
            NotificationManagerCompat.from(context).notify((int) id, builder.build());
        } catch (SecurityException e) {
            // Notifications not allowed.
        }
    }
}
