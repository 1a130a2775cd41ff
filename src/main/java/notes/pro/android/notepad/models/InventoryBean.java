package notes.pro.android.notepad.models;

/** One item of a checklist as stored by the old notes table (JSON in _body). */
public class InventoryBean {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
