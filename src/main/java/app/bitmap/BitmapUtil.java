/*
 * Static Android bitmap helpers that decode images from content URIs, app assets and resources,
 * transform them (scale, rotate, fit, trim, blur, tint, fade) and composite them onto canvases.
 * Decoding methods read the bounds first and pick a sample size, then decode for real. Tiling
 * starts from repeated copies of one bitmap. mergeHorizontal and mergeVertical (ARGB, sizes may
 * vary) or their RGB_565 variants (sized from the first item) join the copies into strips and
 * grids, which the drawing helpers then stretch onto a caller's canvas. makeShapedBitmap composes
 * a mask from the shape helpers below it with SRC_IN. The class keeps no state of its own; assets
 * and some content reads go through the App singleton.
 */
package app.bitmap;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.log2.DensityUtil;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import notes.easy.android.mynotes.models.Attachment;

public class BitmapUtil {
    public static final int MAX_ALPHA = 255;
    public static final String TAG = "BitmapUtil";
    /**
     * Shape codes read by makeShapedBitmap. SHAPE_ROUND is not tested there by name: it reaches
     * the final else branch like any unknown value, which rounds all four corners.
     */
    public static final int SHAPE_ROUND = 347120;
    public static final int SHAPE_LEFT = 647120;
    public static final int SHAPE_RIGHT = 747120;
    public static final int SHAPE_BOTTOM = 847120;
    public static final int SHAPE_TOP = 547120;
    /**
     * Scheme prefix of raw-resource URIs, the same text getAttachmentUri concatenates inline.
     */
    public static final String RESOURCE_URI_PREFIX = "android.resource://";


    /**
     * Scales the drawable's bitmap only vertically so its height becomes height, then stretches
     * the strip from x 0 to the original width into a width by height area at the canvas origin.
     * For example, a 300x200 bitmap with height 600 is scaled by 3.0 to 300x600 and then stretched
     * to width. The drawable must be a BitmapDrawable or the cast throws. A null drawable or an
     * empty bitmap draws nothing.
     */
    public static void drawBitmapFitHeight(Canvas canvas, BitmapDrawable bitmapDrawable, Drawable drawable, int height, int width) {
        BitmapDrawable sourceDrawable = (BitmapDrawable) drawable;
        if (sourceDrawable == null) {
            return;
        }
        Bitmap bitmap = sourceDrawable.getBitmap();
        // The horizontal factor stays 1.0, so only the height changes. scaleBitmapByFactors
        // returns null for a bitmap with no pixels, which the next check handles.
        Bitmap scaledBitmap = scaleBitmapByFactors(bitmap, 1.0f, (height * 1.0f) / bitmap.getHeight());
        if (scaledBitmap == null) {
            return;
        }
        canvas.drawBitmap(scaledBitmap, new Rect(0, 0, bitmap.getWidth(), height), new Rect(0, 0, width, height), null);
        canvas.save();
    }

    /**
     * Wipes the canvas to transparent before filling, so earlier content does not show through. It
     * then fills a rectangle the size of bitmap with a top-to-bottom gradient. The shader is set
     * on the caller's paint and stays there after the call.
     */
    public static void drawGradientBackground(Canvas canvas, Bitmap bitmap, Paint paint) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, bitmap.getHeight(), Color.parseColor("#FF9644E7"), Color.parseColor("#FFEB915F"), Shader.TileMode.CLAMP));
        canvas.drawRect(new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight()), paint);
    }

    /**
     * Builds a count by count grid: mergeVertical stacks count copies into one column, then
     * tileBitmapHorizontal lays count of those columns side by side. For example, a 50x30 bitmap
     * with count 2 gives 100x60. count must be at least 1, because the merge reads the first list
     * item.
     */
    public static Bitmap tileBitmap(Bitmap bitmap, int count) {
        if (bitmap == null) {
            return null;
        }
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            arrayList.add(bitmap);
        }
        return tileBitmapHorizontal(mergeVertical(arrayList), count);
    }

    /**
     * Makes the bitmap reach at least height by stacking copies, then draws its top height rows
     * stretched horizontally into width. A bitmap that is already tall enough is only cropped from
     * the top.
     */
    public static void drawTiledVertically(BitmapDrawable bitmapDrawable, Canvas canvas, int height, int width) {
        if (bitmapDrawable == null) {
            return;
        }
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap.getHeight() < height) {
            ArrayList<Bitmap> arrayList = new ArrayList<>();
            // One more copy than the whole-number quotient, so the stack covers any remainder. For
            // example, a 100-pixel bitmap with height 250 gives 2 + 1 = 3 copies, 300 pixels tall.
            int repeatCount = (int) ((height * 1.0f) / bitmap.getHeight()) + 1;
            for (int i = 0; i < repeatCount; i++) {
                arrayList.add(bitmap);
            }
            bitmap = mergeVertical(arrayList);
        }
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), height), new Rect(0, 0, width, height), null);
        canvas.save();
    }

    /**
     * Draws an opaque mask of the chosen shape into a fresh ARGB bitmap, then paints the source
     * through it. If any exception occurs, the caller gets the input back unshaped; a null input
     * comes back as null.
     */
    public static Bitmap makeShapedBitmap(Bitmap bitmap, int shape, int radius) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            // Clears to fully transparent, so whatever lies outside the mask stays empty after the
            // SRC_IN pass.
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            if (SHAPE_TOP == shape) {
                drawTopShape(canvas, paint, radius, width, height);
            } else if (SHAPE_LEFT == shape) {
                drawLeftShape(canvas, paint, radius, width, height);
            } else if (SHAPE_RIGHT == shape) {
                drawRightShape(canvas, paint, radius, width, height);
            } else if (SHAPE_BOTTOM == shape) {
                drawBottomShape(canvas, paint, radius, width, height);
            } else {
                drawRoundedRect(canvas, paint, radius, width, height);
            }
            // Keep only the parts of the source that fall inside the drawn mask
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return createBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Longer side of the display in pixels. For example, a 1080x2340 display gives 2340.
     * decodeResourceScaled uses it as the decode bound.
     */
    public static int getMaxScreenSize(Context context) {
        return Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Decodes a file from the fontimage asset folder of the App singleton. An empty name returns
     * null. If the asset cannot be opened, the stream stays null and decoding yields null. A
     * failure while closing after the decode is rethrown as an unchecked RuntimeException.
     */
    public static Bitmap loadAssetBitmap(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = App.instance.getAssets().open("fontimage/" + name);
        } catch (Throwable ignored) {
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Throwable ignored) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e2) {
                throw new RuntimeException(e2);
            }
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives 270.
     * Every other value, including the default 1 used when the tag is absent, gives 0, as does an
     * unreadable file. The result fits rotateBitmapByOrientation.
     */
    public static int getExifRotation(String path) {
        try {
            int attributeInt = new ExifInterface(path).getAttributeInt("Orientation", 1);
            if (attributeInt == 3) {
                return 180;
            }
            if (attributeInt == 6) {
                return 90;
            }
            if (attributeInt != 8) {
                return 0;
            }
            return 270;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Makes a bounds-only pass first to reject undecodable data, then reopens the URI for the real
     * decode, because the first stream has been read and closed. All three branches use the same
     * options with sample size 1, so each one returns the full-size image. IOException from
     * opening or closing streams propagates to the caller.
     */
    public static Bitmap decodeScaledBitmap(App app, Uri uri) throws IOException {
        InputStream openInputStream = app.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(openInputStream, null, options);
        if (openInputStream != null) {
            openInputStream.close();
        }
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // A bounds-only decode reports -1 for a dimension it could not read, so this check catches
        // non-image content before the full decode.
        if (outWidth == -1 || outHeight == -1) {
            return null;
        }
        if (outWidth > outHeight && outWidth > 1000.0f) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            decodeOptions.inDither = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream imageStream = app.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
            if (imageStream != null) {
                imageStream.close();
            }
            return bitmap;
        } else if (outWidth < outHeight && outHeight > 1000.0f) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            decodeOptions.inDither = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream imageStream = app.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
            if (imageStream != null) {
                imageStream.close();
            }
            return bitmap;
        } else {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            decodeOptions.inDither = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream imageStream = app.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
            if (imageStream != null) {
                imageStream.close();
            }
            return bitmap;
        }
    }

    /**
     * Reads through the App singleton's content resolver. A missing file or a null stream gives
     * null, and errors while closing the stream are ignored after decoding.
     */
    public static Bitmap decodeUriBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream openInputStream = App.getInstance().getContentResolver().openInputStream(uri);
            if (openInputStream != null) {
                bitmap = BitmapFactory.decodeStream(openInputStream);
                try {
                    openInputStream.close();
                } catch (IOException ignored) {
                }
            }
            return bitmap;
        } catch (FileNotFoundException ignored) {
            return null;
        }
    }

    /**
     * Returns a list of width then height, read without decoding pixels. An I/O failure returns an
     * empty list, and unreadable image data gives -1 entries, so callers must check the size and
     * the sign.
     */
    public static List<Integer> getImageSize(App app, Uri uri) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            InputStream openInputStream = app.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(openInputStream, null, options);
            if (openInputStream != null) {
                openInputStream.close();
            }
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            arrayList.add(Integer.valueOf(outWidth));
            arrayList.add(Integer.valueOf(outHeight));
            return arrayList;
        } catch (IOException ignored) {
            return arrayList;
        }
    }

    /**
     * Renders a rounded rectangle (20dp corners) filled with a gradient of the given colours. A
     * null startColor or any exception, including an unparsable colour, returns null. Empty colour
     * strings are left out of the colour array. The bitmap and the drawable bounds are width by
     * width; height only reaches setSize.
     */
    public static Bitmap createGradientBitmap(String startColor, String endColor, int width, int height) {
        if (startColor != null) {
            try {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setSize(width, height);
                gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(20.0f));
                ArrayList<Integer> arrayList = new ArrayList<>();
                if (!TextUtils.isEmpty(startColor)) {
                    arrayList.add(Integer.valueOf(Color.parseColor(startColor)));
                }
                if (!TextUtils.isEmpty(endColor)) {
                    arrayList.add(Integer.valueOf(Color.parseColor(endColor)));
                }
                int size = arrayList.size();
                int[] colors = new int[size];
                for (int i = 0; i < size; i++) {
                    colors[i] = arrayList.get(i).intValue();
                }
                gradientDrawable.setColors(colors);
                gradientDrawable.setGradientType(0);
                // The angle is reduced modulo 360 and matched against eight 45-degree steps; any
                // other value keeps LEFT_RIGHT. With the fixed 270, the orientation becomes
                // TOP_BOTTOM, so startColor sits at the top.
                Integer angle = 270;
                int intValue = (angle == null ? Integer.valueOf(0) : angle).intValue() % 360;
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                if (intValue == 0) {
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                } else if (intValue == 45) {
                    orientation = GradientDrawable.Orientation.BL_TR;
                } else if (intValue == 90) {
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                } else if (intValue == 135) {
                    orientation = GradientDrawable.Orientation.BR_TL;
                } else if (intValue == 180) {
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                } else if (intValue == 225) {
                    orientation = GradientDrawable.Orientation.TR_BL;
                } else if (intValue == 270) {
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                } else if (intValue == 315) {
                    orientation = GradientDrawable.Orientation.TL_BR;
                }
                gradientDrawable.setOrientation(orientation);
                Bitmap createBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                gradientDrawable.setBounds(0, 0, width, width);
                gradientDrawable.draw(canvas);
                return createBitmap;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Keeps the attachment's own URI when UriPathUtil turns it into a non-empty path. Otherwise it
     * returns an android.resource URI for the raw files resource of this package.
     */
    public static Uri getAttachmentUri(Context context, Attachment attachment) {
        Uri uri = attachment.getUri();
        if (!TextUtils.isEmpty(UriPathUtil.toPath(uri.toString()))) {
            return uri;
        }
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.files);
    }

    /**
     * Replaces every pixel's alpha with one value while keeping its colour. alphaPercent is read
     * as 0 to 100; for example, 50 gives 50 * 255 / 100 = 127 in integer maths. Colour values are
     * not premultiplied here, so lowering alpha does not darken them.
     */
    public static Bitmap applyAlpha(Bitmap bitmap, int alphaPercent) {
        int total = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[total];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int alpha = (alphaPercent * 255) / 100;
        for (int i = 0; i < total; i++) {
            // The mask keeps the low 24 colour bits and drops the old alpha, and the shift puts
            // the new alpha in the top byte.
            pixels[i] = (pixels[i] & 16777215) | (alpha << 24);
        }
        return Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Renders the drawable at exactly width by height. It also changes the drawable's bounds,
     * which persist for later draws of the same drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Draws frontBitmap stretched to the full size of backBitmap onto a mutable ARGB copy of the
     * back. Both inputs stay unchanged. A null or recycled input is logged and gives null.
     */
    public static Bitmap overlayBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        if (backBitmap == null || backBitmap.isRecycled() || frontBitmap == null || frontBitmap.isRecycled()) {
            Log.e(TAG, "backBitmap=" + backBitmap + ";frontBitmap=" + frontBitmap);
            return null;
        }
        Bitmap copy = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(copy).drawBitmap(frontBitmap, new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight()), new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight()), null);
        return copy;
    }

    /**
     * Accepts null or already recycled bitmaps and swallows errors from recycle, so it can be
     * called on cleanup paths without guards. recycleBitmaps and recycleBitmapArray apply it to
     * each element.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                if (bitmap.isRecycled()) {
                    return;
                }
                bitmap.recycle();
            } catch (Exception ignored) {
            }
        }
    }

    public static void recycleBitmaps(Collection<Bitmap> collection) {
        if (collection == null || collection.size() <= 0) {
            return;
        }
        for (Bitmap bitmap : collection) {
            recycleBitmap(bitmap);
        }
    }

    public static void recycleBitmapArray(Bitmap... bitmapArr) {
        if (bitmapArr == null || bitmapArr.length <= 0) {
            return;
        }
        for (Bitmap bitmap : bitmapArr) {
            recycleBitmap(bitmap);
        }
    }

    /**
     * Crops to the bounding box of pixels whose packed ARGB value is not 0. A pixel with zero
     * alpha but nonzero colour bits still counts as content. If the bitmap has no such pixel,
     * every bound falls back to the full image, and the result is a full-size copy. For example,
     * on a 10x10 bitmap with content only in x 3..5 and y 4..6, the bounds become left 3, top 4,
     * right 6 and bottom 7, giving a 3x3 crop.
     */
    public static Bitmap trimTransparentEdges(Bitmap bitmap) {
        int right = bitmap.getWidth();
        int bottom = bitmap.getHeight();
        int total = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[total];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // First column holding a non-transparent pixel, 0 if there is none
        int left = 0;
        findLeft:
        while (true) {
            if (left >= bitmap.getWidth()) {
                left = 0;
                break;
            }
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int index = bitmap.getWidth() * y + left;
                if (index < total && pixels[index] != 0) {
                    break findLeft;
                }
            }
            left++;
        }
        // First row holding a non-transparent pixel, 0 if there is none
        int top = 0;
        findTop:
        while (true) {
            if (top >= bitmap.getHeight()) {
                top = 0;
                break;
            }
            // The top search only looks at columns from left onward, since no content exists left
            // of it.
            for (int x = left; x < bitmap.getWidth(); x++) {
                int index = bitmap.getWidth() * top + x;
                if (index < total && pixels[index] != 0) {
                    break findTop;
                }
            }
            top++;
        }
        findRight:
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                int index = bitmap.getWidth() * y + x;
                if (index < total && pixels[index] != 0) {
                    right = x + 1;
                    break findRight;
                }
            }
        }
        findBottom:
        for (int y = bitmap.getHeight() - 1; y >= top; y--) {
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                int index = bitmap.getWidth() * y + x;
                if (index < total && pixels[index] != 0) {
                    bottom = y + 1;
                    break findBottom;
                }
            }
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Rotates about the origin. createBitmap with a matrix re-fits the output to the rotated
     * bounds, so 90 and 270 degrees swap width and height. Pairs with getExifRotation.
     */
    public static Bitmap rotateBitmapByOrientation(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Despite the name, the bitmap is scaled to fit inside the target, not to cover it. The side
     * with the larger source-to-target ratio is matched to the target, the other follows the
     * aspect ratio, and the image is centred, leaving transparent bands. For example, 400x200 into
     * 100x100 takes the first branch (4 >= 2), gives 100x50, and lands at y 25..75.
     */
    public static Bitmap scaleCenterCrop(Bitmap bitmap, int targetWidth, int targetHeight, boolean recycleSource) {
        float targetW = targetWidth;
        float targetH = targetHeight;
        int scaledHeight;
        int scaledWidth;
        if (bitmap.getWidth() / targetW >= bitmap.getHeight() / targetH) {
            scaledHeight = (int) (targetW / bitmap.getWidth() * bitmap.getHeight());
            scaledWidth = targetWidth;
        } else {
            scaledWidth = (int) (targetH / bitmap.getHeight() * bitmap.getWidth());
            scaledHeight = targetHeight;
        }
        Bitmap createBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        float scaleX = (float) scaledWidth / bitmap.getWidth();
        float scaleY = (float) scaledHeight / bitmap.getHeight();
        float pivotX = targetW / 2.0f;
        float pivotY = targetH / 2.0f;
        Matrix matrix = new Matrix();
        // Scaling about the target centre, combined with drawing the source centred on that same
        // point, keeps the scaled image centred. Integer halving of odd source sizes can shift it
        // by half a pixel.
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Canvas canvas = new Canvas(createBitmap);
        canvas.setMatrix(matrix);
        Paint paint = new Paint(3);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, pivotX - (bitmap.getWidth() / 2), pivotY - (bitmap.getHeight() / 2), paint);
        // The source is recycled only after it has been drawn. Callers that pass true must not use
        // it afterwards.
        if (recycleSource) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    /**
     * Scales without filtering, so strong shrinks or enlargements show nearest-neighbour
     * artefacts. A null input returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Rotates with filtering, and the output grows to the rotated bounds. For example, 45 degrees
     * on a 100x100 bitmap gives about 141 pixels square. Running out of memory returns null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ignored) {
            return null;
        }
    }

    /**
     * For example, 200x100 with target 100 and height 0 uses 0.5 on both axes and gives 100x50; a
     * nonzero target height stretches to exactly that size. Unfiltered, like scaleBitmap. A null
     * input returns null.
     */
    public static Bitmap scaleBitmapToSize(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float scaleX = (float) targetWidth / width;
        // A target height of 0 keeps the aspect ratio
        float scaleY = targetHeight == 0 ? scaleX : (float) targetHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Scales with filtering. The size is logged before the check. A bitmap with no pixels returns
     * null instead of letting createBitmap throw; the drawing helpers test for this. A null bitmap
     * throws at the first getWidth.
     */
    public static Bitmap scaleBitmapByFactors(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Log.e("55ty", "bitmapBIG: " + bitmap.getWidth() + "  " + bitmap.getHeight());
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Wraps the bitmap in a drawable that repeats it on both axes when its bounds are larger than
     * the bitmap. A null or recycled bitmap gives null.
     */
    public static BitmapDrawable toRepeatingDrawable(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable;
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmapDrawable = null;
        } else {
            bitmapDrawable = new BitmapDrawable(App.getInstance().getResources(), bitmap);
        }
        if (bitmapDrawable != null) {
            bitmapDrawable.setTileModeXY(tileMode, tileMode);
            bitmapDrawable.setDither(true);
        }
        return bitmapDrawable;
    }

    /**
     * Runs RenderScript's built-in blur from the source into a new ARGB bitmap of the same size.
     * The intrinsic takes radii above 0 up to 25, and its four 8-bit channel element matches
     * ARGB_8888 input. The RenderScript context is created and destroyed on each call.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, createBitmap);
        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(createBitmap);
        renderScript.destroy();
        return createBitmap;
    }

    /**
     * A SRC_IN colour filter keeps each pixel's alpha and replaces its colour with color. The
     * result is a solid silhouette of the source's shape.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Averages the red, green and blue channels over sampled pixels, giving 0 to 255. step must be
     * at least 1. For example, step 3 on 10 pixels samples indices 0, 3, 6 and 9, four pixels in
     * all. Alpha is ignored, so transparent black counts as dark.
     */
    public static int getAverageBrightness(Bitmap bitmap, int step) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int total = width * height;
        int[] pixels = new int[total];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int red = 0;
        int blue = 0;
        int green = 0;
        int counted = 0;
        // Samples every step-th pixel
        for (int index = 0; index < total; index += step) {
            int pixel = pixels[index];
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
            counted++;
        }
        return (red + blue + green) / (counted * 3);
    }

    /**
     * Renders the view's current drawing into a new bitmap of its size. The view must already be
     * laid out with nonzero width and height, since createBitmap rejects zero dimensions.
     * OutOfMemoryError is declared for callers to handle.
     */
    public static Bitmap captureView(View view) throws OutOfMemoryError {
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        canvas.translate(view.getScrollX(), view.getScrollY());
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * Each edge shape is a plain rectangle that stops radius short of one edge, plus a rounded
     * rectangle 2 * radius deep along that edge. The plain part hides the round rectangle's inner
     * corners, so only the two corners on that edge are rounded. For example, height 100 and
     * radius 10 give a rect over 0..90 and a round rect over 80..100; here the bottom corners are
     * rounded.
     */
    public static void drawBottomShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRect(new Rect(0, 0, width, height - radius), paint);
        canvas.drawRoundRect(new RectF(0.0f, height - (radius * 2), width, height), radius, radius, paint);
    }

    /**
     * Same construction on the left edge: only the two left corners end up rounded.
     */
    public static void drawLeftShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRect(new Rect(radius, 0, width, height), paint);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, radius * 2, height), radius, radius, paint);
    }

    /**
     * Same construction on the right edge, mirrored from drawLeftShape.
     */
    public static void drawRightShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRect(new Rect(0, 0, width - radius, height), paint);
        canvas.drawRoundRect(new RectF(width - (radius * 2), 0.0f, width, height), radius, radius, paint);
    }

    /**
     * Same construction on the top edge: only the two top corners end up rounded.
     */
    public static void drawTopShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRect(new Rect(0, radius, width, height), paint);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, radius * 2), radius, radius, paint);
    }

    /**
     * Reads the whole surface back from OpenGL into an ARGB bitmap. glReadPixels needs a current
     * GL context, so this must run on the surface's GL thread. A GLException gives null.
     */
    public static Bitmap captureGlSurface(GLSurfaceView gLSurfaceView, GL10 gl10) throws OutOfMemoryError {
        int width = gLSurfaceView.getWidth();
        int height = gLSurfaceView.getHeight();
        int total = width * height;
        int[] source = new int[total];
        int[] pixels = new int[total];
        IntBuffer buffer = IntBuffer.wrap(source);
        ((Buffer) buffer).position(0);
        try {
            gl10.glReadPixels(0, 0, width, height, 6408, 5121, buffer);
            // GL rows run bottom-up in RGBA order; flip them and swap red and blue
            for (int row = 0; row < height; row++) {
                int sourceOffset = row * width;
                // Source row r lands in target row height - r - 1. For example, with height 4, row
                // 0 becomes row 3.
                int targetOffset = (height - row - 1) * width;
                for (int column = 0; column < width; column++) {
                    int pixel = source[sourceOffset + column];
                    // The first mask keeps bytes 3 and 1 in place. The shift left moves byte 0
                    // into byte 2, and the shift right moves byte 2 into byte 0. The 255 mask
                    // removes any sign bits the arithmetic shift brings in.
                    pixels[targetOffset + column] = (pixel & (-16711936)) | ((pixel << 16) & 16711680) | ((pixel >> 16) & 255);
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (GLException e) {
            return null;
        }
    }

    /**
     * Picks a power-of-two sample size from the bounds, then decodes. Each loop step halves the
     * dimensions and stops once half of them fit in maxSize. For example, 4000x3000 with maxSize
     * 1000 stops at sample 2, decoding 2000x1500, so sides can reach about twice maxSize. An
     * 800x600 image keeps sample 1. maxSize 0 or less decodes at full size. Null resources or
     * undecodable data give null.
     */
    public static Bitmap decodeSampledResource(Resources resources, int resId, int maxSize) {
        if (resources == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (outWidth <= 0 || outHeight <= 0) {
            return null;
        }
        if (maxSize > 0) {
            while (true) {
                outWidth /= 2;
                if (outWidth <= maxSize && outHeight / 2 <= maxSize) {
                    break;
                }
                outHeight /= 2;
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Any Exception gives null. An OutOfMemoryError retries with half, then a quarter, of maxSize.
     * An error on that last try propagates to the caller.
     */
    public static Bitmap decodeResourceSafely(Context context, int resId, int maxSize) {
        if (context == null || context.getResources() == null) {
            return null;
        }
        Resources resources = context.getResources();
        try {
            return decodeSampledResource(resources, resId, maxSize);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError ignored) {
            // Retry with smaller target sizes
            try {
                return decodeSampledResource(resources, resId, maxSize / 2);
            } catch (OutOfMemoryError ignored2) {
                return decodeSampledResource(resources, resId, maxSize / 4);
            }
        }
    }

    /**
     * Scales the drawable's bitmap to the canvas width while keeping its aspect ratio. It draws it
     * full width with its bottom 35dp above the canvas bottom. For example, a 200x100 bitmap on a
     * 1000-wide canvas becomes 1000x500. The drawable must be a BitmapDrawable.
     */
    public static void drawBottomLeftImage(Canvas canvas, Drawable drawable, int canvasHeight, int canvasWidth) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        Bitmap bitmapFromDrawable = getBitmapFromDrawable(drawable);
        int scaledHeight = (int) (bitmapFromDrawable.getHeight() * canvasWidth * 1.0f / bitmapFromDrawable.getWidth());
        Bitmap scaledBitmap = scaleBitmapByFactors(bitmapFromDrawable, (canvasWidth * 1.0f) / bitmapFromDrawable.getWidth(), (scaledHeight * 1.0f) / bitmapFromDrawable.getHeight());
        if (scaledBitmap == null) {
            return;
        }
        Rect rect = new Rect(0, 0, canvasWidth, scaledHeight);
        int top = canvasHeight - scaledHeight - DensityUtil.dp2px(35.0f);
        canvas.drawBitmap(scaledBitmap, rect, new Rect(0, top, canvasWidth, scaledHeight + top), null);
    }

    /**
     * Same sizing and vertical placement as drawBottomLeftImage, with the left edge at canvasWidth
     * minus the scaled width. It draws only when that value is 0 or less, that is when the scaled
     * bitmap is at least as wide as the canvas.
     */
    public static void drawBottomRightImage(Canvas canvas, Drawable drawable, int canvasHeight, int canvasWidth) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        Bitmap bitmapFromDrawable = getBitmapFromDrawable(drawable);
        int scaledHeight = (int) (bitmapFromDrawable.getHeight() * canvasWidth * 1.0f / bitmapFromDrawable.getWidth());
        Bitmap scaledBitmap = scaleBitmapByFactors(bitmapFromDrawable, (canvasWidth * 1.0f) / bitmapFromDrawable.getWidth(), (scaledHeight * 1.0f) / bitmapFromDrawable.getHeight());
        if (scaledBitmap == null) {
            return;
        }
        Rect rect = new Rect(0, 0, canvasWidth, scaledHeight);
        int top = canvasHeight - scaledHeight - DensityUtil.dp2px(35.0f);
        int left = canvasWidth - scaledBitmap.getWidth();
        if (left <= 0) {
            canvas.drawBitmap(scaledBitmap, rect, new Rect(left, top, canvasWidth, scaledHeight + top), null);
        }
    }

    public static void drawPlaceholder(Canvas canvas, Bitmap bitmap, Paint paint, String str) {
    }

    /**
     * When the bitmap is shorter than height, it stacks exactly two copies, doubling its height,
     * and then draws the top height rows stretched to width. A null drawable draws nothing, and a
     * non-BitmapDrawable makes the cast throw.
     */
    public static void drawResourceTiledVertically(Canvas canvas, int height, int width, String name, Context context) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) FileHelper.getDrawableByName(context, name);
        if (bitmapDrawable == null) {
            return;
        }
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap.getHeight() < height) {
            ArrayList<Bitmap> arrayList = new ArrayList<>();
            arrayList.add(bitmap);
            arrayList.add(bitmap);
            bitmap = mergeVertical(arrayList);
        }
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), height), new Rect(0, 0, width, height), null);
        canvas.save();
    }

    /**
     * Builds a grid of whole tiles, as many as fit in tileAreaWidth and height, and stretches it
     * over width by height. For example, a 50x40 tile with tileAreaWidth 230 and height 130 gives
     * 4 columns and 3 rows, a 200x120 grid. Both counts must be at least 1, since each merge reads
     * its first item.
     */
    public static void drawResourceTiledGrid(Canvas canvas, int height, int width, int tileAreaWidth, Context context, String name) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) FileHelper.getDrawableByName(context, name);
        if (bitmapDrawable == null) {
            return;
        }
        Bitmap bitmap = bitmapDrawable.getBitmap();
        int columns = (int) ((tileAreaWidth * 1.0f) / bitmap.getWidth());
        int rows = (int) ((height * 1.0f) / bitmap.getHeight());
        ArrayList<Bitmap> tilesInRow = new ArrayList<>();
        ArrayList<Bitmap> rowBitmaps = new ArrayList<>();
        for (int i = 0; i < columns; i++) {
            tilesInRow.add(bitmap);
        }
        Bitmap mergeHorizontal = mergeHorizontal(tilesInRow);
        for (int i = 0; i < rows; i++) {
            rowBitmaps.add(mergeHorizontal);
        }
        Bitmap mergeVertical = mergeVertical(rowBitmaps);
        canvas.drawBitmap(mergeVertical, new Rect(0, 0, mergeVertical.getWidth(), mergeVertical.getHeight()), new Rect(0, 0, width, height), null);
        canvas.save();
    }

    /**
     * Lays count copies side by side. count must be at least 1, for the same reason.
     */
    public static Bitmap tileBitmapHorizontal(Bitmap bitmap, int count) {
        if (bitmap == null) {
            return null;
        }
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            arrayList.add(bitmap);
        }
        return mergeHorizontal(arrayList);
    }

    /**
     * Renders the drawable at the full width by height, then draws it shrunk into an inset frame:
     * 10dp in from the left and right, 50dp from the top and 90dp from the bottom.
     */
    public static void drawResourceFramed(Canvas canvas, int height, int width, String name, Context context) {
        Drawable drawableByName = FileHelper.getDrawableByName(context, name);
        if (drawableByName == null) {
            return;
        }
        Bitmap drawableToBitmap = drawableToBitmap(drawableByName, width, height);
        canvas.drawBitmap(drawableToBitmap, new Rect(0, 0, drawableToBitmap.getWidth(), drawableToBitmap.getHeight()), new Rect(DensityUtil.dp2px(10.0f), DensityUtil.dp2px(50.0f), width - DensityUtil.dp2px(10.0f), height - DensityUtil.dp2px(90.0f)), null);
        canvas.save();
    }

    /**
     * Items may differ in size. The result has their summed width and the tallest height, with
     * every item aligned to the top. Item i is drawn at the summed widths of the items before it, so
     * three tiles 40 wide land at 0, 40 and 80. The list must not be empty.
     */
    public static Bitmap mergeHorizontal(ArrayList<Bitmap> arrayList) {
        int width = arrayList.get(0).getWidth();
        int height = arrayList.get(0).getHeight();
        for (int i = 1; i < arrayList.size(); i++) {
            if (height < arrayList.get(i).getHeight()) {
                height = arrayList.get(i).getHeight();
            }
            width += arrayList.get(i).getWidth();
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        int left = 0;
        canvas.drawBitmap(arrayList.get(0), 0.0f, 0.0f, paint);
        for (int i = 1; i < arrayList.size(); i++) {
            left += arrayList.get(i - 1).getWidth();
            canvas.drawBitmap(arrayList.get(i), left, 0.0f, paint);
        }
        return createBitmap;
    }

    /**
     * Joins bitmaps into one RGB_565 row. Width and height come from the first item, so the items
     * should share its size. Item i is drawn stretched to height at x = i times its own width.
     * Having no alpha, transparent source areas show the black of the new bitmap. A null or empty
     * list gives null.
     */
    public static Bitmap mergeHorizontalRgb(ArrayList<Bitmap> arrayList) {
        if (arrayList == null || arrayList.size() < 1) {
            return null;
        }
        int width = arrayList.get(0).getWidth();
        int count = arrayList.size();
        int height = arrayList.get(0).getHeight();
        Bitmap createBitmap = Bitmap.createBitmap(width * count, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        for (byte index = 0; index < arrayList.size(); index = (byte) (index + 1)) {
            int itemWidth = arrayList.get(index).getWidth();
            if (index == 0) {
                canvas.drawBitmap(arrayList.get(index), (Rect) null, new RectF(0.0f, 0.0f, itemWidth, height), (Paint) null);
            } else {
                canvas.drawBitmap(arrayList.get(index), (Rect) null, new RectF(itemWidth * index, 0.0f, (index * itemWidth) + itemWidth, height), (Paint) null);
            }
        }
        return createBitmap;
    }

    /**
     * Builds a grid of columns by rows copies through the RGB_565 merges. For example, a 30x20
     * tile with 3 columns and 2 rows gives 90x40. A zero count returns null.
     */
    public static Bitmap tileGrid(Bitmap bitmap, int columns, int rows) {
        if (columns == 0 || rows == 0) {
            return null;
        }
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        for (int i = 0; i < columns; i++) {
            arrayList.add(bitmap);
        }
        Bitmap mergeHorizontalRgb = mergeHorizontalRgb(arrayList);
        arrayList.clear();
        for (int i = 0; i < rows; i++) {
            arrayList.add(mergeHorizontalRgb);
        }
        return mergeVerticalRgb(arrayList);
    }

    /**
     * Same rule vertically: the widest width and the summed heights, with every item aligned to
     * the left. Item i starts at the summed heights of the items before it. The list must not be empty.
     */
    public static Bitmap mergeVertical(ArrayList<Bitmap> arrayList) {
        int width = arrayList.get(0).getWidth();
        int height = arrayList.get(0).getHeight();
        for (int i = 1; i < arrayList.size(); i++) {
            if (width < arrayList.get(i).getWidth()) {
                width = arrayList.get(i).getWidth();
            }
            height += arrayList.get(i).getHeight();
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        int top = 0;
        canvas.drawBitmap(arrayList.get(0), 0.0f, 0.0f, paint);
        for (int i = 1; i < arrayList.size(); i++) {
            top += arrayList.get(i - 1).getHeight();
            canvas.drawBitmap(arrayList.get(i), 0.0f, top, paint);
        }
        return createBitmap;
    }

    /**
     * Column counterpart of mergeHorizontalRgb: the height is the first item's height times the
     * count, and item i goes at y = i times its own height, at the first item's width. An empty
     * list gives null.
     */
    public static Bitmap mergeVerticalRgb(ArrayList<Bitmap> arrayList) {
        if (arrayList.size() == 0) {
            return null;
        }
        int width = arrayList.get(0).getWidth();
        Bitmap createBitmap = Bitmap.createBitmap(width, arrayList.get(0).getHeight() * arrayList.size(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        for (byte index = 0; index < arrayList.size(); index = (byte) (index + 1)) {
            int height = arrayList.get(index).getHeight();
            if (index == 0) {
                canvas.drawBitmap(arrayList.get(index), (Rect) null, new RectF(0.0f, 0.0f, width, height), (Paint) null);
            } else {
                canvas.drawBitmap(arrayList.get(index), (Rect) null, new RectF(0.0f, height * index, width, (index * height) + height), (Paint) null);
            }
        }
        return createBitmap;
    }

    /**
     * Instance method, unlike the rest. Averages perceived luma over every pixel, giving 0 to 255,
     * or -1 for null. Each pixel's weighted sum is truncated as it is added. For example, pure red
     * adds 255 * 0.299 = 76.245, which truncates to 76.
     */
    public final int getBrightness(Bitmap bitmap) {
        Log.d(TAG, "getBright start");
        if (bitmap == null) {
            return -1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int total = width * height;
        int[] pixels = new int[total];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Log.d(TAG, "width:" + width + ",height:" + height);
        int sum = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = pixels[(y * width) + x];
                // Luma weights for red, green and blue
                sum = (int) (sum + (((pixel >> 16) & 255) * 0.299d) + (((pixel >> 8) & 255) * 0.587d) + ((pixel & 255) * 0.114d));
            }
        }
        Log.d(TAG, "getBright end");
        return sum / total;
    }

    /**
     * The drawable must be a BitmapDrawable. Any other type throws ClassCastException, and a null
     * drawable throws NullPointerException.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static Bitmap scaleBitmapUniform(Bitmap bitmap, float scale) {
        return scaleBitmap(bitmap, scale, scale);
    }

    /**
     * Rounds all four corners over the whole area. makeShapedBitmap falls back to this for any
     * shape code it does not test.
     */
    public static void drawRoundedRect(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), radius, radius, paint);
    }

    /**
     * Each inner array is a set of required states, paired by position with the colour array.
     * ColorStateList takes the first set that matches, and the trailing empty set matches any
     * state, so normalColor is the fallback. Order matters: moving a set changes which colour
     * wins.
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor, int focusedColor, int windowFocusedColor) {
        return new ColorStateList(new int[][]{new int[]{16842919, 16842910}, new int[]{16842910, 16842908}, new int[]{16842910}, new int[]{16842908}, new int[]{16842909}, new int[0]}, new int[]{pressedColor, focusedColor, normalColor, focusedColor, windowFocusedColor, normalColor});
    }

    /**
     * Bounds the decode by the longest screen side. For example, with 2340 an image is sampled
     * down by powers of two until half its sides fit in 2340.
     */
    public static Bitmap decodeResourceScaled(Context context, int resId) {
        return decodeResourceSafely(context, resId, getMaxScreenSize(context));
    }
}
