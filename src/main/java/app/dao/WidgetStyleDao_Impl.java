/*
 * Stores and reads widget style rows in the SQLite table widgetsytle through Room, mapping each
 * NewWidgetStyleBean to seventeen columns. The constructor builds four statement adapters and one
 * shared delete statement over a single RoomDatabase. Each write method wraps one of them in its
 * own transaction and marks it successful only after the statement returns without throwing. The
 * two read methods run a SELECT, look up every column index once, copy each cursor row into a new
 * bean, then close the cursor and release the pooled query. Column order in each INSERT and UPDATE
 * text must match the bind positions in its bind method.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtetix.notelist.data.bean.NewWidgetStyleBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every statement object below is created against the one RoomDatabase passed to the constructor,
 * so an instance works only with that database.
 */
public final class WidgetStyleDao_Impl implements WidgetStyleDao {
  /**
   * Supplies the transactions and compiled statements for every method; all adapters and the
   * shared statement are built on it.
   */
  public final RoomDatabase __db;

  /**
   * Adapter behind insert; on a constraint conflict the ABORT clause makes the statement fail with
   * an exception instead of overwriting the existing row.
   */
  public final EntityInsertionAdapter<NewWidgetStyleBean> __insertionAdapterOfNewWidgetStyleBean;

  /**
   * Adapter behind insertOrReplace; same column list and bind order as the abort variant,
   * differing only in the conflict clause.
   */
  public final EntityInsertionAdapter<NewWidgetStyleBean> __insertionAdapterOfNewWidgetStyleBean_1;

  /**
   * Adapter behind delete; it binds only widget_id, so the other fields of the bean play no part
   * in choosing the row.
   */
  public final EntityDeletionOrUpdateAdapter<NewWidgetStyleBean> __deletionAdapterOfNewWidgetStyleBean;

  /**
   * Adapter behind update; it rewrites all seventeen columns of the row whose widget_id matches
   * the bean.
   */
  public final EntityDeletionOrUpdateAdapter<NewWidgetStyleBean> __updateAdapterOfNewWidgetStyleBean;

  /**
   * Parameterised DELETE used by deleteByWidgetId; each call acquires it, binds the id and
   * releases it, so the compiled statement can be reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByWidgetId;

  public WidgetStyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewWidgetStyleBean = new EntityInsertionAdapter<NewWidgetStyleBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a widget_id of 0 as NULL and any other value unchanged: a bean with
        // widget_id 0 inserts NULL in that column, while one with 7 inserts 7.
        return "INSERT OR ABORT INTO `widgetsytle` (`widget_id`,`alpha`,`bg_type`,`bottom_bg`,`bottom_bg_splicing_image`,`bottom_corner_bg`,`bottom_corner_bg_location`,`center_bg`,`center_bg_splicing_image`,`check_list_select_style`,`font_content_color`,`font_name`,`font_size`,`font_top_color`,`note_id`,`select_widget_position`,`title_bg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NewWidgetStyleBean value) {
        // Positions 1 to 17 follow the column list in createQuery; adding, removing or reordering
        // a column means changing both together or values land in the wrong columns.
        statement.bindLong(1, value.getWidget_id());
        statement.bindLong(2, value.getAlpha());
        statement.bindLong(3, value.getBg_type());
        // Each String field is checked first, and a null becomes SQL NULL through bindNull, so
        // bindString is only ever given a non-null value.
        if (value.getBottom_bg() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBottom_bg());
        }
        if (value.getBottom_bg_splicing_image() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getBottom_bg_splicing_image());
        }
        if (value.getBottom_corner_bg() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBottom_corner_bg());
        }
        // Numeric fields are bound directly with bindLong with no null branch, so an int value is
        // widened to long.
        statement.bindLong(7, value.getBottom_corner_bg_location());
        if (value.getCenter_bg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCenter_bg());
        }
        if (value.getCenter_bg_splicing_image() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCenter_bg_splicing_image());
        }
        statement.bindLong(10, value.getCheck_list_select_style());
        if (value.getFont_content_color() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getFont_content_color());
        }
        if (value.getFont_name() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getFont_name());
        }
        statement.bindLong(13, value.getFont_size());
        if (value.getFont_top_color() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getFont_top_color());
        }
        // note_id is bound and later read back as a long, unlike the other numeric columns, which
        // are read with getInt.
        statement.bindLong(15, value.getNote_id());
        statement.bindLong(16, value.getSelect_widget_position());
        if (value.getTitle_bg() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getTitle_bg());
        }
      }
    };
    this.__insertionAdapterOfNewWidgetStyleBean_1 = new EntityInsertionAdapter<NewWidgetStyleBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a primary-key or unique constraint is removed before
        // the new row is written, so the call replaces rather than fails.
        return "INSERT OR REPLACE INTO `widgetsytle` (`widget_id`,`alpha`,`bg_type`,`bottom_bg`,`bottom_bg_splicing_image`,`bottom_corner_bg`,`bottom_corner_bg_location`,`center_bg`,`center_bg_splicing_image`,`check_list_select_style`,`font_content_color`,`font_name`,`font_size`,`font_top_color`,`note_id`,`select_widget_position`,`title_bg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NewWidgetStyleBean value) {
        // Bind order repeats the abort adapter column for column; a schema change must be applied
        // to both adapters and to the update adapter.
        statement.bindLong(1, value.getWidget_id());
        statement.bindLong(2, value.getAlpha());
        statement.bindLong(3, value.getBg_type());
        if (value.getBottom_bg() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBottom_bg());
        }
        if (value.getBottom_bg_splicing_image() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getBottom_bg_splicing_image());
        }
        if (value.getBottom_corner_bg() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBottom_corner_bg());
        }
        statement.bindLong(7, value.getBottom_corner_bg_location());
        if (value.getCenter_bg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCenter_bg());
        }
        if (value.getCenter_bg_splicing_image() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCenter_bg_splicing_image());
        }
        statement.bindLong(10, value.getCheck_list_select_style());
        if (value.getFont_content_color() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getFont_content_color());
        }
        if (value.getFont_name() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getFont_name());
        }
        statement.bindLong(13, value.getFont_size());
        if (value.getFont_top_color() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getFont_top_color());
        }
        statement.bindLong(15, value.getNote_id());
        statement.bindLong(16, value.getSelect_widget_position());
        if (value.getTitle_bg() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getTitle_bg());
        }
      }
    };
    this.__deletionAdapterOfNewWidgetStyleBean = new EntityDeletionOrUpdateAdapter<NewWidgetStyleBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on widget_id only; if no row has that id nothing is deleted and no error is
        // raised.
        return "DELETE FROM `widgetsytle` WHERE `widget_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NewWidgetStyleBean value) {
        statement.bindLong(1, value.getWidget_id());
      }
    };
    this.__updateAdapterOfNewWidgetStyleBean = new EntityDeletionOrUpdateAdapter<NewWidgetStyleBean>(__db) {
      @Override
      public String createQuery() {
        // widget_id appears twice, once in SET and once in WHERE, so the statement has eighteen
        // placeholders for seventeen columns.
        return "UPDATE OR ABORT `widgetsytle` SET `widget_id` = ?,`alpha` = ?,`bg_type` = ?,`bottom_bg` = ?,`bottom_bg_splicing_image` = ?,`bottom_corner_bg` = ?,`bottom_corner_bg_location` = ?,`center_bg` = ?,`center_bg_splicing_image` = ?,`check_list_select_style` = ?,`font_content_color` = ?,`font_name` = ?,`font_size` = ?,`font_top_color` = ?,`note_id` = ?,`select_widget_position` = ?,`title_bg` = ? WHERE `widget_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NewWidgetStyleBean value) {
        // Position 1 is the new widget_id and position 18 is the key in the WHERE clause; both
        // take the same bean value, so the key itself never changes through this path.
        statement.bindLong(1, value.getWidget_id());
        statement.bindLong(2, value.getAlpha());
        statement.bindLong(3, value.getBg_type());
        if (value.getBottom_bg() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBottom_bg());
        }
        if (value.getBottom_bg_splicing_image() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getBottom_bg_splicing_image());
        }
        if (value.getBottom_corner_bg() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBottom_corner_bg());
        }
        statement.bindLong(7, value.getBottom_corner_bg_location());
        if (value.getCenter_bg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCenter_bg());
        }
        if (value.getCenter_bg_splicing_image() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCenter_bg_splicing_image());
        }
        statement.bindLong(10, value.getCheck_list_select_style());
        if (value.getFont_content_color() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getFont_content_color());
        }
        if (value.getFont_name() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getFont_name());
        }
        statement.bindLong(13, value.getFont_size());
        if (value.getFont_top_color() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getFont_top_color());
        }
        statement.bindLong(15, value.getNote_id());
        statement.bindLong(16, value.getSelect_widget_position());
        if (value.getTitle_bg() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getTitle_bg());
        }
        // The WHERE key: a bean with widget_id 5 updates the row with id 5, and if no such row
        // exists zero rows change and no exception is thrown.
        statement.bindLong(18, value.getWidget_id());
      }
    };
    this.__preparedStmtOfDeleteByWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter, but driven by a plain int id instead of a bean.
        final String _query = "DELETE FROM widgetsytle WHERE widget_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final NewWidgetStyleBean note) {
    // Room throws here if the call is made from inside a suspending transaction, before any
    // statement runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row; on an ABORT conflict the exception escapes,
      // setTransactionSuccessful is skipped and the transaction is rolled back.
      long _result = __insertionAdapterOfNewWidgetStyleBean.insertAndReturnId(note);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful was reached and rolls
      // back otherwise, so a failed insert leaves no partial change.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final NewWidgetStyleBean note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This insert variant reports no row id; callers needing the new id must query it
      // afterwards.
      __insertionAdapterOfNewWidgetStyleBean_1.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NewWidgetStyleBean note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded; deleting a row that is not
      // there is not an error.
      __deletionAdapterOfNewWidgetStyleBean.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NewWidgetStyleBean note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows is discarded, so an update that matches nothing passes silently.
      __updateAdapterOfNewWidgetStyleBean.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByWidgetId(final int widgetId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts; it must go back
    // through release in every case.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByWidgetId.acquire();
    int _argIndex = 1;
    // widgetId is an int widened to long for the binding.
    _stmt.bindLong(_argIndex, widgetId);
    __db.beginTransaction();
    try {
      // The number of rows removed is ignored, so an id with no row completes normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release runs after endTransaction and inside finally, so the shared statement is returned
      // for reuse even when the delete throws.
      __preparedStmtOfDeleteByWidgetId.release(_stmt);
    }
  }

  @Override
  public List<NewWidgetStyleBean> queryByWidgetId(final int widgetId) {
    // Returns a List because the code does not assume the filter matches one row; no match yields
    // an empty list, never null.
    final String _sql = "SELECT * FROM widgetsytle WHERE widget_id = ?";
    // Takes a query object from Room's pool sized for one argument; it is returned to the pool in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for the cursor without copying it and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once by name before the loop; if a column is missing this throws at
      // once instead of reading the wrong column.
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
      final int _cursorIndexOfBgType = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_type");
      final int _cursorIndexOfBottomBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_bg");
      final int _cursorIndexOfBottomBgSplicingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_bg_splicing_image");
      final int _cursorIndexOfBottomCornerBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_corner_bg");
      final int _cursorIndexOfBottomCornerBgLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_corner_bg_location");
      final int _cursorIndexOfCenterBg = CursorUtil.getColumnIndexOrThrow(_cursor, "center_bg");
      final int _cursorIndexOfCenterBgSplicingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "center_bg_splicing_image");
      final int _cursorIndexOfCheckListSelectStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_select_style");
      final int _cursorIndexOfFontContentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_content_color");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_top_color");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id");
      final int _cursorIndexOfSelectWidgetPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "select_widget_position");
      final int _cursorIndexOfTitleBg = CursorUtil.getColumnIndexOrThrow(_cursor, "title_bg");
      // The list is sized from the row count up front, so it does not have to grow while rows are
      // added.
      final List<NewWidgetStyleBean> _result = new ArrayList<NewWidgetStyleBean>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns an
      // empty list.
      while (_cursor.moveToNext()) {
        final NewWidgetStyleBean _item;
        _item = new NewWidgetStyleBean();
        final int _tmpWidget_id;
        _tmpWidget_id = _cursor.getInt(_cursorIndexOfWidgetId);
        _item.setWidget_id(_tmpWidget_id);
        final int _tmpAlpha;
        _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
        _item.setAlpha(_tmpAlpha);
        final int _tmpBg_type;
        _tmpBg_type = _cursor.getInt(_cursorIndexOfBgType);
        _item.setBg_type(_tmpBg_type);
        final String _tmpBottom_bg;
        // The isNull check turns SQL NULL into a Java null string instead of relying on getString
        // for null columns.
        if (_cursor.isNull(_cursorIndexOfBottomBg)) {
          _tmpBottom_bg = null;
        } else {
          _tmpBottom_bg = _cursor.getString(_cursorIndexOfBottomBg);
        }
        _item.setBottom_bg(_tmpBottom_bg);
        final String _tmpBottom_bg_splicing_image;
        if (_cursor.isNull(_cursorIndexOfBottomBgSplicingImage)) {
          _tmpBottom_bg_splicing_image = null;
        } else {
          _tmpBottom_bg_splicing_image = _cursor.getString(_cursorIndexOfBottomBgSplicingImage);
        }
        _item.setBottom_bg_splicing_image(_tmpBottom_bg_splicing_image);
        final String _tmpBottom_corner_bg;
        if (_cursor.isNull(_cursorIndexOfBottomCornerBg)) {
          _tmpBottom_corner_bg = null;
        } else {
          _tmpBottom_corner_bg = _cursor.getString(_cursorIndexOfBottomCornerBg);
        }
        _item.setBottom_corner_bg(_tmpBottom_corner_bg);
        final int _tmpBottom_corner_bg_location;
        // Integer columns are read with getInt and have no null branch, unlike the String columns.
        _tmpBottom_corner_bg_location = _cursor.getInt(_cursorIndexOfBottomCornerBgLocation);
        _item.setBottom_corner_bg_location(_tmpBottom_corner_bg_location);
        final String _tmpCenter_bg;
        if (_cursor.isNull(_cursorIndexOfCenterBg)) {
          _tmpCenter_bg = null;
        } else {
          _tmpCenter_bg = _cursor.getString(_cursorIndexOfCenterBg);
        }
        _item.setCenter_bg(_tmpCenter_bg);
        final String _tmpCenter_bg_splicing_image;
        if (_cursor.isNull(_cursorIndexOfCenterBgSplicingImage)) {
          _tmpCenter_bg_splicing_image = null;
        } else {
          _tmpCenter_bg_splicing_image = _cursor.getString(_cursorIndexOfCenterBgSplicingImage);
        }
        _item.setCenter_bg_splicing_image(_tmpCenter_bg_splicing_image);
        final int _tmpCheck_list_select_style;
        _tmpCheck_list_select_style = _cursor.getInt(_cursorIndexOfCheckListSelectStyle);
        _item.setCheck_list_select_style(_tmpCheck_list_select_style);
        final String _tmpFont_content_color;
        if (_cursor.isNull(_cursorIndexOfFontContentColor)) {
          _tmpFont_content_color = null;
        } else {
          _tmpFont_content_color = _cursor.getString(_cursorIndexOfFontContentColor);
        }
        _item.setFont_content_color(_tmpFont_content_color);
        final String _tmpFont_name;
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _tmpFont_name = null;
        } else {
          _tmpFont_name = _cursor.getString(_cursorIndexOfFontName);
        }
        _item.setFont_name(_tmpFont_name);
        final int _tmpFont_size;
        _tmpFont_size = _cursor.getInt(_cursorIndexOfFontSize);
        _item.setFont_size(_tmpFont_size);
        final String _tmpFont_top_color;
        if (_cursor.isNull(_cursorIndexOfFontTopColor)) {
          _tmpFont_top_color = null;
        } else {
          _tmpFont_top_color = _cursor.getString(_cursorIndexOfFontTopColor);
        }
        _item.setFont_top_color(_tmpFont_top_color);
        final long _tmpNote_id;
        // note_id is read with getLong, matching its bindLong on write and keeping values beyond
        // the int range intact.
        _tmpNote_id = _cursor.getLong(_cursorIndexOfNoteId);
        _item.setNote_id(_tmpNote_id);
        final int _tmpSelect_widget_position;
        _tmpSelect_widget_position = _cursor.getInt(_cursorIndexOfSelectWidgetPosition);
        _item.setSelect_widget_position(_tmpSelect_widget_position);
        final String _tmpTitle_bg;
        if (_cursor.isNull(_cursorIndexOfTitleBg)) {
          _tmpTitle_bg = null;
        } else {
          _tmpTitle_bg = _cursor.getString(_cursorIndexOfTitleBg);
        }
        _item.setTitle_bg(_tmpTitle_bg);
        // Each row becomes a new bean; no instance is shared between list entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NewWidgetStyleBean> getAll() {
    final String _sql = "SELECT * FROM widgetsytle";
    // No placeholders in this SQL, so the pooled query is acquired with zero arguments and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads every row of the table in one cursor; the whole result is held in memory as beans.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name lookups as queryByWidgetId; both mapping blocks must be kept in step with the
      // bind order when columns change.
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
      final int _cursorIndexOfBgType = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_type");
      final int _cursorIndexOfBottomBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_bg");
      final int _cursorIndexOfBottomBgSplicingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_bg_splicing_image");
      final int _cursorIndexOfBottomCornerBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_corner_bg");
      final int _cursorIndexOfBottomCornerBgLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_corner_bg_location");
      final int _cursorIndexOfCenterBg = CursorUtil.getColumnIndexOrThrow(_cursor, "center_bg");
      final int _cursorIndexOfCenterBgSplicingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "center_bg_splicing_image");
      final int _cursorIndexOfCheckListSelectStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_select_style");
      final int _cursorIndexOfFontContentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_content_color");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontTopColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_top_color");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id");
      final int _cursorIndexOfSelectWidgetPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "select_widget_position");
      final int _cursorIndexOfTitleBg = CursorUtil.getColumnIndexOrThrow(_cursor, "title_bg");
      final List<NewWidgetStyleBean> _result = new ArrayList<NewWidgetStyleBean>(_cursor.getCount());
      // Row mapping is identical to queryByWidgetId, so any new column must be added in both
      // loops.
      while (_cursor.moveToNext()) {
        final NewWidgetStyleBean _item;
        _item = new NewWidgetStyleBean();
        final int _tmpWidget_id;
        _tmpWidget_id = _cursor.getInt(_cursorIndexOfWidgetId);
        _item.setWidget_id(_tmpWidget_id);
        final int _tmpAlpha;
        _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
        _item.setAlpha(_tmpAlpha);
        final int _tmpBg_type;
        _tmpBg_type = _cursor.getInt(_cursorIndexOfBgType);
        _item.setBg_type(_tmpBg_type);
        final String _tmpBottom_bg;
        if (_cursor.isNull(_cursorIndexOfBottomBg)) {
          _tmpBottom_bg = null;
        } else {
          _tmpBottom_bg = _cursor.getString(_cursorIndexOfBottomBg);
        }
        _item.setBottom_bg(_tmpBottom_bg);
        final String _tmpBottom_bg_splicing_image;
        if (_cursor.isNull(_cursorIndexOfBottomBgSplicingImage)) {
          _tmpBottom_bg_splicing_image = null;
        } else {
          _tmpBottom_bg_splicing_image = _cursor.getString(_cursorIndexOfBottomBgSplicingImage);
        }
        _item.setBottom_bg_splicing_image(_tmpBottom_bg_splicing_image);
        final String _tmpBottom_corner_bg;
        if (_cursor.isNull(_cursorIndexOfBottomCornerBg)) {
          _tmpBottom_corner_bg = null;
        } else {
          _tmpBottom_corner_bg = _cursor.getString(_cursorIndexOfBottomCornerBg);
        }
        _item.setBottom_corner_bg(_tmpBottom_corner_bg);
        final int _tmpBottom_corner_bg_location;
        _tmpBottom_corner_bg_location = _cursor.getInt(_cursorIndexOfBottomCornerBgLocation);
        _item.setBottom_corner_bg_location(_tmpBottom_corner_bg_location);
        final String _tmpCenter_bg;
        if (_cursor.isNull(_cursorIndexOfCenterBg)) {
          _tmpCenter_bg = null;
        } else {
          _tmpCenter_bg = _cursor.getString(_cursorIndexOfCenterBg);
        }
        _item.setCenter_bg(_tmpCenter_bg);
        final String _tmpCenter_bg_splicing_image;
        if (_cursor.isNull(_cursorIndexOfCenterBgSplicingImage)) {
          _tmpCenter_bg_splicing_image = null;
        } else {
          _tmpCenter_bg_splicing_image = _cursor.getString(_cursorIndexOfCenterBgSplicingImage);
        }
        _item.setCenter_bg_splicing_image(_tmpCenter_bg_splicing_image);
        final int _tmpCheck_list_select_style;
        _tmpCheck_list_select_style = _cursor.getInt(_cursorIndexOfCheckListSelectStyle);
        _item.setCheck_list_select_style(_tmpCheck_list_select_style);
        final String _tmpFont_content_color;
        if (_cursor.isNull(_cursorIndexOfFontContentColor)) {
          _tmpFont_content_color = null;
        } else {
          _tmpFont_content_color = _cursor.getString(_cursorIndexOfFontContentColor);
        }
        _item.setFont_content_color(_tmpFont_content_color);
        final String _tmpFont_name;
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _tmpFont_name = null;
        } else {
          _tmpFont_name = _cursor.getString(_cursorIndexOfFontName);
        }
        _item.setFont_name(_tmpFont_name);
        final int _tmpFont_size;
        _tmpFont_size = _cursor.getInt(_cursorIndexOfFontSize);
        _item.setFont_size(_tmpFont_size);
        final String _tmpFont_top_color;
        if (_cursor.isNull(_cursorIndexOfFontTopColor)) {
          _tmpFont_top_color = null;
        } else {
          _tmpFont_top_color = _cursor.getString(_cursorIndexOfFontTopColor);
        }
        _item.setFont_top_color(_tmpFont_top_color);
        final long _tmpNote_id;
        _tmpNote_id = _cursor.getLong(_cursorIndexOfNoteId);
        _item.setNote_id(_tmpNote_id);
        final int _tmpSelect_widget_position;
        _tmpSelect_widget_position = _cursor.getInt(_cursorIndexOfSelectWidgetPosition);
        _item.setSelect_widget_position(_tmpSelect_widget_position);
        final String _tmpTitle_bg;
        if (_cursor.isNull(_cursorIndexOfTitleBg)) {
          _tmpTitle_bg = null;
        } else {
          _tmpTitle_bg = _cursor.getString(_cursorIndexOfTitleBg);
        }
        _item.setTitle_bg(_tmpTitle_bg);
        _result.add(_item);
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to an int, long or String and needs
   * no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
