/*
 * Image view that clips its drawable to a circle or rounded rectangle, can fill that shape with a
 * mask colour, and strokes an outer border plus, for circles only, an inner one. The constructor
 * reads XML attributes into fields. Geometry is then derived by updateRadii (per-corner radii),
 * updateBorderRect (stroke rectangle) and updateImageRect (clip area), which onSizeChanged and the
 * setters rerun before invalidating. onDraw draws the image into an offscreen layer and shrinks it
 * to sit inside the borders unless in cover mode. It then erases everything outside the shape with
 * a PorterDuff mode chosen by API level and draws borders over the result.
 */
package com.pridelor.libbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pridelor.libbase.R;

/**
 * @description: 圆形，圆角图片自定义view
 */
public class NiceImageView extends AppCompatImageView {

    public final Context context;

    public NiceImageView(Context context) {
        this(context,null);
    }

    public NiceImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Only attributes present in XML are visited, and each getter falls back to the field's
        // current value. Unset ones therefore keep their defaults: 0, false, or white for the two
        // border colours, whose initializers have already run. XML dimensions arrive as pixels,
        // unlike the dp-based setters.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, 0, 0);
        for (int i = 0; i < attributes.getIndexCount(); i++) {
            int attr = attributes.getIndex(i);
            if (attr == R.styleable.NiceImageView_is_cover_src) {
                isCoverSrc = attributes.getBoolean(attr, isCoverSrc);
            } else if (attr == R.styleable.NiceImageView_is_circle) {
                isCircle = attributes.getBoolean(attr, isCircle);
            } else if (attr == R.styleable.NiceImageView_border_width) {
                borderWidth = attributes.getDimensionPixelSize(attr, borderWidth);
            } else if (attr == R.styleable.NiceImageView_border_color) {
                borderColor = attributes.getColor(attr, borderColor);
            } else if (attr == R.styleable.NiceImageView_inner_border_width) {
                innerBorderWidth = attributes.getDimensionPixelSize(attr, innerBorderWidth);
            } else if (attr == R.styleable.NiceImageView_inner_border_color) {
                innerBorderColor = attributes.getColor(attr, innerBorderColor);
            } else if (attr == R.styleable.NiceImageView_corner_radius) {
                cornerRadius = attributes.getDimensionPixelSize(attr, cornerRadius);
            } else if (attr == R.styleable.NiceImageView_corner_top_left_radius) {
                cornerTopLeftRadius = attributes.getDimensionPixelSize(attr, cornerTopLeftRadius);
            } else if (attr == R.styleable.NiceImageView_corner_top_right_radius) {
                cornerTopRightRadius = attributes.getDimensionPixelSize(attr, cornerTopRightRadius);
            } else if (attr == R.styleable.NiceImageView_corner_bottom_left_radius) {
                cornerBottomLeftRadius = attributes.getDimensionPixelSize(attr, cornerBottomLeftRadius);
            } else if (attr == R.styleable.NiceImageView_corner_bottom_right_radius) {
                cornerBottomRightRadius = attributes.getDimensionPixelSize(attr, cornerBottomRightRadius);
            } else if (attr == R.styleable.NiceImageView_mask_color) {
                maskColor = attributes.getColor(attr, maskColor);
            }
        }
        // The TypedArray must be recycled once all values are read.
        attributes.recycle();

        radii = new float[8];
        borderRadii = new float[8];
        borderRect = new RectF();
        imageRect = new RectF();
        paint = new Paint();
        path = new Path();
        // Up to API 27 the shape itself is drawn with DST_IN, keeping only layer pixels inside it.
        // Later levels draw imageRect minus the shape with DST_OUT, erasing pixels outside it,
        // which needs the extra clipPath. Either way only the shape survives.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            clipPath = new Path();
        }
        // Radii are built from the parsed attributes, and the inner border width is then dropped
        // unless the view is a circle.
        updateRadii();
        resetInnerBorderWidth();
    }

    /**
     * Fills the eight-value arrays Path.addRoundRect expects, as x/y pairs for top-left,
     * top-right, bottom-right, bottom-left. A positive cornerRadius overrides all four per-corner
     * values. Each borderRadii entry is smaller by half the border width, so cornerRadius 20 with
     * borderWidth 4 gives radii 20 and borderRadii 18. radii shape the border stroke and
     * borderRadii the image clip.
     */
    public final void updateRadii() {
        // Circles need no radii, so the arrays keep whatever they last held.
        if (isCircle) {
            return;
        }

        int one;
        if (cornerRadius > 0) {
            for (one = 0; one < radii.length; ++one) {
                radii[one] = cornerRadius;
                borderRadii[one] = (float)cornerRadius - (float)borderWidth / 2.0F;
            }
        } else {
            radii[0] = radii[1] = (float)cornerTopLeftRadius;
            radii[2] = radii[3] = (float)cornerTopRightRadius;
            radii[4] = radii[5] = (float)cornerBottomRightRadius;
            radii[6] = radii[7] = (float)cornerBottomLeftRadius;
            borderRadii[0] = borderRadii[1] = (float)cornerTopLeftRadius - (float)borderWidth / 2.0F;
            borderRadii[2] = borderRadii[3] = (float)cornerTopRightRadius - (float)borderWidth / 2.0F;
            borderRadii[4] = borderRadii[5] = (float)cornerBottomRightRadius - (float)borderWidth / 2.0F;
            borderRadii[6] = borderRadii[7] = (float)cornerBottomLeftRadius - (float)borderWidth / 2.0F;
        }
    }

    /**
     * Clearing cornerRadius is what lets per-corner values take effect, since a positive
     * cornerRadius wins in updateRadii. The rectangles are rebuilt border first because cover mode
     * copies borderRect into imageRect.
     */
    public final void updateCorners(boolean isNeedClearCornerRadius) {
        if (isNeedClearCornerRadius) {
            this.cornerRadius = 0;
        }
        updateRadii();
        updateBorderRect();
        updateImageRect();
        invalidate();
    }
    /**
     * Inner borders are drawn only around circles, so any other shape forces the width to 0; this
     * also keeps it out of the scale factor in onDraw.
     */
    public final void resetInnerBorderWidth() {
        if (!this.isCircle) {
            this.innerBorderWidth = 0;
        }
    }

    /**
     * Stay 0 until the first onSizeChanged.
     */
    public int viewHeight;
    public int viewWidth;

    public int borderWidth;
    public int innerBorderWidth;

    public final RectF borderRect;
    public RectF imageRect;

    public boolean isCoverSrc;

    public boolean isCircle;

    /**
     * Half the shorter side, set by updateImageRect for circles.
     */
    public float circleRadius;

    public final float[] radii;
    public final float[] borderRadii;

    public int cornerRadius;
    public int cornerTopLeftRadius;
    public int cornerTopRightRadius;
    public int cornerBottomLeftRadius;
    public int cornerBottomRightRadius;

    public int maskColor;

    public final Paint paint;
    public final Path path;
    /**
     * Allocated only above API 27, the only branch of onDraw that uses it.
     */
    public Path clipPath;

    public final Xfermode xfermode;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.updateBorderRect();
        this.updateImageRect();
    }
    /**
     * Each stroke is centred on its radius, so the outer one sits half its width inside
     * circleRadius to end at the circle's edge, and the inner one starts where the outer ends.
     * With circleRadius 50, borderWidth 4 and innerBorderWidth 2, the outer ring covers 46..50
     * (radius 48) and the inner covers 44..46 (radius 45).
     */
    public final void drawBorders(Canvas canvas) {
        if (this.isCircle) {
            if (this.borderWidth > 0) {
                this.drawCircleBorder(canvas, this.borderWidth, this.borderColor, this.circleRadius - (float)this.borderWidth / 2.0F);
            }

            if (this.innerBorderWidth > 0) {
                this.drawCircleBorder(canvas, this.innerBorderWidth, this.innerBorderColor, this.circleRadius - (float)this.borderWidth - (float)this.innerBorderWidth / 2.0F);
            }
        } else {
            if (this.borderWidth > 0) {
                this.drawRoundRectBorder(canvas, this.borderWidth, this.borderColor, this.borderRect, this.radii);
            }
        }
    }

    public final void drawCircleBorder(Canvas canvas, int borderW, int borderC, float radius) {
        this.setupBorderPaint(borderW, borderC);
        this.path.addCircle((float)this.viewWidth / 2.0F, (float)this.viewHeight / 2.0F, radius, Path.Direction.CCW);
        canvas.drawPath(this.path, this.paint);
    }

    public final void drawRoundRectBorder(Canvas canvas, int borderW, int borderC, RectF rect, float[] radiuses) {
        this.setupBorderPaint(borderW, borderC);
        this.path.addRoundRect(rect, radiuses, Path.Direction.CCW);
        canvas.drawPath(this.path, this.paint);
    }

    /**
     * The shared path is reset here so each border starts empty instead of adding to the clip
     * shape left from onDraw.
     */
    public final void setupBorderPaint(int borderW, int borderC) {
        this.path.reset();
        this.paint.setStrokeWidth((float)borderW);
        this.paint.setColor(borderC);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The stroke straddles the rectangle's edge, so insetting by half its width keeps it inside
     * the view: width 100 with borderWidth 4 gives left 2 and right 98.
     */
    public final void updateBorderRect() {
        if (!this.isCircle) {
            this.borderRect.set((float)this.borderWidth / 2.0F, (float)this.borderWidth / 2.0F, (float)this.viewWidth - (float)this.borderWidth / 2.0F, (float)this.viewHeight - (float)this.borderWidth / 2.0F);
        }

    }

    public final void updateImageRect() {
        if (this.isCircle) {
            // A view of 200 by 100 gives radius 50 and the centred square from 50,0 to 150,100.
            this.circleRadius = Math.min(this.viewWidth, this.viewHeight) / 2.0F;
            this.imageRect.set((float)this.viewWidth / 2.0F - this.circleRadius, (float)this.viewHeight / 2.0F - this.circleRadius, (float)this.viewWidth / 2.0F + this.circleRadius, (float)this.viewHeight / 2.0F + this.circleRadius);
        } else {
            this.imageRect.set(0.0F, 0.0F, (float)this.viewWidth, (float)this.viewHeight);
            if (this.isCoverSrc) {
                // Cover mode copies borderRect into imageRect, so updateBorderRect must be
                // followed by updateImageRect. The rect set just above is replaced.
                this.imageRect.set(this.borderRect);
            }

        }
    }
    /**
     * Order matters: inner width is reset for the new shape, radii are rebuilt only when not a
     * circle, and borderRect must be current before updateImageRect may copy it.
     */
    public void setCircle(boolean isCircle) {
        this.isCircle = isCircle;
        this.resetInnerBorderWidth();
        this.updateRadii();
        this.updateBorderRect();
        this.updateImageRect();
        this.invalidate();
    }
    /**
     * borderRect does not depend on cover mode, so only the image rectangle needs recomputing.
     */
    public void setCoverSrc(boolean isCoverSrc) {
        this.isCoverSrc = isCoverSrc;
        this.updateImageRect();
        this.invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        // Drawing into a layer bounded by imageRect lets the xfermode below erase only this view's
        // pixels; canvas.restore later composites the layer back.
        canvas.saveLayer(this.imageRect, (Paint)null, 31);
        float scaleInner;
        float xOffset;
        // Outside cover mode the image is shrunk about the centre to leave room for both borders;
        // xOffset holds the vertical factor. Width 100 with borderWidth 4 and innerBorderWidth 2
        // gives (100 - 8 - 4) / 100 = 0.88.
        if (!this.isCoverSrc) {
            scaleInner = (float)(this.viewWidth - this.borderWidth * 2 - this.innerBorderWidth * 2) * 1.0F / (float)this.viewWidth;
            xOffset = (float)(this.viewHeight - this.borderWidth * 2 - this.innerBorderWidth * 2) * 1.0F / (float)this.viewHeight;
            canvas.scale(scaleInner, xOffset, (float)this.viewWidth / 2.0F, (float)this.viewHeight / 2.0F);
        }

        super.onDraw(canvas);
        // Paint and path are shared with border drawing, so leftover stroke settings and shapes
        // are cleared first. The scale above still applies, so the clip shape and mask shrink
        // along with the image.
        this.paint.reset();
        this.path.reset();
        if (this.isCircle) {
            this.path.addCircle((float)this.viewWidth / 2.0F, (float)this.viewHeight / 2.0F, this.circleRadius, Path.Direction.CCW);
        } else {
            this.path.addRoundRect(this.imageRect, this.borderRadii, Path.Direction.CCW);
        }

        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setXfermode(this.xfermode);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(this.path, this.paint);
        } else {
            this.clipPath.reset();
            this.clipPath.addRect(this.imageRect, Path.Direction.CCW);
            this.clipPath.op(this.path, Path.Op.DIFFERENCE);
            canvas.drawPath(this.clipPath, this.paint);
        }

        this.paint.setXfermode((Xfermode)null);
        // The mask is drawn over the shape in plain fill mode; a value of 0 skips it.
        if (this.maskColor != 0) {
            this.paint.setColor(this.maskColor);
            canvas.drawPath(this.path, this.paint);
        }
        // Restoring composites the layer and drops the scale, so borders are drawn at full size on
        // top.
        canvas.restore();
        this.drawBorders(canvas);
    }
    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    public int borderColor = Color.WHITE;
    public int innerBorderColor = Color.WHITE;

    /**
     * Colours affect no geometry, so a redraw is enough.
     */
    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        this.invalidate();
    }

    /**
     * Setters take dp and convert, whereas XML attributes arrive in pixels.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = dpToPx(this.context, (float)borderWidth);
        this.updateCorners(false);
    }

    /**
     * Passing true clears cornerRadius so this single corner's value is used, as in the other
     * per-corner setters.
     */
    public void setCornerBottomLeftRadius(int cornerRadius) {
        this.cornerBottomLeftRadius = dpToPx(this.context, (float)cornerRadius);
        this.updateCorners(true);
    }

    public void setCornerBottomRightRadius(int cornerRadius) {
        this.cornerBottomRightRadius = dpToPx(this.context, (float)cornerRadius);
        this.updateCorners(true);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dpToPx(this.context, (float)cornerRadius);
        this.updateCorners(false);
    }

    public void setCornerTopLeftRadius(int cornerRadius) {
        this.cornerTopLeftRadius = dpToPx(this.context, (float)cornerRadius);
        this.updateCorners(true);
    }

    public void setCornerTopRightRadius(int cornerRadius) {
        this.cornerTopRightRadius = dpToPx(this.context, (float)cornerRadius);
        this.updateCorners(true);
    }

    public void setInnerBorderColor(@ColorInt int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        this.invalidate();
    }
    /**
     * The converted width is zeroed again by resetInnerBorderWidth unless the view is a circle.
     */
    public void setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = dpToPx(this.context, (float)innerBorderWidth);
        this.resetInnerBorderWidth();
        this.invalidate();
    }

    public void setMaskColor(@ColorInt int maskColor) {
        this.maskColor = maskColor;
        this.invalidate();
    }
}
