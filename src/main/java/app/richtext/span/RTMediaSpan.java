/*
 * Base image span for embedded media. The constructor decodes the bitmap from the media's
 * SPANNED-format file path using the application context. It keeps the media and its saved flag
 * for later lookup.
 */
package app.richtext.span;

import android.text.style.ImageSpan;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.media.RTMedia;

import app.richtext.format.TextFormat;
import app.richtext.image.ImageUtils;

public abstract class RTMediaSpan extends ImageSpan {
    public final RTMedia media;
    public final boolean saved;

    public RTMediaSpan(RTMedia media, boolean saved) {
        super(RTApi.getApplicationContext(), ImageUtils.decodeFile(media.getFilePath(TextFormat.SPANNED)));
        this.media = media;
        this.saved = saved;
    }

    public RTMedia getMedia() {
        return media;
    }

    public boolean isSaved() {
        return saved;
    }
}
