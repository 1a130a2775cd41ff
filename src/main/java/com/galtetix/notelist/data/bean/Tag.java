package com.galtetix.notelist.data.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "tag")
public class Tag {

    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;

    public Tag() {
    }

    /**
     * Room builds rows through the no-argument constructor. This one leaves id at 0, so an insert
     * assigns one.
     */
    @Ignore
    public Tag(String name) {
        this.name = name;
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
}
