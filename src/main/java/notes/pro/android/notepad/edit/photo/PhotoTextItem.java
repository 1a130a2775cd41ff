package notes.pro.android.notepad.edit.photo;

/**
 * A text placed on a picture in the photo editor: its words and colour. An item made from the
 * text dialog is new; one taken from the picture to be changed again is not.
 */
public class PhotoTextItem {
    private final String text;
    private final int color;
    private boolean newItem = true;

    public PhotoTextItem(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isNewItem() {
        return newItem;
    }

    public void setNewItem(boolean newItem) {
        this.newItem = newItem;
    }
}
