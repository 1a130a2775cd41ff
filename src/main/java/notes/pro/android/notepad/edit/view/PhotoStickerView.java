/*
 * Frame layout that wraps the child from createView and moves itself by touch. A drag shifts its
 * translation by the finger's travel, while down and other events still reach the base view, so
 * clicks and long presses keep working.
 */
package notes.pro.android.notepad.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Something laid on the picture in the photo editor (a text, an image): the view createView makes,
 * moved around by dragging it.
 */
public abstract class PhotoStickerView extends FrameLayout {

    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public PhotoStickerView(Context context) {
        this(context, null);
    }

    public PhotoStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // createView runs during this constructor, before the subclass's own field initializers,
        // so a field it sets must have no initializer or it is reset afterwards.
        addView(createView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The sticker's content. */
    public abstract View createView(Context context);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because event.getX would shift as the view
                // itself moves.
                lastX = downX = event.getRawX();
                lastY = downY = event.getRawY();
                // Passing the down on lets the base view start its long-press timer; returning
                // true keeps the following moves coming here.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag past the touch slop is no long press.
                if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    cancelLongPress();
                }
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
