/*
 * Room data-access interface for the category table, plus one statement that writes to the notes
 * table. Most reads scope rows to one user with the same predicate: a null or empty userId
 * argument selects rows whose userId is null or empty, and any other value selects rows with
 * exactly that userId. The row with id 1 is added to the lists, the count and the first-row
 * lookup. findAllExceptDefault and maxOrderForUser leave it out unless it matches the predicate.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galtetix.notelist.data.bean.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    /**
     * With IGNORE, inserting a category whose key already exists leaves the stored row unchanged
     * and raises no error; use update or insert to overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void upsert(Category category);

    /**
     * Example: userId "" returns row 1 plus every unowned category, and userId "u1" returns row 1
     * plus the categories of "u1"; rows with equal order are sorted by id.
     */
    @Query("SELECT * FROM category WHERE id = 1 OR (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY `order` ASC, id ASC")
    List<Category> findAllForUser(String userId);

    @Query("SELECT * FROM category WHERE id = 1 OR (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY `order` ASC, id ASC")
    LiveData<List<Category>> observeAllForUser(String userId);

    @Query("SELECT * FROM category WHERE id = :id")
    Category findById(long id);

    @Query("SELECT * FROM category WHERE id IN (:ids)")
    List<Category> findByIds(List<Long> ids);

    @Query("SELECT isLocked FROM category WHERE id = :id LIMIT 1")
    Boolean isLocked(long id);

    /**
     * Orders by order only, so when several rows share the lowest order, which one is returned is
     * not fixed by this query.
     */
    @Query("SELECT * FROM category WHERE id = 1 OR (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY `order` ASC LIMIT 1")
    Category findFirstForUser(String userId);

    @Query("SELECT COUNT(*) FROM category WHERE id = 1 OR (((:userId IS NULL OR :userId = '') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId))")
    int countForUser(String userId);

    /**
     * Row 1 counts here only if its own userId matches the predicate, unlike the list and count
     * queries above.
     */
    @Query("SELECT MAX(`order`) FROM category WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId))")
    int maxOrderForUser(String userId);
    @Query("SELECT * FROM category WHERE id != 1 AND (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY `order` ASC, id ASC")
    List<Category> findAllExceptDefault(String userId);
    @Update
    void update(Category category);

    /**
      * 删除所有 userId == userId 的分类
      * 不会删除便签
      */
    @Query("DELETE FROM category WHERE userId = :userId")
    int deleteByUser(String userId);

    /**
     * Writes only syncLastSync for the given ids; the other columns stay as stored.
     */
    @Query("UPDATE category SET syncLastSync = :lastSyncTime WHERE id IN (:ids)")
    void updateSyncTime(List<Long> ids, long lastSyncTime);

    @Delete
    void delete(Category category);

    /**
     * Gives every unowned category except row 1 to the given user, so row 1 keeps its null or
     * empty userId.
     */
    @Query("UPDATE category SET userId = :userid WHERE (userId IS NULL OR userId = '' ) AND id != 1")
    void assignUser(String userid);

    @Query("DELETE FROM category WHERE id = :id")
    void deleteById(long id);

    @Query("UPDATE category SET isLocked = 0 WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId))")
    void unlockAll(String userId);

    @Transaction
    default void removeCategory(Category category) {
        // 删除分类本身
        delete(category);
    }

    /**
     * Acts on the notes table: every note in the given category gets categoryId 0.
     */
    @Query("UPDATE notes SET categoryId = 0 WHERE categoryId = :categoryId")
    void clearNotesCategory(long categoryId);

    /**
     * REPLACE removes an existing row with the same key and writes this one, whereas upsert above
     * keeps the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Category category);

    @Query("DELETE FROM category WHERE id IN (:ids)")
    void deleteByIds(List<Long> ids);
}
