package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A horizontal colour slider: a bar running from transparent to the colour, and a selector the
 * finger moves along it; where the selector stands gives the alpha (0 at the left, 255 at the
 * right). Subclasses read their attributes and place the selector at first.
 */
public abstract class AbstractSlider extends FrameLayout {

    /** The selector's picture. */
    protected Drawable imageUri;
    protected int color = Color.WHITE;
    protected int alpha = 255;
    protected ImageView selector;
    private String preferenceName;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbstractSlider(Context context) {
        this(context, null);
    }

    public AbstractSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        initAttributes(attrs);
        selector = new ImageView(context);
        if (imageUri != null) {
            selector.setImageDrawable(imageUri);
        }
        addView(selector, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(this::updateSelectorPosition);
    }

    protected abstract void initAttributes(AttributeSet attrs);

    /** Puts the selector where it starts. */
    public abstract void updateSelectorPosition();

    public String getPreferenceName() {
        return preferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    public int getSelectorHalfSize() {
        return selector.getWidth() / 2;
    }

    /** Centres the selector on x (kept on the bar) and takes the alpha from there. */
    public void setSelectorPosition(float x) {
        int width = getMeasuredWidth();
        float clamped = Math.max(0, Math.min(x, width));
        selector.setX(clamped - getSelectorHalfSize());
        alpha = width == 0 ? 255 : Math.round(255 * clamped / width);
    }

    public int getSelectedAlpha() {
        return alpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                color & 0x00FFFFFF, color | 0xFF000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            setSelectorPosition(event.getX());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
