// Stand-in for Matisse (com.zhihu.matisse, not served here): a media album (a MediaStore bucket)
// read from a cursor row with the columns bucket_id, bucket_display_name, uri and count.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.galtetix.notelist.R;

public class Album {

    /** The bucket id of the album that holds every medium. */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private final long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI));
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID)),
                uri == null ? null : Uri.parse(uri),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public String getDisplayName(Context context) {
        // An empty name also gives the all-media label in this stub, while Matisse falls back to
        // that label only for the all-media album.
        if (isAll() || TextUtils.isEmpty(displayName)) {
            return context.getString(R.string.album_name_all);
        }
        return displayName;
    }
}
