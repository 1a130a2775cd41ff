/*
 * Holds one RTMedia reference that is set in the constructor and returned by the getter.
 */
package media;

import com.onegravity.rteditor.api.media.RTMedia;

public class SelectedMediaHolder {
    public final RTMedia mMedia;
    public SelectedMediaHolder(RTMedia media) {
        mMedia = media;
    }
    public RTMedia getMedia() {
        return mMedia;
    }
}
