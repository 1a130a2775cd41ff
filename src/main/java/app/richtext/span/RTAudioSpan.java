/*
 * Media span for audio. getAudio returns the stored media cast back to RTAudio.
 */
package app.richtext.span;

import com.onegravity.rteditor.api.media.RTAudio;

public class RTAudioSpan extends RTMediaSpan {
    public RTAudioSpan(RTAudio audio, boolean saved) {
        super(audio, saved);
    }

    public RTAudio getAudio() {
        return (RTAudio) getMedia();
    }
}
