/*
 * Models one note row for data migration. The Cursor constructor reads the note columns on top of
 * what the base class reads, and two builders turn the fields back into ContentValues.
 * getAllContentValues writes the note under its existing id, while getContentValues creates a
 * fresh id only when noteId is empty and otherwise leaves id, type, date and archived out. getBody
 * turns the HTML of type 1 notes into plain text. equals matches on id alone unless compareContent
 * is set.
 */
package notes.easy.android.datamigrate.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.pridelor.libbase.login.UserInfoManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import notes.easy.android.datamigrate.utils.NoteIDUtils;

public class MabuNote extends MabuDatabaseModel {

    /**
     * columns in the database
     */
    public static String[] noteColumns = {"_id", "_user_id", "_parent", "_theme","_remind", "_favourite", "_title", "_body", "_label", "_type", "_date", "_modified_date", "_trashed", "_archived","_locked", "_pinned", "_pinned_sort", "_sort", "_pinned_sort", "_label_sort", "_label_pinned_sort", "_checked","_color", "_reminder_enabled", "_reminder_time", "_reminder_frequency", "_counter","_isSync", "_lastSynchTime", "_isRealDelete"};


    public String parentId;

    private String body;
    private String theme;
    private String label;
    private int counter;
    private boolean reminderEnabled;
    private long remindTime;
    private int remindFrequency;
    private boolean archived;
    private boolean trashed;
    private boolean locked;//密码锁
    private boolean pinned;
    private boolean checked;
    /**
     * Switches equals between id-only matching and field-by-field matching.
     */
    private boolean compareContent;

    private List<MabuCheckItemBean> checkItemBeans;

    /**
     * Codes stored in _reminder_frequency; they only reach the database while reminderEnabled is
     * true, since both builders write 0 otherwise.
     */
    public static final int REMIND_NOREPEAT = 0;
    public static final int REMIND_DAILY = 1;
    public static final int REMIND_WEEKLY = 2;
    public static final int REMIND_MONTHLY = 3;
    public static final int REMIND_YEALY = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RemindFrequency {
    }

    public MabuNote() {
    }





    /**
     * Example: "<div>a</div><div><br></div><b>b</b>" becomes "<div>a</div><br><b>b</b>", then
     * "a<br><br><b>b</b>", then "a\n\n<b>b</b>", and finally "a\n\nb". htmlCode must not be null,
     * because String.replace on null throws NullPointerException.
     */
    private String html2Text(String htmlCode) {
        // Turn div blocks into line breaks so that words do not stick together once the tags are removed
        htmlCode = htmlCode.replace("<div><br></div>","<br>");
        // The non-greedy group stops at the first closing tag, and "." does not cross line
        // terminators, so a div spanning lines is skipped here and only loses its tags in the
        // final strip.
        htmlCode = htmlCode.replaceAll("<div>(.*?)</div>", "$1<br>");

        // Line break
        htmlCode = htmlCode.replace("<br>", "\n");

        // Only &nbsp; is decoded. Other entities stay as written.
        htmlCode = htmlCode.replace("&nbsp;", " ");

        // Any text between "<" and the next ">" is removed, including a literal "<" that has a
        // later ">".
        Pattern tagPattern = Pattern.compile("<[^>]*>");


        // Strip the remaining tags, then turn escaped "\n" sequences into real newlines
        return tagPattern
                .matcher(htmlCode)
                .replaceAll("")
                .replace("\\n", "\n");

    }

    /**
     * Keeps the current noteId, so the row is written under the same id it already has. Unlike
     * getContentValues, it writes _locked, _trashed and _lastSynchTime but not _isSync or
     * _isRealDelete.
     */
    public ContentValues getAllContentValues(){
        ContentValues values = new ContentValues();
        values.put("_user_id", getUserid());
        values.put("_id", noteId);
        values.put("_type", type);
        values.put("_date", getCreatedAt());

        // archived and trashed go in as Boolean objects, while the other flags are written as
        // explicit 1/0 integers.
        values.put("_archived", archived);

        // A null or empty parent is stored as "" rather than null, and body and label below follow
        // the same rule.
        values.put("_parent", TextUtils.isEmpty(parentId) ? "" : parentId);

        // A disabled reminder stores 0 for time and frequency. For example, remindTime 5000 with
        // reminderEnabled false writes _reminder_time 0.
        values.put("_reminder_enabled", reminderEnabled ? 1 : 0);
        values.put("_reminder_time", reminderEnabled ? remindTime : 0);
        values.put("_reminder_frequency", reminderEnabled ? remindFrequency : 0);

        values.put("_color", color);

        values.put("_title", getTitle());
        values.put("_body", TextUtils.isEmpty(body) ? "" : body);
        values.put("_label", TextUtils.isEmpty(label) ? "" : label);
        values.put("_theme", theme);

        values.put("_modified_date", getModifiedDate());
        values.put("_checked", isChecked() ? 1 : 0);
        values.put("_pinned", isPinned() ? 1 : 0);
        values.put("_locked", locked ? 1 : 0);

        values.put("_pinned_sort", getPinnedSort());
        values.put("_sort", getSort());
        values.put("_label_pinned_sort", getLabelPinSort());
        values.put("_label_sort", getLabelSort());
        values.put("_lastSynchTime", getLastSynchTime());
        values.put("_trashed", isTrashed());

        return values;
    }

    /**
     * Only type 1 bodies are stripped to plain text; any other type returns the stored text
     * unchanged. getHtmlBody always returns the raw value.
     */
    public String getBody() {
        if (type == 1){
            return html2Text(body);
        }else {
            return body;
        }

    }

    /**
     * An empty noteId marks a new row: a fresh id comes from NoteIDUtils, and _user_id is set only
     * when the login manager reports a non-empty open id. For an existing note those identity
     * columns are left out, and _locked, _trashed and _lastSynchTime are never written here.
     */
    @Override
    public ContentValues getContentValues(){
        ContentValues values = new ContentValues();
        if (TextUtils.isEmpty(noteId)) {
            String userId = UserInfoManager.getInstance().getOpenId();
            if (!TextUtils.isEmpty(userId)) {
                values.put("_user_id", userId);
            }
            values.put("_id", NoteIDUtils.getNoteID());
            values.put("_type", type);
            values.put("_date", getCreatedAt());

            values.put("_archived", archived);
        }


        values.put("_parent", TextUtils.isEmpty(parentId) ? "" : parentId);

        values.put("_reminder_enabled", reminderEnabled ? 1 : 0);
        values.put("_reminder_time", reminderEnabled ? remindTime : 0);
        values.put("_reminder_frequency", reminderEnabled ? remindFrequency : 0);

        values.put("_color", color);

        values.put("_title", getTitle());
        values.put("_body", TextUtils.isEmpty(body) ? "" : body);
        values.put("_label", TextUtils.isEmpty(label) ? "" : label);
        values.put("_theme", theme);

        values.put("_modified_date", getModifiedDate());
        values.put("_checked", isChecked() ? 1 : 0);
        values.put("_pinned", isPinned() ? 1 : 0);

        values.put("_pinned_sort", getPinnedSort());
        values.put("_sort", getSort());
        values.put("_label_pinned_sort", getLabelPinSort());
        values.put("_label_sort", getLabelSort());

        values.put("_isSync", isSync() ? 1 : 0);
        values.put("_isRealDelete", isRealDelete());

        return values;
    }

    @Override
    public String toString() {
        return "Note{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", noteId='" + noteId + '\'' +
                ", realDelete=" + realDelete +
                ", status=" + status +
                ", body='" + body + '\'' +
                ", trashed=" + trashed +
                ", parentId='" + parentId + '\'' +
                ", lastSynchTime='" + getLastSynchTime() + '\'' +
                '}';
    }

    /**
     * The base constructor reads the shared columns first. Any exception from a read ends the
     * remaining reads and is swallowed, so later fields keep their defaults. counter,
     * compareContent and checkItemBeans are never read from the cursor.
     */
    public MabuNote(Cursor cursor) {
        super(cursor);
        try {
            color = cursor.getInt(cursor.getColumnIndex("_color"));
            parentId = cursor.getString(cursor.getColumnIndex("_parent"));
            body = cursor.getString(cursor.getColumnIndex("_body"));
            label = cursor.getString(cursor.getColumnIndex("_label"));
            theme = cursor.getString(cursor.getColumnIndex("_theme"));
            // A flag is true only when its column holds exactly 1; any other integer reads as
            // false.
            reminderEnabled = cursor.getInt(cursor.getColumnIndex("_reminder_enabled")) == 1;
            remindTime = cursor.getLong(cursor.getColumnIndex("_reminder_time"));
            remindFrequency = cursor.getInt(cursor.getColumnIndex("_reminder_frequency"));
            archived = cursor.getInt(cursor.getColumnIndex("_archived")) == 1;
            trashed = cursor.getInt(cursor.getColumnIndex("_trashed")) == 1;
            locked = cursor.getInt(cursor.getColumnIndex("_locked")) == 1;
            checked = cursor.getInt(cursor.getColumnIndex("_checked")) == 1;
            pinned = cursor.getInt(cursor.getColumnIndex("_pinned")) == 1;
        } catch (Exception e) {
        }
    }

    public List<MabuCheckItemBean> getCheckItemBeans() {
        return checkItemBeans;
    }

    public int getCounter() {
        return counter;
    }

    public String getHtmlBody() {
        return body;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Paper is stored in the theme field and the _theme column.
     */
    public String getPaper() {
        return theme;
    }

    public String getParentId() {
        return parentId;
    }

    public int getRemindFrequency() {
        return remindFrequency;
    }

    public long getReminderTime() {
        return remindTime;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCompareContent() {
        return compareContent;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public boolean isTrashed() {
        return trashed;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setBody(String body) {
        this.body = body;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompareContent(boolean compareContent) {
        this.compareContent = compareContent;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPaper(String theme) {
        this.theme = theme;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }


    public void setRemindFrequency(int remindFrequency) {
        this.remindFrequency = remindFrequency;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    /**
     * Only this object's compareContent flag picks the mode; the other note's flag is ignored. In
     * content mode, counter, parentId and checkItemBeans are not compared in this method.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MabuNote)) return false;
        MabuNote note = (MabuNote) o;
        if (!isCompareContent()) {
            return Objects.equals(noteId, note.noteId);
        } else {
            if (checked != note.checked) return false;
            if (archived != note.archived) return false;
            if (locked != note.locked) return false;
            if (pinned != note.pinned) return false;
            if (trashed != note.trashed) return false;
            if (remindFrequency != note.remindFrequency) return false;
            if (remindTime != note.remindTime) return false;
            if (reminderEnabled != note.reminderEnabled) return false;
            if (!Objects.equals(body, note.body)) return false;
            if (!Objects.equals(label, note.label)) return false;
            if (!Objects.equals(theme, note.theme)) return false;
            // Reached only when every local content field matches; the base class then decides on
            // the fields it holds.
            return super.equals(o);
        }

    }

}
