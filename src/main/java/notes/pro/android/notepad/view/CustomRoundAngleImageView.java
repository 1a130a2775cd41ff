/*
 * Image view that clips its drawing to a rounded rectangle inside the padding, can fill the empty
 * area with a background color when there is no drawable, and can size itself to a width-to-height
 * ratio capped by a maximum height. Corner radii come from the styled attribute or the setters,
 * and ratio settings take effect on the next measure pass.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import qnet.note.app.R;

public class CustomRoundAngleImageView extends AppCompatImageView {

    private int bgColor;
    private RectF rect = new RectF();
    float cornerRadius;
    /**
     * Eight values, an x and y radius per corner as Path.addRoundRect expects; all start equal to
     * cornerRadius.
     */
    private float[] cornerRadii;
    private boolean drawBgColor;
    private Path clipPath;

    private int showMaxHeight;

    private int ratioWidth;
    private int ratioHeight;

    private boolean useInit;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        initAttrs(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        bgColor = ContextCompat.getColor(context, R.color.cy);

        cornerRadii = new float[8];
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
        // Index 0 of the RoundAngleImageView styleable; a missing attribute gives 0, meaning
        // square corners.
        cornerRadius = typedArray.getDimensionPixelOffset(0, 0);
        typedArray.recycle();

        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = cornerRadius;
        }

        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip excludes padding, so both the image and the background fill stay out of the
        // padding and take the rounded shape.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.rewind();
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);

        if (drawBgColor && getDrawable() == null) {
            canvas.drawColor(bgColor);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ratio sizing applies only when both parts are positive; useInit then treats them as the
        // exact pixel size instead of a ratio.
        if (ratioWidth > 0 && ratioHeight > 0) {

            if (useInit) {
                setMeasuredDimension(ratioWidth, ratioHeight);
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // With ratio 4:3 and an 800 px width spec, height becomes 600; with showMaxHeight
                // 300 the width shrinks to 800 * 300 / 600 = 400 and height to 300, keeping the
                // ratio.
                float r = (float) ratioHeight / ratioWidth;

                if (width > 0) {
                    //高度根据使用比例自适应
                    height = (int) (width * r);
                }

                if (showMaxHeight > 0) {
                    //设置的最大高度有效时
                    if (height > showMaxHeight) {
                        //等比缩放宽度
                        width = (int) ((float) (width * showMaxHeight) / height);
                        //以最大高度为新高度
                        height = showMaxHeight;
                    }
                }

                setMeasuredDimension(width, height);
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Keeps the caller's array itself, so a later setCornerRadius writes into it; it needs at
     * least 8 entries, and no redraw is requested here.
     */
    public void setCornerRadii(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;

        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = cornerRadius;
        }

        postInvalidate();
    }

    public void setDrawBgColor(boolean drawBgColor) {
        this.drawBgColor = drawBgColor;
    }

    public void setShowMaxHeight(int showMaxHeight) {
        this.showMaxHeight = showMaxHeight;
    }

    public void setUseInit(boolean useInit) {
        this.useInit = useInit;
    }

    /**
     * Applies on the next measure; no layout is requested here.
     */
    public void setRatio(int w, int h) {
        this.ratioWidth = w;
        this.ratioHeight = h;
    }
}
