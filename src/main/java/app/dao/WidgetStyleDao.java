/*
 * Room DAO over the widgetsytle table of NewWidgetStyleBean rows, which Room implements; rows are
 * found or removed by their widget_id column.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galtetix.notelist.data.bean.NewWidgetStyleBean;

import java.util.List;

@Dao
public interface WidgetStyleDao {

    /**
     * ABORT makes inserting an existing key fail; otherwise the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(NewWidgetStyleBean note);

    /**
     * REPLACE deletes the row holding the same key before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(NewWidgetStyleBean note);

    @Delete
    void delete(NewWidgetStyleBean note);

    @Update
    void update(NewWidgetStyleBean note);

    @Query("DELETE FROM widgetsytle WHERE widget_id = :widgetId")
    void deleteByWidgetId(int widgetId);

    @Query("SELECT * FROM widgetsytle WHERE widget_id = :widgetId")
    List<NewWidgetStyleBean> queryByWidgetId(int widgetId);

    @Query("SELECT * FROM widgetsytle")
    List<NewWidgetStyleBean> getAll();
}
