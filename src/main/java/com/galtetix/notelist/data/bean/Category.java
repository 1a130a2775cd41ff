/*
 * Room entity for the category table that also extends SyncInfo and supplies its getSyncId from
 * the numeric key. Every field is public and is also wrapped by a plain getter and setter, so code
 * may read or write it either way.
 */
package com.galtetix.notelist.data.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.pridelor.sync.http.entity.SyncInfo;

/**
 * A category (folder) of notes. Id 1 is the "All" category every user sees.
 */
@Entity(tableName = "category")
public class Category extends SyncInfo {

    @PrimaryKey
    public long id;
    public String name;
    public int order;
    public String userId;
    public boolean isLocked;
    public int color;
    public String extraId;
    public String resourceName;
    public long createdTime;

    public Category() {
    }

    /**
     * For use in code only: sets just the name and leaves id at 0 and every other field at its
     * Java default.
     */
    @Ignore
    public Category(String name) {
        this.name = name;
    }

    /**
     * Turns the key into text, e.g. id 42 gives "42"; a category still at id 0 reports "0".
     */
    @Override
    public String getSyncId() {
        return String.valueOf(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
