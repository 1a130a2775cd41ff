/*
 * Caps a dialog container's height at the display height minus twice a vertical margin. The
 * landscape margin is used when ScreenUtils reports landscape. The cap is computed in the
 * constructor and recomputed on each configuration change. onMeasure replaces the parent's height
 * spec with an AT_MOST cap while limitHeight is set.
 */
package com.galtetix.notelist.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

public class CustomDialogView extends FrameLayout {

    public final int verticalMargin;
    public final int verticalMarginLand;
    public int maxHeight;

    public boolean limitHeight = true;

    public CustomDialogView(Context context) {
        this(context, null);
    }

    public CustomDialogView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CustomDialogView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Both margins are read once as pixel offsets. Only the choice between them changes with
        // orientation.
        verticalMargin = context.getResources().getDimensionPixelOffset(R.dimen.base_dialog_vertical_margin);
        verticalMarginLand = context.getResources().getDimensionPixelOffset(R.dimen.base_dialog_vertical_margin_land);

        // Computed here so the very first measure pass already has a cap.
        getMaxHeight();
    }

    /** 按横竖屏的上下边距计算最大高度 */
    public void getMaxHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int margin = verticalMargin;
        if (ScreenUtils.isLandscape(getContext())) {
            margin = verticalMarginLand;
        }
        // For example, a display 2000px tall with a 100px margin gives maxHeight 2000 - 200 =
        // 1800.
        maxHeight = dm.heightPixels - margin * 2;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes both heightPixels and the orientation check, so the cap is recomputed.
        // It takes effect on the next measure pass.
        getMaxHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec larger than the cap is also turned into AT_MOST. With maxHeight 1800, an
        // AT_MOST 2000 spec becomes AT_MOST 1800, while an EXACTLY 1200 spec passes through
        // unchanged.
        if (limitHeight && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
            // Children are measured against the cap, so taller content scrolls instead of being
            // cut off at the bottom.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the flag and does not request a layout, so the change applies on the next
     * measure.
     */
    public void setLimitHeight(boolean value) {
        limitHeight = value;
    }
}
