/*
 * Watches the system clipboard while the service runs and, when the user's config allows it, posts
 * a notification showing newly copied text. Tapping the notification opens the main activity with
 * a send intent that carries that text. onCreate registers the single listener held in a field and
 * onDestroy removes that same instance, so changes are seen only between those two calls. onBind
 * returns null, so the service can only be started, not bound, and each notification shown is also
 * logged as an analytics event.
 */
package notes.pro.android.notepad.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.NotificationChannels;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qnet.note.app.R;

public final class ClipboardService extends Service {
    @NotNull
    public static final Companion companion = new Companion(null);
    /** Id of the notification offering the copied text. */
    public static final int NOTIFY_ID = 1414;
    /**
     * Set in onCreate. It stays null if the clipboard system service is unavailable; then no
     * listener is registered and the listener reads no clip.
     */
    private ClipboardManager clipboardManager;
    @NotNull
    private final ClipboardManager.OnPrimaryClipChangedListener primaryClipListener = (ClipboardManager.OnPrimaryClipChangedListener) (new ClipboardManager.OnPrimaryClipChangedListener() {
        public final void onPrimaryClipChanged() {
            // The flag is read on every clipboard change rather than once at registration, so
            // switching it takes effect without restarting the service.
            if (App.userConfig.isClipboardEnabled()) {
                CharSequence clipText = null;
                String text = null;
                ClipData clip = clipboardManager != null ? clipboardManager.getPrimaryClip() : null;
                if (clip != null) {
                    // Only the first item of the clip is read. getText returns null for non-text
                    // items such as URIs, which leaves text null.
                    ClipData.Item item = clip.getItemAt(0);
                    if (item != null) {
                        clipText = item.getText();
                    }

                    if (clipText != null) {
                        text = clipText.toString();
                    }
                }

                // isEmpty treats both null and "" as empty, so a non-text clip or an empty copy
                // posts nothing.
                if (!TextUtils.isEmpty((CharSequence) text)) {
                    Log.e("ClipboardManager", "onPrimaryClipChanged show");
                    ClipboardService service = ClipboardService.this;
                    // The "clipboard" channel is created before notify so that it already exists
                    // on the first post.
                    NotificationChannels.Companion.createChannel((Context) service, "clipboard");
                    // A tap saves the copied text as a note, the way text shared from another app is.
                    Intent save = new Intent(service, MainActivity.class).setAction(Intent.ACTION_SEND)
                            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NOTIFY_ID is both the notification id and the pending-intent request code.
                    // With FLAG_UPDATE_CURRENT, a new copy replaces the shown notification and
                    // updates the tap intent's text rather than stacking entries.
                    NotificationManagerCompat.from(service).notify(NOTIFY_ID, new NotificationCompat.Builder(service, "clipboard")
                            .setSmallIcon(R.drawable.aao)
                            .setContentTitle(service.getString(R.string.b_more_clip_save))
                            .setContentText(text)
                            .setContentIntent(PendingIntent.getActivity(service, NOTIFY_ID, save,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                            .setAutoCancel(true)
                            .build());
                    EventTracker.getInstance().logEvent("clip_noti_show");
                }
            }

        }
    });

    @Nullable
    public IBinder onBind(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    public void onCreate() {
        super.onCreate();
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE, and the cast relies on that.
        this.clipboardManager = (ClipboardManager) this.getSystemService("clipboard");
        if (this.clipboardManager != null) {
            ClipboardManager manager = this.clipboardManager;
            Intrinsics.checkNotNull(manager);
            manager.addPrimaryClipChangedListener(this.primaryClipListener);
        }

        Log.e("ClipboardManager", "onCreate");
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.clipboardManager != null) {
            ClipboardManager manager = this.clipboardManager;
            Intrinsics.checkNotNull(manager);
            manager.removePrimaryClipChangedListener(this.primaryClipListener);
        }

    }

    /**
     * Has no members; the static field builds it through the marker constructor, which delegates
     * to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
