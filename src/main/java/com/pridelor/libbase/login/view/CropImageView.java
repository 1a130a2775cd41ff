/*
 * Lets the user position a bitmap under a fixed circular crop window by dragging, pinching or
 * rotating, then exports the square around that circle as a bitmap, WEBP bytes or a cache file.
 * Every transform lives in imageMatrix: touch gestures rebuild it from savedMatrix, the snapshot
 * taken when a gesture starts, and push it to the view with setImageMatrix. When a gesture ends or
 * the image is rotated, animateToBounds gets a clamped target from clampToCropArea and
 * interpolates the nine matrix values towards it. fitToCropCircle and animateToFit restore the
 * initial fit that covers the circle. centerPoint and cropRadius are written only in onLayout, so
 * fitting and cropping depend on layout having run.
 */
package com.pridelor.libbase.login.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CropImageView extends AppCompatImageView {

    /**
     * Gesture states for onTouchEvent: NONE ignores moves, DRAG pans relative to downPoint, ZOOM
     * scales around midPoint.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;

    /**
     * Factor applied to a drag that widens a gap already showing between an image edge and the
     * crop square; a 100 px drag then moves the image 40 px.
     */
    public static final float EDGE_RESISTANCE = 0.4f;

    /**
     * Live transform from drawable coordinates to view coordinates; gestures, fits and animations
     * all write here and then copy it to the view with setImageMatrix.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of imageMatrix taken at ACTION_DOWN or when a second finger goes down; every move
     * restarts from it, so offsets are totals since the gesture began rather than per-event
     * deltas.
     */
    public Matrix savedMatrix = new Matrix();

    public int touchMode = MODE_NONE;
    public PointF downPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger spacing when zoom began; the zoom scale is the current spacing divided by this.
     */
    public float startDistance = 1f;

    /**
     * Centre and radius of the crop circle in view pixels, written in onLayout.
     */
    public PointF centerPoint = new PointF();
    public float cropRadius;

    /**
     * Running snap-back or fit animation, kept so that touches, resetCrop and rotateClockwise can
     * cancel it before they change imageMatrix.
     */
    public ValueAnimator animator;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public Paint maskPaint;
    public Paint borderPaint;

    /**
     * ScaleType.MATRIX is required for setImageMatrix to take effect; the two paints draw the
     * dimming mask and the white circle outline.
     */
    public final void initPaints() {
        setScaleType(ScaleType.MATRIX);
        setBackgroundColor(Color.BLACK);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.parseColor("#AA000000"));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(5);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the size changes, and the refit discards any pan, zoom or rotation.
        // Example: a 1080 x 1920 view gives a centre of (540, 960) and a radius of 1080 / 2.5 =
        // 432, so the circle is 864 px across.
        if (changed) {
            centerPoint.set(getWidth() / 2f, getHeight() / 2f);
            // 正圆裁剪域
            float margin = 2.5f;
            cropRadius = Math.min(getWidth(), getHeight()) / margin;
            fitToCropCircle();
        }
    }


    /**
     * Applies a drag on top of imageMatrix, which the caller has reset to savedMatrix, but does
     * not push it to the view; onTouchEvent does that. The edge checks use the image bounds at
     * gesture start, not the bounds after dragging.
     */
    public final void translateImage(float dx, float dy) {
        if (getDrawable() == null) return;

        RectF rect = new RectF(0, 0,
                getDrawable().getIntrinsicWidth(),
                getDrawable().getIntrinsicHeight());
        savedMatrix.mapRect(rect);

        float cx = centerPoint.x;
        float cy = centerPoint.y;
        float left = cx - cropRadius;
        float top = cy - cropRadius;
        float right = cx + cropRadius;
        // Crop square edges. Each drag axis below is damped only when it moves in the direction
        // that widens an existing gap, for example dragging right while the image's left edge
        // already lies right of the square's left edge.
        float bottom = cy + cropRadius;

        // 越过裁剪域边缘时施加阻尼
        if (dx > 0 && rect.left > left) dx *= EDGE_RESISTANCE;
        if (dx < 0 && rect.right < right) dx *= EDGE_RESISTANCE;
        if (dy > 0 && rect.top > top) dy *= EDGE_RESISTANCE;
        if (dy < 0 && rect.bottom < bottom) dy *= EDGE_RESISTANCE;

        imageMatrix.postTranslate(dx, dy);
    }



    /**
     * 初始化模式：fit-to-crop-circle
     * 保证整张图片覆盖正圆裁剪域（允许超出屏幕的部分）
     */
    public final void fitToCropCircle() {
        if (getDrawable() == null) return;

        // 清空矩阵
        imageMatrix.reset();

        // 图片真实尺寸
        float imgW = getDrawable().getIntrinsicWidth();
        float imgH = getDrawable().getIntrinsicHeight();

        // 先计算覆盖所需的缩放比例
        float scaleX = (cropRadius * 2) / imgW;
        // Taking the larger ratio makes the shorter image side equal the circle's diameter.
        // Example: a 2000 x 1000 image with radius 432 gives 0.432 and 0.864, so it is scaled by
        // 0.864 to 1728 x 864.
        float scaleY = (cropRadius * 2) / imgH;
        float minScale = Math.max(scaleX, scaleY); // 使用最大比例确保完全覆盖

        imageMatrix.postScale(minScale, minScale);

        // 缩放后的图片边界
        RectF imgRect = new RectF(0, 0, imgW, imgH);
        // The scale has no pivot, so the mapped rect starts at the origin and the following shift
        // puts its centre on centerPoint; in the example the x shift is 540 - 1728 / 2 = -324.
        imageMatrix.mapRect(imgRect);

        // 平移到居中位置
        imageMatrix.postTranslate(
                centerPoint.x - imgRect.width() / 2 - imgRect.left,
                centerPoint.y - imgRect.height() / 2 - imgRect.top
        );

        setImageMatrix(imageMatrix);
    }

    /**
     * 限制整张图必须覆盖正圆裁剪域，不允许裁剪域露出白边
     */
    public final void clampToCropArea() {
        // Changes imageMatrix only and never pushes it to the view; animateToBounds uses the
        // result as its target and then restores the start matrix.
        if (getDrawable() == null) return;

        // 图片真实边界
        RectF rect = new RectF(0, 0,
                getDrawable().getIntrinsicWidth(),
                getDrawable().getIntrinsicHeight());
        imageMatrix.mapRect(rect);

        // 正圆裁剪域边界
        float cropLeft = centerPoint.x - cropRadius;
        float cropTop = centerPoint.y - cropRadius;
        float cropRight = centerPoint.x + cropRadius;
        float cropBottom = centerPoint.y + cropRadius;

        // 检查是否需要缩放
        boolean needScale = false;
        float minScale = 1.0f;

        // Compares the axis-aligned bounds of the possibly rotated image with the diameter.
        // Example: bounds of 600 x 900 against an 864 diameter give max(1.44, 0.96) = 1.44, which
        // enlarges them to 864 x 1296.
        if (rect.width() < cropRadius * 2 || rect.height() < cropRadius * 2) {
            // 图片太小，需要放大
            needScale = true;
            minScale = Math.max(
                    (cropRadius * 2) / rect.width(),
                    (cropRadius * 2) / rect.height()
            );
        }

        // 如果需要，先进行缩放
        if (needScale && minScale != 1.0f) {
            // Scales around midPoint, the centre of the last pinch, then remaps the bounds because
            // the shifts below must be measured on the enlarged image.
            imageMatrix.postScale(minScale, minScale, midPoint.x, midPoint.y);

            // 重新计算矩形
            rect = new RectF(0, 0,
                    getDrawable().getIntrinsicWidth(),
                    getDrawable().getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }

        // 计算需要平移的距离（确保整张图覆盖裁剪域）
        float dx = 0, dy = 0;

        // 确保左边不留空
        if (rect.left > cropLeft) {
            dx = cropLeft - rect.left;
        }
        // 确保上边不留空
        if (rect.top > cropTop) {
            dy = cropTop - rect.top;
        }
        // 确保右边不留空
        if (rect.right < cropRight) {
            // This is assigned after the left check, so the right edge wins if both edges report a
            // gap; the same holds for bottom over top.
            dx = cropRight - rect.right;
        }
        // 确保下边不留空
        if (rect.bottom < cropBottom) {
            dy = cropBottom - rect.bottom;
        }

        // 应用平移
        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * 绘制覆盖层（除去圆形裁剪区域）
     */
    public final void drawOverlay(Canvas canvas) {
        // Draws into an offscreen layer so that the CLEAR circle erases only the mask; drawn
        // straight onto the view canvas it would also wipe the image pixels beneath. The border is
        // drawn after restoring so that it is not erased.
        int saveCount = canvas.saveLayer(
                0, 0, getWidth(), getHeight(), null);

        // 画黑色遮罩
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        // 画圆形镂空
        Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(centerPoint.x, centerPoint.y, cropRadius, eraser);

        canvas.restoreToCount(saveCount);

        // 画边框
        canvas.drawCircle(centerPoint.x, centerPoint.y, cropRadius, borderPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draws the image first, and the overlay goes on top of it.
        super.onDraw(canvas);
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match whichever finger changed.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        // 如果正在动画，取消动画并接受新的触摸
        if (animator != null && animator.isRunning()) {
            // Cancelling leaves imageMatrix at the last interpolated frame, which ACTION_DOWN then
            // snapshots as the gesture's start.
            animator.cancel();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                downPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = getPointerSpacing(event);
                // Fingers closer than 10 px leave the mode unchanged, which keeps startDistance
                // away from tiny values that would make the scale jump.
                if (startDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    // Restarting from the snapshot makes dx and dy the total displacement since
                    // ACTION_DOWN.
                    imageMatrix.set(savedMatrix);
                    float dx = event.getX() - downPoint.x;
                    float dy = event.getY() - downPoint.y;
                    translateImage(dx, dy);
                } else if (touchMode == MODE_ZOOM) {
                    imageMatrix.set(savedMatrix);
                    float dist = getPointerSpacing(event);
                    if (dist > 10f) {
                        // Example: fingers that started 200 px apart and are now 300 px apart give
                        // s = 1.5 relative to the snapshot.
                        float s = dist / startDistance;
                        imageMatrix.postScale(s, s, midPoint.x, midPoint.y);
                    }
                }
                setImageMatrix(imageMatrix);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; if one finger stays down, its moves are
                // ignored until a new ACTION_DOWN, and a snap-back starts on every lift.
                touchMode = MODE_NONE;
                // 松手后带平滑回弹
                animateToBounds();
                break;
        }
        // Always consumes the event, so the whole gesture stream keeps arriving here.
        return true;
    }

    /**
     * Needs at least two pointers. It is called only when a second finger goes down and in zoom
     * mode, and zoom mode ends when any finger lifts.
     */
    public final float getPointerSpacing(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public final void computeMidPoint(PointF pt, MotionEvent e) {
        pt.set((e.getX(0) + e.getX(1)) / 2,
                (e.getY(0) + e.getY(1)) / 2);
    }

    /**
     * 重置裁剪（不带动画，直接返回初始适配状态）
     */
    public void resetCrop() {
        // Cancelling first stops a running animation from overwriting the reset matrix on its next
        // frame.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // 直接返回初始状态
        fitToCropCircle();
    }

    /**
     * 使用属性动画平滑返回初始适配状态
     */
    public void animateToFit() {
        if (getDrawable() == null) return;

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // 记录起始矩阵
        Matrix startMatrix = new Matrix(imageMatrix);

        // 重置到初始适配状态
        imageMatrix.reset();

        // 计算初始适配
        float imgW = getDrawable().getIntrinsicWidth();
        float imgH = getDrawable().getIntrinsicHeight();

        float scaleX = (cropRadius * 2) / imgW;
        float scaleY = (cropRadius * 2) / imgH;
        float targetScale = Math.max(scaleX, scaleY);

        imageMatrix.postScale(targetScale, targetScale);

        RectF imgRect = new RectF(0, 0, imgW, imgH);
        imageMatrix.mapRect(imgRect);

        imageMatrix.postTranslate(
                centerPoint.x - imgRect.width() / 2 - imgRect.left,
                centerPoint.y - imgRect.height() / 2 - imgRect.top
        );

        // The target repeats fitToCropCircle's computation without pushing it to the view;
        // imageMatrix is then put back to the start so that the first frame does not jump.
        Matrix endMatrix = new Matrix(imageMatrix);

        // 应用起始矩阵
        imageMatrix.set(startMatrix);

        // 创建动画
        float[] startValues = new float[9];
        float[] endValues = new float[9];
        startMatrix.getValues(startValues);
        endMatrix.getValues(endValues);

        // Runs from 0 to 1 over 200 ms, and each frame calls interpolateMatrixForReset with the
        // captured start and end arrays.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation ->
                interpolateMatrixForReset(startValues, endValues, animation));
        animator.start();
    }

    /**
     * 平滑回弹动画
     */
    public final void animateToBounds() {
        if (getDrawable() == null) return;

        // 记录起始矩阵
        Matrix startMatrix = new Matrix(imageMatrix);

        // clampToCropArea edits imageMatrix in place, so the matrix is copied before the call and
        // restored after it, which leaves only the target.
        clampToCropArea();

        // 记录结束矩阵
        Matrix endMatrix = new Matrix(imageMatrix);

        // 恢复起始矩阵
        imageMatrix.set(startMatrix);

        float[] startValues = new float[9];
        float[] endValues = new float[9];
        startMatrix.getValues(startValues);
        endMatrix.getValues(endValues);

        // Stored in animator so that later touches, resetCrop and rotateClockwise can cancel this
        // snap-back.
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(300);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(animation ->
                interpolateMatrixForBounds(startValues, endValues, animation));
        a.start();
        this.animator = a;
    }

    /**
     * 矩阵插值器（用于 animateToBounds 的属性动画）
     */
    private void interpolateMatrixForBounds(float[] start, float[] end, ValueAnimator animation) {
        // getAnimatedValue has already passed through the DecelerateInterpolator. Each of the nine
        // entries moves linearly by that fraction; for example, a translation of 100 heading to 40
        // is 70 at a fraction of 0.5.
        float fraction = (float) animation.getAnimatedValue();

        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = start[i] + (end[i] - start[i]) * fraction;
        }

        imageMatrix.setValues(values);
        setImageMatrix(imageMatrix);
    }

    /**
     * 设置图片
     */
    public void setBitmap(Bitmap bitmap) {
        // Fits using the current cropRadius and centerPoint, which onLayout sets; onLayout refits
        // again whenever the size changes.
        setImageBitmap(bitmap);
        fitToCropCircle();
    }

    /**
     * 裁剪图片
     */
    public Bitmap cropBitmap(int width, int height, int quality) {
        // Returns null when the drawable is not a BitmapDrawable, including when no drawable is
        // set.
        Bitmap original = getDrawableBitmap();
        if (original == null) return null;

        // The output covers the square around the crop circle, not the circle itself, so its
        // corners keep image pixels. With radius 432 the canvas is 864 x 864.
        int cropSize = (int) (cropRadius * 2);
        Bitmap result = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        // 计算裁剪区域
        Matrix tempMatrix = new Matrix(imageMatrix);
        float left = centerPoint.x - cropRadius;
        float top = centerPoint.y - cropRadius;
        // Shifting by the square's top-left corner moves that corner to the canvas origin, so the
        // drawing reproduces what lies under the square on screen.
        tempMatrix.postTranslate(-left, -top);

        canvas.drawBitmap(original, tempMatrix, paint);

        // width and height need not be equal, so a non-square target stretches the square.
        // createScaledBitmap can return the same object when the size is unchanged, which is why
        // result is recycled only when it differs.
        Bitmap scaled = Bitmap.createScaledBitmap(result, width, height, true);
        if (result != scaled) {
            result.recycle();
        }

        // Below 100 the pixels go through a WEBP encode and decode, so the returned bitmap already
        // carries that compression; the encoded bytes are then discarded.
        if (quality < 100) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.WEBP, quality, baos);
            byte[] bytes = baos.toByteArray();
            scaled.recycle();
            scaled = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        return scaled;
    }

    private Bitmap getDrawableBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }



    /**
     * 绕裁剪圆心顺时针旋转 90 度，随后平滑回弹到裁剪域内
     */
    public void rotateClockwise() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // Rotating about the crop centre keeps that point fixed, and clampToCropArea then works on
        // the rotated image's axis-aligned bounds.
        imageMatrix.postRotate(90, centerPoint.x, centerPoint.y);

        animateToBounds();
    }

    /**
     * 矩阵插值器（用于 animateToFit 的属性动画）
     */
    private void interpolateMatrixForReset(float[] start, float[] end, ValueAnimator animation) {
        // Same linear, entry-by-entry blend as interpolateMatrixForBounds, driven by the 200 ms
        // animator from animateToFit.
        float fraction = (float) animation.getAnimatedValue();

        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = start[i] + (end[i] - start[i]) * fraction;
        }

        imageMatrix.setValues(values);
        setImageMatrix(imageMatrix);
    }

    /**
     * 保存裁剪后的图片到缓存
     */
    public String saveBitmapToCache(Bitmap bitmap) {
        if (bitmap == null) return null;

        String path = "";
        // 缓存目录
        java.io.File dir = new java.io.File(getContext().getExternalCacheDir(), "cropped_images");
        if (!dir.exists()) dir.mkdirs();

        // File names come from the millisecond clock, so two saves in the same millisecond get the
        // same name and the later one overwrites the earlier. The method returns null for a null
        // bitmap or an IOException, and otherwise the absolute path.
        String fileName = "IMG_CROP_" + System.currentTimeMillis() + ".webp";
        java.io.File file = new java.io.File(dir, fileName);

        try (java.io.FileOutputStream fos = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
            fos.flush();
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.isRecycled();
        }

        return path;
    }

    /**
     * 保存字节数组到缓存
     */
    public String saveBytesToCache(byte[] data) {
        // Unlike saveBitmapToCache, any failure, including null data, returns an empty string
        // instead of null. The bytes are written exactly as given under a .webp name.
        try {
            // 获取缓存目录
            java.io.File cacheDir = new java.io.File(
                    getContext().getExternalCacheDir(),
                    "cropped_images"
            );
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // 生成文件名
            String fileName = "IMG_CROP_" + System.currentTimeMillis() + ".webp";
            java.io.File file = new java.io.File(cacheDir, fileName);

            // 写入字节数组
            try (java.io.FileOutputStream fos = new java.io.FileOutputStream(file)) {
                fos.write(data);
                fos.flush();
            }

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 直接裁剪并压缩为指定大小的字节数组
     */
    public byte[] cropToBytes(int width, int height, int quality) {
        Bitmap cropped = cropBitmap(width, height, quality);
        if (cropped == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes again at the same quality, so below 100 the image is WEBP-compressed twice; the
        // bitmap is recycled and only the bytes are returned.
        cropped.compress(Bitmap.CompressFormat.WEBP, quality, baos);
        byte[] bytes = baos.toByteArray();
        cropped.recycle();
        return bytes;
    }
}
