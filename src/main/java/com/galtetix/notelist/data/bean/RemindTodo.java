package com.galtetix.notelist.data.bean;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.pridelor.sync.http.entity.SyncInfo;

import java.io.Serializable;

/**
 * The table name must match the CREATE TABLE in AppDatabase's 18-to-19 migration, and every
 * persisted field needs a matching column there, or Room's schema check fails when the database
 * opens.
 */
@Entity(tableName = "todo")
public class RemindTodo extends SyncInfo implements Serializable {
    @PrimaryKey
    private long id;
    public String title;
    public boolean done;
    public boolean reminderEnabled;
    public long remindAt;
    public String repeatRule;
    public long repeatEndAt;
    public String sortKey;
    /**
     * New objects start with the literal "none". When Room loads a row it overwrites this with the
     * stored value, which may be null.
     */
    public String userId = "none";
    public long calendarEventId;
    public long calendarId;

    @Ignore
    public boolean isChecked;

    /**
     * Copies field by field, so any new persisted field must be added here too or copies will lose
     * it.
     */
    public RemindTodo copy() {
        RemindTodo info = new RemindTodo();
        info.setId(id);
        info.setTitle(title);
        info.setDone(done);
        info.setReminderEnabled(reminderEnabled);
        info.setRemindAt(remindAt);
        info.setRepeatRule(repeatRule);
        info.setRepeatEndAt(repeatEndAt);
        info.setSortKey(sortKey);
        info.setCalendarEventId(calendarEventId);
        info.setCalendarId(calendarId);
        info.setUserId(userId);
        info.setChecked(isChecked);
        // getSyncId() is overridden to return the id as text, so for id 42 this passes "42" to the
        // copy.
        info.setSyncId(getSyncId());
        info.setSyncLastSync(getSyncLastSync());
        info.setSyncLastModification(getSyncLastModification());
        return info;
    }

    /**
     * Used by list diffing instead of equals(). It compares the id, the flags, the times and the
     * four text fields, and TextUtils.equals treats two nulls as equal. calendarEventId,
     * calendarId and isChecked are not compared, so a change to only those reports the same
     * content.
     */
    public boolean isSameContent(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemindTodo)) {
            return false;
        }
        RemindTodo other = (RemindTodo) obj;
        return getId() == other.getId()
                && isDone() == other.isDone()
                && isReminderEnabled() == other.isReminderEnabled()
                && getRemindAt() == other.getRemindAt()
                && getRepeatEndAt() == other.getRepeatEndAt()
                && getSyncLastModification() == other.getSyncLastModification()
                && TextUtils.equals(getTitle(), other.getTitle())
                && TextUtils.equals(getRepeatRule(), other.getRepeatRule())
                && TextUtils.equals(getSortKey(), other.getSortKey())
                && TextUtils.equals(getUserId(), other.getUserId());
    }

    public boolean isDone() {
        return done;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public long getCalendarEventId() {
        return calendarEventId;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public long getId() {
        return id;
    }

    public long getRemindAt() {
        return remindAt;
    }

    public long getRepeatEndAt() {
        return repeatEndAt;
    }

    public String getRepeatRule() {
        return repeatRule;
    }

    public String getSortKey() {
        return sortKey;
    }

    @Override
    public String getSyncId() {
        return String.valueOf(id);
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCalendarEventId(long calendarEventId) {
        this.calendarEventId = calendarEventId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemindAt(long remindAt) {
        this.remindAt = remindAt;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public void setRepeatEndAt(long repeatEndAt) {
        this.repeatEndAt = repeatEndAt;
    }

    public void setRepeatRule(String repeatRule) {
        this.repeatRule = repeatRule;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "RemindTodo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", done=" + done +
                ", reminderEnabled=" + reminderEnabled +
                ", remindAt=" + remindAt +
                ", repeatRule='" + repeatRule + '\'' +
                ", repeatEndAt=" + repeatEndAt +
                ", sortKey='" + sortKey + '\'' +
                ", calendarEventId=" + calendarEventId +
                ", calendarId=" + calendarId +
                '}';
    }
}
