/*
 * Reads media rows from the device's media store and groups them into folders. loadFolders picks
 * the collection from the shared config's media type, then query fills an all-items folder and a
 * map of bucket folders. Each item object is added to both. Rows come newest first, so every
 * folder list is newest first and buckets are met in the order of their newest item.
 */
package com.pridelor.libbase.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.pridelor.libbase.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the device's media store for the configured media kind and groups the results into folders. The first
 * folder holds every item found; the others follow in the order their newest item was added.
 */
public class MediaFolderLoader {
    /**
     * SIZE is never read in the row loop; the selection filters on it.
     */
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
    };

    private final Context context;
    private final PictureSelectionConfig config;

    public MediaFolderLoader(Context context, PictureSelectionConfig config) {
        // The application context is kept, so the loader holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public List<LocalMediaFolder> loadFolders() {
        List<LocalMediaFolder> result = new ArrayList<>();
        // Bucket id -1 marks the all-items folder.
        LocalMediaFolder all = new LocalMediaFolder(-1, context.getString(R.string.image_select_all_folder));
        // LinkedHashMap keeps buckets in the order first met in the cursor; a plain HashMap would
        // lose the newest-first folder order.
        Map<Long, LocalMediaFolder> buckets = new LinkedHashMap<>();
        if (config.mediaType == MediaTypes.TYPE_IMAGE) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, all, buckets);
        } else if (config.mediaType == MediaTypes.TYPE_VIDEO) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, all, buckets);
        } else {
            // Any other type, such as TYPE_ALL, queries the files collection, which query narrows
            // to images and videos.
            query(MediaStore.Files.getContentUri("external"), all, buckets);
        }
        // When nothing is found, an empty list is returned rather than a lone empty all-items
        // folder.
        if (all.getMediaCount() > 0) {
            result.add(all);
            result.addAll(buckets.values());
        }
        return result;
    }

    private void query(Uri collection, LocalMediaFolder all, Map<Long, LocalMediaFolder> buckets) {
        // Only rows with a positive size are kept.
        String selection = MediaStore.MediaColumns.SIZE + " > ?";
        String[] args = {"0"};
        Uri files = MediaStore.Files.getContentUri("external");
        // mixed is true only for the files collection, whose rows can be of any file kind.
        boolean mixed = collection.equals(files);
        if (mixed) {
            selection += " AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + " IN ("
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ","
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        }
        String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";
        try (Cursor cursor = context.getContentResolver().query(collection, PROJECTION, selection, args, order)) {
            if (cursor == null) {
                return;
            }
            int idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int dataCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int mimeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
            int dateCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED);
            int bucketIdCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID);
            int bucketNameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idCol);
                String path = cursor.getString(dataCol);
                String mime = cursor.getString(mimeCol);
                // In the files collection, each row's content URI must come from its own kind. A
                // video/ MIME type picks the video collection; any other type, null included,
                // picks the image one.
                Uri itemCollection = !mixed ? collection
                        : mime != null && mime.startsWith("video/")
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // From Android Q on, the item's content URI is used: for example, id 42 in the
                // image collection gives that collection's URI ending in /42. Before Q, the file
                // path is used.
                String displayPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? ContentUris.withAppendedId(itemCollection, id).toString() : path;
                LocalMedia media = new LocalMedia(id, path, displayPath, mime, cursor.getLong(dateCol));
                all.addMedia(media);
                long bucketId = cursor.getLong(bucketIdCol);
                // A bucket's name comes from its first row; later rows of that bucket reuse the
                // same folder.
                LocalMediaFolder folder = buckets.get(bucketId);
                if (folder == null) {
                    folder = new LocalMediaFolder(bucketId, cursor.getString(bucketNameCol));
                    buckets.put(bucketId, folder);
                }
                folder.addMedia(media);
            }
        }
    }
}
