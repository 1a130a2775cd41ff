/*
 * Room data-access interface for the notes table, covering reads, counts, bulk flag changes,
 * sort-order columns and user ownership. The flag and sort updates also write the caller's
 * updateTime into syncLastModification. updateSyncTime writes syncLastSync instead and leaves
 * syncLastModification alone. User scoping uses one predicate: a null or empty userId argument
 * matches notes whose userId is null or empty, and any other value matches exactly that userId.
 * The MAX queries return the highest value of each sort column within its scope.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.galtetix.notelist.data.bean.Note;

import java.util.List;

@Dao
public interface NoteDao {

    /**
     * 便签长度
     */
    @Query("SELECT length(content) FROM notes WHERE id = :id LIMIT 1")
    Long getContentLength(long id);

    /**
     * Lists only notes not in the trash, pinned notes first (isPinned DESC) and then by title;
     * example: userId null lists only unowned notes.
     */
    @Transaction
    @Query("SELECT * FROM notes WHERE isDeleted = 0 AND  (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) ORDER BY isPinned DESC, title ASC ")
    List<Note> findActiveForUser(String userId);

    // 插入便签
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Note note);

    // 批量插入
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Note> notes);

    // 删除
    @Query("DELETE FROM notes WHERE id IN (:ids)")
    void deleteNotesByIds(List<Long> ids);
    // 未归属用户的便签总数
    @Query("SELECT COUNT(*) FROM notes WHERE (userId IS NULL OR userId = '')")
    int countUnowned();

    // 查询便签
    @Query("SELECT * FROM notes WHERE id = :id LIMIT 1")
    Note findById(long id);

    // 查询多个便签
    @Query("SELECT * FROM notes WHERE id IN (:ids)")
    List<Note> findNotesByIds(List<Long> ids);

    /**
     * The new category id comes first and the old one second; every note of the old category
     * moves, and syncLastModification is not updated.
     */
    @Query("UPDATE notes SET categoryId = :newCategoryId WHERE categoryId = :oldCategoryId")
    void moveToCategory(long newCategoryId, long oldCategoryId);

    // 移动到回收站
    @Query("UPDATE notes SET isDeleted = 1,deletedTime = :updateTime, syncLastModification = :updateTime WHERE id IN (:ids)")
    void moveToTrash(List<Long> ids,long updateTime);
    // 还原
    @Query("UPDATE notes SET isDeleted = 0 , deletedTime = 0,syncLastModification = :updateTime WHERE id IN (:ids)")
    void restore(List<Long> ids, long updateTime);
    // 收藏
    @Query("UPDATE notes SET isFavorite = 1 , syncLastModification = :updateTime WHERE id IN (:ids)")
    void favorite(List<Long> ids, long updateTime);
    // 取消收藏
    @Query("UPDATE notes SET isFavorite = 0 , syncLastModification = :updateTime WHERE id IN (:ids)")
    void unfavorite(List<Long> ids, long updateTime);
    // 置顶
    @Query("UPDATE notes SET isPinned = 1, syncLastModification = :updateTime WHERE id = :id")
    void pinNote(long id, long updateTime);
    // 取消置顶
    @Query("UPDATE notes SET isPinned = 0, syncLastModification = :updateTime WHERE id = :id")
    void unpinNote(long id, long updateTime);
    // 锁定
    @Query("UPDATE notes SET locked = 1, pattern = :pattern,  syncLastModification = :updateTime WHERE id = :id")
    void lockNote(long id, String pattern, long updateTime);
    // 解锁
    @Query("UPDATE notes SET locked = 0, syncLastModification = :updateTime WHERE id = :id")
    void unlockNote(long id, long updateTime);

    // 更新标签
    @Query("UPDATE notes SET tags = :tags, syncLastModification = :updateTime WHERE id = :id")
    void updateTags(long id, List<String> tags, long updateTime);

    /**
     * Writes all eight sort columns in one statement, so a caller must pass the current values of
     * any column it does not mean to change.
     */
    @Query("UPDATE notes SET pinnedSort=:pinnedSort,defaultSort=:defaultSort,categoryPinnedSort=:categoryPinnedSort,categoryDefaultSort=:categoryDefaultSort,favoritePinnedSort=:favoritePinnedSort,favoriteDefaultSort=:favoriteDefaultSort,starPinnedSort=:starPinnedSort,starDefaultSort=:starDefaultSort,syncLastModification = :updateTime WHERE id=:id")
    void updateSortOrders(long id, long pinnedSort, long defaultSort,long categoryPinnedSort, long categoryDefaultSort, long favoritePinnedSort, long favoriteDefaultSort, long starPinnedSort, long starDefaultSort, long updateTime);

    // 更新纬度（同时锁定）
    @Query("UPDATE notes SET locked = 1, latitude = :latitude, syncLastModification = :updateTime WHERE id = :id")
    void updateLatitude(long id, double latitude, long updateTime);

    /**
     * Returns how many rows carry this id; a result above 0 means the note exists.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE id = :id")
    int countById(long id);



    // ==================== 同步相关方法 ====================

    /**
     * 更新同步时间
     */
    @Query("UPDATE notes SET syncLastSync = :lastSyncTime WHERE id IN (:ids)")
    void updateSyncTime(List<Long> ids, long lastSyncTime);
    // 取消标星
    @Query("UPDATE notes SET isStar = 0 , syncLastModification = :updateTime WHERE id IN (:ids)")
    void unstar(List<Long> ids, long updateTime);
    // 标星
    @Query("UPDATE notes SET isStar = 1 , syncLastModification = :updateTime WHERE id IN (:ids)")
    void star(List<Long> ids, long updateTime);
    /**
     * Counts notes that are neither trashed nor starred; starred notes are counted by
     * countStarred.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 0 AND isStar = 0")
    int countActiveForUser(String userId);
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 1 ")
    int countDeletedForUser(String userId);
    /**
     * Uses NOT isStar and isDeleted IS NOT 1, so a row whose isDeleted is NULL is counted here but
     * not by countActiveForUser, where isDeleted = 0 yields NULL for it.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND NOT isStar AND isDeleted IS NOT 1")
    int countUnstarred(String userId);
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 0 AND isStar = 1 ")
    int countStarred(String userId);
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 0 AND isFavorite = 1 ")
    int countFavorite(String userId);
    /**
     * Locked notes among the ones countActiveForUser counts.
     */
    @Query("SELECT COUNT(*) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isDeleted = 0 AND isStar = 0 AND locked = 1 ")
    int countLockedActive(String userId);


    /**
     * Only unowned notes; deletedTime != 0 skips trashed notes with no deletion time. Example:
     * with thresholdTime 1000, a note trashed at 900 is returned and one trashed at 1100 is not.
     */
    @Query("SELECT id FROM notes WHERE isDeleted = 1 AND deletedTime != 0 AND deletedTime <= :thresholdTime AND (userId IS NULL OR userId = '')")
    List<Long> findExpiredUnownedTrashIds(long thresholdTime);

    /**
     * Every unowned note, trashed or not.
     */
    @Query("SELECT id FROM notes WHERE (userId IS NULL OR userId = '')")
    List<Long> findUnownedIds();
    /**
     * Owned form of findExpiredUnownedTrashIds; userId is compared with plain equality, so a null
     * userId matches no rows.
     */
    @Query("SELECT id FROM notes WHERE isDeleted = 1 AND deletedTime != 0 AND deletedTime <= :thresholdTime AND userId = :userId")
    List<Long> findExpiredTrashIds(String userId, long thresholdTime);
    /**
     * Substring match on the stored tags column: tag "work" also matches a note tagged "homework",
     * and trashed notes are included since isDeleted is not filtered.
     */
    @Query("SELECT * FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND tags LIKE '%' || :tag || '%'")
    @Transaction
    List<Note> findByTag(String userId, String tag);
    /**
     * MAX over no matching rows yields NULL, so this and the other MAX queries return Integer and
     * may return null.
     */
    @Query("SELECT MAX(pinnedSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isPinned = 1")
    Integer maxPinnedSort(String userId);

    @Query("SELECT MAX(defaultSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId))")
    Integer maxDefaultSort(String userId);

    /**
     * Limited to one category and to pinned notes within it.
     */
    @Query("SELECT MAX(categoryPinnedSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND categoryId = :categoryId AND isPinned = 1")
    Integer maxCategoryPinnedSort(String userId, long categoryId);

    @Query("SELECT MAX(categoryDefaultSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND categoryId = :categoryId")
    Integer maxCategoryDefaultSort(String userId, long categoryId);

    /**
     * Limited to favorite notes that are also pinned; maxFavoriteDefaultSort below drops the
     * pinned filter.
     */
    @Query("SELECT MAX(favoritePinnedSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isFavorite = 1 AND isPinned = 1")
    Integer maxFavoritePinnedSort(String userId);

    @Query("SELECT MAX(favoriteDefaultSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isFavorite = 1")
    Integer maxFavoriteDefaultSort(String userId);

    @Query("SELECT MAX(starPinnedSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isStar = 1 AND isPinned = 1")
    Integer maxStarPinnedSort(String userId);
    @Query("SELECT MAX(starDefaultSort) FROM notes WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) AND isStar = 1")
    Integer maxStarDefaultSort(String userId);

    /**
     * Gives every note with a null or empty userId to the given user, trashed notes included.
     */
    @Query("UPDATE notes SET userId = :userid WHERE (userId IS NULL OR userId = '')")
    void claimUnowned(String userid);

    /**
     * Clears the locked flag on every note in the user's scope; pattern and latitude stay as
     * stored, and syncLastModification is not updated.
     */
    @Query("UPDATE notes SET locked = 0 WHERE (((:userId IS NULL OR :userId ='') AND (userId IS NULL OR userId = '')) OR (:userId IS NOT NULL AND userId = :userId)) OR (:userId IS NOT NULL AND userId = :userId)")
    void unlockAllForUser(String userId);

    /**
     * IGNORE keeps any existing row with the same key, so only new notes are added, unlike
     * insertAll, which replaces.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    void upsertAll(List<Note> notes);

    /**
     * Returns the number of rows removed; unowned notes stay, because userId = :userId is never
     * true for a NULL userId.
     */
    @Query("DELETE FROM notes WHERE userId = :userId")
    int deleteAllForUser(String userId);
}
