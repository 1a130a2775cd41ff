/*
 * Adds a second selection listener on top of the wheel: once the base class reports a settled
 * selection through notifySelected, this listener also gets the view and the position.
 * Scroll-state changes still go only to the base listener. The setter overloads the base one, so
 * the two listeners are stored separately.
 */
package com.galtetix.notelist.ui.widget.scrollpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel picker of the to-do dialogs; it reports only the settled selection.
 */
public abstract class NewScrollPickerView<T> extends ScrollPickerView<T> {

    public interface OnSelectedListener {
        void onSelected(NewScrollPickerView view, int position);
    }

    public OnSelectedListener newSelectedListener;

    public NewScrollPickerView(Context context) {
        super(context);
    }

    public NewScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.newSelectedListener = listener;
    }

    /**
     * Reached from settle, so this listener fires at the end of each drag or fling, but not on
     * setSelectedPosition or setCurrentIndex.
     */
    @Override
    protected void notifySelected() {
        super.notifySelected();
        if (newSelectedListener != null) {
            newSelectedListener.onSelected(this, selectedPosition);
        }
    }
}
