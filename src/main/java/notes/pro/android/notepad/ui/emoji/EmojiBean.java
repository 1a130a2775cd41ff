package notes.pro.android.notepad.ui.emoji;

import android.widget.ImageView;

import notes.pro.android.notepad.utils.ColorResourceHelper;

/**
 * One emoji of the editor's emoji panel: the text that goes into the note, the key it is logged
 * under, and (for pack emoji) the name of the picture the panel shows for it.
 */
public class EmojiBean {
    private final String key;
    private final String text;
    private final String iconName;

    public EmojiBean(String key, String text, String iconName) {
        this.key = key;
        this.text = text;
        this.iconName = iconName;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    /** Shows the emoji's picture (a drawable of this app named iconName). */
    public void loadInto(ImageView imageView) {
        imageView.setImageDrawable(ColorResourceHelper.getDrawable(imageView.getContext(), iconName));
    }

    @Override
    public String toString() {
        return key;
    }
}
