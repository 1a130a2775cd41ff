/*
 * Holds one note of the earlier version as a mutable bean. A few setters convert raw stored values
 * on the way in: reminderFired comes from an int flag, latitude and longitude come from text
 * through parseDouble, and the attachment list is copied into a fresh ArrayList. get_id returns
 * the creation time, so creation also serves as the note's key. The category is held as a whole
 * OldCategory object, not as an id.
 */
package notes.easy.android.datamigrate.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A note of the earlier version: a row of its notes table (DbHelper) or note.json of its cloud
 * backup (NoteSyncHelper, data version 0). The field names are those of that version's note JSON.
 * The creation time is the note's id.
 */
public class OldNote {

    private String title;
    private String content;
    /**
     * This is both the creation time and, through get_id, the note's id. It stays 0 until
     * setCreation runs.
     */
    private long creation;
    private long lastModification;
    private boolean archived;
    private boolean trashed;
    private String alarm;
    private boolean reminderFired;
    private String recurrenceRule;
    /**
     * Boxed so that a missing or unparsable coordinate stays null rather than 0.0, which would be
     * a real position.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private OldCategory category;
    private boolean locked;
    private boolean checklist;
    /**
     * Starts empty, and setAttachmentsList never stores null, so getAttachmentsList never returns
     * null.
     */
    private List<BaseAttachment> attachmentsList = new ArrayList<>();
    private long syncLastSync;
    private String userId;
    private int isPined;
    private String stickyColor;
    private String fontName;
    private int stickyType;
    private int favorite;
    private String tags;
    private int calendar;
    private String pattern;

    public OldNote() {
    }

    /**
     * Reads creation, so setting the creation time changes this id as well.
     */
    public long get_id() {
        return creation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreation() {
        return creation;
    }

    public void setCreation(long creation) {
        this.creation = creation;
    }

    public long getLastModification() {
        return lastModification;
    }

    public void setLastModification(long lastModification) {
        this.lastModification = lastModification;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isTrashed() {
        return trashed;
    }

    public void setTrashed(boolean trashed) {
        this.trashed = trashed;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public boolean isReminderFired() {
        return reminderFired;
    }

    /**
     * Takes the stored int flag. Only 1 gives true; 0, 2 or -1 all give false.
     */
    public void setReminderFired(int reminderFired) {
        this.reminderFired = reminderFired == 1;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    public void setRecurrenceRule(String recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Text such as "45.5" becomes 45.5. Empty, null or unparsable text becomes null instead of
     * throwing.
     */
    public void setLatitude(String latitude) {
        this.latitude = parseDouble(latitude);
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = parseDouble(longitude);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public OldCategory getCategory() {
        return category;
    }

    public void setCategory(OldCategory category) {
        this.category = category;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isChecklist() {
        return checklist;
    }

    public void setChecklist(boolean checklist) {
        this.checklist = checklist;
    }

    /**
     * Returns the held list itself, so changes made through it change this note.
     */
    public List<BaseAttachment> getAttachmentsList() {
        return attachmentsList;
    }

    public void setAttachmentsList(List<? extends BaseAttachment> attachmentsList) {
        // Copies the given list, so later changes to the caller's list do not reach this note, and
        // a null list becomes a new empty one. The copy also lets a list of a BaseAttachment
        // subtype be held as a List<BaseAttachment>.
        this.attachmentsList = attachmentsList == null ? new ArrayList<>() : new ArrayList<>(attachmentsList);
    }

    public long getSyncLastSync() {
        return syncLastSync;
    }

    public void setSyncLastSync(long syncLastSync) {
        this.syncLastSync = syncLastSync;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPinState() {
        return isPined;
    }

    public void setIsPined(int isPined) {
        this.isPined = isPined;
    }

    public String getStickyColor() {
        return stickyColor;
    }

    public void setStickyColor(String stickyColor) {
        this.stickyColor = stickyColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getStickyType() {
        return stickyType;
    }

    public void setStickyType(int stickyType) {
        this.stickyType = stickyType;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getCalendarCreate() {
        return calendar;
    }

    public void setCalendarCreate(int calendar) {
        this.calendar = calendar;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Returns null for null or empty text and for any text Double.parseDouble rejects, so a bad
     * coordinate never throws. For example, "12.5" gives 12.5 and "abc" gives null.
     */
    private static Double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
