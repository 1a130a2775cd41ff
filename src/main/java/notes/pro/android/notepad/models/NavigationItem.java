package notes.pro.android.notepad.models;

/** One entry of the drawer's note sections: its place in the section arrays, title and icons. */
public class NavigationItem {

    private final int arrayIndex;
    private final String text;
    private final int icon;
    private final int iconSelected;

    public NavigationItem(int arrayIndex, String text, int icon, int iconSelected) {
        this.arrayIndex = arrayIndex;
        this.text = text;
        this.icon = icon;
        this.iconSelected = iconSelected;
    }

    public int getArrayIndex() {
        return arrayIndex;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSelected() {
        return iconSelected;
    }
}
