/*
 * Base of a small document hierarchy in which each document pairs a TextFormat tag with its text
 * and an optional paragraph style. Subclasses override convert for the routes they support and
 * fall back to this convert for every other format.
 */
package app.richtext.format;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.bean.RootOperation;

public abstract class Document {

    public final TextFormat format;

    public final CharSequence text;

    public RootOperation.ParagraphStyle paragraphStyle;

    public Document(TextFormat format, CharSequence cs) {
        this.format = format;
        this.text = cs;
    }


    /**
     * The paragraph style is stored even when the call then throws. Formats are compared by
     * identity, so only the same shared TextFormat instance returns this unchanged. Anything else
     * raises UnsupportedOperationException naming both format classes.
     */
    public Document convert(TextFormat format,
                            RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory,
                            RootOperation.ParagraphStyle paragraphStyle) {
        this.paragraphStyle = paragraphStyle;
        if (format == this.format) {
            return this;
        } else {
            throw new UnsupportedOperationException("Can't convert from " + this.format.getClass().getSimpleName()
                    + " to " +  format.getClass().getSimpleName());
        }
    }

    public TextFormat getFormat() {
        return format;
    }

    public RootOperation.ParagraphStyle getParagraphStyle() {
        return paragraphStyle;
    }

    public CharSequence getText() {
        return text;
    }


}
