/*
 * Media span for video. getVideo returns the stored media cast back to RTVideo.
 */
package app.richtext.span;

import com.onegravity.rteditor.api.media.RTVideo;

public class RTVideoSpan extends RTMediaSpan {
    public RTVideoSpan(RTVideo video, boolean saved) {
        super(video, saved);
    }

    public RTVideo getVideo() {
        return (RTVideo) getMedia();
    }
}
