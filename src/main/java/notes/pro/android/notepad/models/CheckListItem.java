package notes.pro.android.notepad.models;

/**
 * One row of a checklist preview (CheckListView): its text, whether it is ticked, and how many
 * lines it takes at the preview's width (set by the view).
 */
public class CheckListItem {
    private final String text;
    private final boolean checked;
    private int line = 1;

    public CheckListItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
