package notes.pro.android.notepad.helper;

/** Marks that the notes database has been migrated from the old notes table in this process. */
public class MigrationFlags {
    private static final MigrationFlags INSTANCE = new MigrationFlags();

    private volatile boolean migrating;

    public static MigrationFlags getInstance() {
        return INSTANCE;
    }

    public boolean isMigrating() {
        return migrating;
    }

    public void setMigrating(boolean migrating) {
        this.migrating = migrating;
    }
}
