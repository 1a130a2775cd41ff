package notes.pro.android.notepad.view;

/**
 * One tool of the editor's bottom strip: its id, group, icon, and whether it shows the red "new"
 * point or the selected state.
 */
public class ToolActionItem {
    private final int id;
    private final int group;
    private final int iconRes;
    private boolean showRedPoint;
    private boolean selected;

    public ToolActionItem(int id, int group, int iconRes, boolean showRedPoint, boolean selected) {
        this.id = id;
        this.group = group;
        this.iconRes = iconRes;
        this.showRedPoint = showRedPoint;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public int getGroup() {
        return group;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
