package notes.pro.android.notepad.models;

/** One page of the home and drawer banners: its image and its title. */
public class HomeEntryBean {
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
