/*
 * Loads bitmaps from drawable resources, bundled "material" assets, local files, content URIs and
 * remote URLs. Each local decode is downsampled to about the screen's larger side, and results are
 * kept in one memory cache reached through the lazily created singleton. Lookup methods try local
 * sources in a fixed order and hand URLs to Glide. Every decoder follows the same pattern: a
 * bounds-only pass, a power-of-two sample size, the real decode, then rotation for files and URIs.
 * Loaders check the cache first when attachKey is set, retry at half and quarter target size on
 * OutOfMemoryError, and store what they decode.
 */
package app.bitmap;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.galtetix.notelist.App;
import com.galtetix.notelist.util.ScreenUtils;

import app.files.FileUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

import notes.easy.android.mynotes.models.MediaInfo;

public class ImageLoader {
    /**
     * Loaders reach the cache through getInstance, not through this object, so every instance
     * shares this one's cache.
     */
    public static ImageLoader instance;
    public int fallbackWidth = 1080;
    /**
     * Capacity is one tenth of the maximum heap, counted in kilobytes to match sizeOf; with a 256
     * MB heap that is 262144 / 10 = 26214 KB. File paths, asset paths, resource names and URI
     * strings are all keys in this one map.
     */
    public LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024) / 10) {
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            // Sizes each entry in kilobytes so it shares units with the capacity; a 1080 x 1920
            // ARGB_8888 bitmap is 8294400 bytes, counted as 8100.
            return bitmap.getByteCount() / 1024;
        }
    };

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating one.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Adapts a plain bitmap to Glide's listener callbacks, passing null for model, target and data
     * source and marking it the first resource. A null bitmap becomes onLoadFailed with no
     * exception, and a null listener makes this a no-op.
     */
    public static void deliverBitmap(Bitmap bitmap, RequestListener<Bitmap> listener) {
        if (listener != null) {
            if (bitmap != null) {
                listener.onResourceReady(bitmap, null, null, null, true);
            } else {
                listener.onLoadFailed(null, null, null, true);
            }
        }
    }

    /**
     * The sample size doubles while either side, halved, still exceeds maxDimension. For 4000 x
     * 3000 and 1080, the halves 2000 x 1500 exceed it, so the sample becomes 2; the next halves
     * 1000 x 750 fit, so it stays 2. The bounds pass reads from the stream, so the real decode
     * needs a fresh stream. Returns null when the header gives no size; a maxDimension of zero or
     * less keeps sample 1.
     */
    public static BitmapFactory.Options getStreamOptions(InputStream inputStream, int maxDimension) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, new Rect(), options);
        int sampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (maxDimension > 0) {
            while (true) {
                if (width / 2 <= maxDimension && height / 2 <= maxDimension) {
                    break;
                }
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
        }
        // Turns the same options into a real decode so the caller can pass them straight to
        // BitmapFactory.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * Delegates with no content URI, so resource, file and material assets are tried before the
     * URL.
     */
    public boolean loadImage(Context context, String assetName, File file, String imageUrl, ImageView target, RequestOptions requestOptions) {
        return loadIntoView(context, assetName, file, null, imageUrl, target, requestOptions);
    }


    /**
     * Tries sources in order: drawable by name, material WebP, material PNG, the first existing
     * candidate file, then the URL through Glide. Each local hit reports through deliverBitmap and
     * returns even when decoding failed, so a source that is found but won't decode never falls
     * through to later sources. With no local source and an empty URL, the listener is not called.
     */
    public void loadWithFallbacks(Context context, String assetName, File[] candidateFiles, String imageUrl, RequestListener<Bitmap> listener) {
        // getIdentifier gives 0 when no drawable has this name, and 0 is what moves the search on.
        int resId = context.getResources().getIdentifier(assetName, "drawable", context.getPackageName());
        Bitmap bitmap = null;
        if (resId != 0) {
            try {
                bitmap = loadResourceScaled(context, resId);
            } catch (OutOfMemoryError e) {
                // reported to the listener as a failed load
            }
            deliverBitmap(bitmap, listener);
            return;
        }

        // hasMaterial is asked with the bare file name, while loading uses the path under the
        // material folder.
        if (AssetCache.getInstance().hasMaterial(assetName + ".webp")) {
            try {
                bitmap = loadAsset(context, "material" + File.separator + assetName + ".webp");
            } catch (OutOfMemoryError e) {
                // reported to the listener as a failed load
            }
            deliverBitmap(bitmap, listener);
            return;
        }

        if (AssetCache.getInstance().hasMaterial(assetName + ".png")) {
            try {
                bitmap = loadAsset(context, "material" + File.separator + assetName + ".png");
            } catch (OutOfMemoryError e) {
                // reported to the listener as a failed load
            }
            deliverBitmap(bitmap, listener);
            return;
        }

        if (candidateFiles != null && candidateFiles.length > 0 && FileUtils.anyExists(candidateFiles)) {
            // Only the first existing file is decoded; later ones are not tried even if it fails.
            for (File candidateFile : candidateFiles) {
                if (candidateFile.exists()) {
                    try {
                        bitmap = loadUriScaled(context, Uri.fromFile(candidateFile), true);
                    } catch (OutOfMemoryError e) {
                        // reported to the listener as a failed load
                    }
                    deliverBitmap(bitmap, listener);
                    return;
                }
            }
            return;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // submit starts the request without a view, and the bitmap or the failure reaches the
        // listener; DATA keeps the downloaded source bytes in the disk cache.
        Glide.with(App.appInstance).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).asBitmap().load(imageUrl).listener(listener).submit();
    }

    // Returns true only when the image is requested from the network.
    public boolean loadIntoView(Context context, String assetName, File file, Uri sourceUri, String imageUrl,
                                ImageView target, RequestOptions requestOptions) {
        // Local sources take priority, so the URL is ignored whenever one of them resolves.
        if (showLocalImage(context, assetName, file, sourceUri, target)) {
            return false;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }

        // A null argument gets disk caching of source data; options that are passed in replace
        // this default entirely.
        if (requestOptions == null) {
            requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        // into(target) loads asynchronously and sets the view's drawable when done.
        Glide.with(App.appInstance).applyDefaultRequestOptions(requestOptions).asDrawable().load(imageUrl).into(target);
        return true;
    }

    /**
     * Synchronous lookup in a different order from loadWithFallbacks: drawable, candidate files,
     * then material WebP and PNG. When any candidate file exists the material assets are never
     * reached. An OutOfMemoryError on one file moves on to the next existing file, and null comes
     * back if none decode.
     */
    public Bitmap resolveBitmap(Context context, String assetName, File[] candidateFiles) {
        int resId = context.getResources().getIdentifier(assetName, "drawable", context.getPackageName());
        if (resId != 0) {
            // loadResourceId retries at smaller targets after OutOfMemoryError.
            return loadResourceScaled(context, resId);
        }

        if (candidateFiles != null && candidateFiles.length > 0 && FileUtils.anyExists(candidateFiles)) {
            for (File candidateFile : candidateFiles) {
                if (candidateFile.exists()) {
                    try {
                        return loadUriScaled(context, Uri.fromFile(candidateFile), true);
                    } catch (OutOfMemoryError e) {
                        // try the next candidate
                    }
                }
            }
            return null;
        }

        if (AssetCache.getInstance().hasMaterial(assetName + ".webp")) {
            return loadAsset(context, "material" + File.separator + assetName + ".webp");
        }
        if (AssetCache.getInstance().hasMaterial(assetName + ".png")) {
            return loadAsset(context, "material" + File.separator + assetName + ".png");
        }
        return null;
    }

    /**
     * Like resolveBitmap but for one file; the resource branch returns the drawable's own bitmap
     * at resource density instead of a downsampled decode.
     */
    public Bitmap resolveLocalBitmap(Context context, String assetName, File file) {
        int resId = context.getResources().getIdentifier(assetName, "drawable", context.getPackageName());
        if (resId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            // Drawables that are not BitmapDrawable yield null here rather than falling through to
            // the file or asset sources.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            return null;
        }

        if (file != null && file.exists()) {
            return loadFileScaled(context, file.getAbsolutePath(), true);
        }

        if (AssetCache.getInstance().hasMaterial(assetName + ".webp")) {
            return loadAsset(context, "material" + File.separator + assetName + ".webp");
        }
        if (AssetCache.getInstance().hasMaterial(assetName + ".png")) {
            return loadAsset(context, "material" + File.separator + assetName + ".png");
        }
        return null;
    }

    /**
     * Shows the first local source that exists: resource, file, content URI, material WebP, then
     * material PNG. Returns false only when none exists. A source that exists but fails to decode
     * still returns true, with a null bitmap set on the view.
     */
    public final boolean showLocalImage(Context context, String assetName, File file, Uri sourceUri, ImageView target) {
        int resId = 0;
        // An empty name leaves resId at 0, so the remaining sources are tried.
        if (!TextUtils.isEmpty(assetName)) {
            resId = context.getResources().getIdentifier(assetName, "drawable", context.getPackageName());
        }

        if (resId != 0) {
            Log.d("eemoji", "checkLocalFile setImageResource111 ");
            target.setImageResource(resId);
            return true;
        }

        if (file != null && file.exists()) {
            target.setImageBitmap(loadFileScaled(context, file.getAbsolutePath(), true));
            Log.d("eemoji", "checkLocalFile setImageBitmap222 ");
            return true;
        }

        if (sourceUri != null) {
            target.setImageBitmap(loadUriScaled(context, sourceUri, true));
            Log.d("eemoji", "checkLocalFile setImageBitmap333");
            return true;
        }

        if (AssetCache.getInstance().hasMaterial(assetName + ".webp")) {
            target.setImageBitmap(loadAsset(context, "material" + File.separator + assetName + ".webp"));
            Log.d("eemoji", "checkLocalFile setImageBitmap444: " + assetName);
            return true;
        }

        if (!AssetCache.getInstance().hasMaterial(assetName + ".png")) {
            return false;
        }

        target.setImageBitmap(loadAsset(context, "material" + File.separator + assetName + ".png"));
        Log.d("eemoji", "checkLocalFile setImageBitmap555");
        return true;
    }

    /**
     * If no drawable matches the name, Glide loads the URL with a 56 dp square override size.
     */
    public void displayImage(Context context, String assetName, String imageUrl, ImageView target) {
        int resId = context.getResources().getIdentifier(assetName, "drawable", context.getPackageName());
        if (resId != 0) {
            target.setImageResource(resId);
            return;
        }
        int size = ScreenUtils.dpToPx(56);
        Glide.with(App.appInstance)
                .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).override(size, size)).asDrawable().load(imageUrl).into(target);
    }

    public int getFallbackWidth() {
        return fallbackWidth;
    }

    /**
     * Same power-of-two sampling as getStreamOptions. For a 3000 x 2000 resource and a target of
     * 1080, the halves 1500 x 1000 exceed it, so the sample becomes 2; then 750 x 500 fits, so the
     * final sample is 2. The resource is decoded twice, first for bounds only.
     */
    public final Bitmap decodeResourceSampled(Resources resources, int resId, int targetMaxDimension) {
        if (resources == null) {
            return null;
        }
        BitmapFactory.Options decodeBounds = new BitmapFactory.Options();
        decodeBounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, decodeBounds);
        int sampleSize = 1;
        int width = decodeBounds.outWidth;
        int height = decodeBounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (targetMaxDimension > 0) {
            while (width / 2 > targetMaxDimension || height / 2 > targetMaxDimension) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
        }
        decodeBounds.inJustDecodeBounds = false;
        decodeBounds.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, resId, decodeBounds);
    }

    /**
     * Decodes an asset downsampled to targetMaxDimension, reading and filling the cache under the
     * asset path when attachKey is set. After an OutOfMemoryError the stream is rewound and
     * decoded again at half the target, then at a quarter.
     */
    public Bitmap decodeAsset(Context context, String assetPath, int targetMaxDimension, boolean attachKey) {
        Bitmap resultBitmap = null;
        if (context != null && !TextUtils.isEmpty(assetPath)) {
            if (attachKey) {
                Bitmap cachedBitmap = getInstance().getCachedKeyBitmap(assetPath);
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    return cachedBitmap;
                }
            }
            InputStream assetInputStream = null;
            try {
                // An IOException, such as a missing asset, leaves the stream null, and the method
                // returns null below.
                assetInputStream = context.getAssets().open(assetPath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (assetInputStream == null) {
                return null;
            }

            try {
                resultBitmap = decodeStreamSampled(assetInputStream, targetMaxDimension);
            } catch (Exception e) {
                resultBitmap = null;
            } catch (OutOfMemoryError e) {
                // retry with smaller target sizes
                try {
                    // The failed attempt may have read part of the stream, so it is rewound before
                    // the retry's bounds pass.
                    rewindQuietly(assetInputStream);
                    resultBitmap = decodeStreamSampled(assetInputStream, targetMaxDimension / 2);
                } catch (OutOfMemoryError e1) {
                    rewindQuietly(assetInputStream);
                    resultBitmap = decodeStreamSampled(assetInputStream, targetMaxDimension / 4);
                    if (resultBitmap != null) {
                        getInstance().putKeyBitmap(assetPath, resultBitmap);
                    }
                    return resultBitmap;
                }
            } finally {
                // Runs on every exit, including the early return from the quarter-size retry.
                FileUtils.closeQuietly(assetInputStream);
            }
            if (resultBitmap != null && !resultBitmap.isRecycled() && attachKey) {
                getInstance().putKeyBitmap(assetPath, resultBitmap);
            }
        }
        return resultBitmap;
    }

    /**
     * Calls reset so the next decode reads from the stream's marked position; an IOException is
     * only logged.
     */
    private static void rewindQuietly(InputStream inputStream) {
        try {
            inputStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes twice from one stream: a bounds pass, then reset and a full decode with the computed
     * sample size. The stream must be able to reset back to its start.
     */
    public final Bitmap decodeStreamSampled(InputStream inputStream, int targetMaxDimension) {
        if (inputStream == null) {
            return null;
        }
        BitmapFactory.Options decodeBounds = new BitmapFactory.Options();
        decodeBounds.inJustDecodeBounds = true;
        // outRect receives the image padding in both passes.
        Rect outRect = new Rect();
        BitmapFactory.decodeStream(inputStream, outRect, decodeBounds);
        int sampleSize = 1;
        int width = decodeBounds.outWidth;
        int height = decodeBounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (targetMaxDimension > 0) {
            while (width / 2 > targetMaxDimension || height / 2 > targetMaxDimension) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
        }
        decodeBounds.inJustDecodeBounds = false;
        decodeBounds.inSampleSize = sampleSize;
        try {
            inputStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(inputStream, outRect, decodeBounds);
    }

    /**
     * Downsamples like decodeResourceSampled, then rotates by the degrees ScreenUtils reports for
     * the path and recycles the unrotated bitmap. An empty path or an unreadable header gives
     * null.
     */
    public final Bitmap decodeFileSampled(String filePath, int targetMaxDimension) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options decodeBounds = new BitmapFactory.Options();
        decodeBounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, decodeBounds);
        int sampleSize = 1;
        int width = decodeBounds.outWidth;
        int height = decodeBounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (targetMaxDimension > 0) {
            while (width / 2 > targetMaxDimension || height / 2 > targetMaxDimension) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
        }
        decodeBounds.inJustDecodeBounds = false;
        decodeBounds.inSampleSize = sampleSize;
        Bitmap rawBitmap = BitmapFactory.decodeFile(filePath, decodeBounds);
        int rotation = ScreenUtils.getFileRotationDegrees(filePath);
        if (rotation == 0) {
            return rawBitmap;
        }
        Bitmap rotatedBitmap = BitmapUtil.rotateBitmap(rawBitmap, rotation);
        BitmapUtil.recycleBitmap(rawBitmap);
        return rotatedBitmap;
    }

    /**
     * Descriptor form of decodeFileSampled, with rotation taken from the URI. The raw bitmap is
     * recycled only when rotateBitmap returned a different object.
     */
    public final Bitmap decodeDescriptor(Uri uri, FileDescriptor fileDescriptor, int targetMaxDimension) {
        if (fileDescriptor == null) {
            return null;
        }

        if (!fileDescriptor.valid()) {
            return null;
        }
        BitmapFactory.Options decodeBounds = new BitmapFactory.Options();
        decodeBounds.inJustDecodeBounds = true;
        Rect outRect = new Rect();
        BitmapFactory.decodeFileDescriptor(fileDescriptor, outRect, decodeBounds);
        int sampleSize = 1;
        int width = decodeBounds.outWidth;
        int height = decodeBounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (targetMaxDimension > 0) {
            while (width / 2 > targetMaxDimension || height / 2 > targetMaxDimension) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
        }
        decodeBounds.inJustDecodeBounds = false;
        decodeBounds.inSampleSize = sampleSize;
        Bitmap rawBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, outRect, decodeBounds);
        int rotation = ScreenUtils.getUriRotationDegrees(uri);
        if (rotation == 0) {
            return rawBitmap;
        }
        Bitmap rotatedBitmap = BitmapUtil.rotateBitmap(rawBitmap, rotation);
        if (rotatedBitmap != rawBitmap) {
            BitmapUtil.recycleBitmap(rawBitmap);
        }
        return rotatedBitmap;
    }

    /**
     * Uses two separate streams: getStreamOptions reads the first, and the second, closed in
     * finally, supplies the pixels. Null options, meaning no readable size, return null. Rotation
     * uses the degrees ScreenUtils reports for the URI.
     */
    public final Bitmap decodeUri(Uri uri, int targetMaxDimension) {
        InputStream inputStream = null;

        try {
            inputStream = App.appInstance.getContentResolver().openInputStream(uri);
        } catch (Throwable th) {
            // a missing stream yields no options below
        }

        BitmapFactory.Options options = null;
        try {
            // Closes the first stream before the variable is reused for the second.
            options = getStreamOptions(inputStream, targetMaxDimension);
            FileUtils.closeQuietly(inputStream);
        } catch (Exception e) {
            FileUtils.closeQuietly(inputStream);
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
        }

        if (options == null) {
            return null;
        }

        try {
            Bitmap rawBitmap;
            try {
                inputStream = App.appInstance.getContentResolver().openInputStream(uri);
                rawBitmap = BitmapFactory.decodeStream(inputStream, new Rect(), options);
            } catch (Exception e) {
                return null;
            }
            try {
                int rotation = ScreenUtils.getUriRotationDegrees(uri);
                if (rotation != 0) {
                    Bitmap rotatedBitmap = BitmapUtil.rotateBitmap(rawBitmap, rotation);
                    // rotateBitmap may return its input unchanged, and recycling it then would
                    // hand back a recycled bitmap.
                    if (rotatedBitmap != rawBitmap) {
                        BitmapUtil.recycleBitmap(rawBitmap);
                    }
                    return rotatedBitmap;
                }
            } catch (Exception e) {
                // fall back to the unrotated bitmap
            }
            return rawBitmap;
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
    }


    /**
     * A cache hit under the URI string returns at once. Asset-prefixed URIs go to decodeAsset with
     * the prefix stripped, with caching turned on. Other URIs get read access granted to this
     * package and are decoded, retrying at half and quarter target on OutOfMemoryError.
     */
    public Bitmap loadUri(Uri uri, int targetMaxDimension, boolean attachKey) {
        if (uri == null) {
            return null;
        }
        if (attachKey) {
            Bitmap cachedBitmap = getInstance().getCachedUriBitmap(uri);
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                return cachedBitmap;
            }
        }

        String uriText = uri.toString();
        if (uriText.startsWith(ImageConstants.assetUriPrefix)) {
            return decodeAsset(App.appInstance, uriText.replace(ImageConstants.assetUriPrefix, ""), targetMaxDimension, true);
        }

        Bitmap resultBitmap = null;
        try {
            // Grants this app's own package read access to the URI before it is opened.
            grantUriAccess(uri);
            resultBitmap = decodeUri(uri, targetMaxDimension);
        } catch (Exception e) {
            resultBitmap = null;
        } catch (OutOfMemoryError e) {
            // retry with smaller target sizes
            try {
                resultBitmap = decodeUri(uri, targetMaxDimension / 2);
            } catch (OutOfMemoryError e1) {
                resultBitmap = decodeUri(uri, targetMaxDimension / 4);
                if (resultBitmap != null) {
                    getInstance().putUriBitmap(uri, resultBitmap);
                }
                return resultBitmap;
            }
        }
        if (resultBitmap != null && !resultBitmap.isRecycled() && attachKey) {
            getInstance().putUriBitmap(uri, resultBitmap);
        }

        return resultBitmap;
    }

    /**
     * File counterpart of loadUri, keyed by the path string: a cache check, then
     * decodeFileSampled, with retries at half and quarter target on OutOfMemoryError. For a target
     * of 2340 the retries use 1170 and 585.
     */
    public Bitmap loadFile(String filePath, int targetMaxDimension, boolean attachKey) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (attachKey) {
            Bitmap cachedBitmap = getInstance().getCachedKeyBitmap(filePath);
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                return cachedBitmap;
            }
        }

        Bitmap resultBitmap = null;
        try {
            resultBitmap = decodeFileSampled(filePath, targetMaxDimension);
        } catch (Exception e) {
            resultBitmap = null;
        } catch (OutOfMemoryError e) {
            // retry with smaller target sizes
            try {
                resultBitmap = decodeFileSampled(filePath, targetMaxDimension / 2);
            } catch (OutOfMemoryError e1) {
                resultBitmap = decodeFileSampled(filePath, targetMaxDimension / 4);
                if (resultBitmap != null) {
                    getInstance().putKeyBitmap(filePath, resultBitmap);
                }
                return resultBitmap;
            }
        }
        if (resultBitmap != null && !resultBitmap.isRecycled() && attachKey) {
            getInstance().putKeyBitmap(filePath, resultBitmap);
        }

        return resultBitmap;
    }

    /**
     * Videos get a frame from Glide, cached under the URI string like loadUri entries; other media
     * go through loadUri. Returns null when the info or its content URI string is missing.
     */
    public Bitmap loadMedia(MediaInfo mediaInfo, int targetMaxDimension, boolean attachKey) {
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getContentUri())) {
            return null;
        }

        Uri uri = mediaInfo.parseContentUri();
        if (mediaInfo.isVideo()) {
            if (attachKey) {
                Bitmap cachedBitmap = getInstance().getCachedUriBitmap(uri);
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    return cachedBitmap;
                }
            }

            Bitmap resultBitmap = null;
            grantUriAccess(uri);
            try {
                // get() blocks the calling thread until Glide finishes; any Exception, including
                // interruption, is logged and gives null.
                resultBitmap = Glide.with(App.appInstance).asBitmap().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
                resultBitmap = null;
            } finally {
                if (resultBitmap != null && !resultBitmap.isRecycled() && attachKey) {
                    getInstance().putUriBitmap(uri, resultBitmap);
                }
            }

            return resultBitmap;
        }

        return loadUri(uri, targetMaxDimension, attachKey);
    }

    /**
     * Tries the cover URI first; when there is none or it fails to load, falls back to the media
     * itself, so a video with no cover gets a frame from Glide.
     */
    public Bitmap loadCover(MediaInfo mediaInfo, int targetMaxDimension, boolean attachKey) {
        if (mediaInfo == null) {
            return null;
        }
        Bitmap resultBitmap = null;
        Uri coverUri = mediaInfo.parseCoverUri();
        if (coverUri != null) {
            resultBitmap = loadUri(coverUri, targetMaxDimension, attachKey);
        }
        if (resultBitmap == null) {
            resultBitmap = loadMedia(mediaInfo, targetMaxDimension, attachKey);
        }
        return resultBitmap;
    }

    /**
     * Any Exception on the first attempt gives null; OutOfMemoryError retries at half, then a
     * quarter, of the target.
     */
    public Bitmap loadResourceId(Context context, int resId, int targetMaxDimension) {
        if (context == null || context.getResources() == null) {
            return null;
        }

        Resources resources = context.getResources();
        try {
            return decodeResourceSampled(resources, resId, targetMaxDimension);
        } catch (Exception ex) {
            return null;
        } catch (OutOfMemoryError error) {
            try {
                return decodeResourceSampled(resources, resId, targetMaxDimension / 2);
            } catch (OutOfMemoryError error1) {
                return decodeResourceSampled(resources, resId, targetMaxDimension / 4);
            }
        }
    }

    /**
     * Looks the name up in the application's resources but decodes with the given context. Unknown
     * names return null before the cache is checked, and the cache key is the bare name.
     */
    public Bitmap loadResourceByName(Context context, String resourceName, int targetMaxDimension, boolean attachKey) {
        int resId = App.appInstance.getResources().getIdentifier(resourceName, "drawable", App.appInstance.getPackageName());
        if (resId == 0) {
            return null;
        }

        if (attachKey) {
            Bitmap cachedBitmap = getInstance().getCachedKeyBitmap(resourceName);
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                return cachedBitmap;
            }
        }

        Bitmap resultBitmap = loadResourceId(context, resId, targetMaxDimension);
        if (resultBitmap != null && !resultBitmap.isRecycled() && attachKey) {
            getInstance().putKeyBitmap(resourceName, resultBitmap);
        }

        return resultBitmap;
    }

    /**
     * Screen-sized, cached asset decode; assetPath is relative to the assets root, such as
     * material/name.png.
     */
    public Bitmap loadAsset(Context context, String assetPath) {
        return loadAssetScaled(context, assetPath, true);
    }

    /**
     * The Scaled wrappers target getMaxScreenDimension, so the decoded longer side ends up at most
     * about twice that value.
     */
    public Bitmap loadAssetScaled(Context context, String assetPath, boolean attachKey) {
        return decodeAsset(context, assetPath, getMaxScreenDimension(context), attachKey);
    }

    public Bitmap loadUriScaled(Context context, Uri uri, boolean attachKey) {
        return loadUri(uri, getMaxScreenDimension(context), attachKey);
    }

    public Bitmap loadFileScaled(Context context, String filePath, boolean attachKey) {
        return loadFile(filePath, getMaxScreenDimension(context), attachKey);
    }

    /**
     * Goes through loadCover, so the cover URI is tried before the media.
     */
    public Bitmap loadMediaScaled(Context context, MediaInfo mediaInfo, boolean attachKey) {
        return loadCover(mediaInfo, getMaxScreenDimension(context), attachKey);
    }

    public Bitmap loadResourceScaled(Context context, int resId) {
        return loadResourceId(context, resId, getMaxScreenDimension(context));
    }

    public Bitmap loadResourceNameScaled(Context context, String resourceName, boolean attachKey) {
        return loadResourceByName(context, resourceName, getMaxScreenDimension(context), attachKey);
    }

    /**
     * Always caches under the absolute path; file must not be null.
     */
    public Bitmap loadLocalFile(Context context, File file) {
        return loadFileScaled(context, file.getAbsolutePath(), true);
    }

    /**
     * Takes the larger of width and height, so the target is the same in portrait and landscape;
     * for 1080 x 2340 it is 2340. A null context falls back to the application.
     */
    public int getMaxScreenDimension(Context context) {
        if (context == null) {
            context = App.appInstance;
        }
        return Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static boolean grantUriAccess(Uri uri) {
        return grantUriPermission(App.appInstance.getPackageName(), uri);
    }

    /**
     * Returns true only when the grant finished without an exception; failures are swallowed so
     * the caller can still try to open the URI.
     */
    public static boolean grantUriPermission(String packageName, Uri uri) {
        boolean granted = false;
        try {
            // Only read access is granted.
            App.appInstance.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            granted = true;
        } catch (Exception e) {
            // permission could not be granted
        }
        return granted;
    }

    /**
     * A null key returns null here, since LruCache rejects null keys.
     */
    public Bitmap getCachedKeyBitmap(String key) {
        return key != null ? memoryCache.get(key) : null;
    }

    /**
     * URI entries are keyed by uri.toString(), in the same map as path and name keys.
     */
    public Bitmap getCachedUriBitmap(Uri uri) {
        return uri != null ? memoryCache.get(uri.toString()) : null;
    }

    /**
     * Replaces any existing entry for the key; LruCache then evicts least recently used entries to
     * stay within capacity.
     */
    public void putUriBitmap(Uri uri, Bitmap bitmap) {
        if (uri != null) {
            memoryCache.put(uri.toString(), bitmap);
        }
    }

    public void putKeyBitmap(String key, Bitmap bitmap) {
        if (key != null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * Removes only the map entry; the cache does not recycle bitmaps, so whoever still holds this
     * one can keep using it.
     */
    public void evictUri(Uri uri) {
        if (uri != null) {
            memoryCache.remove(uri.toString());
        }
    }

    public void evictKey(String key) {
        if (key != null) {
            memoryCache.remove(key);
        }
    }

    public void release() {
    }
}
