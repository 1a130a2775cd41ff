// Stand-in for minetsh imaging's gallery scan (me.minetsh.imaging, not served here), in the package
// of the app's GalleryLoadTask that calls it: reads the device's pictures from MediaStore, newest
// first, grouped by folder.
package app.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import images.GalleryImage;

public final class GalleryScanner {

    public interface ProgressCallback {
        /** The pictures found since the last call, at most the batch size. */
        void onProgress(List<GalleryImage> images);
    }

    private GalleryScanner() {
    }

    /** Folder name to its pictures, in the order the folders were first met. */
    public static Map<String, List<GalleryImage>> scan(Context context, int batchSize, ProgressCallback callback) {
        Map<String, List<GalleryImage>> folders = new LinkedHashMap<>();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_MODIFIED};
        List<GalleryImage> batch = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return folders;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                String folder = cursor.getString(2);
                GalleryImage image = new GalleryImage(uri, cursor.getString(1), folder == null ? "" : folder,
                        cursor.getString(3), cursor.getLong(4));
                List<GalleryImage> list = folders.get(image.folder);
                if (list == null) {
                    list = new ArrayList<>();
                    folders.put(image.folder, list);
                }
                list.add(image);
                batch.add(image);
                if (callback != null && batch.size() >= batchSize) {
                    callback.onProgress(batch);
                    batch = new ArrayList<>();
                }
            }
        } catch (SecurityException e) {
            // no permission to read pictures: nothing to show
        }
        if (callback != null && !batch.isEmpty()) {
            callback.onProgress(batch);
        }
        return folders;
    }
}
