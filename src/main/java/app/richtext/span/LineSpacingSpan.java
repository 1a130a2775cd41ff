/*
 * Adds extra space below each paragraph's last line by growing the font metrics. It skips the
 * space between two adjacent paragraphs that both carry a list span.
 */
package app.richtext.span;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

public class LineSpacingSpan implements LineHeightSpan {
	public final int spacing;

	public LineSpacingSpan(int space) {
		this.spacing = space;
	}

	public static boolean hasBulletSpanOnLine(Spanned spanned, int lineStart) {
		TextSizeHelper[] bulletSpans = spanned.getSpans(lineStart, lineStart, TextSizeHelper.class);
		for (TextSizeHelper span : bulletSpans) {
			// A query over an empty range can also return spans that end exactly at lineStart.
			// Those belong to the previous line and are skipped.
			if (spanned.getSpanEnd(span) > lineStart) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
		if (spacing <= 0) {
			return;
		}
		if (end <= start) {
			return;
		}
		char lastChar = text.charAt(end - 1);
		// Only a line ending in a newline closes a paragraph, so wrapped lines and a final
		// unterminated line get no spacing.
		if (lastChar != '\n') {
			return;
		}
		if (text instanceof Spanned) {
			Spanned spanned = (Spanned) text;
			int textLen = spanned.length();
			boolean hasBulletInCurrentLine = hasBulletSpanOnLine(spanned, start);
			boolean hasBulletInNextLine = end < textLen && hasBulletSpanOnLine(spanned, end);
			// No extra spacing between two consecutive list paragraphs
			if (hasBulletInCurrentLine && hasBulletInNextLine) {
				return;
			}
		}
		fm.descent += spacing;
		fm.bottom += spacing;
	}

	public int getSpacing() {
		return spacing;
	}
}
