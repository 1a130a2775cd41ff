/*
 * Shows two text views from layout resources, either side by side or one above the other, and
 * picks the arrangement during measurement. onMeasure passes the width inside padding to
 * measureTexts, which measures both at their normal sizes; if their combined width with margins
 * does not fit, it applies the wrapped sizes, measures again and sets the stacked flag. onLayout
 * reads that flag and places the texts bottom-aligned and horizontally centered, relying on
 * measure running before layout. The four pixel sizes are read once from styled attributes at
 * construction.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;


public class VipPriceView extends LinearLayout {

    private TextView primaryText;
    private TextView secondaryText;

    /**
     * Pixel sizes applied when both texts fit on one line.
     */
    private int primaryTextSize;
    private int secondaryTextSize;

    /**
     * Pixel sizes applied in the stacked arrangement.
     */
    private int primaryWrappedTextSize;
    private int secondaryWrappedTextSize;

    public VipPriceView(Context context) {
        super(context);
        initAttributes(context,null);
    }

    public VipPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public VipPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context,attrs);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();

    }

    /**
     * Written by measureTexts and read by onLayout; it keeps its last value until the next measure
     * pass.
     */
    private boolean stacked = false;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LayoutParams primaryLp = (LayoutParams) primaryText.getLayoutParams();
        LayoutParams secondaryLp = (LayoutParams) secondaryText.getLayoutParams();

        int primaryTextWidth = getViewWidthWithMargins(primaryText);
        int primaryTextHeight = getViewHeightWithMargins(primaryText);
        int secondaryTextWidth = getViewWidthWithMargins(secondaryText);
        int secondaryTextHeight = getViewHeightWithMargins(secondaryText);

        if (stacked) {
            // 竖向

            int height = primaryTextHeight + secondaryTextHeight;
            // Anchors the two-line block to the bottom edge: with getHeight() 100 and heights 30
            // and 40, top is 30, primary starts at 30 and secondary at 60 before top margins.
            int top = getHeight() - height;

            // Centers each text by its width including margins, then shifts it by its left margin;
            // a view 200 wide and a text 80 wide with no margins gives left 60.
            int primaryLeft = (getWidth() - primaryTextWidth) / 2 + primaryLp.leftMargin;
            int primaryTop = primaryLp.topMargin + top;
            primaryText.layout(primaryLeft, primaryTop, primaryLeft +  primaryText.getMeasuredWidth(), primaryTop + primaryText.getMeasuredHeight());

            int secondaryLeft = (getWidth() - secondaryTextWidth) / 2 + secondaryLp.leftMargin;
            int secondaryTop = top + primaryTextHeight + secondaryLp.topMargin;

            secondaryText.layout(secondaryLeft, secondaryTop, secondaryLeft +  secondaryText.getMeasuredWidth(), secondaryTop + secondaryText.getMeasuredHeight());
        } else {
            // 单行
            int height = Math.max(primaryTextHeight, secondaryTextHeight);
            // Half the width left over after both texts: width 300 with texts 120 and 100 gives
            // 40, so left-to-right the primary starts at 40 and the secondary at 160.
            int margin = (getWidth() - primaryTextWidth - secondaryTextWidth) / 2;
            int top = getHeight() - height;
            boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // Each text is centered vertically against the taller one: heights 40 and 30 put the
            // shorter text 5 pixels below the line's top.
            int primaryTop = primaryLp.topMargin + top + ((height - primaryTextHeight) /2);
            int secondaryTop = secondaryLp.topMargin + top + ((height - secondaryTextHeight) /2);
            // Right-to-left mirrors the order: with the same 300, 120, 100 numbers the primary
            // starts at 140 and the secondary at 40.
            if (isRtl){
                int right = getWidth();
                int primaryLeft = right - primaryTextWidth + primaryLp.leftMargin - margin;
                int secondaryLeft = margin + secondaryLp.rightMargin;

                primaryText.layout(primaryLeft, primaryTop, primaryLeft + primaryText.getMeasuredWidth(), primaryTop + primaryText.getMeasuredHeight());
                secondaryText.layout(secondaryLeft, secondaryTop, secondaryLeft + secondaryText.getMeasuredWidth(), secondaryTop + secondaryText.getMeasuredHeight());
            }else{
                int primaryLeft = margin + primaryLp.leftMargin;
                int secondaryLeft = margin + primaryTextWidth + secondaryLp.leftMargin;

                primaryText.layout(primaryLeft, primaryTop, primaryLeft + primaryText.getMeasuredWidth(), primaryTop + primaryText.getMeasuredHeight());
                secondaryText.layout(secondaryLeft, secondaryTop, secondaryLeft + secondaryText.getMeasuredWidth(), secondaryTop + secondaryText.getMeasuredHeight());
            }
        }
    }

    /**
     * Uses the width and height sizes from the specs as its own measured size whatever their
     * modes; the children are measured against the same specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getMode(widthMeasureSpec);
        int primaryWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        int primaryHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int widthUsed;

        int measureSpecWidth = primaryWidthSize;

        // Fit is judged against the width inside start and end padding: 360 wide with 16 on each
        // side leaves 328.
        widthUsed = measureSpecWidth - getPaddingStart() - getPaddingEnd();

        measureTexts(widthUsed, widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(primaryWidthSize, primaryHeightSize);
    }

    /**
     * All four sizes default to 16dp. The typed array indices must match the order of
     * R.styleable.VipPriceView. With null attrs the defaults hold unless the theme supplies these
     * attributes.
     */
    private void initAttributes(Context context,AttributeSet attrs){
        this.primaryTextSize = ScreenUtils.dpToPx(16);
        this.secondaryTextSize = ScreenUtils.dpToPx(16);

        this.primaryWrappedTextSize = ScreenUtils.dpToPx(16);
        this.secondaryWrappedTextSize = ScreenUtils.dpToPx(16);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VipPriceView);
        primaryTextSize = typedArray.getDimensionPixelOffset(2, primaryTextSize);
        secondaryTextSize = typedArray.getDimensionPixelOffset(0, secondaryTextSize);
        primaryWrappedTextSize = typedArray.getDimensionPixelOffset(3, primaryWrappedTextSize);
        secondaryWrappedTextSize = typedArray.getDimensionPixelOffset(1, secondaryWrappedTextSize);

        typedArray.recycle();
        // Inflating with this as parent but attachToRoot false gives each root LinearLayout layout
        // params from its XML, which the margin helpers cast to; addView then adds the primary
        // text first and the secondary second.
        primaryText = (TextView) LayoutInflater.from(context).inflate(R.layout.kw, this, false);
        secondaryText = (TextView) LayoutInflater.from(context).inflate(R.layout.kv, this, false);

        addView(primaryText);
        addView(secondaryText);
    }

    /**
     * 测量两段文本；一行放不下时改用换行字号并竖排
     * @return 所需高度
     */
    private int measureTexts(int widthUsed, int widthMeasureSpec, int heightMeasureSpec){
        // The normal sizes are set again on every pass because an earlier stacked pass may have
        // left the wrapped sizes in place.
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize);
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);

        measureChildWithMargins(primaryText, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(secondaryText, widthMeasureSpec, 0, heightMeasureSpec, 0);

        // Widths include margins, the same measure onLayout uses for centering.
        int totalWidth = getViewWidthWithMargins(primaryText) + getViewWidthWithMargins(this.secondaryText);
        int primaryTextHeight = getViewHeightWithMargins(this.primaryText);
        int secondaryTextHeight = getViewHeightWithMargins(this.secondaryText);

        // An exact fit counts: widthUsed 300 with texts 180 and 120 stays on one line, and one
        // pixel more stacks them.
        if (totalWidth <= widthUsed) {
            stacked = false;
            return Math.max(primaryTextHeight, secondaryTextHeight);
        } else {
            stacked = true;
            // Both children are measured again at the wrapped sizes so onLayout places them at
            // their new measured sizes.
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryWrappedTextSize);
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryWrappedTextSize);

            measureChildWithMargins(primaryText, widthMeasureSpec, 0, heightMeasureSpec, 0);
            measureChildWithMargins(secondaryText, widthMeasureSpec, 0, heightMeasureSpec, 0);
            return primaryTextHeight + secondaryTextHeight;
        }
    }

    /**
     * Both helpers cast the child's params to LinearLayout.LayoutParams and read its measured
     * size, so they give meaningful values only after a measure pass.
     */
    int getViewWidthWithMargins(View child) {
        final LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
        final int childWidth = child.getMeasuredWidth();
        return childWidth + lp.leftMargin + lp.rightMargin;
    }

    int getViewHeightWithMargins(View child) {
        final LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
        final int childHeight = child.getMeasuredHeight();
        return childHeight + lp.topMargin + lp.bottomMargin;
    }
}
