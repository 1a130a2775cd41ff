/*
 * Implements TagDao directly against RoomDatabase. Three statement adapters, built once in the
 * constructor, bind Tag fields to fixed SQL. Each write wraps its adapter call in a transaction
 * that is marked successful only after the call returns, so a thrown exception rolls it back.
 * observeAll hands a query callable to the invalidation tracker, which reruns it when the tag
 * table is invalidated and publishes the resulting list through LiveData.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtetix.notelist.data.bean.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDaoImpl implements TagDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  public final EntityDeletionOrUpdateAdapter<Tag> __deletionAdapterOfTag;

  public final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag;

  public TagDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a new Tag without an id does not write id 0; a
        // nonzero id that already exists replaces that row.
        return "INSERT OR REPLACE INTO `tag` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Tag entity) {
        // Parameter 1 is the id and parameter 2 the name; a null name goes through bindNull
        // instead of bindString.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
      }
    };
    this.__deletionAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone; the name plays no part.
        return "DELETE FROM `tag` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Tag entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in WHERE, so an update cannot move a tag to
        // another id; OR ABORT undoes the statement if it breaks a constraint.
        return "UPDATE OR ABORT `tag` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Tag entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getId());
      }
    };
  }

  @Override
  public long insert(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, including when an existing row was replaced.
      final long _result = __insertionAdapterOfTag.insertAndReturnId(tag);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise the insert
      // is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this tag's id; an id that is not stored changes nothing.
      __deletionAdapterOfTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE keyed by this tag's id; with no matching row nothing changes.
      __updateAdapterOfTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Tag>> observeAll() {
    final String _sql = "SELECT * FROM tag";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the tag table; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tag"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        // Each rerun opens a fresh cursor and closes it in finally, even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tag _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // Tag is built from its name, and the id is set afterwards from the id column.
            _item = new Tag(_tmpName);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when the callable is finalized, because every rerun
        // reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
