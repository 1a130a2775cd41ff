/*
 * A ContextWrapper that gives one simulated device its own directory tree, "devices/<name>" beside
 * the app's files directory. The files, cache, external and databases folders sit inside that tree
 * and are created on demand. Code that asks this context for paths or opens databases through it
 * lands in that tree. getApplicationContext returns the wrapper itself, so callers that unwrap to
 * the application context still get it. use() repoints the program's static holders (context, sync
 * manager, sync database, AppDatabase, LocalDataSource DAOs) at this device and must run before
 * each device's work. State kept elsewhere, such as the to-do cache a test clears itself, is not
 * switched.
 */
package app.sync2;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.galtetix.notelist.data.database.AppDatabase;

import java.io.File;

import app.log2.AppContextHolder;
import app.repository.LocalDataSource;
import app.sync.SyncTaskManager;
import app.sync3.SyncDatabase;

/** One device's app data directory for the sync tests: files, caches and databases of its own. */
final class Device extends ContextWrapper {
    /**
     * Two Device objects with different names never share files; two with the same name share one
     * tree.
     */
    private final File root;
    /**
     * The database this device last opened, null until the first use().
     */
    private AppDatabase database;

    Device(Context base, String name) {
        super(base);
        root = new File(base.getFilesDir().getParentFile(), "devices/" + name);
        //noinspection ResultOfMethodCallIgnored
        root.mkdirs();
    }

    /**
     * mkdirs runs on every call and its result is ignored, since it returns false when the folder
     * already exists; callers always receive an existing directory.
     */
    private File dir(String name) {
        File f = new File(root, name);
        //noinspection ResultOfMethodCallIgnored
        f.mkdirs();
        return f;
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }

    @Override
    public File getFilesDir() {
        return dir("files");
    }

    @Override
    public File getCacheDir() {
        return dir("cache");
    }

    @Override
    public File getExternalFilesDir(String type) {
        // A null type maps to "external"; otherwise "external/<type>", e.g. "Pictures" gives
        // devices/first/external/Pictures.
        return dir(type == null ? "external" : "external/" + type);
    }

    @Override
    public File getDatabasePath(String name) {
        return new File(dir("databases"), name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Both overloads ignore mode and open the file under this device's databases folder
        // instead of the base context's.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }

    /** Points the program's context holders and databases at this device's directory. */
    void use() {
        AppContextHolder.appContext = this;
        SyncTaskManager.init(this);
        // The sync database handle is dropped, so the previous device's one is not reused here.
        SyncDatabase.database = null;
        // This device's own earlier database (null on first use) is restored to the static
        // instance before getInstance is asked, so the other device's database is not handed back.
        AppDatabase.instance = database;
        database = AppDatabase.getInstance(this);
        // LocalDataSource keeps DAO fields taken from whichever database was current, so each DAO
        // is replaced from this device's database.
        LocalDataSource.INSTANCE.noteDao = database.noteDao();
        LocalDataSource.INSTANCE.categoryDao = database.categoryDao();
        LocalDataSource.INSTANCE.widgetStyleDao = database.widgetStyleDao();
        LocalDataSource.INSTANCE.todoDao = database.todoDao();
    }
}
