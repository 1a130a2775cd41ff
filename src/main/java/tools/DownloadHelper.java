package tools;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Whether an attachment offers "download" (a copy into the phone's video gallery through
 * VideoGallerySaver): only for a video file that is there locally.
 */
public class DownloadHelper {

    public static boolean needsDownload(String localPath) {
        if (localPath == null) {
            return false;
        }
        File file = new File(localPath);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null && type.startsWith("video/");
    }
}
