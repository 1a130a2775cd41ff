/*
 * Binds a cursor of media albums to list rows, each showing the album's display name, its item
 * count and a cover thumbnail. Both constructors read a placeholder drawable from the current
 * theme once. bindView then hands that drawable to the image engine held by the shared
 * SelectionSpec while the cover loads. newView only inflates the row, and all per-row data is set
 * in bindView, so recycled rows are refilled from the cursor's current position.
 */
package app.album;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zhihu.matisse.internal.entity.SelectionSpec;

import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Album;

public class AlbumAdapter extends CursorAdapter {
    /**
     * Resolved from the theme attribute album_thumbnail_placeholder at construction and shared by
     * every row, rather than looked up on each bind.
     */
    public final Drawable placeholderDrawable;

    public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        Resources.Theme tempTheme = context.getTheme();
        // The TypedArray has to be recycled once the drawable is read, which the next lines do.
        TypedArray thumbnailArray = tempTheme.obtainStyledAttributes(new int[]{R.attr.album_thumbnail_placeholder});
        placeholderDrawable = thumbnailArray.getDrawable(0);
        thumbnailArray.recycle();
    }

    public AlbumAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        Resources.Theme tempTheme = context.getTheme();
        TypedArray thumbnailArray = tempTheme.obtainStyledAttributes(new int[]{R.attr.album_thumbnail_placeholder});
        placeholderDrawable = thumbnailArray.getDrawable(0);
        thumbnailArray.recycle();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the returned row itself.
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Album.valueOf reads the row at the cursor's current position, which CursorAdapter moves
        // there before calling bindView.
        Album album = Album.valueOf(cursor);
        TextView albumName = view.findViewById(R.id.album_name);
        albumName.setText(album.getDisplayName(context));
        TextView albumCount = view.findViewById(R.id.album_media_count);
        albumCount.setText(String.valueOf(album.getCount()));

        SelectionSpec spec = SelectionSpec.getInstance();
        // The media_grid_size dimension, in pixels, is passed as the thumbnail size.
        spec.imageEngine.loadThumbnail(
                context,
                context.getResources().getDimensionPixelSize(R.dimen.media_grid_size),
                placeholderDrawable,
                view.findViewById(R.id.album_cover),
                album.getCoverUri());
    }
}
