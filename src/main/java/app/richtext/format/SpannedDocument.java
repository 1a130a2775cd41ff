/*
 * Spanned text tagged SPANNED; it adds no convert of its own.
 */
package app.richtext.format;

import android.text.Spanned;

public class SpannedDocument extends Document {

    public SpannedDocument(Spanned text) {
        super(TextFormat.SPANNED, text);
    }
}
