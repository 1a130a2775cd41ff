package notes.pro.android.notepad.ui.model;

/**
 * One entry of the background/colour pickers: a named background or a pure colour ("#rrggbb"),
 * its group type and the key reported when it is picked.
 */
public class BgModel {
    private final int type;
    private final String bgName;
    private final String pureString;
    private final String colorKey;
    private boolean selected;

    public BgModel(int type, String bgName, String pureString, String colorKey) {
        this.type = type;
        this.bgName = bgName;
        this.pureString = pureString;
        this.colorKey = colorKey;
    }

    public int getType() {
        return type;
    }

    public String getBgName() {
        return bgName;
    }

    public String getPureString() {
        return pureString;
    }

    public String getColorKey() {
        return colorKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
