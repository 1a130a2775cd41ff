// Stand-in for minetsh imaging's gallery model (me.minetsh.imaging, not served here): one picture
// on the device, as the gallery scan finds it.
package images;

import android.net.Uri;

public class GalleryImage {

    public final Uri uri;
    public final String path;
    /** The name of the folder (MediaStore bucket) that holds it. */
    public final String folder;
    public final String mimeType;
    public final long dateModified;

    public GalleryImage(Uri uri, String path, String folder, String mimeType, long dateModified) {
        this.uri = uri;
        this.path = path;
        this.folder = folder;
        this.mimeType = mimeType;
        this.dateModified = dateModified;
    }
}
