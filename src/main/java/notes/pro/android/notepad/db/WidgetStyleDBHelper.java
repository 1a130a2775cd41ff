/*
 * Stores per-widget appearance settings in a SQLite database named widget_style.db, through one
 * shared helper instance obtained from getInstance. Two tables exist side by side.
 * widget_styletable holds an older row shape whose colors and backgrounds are integers, and here
 * it is only read (into WidgetStyle) or emptied. new_widget_styletable holds text-valued styles
 * plus bg_type and bottom_corner_bg_location; create, update and newWidgetIdDelete write it, and
 * it is read into WidgetStyleBean. Write methods open a writable handle, keep it in the db field
 * and wrap their change in a transaction, while query methods swallow errors and return whatever
 * rows they managed to read.
 */
package notes.pro.android.notepad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.widget.WidgetStyle;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;

public class WidgetStyleDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "WidgetStyleDBHelper";
    /**
     * Created lazily by getInstance(Context) under the class lock, so the Context passed on the
     * first call is the one the helper keeps and later contexts are ignored.
     */
    private static WidgetStyleDBHelper instance = null;
    /**
     * Holds the last handle opened by create, update or newWidgetIdDelete. getDatabase returns it
     * when opening a new handle throws IllegalStateException, and it stays null until one of those
     * methods runs.
     */
    private SQLiteDatabase db = null;
    /**
     * Older row shape: backgrounds and font colors are integer columns and is_old_version_widget
     * flags rows. Only widgetIdQuery reads these rows back.
     */
    private final String TABLE_NAME_SQL = "create table if not exists widget_styletable( "
            + "_id integer not null primary key autoincrement,"
            + "widget_id integer,"
            + "note_id long,"
            + "title_bg integer,"
            + "bottom_bg integer,"
            + "bottom_bg_splicing_image text,"
            + "center_bg integer,"
            + "center_bg_splicing_image text,"
            + "font_name text,"
            + "font_top_color integer,"
            + "font_content_color integer,"
            + "font_size integer,"
            + "bottom_corner_bg integer,"
            + "alpha integer,"
            + "is_old_version_widget integer,"
            + "select_widget_position integer,"
            + "check_list_select_style integer" + ");";
    /**
     * Current row shape: the same style fields stored as text, plus bg_type and
     * bottom_corner_bg_location, without is_old_version_widget. create and update write each of
     * these columns and the new* queries read them.
     */
    private final String NEW_TABLE_NAME_SQL = "create table if not exists new_widget_styletable( "
            + "_id integer not null primary key autoincrement,"
            + "widget_id integer,"
            + "note_id long,"
            + "bg_type integer,"
            + "title_bg text,"
            + "bottom_bg text,"
            + "bottom_bg_splicing_image text,"
            + "center_bg text,"
            + "center_bg_splicing_image text,"
            + "font_name text,"
            + "font_top_color text,"
            + "font_content_color text,"
            + "font_size integer,"
            + "bottom_corner_bg text,"
            + "bottom_corner_bg_location integer,"
            + "alpha integer,"
            + "select_widget_position integer,"
            + "check_list_select_style integer" + ");";

    private WidgetStyleDBHelper(Context context) {
        // At version 2, a fresh install runs onCreate and a version 1 file runs
        // onUpgrade(database, 1, 2); both paths end with both tables present.
        super(context, "widget_style.db", null, 2);
    }

    /**
     * Accepts null so finally blocks can call it even when the query threw before a cursor was
     * assigned; any error from close is printed and dropped.
     */
    private void closeCursor(Cursor cursor) {
        if (null != cursor) {
            try {
                cursor.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
    /**
     * Delegates with the application context. Nesting the lock is allowed because Java monitors
     * are reentrant, so the inner synchronized block in getInstance(Context) does not block this
     * thread.
     */
    public static WidgetStyleDBHelper getInstance() {
        WidgetStyleDBHelper widgetStyleDBHelper;
        synchronized (WidgetStyleDBHelper.class) {
            widgetStyleDBHelper = getInstance(App.getAppContext());
        }
        return widgetStyleDBHelper;
    }

    /**
     * The null check and the assignment share the class lock, so concurrent first calls build only
     * one helper.
     */
    public static WidgetStyleDBHelper getInstance(Context context) {
        WidgetStyleDBHelper widgetStyleDBHelper;
        synchronized (WidgetStyleDBHelper.class) {
            if (instance == null) {
                instance = new WidgetStyleDBHelper(context);
            }
            widgetStyleDBHelper = instance;
        }
        return widgetStyleDBHelper;
    }

    /**
     * Empties only the old table. Unlike the other methods, nothing here catches exceptions, so a
     * failure reaches the caller.
     */
    public void clearTable() {
        getDatabase(true).execSQL("delete from widget_styletable");
    }

    /**
     * Inserts one new-table row built from every field of the bean. An exception while building or
     * inserting is printed, the transaction ends without being marked successful and so rolls
     * back, and the caller gets no signal. The handle is closed afterwards, so the next
     * getDatabase call opens a fresh one.
     */
    public void create(WidgetStyleBean widgetStyleBean) {
        db = getDatabase(true);
        db.beginTransaction();
        try {
            // Once filled, these values are never empty, so the "creation" null-column argument to
            // the insert below never comes into play.
            ContentValues contentValues = new ContentValues();
            contentValues.put("widget_id", Integer.valueOf(widgetStyleBean.getWidget_id()));
            contentValues.put("note_id", Long.valueOf(widgetStyleBean.getNote_id()));
            contentValues.put("bg_type", Integer.valueOf(widgetStyleBean.getBg_type()));
            contentValues.put("title_bg", widgetStyleBean.getTitle_bg());
            contentValues.put("bottom_bg", widgetStyleBean.getBottom_bg());
            contentValues.put("bottom_bg_splicing_image", widgetStyleBean.getBottom_bg_splicing_image());
            contentValues.put("center_bg", widgetStyleBean.getCenter_bg());
            contentValues.put("center_bg_splicing_image", widgetStyleBean.getCenter_bg_splicing_image());
            contentValues.put("font_name", widgetStyleBean.getFont_name());
            contentValues.put("font_top_color", widgetStyleBean.getFont_top_color());
            contentValues.put("font_content_color", widgetStyleBean.getFont_content_color());
            contentValues.put("font_size", Integer.valueOf(widgetStyleBean.getFont_size()));
            contentValues.put("bottom_corner_bg", widgetStyleBean.getBottom_corner_bg());
            contentValues.put("bottom_corner_bg_location", Integer.valueOf(widgetStyleBean.getBottom_corner_bg_location()));
            contentValues.put("alpha", Integer.valueOf(widgetStyleBean.getAlpha()));
            contentValues.put("select_widget_position", Integer.valueOf(widgetStyleBean.getSelect_widget_position()));
            contentValues.put("check_list_select_style", Integer.valueOf(widgetStyleBean.getCheck_list_select_style()));
            // CONFLICT_REPLACE: the only unique key is _id, which is never
            // supplied, so every call adds a row. Repeating a widget_id leaves several rows, and
            // the queries return all of them.
            db.insertWithOnConflict("new_widget_styletable", "creation", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Reads every row of the old table; -1 is widgetIdQuery's value for no filter.
     */
    public List<WidgetStyle> getAllWidgetStyle() {
        return  widgetIdQuery(-1);
    }

    /**
     * Read-only variant; all query methods obtain their handle through here.
     */
    public SQLiteDatabase getDatabase() {
        return getDatabase(false);
    }

    /**
     * Opening can throw IllegalStateException, and then the cached db field is returned instead.
     * That field is null before any write method has run and closed after create or update, so
     * callers rely on their own catch blocks to absorb the failure that follows.
     */
    public SQLiteDatabase getDatabase(boolean writable) {
        SQLiteDatabase database;
        try {
            database = writable ? getWritableDatabase() : getReadableDatabase();
        } catch (IllegalStateException e) {
            database = db;
        }
        return database;
    }

    /**
     * Returns every row of the new table, using newWidgetIdQuery's -1 value for no filter.
     */
    public List<WidgetStyleBean> getNewAllWidgetStyle() {
        return newWidgetIdQuery(-1);
    }

    /**
     * Returns all new-table rows bound to the note, and one note can back several widgets, so the
     * list may hold more than one bean. If the query throws, the list comes back empty; if mapping
     * fails partway through, the beans already added are kept.
     */
    public List<WidgetStyleBean> newNoteIdQuery(long noteId) {
        Cursor cursor = null;
        List<WidgetStyleBean> list = new ArrayList<>();
        try {
            // The note id is bound as text, e.g. 42 becomes "42". SQLite applies the numeric
            // affinity of the note_id column before comparing, so the row still matches.
            cursor = getDatabase().query("new_widget_styletable", null, "note_id = ?", new String[]{String.valueOf(noteId)}, null, null, null);
            // Column indexes are looked up by name on each row, so the order of columns in the
            // table does not matter.
            while (cursor.moveToNext()) {
                WidgetStyleBean widgetStyleBean = new WidgetStyleBean();
                widgetStyleBean.setWidget_id(cursor.getInt(cursor.getColumnIndex("widget_id")));
                widgetStyleBean.setNote_id(cursor.getLong(cursor.getColumnIndex("note_id")));
                widgetStyleBean.setBg_type(cursor.getInt(cursor.getColumnIndex("bg_type")));
                widgetStyleBean.setTitle_bg(cursor.getString(cursor.getColumnIndex("title_bg")));
                widgetStyleBean.setBottom_bg(cursor.getString(cursor.getColumnIndex("bottom_bg")));
                widgetStyleBean.setBottom_bg_splicing_image(cursor.getString(cursor.getColumnIndex("bottom_bg_splicing_image")));
                widgetStyleBean.setCenter_bg(cursor.getString(cursor.getColumnIndex("center_bg")));
                widgetStyleBean.setCenter_bg_splicing_image(cursor.getString(cursor.getColumnIndex("center_bg_splicing_image")));
                widgetStyleBean.setFont_name(cursor.getString(cursor.getColumnIndex("font_name")));
                widgetStyleBean.setFont_top_color(cursor.getString(cursor.getColumnIndex("font_top_color")));
                widgetStyleBean.setFont_content_color(cursor.getString(cursor.getColumnIndex("font_content_color")));
                widgetStyleBean.setFont_size(cursor.getInt(cursor.getColumnIndex("font_size")));
                widgetStyleBean.setBottom_corner_bg(cursor.getString(cursor.getColumnIndex("bottom_corner_bg")));
                widgetStyleBean.setBottom_corner_bg_location(cursor.getInt(cursor.getColumnIndex("bottom_corner_bg_location")));
                widgetStyleBean.setAlpha(cursor.getInt(cursor.getColumnIndex("alpha")));
                widgetStyleBean.setSelect_widget_position(cursor.getInt(cursor.getColumnIndex("select_widget_position")));
                widgetStyleBean.setCheck_list_select_style(cursor.getInt(cursor.getColumnIndex("check_list_select_style")));
                list.add(widgetStyleBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Removes every new-table row with this widget id. It returns true once the delete runs
     * without throwing, even if no row matched. On an exception it returns false, and the finally
     * block ends the transaction unmarked, which rolls it back. Unlike create and update, this
     * method leaves the handle open.
     */
    public boolean newWidgetIdDelete(int widgetId) {
        boolean deleted = false;
        try {
            db = getDatabase(true);
            db.beginTransaction();
            if (db.delete("new_widget_styletable", "widget_id = ?", new String[]{String.valueOf(widgetId)}) < 0) {
                return deleted;
            }
            deleted = true;
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return deleted;
        } finally {
            // Runs on each return path inside the try and ends the transaction, which commits only
            // if setTransactionSuccessful was reached.
            db.endTransaction();
        }
    }

    /**
     * A widgetId of -1 selects every row, and any other value filters on widget_id. For example, 7
     * binds "7" and returns all rows for widget 7; there can be several, because create never
     * replaces an existing row.
     */
    public List<WidgetStyleBean> newWidgetIdQuery(int widgetId) {
        Cursor cursor = null;
        List<WidgetStyleBean> list = new ArrayList<>();
        try {
            if (widgetId == -1) {
                cursor = getDatabase().query("new_widget_styletable", null, null, null, null, null, null);
            } else {
                cursor = getDatabase().query("new_widget_styletable", null, "widget_id = ?", new String[]{String.valueOf(widgetId)}, null, null, null);
            }
            // The mapping mirrors newNoteIdQuery. A column added to the new table must also be
            // added to create, update and both readers.
            while (cursor.moveToNext()) {
                WidgetStyleBean widgetStyleBean = new WidgetStyleBean();
                widgetStyleBean.setWidget_id(cursor.getInt(cursor.getColumnIndex("widget_id")));
                widgetStyleBean.setNote_id(cursor.getLong(cursor.getColumnIndex("note_id")));
                widgetStyleBean.setBg_type(cursor.getInt(cursor.getColumnIndex("bg_type")));
                widgetStyleBean.setTitle_bg(cursor.getString(cursor.getColumnIndex("title_bg")));
                widgetStyleBean.setBottom_bg(cursor.getString(cursor.getColumnIndex("bottom_bg")));
                widgetStyleBean.setBottom_bg_splicing_image(cursor.getString(cursor.getColumnIndex("bottom_bg_splicing_image")));
                widgetStyleBean.setCenter_bg(cursor.getString(cursor.getColumnIndex("center_bg")));
                widgetStyleBean.setCenter_bg_splicing_image(cursor.getString(cursor.getColumnIndex("center_bg_splicing_image")));
                widgetStyleBean.setFont_name(cursor.getString(cursor.getColumnIndex("font_name")));
                widgetStyleBean.setFont_top_color(cursor.getString(cursor.getColumnIndex("font_top_color")));
                widgetStyleBean.setFont_content_color(cursor.getString(cursor.getColumnIndex("font_content_color")));
                widgetStyleBean.setFont_size(cursor.getInt(cursor.getColumnIndex("font_size")));
                widgetStyleBean.setBottom_corner_bg(cursor.getString(cursor.getColumnIndex("bottom_corner_bg")));
                widgetStyleBean.setBottom_corner_bg_location(cursor.getInt(cursor.getColumnIndex("bottom_corner_bg_location")));
                widgetStyleBean.setAlpha(cursor.getInt(cursor.getColumnIndex("alpha")));
                widgetStyleBean.setSelect_widget_position(cursor.getInt(cursor.getColumnIndex("select_widget_position")));
                widgetStyleBean.setCheck_list_select_style(cursor.getInt(cursor.getColumnIndex("check_list_select_style")));
                list.add(widgetStyleBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Both tables are created so that a fresh database has the same shape as an upgraded one.
        database.execSQL(this.TABLE_NAME_SQL);
        database.execSQL(this.NEW_TABLE_NAME_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only version 1 can arrive here while the helper is at version 2. Both statements use "if
        // not exists", so rerunning them against a table that already exists changes nothing.
        switch (oldVersion) {
            case 1:
                database.execSQL(this.TABLE_NAME_SQL);
                // Falls through: version 1 also needs the new table.
            case 2:
                database.execSQL(this.NEW_TABLE_NAME_SQL);
                return;
            default:
                return;
        }
    }

    /**
     * Overwrites matching new-table rows with every field of the bean and never inserts, so a bean
     * with no matching row changes nothing. Errors are printed and rolled back, and the handle is
     * closed afterwards as in create.
     */
    public void update(WidgetStyleBean widgetStyleBean) {
        db = getDatabase(true);
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("widget_id", Integer.valueOf(widgetStyleBean.getWidget_id()));
            contentValues.put("note_id", Long.valueOf(widgetStyleBean.getNote_id()));
            contentValues.put("bg_type", Integer.valueOf(widgetStyleBean.getBg_type()));
            contentValues.put("title_bg", widgetStyleBean.getTitle_bg());
            contentValues.put("bottom_bg", widgetStyleBean.getBottom_bg());
            contentValues.put("bottom_bg_splicing_image", widgetStyleBean.getBottom_bg_splicing_image());
            contentValues.put("center_bg", widgetStyleBean.getCenter_bg());
            contentValues.put("center_bg_splicing_image", widgetStyleBean.getCenter_bg_splicing_image());
            contentValues.put("font_name", widgetStyleBean.getFont_name());
            contentValues.put("font_top_color", widgetStyleBean.getFont_top_color());
            contentValues.put("font_content_color", widgetStyleBean.getFont_content_color());
            contentValues.put("font_size", Integer.valueOf(widgetStyleBean.getFont_size()));
            contentValues.put("bottom_corner_bg", widgetStyleBean.getBottom_corner_bg());
            contentValues.put("bottom_corner_bg_location", Integer.valueOf(widgetStyleBean.getBottom_corner_bg_location()));
            contentValues.put("alpha", Integer.valueOf(widgetStyleBean.getAlpha()));
            contentValues.put("select_widget_position", Integer.valueOf(widgetStyleBean.getSelect_widget_position()));
            contentValues.put("check_list_select_style", Integer.valueOf(widgetStyleBean.getCheck_list_select_style()));
            // A positive widget id selects rows by widget; otherwise rows are matched by note. For
            // example, widget_id 0 with note_id 42 rewrites every row for note 42, and since
            // widget_id is among the values, each of those rows also gets widget_id 0.
            if (widgetStyleBean.getWidget_id() > 0) {
                db.update("new_widget_styletable", contentValues, "widget_id = ?", new String[]{String.valueOf(widgetStyleBean.getWidget_id())});
            } else {
                db.update("new_widget_styletable", contentValues, "note_id = ?", new String[]{String.valueOf(widgetStyleBean.getNote_id())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Reads the old table into WidgetStyle, using the same rule as newWidgetIdQuery where -1 means
     * all rows. Errors produce an empty or partial list.
     */
    public List<WidgetStyle> widgetIdQuery(int widgetId) {
        Cursor cursor = null;
        List<WidgetStyle> arrayList = new ArrayList<>();
        try {
            if (widgetId == -1) {
                cursor = getDatabase().query("widget_styletable", null, null, null, null, null, null);
            } else {
                cursor = getDatabase().query("widget_styletable", null, "widget_id = ?", new String[]{String.valueOf(widgetId)}, null, null, null);
            }
            while (cursor.moveToNext()) {
                WidgetStyle widgetStyle = new WidgetStyle();
                widgetStyle.setWidget_id(cursor.getInt(cursor.getColumnIndex("widget_id")));
                widgetStyle.setNote_id(cursor.getLong(cursor.getColumnIndex("note_id")));
                widgetStyle.setTitle_bg(cursor.getInt(cursor.getColumnIndex("title_bg")));
                widgetStyle.setBottom_bg(cursor.getInt(cursor.getColumnIndex("bottom_bg")));
                widgetStyle.setBottom_bg_splicing_image(cursor.getString(cursor.getColumnIndex("bottom_bg_splicing_image")));
                widgetStyle.setCenter_bg(cursor.getInt(cursor.getColumnIndex("center_bg")));
                widgetStyle.setCenter_bg_splicing_image(cursor.getString(cursor.getColumnIndex("center_bg_splicing_image")));
                widgetStyle.setFont_name(cursor.getString(cursor.getColumnIndex("font_name")));
                widgetStyle.setFont_top_color(cursor.getInt(cursor.getColumnIndex("font_top_color")));
                widgetStyle.setFont_content_color(cursor.getInt(cursor.getColumnIndex("font_content_color")));
                widgetStyle.setFont_size(cursor.getInt(cursor.getColumnIndex("font_size")));
                widgetStyle.setBottom_corner_bg(cursor.getInt(cursor.getColumnIndex("bottom_corner_bg")));
                widgetStyle.setAlpha(cursor.getInt(cursor.getColumnIndex("alpha")));
                // The integer flag is read as a string: a stored 1 reads as "1" and becomes true,
                // while 0 or NULL becomes false.
                widgetStyle.set_old_version_widget("1".equals(cursor.getString(cursor.getColumnIndex("is_old_version_widget"))));
                widgetStyle.setSelect_widget_position(cursor.getInt(cursor.getColumnIndex("select_widget_position")));
                widgetStyle.setCheck_list_select_style(cursor.getInt(cursor.getColumnIndex("check_list_select_style")));
                arrayList.add(widgetStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return arrayList;
    }
}
