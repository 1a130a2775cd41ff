/*
 * Shows an icon above a label as one batch-action button: it inflates its own layout, takes the
 * icon and text from the actionIcon and actionText XML attributes, and keeps both children's
 * selected state equal to its own.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtetix.notelist.R;

public class BatchActionItem extends LinearLayout {
    public ImageView iconView;
    public TextView textView;

    public BatchActionItem(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs once.
        this(context, null);
    }

    public BatchActionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatchActionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_batch_action, this, true);
        iconView = findViewById(R.id.iv_icon);
        textView = findViewById(R.id.tv_text);

        // Attributes are read only when built from XML; a missing icon or text keeps the layout's
        // default, and the TypedArray is recycled once read.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatchActionView);
            Drawable icon = a.getDrawable(R.styleable.BatchActionView_actionIcon);
            String text = a.getString(R.styleable.BatchActionView_actionText);
            if (icon != null) iconView.setImageDrawable(icon);
            if (text != null) textView.setText(text);
            a.recycle();
        }
    }

    /**
     * Passing selection to the children lets selector drawables and colours on them switch
     * together with the item.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // 当父 View 选中时，同步更新子 View 的状态
        iconView.setSelected(selected);
        textView.setSelected(selected);
    }

    public ImageView getIcon() {
        return iconView;
    }

    public TextView getText() {
        return textView;
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Selection is read back from the icon, which setSelected keeps equal to this view's flag.
     */
    @Override
    public boolean isSelected() {
        return iconView.isSelected();
    }
}
