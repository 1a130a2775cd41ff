package notes.pro.android.notepad.utils;

import android.content.Context;
import android.graphics.Bitmap;

import app.bitmap.BitmapUtil;

/**
 * Program B's name for the bitmap helpers of app.bitmap.BitmapUtil (tintBitmap, applyAlpha,
 * scaleBitmap, ...), plus decoding a drawable resource sized to the screen.
 */
public class BitmapUtils extends BitmapUtil {

    /** The resource decoded no larger than the screen; null when it is no bitmap. */
    public static Bitmap decodeResource(Context context, int resId) {
        return decodeResourceScaled(context, resId);
    }

    public static Bitmap loadResource(Context context, int resId) {
        return decodeResourceScaled(context, resId);
    }

    /** The uri the list loads an attachment's thumbnail from (B's attachment type). */
    public static android.net.Uri getAttachmentUri(Context context, notes.pro.android.notepad.models.Attachment attachment) {
        return attachment.getUri();
    }

    /** The bitmap as a drawable for a view background. */
    public static android.graphics.drawable.BitmapDrawable toDrawable(Bitmap bitmap) {
        return new android.graphics.drawable.BitmapDrawable(notes.pro.android.notepad.App.getAppContext().getResources(), bitmap);
    }

    /** [width, height] of the picture at uri (bounds only); empty when it cannot be opened. */
    public static java.util.List<Integer> getImageSize(Context context, android.net.Uri uri) {
        java.util.List<Integer> size = new java.util.ArrayList<>();
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeStream(in, null, options);
            size.add(options.outWidth);
            size.add(options.outHeight);
        } catch (java.io.IOException | SecurityException ignored) {
        }
        return size;
    }

    /** The picture at uri; null when it is no picture. */
    public static Bitmap decodeBitmap(Context context, android.net.Uri uri) throws java.io.IOException {
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : android.graphics.BitmapFactory.decodeStream(in);
        }
    }

    /** The clockwise rotation the EXIF orientation asks for (0, 90, 180 or 270). */
    public static int getRotationDegree(android.media.ExifInterface exif) {
        if (exif == null) {
            return 0;
        }
        switch (exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL)) {
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The clockwise rotation the EXIF orientation of the file at path asks for; 0 without a path. */
    public static int getRotation(String path) {
        return path == null ? 0 : getExifRotation(path);
    }

    /** The bitmap turned clockwise by degrees. */
    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        return rotateBitmapByOrientation(degrees, bitmap);
    }

    /** The picture file at path; null when it is missing or no picture. */
    public static Bitmap decodeFile(String path) {
        return android.text.TextUtils.isEmpty(path) ? null : android.graphics.BitmapFactory.decodeFile(path);
    }
}
