package com.pridelor.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holder of the VIP entrance in a page's toolbar menu; its own type lets the page find and remove earlier ones.
 */
public class VipEntranceContainerLayout extends LinearLayout {

    public VipEntranceContainerLayout(Context context) {
        super(context);
    }

    public VipEntranceContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipEntranceContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
