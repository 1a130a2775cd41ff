/*
 * Plain text tagged PLAIN_TEXT. It converts to HTML through HtmlConverter.fromPlainText, and to
 * spanned form by wrapping the text in a SpannedString that carries no spans.
 */
package app.richtext.format;

import android.text.SpannedString;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.bean.RootOperation;

import app.richtext.convert.HtmlConverter;

public final class PlainTextDocument extends Document {

    public PlainTextDocument(CharSequence cs) {
        super(TextFormat.PLAIN_TEXT, cs);
    }

    @Override
    public Document convert(TextFormat format, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory, RootOperation.ParagraphStyle paragraphStyle) {
        if (format instanceof TextFormat.HtmlFormat) {
            return HtmlConverter.fromPlainText(this);
        } else if (format instanceof TextFormat.SpannedFormat) {
            // Calls the overriding getText, so a null text becomes an empty SpannedString.
            return new SpannedDocument(new SpannedString(getText()));
        }
        return super.convert(format, mediaFactory, paragraphStyle);
    }

    @Override
    public String getText() {
        // Narrows the return type to String and turns a null text into the empty string.
        CharSequence sequence = super.getText();
        return (sequence == null) ? "" : sequence.toString();
    }
}
