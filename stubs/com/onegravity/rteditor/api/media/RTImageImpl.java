/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.api.media;

import java.io.File;

import app.richtext.format.TextFormat;

/** A media file on local storage. */
public class RTImageImpl implements RTImage {
    public final String filePath;

    public RTImageImpl(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String getFilePath(TextFormat format) {
        return filePath;
    }

    @Override
    public void remove() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RTImageImpl && java.util.Objects.equals(filePath, ((RTImageImpl) o).filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }
}
