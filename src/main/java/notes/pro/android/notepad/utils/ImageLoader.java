package notes.pro.android.notepad.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** Program B's picture loading from files, on app.bitmap.ImageLoader (decoded no larger than the screen, cached). */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The picture in file; null when the file is missing or no picture. */
    public Bitmap loadBitmap(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return app.bitmap.ImageLoader.getInstance().loadFileScaled(context, file.getAbsolutePath(), true);
    }
}
