/*
 * Media span for images. getImage returns the stored media cast back to RTImage.
 */
package app.richtext.span;

import com.onegravity.rteditor.api.media.RTImage;

public class RTImageSpan extends RTMediaSpan {
    public RTImageSpan(RTImage image, boolean saved) {
        super(image, saved);
    }

    public RTImage getImage() {
        return (RTImage) getMedia();
    }
}
