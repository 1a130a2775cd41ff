package notes.pro.android.notepad.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;

/**
 * Styles checklist text for the note previews: a line ticked with "[x]" is struck through.
 */
public class CheckTextStyler {

    private static final String CHECKED = "[x]";

    /** Strikes through every line of text that starts with the ticked mark. */
    public static void style(SpannableStringBuilder text) {
        int start = 0;
        int length = text.length();
        while (start < length) {
            int end = start;
            while (end < length && text.charAt(end) != '\n') {
                end++;
            }
            if (end - start >= CHECKED.length() && text.subSequence(start, start + CHECKED.length()).toString().equals(CHECKED)) {
                text.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end + 1;
        }
    }

    /** The same styling for one checklist row's text. */
    public static void applyStyle(SpannableStringBuilder text) {
        style(text);
    }
}
