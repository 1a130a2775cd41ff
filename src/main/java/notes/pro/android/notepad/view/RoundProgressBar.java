package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Program B's name for the download ring of the font list items (layout eh), which the layout's
 * binding reads as notes.easy.android.mynotes.models.views.RoundProgressBar.
 */
public class RoundProgressBar extends notes.easy.android.mynotes.models.views.RoundProgressBar {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
