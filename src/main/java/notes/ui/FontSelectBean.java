/*
 * Mutable holder for one text style selection: italic, underline, bold, shadow, colours, size and
 * font. toString prints each field except shadow.
 */
package notes.ui;

import android.graphics.Color;

public class FontSelectBean {

	public boolean italic; // Italic
	public boolean isUnderline; // Underline
	/**
	 * By default this is fully transparent black (alpha 0).
	 */
	public int textColor = Color.parseColor("#00000000"); // fontColor
	public int textSize; // Text size
	public int bgColor; // Background color
	public boolean isBold; // Bold
	public String fontName; // Font name
	/**
	 * The default index is 2.
	 */
	public int mCurrentFontSizeIndex = 2;
	public boolean shadow;

	@Override
	public String toString() {
		return "FontSelectBean{" +
				"mItalic=" + italic +
				", isUnderline=" + isUnderline +
				", textColor=" + textColor +
				", textSize=" + textSize +
				", bgColor=" + bgColor +
				", isBold=" + isBold +
				", fontName=" + fontName +
				", mCurrentFontSizeIndex=" + mCurrentFontSizeIndex +
				'}';
	}
}
