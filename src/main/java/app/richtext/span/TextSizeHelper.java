/*
 * Finds the text size for a list marker from the size span at a line's first visible character.
 */
package app.richtext.span;

import android.text.Spanned;

import com.onegravity.rteditor.spans.AbsoluteSizeSpan;

public abstract class TextSizeHelper {
	
	public float findTextSize(Spanned spanned, int start, int end, float defaultTextSize) {
        float result = defaultTextSize;
        int foundTextSizePos = findFirstVisibleIndex(spanned, start, end);
        if (foundTextSizePos >= 0) {
            AbsoluteSizeSpan[] sizeSpans = spanned.getSpans(foundTextSizePos, foundTextSizePos, AbsoluteSizeSpan.class);
            if (sizeSpans.length > 0) {
                // Uses the last size span the query returns. With no span, or no visible character
                // (a line of only zero-width spaces, say), the passed-in default is kept.
                result = sizeSpans[sizeSpans.length - 1].getValue();
            }
        }
        return result;
    }

    public final int findFirstVisibleIndex(Spanned spanned, int start, int end) {
        while (start < end) {
            if (isVisibleChar(spanned.charAt(start))) {
                return start;
            }
            start++;
        }
        return -1;
    }

    public final boolean isVisibleChar(char c) {
        return (c != '\u200B') && (c != '\uFEFF');
    }
}
