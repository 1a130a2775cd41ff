/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.onegravity.rteditor.spans.LinkSpan;

/** Arrow-key movement that also sends a tap on a link to the link span. */
public class RTEditorMovementMethod extends ArrowKeyMovementMethod {
    private static RTEditorMovementMethod instance;

    public static synchronized RTEditorMovementMethod getInstance() {
        if (instance == null) {
            instance = new RTEditorMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            if (layout != null) {
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                LinkSpan[] links = buffer.getSpans(off, off, LinkSpan.class);
                if (links.length > 0) {
                    links[0].onClick(widget);
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
