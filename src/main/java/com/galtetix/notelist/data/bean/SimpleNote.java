/*
 * A plain holder whose public fields each have a getter and setter with no checks. The sort values
 * come in pinned and default pairs for the plain, category, favorite and star variants. Each is an
 * independent long, and nothing here keeps a pair or the pinned flag consistent with the others.
 */
package com.galtetix.notelist.data.bean;

/**
 * A light row of the notes table: the columns lists sort and count by, without the content.
 */
public class SimpleNote {

    public long id;
    public String title;
    public long createdTime;
    public long lastModification;
    public long categoryId;
    /**
     * An int rather than a boolean, so compare it numerically. Nothing in this class limits it to
     * 0 and 1.
     */
    public int isDeleted;
    /**
     * Independent of pinnedTime: setPinned does not touch the time, and setPinnedTime does not
     * touch the flag, so a caller changing one must set the other itself.
     */
    public boolean pinned;
    public long pinnedTime;
    public long pinnedSort;
    /**
     * The default sort values sit beside the pinned ones rather than replacing them, so a note
     * keeps both orders whether or not it is pinned.
     */
    public long defaultSort;
    public long categoryPinnedSort;
    public long categoryDefaultSort;
    public long favoritePinnedSort;
    public long favoriteDefaultSort;
    public long starPinnedSort;
    public long starDefaultSort;
    /**
     * The tags column as stored.
     */
    public String tags;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getLastModification() {
        return lastModification;
    }

    public void setLastModification(long lastModification) {
        this.lastModification = lastModification;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    /**
     * Accepts any int. A caller that flips a note's state decides which value means deleted.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public long getPinnedTime() {
        return pinnedTime;
    }

    public void setPinnedTime(long pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public long getPinnedSort() {
        return pinnedSort;
    }

    public void setPinnedSort(long pinnedSort) {
        this.pinnedSort = pinnedSort;
    }

    public long getDefaultSort() {
        return defaultSort;
    }

    public void setDefaultSort(long defaultSort) {
        this.defaultSort = defaultSort;
    }

    public long getCategoryPinnedSort() {
        return categoryPinnedSort;
    }

    public void setCategoryPinnedSort(long categoryPinnedSort) {
        this.categoryPinnedSort = categoryPinnedSort;
    }

    public long getCategoryDefaultSort() {
        return categoryDefaultSort;
    }

    public void setCategoryDefaultSort(long categoryDefaultSort) {
        this.categoryDefaultSort = categoryDefaultSort;
    }

    public long getFavoritePinnedSort() {
        return favoritePinnedSort;
    }

    public void setFavoritePinnedSort(long favoritePinnedSort) {
        this.favoritePinnedSort = favoritePinnedSort;
    }

    public long getFavoriteDefaultSort() {
        return favoriteDefaultSort;
    }

    public void setFavoriteDefaultSort(long favoriteDefaultSort) {
        this.favoriteDefaultSort = favoriteDefaultSort;
    }

    public long getStarPinnedSort() {
        return starPinnedSort;
    }

    public void setStarPinnedSort(long starPinnedSort) {
        this.starPinnedSort = starPinnedSort;
    }

    public long getStarDefaultSort() {
        return starDefaultSort;
    }

    public void setStarDefaultSort(long starDefaultSort) {
        this.starDefaultSort = starDefaultSort;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Stores the raw column text. Splitting it into separate tag names is left to whoever reads
     * it.
     */
    public void setTags(String tags) {
        this.tags = tags;
    }
}
