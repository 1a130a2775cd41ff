/*
 * Room entity for the notes table that also carries sync bookkeeping inherited from SyncInfo;
 * several accessors below expose its syncLastSync and syncLastModification fields under other
 * names. copy() builds a duplicate with a fresh time-based id and reset sync times, ready to save
 * as a new row. A Note passes through a Parcel by Java serialization of the whole object.
 */
package com.galtetix.notelist.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.sync.http.entity.SyncInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import converter.AlarmBeanListConverter;
import converter.TagConverter;

// copy 时，需要增加字段

@Entity(tableName = "notes")
public class Note extends SyncInfo implements Serializable, Parcelable, Cloneable {

@PrimaryKey
public long id;
public long pinnedSort;

public Double latitude;

public boolean isPinned;
public long pinnedTime;
public String title;
public String content;
public String color;
public String userId;
public long createdTime;

/**
 * isDark is skipped by Room and not set by copy(), so it is false on every loaded or copied note
 * until code sets it.
 */
@Ignore
public boolean isDark;

public long showDate;

/**
 * isDeleted is a separate int column from the inherited deleted field, and copy() carries both
 * across.
 */
public int isDeleted = 0;

public long deletedTime;
public int status;

public String alarm;
public String pattern;

public String recurrenceRule;

public boolean locked = false;
public boolean isFavorite = false;
public boolean isStar = false;
public boolean isRichText = true;
public int fontColor;
public int fontSize;
public String fontName;

/**
 * This initializer runs on every construction, so each new Note takes whatever image mode
 * SettingsHelper reports at that moment.
 */
public int imageMode = SettingsHelper.ImageModeSettings.getMode();

public long categoryId;


public int bgId;
public String bgPath;
public String stickyColor;
public int stickyType;


/**
 * The converters turn these lists into single column values. Both lists start empty, but copy()
 * keeps null if the source held null.
 */
@TypeConverters(TagConverter.class)
public List<String> tags = new ArrayList<>();

@TypeConverters(AlarmBeanListConverter.class)
public List<AlarmBean> alarmBeans = new ArrayList<>();

public String previewJson;

/**
 * copy() sets none of these sort fields, nor pinnedSort or extraId, so a copy starts with 0 or
 * null in each.
 */
public long defaultSort;
public long starDefaultSort;
public long starPinnedSort;
public long categoryDefaultSort;
public long categoryPinnedSort;
public long favoriteDefaultSort;
public long favoritePinnedSort;

@Ignore
public boolean isChecked;

/**
 * Room skips this field and copy() leaves the copy with its own freshly constructed instance.
 */
@Ignore
public NoteParseBean noteParseBean = new NoteParseBean();

public String extraId;

/**
 * This reads the inherited syncLastSync field, the same value that copy() resets to 0.
 */
public long getLastSyncTime() {
    return syncLastSync;
}

public void setLastSyncTime(long lastSyncTime) {
    this.syncLastSync = lastSyncTime;
}

public String noteState;

/**
 * The new id is the current time in milliseconds, and createdTime and syncLastModification reuse
 * it. For example, a copy made at 5000 ms gets id, createdTime and last-modified time 5000, with
 * syncLastSync 0. isChecked is copied even though Room does not store it.
 */
public Note copy() {
    Note note = new Note();
    note.id = System.currentTimeMillis();
    note.createdTime = note.id;
    note.syncLastModification = note.id;
    note.syncLastSync = 0;

    note.title = this.title;
    note.content = this.content;
    note.color = this.color;
    note.isPinned = this.isPinned;
    note.pinnedTime = this.pinnedTime;
    note.userId = this.userId;
    note.showDate = this.showDate;
    note.isDeleted = this.isDeleted;
    note.deletedTime = this.deletedTime;
    note.status = this.status;
    note.alarm = this.alarm;
    note.pattern = this.pattern;
    note.latitude = this.latitude;
    note.recurrenceRule = this.recurrenceRule;
    note.locked = this.locked;
    note.isFavorite = this.isFavorite;
    note.isStar = this.isStar;
    note.fontColor = this.fontColor;
    note.fontSize = this.fontSize;
    note.fontName = this.fontName;
    note.isRichText = this.isRichText;
    note.categoryId = this.categoryId;
    note.bgId = this.bgId;
    note.bgPath = this.bgPath;
    note.stickyColor = this.stickyColor;
    note.stickyType = this.stickyType;
    // The lists are copied, so each note has its own lists.
    note.tags = this.tags == null ? null : new ArrayList<>(this.tags);
    note.alarmBeans = this.alarmBeans == null ? null : new ArrayList<>(this.alarmBeans);
    note.isChecked = this.isChecked;
    // deleted and dataVersion are inherited sync fields copied as they are.
    note.deleted = this.deleted;
    note.dataVersion = this.dataVersion;
    note.imageMode = this.imageMode;
    note.previewJson = this.previewJson;
    note.noteState = this.noteState;

    return note;
}


@Override
public String getSyncId() {
    return id + "";
}

@Override
public int initDataVersion() {
    return 2;
}

@Override
public String toString() {
    // toString prints only the id and the sync fields, so title and content never appear in its
    // output.
    return "Note{" +
            "id=" + id +
            ", syncLastSync=" + syncLastSync +
            ", syncLastModification=" + syncLastModification +
            ", deleted=" + deleted +
            ", dataVersion=" + dataVersion +
            '}';
}

@Ignore
public long assignDateTime;

public long getCreatedTime() {
    return createdTime;
}

public void setCreatedTime(long createdTime) {
    this.createdTime = createdTime;
}

public long getId() {
    return id;
}

public void setId(long id) {
    this.id = id;
}

/**
 * This getter and its setter map to the inherited syncLastModification field.
 */
public long getLastModifiedTime() {
    return syncLastModification;
}

public void setLastModifiedTime(long lastModifiedTime) {
    this.syncLastModification = lastModifiedTime;
}


public void setAssignDateTime(long assignDateTime) {
    this.assignDateTime = assignDateTime;
}

public long getAssignDateTime() {
    return assignDateTime;
}

public String getTitle() {
    return title;
}

public String getStickyColor() {
    return stickyColor;
}

public int getStickyType() {
    return stickyType;
}

public int getBgId() {
    return bgId;
}

@Override
public int describeContents() {
    return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
    // The whole object goes in as one Serializable, and flags are ignored. createFromParcel reads
    // it back and casts it to Note, so the field set on both ends must match.
    dest.writeSerializable(this);
}

public static final Creator<Note> CREATOR = new Creator<Note>() {
    @Override
    public Note createFromParcel(Parcel in) {
        return (Note) in.readSerializable();
    }

    @Override
    public Note[] newArray(int size) {
        return new Note[size];
    }
};

}
