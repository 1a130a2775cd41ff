package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.galtetix.notelist.data.bean.NoteBgBean;

import notes.easy.android.mynotes.models.views.NoteBgEditView;

/**
 * A note card's background in the home list: the background's picture, or its colours when no
 * picture is there. cropTop shows the picture's top part (the card is shorter than the picture)
 * instead of the whole picture.
 */
public class NoteBgHomeView extends NoteBgEditView {

    public NoteBgHomeView(Context context) {
        super(context);
    }

    public NoteBgHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteBgHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoteBg(NoteBgBean noteBg, boolean cropTop) {
        setScaleType(cropTop ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.CENTER_CROP);
        setNoteBg(noteBg);
    }
}
