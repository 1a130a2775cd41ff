/*
 * Holds one note's fields and converts them to and from a JSON string. Boolean flags are kept as
 * nullable Booleans, but the is* getters turn null into false. The int setters take the 0/1 form,
 * and the String setters parse numbers, storing null for text that does not parse. The copy
 * constructor fills a second attachment list with the attachments as they were at copy time, next
 * to the editable list. toJSON and buildFromJson use the same keys, and any key missing from the
 * input leaves the current value in place.
 */
package notes.pro.android.notepad.it.feio.android.omninotes.commons.models;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A note: its id is its creation time. Flags read as Boolean; numeric and text forms are accepted
 * by the setters (the database keeps them as 0/1 and text).
 */
public class BaseNote {

    private String title;
    private String content;
    /**
     * The creation time, which get_id also returns, so it doubles as the note's id.
     */
    private Long creation;
    private Long lastModification;
    private Boolean archived = false;
    private Boolean trashed = false;
    private String alarm;
    private Boolean reminderFired = false;
    private String recurrenceRule;
    private Double latitude;
    private Double longitude;
    private String address;
    private BaseCategory category;
    private Boolean locked = false;
    private Boolean checklist = false;
    /**
     * The editable attachments. setAttachmentsList stores the given list itself, so later changes
     * to that list show up here.
     */
    private List<Attachable> attachmentsList = new ArrayList<>();
    /**
     * The attachments at copy time. Only the copy constructor fills this list, so a note made by
     * the no-argument constructor keeps it empty.
     */
    private List<Attachable> attachmentsListOld = new ArrayList<>();
    private long syncLastSync;
    private String userId;

    public BaseNote() {
    }

    /**
     * Copies field by field. The category and the attachment objects are shared with the source;
     * only the two lists are new.
     */
    public BaseNote(BaseNote note) {
        title = note.title;
        content = note.content;
        creation = note.creation;
        lastModification = note.lastModification;
        archived = note.archived;
        trashed = note.trashed;
        alarm = note.alarm;
        reminderFired = note.reminderFired;
        recurrenceRule = note.recurrenceRule;
        latitude = note.latitude;
        longitude = note.longitude;
        address = note.address;
        category = note.category;
        locked = note.locked;
        checklist = note.checklist;
        attachmentsList = new ArrayList<>(note.attachmentsList);
        // Taken from the source's current attachments, not from its old list, so each copy starts
        // with both lists holding the same items.
        attachmentsListOld = new ArrayList<>(note.attachmentsList);
        syncLastSync = note.syncLastSync;
        userId = note.userId;
    }

    public Long get_id() {
        return creation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Null becomes the empty string, so after this setter getTitle does not return null;
        // setContent works the same way.
        this.title = title == null ? "" : title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public Long getCreation() {
        return creation;
    }

    public void setCreation(Long creation) {
        this.creation = creation;
    }

    /**
     * Text that is not a whole number, such as "12.5" or the empty string, stores null instead of
     * throwing.
     */
    public void setCreation(String creation) {
        this.creation = parseLong(creation);
    }

    public Long getLastModification() {
        return lastModification;
    }

    public void setLastModification(Long lastModification) {
        this.lastModification = lastModification;
    }

    public void setLastModification(String lastModification) {
        this.lastModification = parseLong(lastModification);
    }

    public Boolean isArchived() {
        // Null counts as false, so this getter never returns null.
        return archived != null && archived;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setArchived(int archived) {
        // Only 1 means archived; 0, 2 or -1 all store false. The other int setters follow the same
        // rule.
        this.archived = archived == 1;
    }

    public Boolean isTrashed() {
        return trashed != null && trashed;
    }

    public void setTrashed(Boolean trashed) {
        this.trashed = trashed;
    }

    public void setTrashed(int trashed) {
        this.trashed = trashed == 1;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    /**
     * Stored as the decimal text of the value, e.g. 1500 becomes "1500".
     */
    public void setAlarm(long alarm) {
        this.alarm = String.valueOf(alarm);
    }

    public Boolean isReminderFired() {
        return reminderFired != null && reminderFired;
    }

    public void setReminderFired(Boolean reminderFired) {
        this.reminderFired = reminderFired;
    }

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

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = parseDouble(latitude);
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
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

    public BaseCategory getCategory() {
        return category;
    }

    public void setCategory(BaseCategory category) {
        this.category = category;
    }

    public Boolean isLocked() {
        return locked != null && locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setLocked(int locked) {
        this.locked = locked == 1;
    }

    public Boolean isChecklist() {
        return checklist != null && checklist;
    }

    public void setChecklist(Boolean checklist) {
        this.checklist = checklist;
    }

    public void setChecklist(int checklist) {
        this.checklist = checklist == 1;
    }

    public List<Attachable> getAttachmentsList() {
        return attachmentsList;
    }

    @SuppressWarnings("unchecked")
    public void setAttachmentsList(List<? extends Attachable> attachmentsList) {
        // Unchecked cast: the list is stored as given, not copied. Null becomes a new empty list,
        // so the loop in toJSON always has a list to walk.
        this.attachmentsList = attachmentsList == null ? new ArrayList<>() : (List<Attachable>) attachmentsList;
    }

    /** The attachments the note had when it was copied for editing. */
    public List<Attachable> getAttachmentsListOld() {
        return attachmentsListOld;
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

    /**
     * Builds one object holding the note's fields. The category goes in as a nested object without
     * its count, and each attachment becomes an object in an array, with its uri as text. Flags
     * pass through the is* getters, so null flags are written as false. With org.json, putting a
     * null value leaves that key out. A JSONException stops the build, and the object is returned
     * as far as it got.
     */
    public String toJSON() {
        JSONObject o = new JSONObject();
        try {
            o.put("title", title);
            o.put("content", content);
            o.put("creation", creation);
            o.put("lastModification", lastModification);
            o.put("archived", isArchived());
            o.put("trashed", isTrashed());
            o.put("alarm", alarm);
            o.put("reminderFired", isReminderFired());
            o.put("recurrenceRule", recurrenceRule);
            o.put("latitude", latitude);
            o.put("longitude", longitude);
            o.put("address", address);
            o.put("locked", isLocked());
            o.put("checklist", isChecklist());
            o.put("userId", userId);
            if (category != null) {
                JSONObject c = new JSONObject();
                c.put("id", category.getId());
                c.put("name", category.getName());
                c.put("description", category.getDescription());
                c.put("color", category.getColor());
                o.put("category", c);
            }
            JSONArray list = new JSONArray();
            for (Attachable a : attachmentsList) {
                JSONObject j = new JSONObject();
                j.put("id", a.getId());
                j.put("uri", a.getUri() == null ? null : a.getUri().toString());
                j.put("name", a.getName());
                j.put("size", a.getSize());
                j.put("length", a.getLength());
                j.put("mime_type", a.getMime_type());
                j.put("order", a.getOrder());
                j.put("sort", a.getSort());
                list.put(j);
            }
            o.put("attachmentsList", list);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }

    /** Reads the fields toJSON writes; missing ones keep their values. */
    public void buildFromJson(String json) {
        // Invalid JSON leaves the note unchanged. An error partway through keeps the fields
        // already read. For example, an attachments entry that is not an object keeps the old
        // attachments, because the new list is assigned only after the loop.
        try {
            JSONObject o = new JSONObject(json);
            // The current value is passed as the fallback, so the title stays as it was when the
            // key is absent.
            title = o.optString("title", title);
            content = o.optString("content", content);
            if (o.has("creation")) creation = o.optLong("creation");
            if (o.has("lastModification")) lastModification = o.optLong("lastModification");
            // The fallback is the current flag read through the getter, so a missing key keeps the
            // flag's value and a null flag becomes false.
            archived = o.optBoolean("archived", isArchived());
            trashed = o.optBoolean("trashed", isTrashed());
            alarm = o.has("alarm") ? o.optString("alarm", null) : alarm;
            reminderFired = o.optBoolean("reminderFired", isReminderFired());
            recurrenceRule = o.has("recurrenceRule") ? o.optString("recurrenceRule", null) : recurrenceRule;
            if (o.has("latitude")) latitude = o.optDouble("latitude");
            if (o.has("longitude")) longitude = o.optDouble("longitude");
            address = o.has("address") ? o.optString("address", null) : address;
            locked = o.optBoolean("locked", isLocked());
            checklist = o.optBoolean("checklist", isChecklist());
            userId = o.has("userId") ? o.optString("userId", null) : userId;
            JSONObject c = o.optJSONObject("category");
            // The category is replaced only when the key holds an object, and the new category
            // gets a count of 0. Otherwise the old category stays.
            if (c != null) {
                category = new BaseCategory(c.has("id") ? c.optLong("id") : null, c.optString("name", null),
                        c.optString("description", null), c.optString("color", null));
            }
            JSONArray list = o.optJSONArray("attachmentsList");
            if (list != null) {
                List<Attachable> attachments = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject j = list.getJSONObject(i);
                    // A missing id or uri becomes null, and a missing size, length, order or sort
                    // becomes 0.
                    attachments.add(new JsonAttachment(j.has("id") ? j.optLong("id") : null,
                            j.has("uri") ? Uri.parse(j.optString("uri")) : null, j.optString("name", null),
                            j.optLong("size"), j.optLong("length"), j.optString("mime_type", null),
                            j.optInt("order"), j.optInt("sort")));
                }
                attachmentsList = attachments;
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Null and any text that is not a whole number give null instead of an exception; e.g. "42"
     * gives 42 and "" gives null.
     */
    private static Long parseLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double parseDouble(String s) {
        try {
            // The empty string is checked before parsing, and text that does not parse, such as
            // "n/a", also gives null.
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An attachment read from JSON. */
    private static final class JsonAttachment implements Attachable {
        private final Long id;
        private final Uri uri;
        private final String name;
        private final long size;
        private final long length;
        private final String mimeType;
        private final int order;
        private final int sort;

        /**
         * Holds the values read by buildFromJson; the getters below only return them.
         */
        JsonAttachment(Long id, Uri uri, String name, long size, long length, String mimeType, int order, int sort) {
            this.id = id;
            this.uri = uri;
            this.name = name;
            this.size = size;
            this.length = length;
            this.mimeType = mimeType;
            this.order = order;
            this.sort = sort;
        }

        public Long getId() { return id; }
        public Uri getUri() { return uri; }
        public String getName() { return name; }
        public long getSize() { return size; }
        public long getLength() { return length; }
        public String getMime_type() { return mimeType; }
        public int getOrder() { return order; }
        public int getSort() { return sort; }
    }
}
