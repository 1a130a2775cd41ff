package notes.pro.android.notepad.models.listeners;

import android.view.MotionEvent;

/**
 * Told of every touch a wrapping layout sees before its children get it (InterceptorLinearLayout,
 * the gallery root).
 */
public interface OnViewTouchedListener {
    void onViewTouchOccurred(MotionEvent ev);
}
