/*
 * A slider whose track is painted over a checkerboard pattern, so transparency in the slider's
 * drawing shows against it. The pattern is rendered into a bitmap whenever the view gets a new
 * positive size. Each draw copies that bitmap first and then lets the parent slider draw on top.
 * Styled attributes fill the inherited drawable, colour and alpha fields.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.onegravity.utils.AlphaPatternDrawable;

import notes.pro.android.notepad.R;

public class AlphaSlideBar extends AbstractSlider {

    private AlphaPatternDrawable attachmentPaths = new AlphaPatternDrawable(getContext());

    private Bitmap checkerBitmap;

    public AlphaSlideBar(Context context) {
        super(context);
    }

    public AlphaSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AlphaSlideBar);
        try {
            // Index 2 holds a drawable reference. A missing reference, or one that resolves to -1,
            // leaves the inherited drawable unchanged.
            if (a.hasValue(2)) {
                int resourceId = a.getResourceId(2, -1);
                if (resourceId != -1) {
                    imageUri = AppCompatResources.getDrawable(getContext(), resourceId);
                }
            }
            // Colour and alpha pass their current values as defaults, so omitted attributes change
            // nothing.
            if (a.hasValue(0)) {
                color = a.getColor(0, color);
            }
            if (a.hasValue(1)) {
                alpha = a.getInt(1, alpha);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawBitmap(checkerBitmap, 0, 0, null);
        // The checker bitmap is drawn first so the parent's drawing lands over it rather than
        // being hidden by it.
        super.onDraw(c);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects a zero width or height.
        if (w > 0 && h > 0) {
            checkerBitmap = Bitmap.createBitmap(
                    w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(checkerBitmap);
            attachmentPaths.setBounds(
                    0,
                    0,
                    canvas.getWidth(),
                    canvas.getHeight());

            attachmentPaths.draw(canvas);
        }
    }

    @Override
    public void updateSelectorPosition() {
        int mutablePositionValue = getMeasuredWidth() - selector.getMeasuredWidth();
        // With a preference name, the selector goes to 20 plus half its size. Otherwise its X is
        // the measured width minus the selector width.
        if (getPreferenceName() != null) {
            setSelectorPosition(20 + getSelectorHalfSize());
        } else {
            selector.setX(mutablePositionValue);
        }
    }
}
