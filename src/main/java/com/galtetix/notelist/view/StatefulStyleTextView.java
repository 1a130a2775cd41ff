/*
 * A text view that shows one text style when selected and another otherwise. readStyles takes the
 * base style from android:textStyle and an optional selected style from a custom attribute. It
 * then keeps a normal-style copy of the current typeface and applies the style for the current
 * selection. setSelected re-applies the style only when the selection actually changes.
 */
package com.galtetix.notelist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galtetix.notelist.R;

public class StatefulStyleTextView extends AppCompatTextView {
    /**
     * Stays null until readStyles runs. setSelected uses it as a sign that styling is ready.
     */
    public Typeface normalTypeface;
    public int normalStyle = Typeface.NORMAL;
    public int selectedStyle = Typeface.NORMAL;

    public StatefulStyleTextView(Context context) {
        this(context, null);
    }

    public StatefulStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatefulStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyles(context, attrs);
    }

    /**
     * Both styles start from android:textStyle. For example, textStyle normal with
     * ss_selectedTextStyle bold gives a bold face only while the view is selected.
     */
    public final void readStyles(Context context, AttributeSet attrs) {
        int base = Typeface.NORMAL;
        if (attrs != null) {
            TypedArray styled = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textStyle});
            try {
                base = styled.getInt(0, Typeface.NORMAL);
            } finally {
                styled.recycle();
            }
        }
        normalStyle = base;
        selectedStyle = base;

        if (attrs != null) {
            TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.StatefulStyleTextView);
            try {
                selectedStyle = styled.getInt(R.styleable.StatefulStyleTextView_ss_selectedTextStyle, selectedStyle);
            } finally {
                styled.recycle();
            }
        }

        Typeface currentTypeface = getTypeface();
        // Removing the style here keeps the base face neutral, so a bold textStyle does not get
        // applied twice.
        normalTypeface = currentTypeface == null
                ? Typeface.defaultFromStyle(Typeface.NORMAL)
                : Typeface.create(currentTypeface, Typeface.NORMAL);
        applyTypeface(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        // Skips the work when the state is unchanged or before readStyles has set up the base
        // face.
        if (changed && normalTypeface != null) {
            applyTypeface(selected);
        }
    }

    public final void applyTypeface(boolean selected) {
        int style = selected ? selectedStyle : normalStyle;
        // A normal style uses the base face as is. Other styles go through the two-argument
        // setTypeface, which may fake bold or italic if the face lacks them.
        if (style == Typeface.NORMAL) {
            setTypeface(normalTypeface);
        } else {
            setTypeface(normalTypeface, style);
        }
    }
}
