/*
 * Holds HTML text together with the list of images it carries, generic over the media types.
 * Conversions to plain text and to spanned form are delegated to HtmlConverter; a request for HTML
 * falls back to the base identity check.
 */
package app.richtext.format;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.bean.RootOperation;

import app.richtext.convert.HtmlConverter;

import java.util.ArrayList;
import java.util.List;

public class HtmlDocument<I extends RTImage, A extends RTAudio, V extends RTVideo> extends Document {

    public List<I> images;

    /**
     * Uses the shared TextFormat.HTML tag and starts with a new, empty, mutable image list.
     */
    public HtmlDocument(CharSequence text) {
        this(TextFormat.HTML, text);
    }
    public HtmlDocument(TextFormat.HtmlFormat format, CharSequence cs) {
        this(format, cs, new ArrayList<>());
    }

    public HtmlDocument(TextFormat.HtmlFormat format, CharSequence cs, List<I> images) {
        super(format, cs);
        this.images = images;
    }

    public List<I> getImages() {
        return images;
    }

    @Override
    public String getText() {
        // A null text becomes the empty string, so this getText never returns null.
        CharSequence sequence = super.getText();
        return (sequence == null) ? "" : sequence.toString();
    }



    @Override
    public Document convert(TextFormat format, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory, RootOperation.ParagraphStyle paragraphStyle) {
        // Plain text uses the static HtmlConverter.toPlainText, while spanned form uses a new
        // converter that also receives the media factory and paragraph style. The style is stored
        // on this document only on the fallback path.
        if (format instanceof TextFormat.PlainTextFormat) {
            return HtmlConverter.toPlainText(this);
        } else if (format instanceof TextFormat.SpannedFormat) {
            HtmlConverter converter = new HtmlConverter();
            return converter.convert(this, mediaFactory, paragraphStyle);
        }
        return super.convert(format, mediaFactory, paragraphStyle);
    }

}
