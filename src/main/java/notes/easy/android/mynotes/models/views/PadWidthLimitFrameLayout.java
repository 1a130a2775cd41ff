/*
 * Frame layout that narrows its own measured width on devices ScreenUtils reports as a pad. The
 * limit comes from the padWidth styled attribute, or from a dimension resource when that attribute
 * is absent. The constructor settles both the pad flag and the limit once, and onMeasure applies
 * them after the normal frame measurement.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

public class PadWidthLimitFrameLayout extends FrameLayout {
    private boolean mIsPad = false;
    private int mMaxWidth = 0;

    public PadWidthLimitFrameLayout(Context context) {
        this(context, null);
    }

    public PadWidthLimitFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PadWidthLimitFrameLayout(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mIsPad = ScreenUtils.isPad(context);
        // Default limit, kept when no attrs are given or when the padWidth attribute is not set in
        // them.
        this.mMaxWidth =
                context.getResources().getDimensionPixelOffset(R.dimen.pad_size_260dp);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.PadWidthLimitLayout, defStyleAttr, 0);
            this.mMaxWidth = array.getDimensionPixelOffset(
                    R.styleable.PadWidthLimitLayout_padWidth,
                    this.mMaxWidth);
            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this call.
            array.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On tablets, cap the measured width at the configured maximum
        if (mIsPad && this.mMaxWidth != getMeasuredWidth()) {
            // Math.min only ever narrows. With a limit of 600 px, a measured 900 becomes 600 while
            // a measured 400 stays 400. The measured height is kept unchanged.
            setMeasuredDimension(Math.min(this.mMaxWidth, getMeasuredWidth()), getMeasuredHeight());
            requestLayout();
        }
    }
}
