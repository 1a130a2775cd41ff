/*
 * Draws a filled divider, dividerHeight pixels tall, under each visible RecyclerView child except
 * the last. Each divider spans the list's width inside its padding. Children whose tag is Boolean
 * true get no divider. No getItemOffsets override reserves space, so each divider is drawn behind
 * the area where the next child may paint over it.
 */
package com.galtetix.notelist.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SkipDraggingDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint;
    public final int dividerHeight;

    // 构造函数：传入分割线颜色和高度（px）
    public SkipDraggingDividerDecoration(int color, int dividerHeight) {
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // 遍历除最后一个以外的可见子项
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            // tag 为 true 的子项跳过
            Object tag = child.getTag();
            // Any non-null tag is cast to boolean, so a child tagged with another type throws a
            // ClassCastException here.
            if (tag != null && (boolean) tag) {
                continue; // 标记为忽略的子项不绘制分割线
            }

            // 获取子项底部位置
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and ends dividerHeight
            // pixels lower.
            int childTop = child.getBottom() + params.bottomMargin;
            int childBottom = childTop + dividerHeight;

            // 绘制分割线
            c.drawRect(left, childTop, right, childBottom, paint);
        }
    }
}
