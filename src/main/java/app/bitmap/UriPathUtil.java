package app.bitmap;

import android.net.Uri;
import android.text.TextUtils;

import app.files.FileUtils;
import app.log2.AppContextHolder;

/** The file path a uri string stands for; null when it has none. */
public class UriPathUtil {

    public static String toPath(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        try {
            return FileUtils.getPath(AppContextHolder.getAppContext(), uri);
        } catch (Exception e) {
            return null;
        }
    }
}
