package app.bitmap;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Reads the system clipboard. */
public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    /** Text of the clipboard's first item, coerced to text; null when the clipboard is empty. */
    public static CharSequence getClipboardText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(context);
    }
}
