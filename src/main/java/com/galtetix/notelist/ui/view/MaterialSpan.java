/*
 * Shows a square image inline in text, sized to the line height and looked up by material name.
 * setMaterialName stores the name and resolves the image in this order: the shared static cache,
 * then a drawable resource of the same name, then ImageLoader's cached "material/<name>.webp" and
 * then ".png" bitmaps, and finally a direct asset load. Whatever is found goes back into the cache
 * under the name. getSize computes spanWidth, and draw uses it to place the image, so draw relies
 * on a prior layout pass. getDrawable returns null because draw paints the bitmap or drawable
 * itself.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import com.galtetix.notelist.App;
import com.galtetix.notelist.util.ScreenUtils;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.bitmap.AssetCache;
import app.bitmap.ImageLoader;

/**
 * Span，用于素材图片的显示。
 */
public class MaterialSpan extends DynamicDrawableSpan {
    public String materialName;
    public int spanWidth;
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Drawable drawable;
    public Paint paint;
    /**
     * Shared by every span and keyed by material name; loadDrawable stores only Drawable or Bitmap
     * values here, so spans with the same name reuse one image.
     */
    public static ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    public Bitmap bitmap;
    public Context context;
    public int padding;
    public String label;

    public MaterialSpan() {
        super(ALIGN_CENTER);
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        context = App.appInstance;
        // This gap is added only to the advance width in getSize and is not drawn, so it separates
        // the image from the following text.
        padding = ScreenUtils.dp2px(2);
    }

    /**
     * Linear scan that returns the first key whose value equals replaceStr, or "" when none
     * matches; ConcurrentHashMap iteration order is unspecified, so with duplicate values any
     * matching key may be returned.
     */
    public static String keyOf(String replaceStr) {
        Iterator<String> keys = cache.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = cache.get(key);
            if (replaceStr.equals(value)) {
                return key;
            }
        }
        return "";
    }

    public final void loadDrawable() {
        if (TextUtils.isEmpty(materialName)) {
            return;
        }
        // Both fields are cleared first so that a failed lookup leaves no image from a previous
        // material name.
        bitmap = null;
        drawable = null;
        Object object = cache.get(materialName);
        if (object instanceof Drawable) {
            drawable = (Drawable) object;
            return;
        } else if (object instanceof Bitmap) {
            Bitmap bitmap1 = (Bitmap) object;
            // A recycled cached bitmap is skipped; the lookup continues and a fresh result
            // replaces the cache entry.
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                bitmap = bitmap1;
                return;
            }
        }
        // getIdentifier returns 0 when no drawable with this name exists, which sends the lookup
        // to the asset paths.
        int id = context.getResources().getIdentifier(materialName, "drawable", context.getPackageName());
        if (id != 0) {
            drawable = ContextCompat.getDrawable(context, id);
            if (drawable != null) {
                cache.put(materialName, drawable);
                return;
            }
        }

        Bitmap cachedWebp = ImageLoader.getInstance().getCachedKeyBitmap("material" + File.separator + materialName+".webp");
        if (cachedWebp != null && !cachedWebp.isRecycled()) {
            bitmap = cachedWebp;
            cache.put(materialName, cachedWebp);
        }
        // The png path is tried only when no usable webp bitmap was cached, so webp wins when both
        // exist.
        if (bitmap == null) {
            Bitmap cachedPng = ImageLoader.getInstance().getCachedKeyBitmap("material" + File.separator + materialName+".png");
            if (cachedPng != null && !cachedPng.isRecycled()) {
                bitmap = cachedPng;
                cache.put(materialName, cachedPng);
            }
        }
        if (bitmap == null) {
            // 缓存中也没找到，改为直接加载原图
            if (AssetCache.getInstance().hasMaterial(materialName+".webp")) {
                bitmap = ImageLoader.getInstance().loadAsset(context, "material" + File.separator + materialName+".webp");
            } else if (AssetCache.getInstance().hasMaterial(materialName+".png")) {
                bitmap = ImageLoader.getInstance().loadAsset(context, "material" + File.separator + materialName+".png");
            }
            // Only a usable bitmap is cached; on failure both fields stay null and draw paints
            // nothing.
            if (bitmap != null && !bitmap.isRecycled()) {
                cache.put(materialName, bitmap);
            }
        }
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
        loadDrawable();
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int x1 = (int) x;
        // Ascent is negative, so descent minus ascent plus leading gives the full line height in
        // pixels.
        float containerHeight = fm.leading + fm.descent - fm.ascent;

        // Requires text to be a Spanned. draw can be called for a piece of the span, and painting
        // only when start equals the span start avoids drawing the image twice.
        if (((Spanned) text).getSpanStart(this) == start && !TextUtils.isEmpty(materialName)) {
            // 仅在 span 起始位置绘制，垂直居中
            dstRect.set(x1, (int) (top + (containerHeight - spanWidth) / 2f), x1 + spanWidth, (int) (top + (containerHeight - spanWidth) / 2f + spanWidth));
            if (bitmap != null && !bitmap.isRecycled()) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.save();
                canvas.drawBitmap(bitmap, srcRect, dstRect, this.paint);
                canvas.restore();
            } else {
                // A bitmap recycled after loading is dropped, and the drawable, if one was loaded,
                // is painted instead.
                bitmap = null;
                if (drawable != null) {
                    drawable.setBounds(dstRect);
                    drawable.draw(canvas);
                }
            }
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int cHeight = (int) (metrics.leading + metrics.descent - metrics.ascent);
        // 宽度取行高，最大 96
        spanWidth = Math.min(96, cHeight);
        return spanWidth + padding;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
