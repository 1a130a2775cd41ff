package notes.pro.android.notepad.edit.photo.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Where the photo editor reads its picture from. */
public interface ImageSource {

    /**
     * Decodes the picture with the given options; with inJustDecodeBounds only the options' out
     * fields are filled and null comes back.
     */
    Bitmap decode(BitmapFactory.Options options);
}
