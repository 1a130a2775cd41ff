package notes.pro.android.notepad.helper;

/**
 * Whether the notes database is up to date: false while the upgrade copies the old notes table
 * into the current schema, true before and after.
 */
public class PremiumHelper {
    private static final PremiumHelper INSTANCE = new PremiumHelper();

    private volatile boolean upToDate = true;

    public static PremiumHelper getInstance() {
        return INSTANCE;
    }

    public boolean isUpToDate() {
        return upToDate;
    }

    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }
}
