/*
 * Each method fetches the clipboard service itself and keeps no state. Reading returns "" rather
 * than null when there is no service, clip or item.
 */
package notes.pro.android.notepad.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Reads and clears the system clipboard for the editor's paste strip, and restarts the app.
 */
public class ClipboardUtils {

    public static String getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText turns a uri or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static String getClipboardText(Context context) {
        return getText(context);
    }

    public static void clear(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Clearing replaces the clip with an empty plain-text one.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Starts the given activity as a fresh task. */
    public static void restartApp(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // CLEAR_TASK works only with NEW_TASK and drops the existing task's activities, so the app
        // restarts at the given screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
