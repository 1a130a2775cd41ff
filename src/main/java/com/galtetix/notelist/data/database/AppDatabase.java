/*
 * Room database for notes, sub-items, categories, tags, widget styles and to-dos, plus the
 * NoteSyncSimple view, shared as one process-wide instance. getInstance builds the database and
 * opens it at once, so creation or the migration chain runs then. On a fresh install the creation
 * callback queues insertInitialData on a background executor, which seeds categories and tutorial
 * notes through the DAOs. Installs at version 14 or later are upgraded one step at a time to 19.
 */
package com.galtetix.notelist.data.database;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.SubItem;
import com.galtetix.notelist.data.bean.Tag;
import com.galtetix.notelist.sync.bean.NoteSyncSimple;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.List;

import app.notes.AppVariant;

import converter.TagConverter;

import app.dao.CategoryDao;
import app.dao.NoteDao;
import app.dao.RemindTodoDao;
import app.dao.TagDao;
import app.dao.WidgetStyleDao;

import app.util3.CategoryLoader;
import app.util3.EditorSpanUtils;
import app.util3.TutorialNotes;

/**
 * Raising the version needs a new Migration from the previous version registered in buildDatabase.
 * With no destructive fallback configured, Room refuses to open a database that has no migration
 * path.
 */
@Database(entities = {Note.class, SubItem.class, Category.class, Tag.class, NewWidgetStyleBean.class, RemindTodo.class}, version = 19, exportSchema = false, views = {NoteSyncSimple.class})
@TypeConverters({TagConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    public static final String TAG = "AppDatabase";
    // volatile so that the unlocked read in getInstance sees a fully assigned reference written by
    // another thread.
    public static volatile AppDatabase instance;


    // Double-checked locking: the outer null check keeps later calls lock-free, and the inner
    // check stops two threads from both building the database.
    public static AppDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    buildDatabase(context);
                }
                // Opening here forces Room to create or migrate the database now. That fires
                // onCreate while instance is already assigned, so the seeding task's
                // peekInstance() calls see the built database.
                instance.getOpenHelper().getWritableDatabase();
            }
        }

        return instance;
    }

    public static void buildDatabase(Context context) {
        final Context appContext = context.getApplicationContext();
        // The application context is used here, and the database is named note_database.
        instance = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, "note_database")
                .addCallback(new RoomDatabase.Callback() {
                    // Called only when the database is first created, not after migrations, so
                    // upgraded installs are not seeded again.
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        QLog.debugWithTag(TAG, "database onCreate");
                        seedData(appContext);
                    }
                })
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .addMigrations(MIGRATION_16_17)
                .addMigrations(MIGRATION_17_18)
                .addMigrations(MIGRATION_18_19)
                .build();
    }

    public static void seedData(Context context) {
        insertInitialData(context);

    }

    // Returns the current instance without building or opening it, so it is null before
    // getInstance has run.
    public static AppDatabase peekInstance() {
        return instance;
    }

    public abstract NoteDao noteDao();

    public abstract TagDao tagDao();

    public abstract CategoryDao categoryDao();

    public abstract RemindTodoDao todoDao();

    public abstract WidgetStyleDao widgetStyleDao();


    public static void insertInitialData(Context context) {

        // The inserts run on CategoryLoader's loadExecutor rather than inside Room's open, and
        // they go through the DAOs on the shared instance instead of the raw db passed to
        // onCreate.
        CategoryLoader.getInstance().loadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "initData start");

                boolean hasLegacyData = AppVariant.hasLegacyData();

                // Stays empty for a signed-out user, so in that case the seeded categories carry
                // an empty owner.
                String userId = "";
                if (UserInfoManager.getInstance().isLogin()) {
                    userId = UserInfoManager.getInstance().getOpenId();
                }

                // The category stores the resource entry name of the string as well as the
                // localized text passed to the constructor.
                String res = Utils.getApp().getResources().getResourceEntryName(R.string.cate_all);
                Category category = new Category(Utils.getApp().getString(R.string.cate_all));
                // Fixed id 1 and order 1, unlike the time-based ids given to the other seeded
                // categories.
                category.setId(1L);
                category.setOrder(1);
                category.setResourceName(res);
                peekInstance().categoryDao().insert(category);


                if (!hasLegacyData) {
                    String res1 = Utils.getApp().getResources().getResourceEntryName(R.string.cate_home);
                    Category category1 = new Category(Utils.getApp().getString(R.string.cate_home));
                    long now = System.currentTimeMillis();
                    category1.setId(now);
                    category1.setCreatedTime(now);
                    category1.setSyncLastModification(now);
                    // One more than the value maxOrderForUser returns at this point; it is queried
                    // again for each category after the previous insert.
                    category1.setOrder(peekInstance().categoryDao().maxOrderForUser(UserInfoManager.getInstance().getOpenId()) + 1);
                    category1.setResourceName(res1);
                    category1.setUserId(userId);
                    category1.setColor(2);
                    peekInstance().categoryDao().insert(category1);
                }


                if (!hasLegacyData) {
                    String res3 = Utils.getApp().getResources().getResourceEntryName(R.string.cate_work);
                    Category category3 = new Category(Utils.getApp().getString(R.string.cate_work));
                    long now = System.currentTimeMillis();
                    // Adding 1 makes Work's id differ from Home's when both clock reads return the
                    // same value, for example Home 5000 and Work 5001.
                    category3.setId(now + 1);
                    category3.setCreatedTime(now);
                    category3.setSyncLastModification(now);
                    category3.setOrder(peekInstance().categoryDao().maxOrderForUser(UserInfoManager.getInstance().getOpenId()) + 1);
                    category3.setResourceName(res3);
                    category3.setUserId(userId);
                    category3.setColor(3);
                    peekInstance().categoryDao().insert(category3);
                }

                // When AppVariant.isColorProApp() is true, every note from getYanNotes is
                // inserted; otherwise a single intro note is inserted.
                if (EditorSpanUtils.isTutorialNoteEnabled()) {
                    if (AppVariant.isColorProApp()) {
                        List<Note> notes = TutorialNotes.getYanNotes(context);
                        for (Note note : notes) {
                            peekInstance().noteDao().insert(note);
                        }
                    } else {
                        Note note = TutorialNotes.getIntroNote(context);
                        peekInstance().noteDao().insert(note);
                    }
                }


                Log.d(TAG, "initData end");
            }
        });


    }


    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            QLog.debugWithTag(TAG, "MIGRATION_14_15");
            // Every note with isDeleted = 1 gets the single time at which the migration runs,
            // written into the SQL as a number.
            database.execSQL("UPDATE notes SET deletedTime = " + System.currentTimeMillis()
                    + " WHERE isDeleted = 1");
        }

    };

    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            QLog.debugWithTag(TAG, "MIGRATION_15_16");
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so
            // existing rows start each sort column at 0.
            database.execSQL("ALTER TABLE notes ADD COLUMN pinnedSort INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE notes ADD COLUMN defaultSort INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE notes ADD COLUMN categoryPinnedSort INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE notes ADD COLUMN categoryDefaultSort INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE notes ADD COLUMN favoritePinnedSort INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE notes ADD COLUMN favoriteDefaultSort INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE notes ADD COLUMN starPinnedSort INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE notes ADD COLUMN starDefaultSort INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE notes ADD COLUMN extraId TEXT");

            // The category table gains color, defaulting to 0, and a nullable extraId in the same
            // way.
            database.execSQL("ALTER TABLE category ADD COLUMN color INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE category ADD COLUMN extraId TEXT");
        }

    };

    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            QLog.debugWithTag(TAG, "MIGRATION_16_17");
            // Nullable TEXT with no default, so existing notes read a null previewJson.
            database.execSQL("ALTER TABLE notes ADD COLUMN previewJson TEXT");
        }

    };
    public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            QLog.debugWithTag(TAG, "MIGRATION_16_17");
            // Adds noteState as nullable TEXT, so existing rows read null.
            database.execSQL("ALTER TABLE notes ADD COLUMN noteState TEXT");
        }

    };

    //版本18-19，新增待办表
    public static final Migration MIGRATION_18_19 = new Migration(18, 19) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            QLog.debugWithTag(TAG, "MIGRATION_18_19");
            // The columns mirror RemindTodo: booleans and longs as INTEGER NOT NULL and strings as
            // nullable TEXT. isChecked is left out because it is @Ignore, and syncLastSync and
            // syncLastModification come from the SyncInfo superclass. IF NOT EXISTS keeps this
            // step from failing if the table already exists.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `todo` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`title` TEXT, " +
                            "`done` INTEGER NOT NULL, " +
                            "`reminderEnabled` INTEGER NOT NULL, " +
                            "`remindAt` INTEGER NOT NULL, " +
                            "`repeatRule` TEXT, " +
                            "`repeatEndAt` INTEGER NOT NULL, " +
                            "`sortKey` TEXT, " +
                            "`userId` TEXT, " +
                            "`calendarEventId` INTEGER NOT NULL, " +
                            "`calendarId` INTEGER NOT NULL, " +
                            "`syncLastSync` INTEGER NOT NULL, " +
                            "`syncLastModification` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))");

        }
    };


}
