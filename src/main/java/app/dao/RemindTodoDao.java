package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galtetix.notelist.data.bean.RemindTodo;

import java.util.List;

@Dao
public interface RemindTodoDao {

    @Query("SELECT sortKey FROM todo " +
            "WHERE userId = :userId " +
            "AND done = :done " +
            "AND sortKey IS NOT NULL " +
            "AND sortKey != '' " +
            "ORDER BY sortKey COLLATE BINARY ASC LIMIT 1")
    String findMinSortKey(String userId, boolean done);
    // 最大的 sortKey
    @Query("SELECT sortKey FROM todo " +
            "WHERE userId = :userId " +
            "AND done = :done " +
            "AND sortKey IS NOT NULL " +
            "AND sortKey != '' " +
            "ORDER BY sortKey COLLATE BINARY DESC LIMIT 1")
    String findMaxSortKey(String userId, boolean done);

    /**
     * Writes only syncLastSync for the given ids.
     */
    @Query("UPDATE todo SET syncLastSync = :lastSyncTime WHERE id IN (:ids)")
    void updateSyncTime(List<Long> ids, long lastSyncTime);


    @Query("SELECT * FROM todo WHERE userId = :userId " +
            "AND title LIKE '%' || :keyword || '%' " +
            "ORDER BY done ASC, sortKey COLLATE BINARY ASC, id ASC")
    List<RemindTodo> searchForUser(String userId, String keyword);

    @Query("SELECT * FROM todo WHERE id = :id LIMIT 1")
    RemindTodo findById(long id);
    // 查询当前用户所有待办
    @Query("SELECT * FROM todo WHERE userId = :userId ORDER BY done ASC, sortKey COLLATE BINARY ASC, id ASC")
    List<RemindTodo> findAllForUser(String userId);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RemindTodo remindTodo);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RemindTodo> ids);
    // 更新认领
    @Query("UPDATE todo SET userId = :userid WHERE (userId IS NULL OR userId = 'none' ) AND id != 1")
    void claimUnowned(String userid);
    @Query("DELETE FROM todo WHERE id IN (:ids)")
    void deleteByIds(List<Long> ids);
    @Query("SELECT * FROM todo WHERE id IN (:ids)")
    List<RemindTodo> findByIds(List<Long> ids);
}
