package notes.pro.android.notepad.ui.banner;

/** One page of the paywall's feature banner: its picture and its title. */
public class BannerItem {
    private final int iconRes;
    private final int title;

    public BannerItem(int iconRes, int title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** The title's string resource. */
    public int getTitle() {
        return title;
    }
}
