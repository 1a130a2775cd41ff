/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.api;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

/** Creates the media objects of rich text from file paths. */
public interface RTMediaFactory<I extends RTImage, A extends RTAudio, V extends RTVideo> {
    I createImage(String path);

    A createAudio(String path);

    V createVideo(String path);
}
