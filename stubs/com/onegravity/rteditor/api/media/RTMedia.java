/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.api.media;

import app.richtext.format.TextFormat;

/** A media file (image, audio, video) placed in rich text. */
public interface RTMedia {
    /** Path of the media file for the given format. */
    String getFilePath(TextFormat format);

    /** Deletes the media file. */
    void remove();
}
