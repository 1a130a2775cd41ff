package notes.easy.android.datamigrate.entity;

/**
 * One line of a checklist note (type 4) of the earlier version: its body is a JSON array of
 * {"name": ..., "check": ...}.
 */
public class MabuCheckItemBean {

    public String name;
    public boolean check;

    public MabuCheckItemBean() {
    }

    public MabuCheckItemBean(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
