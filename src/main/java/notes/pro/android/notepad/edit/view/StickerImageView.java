/*
 * Sticker view whose content is a single ImageView showing the fixed drawable aan; the
 * constructors only forward to PhotoStickerView.
 */
package notes.pro.android.notepad.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import qnet.note.app.R;

public class StickerImageView extends PhotoStickerView {

    private ImageView imageView;

    public StickerImageView(Context context) {
        super(context);
    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a fresh ImageView on each call and keeps it in imageView, so the field always refers
     * to the most recently created one.
     */
    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.aan);
        return imageView;
    }
}
