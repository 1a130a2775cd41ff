/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.api.media;

import java.io.File;

import app.richtext.format.TextFormat;

/** A media file on local storage. */
public class RTVideoImpl implements RTVideo {
    public final String filePath;

    public RTVideoImpl(String filePath) {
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
        return o instanceof RTVideoImpl && java.util.Objects.equals(filePath, ((RTVideoImpl) o).filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }
}
